/*
 * Creation time of a help-center detail entry, held as a human-readable string and a millisecond
 * count, with no nested date object.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.help.detail;

import com.google.gson.annotations.SerializedName;

public class HelpCenterDetailCreated {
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
