/*
 * Holds the channel attached to a comment as read by Gson: identity fields, photo and name,
 * several counts, and an active flag. Each getter returns its field as stored.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list;

import com.google.gson.annotations.SerializedName;

public class TimelineCommentListChannel
{

    /**
     * This numeric id is separate from the youtube_id string below.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("photo")
    public String photo;

    @SerializedName("name")
    public String name;

    @SerializedName("youtube_id")
    public String youtube_id;

    /**
     * The counts are long so large values fit, and any key missing from the JSON reads as 0.
     */
    @SerializedName("videos")
    public long videos;

    @SerializedName("subscribers")
    public long subscribers;

    @SerializedName("followers")
    public long followers;

    @SerializedName("following")
    public long following;

    @SerializedName("comments")
    public long comments;

    /**
     * Unlike RealtimeNotificationListsSender, this type also carries a views count.
     */
    @SerializedName("views")
    public long views;

    @SerializedName("visitors")
    public long visitors;

    /**
     * A missing key leaves this false.
     */
    @SerializedName("active")
    public boolean active;


    public long getId()
    {
        return id;
    }

    public String getPhoto()
    {
        return photo;
    }

    public String getName()
    {
        return name;
    }

    public String getYoutube_id()
    {
        return youtube_id;
    }

    public long getVideos()
    {
        return videos;
    }

    public long getSubscribers()
    {
        return subscribers;
    }

    public long getFollowers()
    {
        return followers;
    }

    public long getFollowing()
    {
        return following;
    }

    public long getComments()
    {
        return comments;
    }

    public long getViews()
    {
        return views;
    }

    public long getVisitors()
    {
        return visitors;
    }

    public boolean isActive()
    {
        return active;
    }
}
