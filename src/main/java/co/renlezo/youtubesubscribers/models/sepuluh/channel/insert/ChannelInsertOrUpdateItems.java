/*
 * One channel record returned after an insert or update. Next to counters and flags like those in
 * ChannelFollowItems, it carries an email and nested created and updated timestamp objects, but
 * has no posts or youtube_id fields. Gson fills the public fields from the annotated keys, and the
 * getters only read them.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel.insert;

import com.google.gson.annotations.SerializedName;

public class ChannelInsertOrUpdateItems {
    @SerializedName("active")
    public boolean active;
    @SerializedName("comments")
    public long comments;
    /**
     * Null when the response omits "created", so check it before reading its millisecond value or
     * created_at.
     */
    @SerializedName("created")
    public ChannelInsertOrUpdateCreated created;
    @SerializedName("email")
    public String email;
    @SerializedName("followers")
    public long followers;
    @SerializedName("following")
    public long following;
    @SerializedName("id")
    public long id;
    /**
     * There is no setter here, so the flag changes only when a new response is decoded or the
     * public field is written directly.
     */
    @SerializedName("isFollowed")
    public boolean isFollowed;
    @SerializedName("name")
    public String name;
    @SerializedName("photo")
    public String photo;
    /**
     * Stored as long so large totals fit; a missing key leaves 0.
     */
    @SerializedName("subscribers")
    public long subscribers;
    @SerializedName("updated")
    public ChannelInsertOrUpdateUpdated updated;
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("videos")
    public long videos;
    @SerializedName("views")
    public long views;
    @SerializedName("visitors")
    public long visitors;

    public boolean isActive() {
        return active;
    }

    public long getComments() {
        return comments;
    }

    public ChannelInsertOrUpdateCreated getCreated() {
        return created;
    }

    public String getEmail() {
        return email;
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

    public boolean isFollowed() {
        return isFollowed;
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

    public ChannelInsertOrUpdateUpdated getUpdated() {
        return updated;
    }

    public long getUser_id() {
        return user_id;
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
}
