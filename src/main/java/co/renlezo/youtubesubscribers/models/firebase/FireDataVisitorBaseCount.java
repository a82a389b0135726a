/*
 * Stores one number per channel under visitor_base_count/<channelId>. The size comes from the
 * caller and is written as given; it is not counted here.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataVisitorBaseCount {
    public static final String COLLECTION_VISITOR_BASE_COUNT = "visitor_base_count";

    public DatabaseReference ref;
    public Context mContext;

    public FireDataVisitorBaseCount() {
        ref = FireData.getRefDatabase().child(COLLECTION_VISITOR_BASE_COUNT);
    }

    public FireDataVisitorBaseCount(Context context) {
        mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_VISITOR_BASE_COUNT);
    }

    public void writeVisitorCount(String channelId, long size) {
        Map<String, Object> values = new HashMap<>();
        // Merging a one-key map into the collection node replaces only that channel's value. For
        // example, writeVisitorCount("c1", 5) sets visitor_base_count/c1 = 5 and leaves every
        // other channel's count as it is.
        values.put(channelId, size);

        ref.updateChildren(values);
    }
}
