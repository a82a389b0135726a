/*
 * Holds the created timestamp of a change log detail entry as just a display string and a
 * millisecond count, with no nested date object.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.log.detail;

import com.google.gson.annotations.SerializedName;

public class ChangeLogDetailCreated {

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
