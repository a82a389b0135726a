/*
 * Models a JSON response for channel following, decoded by Gson: a list of channel entries plus a
 * numeric status code and message, which the getters return unchanged.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel.follow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelFollow {
    @SerializedName("items")
    public List<ChannelFollowItems> items;
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;

    public List<ChannelFollowItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
