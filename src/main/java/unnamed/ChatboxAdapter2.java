/*
 * Binds a mixed RecyclerView list of chatbox posts (view type 1) and comments on them (view type
 * 2), and handles each row's actions: opening the poster's channel, loving a post, opening its
 * comment list and deleting the user's own post or comment. A love click flips the icon at once,
 * then runs a chain of Firebase reads and writes: loved_by on the post, then the user's loved
 * record, then the base loved record. Each step is started from the previous step's completion
 * listener. Link taps pass through a click counter kept in SessionManager, which sometimes shows a
 * shared interstitial and opens the link only after the ad closes. The list is a copy owned by the
 * adapter and replaced through updateList, while several helpers write into currentHolder, usually
 * the last bound chatbox row, instead of taking a row argument.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChatboxModel;
import co.renlezo.youtubesubscribers.models.databases.UserModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogConfirmationRemove;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChatboxBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChatboxUser;
import co.renlezo.youtubesubscribers.models.firebase.FireDataCommentBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataCommentUser;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is declared without a holder type, so onCreateViewHolder and onBindViewHolder work
 * on plain RecyclerView.ViewHolder and cast by view type.
 */
public class ChatboxAdapter2 extends RecyclerView.Adapter {

    /**
     * This is a private copy: the constructor and updateList both copy the list they are given, so
     * later changes the caller makes to its own list only reach the adapter through updateList.
     */
    public List<ChatboxModel> chatboxList;

    public Context context;
    /**
     * One SessionManager serves two jobs: it answers isLoggedIn for every ownership and love
     * check, and it stores the link click counter used by onLinkClicked.
     */
    public SessionManager adCounter;
    public DialogLogin loginDialog;
    public DialogConfirmationRemove removeDialog;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    /**
     * Holds the value last passed to onLinkClicked, which is the channel id of the tapped row.
     * onAdClosed opens it after the interstitial is dismissed.
     */
    public String commentCount;
    public MainActivity activity;
    /**
     * The signed-in user's channel id decides which rows show a remove button and keys every love
     * read and write. It is replaced through setUser.
     */
    public UserModel user;
    /**
     * The most recently bound chatbox row, or the row whose login button was tapped.
     * setExtraCount, setPreviewVisibility, loadPreviewImages and setCommentCountText write only
     * into this row.
     */
    public ChatboxHolder currentHolder;


