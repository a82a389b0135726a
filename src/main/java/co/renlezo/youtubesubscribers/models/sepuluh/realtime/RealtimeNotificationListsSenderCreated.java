/*
 * Holds a creation time as text and as a millisecond number, plus a nested object with date and
 * timezone fields, all bound by Gson.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeNotificationListsSenderCreated
{

    @SerializedName("human")
    public String human;

    @SerializedName("millisecond")
    public long millisecond;

    /**
     * Null when the JSON has no created_at key.
     */
    @SerializedName("created_at")
    public RealtimeNotificationListsSenderCreatedAt created_at;


    public String getHuman ()
    {
        return human;
    }

    public long getMillisecond ()
    {
        return millisecond;
    }

    public RealtimeNotificationListsSenderCreatedAt getCreated_at ()
    {
        return created_at;
    }
}
