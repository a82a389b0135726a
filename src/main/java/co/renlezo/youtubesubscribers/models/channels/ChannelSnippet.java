/*
 * Gson model of a channel's snippet object, filled from its "title", "description" and
 * "thumbnails" keys. A key missing from the JSON leaves its field null.
 */
package co.renlezo.youtubesubscribers.models.channels;

import com.google.gson.annotations.SerializedName;

public class ChannelSnippet {

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("thumbnails")
    public ChannelThumbnails channelThumbnails;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ChannelThumbnails getChannelThumbnails() {
        return channelThumbnails;
    }
}