    /**
     * The context must be a MainActivity, because it is cast below. Stable ids are switched on
     * first; RecyclerView rejects that call once the adapter has observers, so it has to happen
     * before the adapter is attached.
     */
    public ChatboxAdapter2(List<ChatboxModel> chatboxList, Context context) {
        setHasStableIds(true);
        this.chatboxList = new ArrayList<>(chatboxList);
        this.context = context;
        this.adCounter = new SessionManager(context);
        // A context of any other type throws ClassCastException here, before any dialog or ad is
        // created.
        activity = (MainActivity) context;
        user = activity.getUserModel();

        loginDialog = new DialogLogin(context);
        removeDialog = new DialogConfirmationRemove(context);

        adRequest = new AdRequest.Builder().build();

        // The interstitial instance comes from the activity, and the first load is started here so
        // an ad can be ready by the time onLinkClicked needs one.
        interstitialAd = activity.getInterstitial();
        commentCount = "";
        interstitialAd.loadAd(adRequest);


        // When an ad is dismissed, a new one is requested for the next time, and the link that
        // triggered the ad is opened using the commentCount field saved by onLinkClicked.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(adRequest);
                openUrl(commentCount);

            }
        });
    }



    /**
     * The post time is the stable id, so two items with the same time share an id. buildDiff
     * matches items by time as well, and refreshLovedState compares this id with the model time to
     * detect a recycled holder.
     */
    @Override
    public long getItemId(int position) {
        return chatboxList.get(position).getTime();
    }

    /**
     * Compares the current chatboxList with newList, so it must run before chatboxList is
     * replaced. Items match when their times are equal, and their contents match when the post
     * text is equal. For example, old {time 100, "hi"} against new {time 100, "hi!"} is the same
     * item with changed contents, while a change in name or comment count alone is treated as
     * unchanged.
     */
    public final DiffUtils.DiffResult buildDiff(final List<ChatboxModel> newList) {
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {
            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItem, int newItem) {
                ChatboxModel old = chatboxList.get(oldItem);
                ChatboxModel target = newList.get(newItem);
                return old.getPost().equals(target.getPost());
            }

            @Override
            public int getOldListSize() {
                return chatboxList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItem, int newItem) {
                ChatboxModel old = chatboxList.get(oldItem);
                ChatboxModel target = newList.get(newItem);
                return old.getTime() == target.getTime();
            }
        });
    }

    /**
     * Writes into currentHolder only. Tracing the branches: 0 gives hint "0" and empty text; 1 to
     * 3, and any negative value, give an empty hint and empty text; 4 or more show
     * chatbox_extra_previews with the amount beyond three. For example, data 7 gives
     * formatNumber(4.0).
     */
    public void setExtraCount(long data) {
        if (data == 0) {
            currentHolder.extraCountView.setHint("0");
        } else if (data < 4) {
            currentHolder.extraCountView.setHint("");
        } else if (data > 3) {
            // The count is built as a string and parsed back to a double only because formatNumber
            // takes a Double. The early return keeps the final setText("") from erasing the text.
            currentHolder.extraCountView.setText(context.getResources().getString(R.string.chatbox_extra_previews, AppUtils.formatNumber(Double.parseDouble("" + (data - 3L)))));
            return;
        }
        currentHolder.extraCountView.setText("");
    }

    /**
     * The first write removes the comment from the chatbox base record, addressed by the chatbox
     * key, the commenter's channel id and the comment key. If it fails, the error is only printed
     * and nothing in the row changes.
     */
    public final void deleteComment(final ChatboxModel model) {
        new FireDataChatboxBase().writeChatboxBaseRemoveCommentBy(model.getKey(), model.getChannelId(), model.getKeyComment(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    System.out.println("Data could not be saved. " + databaseError.getMessage());
                } else {
                    // The comment user (with its history) and comment base records are only updated
                    // once the base comment removal succeeds.
                    new FireDataCommentUser().writeCommentRemove(model.getChannelId(), model.getKey(), model.getKeyComment(), model.getPost(), AppUtils.getTimestamp());
                    // A null listener means the result of this last removal is not observed.
                    new FireDataCommentBase().writeCommentRemove(model.getKey(), model.getKeyComment(), null);
                }
            }
        });
    }

    /**
     * Only swaps the user used by later bindings and love writes. Rows already on screen keep
     * their remove buttons and love icons until they are bound again.
     */
    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Comment rows get the same owner check, avatar, name, time, post text and channel navigation
     * as chatbox rows, but have no love, comment count or link controls.
     */
    public final void bindCommentHolder(final CommentHolder holder, int position) {
        final ChatboxModel model = chatboxList.get(position);

        // Holders are recycled, so the remove control is hidden and its listener cleared first.
        // Without this, a row could keep the remove button from a row the user owned.
        holder.removeIcon.setVisibility(View.GONE);
        holder.removeButton.setClickable(false);
        holder.removeButton.setOnClickListener(null);
        // Ownership compares channel ids after trimming and ignoring case, so " AbC" matches
        // "abc". user must be set whenever isLoggedIn returns true, or this line throws.
        if (adCounter.isLoggedIn()) {
            if (user.getChannel_id().trim().equalsIgnoreCase(model.getChannelId().trim())) {
                holder.removeIcon.setVisibility(View.VISIBLE);
                holder.removeButton.setClickable(true);
                holder.removeButton.setOnClickListener(new ChatboxAdapter2.CommentDeleteClickListener(this, model));
            }
        }


        // The avatar shows the avatar drawable until the icon URL finishes loading into the target
        // built by AppUtils.
        ImageRequest builder = ImageLoader.with(context).newRequest();
        builder.load(model.getIcon());
        builder.placeholder(R.drawable.avatar).into(AppUtils.imageTarget(context, holder.avatarView));

        String time = AppUtils.formatTime(0L, model.getTime());


        holder.nameView.setText(model.getName());
        holder.timeView.setText(time);

        holder.postView.setText(model.getPost());


        // Tapping the row opens ChannelFragment for the poster. The current state is saved as the
        // last tab before switchState(0), then the title is set and the fragment pushed; chatbox
        // rows use the same sequence.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * The icon flips at once and the button is then disabled, so repeat clicks are ignored while
     * the love writes run. The button is enabled again once the chain ends: after its last write,
     * after any failed write, or after a cancelled first read.
     */
    public final void toggleLoved(ChatboxHolder holder) {
        // A disabled loveButton means a love chain is still running, so the click is dropped
        // without flipping the icon.
        if (holder.loveIcon.isSelected()) {
            if (!holder.loveButton.isEnabled()) {
                return;
            }
            holder.loveIcon.setSelected(false);
        } else {
            if (!holder.loveButton.isEnabled()) {
                return;
            }
            holder.loveIcon.setSelected(true);
        }
        // Disabling happens after the flip in both branches. Only the chain's end points enable
        // the button again.
        holder.loveButton.setEnabled(false);
    }

    /**
     * Sets currentHolder before anything else, so helpers called while or after this row is bound
     * write into it.
     */
    public final void bindChatboxHolder(final ChatboxHolder holder, int position) {
        final ChatboxModel model = chatboxList.get(position);

        currentHolder = holder;
        // Visibility is restored first, because a recycled holder may have been collapsed for an
        // item that did not exist.
        holder.rootLayout.setVisibility(View.VISIBLE);
        // An item whose model reports it does not exist is collapsed, and nothing else is bound
        // for it.
        if (!model.isExist()) {
            holder.rootLayout.setVisibility(View.GONE);
            return;
        }

        holder.removeIcon.setVisibility(View.GONE);
        holder.removeButton.setClickable(false);
        holder.removeButton.setOnClickListener(null);



        int strInt = R.string.user_status_comment_multi;
        // getCommentCount must be a numeric string; Double.parseDouble throws
        // NumberFormatException for other text and NullPointerException for null. For example, "0"
        // selects the none string, "1" the single string, and "12" the multi string with
        // formatNumber(12.0).
        Double countStr = Double.parseDouble(model.getCommentCount());
        if (countStr == 0)
            strInt = R.string.user_status_comment_none;
        else if (countStr == 1)
            strInt = R.string.user_status_comment_single;

        String commentCount = AppUtils.formatNumber(countStr);

        holder.commentCountText.setText(context.getResources().getString(strInt, commentCount));



        // The remove button and the stored love state are applied only when logged in. Logged-out
        // rows get the love and comment listeners, which show the login dialog instead.
        if (adCounter.isLoggedIn()) {
            if (user.getChannel_id().trim().equalsIgnoreCase(model.getChannelId().trim())) {
                holder.removeIcon.setVisibility(View.VISIBLE);
                holder.removeButton.setClickable(true);
                holder.removeButton.setOnClickListener(new ChatboxAdapter2.ChatboxDeleteClickListener(this, holder, model));
            }

            // This read runs asynchronously, so the icon may change after binding returns, and
            // only if the holder still shows this item.
            refreshLovedState(holder, model);

        }




        ImageRequest builder = ImageLoader.with(context).newRequest();
        builder.load(model.getIcon());
        builder.placeholder(R.drawable.avatar).into(AppUtils.imageTarget(context, holder.avatarView));

        String time = AppUtils.formatTime(0L, model.getTime());


        holder.nameView.setText(model.getName());
        holder.timeView.setText(time);

        holder.postView.setText(model.getPost());


        // Each binding installs new listeners that capture this holder and model, replacing the
        // ones from the holder's previous item.
        holder.loveButton.setOnClickListener(new ChatboxAdapter2.LoveClickListener(this, holder, model));


        holder.commentButton.setOnClickListener(new ChatboxAdapter2.CommentClickListener(this, model, holder));



        // The link area goes through onLinkClicked, so the channel page may open only after an
        // interstitial closes.
        holder.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(model.getChannelId());
            }
        });



        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * This is the last step of the love chain. Its completion enables loveButton again; a failed
     * write, here or in an earlier step, also restores the icon from the stored state.
     */
    public final void toggleLovedBase(final ChatboxHolder holder, final ChatboxModel model) {
        // The record is keyed by chatbox key and then the user's channel id. Add or remove is
        // chosen from this record's own presence, not from what the earlier steps did.
        new FireDataLovedBase().ref
                .child(model.getKey())
                .child(user.getChannel_id())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.exists()) {
                            new FireDataLovedBase().writeLovedAdd(model.getKey(), user.getChannel_id(), AppUtils.getTimestamp(), new DatabaseReference.CompletionListener() {
                                @Override
                                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                    if (databaseError != null) {
                                        System.out.println("Data could not be saved. " + databaseError.getMessage());
                                        refreshLovedState(holder, model);
                                    }
                                    // The button is enabled whether or not the write succeeded. On
                                    // failure the icon was already resynced by refreshLovedState
                                    // just above.
                                    holder.loveButton.setEnabled(true);
                                }
                            });
                        } else {
                            new FireDataLovedBase().writeLovedRemove(model.getKey(), user.getChannel_id(), new DatabaseReference.CompletionListener() {
                                @Override
                                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                    if (databaseError != null) {
                                        System.out.println("Data could not be saved. " + databaseError.getMessage());
                                        refreshLovedState(holder, model);
                                    }
                                    holder.loveButton.setEnabled(true);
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
     * Every call counts a click. Once the count passes 16 (the 17th click since the last reset),
     * the interstitial is tried instead of opening the link. If isLoaded() is false, the link opens
     * directly and the count is not reset, so the next click tries again.
     */
    public void onLinkClicked(String commentCount) {
        // For example, a stored count of 16 becomes 17, which is above 16. If the ad is loaded,
        // the count returns to 0 and the ad is shown, and the link then opens from onAdClosed
        // instead of here.
        int count = adCounter.getAdClickCount();
        count++;
        adCounter.setAdClickCount(count);
        // Saved before any branch runs, because the interstitial path opens the link later from
        // onAdClosed and reads it from this field.
        this.commentCount = commentCount;
        if (adCounter.getAdClickCount() > 16) {
            if (interstitialAd.isLoaded()) {
                adCounter.setAdClickCount(0);
                interstitialAd.show();
            } else {
                openUrl(commentCount);
            }
        } else {
            openUrl(commentCount);
        }
    }

    /**
     * The diff is computed against the old list before the copy replaces it. Replacing the list
     * first would compare the new list with itself and dispatch no changes.
     */
    public void updateList(List<ChatboxModel> newList) {
        DiffUtils.DiffResult diffResult = buildDiff(newList);
        chatboxList = new ArrayList<ChatboxModel>(newList);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * This is the second step of the love chain and runs only after the loved_by write succeeds.
     * The record is keyed by the user's channel id and then the chatbox key, the reverse order of
     * the base loved record.
     */
    public final void updateLovedUser(final ChatboxHolder holder, final ChatboxModel model) {
        new FireDataLovedUser().ref
                .child(user.getChannel_id())
                .child(model.getKey())
                .addListenerForSingleValueEvent(new LovedUserListener(this, model, holder));
    }

    /**
     * The target is the youtube_url string resource with the given suffix appended. startActivity
     * throws ActivityNotFoundException if no app handles the VIEW intent. The context is the
     * activity, so no new-task flag is needed.
     */
    public void openUrl(String userUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(context.getString(R.string.youtube_url) + userUrl));
        context.startActivity(intent);
    }


    /**
     * Uses the same placeholder and AppUtils target as the avatar loads in the bind methods.
     */
    public final void loadImage(String url, ImageView view) {
        ImageRequest builder = ImageLoader.with(context).newRequest();
        builder.load(url);
        builder.placeholder(R.drawable.avatar).into(AppUtils.imageTarget(context, view));
    }

    /**
     * A NullPointerException is caught and ignored, so calling this before any chatbox row is
     * bound, or with preview rows missing from the layout, does nothing.
     */
    public final void setPreviewVisibility(boolean row1, boolean row2, boolean row3) {
        try {
            currentHolder.previewRow1.setVisibility(row1 ? View.VISIBLE : View.GONE);
            currentHolder.previewRow2.setVisibility(row2 ? View.VISIBLE : View.GONE);
            currentHolder.previewRow3.setVisibility(row3 ? View.VISIBLE : View.GONE);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Shows one preview row per image, for up to three. For example, two images make rows 1 and 2
     * visible and row 3 gone. With more than three images no branch matches, so the rows and
     * images stay as they were. Unlike setPreviewVisibility, the image loads are not guarded, so
     * currentHolder must be set when there are one to three images.
     */
    public void loadPreviewImages(List<String> images) {
        int length = images.size();

        if (length == 0) {
            setPreviewVisibility(false, false, false);
        } else if (length == 1) {
            setPreviewVisibility(true, false, false);
            loadImage(images.get(0), currentHolder.previewImage1);
        } else if (length == 2) {
            setPreviewVisibility(true, true, false);
            loadImage(images.get(0), currentHolder.previewImage1);
            loadImage(images.get(1), currentHolder.previewImage2);
        } else if (length == 3) {
            setPreviewVisibility(true, true, true);
            loadImage(images.get(0), currentHolder.previewImage1);
            loadImage(images.get(1), currentHolder.previewImage2);
            loadImage(images.get(2), currentHolder.previewImage3);
        }
    }

    /**
     * Applies the same none, single or multi choice as bindChatboxHolder, but to currentHolder.
     * The text must parse as a number, so "1" selects the single string.
     */
    public void setCommentCountText(String text) {
        int strInt = R.string.user_status_comment_multi;
        Double countStr = Double.parseDouble(text);
        if (countStr == 0)
            strInt = R.string.user_status_comment_none;
        else if (countStr == 1)
            strInt = R.string.user_status_comment_single;

        String commentCount = AppUtils.formatNumber(countStr);

        currentHolder.commentCountText.setText(context.getResources().getString(strInt, commentCount));
    }

    /**
     * Reads the user's entry under loved_by on the chatbox base record and makes loveIcon match
     * it. It is used after binding and after any failed love write.
     */
    public final void refreshLovedState(final ChatboxHolder holder, final ChatboxModel model) {
        new FireDataChatboxBase().ref
                .child(model.getKey())
                .child("loved_by")
                .child(user.getChannel_id())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // While the read was in flight the holder may have been rebound to another
                        // item. Its stable id is that item's time, so a mismatch means the result
                        // is discarded.
                        if (holder.getItemId() != model.getTime()) {
                            return;
                        }
                        // The icon is changed only when it differs from the stored state, so a
                        // matching result leaves the view untouched.
                        if (!dataSnapshot.exists()) {
                            if (!holder.loveIcon.isSelected()) {
                                return;
                            }
                            holder.loveIcon.setSelected(false);
                        } else {
                            if (holder.loveIcon.isSelected()) {
                                return;
                            }
                            holder.loveIcon.setSelected(true);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * This is the first step of the love chain. ChatboxLovedListener adds or removes the loved_by
     * entry, and only success moves on to updateLovedUser.
     */
    public final void toggleChatboxLoved(final ChatboxHolder holder, final ChatboxModel model) {
        new FireDataChatboxBase().ref
                .child(model.getKey())
                .child("loved_by")
                .child(user.getChannel_id())
                .addListenerForSingleValueEvent(new ChatboxLovedListener(this, model, holder));
    }

    /**
     * setGuest(true) is called on the current home fragment before the removal starts, whatever
     * the result. The user's chatbox entry is removed and a history entry written only after the
     * base removal succeeds; a failure is only printed.
     */
    public final void deleteChatbox(final ChatboxHolder holder, final ChatboxModel model) {
        activity.getCurrentHomeFragment().setGuest(true);
        new FireDataChatboxBase().writeChatboxBaseRemove(model.getKey(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    System.out.println("Data could not be saved. " + databaseError.getMessage());
                } else {
                    new FireDataChatboxUser().writeChatboxUserRemove(user.getChannel_id(), model.getKey());
                    new FireDataHistoryBase().writeHistoryChatboxRemove(user.getChannel_id(), AppUtils.getTimestamp(), model.getKey());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return chatboxList.size();
    }

    /**
     * Comment models get view type 2 and all others type 1. onCreateViewHolder and
     * onBindViewHolder accept only these two values.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 1;
        ChatboxModel model = chatboxList.get(position);
        if (!model.isComment()) {
            viewType = 1;
        } else {
            viewType = 2;
        }

        return viewType;
    }

    /**
     * Any view type other than 1 or 2 returns null, but getItemViewType produces only those two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatbox_row, parent, false);
                viewHolder = new ChatboxHolder(view);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_row, parent, false);
                viewHolder = new CommentHolder(view);
                break;
        }

        return viewHolder;
    }

    /**
     * The switch uses the holder's own view type, which matches the holder class built in
     * onCreateViewHolder, so the casts hold.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                bindChatboxHolder((ChatboxHolder) holder, position);
                break;
            case 2:
                bindCommentHolder((CommentHolder) holder, position);
                break;

        }
    }

    /**
     * Caches the views of chatbox_row. Any id missing from that layout leaves its field null. The
     * preview rows and images are reached only through currentHolder.
     */
    public static class ChatboxHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public RelativeLayout linkLayout;
        public RelativeLayout loveButton;
        public RelativeLayout commentButton;

        public RelativeLayout previewRow1;
        public RelativeLayout previewRow2;
        public RelativeLayout previewRow3;

        public ImageView avatarView;
        public ImageView removeIcon;
        public ImageView previewImage1;
        public ImageView previewImage2;
        public ImageView previewImage3;
        public ImageView loveIcon;

        public LinearLayout removeButton;

        public TextView nameView;
        public TextView timeView;
        public TextView postView;
        public TextView commentCountText;
        public TextView extraCountView;

        public ChatboxHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.chatbox_root_layout);
            linkLayout = (RelativeLayout) itemView.findViewById(R.id.hyper_link_layout);
            loveButton = (RelativeLayout) itemView.findViewById(R.id.love_button);
            commentButton = (RelativeLayout) itemView.findViewById(R.id.comment_button);

            previewRow1 = (RelativeLayout) itemView.findViewById(R.id.chatbox_preview_row_1);
            previewRow2 = (RelativeLayout) itemView.findViewById(R.id.chatbox_preview_row_2);
            previewRow3 = (RelativeLayout) itemView.findViewById(R.id.chatbox_preview_row_3);

            avatarView = (ImageView) itemView.findViewById(R.id.chatbox_avatar);
            removeIcon = (ImageView) itemView.findViewById(R.id.chatbox_remove);
            previewImage1 = (ImageView) itemView.findViewById(R.id.chatbox_preview_image_1);
            previewImage2 = (ImageView) itemView.findViewById(R.id.chatbox_preview_image_2);
            previewImage3 = (ImageView) itemView.findViewById(R.id.chatbox_preview_image_3);
            loveIcon = (ImageView) itemView.findViewById(R.id.icon_love);


            removeButton = (LinearLayout) itemView.findViewById(R.id.remove_button);

            nameView = (TextView) itemView.findViewById(R.id.chatbox_name);
            timeView = (TextView) itemView.findViewById(R.id.chatbox_time);
            postView = (TextView) itemView.findViewById(R.id.chatbox_post);
            commentCountText = (TextView) itemView.findViewById(R.id.comment_count_text);
            extraCountView = (TextView) itemView.findViewById(R.id.chatbox_extra_count);
        }
    }

    /**
     * Caches the views of comment_row. It reuses the chatbox row's ids for the shared views, so
     * both layouts must define those ids.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public ImageView removeIcon;
        public TextView nameView;
        public TextView timeView;
        public TextView postView;
        public LinearLayout removeButton;
        public RelativeLayout rootLayout;


        public CommentHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.chatbox_root_layout);
            avatarView = (ImageView) itemView.findViewById(R.id.chatbox_avatar);
            removeIcon = (ImageView) itemView.findViewById(R.id.chatbox_remove);
            nameView = (TextView) itemView.findViewById(R.id.chatbox_name);
            timeView = (TextView) itemView.findViewById(R.id.chatbox_time);
            postView = (TextView) itemView.findViewById(R.id.chatbox_post);

            removeButton = (LinearLayout) itemView.findViewById(R.id.remove_button);
        }
    }



    /**
     * The Later button only closes the login dialog; the love is not applied.
     */
    public static class LoveLaterListener implements View.OnClickListener{
        final LoveClickListener listener;
        LoveLaterListener(LoveClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.adapter.loginDialog.dismiss();
        }
    }

    /**
     * Marks the tapped row as currentHolder and raises the pending refresh flag before sign-in
     * starts. The love itself is not applied here.
     */
    public static class LoveLoginListener implements View.OnClickListener{
        final LoveClickListener listener;
        LoveLoginListener(LoveClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.adapter.currentHolder = listener.holder;
            listener.adapter.activity.setPendingRefreshFlag(true);
            listener.adapter.activity.signIn();
            listener.adapter.loginDialog.dismiss();
        }
    }

    /**
     * When logged in, the icon is flipped by toggleLoved before the first read is started. When
     * logged out, the shared login dialog's buttons are rebound to this row each time it is shown.
     */
    public static class LoveClickListener implements View.OnClickListener{
        final ChatboxHolder holder ;
        final ChatboxModel model;
        final ChatboxAdapter2 adapter;
        LoveClickListener(ChatboxAdapter2 adapter, ChatboxHolder holder, ChatboxModel model){
            this.adapter = adapter;
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            if(adapter.adCounter.isLoggedIn()){
                adapter.toggleLoved(holder);
                adapter.toggleChatboxLoved(holder, model);
            }else{
                adapter.loginDialog.show();
                adapter.loginDialog.login().setOnClickListener(new LoveLoginListener(this));
                adapter.loginDialog.later().setOnClickListener(new LoveLaterListener(this));
            }
        }
    }


    /**
     * The Later button only closes the login dialog; no comment list is opened.
     */
    public static class CommentLaterListener implements View.OnClickListener{
        final CommentClickListener listener;
        CommentLaterListener(CommentClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.adapter.loginDialog.dismiss();
        }
    }

    /**
     * Same sign-in path as LoveLoginListener: the tapped row becomes currentHolder and a pending
     * refresh is flagged before signIn.
     */
    public static class CommentLoginListener implements View.OnClickListener{
        final CommentClickListener listener;
        CommentLoginListener(CommentClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.adapter.currentHolder = listener.holder;
            listener.adapter.activity.setPendingRefreshFlag(true);
            listener.adapter.activity.signIn();
            listener.adapter.loginDialog.dismiss();
        }
    }

    /**
     * When logged in, opens ChatboxListFragment under state 7 with the poster's channel id as page
     * title, after saving the current tab. When logged out, the shared login dialog is shown with
     * its buttons rebound to this row.
     */
    public static class CommentClickListener implements View.OnClickListener{
        final ChatboxModel model;
        final ChatboxHolder holder;
        final ChatboxAdapter2 adapter;
        CommentClickListener(ChatboxAdapter2 adapter, ChatboxModel model, ChatboxHolder holder){
            this.adapter = adapter;
            this.model = model;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if(adapter.adCounter.isLoggedIn()){
                adapter.activity.setLastTab(adapter.activity.getState());
                adapter.activity.setShowBackButtonFlag(false);
                adapter.activity.switchState(7);
                adapter.activity.setPageTitle(model.getChannelId());
                adapter.activity.pushFragment(new ChatboxListFragment());
            }else{
                adapter.loginDialog.show();
                adapter.loginDialog.login().setOnClickListener(new CommentLoginListener(this));
                adapter.loginDialog.later().setOnClickListener(new CommentLaterListener(this));
            }
        }
    }



    /**
     * Not now only closes the shared remove dialog; no data changes.
     */
    public static class CommentDeleteCancelListener implements View.OnClickListener{
        final CommentDeleteClickListener listener;
        CommentDeleteCancelListener(CommentDeleteClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.adapter.removeDialog.dismiss();
        }
    }

    /**
     * Deletion is started and the dialog closed at once, without waiting for the Firebase writes
     * to finish.
     */
    public static class CommentDeleteConfirmListener implements View.OnClickListener{
        final CommentDeleteClickListener listener;
        CommentDeleteConfirmListener(CommentDeleteClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.adapter.deleteComment(listener.model);
            listener.adapter.removeDialog.dismiss();
        }
    }


    /**
     * The remove dialog is shared, so its buttons are rebound on each show. That way Delete acts
     * on the comment that opened it, not on an earlier one.
     */
    public static class CommentDeleteClickListener implements View.OnClickListener{
        final ChatboxAdapter2 adapter;
        final ChatboxModel model;
        CommentDeleteClickListener(ChatboxAdapter2 adapter, ChatboxModel model){
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            adapter.removeDialog.show();
            adapter.removeDialog.delete().setOnClickListener(new CommentDeleteConfirmListener(this));
            adapter.removeDialog.notNow().setOnClickListener(new CommentDeleteCancelListener(this));
        }
    }



    /**
     * Closing the dialog leaves the chatbox and its records untouched.
     */
    public static class ChatboxDeleteCancelListener implements View.OnClickListener{
        final ChatboxDeleteClickListener listener;
        ChatboxDeleteCancelListener(ChatboxDeleteClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.adapter.removeDialog.dismiss();

        }
    }

    /**
     * deleteChatbox runs, and the dialog closes without waiting for the writes.
     */
    public static class ChatboxDeleteConfirmListener implements View.OnClickListener{
        final ChatboxDeleteClickListener listener;
        ChatboxDeleteConfirmListener(ChatboxDeleteClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.adapter.deleteChatbox(listener.holder, listener.model);
            listener.adapter.removeDialog.dismiss();
        }
    }


    /**
     * Rebinds the shared dialog's buttons to this row's holder and model on every show, like
     * CommentDeleteClickListener.
     */
    public static class ChatboxDeleteClickListener implements View.OnClickListener{
        final ChatboxAdapter2 adapter ;
        final ChatboxHolder holder ;
        final ChatboxModel model;
        ChatboxDeleteClickListener(ChatboxAdapter2 adapter, ChatboxHolder holder, ChatboxModel model){
            this.adapter = adapter;
            this.holder = holder;
            this.model = model;
        }
        @Override
        public void onClick(View v) {
            adapter.removeDialog.show();
            adapter.removeDialog.delete().setOnClickListener(new ChatboxDeleteConfirmListener(this));
            adapter.removeDialog.notNow().setOnClickListener(new ChatboxDeleteCancelListener(this));
        }
    }



    /**
     * Handles the first read of the love chain: a missing loved_by entry is added with the current
     * timestamp, and an existing one is removed.
     */
    public static class ChatboxLovedListener implements ValueEventListener {
        final ChatboxHolder holder ;
        final ChatboxModel model;
        final ChatboxAdapter2 adapter;
        ChatboxLovedListener(ChatboxAdapter2 adapter, ChatboxModel model, ChatboxHolder holder){
            this.adapter = adapter;
            this.model = model;
            this.holder = holder;
        }


        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (!dataSnapshot.exists()) {
                new FireDataChatboxBase().writeChatboxBaseAddLovedBy(model.getKey(), adapter.user.getChannel_id(), AppUtils.getTimestamp(), new ChatboxAdapter2.ChatboxLovedAddListener(this));
            } else {
                new FireDataChatboxBase().writeChatboxBaseRemoveLovedBy(model.getKey(), adapter.user.getChannel_id(), new ChatboxLovedRemoveListener(this));
            }
        }

        /**
         * When the read is cancelled, the icon flipped by toggleLoved is flipped back and the
         * button enabled again, which ends the chain.
         */
        @Override
        public void onCancelled(DatabaseError databaseError) {
            System.out.println("Data could not be read. " + databaseError.getMessage());
            holder.loveIcon.setSelected(!holder.loveIcon.isSelected());
            holder.loveButton.setEnabled(true);
        }
    }

    /**
     * On failure the icon is resynced from the store and the button enabled, ending the chain. On
     * success the chain moves on to the user's loved record.
     */
    public static class ChatboxLovedAddListener implements DatabaseReference.CompletionListener{
        final ChatboxLovedListener listener;
        ChatboxLovedAddListener(ChatboxLovedListener listener){
            this.listener = listener;
        }

        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
            if (databaseError != null) {
                System.out.println("Data could not be saved. " + databaseError.getMessage());
                listener.adapter.refreshLovedState(listener.holder, listener.model);
                listener.holder.loveButton.setEnabled(true);
            } else {
                listener.adapter.updateLovedUser(listener.holder, listener.model);
            }
        }
    }

    /**
     * Mirrors ChatboxLovedAddListener for the removal write: a failure resyncs and enables the
     * button, and success starts updateLovedUser.
     */
    public static class ChatboxLovedRemoveListener implements DatabaseReference.CompletionListener{
        final ChatboxLovedListener listener;
        ChatboxLovedRemoveListener(ChatboxLovedListener listener){
            this.listener = listener;
        }
        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
            if (databaseError != null) {
                System.out.println("Data could not be saved. " + databaseError.getMessage());
                listener.adapter.refreshLovedState(listener.holder, listener.model);
                listener.holder.loveButton.setEnabled(true);
            } else {
                listener.adapter.updateLovedUser(listener.holder, listener.model);
            }
        }
    }


    /**
     * Handles the second read: the user's loved record is added if missing and removed if present,
     * both with a timestamp.
     */
    public static class LovedUserListener implements ValueEventListener {
        final ChatboxHolder holder ;
        final ChatboxModel model;
        final ChatboxAdapter2 adapter;

        LovedUserListener(ChatboxAdapter2 adapter, ChatboxModel model, ChatboxHolder holder){
            this.adapter = adapter;
            this.model = model;
            this.holder = holder;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (!dataSnapshot.exists()) {
                new FireDataLovedUser().writeLovedAdd(adapter.user.getChannel_id(), model.getKey(), AppUtils.getTimestamp(), new LovedUserAddListener(this));
            } else {
                new FireDataLovedUser().writeLovedRemove(adapter.user.getChannel_id(), model.getKey(), AppUtils.getTimestamp(), new LovedUserRemoveListener(this));
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /**
     * Success starts the last step, toggleLovedBase. A failure resyncs the icon and enables the
     * button.
     */
    public static class LovedUserAddListener implements DatabaseReference.CompletionListener{

        final LovedUserListener listener;
        LovedUserAddListener(LovedUserListener listener){
            this.listener = listener;
        }
        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
            if (databaseError != null) {
                System.out.println("Data could not be saved. " + databaseError.getMessage());
                listener.adapter.refreshLovedState(listener.holder, listener.model);
                listener.holder.loveButton.setEnabled(true);
            } else {
                listener.adapter.toggleLovedBase(listener.holder, listener.model);
            }
        }
    }

    /**
     * Same outcome handling as LovedUserAddListener, for the removal of the user's loved record.
     */
    public static class LovedUserRemoveListener implements DatabaseReference.CompletionListener {
        final LovedUserListener listener;
        LovedUserRemoveListener(LovedUserListener listener){
            this.listener = listener;
        }
        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
            if (databaseError != null) {
                System.out.println("Data could not be saved. " + databaseError.getMessage());
                listener.adapter.refreshLovedState(listener.holder, listener.model);
                listener.holder.loveButton.setEnabled(true);
            } else {
                listener.adapter.toggleLovedBase(listener.holder, listener.model);
            }
        }
    }
}
