/*
 * Gson model for a response with a numeric status code, a status message and a list of
 * SChannelItems. Fields are read from snake_case JSON keys and only getters are provided.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SChannelResponse {
    @SerializedName("status_code")
    public int status_code;

    @SerializedName("status_message")
    public String status_message;

    @SerializedName("items")
    public List<SChannelItems> items;

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }

    public List<SChannelItems> getItems() {
        return items;
    }
}
