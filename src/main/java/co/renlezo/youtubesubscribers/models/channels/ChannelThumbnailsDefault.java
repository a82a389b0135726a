/*
 * Gson model of a channel's default thumbnail, keeping only its "url".
 */
package co.renlezo.youtubesubscribers.models.channels;

import com.google.gson.annotations.SerializedName;

public class ChannelThumbnailsDefault {

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
