/*
 * Channel attached to a RealtimeMessageLists entry: ids including user_id, an active flag, the
 * youtube_id string, name and photo, long counters, and created and updated timestamps that reuse
 * the RealtimeMessageListsCreated and RealtimeMessageListsUpdated types of the message entry.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeMessageListsChannel {

    @SerializedName("id")
    public long id;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("active")
    public boolean active;
    /**
     * Unlike the other channel types, this one uses the camel-case field youtubeId, so its getter
     * is getYoutubeId rather than getYoutube_id.
     */
    @SerializedName("youtube_id")
    public String youtubeId;
    @SerializedName("photo")
    public String photo;
    @SerializedName("name")
    public String name;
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
    @SerializedName("created")
    public RealtimeMessageListsCreated created;
    @SerializedName("updated")
    public RealtimeMessageListsUpdated updated;

    /**
     * Builds a channel knowing only youtubeId; every other field keeps its Java default, so counts
     * read 0, active reads false and name, photo, created and updated read null.
     */
    public RealtimeMessageListsChannel(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public long getComments() {
        return comments;
    }

    public RealtimeMessageListsCreated getCreated() {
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

    public RealtimeMessageListsUpdated getUpdated() {
        return updated;
    }

    public long getUserId() {
        return userId;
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

    public String getYoutubeId() {
        return youtubeId;
    }

    public boolean isActive() {
        return active;
    }
}
