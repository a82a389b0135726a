/*
 * Last-update time of a RealtimeChannel, given both as a human-readable string and as a
 * millisecond number, both read by Gson.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeChannelUpdated {
    @SerializedName("human")
    public String human;
    @SerializedName("millisecond")
    public long millisecond;

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }
}
