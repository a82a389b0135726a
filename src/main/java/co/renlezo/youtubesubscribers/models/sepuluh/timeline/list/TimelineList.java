/*
 * Holds a decoded timeline response: Gson fills items with TimelineListItems, each nesting a
 * channel and created and updated times, alongside the totals string and the status code and
 * message.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineList {

    @SerializedName("items")
    public List<TimelineListItems> items;
    @SerializedName("totals")
    public String totals;
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;

    public List<TimelineListItems> getItems() {
        return items;
    }

    public String getTotals() {
        return totals;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
