/*
 * Gson model of a search result's default thumbnail, keeping only "url".
 */
package co.renlezo.youtubesubscribers.models.search;

import com.google.gson.annotations.SerializedName;

public class SearchThumbnailsDefault {

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
