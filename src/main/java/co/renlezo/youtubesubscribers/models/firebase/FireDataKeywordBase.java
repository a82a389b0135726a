/*
 * Stores keywords as sets grouped by type at release/keyword_base/<typeKeyword>, each keyword
 * being a key with the value true. Every write is also logged to the keyword history.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataKeywordBase {

    public static final String COLLECTION_KEYWORD_BASE = "keyword_base";

    public Context mContext;

    public DatabaseReference ref;

    public FireDataKeywordBase() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_KEYWORD_BASE);
    }

    public FireDataKeywordBase(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_KEYWORD_BASE);
    }

    /**
     * Writing an existing keyword leaves the set unchanged but still appends a history event, so
     * the history counts repeats while the set does not. The listener covers only the set write.
     */
    public void writeKeyword(String typeKeyword, String keyword, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(keyword, true);
        ref.child(typeKeyword).updateChildren(values, listener);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryKeyword(keyword, date, typeKeyword);
    }

}
