/*
 * Gson target for the created_at object inside NotificationCreated, keeping the date and timezone
 * as the strings sent, plus a numeric timezone_type.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationCreatedAt {

    @SerializedName("date")
    public String date;
    @SerializedName("timezone_type")
    public long timezone_type;
    @SerializedName("timezone")
    public String timezone;


    public String getDate() {
        return date;
    }

    public String getTimezone() {
        return timezone;
    }

    public long getTimezone_type() {
        return timezone_type;
    }
}
