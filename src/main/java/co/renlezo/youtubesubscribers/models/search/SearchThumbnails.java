package co.renlezo.youtubesubscribers.models.search;

import com.google.gson.annotations.SerializedName;

/**
 * JSON key "default" is a Java keyword, so the field is named defaults.
 */
public class SearchThumbnails {

    @SerializedName("default")
    public SearchThumbnailsDefault defaults;

    public SearchThumbnailsDefault getDefaults() {
        return defaults;
    }
}
