/*
 * Holds the date object nested under created_at in a keyword item. Gson copies the date string,
 * the timezone string and the numeric timezone_type as-is, without parsing or validating them.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.keyword.list;

import com.google.gson.annotations.SerializedName;

public class KeywordListCreatedAt {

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
