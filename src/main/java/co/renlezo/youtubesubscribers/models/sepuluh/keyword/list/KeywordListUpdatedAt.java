/*
 * Holds the date object nested under updated_at in a keyword item. It uses the same date, timezone
 * and timezone_type keys as KeywordListCreatedAt but is a separate type.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.keyword.list;

import com.google.gson.annotations.SerializedName;

public class KeywordListUpdatedAt {

    @SerializedName("date")
    public String date;

    @SerializedName("timezone")
    public String timezone;

    @SerializedName("timezone_type")
    public long timezone_type;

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
