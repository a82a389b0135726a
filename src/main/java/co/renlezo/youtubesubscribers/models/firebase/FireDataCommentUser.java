/*
 * Files each comment under its author at
 * release/comment_user/<userId>/<userIdChannel>/<keyComment>. Every add and remove is also logged
 * to the comment history, with the message and date copied in, so the history keeps the text after
 * the comment itself is deleted.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataCommentUser {

    public static final String COLLECTION_COMMENT_USER = "comment_user";

    public static final String COMMENT_VALUE_MESSAGE = "message";
    public static final String COMMENT_VALUE_CREATED = "created_date";

    public DatabaseReference ref;

    public Context mContext;

    public FireDataCommentUser() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_COMMENT_USER);
    }

    public FireDataCommentUser(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_COMMENT_USER);
    }

    /**
     * The comment write and the history write are issued one after the other, with no listener.
     * When callers pass the same keyComment here and to FireDataCommentBase, that key ties
     * together this entry, the history entry and the channel-side entry.
     */
    public void writeCommentAdd(String userId, String userIdChannel, String keyComment, String message, Object date) {
        Map<String, Object> values = new HashMap<>();
        values.put(COMMENT_VALUE_CREATED, date);
        values.put(COMMENT_VALUE_MESSAGE, message);

        ref.child(userId).child(userIdChannel).child(keyComment).updateChildren(values);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryCommentAdd(userId, userIdChannel, keyComment, message, date);
    }

    /**
     * The delete itself does not use message or date; they only fill the history entry, which is
     * marked is_exist = false.
     */
    public void writeCommentRemove(String userId, String userIdChannel, String keyComment, String message, Object date) {
        ref.child(userId).child(userIdChannel).child(keyComment).setValue(null);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryCommentRemove(userId, userIdChannel, keyComment, message, date);
    }

}
