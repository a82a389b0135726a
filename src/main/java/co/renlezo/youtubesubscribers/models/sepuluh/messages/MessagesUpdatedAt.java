/*
 * Holds the date object nested under updated_at in message data. Like MessagesCreatedAt, it keeps
 * the date, timezone and timezone_type values as received, without any conversion.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.messages;

import com.google.gson.annotations.SerializedName;

public class MessagesUpdatedAt {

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
