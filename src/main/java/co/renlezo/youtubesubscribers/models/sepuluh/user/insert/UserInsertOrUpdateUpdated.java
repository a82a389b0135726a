/*
 * Holds a user record's update time in the same three forms as UserInsertOrUpdateCreated, under
 * updated_at, millisecond and human, each copied as sent.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.user.insert;

import com.google.gson.annotations.SerializedName;

public class UserInsertOrUpdateUpdated {

    @SerializedName("updated_at")
    public UserInsertOrUpdateUpdatedAt updated_at;
    @SerializedName("millisecond")
    public long millisecond;
    @SerializedName("human")
    public String human;

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public UserInsertOrUpdateUpdatedAt getUpdated_at() {
        return updated_at;
    }
}
