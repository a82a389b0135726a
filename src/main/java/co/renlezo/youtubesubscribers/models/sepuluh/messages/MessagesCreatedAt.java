/*
 * Holds the date object nested under created_at in message data. It keeps the date and timezone
 * strings and a numeric timezone_type exactly as received, without converting them to a date type.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.messages;

import com.google.gson.annotations.SerializedName;

public class MessagesCreatedAt {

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
