/*
 * One notification entry in a realtime response: a type string, comment, sender and post ids, open
 * and view counters, a nested sender, its creation time and a message string.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeNotificationLists {
    @SerializedName("id")
    public long id;
    @SerializedName("type")
    public String type;
    @SerializedName("comment_id")
    public long commentId;
    @SerializedName("sender_id")
    public long senderId;
    @SerializedName("post_id")
    public long postId;
    /**
     * Compared with NotificationItems, this entry has no notif_view, notif_open or receiver keys.
     */
    @SerializedName("open")
    public long open;
    @SerializedName("view")
    public long view;
    @SerializedName("sender")
    public RealtimeNotificationListsSender sender;
    /**
     * The entry's created key maps to RealtimeNotificationListsSenderCreated.
     */
    @SerializedName("created")
    public RealtimeNotificationListsSenderCreated created;
    @SerializedName("message")
    public String message;

    /**
     * Builds an entry with only message set; ids and counters read 0, and sender, created and type
     * read null until assigned.
     */
    public RealtimeNotificationLists(String message) {
        this.message = message;
    }

    public long getCommentId() {
        return commentId;
    }

    public RealtimeNotificationListsSenderCreated getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getOpen() {
        return open;
    }

    public long getPostId() {
        return postId;
    }

    public RealtimeNotificationListsSender getSender() {
        return sender;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getType() {
        return type;
    }

    public long getView() {
        return view;
    }
}
