/*
 * Final step of unfollowing: stores the child count of the followed channel's follower node as
 * that channel's follower count, reaching the model through FollowRemoveCompletion and
 * FollowClickListener.
 */
package unnamed;

import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBaseCount;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class FollowRemoveCountListener implements ValueEventListener {
    public final FollowRemoveCompletion completion;

    public FollowRemoveCountListener(FollowRemoveCompletion completion) {
        this.completion = completion;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        FireDataFollowerBaseCount dataFollowerBaseCount = new FireDataFollowerBaseCount();
        // The count is recomputed from the snapshot, not decremented; a node with 3 children
        // stores 3.
        dataFollowerBaseCount.writeFollowerCount(completion.clickListener.model.getChannelId(), dataSnapshot.getChildrenCount());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
