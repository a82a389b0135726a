/*
 * A channel record from the loved list, filled by Gson from its annotated keys; it is the only
 * type here with a constructor and a setter, so callers can build one from a youtube_id alone and
 * change isFollowed locally.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list;

import com.google.gson.annotations.SerializedName;

public class TimelineLovedListItems {

    @SerializedName("id")
    public long id;
    @SerializedName("youtube_id")
    public String youtube_id;
    @SerializedName("name")
    public String name;
    @SerializedName("photo")
    public String photo;
    @SerializedName("subscribers")
    public long subscribers;
    @SerializedName("videos")
    public long videos;
    @SerializedName("views")
    public long views;
    @SerializedName("comments")
    public long comments;
    @SerializedName("following")
    public long following;
    @SerializedName("followers")
    public long followers;
    @SerializedName("visitors")
    public long visitors;
    @SerializedName("active")
    public boolean active;
    /**
     * Read from the key isFollowed; setFollowed changes only this object in memory.
     */
    @SerializedName("isFollowed")
    public boolean isFollowed;

    /**
     * Sets only youtube_id, leaving counts at 0, flags false and other strings null. Gson cannot
     * call this constructor because it takes an argument, so decoded objects get their values from
     * the JSON alone.
     */
    public TimelineLovedListItems(String youtube_id) {
        this.youtube_id = youtube_id;
    }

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

    public long getSubscribers() {
        return subscribers;
    }

    public long getVideos() {
        return videos;
    }

    public long getViews() {
        return views;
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

    public long getVisitors() {
        return visitors;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
}
