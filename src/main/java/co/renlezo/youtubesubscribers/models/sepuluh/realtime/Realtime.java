/*
 * Top-level Gson target for the realtime response: status code and message plus a list of
 * RealtimeItems, each bundling channel, dialog, notification and message data.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Realtime {
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;
    /**
     * Null when items is absent.
     */
    @SerializedName("items")
    public List<RealtimeItems> items;

    public List<RealtimeItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
