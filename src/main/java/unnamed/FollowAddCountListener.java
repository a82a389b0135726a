/*
 * Last step of the follow chain: receives one read of the followed channel's follower node and
 * stores its child count as that channel's follower count. The channel id is reached back through
 * FollowerBaseCompletion, FollowAddCompletion and FollowClickListener.
 */
package unnamed;

import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBaseCount;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class FollowAddCountListener implements ValueEventListener {
    public final FollowerBaseCompletion baseCompletion;

    public FollowAddCountListener(FollowerBaseCompletion baseCompletion) {
        this.baseCompletion = baseCompletion;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        FireDataFollowerBaseCount dataFollowerBaseCount = new FireDataFollowerBaseCount();
        dataFollowerBaseCount.writeFollowerCount(baseCompletion.addCompletion.clickListener.model.getChannelId(), dataSnapshot.getChildrenCount());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
