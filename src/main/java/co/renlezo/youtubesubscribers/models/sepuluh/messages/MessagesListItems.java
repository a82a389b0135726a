/*
 * Represents one entry of a message list. It holds several ids (sender, receiver, message and its
 * own), two nested MessagesChannel objects for the channel and receiver, the content, created and
 * updated blocks, and numeric counters.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.messages;

import com.google.gson.annotations.SerializedName;

public class MessagesListItems {

    /**
     * Only the numeric id; the sender's channel details, if any, arrive under the separate channel
     * key.
     */
    @SerializedName("sender_id")
    public long senderId;

    /**
     * Parsed from its own key, independently of receiver_id, so nothing here keeps the object and
     * the id consistent; null when absent.
     */
    @SerializedName("receiver")
    public MessagesChannel receiver;

    @SerializedName("channel")
    public MessagesChannel channel;

    @SerializedName("created")
    public MessagesCreated created;

    @SerializedName("message_id")
    public long messageId;

    @SerializedName("count")
    public long count;

    @SerializedName("id")
    public long id;

    @SerializedName("receiver_id")
    public long receiverId;

    @SerializedName("updated")
    public MessagesUpdated updated;

    @SerializedName("content")
    public String content;

    @SerializedName("highlight")
    public long highlight;

    /**
     * view, open, message_view and message_open come from four distinct keys, and this class does
     * not relate or sum them.
     */
    @SerializedName("view")
    public long view;

    @SerializedName("open")
    public long open;

    @SerializedName("message_open")
    public long messageOpen;

    @SerializedName("message_view")
    public long messageView;

    /**
     * Sets only channel. Gson does not run this constructor when parsing, since no no-argument
     * constructor exists. Direct callers get null receiver, content, created and updated, and 0
     * for every numeric field.
     */
    public MessagesListItems(MessagesChannel channel) {
        this.channel = channel;
    }

    public MessagesChannel getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public long getCount() {
        return count;
    }

    public MessagesCreated getCreated() {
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

    public long getMessageOpen() {
        return messageOpen;
    }

    public long getMessageView() {
        return messageView;
    }

    public long getOpen() {
        return open;
    }

    public MessagesChannel getReceiver() {
        return receiver;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public long getSenderId() {
        return senderId;
    }

    public MessagesUpdated getUpdated() {
        return updated;
    }

    public long getView() {
        return view;
    }
}
