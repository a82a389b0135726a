/*
 * Models a message list response: a status code and message, a list of MessagesListItems, and a
 * totals value.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesList {

    @SerializedName("status_message")
    public String status_message;

    @SerializedName("items")
    public List<MessagesListItems> items;

    @SerializedName("status_code")
    public int status_code;

    /**
     * Kept as a String, so callers must parse it before using it as a number; it is null when the
     * key is absent.
     */
    @SerializedName("totals")
    public String totals;

    public List<MessagesListItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }

    public String getTotals() {
        return totals;
    }
}
