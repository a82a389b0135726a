/*
 * One entry of Notification.items, mapping the flat ids and counters of a notification alongside
 * nested NotificationSender, NotificationReceiver and NotificationCreated objects; the getters
 * only read the public fields Gson fills.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationItems {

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
     * notif_view and notif_open are separate JSON keys from view and open below, and each pair is
     * kept exactly as read.
     */
    @SerializedName("notif_view")
    public long notifView;
    @SerializedName("notif_open")
    public long notifOpen;
    @SerializedName("view")
    public long view;
    @SerializedName("open")
    public long open;
    @SerializedName("sender")
    public NotificationSender sender;
    @SerializedName("receiver")
    public NotificationReceiver receiver;
    @SerializedName("created")
    public NotificationCreated created;
    @SerializedName("message")
    public String message;

    /**
     * Builds an item with only message set, leaving every other field at its Java default (0 for
     * numbers, null for objects), so callers reading sender, receiver or created on such an item
     * get null.
     */
    public NotificationItems(String message) {
        this.message = message;
    }

    public long getCommentId() {
        return commentId;
    }

    public NotificationCreated getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getNotifOpen() {
        return notifOpen;
    }

    public long getNotifView() {
        return notifView;
    }

    public long getOpen() {
        return open;
    }

    public long getPostId() {
        return postId;
    }

    public NotificationReceiver getReceiver() {
        return receiver;
    }

    public NotificationSender getSender() {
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
