/*
 * Entry point for following a channel. It updates the follower's own following set at
 * release/following_base/<userId>, logs that change, then delegates to FireDataFollowerBase to
 * update the channel's follower set and its history. One call therefore issues four writes: two to
 * data and two to history.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataFollowingBase {

    public static final String COLLECTION_FOLLOWING = "following_base";

    public DatabaseReference ref;

    public Context mContext;

    public FireDataFollowingBase() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_FOLLOWING);
    }

    public FireDataFollowingBase(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_FOLLOWING);
    }

    /**
     * The caller's listener is passed only to the follower-side write. It therefore reports that
     * write's outcome, not the following-side write issued first.
     */
    public void writeFollowingAdd(String userId, String userIdChannel, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(userIdChannel, true);

        ref.child(userId).updateChildren(values);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryFollowing(userId, userIdChannel, date, true);

        FireDataFollowerBase followerBase = new FireDataFollowerBase();
        followerBase.writeFollowerAdd(userIdChannel, userId, date, listener);
    }

    /**
     * Unfollowing uses the same four-write sequence. The null value in the merge map deletes only
     * the userIdChannel key.
     */
    public void writeFollowingRemove(String userId, String userIdChannel, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(userIdChannel, null);

        ref.child(userId).updateChildren(values);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryFollowing(userId, userIdChannel, date, false);

        FireDataFollowerBase followerBase = new FireDataFollowerBase();
        followerBase.writeFollowerRemove(userIdChannel, userId, date, listener);
    }

}
