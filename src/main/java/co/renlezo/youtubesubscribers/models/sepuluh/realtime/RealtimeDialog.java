/*
 * Pairs the global and personal dialog blocks of a RealtimeItems entry; each stays null when its
 * key is missing from the JSON.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeDialog {
    @SerializedName("global")
    public RealtimeDialogGlobal global;
    @SerializedName("personal")
    public RealtimeDialogPersonal personal;

    public RealtimeDialogGlobal getGlobal() {
        return global;
    }

    public RealtimeDialogPersonal getPersonal() {
        return personal;
    }
}
