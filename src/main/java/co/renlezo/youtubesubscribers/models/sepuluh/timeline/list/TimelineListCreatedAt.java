/*
 * Holds the created_at object as sent: the date stays an unparsed string, and timezone_type and
 * timezone are copied without any checks.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.list;

import com.google.gson.annotations.SerializedName;

public class TimelineListCreatedAt {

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
