/*
 * Models a response whose items are MessagesChannel objects rather than messages, with the usual
 * status code and message. Each channel is parsed with its counters and its created and updated
 * blocks.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesNew {

    @SerializedName("status_message")
    public String status_message;

    /**
     * Null when the key is missing; otherwise one MessagesChannel per array element, in JSON
     * order.
     */
    @SerializedName("items")
    public List<MessagesChannel> items;

    @SerializedName("status_code")
    public int status_code;

    public List<MessagesChannel> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
