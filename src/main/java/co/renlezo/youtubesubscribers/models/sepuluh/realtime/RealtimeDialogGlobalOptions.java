/*
 * One option of the global dialog: an id, a name and a button string, each read from the matching
 * JSON key by Gson.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeDialogGlobalOptions {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("button")
    public String button;

    public String getButton() {
        return button;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
