/*
 * Describes a channel as it appears in message responses. It holds counters for visitors, videos,
 * views, subscribers, followers, following and comments, plus a photo, a name, several ids, an
 * active flag, and created and updated blocks. MessagesListItems uses it for both its channel and
 * receiver entries, and MessagesNew returns a list of them. Java fields use camelCase, while
 * @SerializedName keeps the snake_case JSON keys.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.messages;

import com.google.gson.annotations.SerializedName;

public class MessagesChannel {

    @SerializedName("visitors")
    public long visitors;

    @SerializedName("videos")
    public long videos;

    @SerializedName("views")
    public long views;

    @SerializedName("subscribers")
    public long subscribers;

    @SerializedName("following")
    public long following;

    @SerializedName("followers")
    public long followers;

    @SerializedName("photo")
    public String photo;

    @SerializedName("created")
    public MessagesCreated created;

    /**
     * The JSON key youtube_id reaches youtubeId only through this annotation: renaming the Java
     * field keeps parsing intact, but editing the annotation value breaks it.
     */
    @SerializedName("youtube_id")
    public String youtubeId;

    /**
     * Defaults to false when the key is missing, which looks the same as an explicit false.
     */
    @SerializedName("active")
    public boolean active;

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("updated")
    public MessagesUpdated updated;

    /**
     * Maps user_id to userId; 0 when absent, since the field is a primitive.
     */
    @SerializedName("user_id")
    public long userId;

    @SerializedName("comments")
    public long comments;

    public long getComments() {
        return comments;
    }

    public MessagesCreated getCreated() {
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

    public MessagesUpdated getUpdated() {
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

    public boolean isActive() {
        return active;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    /**
     * Sets only youtubeId. Gson skips this constructor when parsing, because there is no
     * no-argument constructor. Direct callers get zero counters, active set to false, and null for
     * photo, name, created and updated.
     */
    public MessagesChannel(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
