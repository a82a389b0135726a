/*
 * Lists channels with avatar, name and follow button, plus a spinner row for entries whose youtube
 * id is LOAD, and handles following and opening a channel. Follow state lives in the button's
 * selected flag. When signed in, a tap toggles that flag and reports the new state to the current
 * LovedByFragment. When signed out, a login prompt stores the holder and item on HomeActivity
 * before sign-in starts, and loadMore later replays the toggle from those stored values. Items are
 * replaced through setItems, which diffs by id, follow state and subscriber count.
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
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list.TimelineLovedListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.LovedByFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SessionManager;

public class LovedByAdapter extends RecyclerView.Adapter {
    public List<TimelineLovedListItems> items;
    /**
     * Queried on each bind and click, so login state is checked at that moment rather than at
     * construction.
     */
    public SessionManager session;

    public Activity activity;
    public HomeActivity homeActivity;

    /**
     * One dialog is reused for every signed-out follow tap, and showLoginDialog replaces its
     * button listeners each time.
     */
    public DialogLogin loginDialog;

    public LovedByAdapter(List<TimelineLovedListItems> posts, Activity activity) {

        setHasStableIds(true);
        this.items = new ArrayList<>(posts);
        this.activity = activity;
        // Throws ClassCastException when the activity is not a HomeActivity.
        this.homeActivity = (HomeActivity) this.activity;
        this.session = new SessionManager(activity);
        this.loginDialog = new DialogLogin(activity);

    }


    /**
     * Rows match by id. A matched row is unchanged only when its followed flag and subscriber
     * count are equal. newItem reads the current list and oldItem reads newList.
     */
    public final DiffUtils.DiffResult calculateDiff(final List<TimelineLovedListItems> newList) {
        DiffUtils.DiffResult result = DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {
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
                TimelineLovedListItems newItem = items.get(oldItemPosition);
                TimelineLovedListItems oldItem = newList.get(newItemPosition);

                return newItem.getId() == oldItem.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                TimelineLovedListItems newItem = items.get(oldItemPosition);
                TimelineLovedListItems oldItem = newList.get(newItemPosition);
                if (newItem.isFollowed() != oldItem.isFollowed()) {
                    return false;
                }
                if (newItem.getSubscribers() != oldItem.getSubscribers()) {
                    return false;
                }

                return true;
            }
        });
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // 2: loading row, 1: channel item
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                return new loadTypeViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
                return new lovedByTypeViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Any youtube id other than LOAD, ignoring case, is a channel row (1), and LOAD is the
        // spinner row (2). The id must be non-null.
        if(!items.get(position).getYoutube_id().equalsIgnoreCase("LOAD")){
         return 1;
        }
        if(items.get(position).getYoutube_id().equalsIgnoreCase("LOAD")){
            return 2;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Spinner rows (type 2) carry no data and are left unbound.
        switch (holder.getItemViewType()) {
            case 1:
                bindItem((lovedByTypeViewHolder) holder, position);
                break;
        }
    }


    @Override
    public long getItemId(int position) {
        // Stable ids come from item ids, as enabled in the constructor.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void bindItem(final lovedByTypeViewHolder holder, final int position) {

        final TimelineLovedListItems item = items.get(position);

        // The photo is decoded as a bitmap and delivered through AppUtils.bitmapTarget into the
        // avatar view, with a placeholder drawable until it arrives.
        ImageRequest glideRequest = ImageLoader.with(activity)
                .asBitmap();
        glideRequest.load(item.getPhoto());
        ((ImageRequest) glideRequest.placeholder(R.drawable.avatar_placeholder))
                .into(AppUtils.bitmapTarget(activity, holder.ivIcon));

        holder.tvName.setText(item.getName());

        // When signed in, the follow button is invisible on the user's own channel, still keeping
        // its space in the row, and visible on any other. When signed out, its visibility stays as
        // the layout or a previous bind left it.
        if (session.isLoggedIn()) {
            if (session.getYoutubeId().equalsIgnoreCase(item.getYoutube_id())) {
                holder.lilFollow.setVisibility(View.INVISIBLE);
            }

            if (!session.getYoutubeId().equalsIgnoreCase(item.getYoutube_id())) {
                holder.lilFollow.setVisibility(View.VISIBLE);
            }
        }

        // The selected flag starts from the item's followed state. From then on it is the follow
        // state that toggleFollow reads.
        holder.lilFollow.setSelected(item.isFollowed());

        holder.lilFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.isLoggedIn()) {
                    handleFollowClick(holder, item);
                } else {
                    showLoginDialog(holder, item);
                }
            }
        });

        // The current fragment is cast to LovedByFragment, so this tap assumes that list is
        // showing. Name, photo, holder, item and youtube id are stored on the activity before the
        // channel detail fragment is created and shown.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LovedByFragment) homeActivity.getCurrentFragment()).onPause();
                homeActivity.setChannelTitle(item.getName());
                homeActivity.setChannelThumbnail(item.getPhoto());
                homeActivity.setLovedByViewHolder(holder);
                homeActivity.setTimelineLovedList(item);
                homeActivity.setChannelId(item.getYoutube_id());
                // open the channel detail page
                homeActivity.pushTab(23, 2);
                homeActivity.navigateTo(homeActivity.createChannelDetailFragment());
                homeActivity.hideToolbarForChannelDetail();
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
            }
        });
    }

    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pbLoading;

        public loadTypeViewHolder(View view) {
            super(view);
            // Bind the views
            ButterKnife.bind(this, view);
        }
    }

    public static class lovedByTypeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCard;
        public ImageView ivIcon;
        public TextView tvName;
        public LinearLayout lilFollow;

        public lovedByTypeViewHolder(View view) {
            super(view);
            // Bind the views
            ButterKnife.bind(this, view);
        }
    }


    /**
     * A channel load time of zero means channel data is not ready, so the tap shows a short toast
     * instead of toggling.
     */
    public final void handleFollowClick(lovedByTypeViewHolder holder, TimelineLovedListItems item) {
        if (session.getChannelLoadTime() != 0) {
            toggleFollow(holder, item);
        } else {
            Toast.makeText(activity, "Please wait till load channel complete", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the button's selected flag, not the item, so it reflects any toggles since the last
     * bind.
     */
    public final boolean isFollowed(lovedByTypeViewHolder holder) {
        if (holder.lilFollow.isSelected()) {
            return true;
        }
        return false;
    }

    /**
     * Flips the selected flag and reports the new value for this youtube id to the
     * LovedByFragment. For example, a selected button becomes unselected and updateLovedState
     * receives false. The item's own followed field is not changed here.
     */
    public void toggleFollow(final lovedByTypeViewHolder holder, TimelineLovedListItems item) {
        boolean followed = isFollowed(holder);
        boolean newState = !followed;
        holder.lilFollow.setSelected(newState);

        getFragment().updateLovedState(item.getYoutube_id(), newState);
    }

    /**
     * Diffs against the current list, swaps in a copy of newItems, then dispatches. An
     * IllegalStateException from either step leaves the old list in place.
     */
    public void setItems(List<TimelineLovedListItems> newItems) {
        List<TimelineLovedListItems> oldItems = this.items;
        try {
            DiffUtils.DiffResult result = calculateDiff(newItems);
            this.items = new ArrayList<>(newItems);
            result.dispatchUpdatesTo(this);
        } catch (IllegalStateException e) {
            this.items = oldItems;
        }
    }

    /**
     * Login stores the holder, item and current tab on the activity, so loadMore can replay the
     * follow after sign-in. It then calls startGoogleSignIn and closes the dialog; later only
     * closes it.
     */
    public final void showLoginDialog(final lovedByTypeViewHolder holder, final TimelineLovedListItems item) {
        loginDialog.show();
        loginDialog.login().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeActivity.setLovedByViewHolder(holder);
                homeActivity.setTimelineLovedList(item);
                homeActivity.setPendingTab(homeActivity.getCurrentTab());
                homeActivity.startGoogleSignIn();
                loginDialog.dismiss();
            }
        });

        loginDialog.later().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
            }
        });
    }

    /**
     * Toggles the holder and item stored by the login prompt, while the loved-by list is on
     * screen. A sign-in from a channel page opened by a card tap leaves no follow to toggle.
     */
    public void loadMore() {
        if (homeActivity.getCurrentFragment() instanceof LovedByFragment) {
            toggleFollow(homeActivity.getLovedByViewHolder(), homeActivity.getTimelineLovedList());
        }
    }

    /**
     * Casts the activity's current fragment, and throws ClassCastException when another fragment
     * is current.
     */
    public final LovedByFragment getFragment() {
        return (LovedByFragment) homeActivity.getCurrentFragment();
    }
}
