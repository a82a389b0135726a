/*
 * Stores comments grouped by channel: release/comment_base/<userIdChannel>/<keyComment> holds the
 * message, the date and the commenting user's id. FireDataCommentUser files comments under their
 * author instead.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataCommentBase {

    public static final String COLLECTION_COMMENT_BASE = "comment_base";

    public static final String COMMENT_VALUE_MESSAGE = "message";
    public static final String COMMENT_VALUE_CHANEL = "channel_id";
    public static final String COMMENT_VALUE_CREATED = "created_date";

    public Context mContext;

    public DatabaseReference ref;

    public FireDataCommentBase() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_COMMENT_BASE);
    }

    public FireDataCommentBase(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_COMMENT_BASE);
    }

    /**
     * The path is built from userIdChannel, while the stored channel_id field receives userId, the
     * commenter. A repeated keyComment merges over the existing comment.
     */
    public void writeCommentAdd(String userIdChannel, String userId, String keyComment, String message, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(COMMENT_VALUE_CREATED, date);
        values.put(COMMENT_VALUE_MESSAGE, message);
        values.put(COMMENT_VALUE_CHANEL, userId);

        ref.child(userIdChannel).child(keyComment).updateChildren(values, listener);
    }

    /**
     * Writing null deletes the comment node, and the listener reports the outcome.
     */
    public void writeCommentRemove(String userIdChannel, String keyComment, final DatabaseReference.CompletionListener listener) {
        ref.child(userIdChannel).child(keyComment).setValue(null, listener);
    }

}
