/*
 * Holds the updated timestamp of a change log detail entry as a display string and a millisecond
 * count, the same shape as ChangeLogDetailCreated.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.log.detail;

import com.google.gson.annotations.SerializedName;

public class ChangeLogDetailUpdated {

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
