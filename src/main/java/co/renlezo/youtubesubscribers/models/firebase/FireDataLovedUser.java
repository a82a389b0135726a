/*
 * Records which channels a user has loved at release/loved_user/<userId>/<userIdChannel>. Each add
 * and remove is also logged through FireDataHistoryBase, whose loved branch uses the same userId
 * and userIdChannel keys.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataLovedUser {

    public static final String COLLECTION_LOVED_USER = "loved_user";

    public static final String LOVED_VALUE_CREATED = "created_date";

    public Context mContext;

    public DatabaseReference ref;

    public FireDataLovedUser() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_LOVED_USER);
    }

    public FireDataLovedUser(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_LOVED_USER);
    }

    /**
     * The listener reports only the loved_user write. The history write that follows has no
     * callback.
     */
    public void writeLovedAdd(String userId, String userIdChannel, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(LOVED_VALUE_CREATED, date);
        ref.child(userId).child(userIdChannel).updateChildren(values, listener);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryLovedAdd(userId, userIdChannel, date);
    }

    /**
     * Deletes the entry, then logs a removal event with is_exist false, stamped with the given
     * date.
     */
    public void writeLovedRemove(String userId, String userIdChannel, Object date, DatabaseReference.CompletionListener listener) {
        ref.child(userId).child(userIdChannel).setValue(null, listener);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryLovedRemove(userId, userIdChannel, date);
    }

}
