/*
 * Mirrors TimelineListCreated for the update time: a nested updated_at object, a millisecond count
 * and the text under human, all copied by Gson as sent.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.list;

import com.google.gson.annotations.SerializedName;

public class TimelineListUpdated {

    @SerializedName("updated_at")
    public TimelineListUpdatedAt updated_at;
    @SerializedName("millisecond")
    public long millisecond;
    @SerializedName("human")
    public String human;

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public TimelineListUpdatedAt getUpdated_at() {
        return updated_at;
    }
}
