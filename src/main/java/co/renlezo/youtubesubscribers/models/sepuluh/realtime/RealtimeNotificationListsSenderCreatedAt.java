/*
 * Holds a date string with its timezone type and timezone name as read by Gson; the date stays
 * text, so callers parse it themselves.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeNotificationListsSenderCreatedAt
{

    @SerializedName("date")
    public String date;

    /**
     * Read as a long; a missing key leaves 0.
     */
    @SerializedName("timezone_type")
    public long timezone_type;

    @SerializedName("timezone")
    public String timezone;


    public String getDate ()
    {
        return date;
    }

    public long getTimezone_type ()
    {
        return timezone_type;
    }

    public String getTimezone ()
    {
        return timezone;
    }
}
