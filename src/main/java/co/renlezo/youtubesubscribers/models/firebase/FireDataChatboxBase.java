/*
 * Maintains one chatbox entry per user at release/chatbox_base/<userId>, with nested comment_by
 * and loved_by maps keyed by comment id or loved id. Removing a chatbox does not delete its node;
 * it sets is_exist to false. Removing a comment or a love deletes that child outright. Every write
 * here reports through a CompletionListener.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataChatboxBase {

    public static final String COLLECTION_CHATBOX = "chatbox_base";

    public static final String CHATBOX_VALUE_CHANNEL = "channel_id";
    public static final String CHATBOX_VALUE_MESSAGE = "message";
    public static final String CHATBOX_VALUE_CREATED = "created_date";
    public static final String CHATBOX_VALUE_IS_EXIST = "is_exist";
    public static final String CHATBOX_VALUE_COMMENT_BY = "comment_by";
    public static final String CHATBOX_VALUE_LOVED_BY = "loved_by";

    public Context mContext;

    public DatabaseReference ref;

    public FireDataChatboxBase() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_CHATBOX);
    }

    public FireDataChatboxBase(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_CHATBOX);
    }

    /**
     * Merges the channel, message and date into the user's entry and sets is_exist to true. That
     * revives an entry that writeChatboxBaseRemove earlier marked false. createdDate is typed
     * Object and is stored as given.
     */
    public void writeChatboxBaseAdd(String channelId, String userId, String message, Object createdDate, final DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(CHATBOX_VALUE_CHANNEL, channelId);
        values.put(CHATBOX_VALUE_MESSAGE, message);
        values.put(CHATBOX_VALUE_CREATED, createdDate);
        values.put(CHATBOX_VALUE_IS_EXIST, true);
        ref.child(userId).updateChildren(values, listener);
    }

    /**
     * Each comment sits under comment_by/<idComment>, so reusing an idComment merges new fields
     * over the earlier comment's fields.
     */
    public void writeChatboxBaseAddCommentBy(String userId, String userIdChannel, String idComment, String message, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(CHATBOX_VALUE_CREATED, date);
        values.put(CHATBOX_VALUE_CHANNEL, userIdChannel);
        values.put(CHATBOX_VALUE_MESSAGE, message);

        ref.child(userId).child(CHATBOX_VALUE_COMMENT_BY).child(idComment).updateChildren(values, listener);
    }

    /**
     * Only a created_date is stored under loved_by/<idLoved>.
     */
    public void writeChatboxBaseAddLovedBy(String userId, String idLoved, Object date, final DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(CHATBOX_VALUE_CREATED, date);
        ref.child(userId).child(CHATBOX_VALUE_LOVED_BY).child(idLoved).updateChildren(values, listener);
    }

    /**
     * Merges only is_exist = false. channel_id, message, created_date and the comment_by and
     * loved_by children all stay in place.
     */
    public void writeChatboxBaseRemove(String userId, final DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(CHATBOX_VALUE_IS_EXIST, false);
        ref.child(userId).updateChildren(values, listener);
    }

    /**
     * Writing null deletes the comment node. idUserChannel is not part of the path.
     */
    public void writeChatboxBaseRemoveCommentBy(String userId, String idUserChannel, String idComment, DatabaseReference.CompletionListener listener) {
        ref.child(userId).child(CHATBOX_VALUE_COMMENT_BY).child(idComment).setValue(null, listener);
    }

    /**
     * Writing null removes the loved_by child and everything beneath it.
     */
    public void writeChatboxBaseRemoveLovedBy(String userId, String idLoved, final DatabaseReference.CompletionListener listener) {
        ref.child(userId).child(CHATBOX_VALUE_LOVED_BY).child(idLoved).setValue(null, listener);
    }
}
