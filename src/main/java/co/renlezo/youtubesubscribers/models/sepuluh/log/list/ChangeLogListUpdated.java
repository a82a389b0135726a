/*
 * Holds the updated timestamp of a change log list item as a display string and a millisecond
 * count, matching ChangeLogListCreated.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.log.list;

import com.google.gson.annotations.SerializedName;

public class ChangeLogListUpdated {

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
