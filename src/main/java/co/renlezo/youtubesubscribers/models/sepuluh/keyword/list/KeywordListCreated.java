/*
 * Parses the created block of a keyword item into three independent fields: a display string, a
 * nested date object and a millisecond count.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.keyword.list;

import com.google.gson.annotations.SerializedName;

public class KeywordListCreated {

    @SerializedName("human")
    public String human;

    @SerializedName("created_at")
    public KeywordListCreatedAt created_at;

    /**
     * Declared long, so a value beyond int range, such as 3000000000, parses instead of failing.
     */
    @SerializedName("millisecond")
    public long millisecond;

    public KeywordListCreatedAt getCreated_at() {
        return created_at;
    }

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }
}
