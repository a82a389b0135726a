/*
 * Holds one comment as read by Gson: its ids, text content, nested updated and created times, and
 * a nested channel object, tying together the other types in this package.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list;

import com.google.gson.annotations.SerializedName;

public class TimelineCommentListItems
{

    @SerializedName("id")
    public long id;

    /**
     * The keys post_id and channel_id map to camelCase fields through the annotations, so the JSON
     * keys must stay as written.
     */
    @SerializedName("post_id")
    public long postId;

    @SerializedName("channel_id")
    public long channelId;

    @SerializedName("content")
    public String content;

    @SerializedName("updated")
    public TimelineCommentListUpdated updated;

    @SerializedName("created")
    public TimelineCommentListCreated created;

    /**
     * Null if the reply has no channel key.
     */
    @SerializedName("channel")
    public TimelineCommentListChannel channel;


    public long getId()
    {
        return id;
    }

    public long getPostId()
    {
        return postId;
    }

    public long getChannelId()
    {
        return channelId;
    }

    public String getContent()
    {
        return content;
    }

    public TimelineCommentListUpdated getUpdated()
    {
        return updated;
    }

    public TimelineCommentListCreated getCreated()
    {
        return created;
    }

    public TimelineCommentListChannel getChannel()
    {
        return channel;
    }
}
