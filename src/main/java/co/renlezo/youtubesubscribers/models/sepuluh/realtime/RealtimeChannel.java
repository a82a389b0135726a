/*
 * Gson target for the channel block of a RealtimeItems entry, holding identity fields, an active
 * flag, long counters including views, and nested RealtimeChannelUpdated and
 * RealtimeChannelCreated timestamps.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeChannel {

    @SerializedName("id")
    public long id;
    @SerializedName("active")
    public boolean active;
    @SerializedName("youtube_id")
    public String youtube_id;
    @SerializedName("photo")
    public String photo;
    @SerializedName("name")
    public String name;
    /**
     * Every counter is a primitive long, so an absent key reads as 0, and a number too large for
     * long makes Gson fail the whole parse.
     */
    @SerializedName("subscribers")
    public long subscribers;
    @SerializedName("views")
    public long views;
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
    /**
     * updated and created are separate types with the same human and millisecond fields; either
     * stays null when its key is missing, so check the results of getUpdated() and getCreated()
     * before reading them.
     */
    @SerializedName("updated")
    public RealtimeChannelUpdated updated;
    @SerializedName("created")
    public RealtimeChannelCreated created;

    public long getComments() {
        return comments;
    }

    public RealtimeChannelCreated getCreated() {
        return created;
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

    public RealtimeChannelUpdated getUpdated() {
        return updated;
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

    public boolean isActive() {
        return active;
    }
}
