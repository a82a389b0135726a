package co.renlezo.youtubesubscribers.models.channels;

import com.google.gson.annotations.SerializedName;

/**
 * JSON key "default" is a Java keyword, so the field is named defaults.
 */
public class ChannelThumbnails {

    @SerializedName("default")
    public ChannelThumbnailsDefault defaults;

    public ChannelThumbnailsDefault getDefaults() {
        return defaults;
    }
}
