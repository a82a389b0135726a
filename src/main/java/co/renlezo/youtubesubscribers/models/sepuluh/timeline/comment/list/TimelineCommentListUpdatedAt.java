/*
 * Holds a date string, a timezone type number and a timezone name for an update time, bound by
 * Gson like TimelineCommentListCreatedAt.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list;

import com.google.gson.annotations.SerializedName;

public class TimelineCommentListUpdatedAt
{

    @SerializedName("date")
    public String date;

    /**
     * Read as a long; a missing key leaves 0.
     */
    @SerializedName("timezone_type")
    public long timezone_type;

    @SerializedName("timezone")
    public String timezone;


    public String getDate()
    {
        return date;
    }

    public long getTimezone_type()
    {
        return timezone_type;
    }

    public String getTimezone()
    {
        return timezone;
    }
}
