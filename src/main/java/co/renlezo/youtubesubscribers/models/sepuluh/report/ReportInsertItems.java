/*
 * Holds one item of a report list as read by Gson, with id, channel id, photo and content.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.report;

import com.google.gson.annotations.SerializedName;

public class ReportInsertItems
{

    @SerializedName("id")
    public long id;

    /**
     * The snake_case key channel_id is bound to the camelCase field channelId through the
     * annotation.
     */
    @SerializedName("channel_id")
    public long channelId;

    @SerializedName("photo")
    public String photo;

    @SerializedName("content")
    public String content;


    public long getId()
    {
        return id;
    }

    public long getChannelId()
    {
        return channelId;
    }

    public String getPhoto()
    {
        return photo;
    }

    public String getContent()
    {
        return content;
    }
}
