/*
 * Describes the channel attached to one timeline item; Gson fills each field from the JSON key
 * named in its annotation, and the getters only read the fields back.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.list;

import com.google.gson.annotations.SerializedName;

public class TimelineListChannel {

    /**
     * Absent numeric keys leave 0 and an absent active key leaves false, so a zero count cannot be
     * told apart from missing data.
     */
    @SerializedName("id")
    public long id;
    /**
     * Text fields such as youtube_id, name and photo stay null when their keys are missing.
     */
    @SerializedName("youtube_id")
    public String youtube_id;
    @SerializedName("name")
    public String name;
    @SerializedName("photo")
    public String photo;
    @SerializedName("active")
    public boolean active;
    /**
     * Counters are long, so Gson fails on a JSON number with a fraction or one beyond the long
     * range instead of truncating it.
     */
    @SerializedName("subscribers")
    public long subscribers;
    @SerializedName("videos")
    public long videos;
    @SerializedName("views")
    public long views;
    @SerializedName("comments")
    public long comments;
    @SerializedName("followers")
    public long followers;
    @SerializedName("following")
    public long following;
    @SerializedName("visitors")
    public long visitors;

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
}
