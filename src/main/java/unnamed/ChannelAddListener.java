/*
 * Runs when the one-time read of the author's channel node returns. Whatever the snapshot holds,
 * it writes the channel entry from the fragment's current user, and that write's completion
 * listener then posts the message kept here.
 */
package unnamed;

import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class ChannelAddListener  implements ValueEventListener {

    final ChatboxFragment2 fragment;
    /**
     * Text of the post that waits on the channel write; it is handed on to postChatbox.
     */
    final String message;

    ChannelAddListener(ChatboxFragment2 chatboxFragment, String message) {
        this.fragment = chatboxFragment;
        this.message = message;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        FireDataChannelBase fireDataChannelBase = new FireDataChannelBase();
        fireDataChannelBase.writeChannelBaseAdd(
                fragment.currentUser.getChannel_id(),
                fragment.currentUser.getTitle(),
                fragment.currentUser.getImg_url(),
                new ChannelAddCompletionListener(this)
        );
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
