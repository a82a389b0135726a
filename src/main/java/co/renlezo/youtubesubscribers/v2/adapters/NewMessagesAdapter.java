/*
 * Lists channels that a new conversation can be started with, showing a channel card per row or a
 * loading spinner for a row whose YouTube id is LOAD. The adapter keeps its own copy of the
 * channels, builds a card for each one, and on a tap calls openChannel. openChannel drops this
 * screen from the history and opens the message detail screen through the HomeActivity.
 * updateChannels diffs a new list against the current one by id and name and then swaps it in.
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
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SessionManager;

public class NewMessagesAdapter
    extends RecyclerView.Adapter {

  /**
   * The adapter's copy of the rows; updateChannels replaces it as a whole, and the other methods
   * only read it.
   */
  public List<MessagesChannel> channels;

  public HomeActivity homeActivity;

  public Activity activity;

  /**
   * Constructor.
   *
   * @param channels channels to show
   * @param activity Activity
   */
  public NewMessagesAdapter (List<MessagesChannel> channels, Activity activity) {
    // Stable ids key each row by channel id, so the ids must be unique within the list.
    setHasStableIds(true);
    this.channels = new ArrayList<>(channels);
    this.activity = activity;
    // A ClassCastException is thrown here unless the activity is a HomeActivity.
    this.homeActivity = (HomeActivity)this.activity;
    new SessionManager(activity);
  }

  @Override
  public long getItemId(int position) {
    return channels.get(position).getId();
  }

  /**
   * Diffs the current channels against newList, matching rows whose ids are equal. The callbacks
   * read the channels field when DiffUtils invokes them, so this must run before channels is
   * reassigned.
   */
  public final DiffUtils.DiffResult calculateDiff(final List<MessagesChannel> newList) {
    DiffUtils.DiffCallback diffCallback = new DiffUtils.DiffCallback() {
      @Override
      public int getOldListSize() {
        return channels.size();
      }

      @Override
      public int getNewListSize() {
        return newList.size();
      }

      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MessagesChannel oldItem = channels.get(oldItemPosition);
        MessagesChannel newItem = newList.get(newItemPosition);
        return oldItem.getId() == newItem.getId();
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MessagesChannel oldItem = channels.get(oldItemPosition);
        MessagesChannel newItem = newList.get(newItemPosition);
        // Only the name is compared, so a matched row whose photo alone differs still returns true
        // here.
        if (oldItem.getName() != newItem.getName()) {
          return false;
        }
        return true;
      }
    };

    final DiffUtils.DiffResult diffResult = DiffUtils.calculateDiff(diffCallback);
    return diffResult;
  }

  /**
   * Drops the top tab and screen (this new-message list) before pushing the detail tab, so the
   * conversation replaces it in the history. Last sync time is 0 here, where MessagesAdapter
   * passes a message id.
   */
  public final void openChannel(final MessagesChannel messagesChannel) {

    // removeTab receives the back stack's top index and popFragment the last fragment index, both
    // read at call time, before anything new is pushed.
    homeActivity.removeTab(homeActivity.getBackStackTopIndex());
    homeActivity.popFragment(homeActivity.getLastFragmentIndex());

    homeActivity.setLastSyncTime(0);
    homeActivity.setMessageTitle(messagesChannel.getName());
    homeActivity.setMessageId(messagesChannel.getId());

    homeActivity.pushTab(18, 2);
    homeActivity.navigateTo(homeActivity.createDetailMessageFragment());
    homeActivity.showDetailMessageToolbar();
    homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
  }

  public final void bindUserViewHolder(final messagesUserTypeViewHolder holder, int position) {
    final MessagesChannel messagesItem = channels.get(position);
    // Each row is itself the channel, so both names refer to the same object.
    final MessagesChannel messagesChannel = messagesItem;

    ImageRequest request = ImageLoader.with(activity).request();
    request.load(messagesChannel.getPhoto());
    ((ImageRequest) request.placeholder(R.drawable.avatar_placeholder)).into(AppUtils.imageTarget(activity, holder.ivIcon));

    holder.tvName.setText(messagesChannel.getName());

    // Both the start area and the whole card call openChannel with the same channel; the listeners
    // are set on each bind, so a recycled row opens its current channel.
    holder.lilStart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openChannel(messagesChannel);
      }
    });

    holder.rlCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openChannel(messagesChannel);
      }
    });
  }

  @Override
  public int getItemCount() {
    return channels.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A YouTube id equal to LOAD, in any letter case, gives type 3, and every other id gives type
    // 2, e.g. LOAD or load gives 3 and any channel id gives 2.
    if(!channels.get(position).getYoutubeId().equalsIgnoreCase("LOAD")){
      return 2;
    }else if(channels.get(position).getYoutubeId().equalsIgnoreCase("LOAD")){
      return 3;
    }

    return -1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Here we inflate the corresponding layout of the viewType we specified in the model.
    switch (viewType) {
      case 1:
        View mailBoxAdminType = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_notification, parent, false);
        return new messagesUserTypeViewHolder(mailBoxAdminType);
      // Type 2 inflates item_new_message and type 3 inflates item_load, each bound in its holder's
      // constructor.
      case 2:
        View mailBoxUserType = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_new_message, parent, false);
        return new messagesUserTypeViewHolder(mailBoxUserType);
      case 3:
        View wheelView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_load, parent, false);
        return new loadTypeViewHolder(wheelView);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only type 2 rows receive data; the loading row has nothing to fill.
    switch (holder.getItemViewType()) {
      case 2:
        bindUserViewHolder((messagesUserTypeViewHolder)holder, position);
        break;
    }
  }

  /**
   * Replaces the list and dispatches the changes.
   *
   * @param newList List of data
   */
  public void updateChannels(List<MessagesChannel> newList) {
    // The diff is taken against the old list before the swap. An IllegalStateException is
    // swallowed; if it is thrown during dispatch, channels goes back to the old list.
    final List<MessagesChannel> oldChannels = channels;
    try {
      final DiffUtils.DiffResult diffResult = calculateDiff(newList);

      // Copies newList so the adapter keeps its own list, as in the constructor.
      channels = new ArrayList<>(newList);
      diffResult.dispatchUpdatesTo(NewMessagesAdapter.this);
    } catch (
        IllegalStateException ignored) {
      channels = oldChannels;
    }
  }

  /**
   * Holder for a channel.
   *
   */
  public static class messagesUserTypeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields filled by NewMessagesAdapter$messagesUserTypeViewHolder_ViewBinding when
     * ButterKnife.bind runs below.
     */
    public RelativeLayout rlCard;
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvStatus;
    public LinearLayout lilStart;

    /**
     * Constructor.
     *
     * @param view view
     */
    public messagesUserTypeViewHolder (View view) {
      super(view);

      // ButterKnife.bind looks up the class named after this holder plus _ViewBinding and calls
      // its constructor with this holder and view.
      ButterKnife.bind(this, view);
    }

  }

  /**
   * Holder for the loading row.
   *
   */
  public static class loadTypeViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar pbLoading;

    /**
     * Constructor.
     *
     * @param view view
     */
    public loadTypeViewHolder (View view) {
      super(view);

      // Runs NewMessagesAdapter$loadTypeViewHolder_ViewBinding, which sets pbLoading.
      ButterKnife.bind(this, view);
    }
  }
}
