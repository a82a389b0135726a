/*
 * Creation timestamp of a channel record in three forms: a nested created_at object with a date
 * string and timezone, a human-readable string, and a millisecond count held as long.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel.insert;

import com.google.gson.annotations.SerializedName;

public class ChannelInsertOrUpdateCreated {
    @SerializedName("created_at")
    public ChannelInsertOrUpdateCreatedAt created_at;
    @SerializedName("human")
    public String human;
    @SerializedName("millisecond")
    public long millisecond;

    public ChannelInsertOrUpdateCreatedAt getCreated_at() {
        return created_at;
    }

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }
}
