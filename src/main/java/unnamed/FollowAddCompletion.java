/*
 * Second step of following a channel, run when the channel record write started by
 * FollowClickListener finishes. On success it writes a following entry from the signed-in channel
 * to the followed channel with a timestamp, and chains FollowerBaseCompletion. On error it only
 * prints the message, so the later steps never run.
 */
package unnamed;

import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowingBase;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

public class FollowAddCompletion implements DatabaseReference.CompletionListener {
    public final FollowClickListener clickListener;

    public FollowAddCompletion(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        if (databaseError != null) {
            System.out.println("Data could not be saved. " + databaseError.getMessage());
        } else {
            FireDataFollowingBase dataFollowingBase = new FireDataFollowingBase();
            // The session's channel id is the follower, and the model's channel id is the channel
            // being followed.
            dataFollowingBase.writeFollowingAdd(clickListener.adapter.session.getChannelId(),
                    clickListener.model.getChannelId(), AppUtils.timestamp(),
                    new FollowerBaseCompletion(this));
        }
    }
}
