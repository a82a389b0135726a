/*
 * Holds a storage reference to the "Report Images" folder under the root from
 * FireData.getRefStorage(). No uploads or reads happen here; callers work on ref directly.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.storage.StorageReference;

public class FireDataStorageReportBase {
    public static final String COLLECTION_REPORT = "Report Images";
    public StorageReference ref;

    public Context mContext;

    public FireDataStorageReportBase() {
        ref = FireData.getRefStorage().child(COLLECTION_REPORT);
    }

    public FireDataStorageReportBase(Context context) {
        mContext = context;
        ref = FireData.getRefStorage().child(COLLECTION_REPORT);
    }
}
