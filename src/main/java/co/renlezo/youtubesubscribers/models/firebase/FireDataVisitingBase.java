/*
 * Records that userId visited otherUserId as visiting_base/<userId>/<otherUserId> = true. It then
 * passes the date to FireDataHistoryBase, which writes the matching history entry.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataVisitingBase {
    public static final String COLLECTION_VISITING_BASE = "visiting_base";

    public DatabaseReference ref;
    public Context mContext;

    public FireDataVisitingBase() {
        ref = FireData.getRefDatabase().child(COLLECTION_VISITING_BASE);
    }

    public FireDataVisitingBase(Context context) {
        mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_VISITING_BASE);
    }

    public void writeVisiting(String userId, String otherUserId, Object date) {
        Map<String, Object> values = new HashMap<>();
        // The value is only a marker, and the other user's id is the key. A repeat visit rewrites
        // the same key, so each pair appears once here, and the date goes only to history.
        values.put(otherUserId, true);
        ref.child(userId).updateChildren(values);

        new FireDataHistoryBase().writeHistoryVisiting(userId, otherUserId, date);
    }
}
