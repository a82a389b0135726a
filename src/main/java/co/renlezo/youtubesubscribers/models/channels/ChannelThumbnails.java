package co.renlezo.youtubesubscribers.models.channels;

import com.google.gson.annotations.SerializedName;

public class ChannelThumbnails {

    @SerializedName("default")
    public ChannelDefaults defaults;

    public ChannelDefaults getDefaults() {
        return defaults;
    }
}
