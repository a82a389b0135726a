/*
 * Gson target for the sender object of a NotificationItems entry: channel identity (id,
 * youtube_id, name, photo), an active flag and counts such as subscribers, followers and videos,
 * exposed through read-only getters.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationSender {

    @SerializedName("id")
    public long id;
    /**
     * Defaults to false when the JSON omits active.
     */
    @SerializedName("active")
    public boolean active;
    @SerializedName("youtube_id")
    public String youtube_id;
    @SerializedName("photo")
    public String photo;
    @SerializedName("name")
    public String name;
    /**
     * Counts are primitive long, so a missing key reads as 0 rather than null, and 0 cannot be
     * told apart from an absent value.
     */
    @SerializedName("subscribers")
    public long subscribers;
    @SerializedName("following")
    public long following;
    @SerializedName("followers")
    public long followers;
    @SerializedName("videos")
    public long videos;
    @SerializedName("visitors")
    public long visitors;
    @SerializedName("comments")
    public long comments;

    public long getComments() {
        return comments;
    }

    public long getFollowers() {
        return followers;
    }

    public long getFollowing() {
        return following;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public long getSubscribers() {
        return subscribers;
    }

    public long getVideos() {
        return videos;
    }

    public long getVisitors() {
        return visitors;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public boolean isActive() {
        return active;
    }
}
