/*
 * Lists the channels that follow the user's channel as cards, each marked with whether the user
 * already follows it back. onCreateView wires the shared channels list into the adapter and calls
 * refreshSubscribers. That method empties the list, reads the follower ids and the user's own
 * following set, then asks addChannel to fetch each id's channel record. addChannel appends a card
 * and hides the empty view as each record arrives.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.ChannelWhiteModel;
import co.renlezo.youtubesubscribers.models.databases.ChannelBaseModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowingBase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fans tab: the channels that follow my channel (follower_base/<my channel>), each joined with
 * channel_base for its title and avatar, as white cards whose button follows back.
 */
public class SubscribersFragment extends Fragment {
    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * notify call.
     */
    public List<ChannelWhiteModel> channels = new ArrayList<>();
    public ChannelWhiteAdapter adapter;
    public TextView emptyView;
    public SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribers, container, false);
        emptyView = view.findViewById(R.id.subscribers_empty);
        RecyclerView list = view.findViewById(R.id.subscribers_list);
        session = new SessionManager(getActivity());
        adapter = new ChannelWhiteAdapter(channels, getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // Runs on every view creation, so returning to the tab reloads from the database.
        refreshSubscribers();
        return view;
    }

    // The channels listed: here the followers of my channel.
    public DatabaseReference channelIds() {
        // Not final: refreshSubscribers gets its ids only through this method, so a subclass can
        // point it at another node and keep the rest.
        return new FireDataFollowerBase().ref.child(session.getChannelId());
    }

    public void refreshSubscribers() {
        clearSubscribers();
        // When signed out, the list stays empty and the empty view stays showing.
        if (!session.isLoggedIn()) {
            return;
        }
        channelIds().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot ids) {
                // The following set is read after the ids so that each id's followed flag can be
                // looked up in one snapshot. If either read is cancelled, nothing is added.
                new FireDataFollowingBase().ref.child(session.getChannelId()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot following) {
                        // Cards arrive in the order their channel records answer, not in the order
                        // of the ids.
                        for (DataSnapshot id : ids.getChildren()) {
                            addChannel(id.getKey(), following.child(id.getKey()).exists());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public final void addChannel(final String channelId, final boolean followed) {
        new FireDataChannelBase().ref.child(channelId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ChannelBaseModel channel = snapshot.getValue(ChannelBaseModel.class);
                // An id with no channel_base record produces no card.
                if (channel != null) {
                    channels.add(new ChannelWhiteModel(channel.getImg_url(), channel.getTitle(), " ", channelId, followed));
                    adapter.notifyItemInserted(channels.size() - 1);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Before onCreateView the adapter is null, so only the list is cleared then.
     */
    public void clearSubscribers() {
        channels.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
