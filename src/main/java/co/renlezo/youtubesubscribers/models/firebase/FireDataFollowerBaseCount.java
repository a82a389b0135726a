/*
 * Stores one follower count per channel as a flat map at release/follower_base_count, keyed by
 * channel id.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataFollowerBaseCount {
    public static final String COLLECTION_FOLLOWER_BASE_COUNT = "follower_base_count";

    public DatabaseReference ref;

    public Context mContext;

    public FireDataFollowerBaseCount() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_FOLLOWER_BASE_COUNT);
    }

    public FireDataFollowerBaseCount(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_FOLLOWER_BASE_COUNT);
    }

    /**
     * Merges at the collection node, so only this channel's key changes. The count is written as
     * given, not incremented: passing 5 stores 5 whatever the previous value was. No listener is
     * attached.
     */
    public void writeFollowerCount(String userIdChannel, long count) {
        Map<String, Object> values = new HashMap<>();
        values.put(userIdChannel, count);

        ref.updateChildren(values);
    }
}
