/*
 * Gson model of one search result's snippet: the channel id, the channel title and the thumbnails
 * object. A key missing from the JSON leaves its field null.
 */
package co.renlezo.youtubesubscribers.models.search;

import com.google.gson.annotations.SerializedName;

public class SearchSnippet {

    @SerializedName("channelId")
    public String channelId;

    @SerializedName("channelTitle")
    public String channelTitle;

    @SerializedName("thumbnails")
    public SearchThumbnails searchThumbnails;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public SearchThumbnails getSearchThumbnails() {
        return searchThumbnails;
    }
}
