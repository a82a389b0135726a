/*
 * Shows a scrolling feed of chat posts read live from the database, and lets the user post one.
 * Two parallel lists hold the rows and their keys at matching indices, with a placeholder at index
 * 0. New arrivals go in at index 1 so the newest sit at the top, with an ad row added at
 * intervals. A child listener keeps like and comment counts, removals and additions in step, and
 * looks up each new post's channel title and image before listing it. Posting runs as a chain:
 * read the author's channel, write it, write the post, then write the user-side record, while
 * scroll position and direction slide a top card and a bottom bar in and out.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChatboxModel;
import co.renlezo.youtubesubscribers.models.databases.UserModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChatboxBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChatboxUser;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ChatboxFragment2 extends Fragment implements View.OnClickListener {

    public View rootView;
    public MainActivity activity;
    public UserModel currentUser;

    /**
     * Rows given to the adapter, with the placeholder from addPlaceholder at index 0. Index i here
     * matches index i in chatboxKeys, so every insert or removal must touch both lists at the same
     * index.
     */
    public List<ChatboxModel> chatboxes = new ArrayList<>();
    public List<String> chatboxKeys = new ArrayList<>();

    public ChatboxAdapter chatAdapter;
    public LinearLayoutManager layoutManager;

    public ChildEventListener childListener;
    /**
     * True from the start and whenever the first visible row is at position 0 or 1; while it is
     * true, new arrivals do not reveal the bottom bar.
     */
    public boolean initialLoad;
    /**
     * Set to false when a downward scroll reveals the top card and back to true when an upward
     * scroll hides it, so each direction acts at most once in a row.
     */
    public boolean topShown;
    /**
     * Set to false when a new arrival reveals the bottom bar and back to true when scrolling near
     * the top hides it again.
     */
    public boolean bottomShown;
    public int firstVisible;
    public int lastVisible;
    public int itemCount;
    /**
     * Set after a row is removed. The next post whose channel lookup finishes is then placed by
     * time with insertChatbox instead of at the top, and the flag is cleared.
     */
    public boolean dataChanged;

    public RelativeLayout transitionRoot;
    public TransitionSet topTransition;
    public TransitionSet bottomTransition;
    public RecyclerView chatList;
    public RelativeLayout bottomBar;
    public CardView topCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_non_start_trend, container, false);
        // Views are bound before initialize, which attaches click listeners to them and sizes the
        // list's adapter around them.
        bindViews();
        initialize();
        return rootView;
    }

    public final void bindViews() {
        transitionRoot = (RelativeLayout) rootView.findViewById(R.id.transition_root);
        chatList = (RecyclerView) rootView.findViewById(R.id.list);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.bottom);
        topCard = (CardView) rootView.findViewById(R.id.card_view);
    }

    public final void initialize() {
        activity = (MainActivity) getActivity();
        currentUser = activity.getUserModel();

        topCard.setOnClickListener(this);
        bottomBar.setOnClickListener(this);

        initialLoad = true;
        topShown = true;
        bottomShown = true;
        dataChanged = false;
        itemCount = 0;

        // onCreateView can run again on the same fragment instance, which keeps its fields, so the
        // lists are emptied before being refilled.
        chatboxes.clear();
        chatboxKeys.clear();

        // Order matters: setupRecyclerView creates chatAdapter, which addPlaceholder uses, and the
        // placeholder must be at index 0 before listener callbacks start inserting at index 1.
        setupRecyclerView();
        addPlaceholder();
        listenForChatboxes();
    }

    public final void setupRecyclerView() {
        chatAdapter = new ChatboxAdapter(chatboxes, getActivity());
        layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayout.VERTICAL, false);
        chatList.setItemViewCacheSize(20);
        chatList.setDrawingCacheEnabled(true);
        chatList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        chatList.setLayoutManager(layoutManager);
        chatList.setItemAnimator(new ChannelItemAnimator());
        // Change animations are turned off only if the installed animator is a SimpleItemAnimator;
        // any other animator is left as it is.
        RecyclerView.ItemAnimator anim = chatList.getItemAnimator();
        if (anim instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)anim).setSupportsChangeAnimations(false);
        }
        chatList.setAdapter(chatAdapter);
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // firstVisible receives the count of attached child views, lastVisible the
                // adapter's item count, and itemCount the position of the first visible row; only
                // itemCount is read below.
                firstVisible = layoutManager.getChildCount();
                lastVisible = layoutManager.getItemCount();
                itemCount = layoutManager.findFirstVisibleItemPosition();

                // Positions 0 and 1 are the placeholder and the top row. Scrolled back there, a
                // bar revealed by addNewChatbox is hidden again and initialLoad turns back on.
                if (itemCount < 2) {
                    if (bottomBar.getVisibility() == View.VISIBLE && !bottomShown) {
                        bottomShown = true;
                        showBottomBar(false);
                    }
                    initialLoad = true;
                }

                if (itemCount >= 2) {
                    initialLoad = false;
                }

                // Only moves of more than 15 pixels in one event act. Scrolling down (dy 20)
                // reveals a hidden top card, scrolling up (dy -20) hides a revealed one, and a dy
                // of 10 changes nothing.
                if (dy > 15) {
                    if (topCard.getVisibility() != View.VISIBLE && topShown) {
                        topShown = false;
                        showTopCard(true);
                    }
                } else if (dy < -15) {
                    if (topCard.getVisibility() != View.GONE && !topShown) {
                        topShown = true;
                        showTopCard(false);
                    }
                }

            }
        });

    }

    /**
     * Rebuilt on each showTopCard call: one Slide from the bottom edge lasting 500 ms, limited to
     * topCard.
     */
    public final void prepareTopTransition() {
        topTransition = new TransitionSet()
                .addTransition(new Slide(Gravity.BOTTOM)
                        .addTarget(topCard)
                        .setDuration(500L)
                );
    }

    /**
     * Same as prepareTopTransition, but bottomBar slides from the top edge.
     */
    public final void prepareBottomTransition() {
        bottomTransition = new TransitionSet()
                .addTransition(new Slide(Gravity.TOP)
                        .addTarget(bottomBar)
                        .setDuration(500L)
                );
    }

    /**
     * Every field of the placeholder is "0" and its time is 0. It sits at index 0, so the
     * listeners' size > 1 checks mean at least one row beyond it, and new rows go in below it at
     * index 1.
     */
    public final void addPlaceholder() {
        ChatboxModel placeHolder = new ChatboxModel(
                "0",
                "0",
                "0",
                0,
                "0",
                "0",
                "0",
                "0",
                true
        );
        chatboxKeys.add(0, "0");
        chatboxes.add(0, placeHolder);
        chatAdapter.updateItems(chatboxes);
    }

    public final void listenForChatboxes() {

        childListener = new ChildEventListener() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                try {

                    // Nothing is updated until at least one row besides the placeholder is listed.
                    if (chatboxes.size() > 1 && chatboxKeys.size() > 1) {

                        boolean isExist = false;

                        // A missing is_exist child counts as true; onChildAdded uses the same
                        // default.
                        if (!dataSnapshot.child("is_exist").exists()) {
                            isExist = true;
                        } else {
                            isExist = dataSnapshot.child("is_exist").getValue(Boolean.class);
                        }

                        String lovedCount = "0";
                        String commentCount = "0";

                        // Each count is the number of children under loved_by or comment_by, kept
                        // as text; three children under loved_by give "3".
                        if (!dataSnapshot.child("loved_by").exists()) {
                            lovedCount = "0";
                        } else {
                            lovedCount = "" + dataSnapshot.child("loved_by").getChildrenCount();
                        }

                        if (!dataSnapshot.child("comment_by").exists()) {
                            commentCount = "0";
                        } else {
                            commentCount = "" + dataSnapshot.child("comment_by").getChildrenCount();
                        }

                        if (isExist) {
                            // For an unlisted key indexOf returns -1, and get(-1) throws an
                            // IndexOutOfBoundsException that the catch below absorbs, so no row
                            // changes.
                            if (dataSnapshot.child("loved_by").exists()) {
                                int foundIndex = chatboxKeys.indexOf(dataSnapshot.getKey());
                                chatboxes.get(foundIndex).setLovedCount(lovedCount);
                                chatAdapter.updateItems(chatboxes);
                                chatAdapter.notifyItemChanged(foundIndex);
                            } else {
                                int foundIndex = chatboxKeys.indexOf(dataSnapshot.getKey());
                                chatboxes.get(foundIndex).setLovedCount("0");
                                chatAdapter.updateItems(chatboxes);
                                chatAdapter.notifyItemChanged(foundIndex);
                            }

                            if (dataSnapshot.child("comment_by").exists()) {
                                int foundIndex = chatboxKeys.indexOf(dataSnapshot.getKey());
                                chatboxes.get(foundIndex).setCommentCount(commentCount);
                                chatAdapter.updateItems(chatboxes);
                                chatAdapter.notifyItemChanged(foundIndex);
                            } else {
                                int foundIndex = chatboxKeys.indexOf(dataSnapshot.getKey());
                                chatboxes.get(foundIndex).setCommentCount("0");
                                chatAdapter.updateItems(chatboxes);
                                chatAdapter.notifyItemChanged(foundIndex);
                            }
                        } else {

                            // When is_exist turns false, the row is dropped from both lists. A
                            // foundIndex of 0 (the placeholder) or -1 (not listed) is skipped.
                            int foundIndex = chatboxKeys.indexOf(dataSnapshot.getKey());

                            if (foundIndex > 0 && foundIndex < chatboxes.size()) {
                                chatboxes.remove(foundIndex);
                                chatboxKeys.remove(foundIndex);
                                chatAdapter.updateItems(chatboxes);
                                dataChanged = true;
                            }

                        }

                    }
                } catch (IndexOutOfBoundsException e) {
                    // changes to entries that are not listed are ignored
                }

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                try {

                    if (chatboxes.size() > 1 && chatboxKeys.size() > 1) {

                        String key = dataSnapshot.getKey();

                        // Both removals look the key up while it is still in chatboxKeys; removing
                        // from chatboxKeys first would make the second lookup return -1. A key
                        // that is not listed gives remove(-1), which throws into the catch below.
                        chatboxes.remove(chatboxKeys.indexOf(key));
                        chatboxKeys.remove(chatboxKeys.indexOf(key));

                        chatAdapter.updateItems(chatboxes);
                        dataChanged = true;
                    }
                } catch (IndexOutOfBoundsException e) {
                    // removals of entries that are not listed are ignored
                }
            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {

                String key = dataSnapshot.getKey();
                String channelId = dataSnapshot.child("channel_id").getValue(String.class);
                String message = dataSnapshot.child("message").getValue(String.class);
                long time = dataSnapshot.child("created_date").getValue(Long.class);
                boolean isExist = false;

                if (!dataSnapshot.child("is_exist").exists()) {
                    isExist = true;
                } else {
                    isExist = dataSnapshot.child("is_exist").getValue(Boolean.class);
                }

                String lovedCount = "0";
                String commentCount = "0";

                if (!dataSnapshot.child("loved_by").exists()) {
                    lovedCount = "0";
                } else {
                    lovedCount = "" + dataSnapshot.child("loved_by").getChildrenCount();
                }

                if (!dataSnapshot.child("comment_by").exists()) {
                    commentCount = "0";
                } else {
                    commentCount = "" + dataSnapshot.child("comment_by").getChildrenCount();
                }

                // Posts whose is_exist is false are not listed.
                if (isExist) {
                    // A post holds only its channel id, so the channel's title and image are read
                    // once before the row is built. The row appears only after that read returns.
                    FireDataChannelBase fireDataChannelBase = new FireDataChannelBase();
                    // lovedCount, commentCount and isExist are reassigned above, so they are
                    // copied into final locals that the anonymous listener can capture.
                    String finalLovedCount = lovedCount;
                    String finalCommentCount = commentCount;
                    boolean finalIsExist = isExist;
                    fireDataChannelBase.ref.child(channelId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot channelSnapshot) {

                            String channelTitle = channelSnapshot.child("title").getValue(String.class);
                            String channelImgUrl = channelSnapshot.child("img_url").getValue(String.class);

                            ChatboxModel chatbox = new ChatboxModel(
                                    key,
                                    channelImgUrl,
                                    channelTitle,
                                    time,
                                    message,
                                    channelId,
                                    finalLovedCount,
                                    finalCommentCount,
                                    finalIsExist
                            );


                            // The flag is cleared before inserting, so only one arrival after a
                            // removal is placed by time; later arrivals go back to the top through
                            // addNewChatbox.
                            if (dataChanged) {
                                dataChanged = false;
                                insertChatbox(chatbox);
                            } else {
                                addNewChatbox(chatbox);
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Only the 500 posts with the latest created_date are followed. Posts already stored
        // arrive through onChildAdded in ascending created_date order.
        FireDataChatboxBase fireDataChatboxBase = new FireDataChatboxBase();
        // onDestroyView removes this listener from a query built the same way, so the two must stay in step.
        fireDataChatboxBase.ref.orderByChild("created_date").limitToLast(500).addChildEventListener(childListener);
    }

    public final void addNewChatbox(ChatboxModel chatbox) {

        // an ad item goes in before every seventh entry
        if (chatboxes.size() % 7 == 0) {
            // The modulus counts every row, including the placeholder and ads. From the
            // placeholder alone, the first ad goes in when the list reaches 7 rows (the
            // placeholder plus six posts), and the next one at 14 rows, after five more posts.
            FireDataChatboxBase fireDataChatboxBase = new FireDataChatboxBase();
            // push().getKey() only makes a new unique key on the client; nothing is written under
            // it.
            String adPlaceholderKey = fireDataChatboxBase.ref.push().getKey();
            // The ad's time is one less than the post's, and the post is then inserted at index 1
            // above it, so the ad sits directly below the new post.
            ChatboxModel adItem = createAdItem(adPlaceholderKey, chatbox.getTime() - 1);
            chatboxes.add(1, adItem);
            chatboxKeys.add(1, adItem.getKey());
            chatAdapter.updateItems(chatboxes);
        }

        chatboxes.add(1, chatbox);
        chatboxKeys.add(1, chatbox.getKey());
        chatAdapter.updateItems(chatboxes);

        // After the user has scrolled away from the top, the first arrival reveals the bottom bar.
        // bottomShown then stays false until onScrolled hides the bar near the top.
        if (!initialLoad && bottomShown && bottomBar.getVisibility() == View.GONE) {
            bottomShown = false;
            showBottomBar(true);
        }
    }

    public final ChatboxModel createAdItem(String key, long time) {
        // The ad width is the list's pixel width turned into density-independent units: 1080 px at
        // density 3.0 gives 360. The height is fixed at 192.
        float scale = rootView.getContext().getResources().getDisplayMetrics().density;
        NativeExpressAdView adView = new NativeExpressAdView(rootView.getContext());
        AdSize adSize = new AdSize((int) (chatList.getWidth() / scale), 192);
        adView.setAdUnitId(rootView.getContext().getString(R.string.admob_app_id));
        adView.setAdSize(adSize);
        return new ChatboxModel(
                key,
                "0",
                "0",
                time,
                "" + time + "!",
                "0",
                "0",
                "0",
                adView,
                true
        );
    }

    /**
     * Scans from the oldest end toward index 1 and inserts after the first item whose time is at
     * least the new one; failing that, at index 1. For times [ph, 50, 40, 30], 45 goes to index 2
     * and 60 to index 1. With only the placeholder, it goes to index 1.
     */
    public final void insertChatbox(ChatboxModel chatbox) {

        for (int i = chatboxKeys.size() - 1; i > -1; i--) {
            // Index 0 is examined only when the placeholder is the only row. Otherwise the scan
            // stops at index 1, where the else branch forces an insert, so a post is always
            // inserted when the lists are non-empty; with both lists empty the loop body never
            // runs.
            if (i >= 1 || chatboxKeys.size() == 1) {
                // Both times are compared as doubles parsed from their decimal text.
                double currentTime = Double.parseDouble(chatboxes.get(i).getTime() + "");
                double chatboxTime = Double.parseDouble(chatbox.getTime() + "");
                if (currentTime >= chatboxTime) {
                    chatboxKeys.add(i + 1, chatbox.getKey());
                    chatboxes.add(i + 1, chatbox);
                    chatAdapter.updateItems(chatboxes);
                    break;
                } else if (i <= 1) {
                    chatboxKeys.add(1, chatbox.getKey());
                    chatboxes.add(1, chatbox);
                    chatAdapter.updateItems(chatboxes);
                    break;
                }
            }
        }

    }

    /**
     * Starts the posting chain. When this one-time read returns, ChannelAddListener writes the
     * current user's channel entry, and that write's completion listener then calls postChatbox.
     */
    public final void addChannelIfMissing(final String postMessage) {
        FireDataChannelBase fireDataChannelBase = new FireDataChannelBase();
        fireDataChannelBase.ref.child(currentUser.getChannel_id()).addListenerForSingleValueEvent(new ChannelAddListener(this, postMessage));
    }

    public final void postChatbox(String message) {
        FireDataChatboxBase fireDataChatboxBase = new FireDataChatboxBase();
        // The key is made on the client with push(), so the same key can be used for the post and
        // for the user-side record.
        final String key = fireDataChatboxBase.ref.push().getKey();
        // The one value from AppUtils.getServerTimestamp() goes into both writes, so the post and
        // its user-side record carry the same value.
        final Object serverTimestamp = AppUtils.getServerTimestamp();

        new FireDataChatboxBase().writeChatboxBaseAdd(
                currentUser.getChannel_id(),
                key,
                message,
                serverTimestamp,
                new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(activity, "Send post failed, please try again...", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Send post success", Toast.LENGTH_SHORT).show();

                            // Written only after the main post succeeds; no completion listener is
                            // passed.
                            new FireDataChatboxUser().writeChatboxUserAdd(
                                    currentUser.getChannel_id(),
                                    key,
                                    serverTimestamp
                            );

                            chatAdapter.clearSearchField();
                        }
                    }
                }
        );
    }

    /**
     * Re-reads the user from the activity and refreshes the adapter's user, header avatar and
     * logged-in flag. notifyDataSetChanged then rebinds every row.
     */
    public void loadCurrentUser() {
        currentUser = activity.getUserModel();
        chatAdapter.setUser(currentUser);
        chatAdapter.loadHeaderAvatar(currentUser.getImg_url());
        chatAdapter.setLoggedIn(true);
        chatAdapter.notifyDataSetChanged();
    }

    public void reloadChannel(String postMessage) {
        chatAdapter.hideKeyboard();
        addChannelIfMissing(postMessage);
    }

    public final void showBottomBar(boolean remove) {
        prepareBottomTransition();
        TransitionHelper.beginDelayedTransition(transitionRoot, bottomTransition);
        // true makes the bar VISIBLE and false makes it GONE; the transition is begun on
        // transitionRoot just before the change.
        bottomBar.setVisibility(
                remove ? View.VISIBLE : View.GONE
        );
    }

    public final void showTopCard(boolean remove) {
        prepareTopTransition();
        TransitionHelper.beginDelayedTransition(transitionRoot, topTransition);
        // As in showBottomBar, true shows the card and false hides it.
        topCard.setVisibility(
                remove ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the listener stops further callbacks from changing the lists and adapter of
        // this destroyed view.
        FireDataChatboxBase fireDataChatboxBase = new FireDataChatboxBase();
        fireDataChatboxBase.ref.orderByChild("created_date").limitToLast(500).removeEventListener(childListener);
    }

    @Override
    public void onClick(View view) {
        // Both the top card and the bottom bar scroll the list back to position 0, the placeholder
        // row.
        switch (view.getId()) {
            case R.id.card_view:
            case R.id.bottom:
                chatList.smoothScrollToPosition(0);
                break;
        }
    }


}
