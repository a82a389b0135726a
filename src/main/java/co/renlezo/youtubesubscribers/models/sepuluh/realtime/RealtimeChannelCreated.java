/*
 * Creation time of a RealtimeChannel as the server sends it: a human-readable string and a
 * millisecond number, both filled by Gson.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeChannelCreated {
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
