/*
 * Shows a chat feed in a RecyclerView as one list of ChatboxModel rows, drawn as a header, a post
 * or an ad depending on each row's time value and whether it carries an ad view. The header holder
 * is stored in headerHolder when it binds, and the search, login-state, avatar and keyboard
 * helpers all read that field, so they need the header to have been bound first. Tapping the loved
 * button updates the icon and count at once, then runs three database steps in turn: the post's
 * loved_by entry, the user's loved list, and the loved base. Each step starts from the previous
 * step's completion callback. Channel taps go through a click counter stored in SessionManager,
 * which sometimes shows an interstitial ad; the ad's close callback opens the link saved in query.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChatboxModel;
import co.renlezo.youtubesubscribers.models.databases.UserModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogConfirmationRemove;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChatboxBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChatboxUser;
import co.renlezo.youtubesubscribers.models.firebase.FireDataHistoryBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataLovedBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataLovedUser;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link RecyclerView} adapter holding different layout types returned from
 * {@link #getItemViewType(int)}.
 */

public class ChatboxAdapter extends RecyclerView.Adapter {

    /**
     * Copied on construction and replaced as a whole in updateItems; every bind reads it by
     * adapter position, and getItemId reads each row's time.
     */
    public List<ChatboxModel> items;
    /**
     * Cast from the constructor's context, so the constructor throws ClassCastException unless
     * that context is a MainActivity.
     */
    public MainActivity activity;
    public Context context;
    public SessionManager session;
    public UserModel user;
    public DialogLogin loginDialog;
    public DialogConfirmationRemove removeDialog;

    /**
     * Comes from the activity; the listener set in the constructor reloads it after each close, so
     * the next show has an ad ready.
     */
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    /**
     * Holds the channel id from the latest submitQuery; onAdClosed reads it to open the link once
     * the ad is dismissed. It starts as an empty string.
     */
    public String query;

    /**
     * Set only in bindHeaderHolder. setLoggedIn, initTransitions, loadHeaderAvatar,
     * clearSearchField, hideKeyboard and the editor listener all dereference it, so calling them
     * before the header binds throws NullPointerException.
     */
    public ChatboxAdapter.HeaderViewHolder headerHolder;
    /**
     * Rebuilt by initTransitions on every setLoggedIn call, because its Scale and Fade target the
     * postContainer of the current headerHolder.
     */
    public TransitionSet transition;

