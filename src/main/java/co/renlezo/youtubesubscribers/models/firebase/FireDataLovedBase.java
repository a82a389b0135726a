/*
 * Records loves grouped by target at release/loved_base/<userIdChannel>/<idLoved>, storing only a
 * date. Nothing here writes to history. FireDataLovedUser writes a similar pair keyed by userId
 * first.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataLovedBase {

    public static final String COLLECTION_LOVED_BASE = "loved_base";

    public static final String LOVED_VALUE_CREATED = "created_date";

    public Context mContext;

    public DatabaseReference ref;

    public FireDataLovedBase() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_LOVED_BASE);
    }

    public FireDataLovedBase(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_LOVED_BASE);
    }

    /**
     * The merge keeps any other fields under the entry, so a repeated add only refreshes
     * created_date.
     */
    public void writeLovedAdd(String userIdChannel, String idLoved, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(LOVED_VALUE_CREATED, date);
        ref.child(userIdChannel).child(idLoved).updateChildren(values, listener);
    }

    /**
     * Writing null deletes the entry, and the listener reports the outcome.
     */
    public void writeLovedRemove(String userIdChannel, String idLoved, DatabaseReference.CompletionListener listener) {
        ref.child(userIdChannel).child(idLoved).setValue(null, listener);
    }

}
