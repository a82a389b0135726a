/*
 * Wraps a Gson-read page of comments: a totals value, a list of TimelineCommentListItems, and the
 * reply's status code and message.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineCommentList
{

    /**
     * Totals is text, so a caller that needs a number must parse it.
     */
    @SerializedName("totals")
    public String totals;

    /**
     * Null if the items key is absent.
     */
    @SerializedName("items")
    public List<TimelineCommentListItems> items;

    @SerializedName("status_code")
    public int status_code;

    @SerializedName("status_message")
    public String status_message;


    public String getTotals()
    {
        return totals;
    }

    public List<TimelineCommentListItems> getItems()
    {
        return items;
    }

    public int getStatus_code()
    {
        return status_code;
    }

    public String getStatus_message()
    {
        return status_message;
    }
}
