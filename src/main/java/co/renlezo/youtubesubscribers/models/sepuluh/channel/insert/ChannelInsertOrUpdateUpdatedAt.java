/*
 * Date part of the updated timestamp, the same shape as ChannelInsertOrUpdateCreatedAt: "date" and
 * "timezone" as strings, "timezone_type" as long, with the date text kept unparsed.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel.insert;

import com.google.gson.annotations.SerializedName;

public class ChannelInsertOrUpdateUpdatedAt {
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
