/*
 * One user channel record decoded by Gson, with the same counters as TimelineListChannel plus
 * nested created and updated times; the fields are public, so callers can change them directly
 * despite the read-only getters.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.user.insert;

import com.google.gson.annotations.SerializedName;

public class UserInsertOrUpdateItems {

    /**
     * Missing numeric keys stay 0 and a missing active key stays false.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("youtube_id")
    public String youtube_id;
    @SerializedName("name")
    public String name;
    @SerializedName("photo")
    public String photo;
    @SerializedName("active")
    public boolean active;
    /**
     * Counts are long, so Gson fails on a JSON number that has a fraction or exceeds the long
     * range rather than rounding it.
     */
    @SerializedName("subscribers")
    public long subscribers;
    @SerializedName("videos")
    public long videos;
    @SerializedName("views")
    public long views;
    @SerializedName("visitors")
    public long visitors;
    @SerializedName("comments")
    public long comments;
    @SerializedName("following")
    public long following;
    @SerializedName("followers")
    public long followers;
    /**
     * created and updated stay null if absent, so check them before calling their getters.
     */
    @SerializedName("created")
    public UserInsertOrUpdateCreated created;
    @SerializedName("updated")
    public UserInsertOrUpdateUpdated updated;

    public long getId() {
        return id;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isActive() {
        return active;
    }

    public long getSubscribers() {
        return subscribers;
    }

    public long getVideos() {
        return videos;
    }

    public long getViews() {
        return views;
    }

    public long getVisitors() {
        return visitors;
    }

    public long getComments() {
        return comments;
    }

    public long getFollowing() {
        return following;
    }

    public long getFollowers() {
        return followers;
    }

    public UserInsertOrUpdateCreated getCreated() {
        return created;
    }

    public UserInsertOrUpdateUpdated getUpdated() {
        return updated;
    }
}
