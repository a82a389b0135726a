package unnamed;

import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBase;

import com.google.firebase.database.DatabaseReference;

/**
 * Pushed from a post's comment button (the post's channel id is the page title): that channel's
 * followers, as white cards with a follow button.
 */
public class ChatboxListFragment extends SubscribersFragment {
    // Kept from the first load: opening a card sets another page title.
    public String channelId;

    @Override
    public DatabaseReference channelIds() {
        if (channelId == null) {
            channelId = ((MainActivity) getActivity()).getPageTitle();
        }
        return new FireDataFollowerBase().ref.child(channelId);
    }

    public void refreshChats() {
        refreshSubscribers();
    }
}
