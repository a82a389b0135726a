/*
 * Third step of following, run once the following-entry write completes. On success it reads the
 * followed channel's follower node once and hands the snapshot to FollowAddCountListener, which
 * stores its child count. On error it prints the message and the count is left unchanged.
 */
package unnamed;

import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBase;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

public class FollowerBaseCompletion implements DatabaseReference.CompletionListener {
    public final FollowAddCompletion addCompletion;

    public FollowerBaseCompletion(FollowAddCompletion addCompletion) {
        this.addCompletion = addCompletion;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        if (databaseError != null) {
            System.out.println("Data could not be saved. " + databaseError.getMessage());
        } else {
            FireDataFollowerBase dataFollowerBase = new FireDataFollowerBase();
            DatabaseReference followerReference = dataFollowerBase.ref.child(addCompletion.clickListener.model.getChannelId());
            followerReference.addListenerForSingleValueEvent(new FollowAddCountListener(this));
        }
    }
}
