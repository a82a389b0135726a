/*
 * Holds one sender record that Gson reads from JSON, filling each field from the key named in its
 * SerializedName annotation. Each getter returns its field as stored.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeNotificationListsSender
{

    /**
     * Gson matches fields by the annotation value, not the Java name, so renaming a field is
     * harmless but changing the string breaks the mapping.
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
     * The counts are long, so a key missing from the JSON reads as 0, not null.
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

    @SerializedName("visitors")
    public long visitors;

    /**
     * A missing key leaves this false.
     */
    @SerializedName("active")
    public boolean active;


    public long getId ()
    {
        return id;
    }

    public String getPhoto ()
    {
        return photo;
    }

    public String getName ()
    {
        return name;
    }

    public String getYoutube_id ()
    {
        return youtube_id;
    }

    public long getVideos ()
    {
        return videos;
    }

    public long getSubscribers ()
    {
        return subscribers;
    }

    public long getFollowers ()
    {
        return followers;
    }

    public long getFollowing ()
    {
        return following;
    }

    public long getComments ()
    {
        return comments;
    }

    public long getVisitors ()
    {
        return visitors;
    }

    public boolean isActive ()
    {
        return active;
    }
}
