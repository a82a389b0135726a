/*
 * Last-change timestamp of a channel record: a human-readable string, a millisecond count held as
 * long, and a nested updated_at object with date and timezone, matching the shape of the created
 * timestamp.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel.insert;

import com.google.gson.annotations.SerializedName;

public class ChannelInsertOrUpdateUpdated {
    @SerializedName("human")
    public String human;
    @SerializedName("millisecond")
    public long millisecond;
    @SerializedName("updated_at")
    public ChannelInsertOrUpdateUpdatedAt updated_at;

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public ChannelInsertOrUpdateUpdatedAt getUpdated_at() {
        return updated_at;
    }
}
