/*
 * Stores the updated_at object's date string, timezone_type and timezone unchanged; callers must
 * parse the date and interpret the timezone themselves.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.user.insert;

import com.google.gson.annotations.SerializedName;

public class UserInsertOrUpdateUpdatedAt {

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
