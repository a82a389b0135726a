/*
 * Response body for inserting or updating a channel: Gson maps "items" to a list of
 * ChannelInsertOrUpdateItems, and "status_code" and "status_message" to the result status; the
 * getters return the fields unchanged.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel.insert;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelInsertOrUpdate {
    @SerializedName("items")
    public List<ChannelInsertOrUpdateItems> items;
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;

    public List<ChannelInsertOrUpdateItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
