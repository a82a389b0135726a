/*
 * Holds the updated_at object with the same three keys as TimelineListCreatedAt; the date string
 * is not parsed and the timezone values are not checked.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.list;

import com.google.gson.annotations.SerializedName;

public class TimelineListUpdatedAt {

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