    public ChatboxAdapter(List<ChatboxModel> items, Context context) {
        // Stable ids must be switched on before the adapter is attached; getItemId supplies each
        // row's time as its id.
        this.setHasStableIds(true);
        this.items = new ArrayList<>(items);
        this.context = context;
        this.session = new SessionManager(context);
        this.activity = (MainActivity) context;
        this.user = activity.getUserModel();
        this.loginDialog = new DialogLogin(context);
        this.removeDialog = new DialogConfirmationRemove(context);

        this.adRequest = new AdRequest.Builder().build();
        this.interstitialAd = activity.getInterstitial();
        this.query = "";

        // The first ad loads right away. On close, the listener loads the next ad and then opens
        // the link for the query saved by the last submitQuery.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(adRequest);
                openLink(query);
            }
        });
    }

    /**
     * Holds the views of one post row. Bind-time listeners are stored on these views, so a
     * recycled holder keeps old listeners until it is bound again.
     */
    public static class ChatboxViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemContainer;
        public ImageView avatarImage;
        public ImageView ownerIcon;
        public LinearLayout actionLayout;
        public TextView nameText, timeText;
        public TextView postText;
        public RelativeLayout channelLayout;
        public RelativeLayout lovedButton;
        public ImageView lovedIcon;
        public TextView lovedCountText;
        public RelativeLayout commentButton;
        public TextView commentCountText;

        public ChatboxViewHolder(View r) {
            super(r);

            itemContainer = (RelativeLayout) r.findViewById(R.id.chatbox_item_container);
            avatarImage = (ImageView) r.findViewById(R.id.chatbox_item_avatar);
            ownerIcon = (ImageView) r.findViewById(R.id.chatbox_item_owner_icon);

            actionLayout = (LinearLayout) r.findViewById(R.id.chatbox_item_action_layout);
            nameText = (TextView) r.findViewById(R.id.chatbox_item_name_text);
            timeText = (TextView) r.findViewById(R.id.chatbox_item_time_text);
            postText = (TextView) r.findViewById(R.id.chatbox_item_post_text);
            channelLayout = (RelativeLayout) r.findViewById(R.id.chatbox_item_channel_layout);
            lovedButton = (RelativeLayout) r.findViewById(R.id.chatbox_item_loved_button);
            lovedIcon = (ImageView) r.findViewById(R.id.chatbox_item_loved_icon);
            lovedCountText = (TextView) r.findViewById(R.id.chatbox_item_loved_count);

            commentButton = (RelativeLayout) r.findViewById(R.id.chatbox_item_comment_button);
            ImageView commentIcon = (ImageView) r.findViewById(R.id.chatbox_item_comment_icon);
            commentCountText = (TextView) r.findViewById(R.id.chatbox_item_comment_count);

        }
    }

    /**
     * Holds the header row's views. The avatar uses the same view id as a post row's avatar,
     * looked up inside the header layout.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout loginPrompt;
        public RelativeLayout headerContent;
        public RelativeLayout postContainer;
        public ImageView avatarImage;
        public EditText searchInput;

        public HeaderViewHolder(View r) {
            super(r);

            loginPrompt = (RelativeLayout) r.findViewById(R.id.home_header_login_prompt);
            headerContent = (RelativeLayout) r.findViewById(R.id.chatbox_header_content);
            RelativeLayout headerLayout = (RelativeLayout) r.findViewById(R.id.chatbox_header_layout);
            postContainer = (RelativeLayout) r.findViewById(R.id.chatbox_header_post_container);
            avatarImage = (ImageView) r.findViewById(R.id.chatbox_item_avatar);
            searchInput = (EditText) r.findViewById(R.id.chatbox_header_search_input);
        }
    }

    /**
     * Holds a container into which bindAdHolder moves the ad view kept on the model.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout adContainer;

        public AdViewHolder(View r) {
            super(r);

            adContainer = (RelativeLayout) r.findViewById(R.id.app_home_ad_container);
        }
    }

    /**
     * The row's time is its id, and areItemsTheSame uses the same value, so two rows with equal
     * times count as one item.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).getTime();
    }

    /**
     * Compares the current items against newList. Rows match on time and count as unchanged when
     * the post text is equal, so a change only to counts or name does not rebind the row. It must
     * run while items still holds the old list.
     */
    public final DiffUtils.DiffResult computeDiff(final List<ChatboxModel> newList) {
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
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                ChatboxModel oldItem = items.get(oldItemPosition);
                ChatboxModel newItem = newList.get(newItemPosition);
                return oldItem.getPost().equals(newItem.getPost());
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                ChatboxModel oldItem = items.get(oldItemPosition);
                ChatboxModel newItem = newList.get(newItemPosition);
                return oldItem.getTime() == newItem.getTime();
            }
        });
    }

    // Update all items in adapter
    public void updateItems(List<ChatboxModel> list) {
        // The order matters: the diff is computed against the old list, then the list is swapped,
        // then updates are sent. Swapping first would compare the new list with itself and report
        // no changes.
        DiffUtils.DiffResult result = computeDiff(list);
        items = new ArrayList<>(list);
        result.dispatchUpdatesTo(this);
    }

    // Update user model
    public void setUser(UserModel user) {
        // Rows already on screen are not rebound; the new user is used on the next bind and in
        // later click handlers.
        this.user = user;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Time above zero gives 3 when the row carries an ad view and 2 otherwise; time zero gives 1
     * for the header. For example, a row with time 1200 and no ad view gives 2. A negative time
     * gives -1, a type onCreateViewHolder has no case for.
     */
    @Override
    public int getItemViewType(int position) {

        long time = items.get(position).getTime();
        ChatboxModel item = items.get(position);
        if (time > 0) {
            if (item.getNativeExpressAdView() != null) {
                return 3;
            }
            return 2;
        } else if (item.getTime() == 0) {
            return 1;
        }

        return -1;
    }

    /**
     * Inflates the layout for types 1, 2 and 3 and wraps it in the matching holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatbox_header, parent, false);
                return new ChatboxAdapter.HeaderViewHolder(view);

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatbox_item, parent, false);
                return new ChatboxAdapter.ChatboxViewHolder(view);

            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_ad_container, parent, false);
                return new ChatboxAdapter.AdViewHolder(view);

        }

        // Reached only for a view type other than 1, 2 or 3.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's own type, so each cast matches the class that
        // onCreateViewHolder created for that type.
        switch (holder.getItemViewType()) {
            case 1:
                bindHeaderHolder((ChatboxAdapter.HeaderViewHolder) holder, position);
                break;

            case 2:
                bindChatboxHolder((ChatboxAdapter.ChatboxViewHolder) holder, position);
                break;

            case 3:
                bindAdHolder((ChatboxAdapter.AdViewHolder) holder, position);
                break;
        }

    }

    /**
     * Saves the holder as headerHolder before anything else, because setLoggedIn reads that field.
     * Only the logged-in state is applied here; when logged out, the prompt and post container
     * keep whatever visibility they already show.
     */
    public final void bindHeaderHolder(final ChatboxAdapter.HeaderViewHolder holder, int position) {

        final ChatboxModel model = items.get(position);

        headerHolder = holder;

        if (session.isLoggedIn()) {

            ImageRequest request = ImageLoader.with(context).request();
            request.load(user.getImg_url());
            request.placeholder(R.drawable.ic_account_circle_white_24dp)
                    .into(AppUtils.avatarTarget(context, holder.avatarImage));

            // Set login state
            setLoggedIn(true);

        }

        // Handle search
        holder.searchInput.setOnEditorActionListener(createEditorActionListener());
        // The send action matches the check in createEditorActionListener; any other editor action
        // is not consumed there.
        holder.searchInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        holder.searchInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Show cursor on click
        holder.searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideKeyboard hides the cursor, so a tap on the field brings it back.
                if (!holder.searchInput.isCursorVisible()) {
                    holder.searchInput.setCursorVisible(true);
                }
            }
        });

        // Each tap shows the dialog and attaches fresh listeners to its login and later buttons,
        // replacing those set by earlier taps.
        holder.loginPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loginDialog.show();
                loginDialog.login().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pending flag is set before signIn starts, and the dialog closes
                        // right after.
                        activity.setPendingUnfollowFlag(true);
                        activity.signIn();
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
        });

    }

    /**
     * Reads the text from headerHolder rather than from the TextView argument, so it always acts
     * on the header bound last. Blank or whitespace-only text shows a toast. Other text is
     * trimmed, has URLs removed, and goes to submitSearch. The send action returns true so the
     * event is consumed; other actions return false.
     */
    public final TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                boolean consume = false;

                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    if (!headerHolder.searchInput.getText().toString().trim().equalsIgnoreCase("")) {
                        String query = headerHolder.searchInput.getText().toString().trim();
                        query = removeUrls(query);
                        submitSearch(query);
                    } else {
                        Toast.makeText(activity, "Type something...", Toast.LENGTH_SHORT).show();
                    }
                    consume = true;
                }

                return consume;
            }
        };
    }

    /**
     * Makes the container visible first, because a holder recycled from a row that did not exist
     * may still be hidden. A row that does not exist is hidden and returns early, so its old
     * listeners stay on the views.
     */
    public final void bindChatboxHolder(final ChatboxAdapter.ChatboxViewHolder holder, int position) {

        final ChatboxModel model = items.get(position);

        // Show item container
        holder.itemContainer.setVisibility(View.VISIBLE);

        // Check existence
        if (!model.isExist()) {
            holder.itemContainer.setVisibility(View.GONE);
            return;
        }

        // Hide owner icon
        holder.ownerIcon.setVisibility(View.GONE);
        // The owner icon and delete click are cleared first, so a holder recycled from one of the
        // user's own posts does not keep the delete action on someone else's post.
        holder.actionLayout.setClickable(false);
        holder.actionLayout.setOnClickListener(null);

        // Set loved & comment counter
        holder.lovedCountText.setText(AppUtils.formatCount(Double.parseDouble(model.getLovedCount())));
        holder.commentCountText.setText(AppUtils.formatCount(Double.parseDouble(model.getCommentCount())));

        // The owner check compares trimmed channel ids, ignoring case. The loved icon is only
        // refreshed when logged in, and that refresh finishes asynchronously.
        if (session.isLoggedIn()) {

            // Check for chatbox owner
            if (user.getChannel_id().trim()
                    .equalsIgnoreCase(model.getChannelId().trim())) {

                // Show owner icon
                holder.ownerIcon.setVisibility(View.VISIBLE);
                holder.actionLayout.setClickable(true);
                holder.actionLayout.setOnClickListener(new DeleteClickListener(this, holder, model));

            }

            refreshLovedIcon(holder, model);
        }

        // AVATAR IMAGE
        ImageRequest request = ImageLoader.with(context).request();
        // The post's icon loads into the avatar, with the account placeholder shown until it
        // arrives or if it fails.
        request.load(model.getIcon());
        request.placeholder(R.drawable.ic_account_circle_white_24dp)
                .into(AppUtils.avatarTarget(context, holder.avatarImage));

        // TIME STAMP
        String timestamp = AppUtils.formatTime(0L, model.getTime());

        // SET DATA TO VIEWS
        holder.nameText.setText(model.getName());
        holder.timeText.setText(timestamp);
        holder.postText.setText(model.getPost());

        // Loved button click handler
        holder.lovedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (session.isLoggedIn()) {

                    // Prepare loved to base
                    toggleLoveCount(holder);
                    // toggleLoveCount disables the button, and a disabled view gets no clicks, so
                    // a second tap cannot start another chain before toggleLovedBase re-enables
                    // it.
                    toggleChatboxLove(holder, model);

                } else {
                    loginDialog.show();
                    loginDialog.login().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.setPendingUnfollowFlag(true);
                            activity.signIn();
                            loginDialog.dismiss();
                        }
                    });
                    loginDialog.later().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginDialog.dismiss();
                        }
                    });
                }
            }
        });

        // Comment button click handler
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The post key becomes the search query and the current state is saved as the last
                // tab before the state switch, so the saved tab is the one being left.
                activity.setSearchQuery(model.getKey());
                activity.setLastTab(activity.getState());
                activity.switchState(6);
                activity.pushFragment(new ChatboxFragment());
            }
        });

        // Open channel link
        holder.channelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the click counter, so this tap may show an interstitial before the
                // channel link opens.
                submitQuery(model.getChannelId());
            }
        });

        // Navigate to {@link ChannelFragment}
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setPendingTitle(model.getName());
                activity.setPageUrl(model.getIcon());
                activity.setLastTab(activity.getState());
                activity.setShowBackButtonFlag(false);
                activity.switchState(0);
                activity.setPageTitle(model.getChannelId());
                activity.pushFragment(new ChannelFragment());
            }
        });

    }

    /**
     * The ad view belongs to the model, not the holder, and can move between holders. A view can
     * have only one parent, so it is taken off its old parent before addView, which would
     * otherwise throw IllegalStateException. The container is emptied first so a recycled
     * container does not keep another ad. Each bind loads a new ad.
     */
    public final void bindAdHolder(AdViewHolder holder, int position) {

        ChatboxModel item = items.get(position);
        if (items.get(position).getNativeExpressAdView() != null) {

            // Get ad view
            ViewGroup viewGroup = items.get(position).getNativeExpressAdView();

            // Remove view from parents
            holder.adContainer.removeAllViews();
            if (viewGroup.getParent() != null) {
                ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
            }

            // Load ad
            item.getNativeExpressAdView().loadAd(new AdRequest.Builder().build());

            // Add ad to container
            holder.adContainer.addView(viewGroup);
        }
    }

    public void setLoggedIn(boolean isLoggedIn) {

        // The transition is rebuilt first so its Scale and Fade target the current header's post
        // container.
        initTransitions();

        // Start transition animation
        TransitionHelper.beginDelayedTransition(headerHolder.headerContent, transition);

        headerHolder.loginPrompt.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        headerHolder.postContainer.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        headerHolder.searchInput.setHint(isLoggedIn
                ? context.getString(R.string.chatbox_header_hint_login)
                : context.getString(R.string.chatbox_header_hint));
    }

    /**
     * Reads once whether the user's channel id exists under this post's loved_by node, and sets
     * the icon's selected state to match.
     */
    public final void refreshLovedIcon(final ChatboxViewHolder holder, final ChatboxModel model) {

        new FireDataChatboxBase().ref
                .child(model.getKey())
                .child("loved_by")
                .child(user.getChannel_id())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Drops stale results: if the holder was bound to a post with time 100
                        // when the read started and was rebound to time 200, the check 200 != 100
                        // returns without touching the icon.
                        if (holder.getItemId() != model.getTime()) {
                            return;
                        }
                        if (!dataSnapshot.exists()) {
                            if (holder.lovedIcon.isSelected()) {
                                holder.lovedIcon.setSelected(false);
                            }
                        } else if (!holder.lovedIcon.isSelected()) {
                            holder.lovedIcon.setSelected(true);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    // Toggle loved icon and counter
    public final void toggleLoveCount(ChatboxViewHolder holder) {

        // The icon and count are updated before any database write. The button is disabled until
        // toggleLovedBase finishes, which blocks a second toggle while the chain runs. If any
        // write in the chain fails, the button is enabled again.
        if (!holder.lovedIcon.isSelected()) {
            if (holder.lovedButton.isEnabled()) {
                holder.lovedIcon.setSelected(true);
                // Reads the count from the displayed text, so this works when formatCount shows a
                // plain integer: "5" becomes 6 and is shown again through formatCount.
                int count = Integer.parseInt(holder.lovedCountText.getText() + "");
                holder.lovedCountText.setText(AppUtils.formatCount(Double.parseDouble((count + 1) + "")));
                holder.lovedButton.setEnabled(false);
            }
        } else {
            if (holder.lovedButton.isEnabled()) {
                holder.lovedIcon.setSelected(false);
                int count = Integer.parseInt(holder.lovedCountText.getText() + "");
                holder.lovedCountText.setText(AppUtils.formatCount(Double.parseDouble((count - 1) + "")));
                holder.lovedButton.setEnabled(false);
            }
        }
    }

    /**
     * Used when the first database step fails or is cancelled. It flips the icon back and shows
     * the model's stored count again (the model is not updated by the optimistic change), then
     * re-enables the button.
     */
    private void revertLoveCount(ChatboxViewHolder holder, ChatboxModel model) {
        holder.lovedIcon.setSelected(!holder.lovedIcon.isSelected());
        holder.lovedCountText.setText(AppUtils.formatCount(model.getLovedCount()));
        holder.lovedButton.setEnabled(true);
    }

    // PREPARE CHATBOX BASE LOVED
    public final void toggleChatboxLove(final ChatboxViewHolder holder, final ChatboxModel model) {

        new FireDataChatboxBase().ref
                .child(model.getKey())
                .child("loved_by")
                .child(user.getChannel_id())
                .addListenerForSingleValueEvent(new ChatboxLoveListener(this, model, holder));
    }

    // PREPARE USER LOVED LIST
    public final void toggleUserLove(final ChatboxViewHolder holder, final ChatboxModel model) {

        String channelId = user.getChannel_id();

        new FireDataLovedUser().ref
                .child(channelId)
                .child(model.getKey())
                .addListenerForSingleValueEvent(new UserLoveListener(this, model, holder));
    }

    // PREPARE CHATBOX LOVED BASE
    public final void toggleLovedBase(final ChatboxViewHolder holder, final ChatboxModel model) {

        new FireDataLovedBase().ref
                .child(model.getKey())
                .child(user.getChannel_id())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // This is the last write of the chain. Its completion re-enables the
                        // loved button that toggleLoveCount disabled.
                        if (!dataSnapshot.exists()) {
                            // Adds the user's channel id and a fresh timestamp under the post key.
                            // The button is re-enabled whether or not the write succeeds.
                            new FireDataLovedBase().writeLovedAdd(
                                    model.getKey(),
                                    user.getChannel_id(),
                                    AppUtils.timestamp(),
                                    new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                            // UPDATE FINISHED
                                            if (databaseError != null) {
                                                System.out.println("Data could not be saved. " + databaseError.getMessage());
                                            }
                                            holder.lovedButton.setEnabled(true);
                                        }
                                    });
                        } else {
                            // Removes the user's channel id under the post key; as with the add,
                            // completion re-enables the button even on error.
                            new FireDataLovedBase().writeLovedRemove(
                                    model.getKey(),
                                    user.getChannel_id(),
                                    new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                            // UPDATE FINISHED
                                            if (databaseError != null) {
                                                System.out.println("Data could not be saved. " + databaseError.getMessage());
                                            }
                                            holder.lovedButton.setEnabled(true);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Loads a new image into the header avatar; it needs headerHolder to be bound.
     */
    public void loadHeaderAvatar(String img_url) {

        ImageRequest request = ImageLoader.with(context).request();
        request.load(img_url);
        request.placeholder(R.drawable.ic_account_circle_white_24dp)
                .into(AppUtils.avatarTarget(context, headerHolder.avatarImage));
    }

    /**
     * Removes every whole-word, case-insensitive match of each banned word from the query. The
     * toast-or-forward decision runs inside the loop on its last pass, so with an empty word list
     * neither happens. Example: with two words, the first being X, "X cats" becomes " cats", which
     * is not blank, so " cats" is forwarded untrimmed.
     */
    public final void submitSearch(String query) {

        int i = 1;
        for (String bannedWord : BannedWords.words) {
            // Create pattern to match banned words
            final String REGEX = "\\b" + bannedWord + "\\b"; // \b control on boundaries
            Pattern p = Pattern.compile(REGEX, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(query);
            query = m.replaceAll("");

            // Act once the last word has been removed
            if (i == BannedWords.words.size()) {
                if (query.trim().equalsIgnoreCase("")) {
                    Toast.makeText(activity, "Type again please...", Toast.LENGTH_SHORT).show();
                    // The query was made up only of banned words, so the field is cleared and
                    // nothing is forwarded.
                    clearSearchField();
                } else {
                    ((MainActivity) context).forwardSearch(query);
                }
            }
            i++;
        }
    }

    /**
     * Each match is removed with a literal String.replace, which drops every copy of that text,
     * and the result is trimmed. The matcher keeps scanning the original text, so when the same
     * URL appears twice the first find removes both copies and the second replace changes nothing.
     */
    public final String removeUrls(String text) {

        // Create pattern to match urls
        final String REGEX = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

        Pattern p = Pattern.compile(REGEX, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        while (m.find()) {
            text = text.replace(m.group(), "").trim();
        }
        return text;
    }

    public void submitQuery(String query) {

        // The local counter shadows the session field. Example: a stored count of 16 becomes 17
        // and is saved. Since 17 > 16 and an ad is loaded, the count resets to 0 and the ad shows;
        // onAdClosed then opens the link.
        int session = this.session.getClickCount();
        session++;

        this.session.setClickCount(session);
        // Must be stored before interstitialAd.show(), because the ad's close callback opens the
        // link from this field.
        this.query = query;
        // The counter is stored before the check. The 17th click and each later click exceed 16.
        // The count resets only when the isLoaded() check on the interstitial holds. When that check does
        // not hold, the link opens directly and the count keeps growing.
        if ((this.session.getClickCount() > 16)) {
            if (interstitialAd.isLoaded()) {
                this.session.setClickCount(0);
                interstitialAd.show();
            } else {
                openLink(query);
            }
        } else {
            openLink(query);
        }
    }

    /**
     * Builds the address by appending the query to the app_url string resource and opens it with
     * an ACTION_VIEW intent.
     */
    public void openLink(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(context.getString(R.string.app_url) + query));
        context.startActivity(intent);
    }

    public void clearSearchField() {
        // Clears the header's text field; it needs headerHolder to be bound.
        headerHolder.searchInput.setText("");
    }

    public void hideKeyboard() {
        // The cursor is hidden together with the keyboard; the field's click listener shows it
        // again.
        headerHolder.searchInput.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(headerHolder.searchInput.getWindowToken(), 0);
    }

    public final void initTransitions() {

        // ChangeBounds applies to every view that moves in the header, while Scale from 0.7 and
        // Fade apply only to the post container; each runs for 500 ms.
        transition = new TransitionSet()
                .addTransition(new ChangeBounds().setDuration(500L))
                .addTransition(new Scale(0.7f).addTarget(headerHolder.postContainer).setDuration(500L))
                .addTransition(new Fade().addTarget(headerHolder.postContainer).setDuration(500L));
    }

    /**
     * Handles the read of the first step. It keeps the adapter, model and holder so the write
     * callbacks can reach them through this listener.
     */
    private class ChatboxLoveListener implements ValueEventListener {

        private final ChatboxAdapter adapter;
        private final ChatboxModel model;
        private final ChatboxViewHolder holder;

        public ChatboxLoveListener(ChatboxAdapter adapter, ChatboxModel model, ChatboxViewHolder holder) {
            this.adapter = adapter;
            this.model = model;
            this.holder = holder;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // No entry means the user has not loved the post yet, so one is added with a
            // timestamp; otherwise the entry is removed.
            if (!dataSnapshot.exists()) {
                new FireDataChatboxBase().writeChatboxBaseAddLovedBy(
                        model.getKey(),
                        user.getChannel_id(),
                        AppUtils.timestamp(),
                        new ChatboxLoveAddListener(this));
            } else {
                new FireDataChatboxBase().writeChatboxBaseRemoveLovedBy(
                        model.getKey(),
                        user.getChannel_id(),
                        new ChatboxLoveRemoveListener(this));
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Cancelling the read undoes the optimistic icon and count change.
            revertLoveCount(holder, model);
        }
    }

    /**
     * Handles the add write of the first step. An error undoes the UI change; success moves on to
     * the user's loved list.
     */
    private class ChatboxLoveAddListener implements DatabaseReference.CompletionListener {

        private final ChatboxLoveListener listener;

        public ChatboxLoveAddListener(ChatboxLoveListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

            // UPDATE FINISHED
            if (databaseError != null) {
                System.out.println("Data could not be saved. " + databaseError.getMessage());
                revertLoveCount(listener.holder, listener.model);
            } else {
                listener.adapter.toggleUserLove(listener.holder, listener.model);
            }

        }
    }

    /**
     * Handles the remove write of the first step, with the same error and success handling as the
     * add.
     */
    private class ChatboxLoveRemoveListener implements DatabaseReference.CompletionListener {

        private final ChatboxLoveListener listener;

        public ChatboxLoveRemoveListener(ChatboxLoveListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

            // UPDATE FINISHED
            if (databaseError != null) {
                System.out.println("Data could not be saved. " + databaseError.getMessage());
                revertLoveCount(listener.holder, listener.model);
            } else {
                listener.adapter.toggleUserLove(listener.holder, listener.model);
            }

        }
    }

    /**
     * Handles the read of the second step. It chooses add or remove from whether the post key
     * exists in the user's loved list; the remove call also passes a timestamp.
     */
    private class UserLoveListener implements ValueEventListener {

        private final ChatboxAdapter adapter;
        private final ChatboxModel model;
        private final ChatboxViewHolder holder;

        public UserLoveListener(ChatboxAdapter adapter, ChatboxModel model, ChatboxViewHolder holder) {
            this.adapter = adapter;
            this.model = model;
            this.holder = holder;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (!dataSnapshot.exists()) {
                new FireDataLovedUser().writeLovedAdd(
                        user.getChannel_id(),
                        model.getKey(),
                        AppUtils.timestamp(),
                        new UserLoveAddListener(this));
            } else {
                new FireDataLovedUser().writeLovedRemove(
                        user.getChannel_id(),
                        model.getKey(),
                        AppUtils.timestamp(),
                        new UserLoveRemoveListener(this));
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /**
     * On error it re-enables the button but keeps the changed icon and count, unlike the first
     * step, which reverts them. On success it starts the third step.
     */
    private class UserLoveAddListener implements DatabaseReference.CompletionListener {

        private final UserLoveListener listener;

        public UserLoveAddListener(UserLoveListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

            // UPDATE FINISHED
            if (databaseError != null) {
                System.out.println("Data could not be saved. " + databaseError.getMessage());
                listener.holder.lovedButton.setEnabled(true);
            } else {
                listener.adapter.toggleLovedBase(listener.holder, listener.model);
            }

        }
    }

    /**
     * Handles the remove write of the second step, with the same handling as UserLoveAddListener.
     */
    private class UserLoveRemoveListener implements DatabaseReference.CompletionListener {

        private final UserLoveListener listener;

        public UserLoveRemoveListener(UserLoveListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

            // UPDATE FINISHED
            if (databaseError != null) {
                System.out.println("Data could not be saved. " + databaseError.getMessage());
                listener.holder.lovedButton.setEnabled(true);
            } else {
                listener.adapter.toggleLovedBase(listener.holder, listener.model);
            }

        }
    }

    /**
     * Attached only to posts whose channel id matches the user's. Each tap shows the confirm
     * dialog and attaches fresh button listeners that carry this post's model.
     */
    private class DeleteClickListener implements View.OnClickListener {

        private final ChatboxAdapter adapter;
        private final ChatboxViewHolder holder;
        private final ChatboxModel model;

        public DeleteClickListener(ChatboxAdapter adapter, ChatboxViewHolder holder, ChatboxModel model) {
            this.adapter = adapter;
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            // Show delete confirm
            removeDialog.show();
            removeDialog.delete().setOnClickListener(new ConfirmDeleteListener(this));
            removeDialog.notNow().setOnClickListener(new CancelDeleteListener(this));
        }
    }

    /**
     * Starts the removal and closes the dialog at once, without waiting for the database result.
     */
    private class ConfirmDeleteListener implements View.OnClickListener {

        private final DeleteClickListener listener;

        public ConfirmDeleteListener(DeleteClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            ChatboxAdapter adapter = listener.adapter;
            ChatboxViewHolder holder = listener.holder;
            ChatboxModel model = listener.model;
            adapter.removeChatbox(holder, model);
            removeDialog.dismiss();
        }
    }

    /**
     * Only closes the dialog; nothing is written.
     */
    private class CancelDeleteListener implements View.OnClickListener {

        private final DeleteClickListener listener;

        public CancelDeleteListener(DeleteClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            removeDialog.dismiss();
        }
    }

    /**
     * Removes the post from the base first. Only if that succeeds does it remove the post from the
     * user's list and record a history entry; neither of those two writes reports its result. The
     * adapter's list is not changed here, so the row stays until updateItems receives a list
     * without it.
     */
    public final void removeChatbox(final ChatboxAdapter.ChatboxViewHolder holder, final ChatboxModel item) {

        new FireDataChatboxBase().writeChatboxBaseRemove(
                item.getKey(),
                new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        // UPDATE FINISHED
                        if (databaseError != null) {
                            System.out.println("Data could not be saved. " + databaseError.getMessage());
                        } else {
                            // BASE UPDATED SUCCESSFULLY
                            // UPDATE USER
                            new FireDataChatboxUser().writeChatboxUserRemove(
                                    user.getChannel_id(),
                                    item.getKey());

                            // REMOVE POST HISTORY
                            new FireDataHistoryBase().writeHistoryChatboxRemove(
                                    user.getChannel_id(),
                                    AppUtils.timestamp(),
                                    item.getKey());
                        }
                    }
                });
    }
}
