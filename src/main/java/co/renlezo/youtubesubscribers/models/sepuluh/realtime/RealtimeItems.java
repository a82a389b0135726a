/*
 * One realtime entry bundling five independent blocks (now, channel, dialog, notif, message), each
 * deserialized into its own type; any block missing from the JSON is left null, so check each
 * getter's result.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeItems {

    @SerializedName("now")
    public RealtimeNow now;
    @SerializedName("channel")
    public RealtimeChannel channel;
    @SerializedName("dialog")
    public RealtimeDialog dialog;
    /**
     * The notif key maps to RealtimeNotification.
     */
    @SerializedName("notif")
    public RealtimeNotification notif;
    @SerializedName("message")
    public RealtimeMessage message;

    public RealtimeChannel getChannel() {
        return channel;
    }

    public RealtimeDialog getDialog() {
        return dialog;
    }

    public RealtimeMessage getMessage() {
        return message;
    }

    public RealtimeNotification getNotif() {
        return notif;
    }

    public RealtimeNow getNow() {
        return now;
    }
}
