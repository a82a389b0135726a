/*
 * Decodes a response whose items become TimelineLovedListItems channel records, next to a status
 * code and message; unlike TimelineList it has no totals field.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineLovedList {

    @SerializedName("items")
    public List<TimelineLovedListItems> items;
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;

    public List<TimelineLovedListItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
