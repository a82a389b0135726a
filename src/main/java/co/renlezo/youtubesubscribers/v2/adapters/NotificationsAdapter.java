/*
 * Shows notifications in a RecyclerView, with a spinner row for any item whose message is LOAD.
 * The adapter keeps its own copy of the list. updateItems diffs a new list against that copy by id
 * and open flag, swaps the copy in and dispatches the changes. Binding a content row shows the
 * sender's avatar and name, the message and a formatted time. A click routes by the item's type to
 * a post or channel detail screen through HomeActivity, then tells the NotificationsFragment that
 * the notification was opened.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.notification.NotificationItems;
import co.renlezo.youtubesubscribers.models.sepuluh.notification.NotificationSender;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.NotificationsFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SessionManager;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned copy that every position lookup indexes into. Only the constructor and
     * updateItems assign it.
     */
    private List<NotificationItems> items;
    /**
     * Same object as activity, cast once so the navigation calls need no casts.
     */
    private HomeActivity homeActivity;
    private Activity activity;

    public NotificationsAdapter(List<NotificationItems> items, Activity activity) {
        // RecyclerView only accepts this before an observer is registered, so it is set in the
        // constructor. Each id comes from getItemId.
        setHasStableIds(true);
        // Copied, so later edits to the caller's list do not change the rows until updateItems is
        // called.
        this.items = new ArrayList<>(items);
        this.activity = activity;
        // Throws ClassCastException unless the activity passed in is a HomeActivity.
        homeActivity = (HomeActivity) this.activity;
        new SessionManager(activity);
    }

    @Override
    public long getItemId(int position) {
        // The notification's id is the stable id, so ids must differ between items.
        return items.get(position).getId();
    }

    /**
     * Holder for a content row. Its view fields are filled by ButterKnife.bind through the
     * matching _ViewBinding class.
     */
    public static class notificationTypeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCard;
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvMessage;
        public LinearLayout lilTime;
        public TextView tvTime;
        public ImageView ivTimeIsOpen;

        public notificationTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the LOAD row. Nothing is bound to it after creation.
     */
    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar pbLoading;

        public loadTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The diff is computed while the field still holds the old list. Replacing the field first
     * would compare the new list with itself and dispatch no changes. If putItems throws
     * IllegalStateException, the old list stays. If the dispatch throws, the old list is put back.
     */
    public void updateItems(List<NotificationItems> items) {
        List<NotificationItems> oldItems = this.items;
        try {

            DiffUtils.DiffResult diffResult = putItems(items);
            this.items = new ArrayList<>(items);
            diffResult.dispatchUpdatesTo(NotificationsAdapter.this);

        } catch (IllegalStateException exception) { this.items = oldItems; }
    }

    /**
     * Builds the diff between the items field, read as the old list, and newData. Rows match by
     * id. A matched row counts as changed only when its open flag differs, so a new message text
     * with the same open value is not rebound. Example: id 7 going from open 0 to open 1 is
     * redrawn, and bindNotification then hides its marker.
     */
    private DiffUtils.DiffResult putItems(final List<NotificationItems> newData) {
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {

            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newData.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                final NotificationItems oldItem = items.get(oldPosition);
                final NotificationItems newItem = newData.get(newPosition);
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                final NotificationItems oldItem = items.get(oldPosition);
                final NotificationItems newItem = newData.get(newPosition);

                return oldItem.getOpen() == newItem.getOpen();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A message of LOAD in any letter case (load, Load) marks the spinner row. Every other
        // message is a content row. The values 1 and 2 must match the cases in onCreateViewHolder
        // and onBindViewHolder.
        if (!items.get(position).getMessage().equalsIgnoreCase("LOAD")) {
            return 1; //content
        }

        if (items.get(position).getMessage().equalsIgnoreCase("LOAD")) {
            return 2; //loading
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                // attachToRoot is false because RecyclerView attaches rows itself, while the
                // parent still supplies the layout params.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
                return new notificationTypeViewHolder(view);
            }

            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                return new loadTypeViewHolder(view);
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content rows take data. A LOAD row is left as inflated.
        switch (holder.getItemViewType()) {
            case 1: {
                notificationTypeViewHolder viewHolder = (notificationTypeViewHolder) holder;
                bindNotification(viewHolder, position);
                break;
            }

        }
    }

    /**
     * Fills a content row from the item at position. The click listener captures that item, and
     * each bind replaces the listener, so a recycled holder always acts on its current item.
     */
    private void bindNotification(notificationTypeViewHolder vh, int position) {
        final NotificationItems item = items.get(position);
        final NotificationSender sender = item.getSender();

        // Loads the sender's photo as a bitmap, shows the placeholder until it arrives, and draws
        // it into a circular target on ivIcon.
        ImageRequest request = ImageLoader.with(activity).asBitmap();
        request.load(sender.getPhoto());
        ((ImageRequest) request.placeholder(R.drawable.avatar_placeholder)).into(AppUtils.circleImageTarget(activity, vh.ivIcon));
        vh.tvName.setText(sender.getName());
        vh.tvMessage.setText(item.getMessage());
        // The visibility starts at VISIBLE and is set on every bind, so a recycled holder that
        // last showed an opened item does not keep the marker hidden. An open value of 1 hides it;
        // any other value, such as 0, shows it.
        int timeIsOpenVisibility = View.VISIBLE;
        // The time is measured from homeActivity.getServerTime() and the item's creation time in
        // milliseconds, not from the device clock.
        vh.tvTime.setText(AppUtils.formatTime(homeActivity.getServerTime(), item.getCreated().getMillisecond()));
        if (item.getOpen() == 1) {
            timeIsOpenVisibility = View.GONE;
        }
        vh.ivTimeIsOpen.setVisibility(timeIsOpenVisibility);

        vh.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(item.getType(), item);
            }
        });
    }

    /**
     * Routes by type. channel_followed and channel_visit open the sender's channel; post_loved and
     * post_comment open the post. Any other type returns before the fragment is told, so that
     * notification is neither opened nor marked. The fragment is read before openPost or
     * openChannel call navigateTo, so it is the one that was current when the row was clicked.
     */
    private void handleClick(String type, final NotificationItems item) {
        final Fragment fragment = homeActivity.getCurrentFragment();

        switch (type) {
            case "channel_followed":
                openChannel(item);
                break;

            case "post_loved": {
                openPost(item);
                break;
            }

            case "post_comment": {
                openPost(item);
                break;
            }

            case "channel_visit": {
                openChannel(item);
                break;
            }

            default:
                return;
        }
        // Runs only after navigation, and needs the fragment current at click time to be a
        // NotificationsFragment.
        NotificationsFragment frg = (NotificationsFragment) fragment;
        frg.openNotification(item.getId());
    }

    /**
     * For posts, the post id goes to setTimelineOffset, which the detail screen reads. The ads
     * update reads getCurrentTab after pushTab and navigateTo have run.
     */
    private void openPost(NotificationItems item) {
        NotificationsFragment fragment = (NotificationsFragment) homeActivity.getCurrentFragment();
        fragment.onPause();
        homeActivity.setTimelineOffset(item.getPostId());
        homeActivity.pushTab(14, 2);
        homeActivity.navigateTo(homeActivity.createTimelineDetailFragment());
        homeActivity.showTimelineDetailToolbar();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    /**
     * Pauses the current NotificationsFragment, then stores the sender's name, photo and YouTube
     * id on the activity before the channel detail fragment is created and shown. As in openPost,
     * the ads update reads the tab only after pushTab has run.
     */
    private void openChannel(NotificationItems item) {
        final NotificationsFragment fragment = (NotificationsFragment) homeActivity.getCurrentFragment();
        fragment.onPause();
        homeActivity.setChannelTitle(item.getSender().getName());
        homeActivity.setChannelThumbnail(item.getSender().getPhoto());
        homeActivity.setChannelId(item.getSender().getYoutube_id());
        homeActivity.pushTab(15, 2);
        homeActivity.navigateTo(homeActivity.createChannelDetailFragment());
        homeActivity.hideToolbarForChannelDetail();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

}
