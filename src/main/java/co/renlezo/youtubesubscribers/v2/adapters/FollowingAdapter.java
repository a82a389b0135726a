/*
 * Backs a RecyclerView of ChannelFollowItems in which a youtube id of "LOAD" marks a loading row
 * and any other id marks a channel row. A channel row has a photo, a name and a follow button
 * whose selected state comes from the item. A tap on the button flips that state and calls
 * followChannel or unfollowChannel on the current FollowingFragment. A tap on the card pauses that
 * fragment, stores the channel on HomeActivity and opens a channel detail screen. The tab it
 * pushes, and the toolbar call that goes with it, depend on the tab the user is on. setItems diffs
 * incoming data against the held copy and then replaces it.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.FollowingFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiffUtils;
import unnamed.ImageRequest;
import unnamed.AppUtils;
import unnamed.SessionManager;
import unnamed.ImageLoader;

public class FollowingAdapter extends RecyclerView.Adapter {
    public HomeActivity homeActivity;
    /**
     * The adapter's private copy of the rows. It is replaced as a whole only in setItems, and
     * every position lookup reads it.
     */
    public List<ChannelFollowItems> items;
    public Activity activity;
    public SessionManager sessionManager;

    public FollowingAdapter(List<ChannelFollowItems> items,Activity activity) {
        // Stable ids rely on getItemId being unique per row, and it is taken from getId with no
        // change.
        setHasStableIds(true);
        // Copying keeps the caller's list and the adapter's rows apart, so neither changes the
        // other.
        this.items = new ArrayList<>(items);
        this.activity = activity;
        // Throws ClassCastException for any activity other than a HomeActivity, which handles
        // navigation for card taps and supplies the current fragment.
        this.homeActivity = (HomeActivity) activity;
        sessionManager = new SessionManager(activity);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    public final DiffUtils.DiffResult calculateDiff(final List<ChannelFollowItems> newItems) {
        // The callbacks read the items field lazily, so the diff compares whatever list the field
        // holds during this call against newItems.
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                final ChannelFollowItems oldItem = items.get(oldItemPosition);
                final ChannelFollowItems newItem = newItems.get(newItemPosition);

                // Row identity is the id alone.
                return (oldItem.getId() == newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                final ChannelFollowItems oldItem = items.get(oldItemPosition);
                final ChannelFollowItems newItem = newItems.get(newItemPosition);

                // Content equality looks only at the followed flag, so a renamed channel with the
                // same flag counts as unchanged.
                return (oldItem.isFollowed() == newItem.isFollowed());
            }
        });
    }

    public final void bindItem(final followingTypeViewHolder holder, final int position) {

        final ChannelFollowItems item = items.get(position);
        // Loads the photo into ivIcon through an AppUtils target, with the avatar placeholder
        // shown in the meantime.
        ImageRequest imageRequest = ImageLoader.with(activity).newRequest();
        imageRequest.load(item.getPhoto());
        ((ImageRequest) imageRequest.placeholder(R.drawable.avatar_placeholder))
                .into(AppUtils.createImageTarget(activity, holder.ivIcon));

        holder.tvName.setText(item.getName());

        // The button is hidden, but still takes its space, on the user's own channel and shown on
        // every other one. Ids match without case, so "ABC" equals "abc". When the user is logged
        // out, the recycled view's previous visibility stays.
        if (sessionManager.isLoggedIn()) {
            if (sessionManager.getYoutubeId().equalsIgnoreCase(item.getYoutube_id())) {
                holder.lilFollow.setVisibility(View.INVISIBLE);
            }

            if (!sessionManager.getYoutubeId().equalsIgnoreCase(item.getYoutube_id())) {
                holder.lilFollow.setVisibility(View.VISIBLE);
            }
        }

        // Reset from the item on each bind, so a recycled view does not keep the previous row's
        // tapped state.
        holder.lilFollow.setSelected(item.isFollowed());

        // Captures the holder and item of this bind, and a later bind replaces the listener.
        holder.lilFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFollowClick(holder, item);
            }
        });

        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FollowingFragment) homeActivity.getCurrentFragment()).onPause();
                homeActivity.setChannelTitle(item.getName());
                homeActivity.setChannelThumbnail(item.getPhoto());

                // From tab 25 the detail opens as tab 27; from any other tab, for example 3, it
                // opens as tab 16. The same value later picks the toolbar call.
                int tabValue;
                if (homeActivity.getCurrentTab() == 25)
                    tabValue = 27;
                else
                    tabValue = 16;

                // The channel's name, photo and id are all set before the detail fragment is
                // created.
                homeActivity.setChannelId(item.getYoutube_id());

                homeActivity.pushTab(tabValue, 2);
                homeActivity.navigateTo(homeActivity.createChannelDetailFragment());
                // Uses the tab getCurrentTab reports after pushTab.
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());

                // Each pushed tab has its own toolbar call, and the two branches cover both values
                // tabValue can take.
                if (tabValue == 16) {
                    homeActivity.hideToolbarForChannelDetail();
                } else if (tabValue == 27) {
                    homeActivity.hideToolbarForTab27();
                }
            }
        });
    }

    public final void handleFollowClick(followingTypeViewHolder holder, ChannelFollowItems item) {

        // Toggling needs a non-zero user id; with 0 the tap only shows a toast.
        if (sessionManager.getUserId() != 0L) {
            toggleFollow(holder, item);
        } else {
            Toast.makeText(activity, "Please wait till load channel complete",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answers from the button's selected state, which can differ from item.isFollowed after a tap.
     */
    public final boolean isFollowing(followingTypeViewHolder holder) {
        return (holder.lilFollow.isSelected());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1 = channel row, 2 = loading row
    @Override
    public int getItemViewType(int position) {
        // Any casing of "LOAD" marks a loading row; any other youtube id marks a channel row. A
        // null youtube id throws here.
        if (!items.get(position).getYoutube_id().equalsIgnoreCase("LOAD"))
            return 1;
        else if (items.get(position).getYoutube_id().equalsIgnoreCase("LOAD"))
            return 2;
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated with attachToRoot false, because RecyclerView attaches them itself.
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_channel, parent, false);
                return new followingTypeViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_load, parent, false);
                return new loadTypeViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no binding, so only view type 1 is handled.
        switch (holder.getItemViewType()) {
            case 1: {
                followingTypeViewHolder vh1 = (followingTypeViewHolder) holder;
                bindItem(vh1, position);
                break;
            }
        }
    }

    public final FollowingFragment getFragment() {
        // Throws ClassCastException if the screen on top is not a FollowingFragment; toggleFollow
        // calls through it.
        return (FollowingFragment) homeActivity.getCurrentFragment();
    }

    public static class followingTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlCard;
        public ImageView ivIcon;
        public TextView tvName;
        public LinearLayout lilFollow;

        public followingTypeViewHolder(View view) {
            super(view);
            // Sets rlCard, ivIcon, tvName and lilFollow through
            // FollowingAdapter$followingTypeViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    // ViewHolder for load
    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pbLoading;

        public loadTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // Method to toggle follow state
    public void toggleFollow(followingTypeViewHolder holder, ChannelFollowItems item) {
        // The button changes before the fragment call, and item.isFollowed is not touched, so a
        // rebind before new data arrives shows the old state again. For an unselected button with
        // id 7, it becomes selected and followChannel gets "7", the youtube id and true.
        if (isFollowing(holder)) {
            holder.lilFollow.setSelected(false);

            // Unfollowing passes false as the last argument, mirroring true for following.
            getFragment().unfollowChannel(String.valueOf(item.getId()), item.getYoutube_id(), false);
        } else {
            holder.lilFollow.setSelected(true);

            getFragment().followChannel(String.valueOf(item.getId()), item.getYoutube_id(), true);
        }
    }

    // Updating list data
    public void setItems(List<ChannelFollowItems> newItems) {
        // The diff must run against the old list before that list is replaced. An
        // IllegalStateException is swallowed and items stay as they were.
        List<ChannelFollowItems> oldItems = this.items;
        try {
            final DiffUtils.DiffResult diffResult = calculateDiff(newItems);

            this.items = new ArrayList<>(newItems);
            // Notifications go out after items holds the new list, so getItemCount and later binds
            // see the new rows.
            diffResult.dispatchUpdatesTo(this);
        } catch (IllegalStateException e){
            this.items = oldItems;
        }
    }
}
