/*
 * Keeps each channel's follower set as a map of user id to true at
 * release/follower_base/<userIdChannel>, and logs each follow or unfollow to the follower history.
 * FireDataFollowingBase calls into this class so that both sides of a follow change together.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataFollowerBase {

    public static final String COLLECTION_FOLLOWER_BASE = "follower_base";

    public DatabaseReference ref;

    public Context mContext;

    public FireDataFollowerBase() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_FOLLOWER_BASE);
    }

    public FireDataFollowerBase(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_FOLLOWER_BASE);
    }

    /**
     * Merging {userId: true} adds one follower without touching the others. Adding an existing
     * follower rewrites the same value but still appends a new history event.
     */
    public void writeFollowerAdd(String userIdChannel, String userId, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(userId, true);

        ref.child(userIdChannel).updateChildren(values, listener);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryFollower(userIdChannel, userId, date, true);
    }

    /**
     * A null value inside updateChildren deletes that key, so only this one follower is removed.
     * The history event records isFollower as false.
     */
    public void writeFollowerRemove(String userIdChannel, String userId, Object date, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(userId, null);

        ref.child(userIdChannel).updateChildren(values, listener);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryFollower(userIdChannel, userId, date, false);
    }

}
