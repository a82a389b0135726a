/*
 * Lists ChannelFollowItems in a RecyclerView hosted by HomeActivity, using two row types: channel
 * rows with a photo, a name and a follow toggle, and a loading row for any item whose youtube id
 * is "LOAD". The adapter works on its own copy of the items, and updateList diffs new data against
 * it by id and followed flag. A follow tap flips the toggle's selected state at once and asks the
 * current VisitorsFragment to follow or unfollow. A card tap passes the channel to HomeActivity
 * and opens the detail screen.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.VisitorsFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.SessionManager;

public class VisitorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public HomeActivity homeActivity;
    /**
     * Supplies the login state, the user's youtube id and the user id that decide whether the
     * follow toggle shows and whether a tap acts.
     */
    public SessionManager followHelper;

    public List<ChannelFollowItems> items;

    /**
     * Stable ids are on, so every item, the loading row included, needs a unique id; the list is
     * copied, and the activity must be a HomeActivity or the cast throws.
     */
    public VisitorsAdapter(List<ChannelFollowItems> items, Activity activity) {
        setHasStableIds(true);
        this.items = new ArrayList<>(items);
        this.activity = activity;
        homeActivity = (HomeActivity) this.activity;
        followHelper = new SessionManager(activity);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    public final DiffUtils.DiffResult calculateDiff(final List<ChannelFollowItems> newList) {
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return items.get(oldItemPosition).getId()
                        == newList.get(newItemPosition).getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                ChannelFollowItems oldEmployee = items.get(oldItemPosition);
                ChannelFollowItems newEmployee = newList.get(newItemPosition);
                // Contents count as equal when the followed flag matches; name or photo changes
                // alone do not rebind a row.
                return oldEmployee.isFollowed() == newEmployee.isFollowed();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the loading row, matched by youtube id "LOAD" in any letter case; every
        // other item is type 1.
        if(items.get(position).getYoutube_id().equalsIgnoreCase("LOAD")){
            return 2;
        } else if(!items.get(position).getYoutube_id().equalsIgnoreCase("LOAD")){
            return 1;
        }
        return -1;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates a channel row and type 2 a loading row; other types return null.
        switch (viewType){
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
                return new visitorsTypeViewHolder(view);
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                return new loadTypeViewHolder(view2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows carry only a progress bar, so only channel rows are bound.
        switch (holder.getItemViewType()){
            case 1:
                bindItem((visitorsTypeViewHolder) holder, position);
                break;
            case 2:
                break;
        }
    }

    public final void bindItem(final visitorsTypeViewHolder holder, int position) {

        final ChannelFollowItems item = items.get(position);

        ImageLoader.with(activity).newRequest()
                .load(item.getPhoto())
                .placeholder(R.drawable.avatar_placeholder)
                .into(AppUtils.imageTarget(activity, holder.ivIcon));

        holder.tvName.setText(item.getName());

        // For a logged-in user the follow toggle is hidden on the user's own channel, keeping its
        // space, and shown on every other; when no user is logged in, its visibility is left as it
        // is.
        if(followHelper.isLoggedIn()){
            if(followHelper.getYoutubeId().equalsIgnoreCase(item.getYoutube_id())) {
                holder.lilFollow.setVisibility(View.INVISIBLE);
            }    if(!followHelper.getYoutubeId().equalsIgnoreCase(item.getYoutube_id())){
                holder.lilFollow.setVisibility(View.VISIBLE);
            }
        }

        // The toggle's selected state starts from the item's followed flag; later taps read and
        // flip this view state, not the item.
        holder.lilFollow.setSelected(item.isFollowed());
        holder.lilFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFollowClick(holder, item);
            }
        });

        // Calls onDestroy on the current fragment, which must be a VisitorsFragment, then passes
        // name, photo and youtube id to HomeActivity before pushing the tab and navigating to a
        // new channel detail fragment.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VisitorsFragment) homeActivity.getCurrentFragment()).onDestroy();
                homeActivity.setChannelTitle(item.getName());
                homeActivity.setChannelThumbnail(item.getPhoto());
                homeActivity.setChannelId(item.getYoutube_id());
                homeActivity.pushTab(27, 2);
                homeActivity.navigateTo(homeActivity.createChannelDetailFragment());
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
                homeActivity.hideToolbarForTab27();
            }
        });
    }

    public final void handleFollowClick(visitorsTypeViewHolder holder, ChannelFollowItems item){
        // With a user id of 0 the tap changes nothing and only shows a wait message.
        if(followHelper.getUserId() != 0){
            toggleFollow(holder,item);
        } else {
            Toast.makeText(activity, "Please wait till load channel complete", Toast.LENGTH_SHORT).show();
        }
    }

    public final boolean isFollowed(visitorsTypeViewHolder holder){
        if (holder.lilFollow.isSelected()){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flips the selection before the request, so the toggle changes at once; the item id goes as a
     * string, and the last argument is true for follow and false for unfollow.
     */
    public void toggleFollow(visitorsTypeViewHolder holder, ChannelFollowItems item){
        boolean status = isFollowed(holder);
        if(status){
            holder.lilFollow.setSelected(false);
            getFragment().unfollowChannel(""+item.getId(), item.getYoutube_id(), false);
        } else {
            holder.lilFollow.setSelected(true);
            getFragment().followChannel(""+item.getId(), item.getYoutube_id(), true);
        }
    }

    /**
     * Computes the diff before replacing items, since calculateDiff reads items as the old list.
     * An IllegalStateException from applyTo puts the old list back.
     */
    public void updateList(List<ChannelFollowItems> items) {
        List<ChannelFollowItems> oldItems = this.items;
        try {
            final DiffUtils.DiffResult diffResult = calculateDiff(items);
            this.items = new ArrayList<>(items);
            diffResult.dispatchUpdatesTo(this);
        } catch (IllegalStateException e) {
            this.items = oldItems;
        }
    }

    public static class visitorsTypeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCard;

        public ImageView ivIcon;

        public TextView tvName;


        public LinearLayout lilFollow;

        public visitorsTypeViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar pbLoading;

        public loadTypeViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Casts HomeActivity's current fragment, so follow taps throw ClassCastException if any other
     * fragment is current.
     */
    public final VisitorsFragment getFragment(){
        VisitorsFragment fragment = (VisitorsFragment) homeActivity.getCurrentFragment();
        return fragment;
    }
}
