package co.renlezo.youtubesubscribers.models.search;

import com.google.gson.annotations.SerializedName;

public class SearchThumbnails {

    @SerializedName("default")
    public SearchDefaults defaults;

    public SearchDefaults getDefaults() {
        return defaults;
    }
}
