/*
 * Second step of unfollowing. Once the following-remove write completes without error, it reads
 * the followed channel's follower node once and passes the snapshot to FollowRemoveCountListener
 * to store the new count. On error it prints the message and the chain stops.
 */
package unnamed;

import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBase;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

public class FollowRemoveCompletion implements DatabaseReference.CompletionListener {
    public final FollowClickListener clickListener;

    public FollowRemoveCompletion(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        if (databaseError != null) {
            System.out.println("Data could not be saved. " + databaseError.getMessage());
        } else {
            FireDataFollowerBase dataFollowerBase = new FireDataFollowerBase();
            // The node read is the child of the follower base named by the followed channel's id.
            DatabaseReference followerReference = dataFollowerBase.ref.child(clickListener.model.getChannelId());
            followerReference.addListenerForSingleValueEvent(new FollowRemoveCountListener(this));
        }
    }
}
