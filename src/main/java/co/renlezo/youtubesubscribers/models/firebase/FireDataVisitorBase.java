/*
 * Records that otherUserId visited userId and fans that one event out to four places:
 * visitor_base, the reverse entry in visiting_base, history, and the channel base. Only the first
 * write reports to the caller's listener.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataVisitorBase {
    public static final String COLLECTION_VISITOR_BASE = "visitor_base";

    public DatabaseReference ref;
    public Context mContext;

    public FireDataVisitorBase() {
        ref = FireData.getRefDatabase().child(COLLECTION_VISITOR_BASE);
    }

    public FireDataVisitorBase(Context context) {
        mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_VISITOR_BASE);
    }

    public void writeVisitor(String userId, String otherUserId, String channelTitle, String channelImgUrl, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(otherUserId, true);

        // The listener covers only this write.
        ref.child(userId).updateChildren(values, listener);

        // The arguments are swapped on purpose. The visitor, otherUserId, is the one doing the
        // visiting, so this writes visiting_base/<otherUserId>/<userId>. These three writes start
        // immediately, without waiting for the first one to finish.
        new FireDataVisitingBase().writeVisiting(otherUserId, userId, date);
        new FireDataHistoryBase().writeHistoryVisitor(userId, otherUserId, date);
        new FireDataChannelBase().writeChannelBaseAdd(userId, channelTitle, channelImgUrl);
    }
}
