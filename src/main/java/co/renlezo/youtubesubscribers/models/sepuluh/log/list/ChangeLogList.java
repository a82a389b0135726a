/*
 * Models a change log list response: a status code, a status message and a list of
 * ChangeLogListItems. These items are summaries with a title, a cover and a highlight, not the
 * content carried by detail items.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.log.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangeLogList {

    @SerializedName("status_message")
    public String status_message;

    @SerializedName("status_code")
    public int status_code;

    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("items")
    public List<ChangeLogListItems> items;

    public List<ChangeLogListItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
