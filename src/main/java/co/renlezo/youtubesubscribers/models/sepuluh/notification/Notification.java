/*
 * Gson target for a notification response, pairing a status code and message with the list of
 * NotificationItems parsed from the same body.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {

    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;
    /**
     * Stays null, not empty, when the JSON has no items key.
     */
    @SerializedName("items")
    public List<NotificationItems> items;


    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }

    public List<NotificationItems> getItems() {
        return items;
    }
}
