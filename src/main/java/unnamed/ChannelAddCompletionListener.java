/*
 * Finishes the second step of posting. Once the author's channel entry has been written, a failed
 * write shows a short error toast, and a successful one hands the pending message to the
 * fragment's postChatbox.
 */
package unnamed;

import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

class ChannelAddCompletionListener implements DatabaseReference.CompletionListener {

    final ChannelAddListener channelAddListener;

    ChannelAddCompletionListener(ChannelAddListener channelAddListener) {
        this.channelAddListener = channelAddListener;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        if (databaseError != null) {
            Toast.makeText(channelAddListener.fragment.activity, "Send post failed, please try again...", Toast.LENGTH_SHORT).show();
        } else {
            channelAddListener.fragment.postChatbox(channelAddListener.message);
        }
    }
}
