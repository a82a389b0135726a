/*
 * Holds a comment's update time as text and milliseconds, plus a nested
 * TimelineCommentListUpdatedAt object, mirroring TimelineCommentListCreated.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list;

import com.google.gson.annotations.SerializedName;

public class TimelineCommentListUpdated
{

    @SerializedName("human")
    public String human;

    /**
     * The millisecond value reads as 0 if the key is absent.
     */
    @SerializedName("millisecond")
    public long millisecond;

    /**
     * Null when updated_at is absent.
     */
    @SerializedName("updated_at")
    public TimelineCommentListUpdatedAt updated_at;


    public String getHuman()
    {
        return human;
    }

    public long getMillisecond()
    {
        return millisecond;
    }

    public TimelineCommentListUpdatedAt getUpdated_at()
    {
        return updated_at;
    }
}
