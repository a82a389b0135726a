/*
 * Shows a message thread in a RecyclerView, placing each message on one side or the other
 * depending on whether its channel id equals the session's user id, with a highlighted variant of
 * each side and a loading row marked by a channel YouTube id of LOAD. The adapter keeps its own
 * copy of the list and uses message ids as stable ids. submitList diffs the current list against a
 * new one, swaps in a copy, dispatches the changes and then asks the current DetailMessageFragment
 * to scroll to the end if a scroll is pending. Tapping a channel icon stores that channel's name,
 * photo and id on the HomeActivity and navigates to the channel detail screen.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.DetailMessageFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SessionManager;

public class DetailMessagesAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public HomeActivity homeActivity;
    /**
     * Supplies the user id that getItemViewType compares with each message's channel id to choose
     * the side.
     */
    public SessionManager userHelper;
    public List<MessagesListItems> items;

    public DetailMessagesAdapter(List<MessagesListItems> models, Activity activity) {
        // Stable ids come from message ids through getItemId, so those ids should be distinct
        // within the list.
        setHasStableIds(true);
        this.items = new ArrayList<>(models);
        this.activity = activity;
        // Requires that the activity is a HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        this.homeActivity = (HomeActivity) this.activity;
        this.userHelper = new SessionManager(activity);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    /**
     * Diffs the adapter's current list against newItems, so it has to run before items is replaced
     * in submitList.
     */
    public final DiffUtils.DiffResult calculateDiff(final List<MessagesListItems> newItems) {
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                MessagesListItems oldItem = items.get(oldItemPosition);
                MessagesListItems newItem = newItems.get(newItemPosition);
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                MessagesListItems oldItem = items.get(oldItemPosition);
                MessagesListItems newItem = newItems.get(newItemPosition);
                // With equal ids, contents count as unchanged whenever the creation milliseconds
                // match; content, channel and highlight are not compared, so a change only in
                // those fields does not rebind the row.
                if (oldItem.getCreated().getMillisecond() != newItem.getCreated().getMillisecond())
                    return false;

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the row kind. A channel YouTube id of LOAD in any case gives 5. Otherwise, for the
        // user's own channel, highlight above 0 gives 4 and 0 gives 2; for other channels, above 0
        // gives 3 and 0 gives 1. Example: another channel with highlight 2 gives 3. A negative
        // highlight leaves -1.
        int viewHolder = -1;
        if (!items.get(position).getChannel().getYoutubeId().equalsIgnoreCase("LOAD")) {
            if (items.get(position).getChannel().getId() == userHelper.getUserId()) {
                if (items.get(position).getHighlight() > 0) viewHolder = 4;
                else if (items.get(position).getHighlight() == 0) viewHolder = 2;
            } else {
                if (items.get(position).getHighlight() > 0) viewHolder = 3;
                else if (items.get(position).getHighlight() == 0) viewHolder = 1;
            }
        } else if (items.get(position).getChannel().getYoutubeId().equalsIgnoreCase("LOAD"))
            viewHolder = 5;
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Kinds 1 and 3 inflate the two channel layouts into the left holder, kinds 2 and 4 the
        // two owner layouts into the right holder, and kind 5 the loading layout.
        switch (viewType) {
            case 1:
                View viewMessageOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_channel_one, parent, false);
                viewHolder = new messagesLeftTypeViewHolder(viewMessageOne);
                break;
            case 2:
                View viewMessageTwo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_owner_one, parent, false);
                viewHolder = new messagesRightTypeViewHolder(viewMessageTwo);
                break;
            case 3:
                View viewNewMessageOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_channel_two, parent, false);
                viewHolder = new messagesLeftTypeViewHolder(viewNewMessageOne);
                break;
            case 4:
                View viewNewMessageTwo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_owner_two, parent, false);
                viewHolder = new messagesRightTypeViewHolder(viewNewMessageTwo);
                break;
            case 5:
                View viewLoad = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                viewHolder = new loadTypeViewHolder(viewLoad);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only message rows are filled; the loading row of kind 5 has nothing to bind.
        switch (holder.getItemViewType()){
            case 1:
                bindLeftMessageHolder((messagesLeftTypeViewHolder) holder, position);
                break;
            case 2:
                bindRightMessageHolder((messagesRightTypeViewHolder) holder, position);
                break;
            case 3:
                bindLeftMessageHolder((messagesLeftTypeViewHolder) holder, position);
                break;
            case 4:
                bindRightMessageHolder((messagesRightTypeViewHolder) holder, position);
                break;
        }
    }

    /**
     * Same order as the diff helper requires: diff against the old list, swap in a copy, then
     * dispatch. An IllegalStateException from these steps or from the scroll request puts the old
     * list back.
     */
    public void submitList(List<MessagesListItems> models) {
        List<MessagesListItems> oldItems = this.items;
        try {
            DiffUtils.DiffResult result = calculateDiff(models);
            this.items = new ArrayList<>(models);
            result.dispatchUpdatesTo(this);

            // The scroll request runs after dispatch so the new rows are already known to
            // RecyclerView. When the current fragment is not a DetailMessageFragment, the
            // ClassCastException is swallowed and no scroll is requested.
            try{
                ((DetailMessageFragment) homeActivity.getCurrentFragment()).scrollToEndIfPending();
            }catch (ClassCastException e){
            }

        }catch (IllegalStateException e){
            // tangkap pengecualian
            this.items = oldItems;
        }

    }

    /**
     * Pauses the current DetailMessageFragment, then stores the channel's name, photo and YouTube
     * id on the home activity before the channel detail fragment is created. The tab is pushed
     * before navigating, so updateAdsForTab reads the tab that pushTab left.
     */
    public final void openMessageDetail(MessagesListItems messages) {
        ((DetailMessageFragment)homeActivity.getCurrentFragment()).onPause();
        homeActivity.setChannelTitle(messages.getChannel().getName());
        homeActivity.setChannelThumbnail(messages.getChannel().getPhoto());
        homeActivity.setChannelId(messages.getChannel().getYoutubeId());
        // push tab
        homeActivity.pushTab(27,2);
        homeActivity.navigateTo(homeActivity.createChannelDetailFragment());
        // update toolbar
        homeActivity.hideToolbarForChannelDetail();
        // update ads
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }


    /**
     * Fills a left-side holder from the message at position; the listeners capture this message,
     * so taps act on the entry that was bound.
     */
    public final void bindLeftMessageHolder(final messagesLeftTypeViewHolder holder, int position){
        final MessagesListItems item = items.get(position);

        // The channel photo is requested as a bitmap with default_channel as placeholder and
        // delivered into a target that AppUtils builds around the icon view.
        ImageRequest req = ImageLoader.with(activity).asBitmap();
        req.load(item.getChannel().getPhoto());
        ImageRequest imgReq = req.placeholder(R.drawable.default_channel);
        imgReq.into(AppUtils.createTarget(activity, holder.ivIcon));

        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMessageDetail(item);
            }
        });

        holder.tvMessage.setText(item.getContent());

        // timeAgo gives a relative label for the creation time; when it is "yesterday" in any case
        // that label is shown alone, otherwise formatTime combines the millisecond value with the
        // label.
        String dateRet = AppUtils.timeAgo(item.getCreated().getMillisecond());
        if (dateRet.equalsIgnoreCase("yesterday"))
            holder.tvTime.setText(dateRet);
        else
            holder.tvTime.setText(AppUtils.formatTime(Long.valueOf(item.getCreated().getMillisecond()), dateRet));

        // Android marks a view clickable when a click listener is set, so the card takes taps even
        // though this listener does nothing.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Fills a right-side holder the same way as bindLeftMessageHolder: photo with placeholder,
     * icon tap opening the channel, message text, and the time label rule for "yesterday".
     */
    public final void bindRightMessageHolder(final messagesRightTypeViewHolder holder, int position){
        final MessagesListItems item = items.get(position);
        ImageRequest req = ImageLoader.with(activity).asBitmap();
        req.load(item.getChannel().getPhoto());
        ImageRequest imgReq = req.placeholder(R.drawable.default_channel);
        imgReq.into(AppUtils.createTarget(activity, holder.ivIcon));

        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMessageDetail(item);
            }
        });

        holder.tvMessage.setText(item.getContent());

        String dateRet = AppUtils.timeAgo(item.getCreated().getMillisecond());

        if (dateRet.equalsIgnoreCase("yesterday"))
            holder.tvTime.setText(dateRet);
        else
            holder.tvTime.setText(AppUtils.formatTime(Long.valueOf(item.getCreated().getMillisecond()), dateRet));

        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Holder for the loading row; pbLoading is set when ButterKnife.bind runs in the constructor.
     */
    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pbLoading;

        public loadTypeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for messages from other channels, view types 1 and 3; its views are assigned by
     * ButterKnife.bind.
     */
    public static class messagesLeftTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlCard;
        public ImageView ivIcon;
        public TextView tvMessage;
        public TextView tvTime;

        public messagesLeftTypeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for messages from the session user's own channel, view types 2 and 4; its views are
     * assigned by ButterKnife.bind.
     */
    public static class messagesRightTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlCard;
        public ImageView ivIcon;
        public TextView tvMessage;
        public TextView tvTime;

        public messagesRightTypeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
