/*
 * Carries a timeline item's creation time in three forms read by Gson: a nested created_at object,
 * a millisecond count and the text under the human key.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.list;

import com.google.gson.annotations.SerializedName;

public class TimelineListCreated {

    @SerializedName("created_at")
    public TimelineListCreatedAt created_at;
    /**
     * None of the three is derived from another here; each is copied exactly as sent.
     */
    @SerializedName("millisecond")
    public long millisecond;
    @SerializedName("human")
    public String human;

    public TimelineListCreatedAt getCreated_at() {
        return created_at;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public String getHuman() {
        return human;
    }
}
