/*
 * Writes report entries to the "report_base" node of the realtime database. Each entry lands at
 * report_base/<reportBaseKey>/<userId> as three fields: created date, message and photo flag. The
 * write goes through updateChildren, so other children already at that path are kept. The caller's
 * completion listener receives the outcome.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataReportBase {
    public static final String COLLECTION_REPORT = "report_base";
    public static final String REPORT_VALUE_CREATED = "created_date";
    public static final String REPORT_VALUE_MESSAGE = "message";
    public static final String REPORT_VALUE_IS_PHOTO = "is_photo";

    public Context mContext;
    public DatabaseReference ref;

    public FireDataReportBase() {
        ref = FireData.getRefDatabase().child(COLLECTION_REPORT);
    }

    public FireDataReportBase(Context context) {
        mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_REPORT);
    }

    /**
     * The date is stored as passed, with no conversion. Calling again with the same two keys
     * overwrites the three fields in place; it does not add a second entry.
     */
    public void writeReportBaseAdd(String reportBaseKey, String userId, Object date, String message,
                                   boolean isPhoto, DatabaseReference.CompletionListener completionListener) {
        Map<String, Object> values = new HashMap<>();
        values.put(REPORT_VALUE_CREATED, date);
        values.put(REPORT_VALUE_MESSAGE, message);
        values.put(REPORT_VALUE_IS_PHOTO, isPhoto);

        ref.child(reportBaseKey).child(userId).updateChildren(values, completionListener);
    }
}
