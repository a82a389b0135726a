/*
 * Shows a conversation list in a RecyclerView, picking for each row an admin card, a user card or
 * a loading spinner. getItemViewType sorts rows by the channel's YouTube id and highlight value,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the cards. Tapping a
 * card stores that conversation's details on the HomeActivity and opens the message detail screen.
 * updateMessages swaps in a new list after diffing it against the current one by id, content and
 * count.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesChannel;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.MessagesFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SessionManager;

public class MessagesAdapter
    extends RecyclerView.Adapter {

  /**
   * The adapter's own copy of the rows, read by every bind, type and diff method. This class
   * replaces it as a whole in updateMessages and never changes it in place.
   */
  public List<MessagesListItems> messages;

  /**
   * The same object as activity, cast once so that the time and navigation methods can be called
   * on it.
   */
  public HomeActivity homeActivity;

  public Activity activity;

  /**
   * Constructor.
   *
   * @param messages messages to show
   * @param activity Activity
   */
  public MessagesAdapter (List<MessagesListItems> messages, Activity activity) {
    // With stable ids on, RecyclerView keys rows by getItemId, so each message id must be unique
    // in the list.
    setHasStableIds(true);
    // Copies the caller's list, so later changes to it reach the adapter only through
    // updateMessages.
    this.messages = new ArrayList<>(messages);
    this.activity = activity;
    // The activity passed in must be a HomeActivity; any other type throws ClassCastException
    // here.
    this.homeActivity = (HomeActivity)this.activity;
    new SessionManager(activity);
  }

  @Override
  public long getItemId(int position) {
    return messages.get(position).getId();
  }

  /**
   * Builds a diff from the current messages to newList. Rows are matched when their ids are equal,
   * and a matched row counts as unchanged only if it passes both checks in areContentsTheSame. The
   * callbacks read the messages field when DiffUtils calls them.
   */
  public final DiffUtils.DiffResult calculateDiff(final List<MessagesListItems> newList) {
    DiffUtils.DiffCallback diffCallback = new DiffUtils.DiffCallback() {
      @Override
      public int getOldListSize() {
        return messages.size();
      }

      @Override
      public int getNewListSize() {
        return newList.size();
      }

      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MessagesListItems oldItem = messages.get(oldItemPosition);
        MessagesListItems newItem = newList.get(newItemPosition);
        return oldItem.getId() == newItem.getId();
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MessagesListItems oldItem = messages.get(oldItemPosition);
        MessagesListItems newItem = newList.get(newItemPosition);
        // Content is checked before count, and a mismatch in either marks the row as changed. For
        // example, the same id with a count going from 2 to 3 returns false.
        if (oldItem.getContent() != newItem.getContent()) {
          return false;
        }
        if (oldItem.getCount() != newItem.getCount()) {
          return false;
        }

        return true;
      }
    };

    final DiffUtils.DiffResult diffResult = DiffUtils.calculateDiff(diffCallback);
    return diffResult;
  }

  public final void bindAdminViewHolder(final messagesAdminTypeViewHolder holder, int position) {
    final MessagesListItems messagesItem = messages.get(position);
    final MessagesChannel messagesChannel = messagesItem.getChannel();

    ImageRequest request = ImageLoader.with(activity).request();
    request.load(messagesChannel.getPhoto());
    ((ImageRequest) request.placeholder(R.drawable.avatar_placeholder)).into(AppUtils.imageTarget(activity, holder.ivIcon));

    holder.tvName.setText(messagesChannel.getName());

    holder.tvMessage.setText(messagesItem.getContent());

    // The time text comes from AppUtils.formatTime, given the activity's server time and the
    // message's updated time in milliseconds.
    holder.tvTime.setText(AppUtils.formatTime(homeActivity.getServerTime(), messagesItem.getUpdated().getMillisecond()));

    // The badge is hidden when count is 0 and shown otherwise. For example, a count of 4 shows the
    // badge with the text 4.
    int visibility = messagesItem.getCount() == 0 ? View.GONE : View.VISIBLE;
    holder.rlMessagesCount.setVisibility(visibility);
    // Appending an empty string turns the int into text, because TextView.setText(int) would treat
    // the number as a string resource id.
    holder.tvMessagesCount.setText(messagesItem.getCount()+"");

    // The listener is set again on every bind, so a recycled card always opens the message it
    // currently shows.
    holder.rlCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try{
          MessagesFragment messagesFragment = (MessagesFragment)homeActivity.getCurrentFragment();
          messagesFragment.onPause();
        }catch(ClassCastException e){
          // current screen is not the messages list
        }

        // Hands the conversation to homeActivity: the message id as last sync time, the channel
        // name as title, the photo as subtitle text, the channel id as message id and the YouTube
        // id as owner name. All of these are set before createDetailMessageFragment runs below.
        homeActivity.setLastSyncTime(messagesItem.getId());
        homeActivity.setMessageTitle(messagesItem.getChannel().getName());
        homeActivity.setSubtitleText(messagesItem.getChannel().getPhoto());
        homeActivity.setMessageId(messagesItem.getChannel().getId());
        homeActivity.setOwnerName(messagesItem.getChannel().getYoutubeId());

        // Records the tab, opens the detail screen and switches the toolbar. updateAdsForTab then
        // reads getCurrentTab after pushTab has run.
        homeActivity.pushTab(18, 2);
        homeActivity.navigateTo(homeActivity.createDetailMessageFragment());
        homeActivity.showDetailMessageToolbar();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
      }
    });
  }

  /**
   * Fills the card the same way as bindAdminViewHolder. Its click handler sets only the last sync
   * time, title and message id, leaving subtitle text and owner name unset.
   */
  public final void bindUserViewHolder(final messagesUserTypeViewHolder holder, final int position) {
    final MessagesListItems messagesItem = messages.get(position);
    final MessagesChannel messagesChannel = messagesItem.getChannel();

    ImageRequest request = ImageLoader.with(activity).request();
    request.load(messagesChannel.getPhoto());
    ((ImageRequest) request.placeholder(R.drawable.avatar_placeholder)).into(AppUtils.imageTarget(activity, holder.ivIcon));

    holder.tvName.setText(messagesChannel.getName());

    holder.tvMessage.setText(messagesItem.getContent());

    holder.tvTime.setText(AppUtils.formatTime(homeActivity.getServerTime(), messagesItem.getUpdated().getMillisecond()));

    int visibility = messagesItem.getCount() == 0 ? View.GONE : View.VISIBLE;
    holder.rlMessagesCount.setVisibility(visibility);
    holder.tvMessagesCount.setText(messagesItem.getCount()+"");

    holder.rlCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        try{
          MessagesFragment messagesFragment = (MessagesFragment)homeActivity.getCurrentFragment();
          messagesFragment.onPause();
        }catch(ClassCastException e){
          // current screen is not the messages list
        }

        homeActivity.setLastSyncTime(messagesItem.getId());
        homeActivity.setMessageTitle(messagesItem.getChannel().getName());
        homeActivity.setMessageId(messagesItem.getChannel().getId());

        homeActivity.pushTab(18, 2);
        homeActivity.navigateTo(homeActivity.createDetailMessageFragment());
        homeActivity.showDetailMessageToolbar();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());

      }
    });
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A row whose channel YouTube id equals LOAD, in any letter case, is the loading row (3). Any
    // other row is admin (1) when highlight is above 0 and user (2) when highlight is 0; for
    // example, highlight 2 gives 1. A negative highlight falls through to -1.
    if(!messages.get(position).getChannel().getYoutubeId().equalsIgnoreCase("LOAD")){
      if(messages.get(position).getHighlight() > 0) {
        return 1;
      }else if(messages.get(position).getHighlight() == 0){
        return 2;
      }
    }else if(messages.get(position).getChannel().getYoutubeId().equalsIgnoreCase("LOAD")){
      return 3;
    }

    return -1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Here we inflate the corresponding layout of the viewType we specified in the model.
    switch (viewType) {
      // Type 1 uses item_messages_admin, type 2 uses item_messages_user and type 3 uses item_load.
      // Each holder's constructor binds its own views.
      case 1:
        View messagesAdminTypeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_admin, parent, false);
        return new messagesAdminTypeViewHolder(messagesAdminTypeView);
      case 2:
        View messagesUserTypeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_user, parent, false);
        return new messagesUserTypeViewHolder(messagesUserTypeView);
      case 3:
        View wheelView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_load, parent, false);
        return new loadTypeViewHolder(wheelView);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Uses the type stored on the holder when it was created. Only types 1 and 2 are filled; the
    // loading row has no data to bind.
    switch (holder.getItemViewType()) {
      case 2:
        bindUserViewHolder((messagesUserTypeViewHolder)holder, position);
        break;
      case 1:
        bindAdminViewHolder((messagesAdminTypeViewHolder)holder, position);
        break;
    }
  }

  /**
   * Replaces the list and dispatches the changes.
   *
   * @param newList List of data
   */
  public void updateMessages(List<MessagesListItems> newList) {
    // The diff is taken against the old list before the swap. Swapping first would compare the new
    // list with itself. An IllegalStateException is swallowed; if it is thrown during dispatch,
    // messages goes back to the old list.
    final List<MessagesListItems> oldMessages = messages;
    try {
      final DiffUtils.DiffResult diffResult = calculateDiff(newList);

      // Takes a copy of newList, as the constructor does, so the adapter owns its list.
      messages = new ArrayList<>(newList);
      diffResult.dispatchUpdatesTo(MessagesAdapter.this);
    } catch (IllegalStateException ignored) {
      messages = oldMessages;
    }
  }

  /**
   * Holder for admin messages.
   *
   */
  public static class messagesAdminTypeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled from item_messages_admin by the ButterKnife.bind call below. The field names must
     * match the ones the binding class assigns.
     */
    public RelativeLayout rlCard;
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvMessage;
    public LinearLayout lilTime;
    public TextView tvTime;
    public RelativeLayout rlMessagesCount;
    public TextView tvMessagesCount;

    /**
     * Constructor.
     *
     * @param view view
     */
    public messagesAdminTypeViewHolder (View view) {
      super(view);

      // ButterKnife.bind finds the class named after this holder with the suffix _ViewBinding and
      // runs its constructor with this holder and view, which fills the fields above.
      ButterKnife.bind(this, view);
    }

  }

  /**
   * Holder for user messages.
   *
   */
  public static class messagesUserTypeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Same fields as the admin holder, filled from item_messages_user by its own binding class.
     */
    public RelativeLayout rlCard;
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvMessage;
    public LinearLayout lilTime;
    public TextView tvTime;
    public RelativeLayout rlMessagesCount;
    public TextView tvMessagesCount;

    /**
     * Constructor.
     *
     * @param view view
     */
    public messagesUserTypeViewHolder (View view) {
      super(view);

      // Runs MessagesAdapter$messagesUserTypeViewHolder_ViewBinding to fill the fields above.
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Holder for the loading row.
   *
   */
  public static class loadTypeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by the loading row's binding class; nothing in this adapter reads it after that.
     */
    public ProgressBar pbLoading;

    /**
     * Constructor.
     *
     * @param view view
     */
    public loadTypeViewHolder (View view) {
      super(view);

      ButterKnife.bind(this, view);
    }
  }
}
