/*
 * Parses the updated block of a keyword item into a display string, a nested updated_at date
 * object and a millisecond count; it mirrors KeywordListCreated with the nested key renamed.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.keyword.list;

import com.google.gson.annotations.SerializedName;

public class KeywordListUpdated {

    @SerializedName("human")
    public String human;

    @SerializedName("updated_at")
    public KeywordListUpdatedAt updated_at;

    /**
     * Left at 0 when the key is absent, since a primitive long cannot be null.
     */
    @SerializedName("millisecond")
    public long millisecond;

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public KeywordListUpdatedAt getUpdated_at() {
        return updated_at;
    }
}
