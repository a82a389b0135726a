/*
 * Holds one channel entry from the follow response: counters stored as long, an active flag and a
 * follow flag, a display name, a photo string and a YouTube id. Gson fills each field from the
 * JSON key named in its annotation. isFollowed is the only field with a setter, so it is the one
 * value callers change through the API.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel.follow;

import com.google.gson.annotations.SerializedName;

public class ChannelFollowItems {
    @SerializedName("active")
    public boolean active;
    @SerializedName("comments")
    public long comments;
    @SerializedName("followers")
    public long followers;
    @SerializedName("following")
    public long following;
    @SerializedName("id")
    public long id;
    @SerializedName("isFollowed")
    public boolean isFollowed;
    @SerializedName("name")
    public String name;
    @SerializedName("photo")
    public String photo;
    @SerializedName("posts")
    public long posts;
    /**
     * Counts are long, so totals above the int range decode without overflow; a key missing from
     * the JSON leaves 0, which reads the same as a real zero.
     */
    @SerializedName("subscribers")
    public long subscribers;
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("videos")
    public long videos;
    @SerializedName("views")
    public long views;
    @SerializedName("visitors")
    public long visitors;
    @SerializedName("youtube_id")
    public String youtube_id;

    public boolean isActive() {
        return active;
    }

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

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * Changes only this in-memory object; nothing here sends the new value anywhere.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public long getPosts() {
        return posts;
    }

    public long getSubscribers() {
        return subscribers;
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

    public String getYoutube_id() {
        return youtube_id;
    }

    /**
     * Builds an entry with only youtube_id set, leaving every counter 0, both booleans false and
     * the other strings null. Gson does not run this constructor when decoding, because the class
     * has no no-arg constructor.
     */
    public ChannelFollowItems(String youtube_id) {
        this.youtube_id = youtube_id;
    }
}
