/*
 * Keeps an append-only event log under release/histories_base, grouped first by event kind and
 * then by the ids involved. Each method generates a fresh push key and writes one event node
 * beneath those ids, so events never overwrite each other and repeated actions accumulate.
 * Removals are logged as new events with a false flag; earlier events are not deleted. The other
 * writers create an instance per call and invoke these methods after their own data write. No
 * method here takes a listener.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataHistoryBase {

    public static final String COLLECTION_HISTORY = "histories_base";

    public static final String HISTORY_VALUE_COMMENT = "comment";
    public static final String HISTORY_VALUE_COMMENT_MESSAGE = "message";
    public static final String HISTORY_VALUE_LOVED = "loved";
    public static final String HISTORY_VALUE_VISITOR = "visitor";
    public static final String HISTORY_VALUE_VISITING = "visiting";
    public static final String HISTORY_VALUE_KEYWORD = "keyword";
    public static final String HISTORY_VALUE_TYPE_KEYWORD = "keyword_type";
    public static final String HISTORY_VALUE_FOLLOWER = "follower";
    public static final String HISTORY_VALUE_FOLLOWING = "following";
    /**
     * is_visitor and is_visiting are only ever written as true. is_follower, is_following and
     * is_exist take both true and false.
     */
    public static final String HISTORY_VALUE_IS_VISITOR = "is_visitor";
    public static final String HISTORY_VALUE_IS_VISITING = "is_visiting";

    public static final String HISTORY_VALUE_IS_FOLLOWER = "is_follower";
    public static final String HISTORY_VALUE_IS_FOLLOWING = "is_following";
    public static final String HISTORY_VALUE_IS_EXIST = "is_exist";

    public static final String HISTORY_VALUE_CREATED = "created_date";

    public static final String HISTORY_VALUE_CHATBOX = "chatbox";

    public Context mContext;

    public DatabaseReference ref;

    public FireDataHistoryBase() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_HISTORY);
    }

    public FireDataHistoryBase(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_HISTORY);
    }

    /**
     * Writes to histories_base/chatbox/<userId>/<userIdChannel>/<historyId>. ref.push() on the
     * collection node is used only for its key; the event is written deeper, so nothing is ever
     * stored at the push location itself.
     */
    public void writeHistoryChatboxAdd(String userId, Object date, String userIdChannel) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_IS_EXIST, true);
        ref.child(HISTORY_VALUE_CHATBOX).child(userId).child(userIdChannel).child(historyId).updateChildren(values);
    }

    /**
     * Uses the same path as the add, with is_exist false. Push keys sort by creation time, so
     * reading events in key order replays adds and removes in the order they were logged.
     */
    public void writeHistoryChatboxRemove(String userId, Object date, String userIdChannel) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_IS_EXIST, false);
        ref.child(HISTORY_VALUE_CHATBOX).child(userId).child(userIdChannel).child(historyId).updateChildren(values);
    }

    /**
     * Comment events nest one level deeper than chatbox events, under keyComment, so each comment
     * has its own event list. The message text is copied into the event.
     */
    public void writeHistoryCommentAdd(String userId, String userIdChannel, String keyComment, String messageComment, Object date) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_COMMENT_MESSAGE, messageComment);
        values.put(HISTORY_VALUE_IS_EXIST, true);
        ref.child(HISTORY_VALUE_COMMENT).child(userId).child(userIdChannel).child(keyComment).child(historyId).updateChildren(values);
    }

    /**
     * Stores the message again so that a removal event can still be read after the comment has
     * been deleted.
     */
    public void writeHistoryCommentRemove(String userId, String userIdChannel, String keyComment, String messageComment, Object date) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_COMMENT_MESSAGE, messageComment);
        values.put(HISTORY_VALUE_IS_EXIST, false);
        ref.child(HISTORY_VALUE_COMMENT).child(userId).child(userIdChannel).child(keyComment).child(historyId).updateChildren(values);
    }

    /**
     * isFollower is a boxed Boolean stored as given. FireDataFollowerBase passes true on follow
     * and false on unfollow.
     */
    public void writeHistoryFollower(String userIdChannel, String idFollower, Object date, Boolean isFollower) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_IS_FOLLOWER, isFollower);
        ref.child(HISTORY_VALUE_FOLLOWER).child(userIdChannel).child(idFollower).child(historyId).updateChildren(values);
    }

    /**
     * Mirrors the follower log from the follower's side, keyed by userId and then userIdChannel.
     */
    public void writeHistoryFollowing(String userId, String userIdChannel, Object date, Boolean isFollowing) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_IS_FOLLOWING, isFollowing);
        ref.child(HISTORY_VALUE_FOLLOWING).child(userId).child(userIdChannel).child(historyId).updateChildren(values);
    }

    /**
     * The keyword text itself becomes a path segment, so child() rejects keywords containing . # $
     * [ or ]. keyword_type records which typeKeyword group the keyword was written under.
     */
    public void writeHistoryKeyword(String keyword, Object date, String type) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_TYPE_KEYWORD, type);
        ref.child(HISTORY_VALUE_KEYWORD).child(keyword).child(historyId).updateChildren(values);
    }

    /**
     * Love events are keyed by user and then loved id, with is_exist true on add.
     */
    public void writeHistoryLovedAdd(String userId, String idLoved, Object date) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_IS_EXIST, true);
        ref.child(HISTORY_VALUE_LOVED).child(userId).child(idLoved).child(historyId).updateChildren(values);
    }

    /**
     * Logs a removal with is_exist false, alongside the add events for the same pair.
     */
    public void writeHistoryLovedRemove(String userId, String idLoved, Object date) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_IS_EXIST, false);
        ref.child(HISTORY_VALUE_LOVED).child(userId).child(idLoved).child(historyId).updateChildren(values);
    }

    /**
     * A visiting event stores only a date and is_visiting true. There is no removal counterpart.
     */
    public void writeHistoryVisiting(String userId, String idVisiting, Object date) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_IS_VISITING, true);
        ref.child(HISTORY_VALUE_VISITING).child(userId).child(idVisiting).child(historyId).updateChildren(values);
    }

    /**
     * Visitor events are keyed by the visited channel first, mirroring writeHistoryVisiting from
     * the other side.
     */
    public void writeHistoryVisitor(String userIdChannel, String idVisitor, Object date) {
        String historyId = ref.push().getKey();
        Map<String, Object> values = new HashMap<>();
        values.put(HISTORY_VALUE_CREATED, date);
        values.put(HISTORY_VALUE_IS_VISITOR, true);
        ref.child(HISTORY_VALUE_VISITOR).child(userIdChannel).child(idVisitor).child(historyId).updateChildren(values);
    }

}
