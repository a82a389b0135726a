/*
 * One message entry: ids for the entry, message, sender and receiver, the content text, highlight,
 * open, view and count numbers, a nested RealtimeMessageListsChannel, and updated and created
 * timestamps.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeMessageLists {
    @SerializedName("id")
    public long id;
    /**
     * id and message_id are distinct keys, so getId() and getMessageId() may return different
     * values.
     */
    @SerializedName("message_id")
    public long messageId;
    @SerializedName("receiver_id")
    public long receiverId;
    @SerializedName("content")
    public String content;
    /**
     * highlight, open and view are longs rather than booleans, so callers compare them to numbers,
     * and a missing key yields 0.
     */
    @SerializedName("highlight")
    public long highlight;
    @SerializedName("open")
    public long open;
    @SerializedName("sender_id")
    public long senderId;
    @SerializedName("count")
    public long count;
    /**
     * channel, updated and created stay null when their keys are absent.
     */
    @SerializedName("channel")
    public RealtimeMessageListsChannel channel;
    @SerializedName("updated")
    public RealtimeMessageListsUpdated updated;
    @SerializedName("created")
    public RealtimeMessageListsCreated created;
    @SerializedName("view")
    public long view;

    public RealtimeMessageListsChannel getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public long getCount() {
        return count;
    }

    public RealtimeMessageListsCreated getCreated() {
        return created;
    }

    public long getHighlight() {
        return highlight;
    }

    public long getId() {
        return id;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getOpen() {
        return open;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public long getSenderId() {
        return senderId;
    }

    public RealtimeMessageListsUpdated getUpdated() {
        return updated;
    }

    public long getView() {
        return view;
    }
}
