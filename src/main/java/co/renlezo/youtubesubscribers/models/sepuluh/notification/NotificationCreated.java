/*
 * Holds one notification's creation time three ways: a nested NotificationCreatedAt, a
 * preformatted human string and a millisecond number, all filled by Gson from the created object.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationCreated {

    @SerializedName("created_at")
    public NotificationCreatedAt created_at;
    @SerializedName("human")
    public String human;
    @SerializedName("millisecond")
    public long millisecond;


    public NotificationCreatedAt getCreated_at() {
        return created_at;
    }

    public String getHuman() {
        return human;
    }

    public long getMillisecond() {
        return millisecond;
    }
}
