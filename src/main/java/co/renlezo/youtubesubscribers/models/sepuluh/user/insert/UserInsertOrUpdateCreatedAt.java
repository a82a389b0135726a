/*
 * Copies the date string, timezone_type and timezone of created_at as sent; nothing here parses
 * the date or checks the timezone.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.user.insert;

import com.google.gson.annotations.SerializedName;

public class UserInsertOrUpdateCreatedAt {

    @SerializedName("date")
    public String date;
    @SerializedName("timezone_type")
    public long timezone_type;
    @SerializedName("timezone")
    public String timezone;

    public String getDate() {
        return date;
    }

    public long getTimezone_type() {
        return timezone_type;
    }

    public String getTimezone() {
        return timezone;
    }
}
