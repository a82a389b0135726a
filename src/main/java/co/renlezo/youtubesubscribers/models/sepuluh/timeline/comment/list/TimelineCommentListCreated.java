/*
 * Holds a comment's creation time as text and milliseconds, plus a nested
 * TimelineCommentListCreatedAt object, all read by Gson.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list;

import com.google.gson.annotations.SerializedName;

public class TimelineCommentListCreated
{

    @SerializedName("human")
    public String human;

    @SerializedName("millisecond")
    public long millisecond;

    /**
     * Null when created_at is absent from the JSON.
     */
    @SerializedName("created_at")
    public TimelineCommentListCreatedAt created_at;


    public String getHuman()
    {
        return human;
    }

    public long getMillisecond()
    {
        return millisecond;
    }

    public TimelineCommentListCreatedAt getCreated_at()
    {
        return created_at;
    }
}
