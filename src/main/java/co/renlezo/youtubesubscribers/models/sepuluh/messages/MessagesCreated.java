/*
 * Holds the created block shared by message items and channels: a display string, a nested
 * created_at date object and a millisecond count, each filled independently from JSON.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.messages;

import com.google.gson.annotations.SerializedName;

public class MessagesCreated {

    @SerializedName("human")
    public String human;

    @SerializedName("created_at")
    public MessagesCreatedAt created_at;

    @SerializedName("millisecond")
    public long millisecond;

    public String getHuman() {
        return human;
    }

    public MessagesCreatedAt getCreated_at() {
        return created_at;
    }

    public long getMillisecond() {
        return millisecond;
    }
}
