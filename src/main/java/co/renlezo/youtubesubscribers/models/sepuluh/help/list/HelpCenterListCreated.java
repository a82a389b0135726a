/*
 * Creation time of a help-center list entry, as a human-readable string plus a millisecond count
 * stored as long.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.help.list;

import com.google.gson.annotations.SerializedName;

public class HelpCenterListCreated {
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
