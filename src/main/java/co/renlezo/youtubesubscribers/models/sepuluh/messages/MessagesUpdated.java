/*
 * Holds the updated block for message items and channels: a display string, a nested updated_at
 * object of type MessagesUpdatedAt, and a millisecond count, mirroring MessagesCreated.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.messages;

import com.google.gson.annotations.SerializedName;

public class MessagesUpdated {

    @SerializedName("human")
    public String human;

    @SerializedName("updated_at")
    public MessagesUpdatedAt updated_at;

    @SerializedName("millisecond")
    public long millisecond;

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public MessagesUpdatedAt getUpdated_at() {
        return updated_at;
    }
}
