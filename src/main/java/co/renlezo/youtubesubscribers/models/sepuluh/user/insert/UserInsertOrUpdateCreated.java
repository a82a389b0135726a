/*
 * Holds a user record's creation time as Gson reads it: the created_at object, a millisecond count
 * and the text under human, with no conversion between them.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.user.insert;

import com.google.gson.annotations.SerializedName;

public class UserInsertOrUpdateCreated {

    @SerializedName("created_at")
    public UserInsertOrUpdateCreatedAt created_at;
    @SerializedName("millisecond")
    public long millisecond;
    @SerializedName("human")
    public String human;

    public UserInsertOrUpdateCreatedAt getCreated_at() {
        return created_at;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public String getHuman() {
        return human;
    }
}
