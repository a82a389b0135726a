/*
 * Keeps a flat map of keyword to count at release/keyword_base_count.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataKeywordBaseCount {
    public static final String COLLECTION_KEYWORD_BASE_COUNT = "keyword_base_count";

    public DatabaseReference ref;

    public Context mContext;

    public FireDataKeywordBaseCount() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_KEYWORD_BASE_COUNT);
    }

    public FireDataKeywordBaseCount(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_KEYWORD_BASE_COUNT);
    }

    /**
     * Overwrites this one keyword's count with the given value: passing 3 stores 3 rather than
     * adding 3. Other keywords are untouched because updateChildren merges. No listener is
     * attached.
     */
    public void writeKeywordCount(String keyword, long count) {
        Map<String, Object> values = new HashMap<>();
        values.put(keyword, count);

        ref.updateChildren(values);
    }
}
