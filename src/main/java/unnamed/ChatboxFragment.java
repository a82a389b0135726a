/*
 * Shows one chatbox post and its comment thread for the activity's current search query, backed by
 * a realtime database. When the view is created, bindViews runs and then initialize. Together they
 * look up the views, attach click and send-key handlers, reset the lists and set up the adapter,
 * then call loadChatboxes. That method reads the post once and, if it exists, puts it at list
 * index 0 and registers three live listeners: one for its love count, one for its last three
 * lovers and one for its comments. Sending strips links and banned words, then runs a chain of
 * writes: the user's channel record, the post's comment entry, then the comment itself and the
 * user's copy. handleState picks which of three bottom layouts is shown, and onDestroyView removes
 * the listeners from the same paths.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChatboxModel;
import co.renlezo.youtubesubscribers.models.databases.UserModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChatboxBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataCommentBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataCommentUser;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatboxFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from rootView in initialize and used for system services, image requests, strings and
     * the session helper.
     */
    public Context context;
    //CardView variable
    public CardView inputCard;

    //Layouts of the chatbox content, input, signed in user, guest and hint
    public RelativeLayout contentLayout, chatInputLayout, signedInLayout, loginLayout, hintLayout;

    //Root view of the fragment
    public View rootView;

    //EditText for message input
    public EditText messageEditText;

    /**
     * bottomLayoutOne is shown in state 3 and bottomLayoutTwo in state 2; see setButtonVisibility.
     */
    public LinearLayout bottomLayoutOne, bottomLayoutTwo;

    //ImageView for avatar
    public ImageView avatarImage;

    //Activity variable for main activity
    public MainActivity activity;

    //UserModel variable for user object
    public UserModel user;

    /**
     * Built once in initialize; showLoginDialog sets its button handlers again every time it is
     * shown.
     */
    public DialogLogin loginDialog;

    /**
     * Rebuilt by createTransitions on each updateInputMode call; its Scale and Fade target
     * signedInLayout, so the views must be bound first.
     */
    public TransitionSet transitionSet;

    //Session manager object variable
    public SessionManager networkHelper;

    //RecyclerView variable for chatbox recycler view
    public RecyclerView recyclerView;

    //Adapter for the chatbox recycler view
    public ChatboxAdapter2 adapter;

    //LinearLayoutManager variable for handling layout position
    public LinearLayoutManager layoutManager;

    /**
     * itemAdded becomes true once the head post sits at index 0, and it stops loadChatboxes from
     * adding that post twice. isGuest is set from outside through setGuest and is read only when
     * the post is marked as not existing.
     */
    public boolean itemAdded, isGuest;

    /**
     * Lists variable
     */
    public List<ChatboxModel> chatboxes = new ArrayList<>();
    /**
     * chatboxIds runs parallel to chatboxes: the entry at each index is the key of the model at
     * that index. The head post at index 0 has the key "0" and comment keys follow it, so removing
     * a comment by key removes the same index from both lists. lovedImageUrls holds the preview
     * image urls, with the latest arrival first.
     */
    public List<String> chatboxIds = new ArrayList<>(), lovedImageUrls = new ArrayList<>();

    /**
     * Listener for the chatbox value changes
     */
    public ValueEventListener loveListener;

    /**
     * Listen to the channels that loved the chatbox
     */
    public ChildEventListener lovedByListener;

    /**
     * Listen to the comments on the chatbox
     */
    public ChildEventListener commentListener;

    /**
     * Loved and comment count of the current chatbox
     */
    public long lovedCount, commentCount;

    /**
     * Register all listeners related to current chatbox including love listener, loved by listener
     * and comment listener
     */
    public final void registerListeners(){
        // Called from loadChatboxes only after the head post is in the list. The comment listener
        // inserts at index 1, and add(1, ...) on an empty list would throw.
        registerLoveListener();
        registerLovedByListener();
        registerCommentListener();
    }

    /**
     * Register listener for the chatbox value, it stores the loved count
     * and changes the state depending on whether the chatbox exists
     */
    public final void registerLoveListener(){
        loveListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Counts every child under loved_by, not just the three that the preview listener
                // tracks.
                lovedCount = dataSnapshot.child("loved_by").getChildrenCount();
                // A post with no is_exist field counts as existing; only an explicit false changes
                // the outcome.
                boolean isExisted = true;
                if (dataSnapshot.child("is_exist").exists()){
                    isExisted = dataSnapshot.child("is_exist").getValue(Boolean.class);
                }
                // An existing post gives state 1; a removed post gives state 2 for a guest and
                // state 3 otherwise.
                if (isExisted) handleState(1);
                else if (!isExisted && isGuest) handleState(2);
                else handleState(3);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // The listener is kept in loveListener so onDestroyView can hand the same object back.
        new FireDataChatboxBase().ref.child(activity.getSearchQuery()).addValueEventListener(loveListener);
    }

    /**
     * To refresh the current user, this method gets the user from the activity
     * then sets the new avatar and input mode
     */
    public void refreshUser(){
        // Pushes the activity's current user into the adapter, the avatar and the signed-in input
        // mode. notifyDataSetChanged then rebinds every row so that rows depending on the user are
        // redrawn.
        this.user = activity.getUserModel();

        adapter.setUser(user);

        loadAvatar(user.getImg_url());

        updateInputMode(true);

        adapter.notifyDataSetChanged();
    }

    /**
     * Listen to the last three channels that loved the current chatbox
     * and update the preview images and the loved count
     */
    public final void registerLovedByListener(){
        // Works on a window of the three newest loved_by children. When a newer lover enters, the
        // oldest of the three leaves through onChildRemoved.
        lovedByListener = new ChildEventListener() {
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                //Only when there are preview images
                if (lovedImageUrls.size() > 0){
                    //Retrieve the channel data which no longer loves the chatbox
                    //And only need the image url
                    new FireDataChannelBase().ref.child(dataSnapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The removed child's key is a channel id, so that channel's image url
                            // is read again and the first equal entry is dropped from
                            // lovedImageUrls. indexOf gives -1 when the url is not in the list,
                            // and the guard then skips the removal.
                            String imgUrl = dataSnapshot.child("img_url").getValue(String.class);
                            //Remove its image url from lovedImageUrls variable
                            int urlIndex = lovedImageUrls.indexOf(imgUrl);
                            if (urlIndex >= 0) lovedImageUrls.remove(urlIndex);
                            adapter.loadPreviewImages(lovedImageUrls);

                            //Retrieve the current loved count and pass it to the adapter
                            new FireDataChatboxBase().ref.child(activity.getSearchQuery()).child("loved_by").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot2) {
                                    // Counted from the whole loved_by node, because the limited
                                    // query only ever holds three children. Example: with 7 lovers
                                    // the preview has 3 urls and the adapter gets 7.
                                    lovedCount = dataSnapshot2.getChildrenCount();
                                    adapter.setExtraCount(lovedCount);
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });


                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }

            // Fires once for each of the up to three newest lovers when the listener is
            // registered, and again whenever a newer one enters the window.
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                //Retrieve the channel data which loved the chatbox
                new FireDataChannelBase().ref.child(dataSnapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Inserting at index 0 puts the latest arrival first: lovers A, B and C
                        // arriving in that order give the list C, B, A. Arrival here follows when
                        // each channel read completes.
                        String imgUrl = dataSnapshot.child("img_url").getValue(String.class);

                        //Add imgUrl to first index
                        lovedImageUrls.add(0, imgUrl);
                        adapter.loadPreviewImages(lovedImageUrls);


                        //Retrieve the loved count of the chatbox
                        //Update the lovedCount value by post the current value to adapter
                        new FireDataChatboxBase().ref.child(activity.getSearchQuery()).child("loved_by").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot2) {
                                lovedCount = dataSnapshot2.getChildrenCount();
                                adapter.setExtraCount(lovedCount);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        //Listen to three loved_by entries ordered by created_date
        new FireDataChatboxBase().ref.child(activity.getSearchQuery()).child("loved_by").orderByChild("created_date").limitToLast(3).addChildEventListener(lovedByListener);
    }

    /**
     * Clear the comment edit text only
     */
    public void clearInput(){
        // Called after a successful send and after a message that sanitizing leaves empty.
        messageEditText.setText("");
    }

    /**
     * Listener for the keyboard send action
     * @return TextView.OnEditorActionListener object
     */
    public final TextView.OnEditorActionListener createEditorActionListener(){
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; any other action returns false so the widget's
                // default handling runs. The emptiness check is on the raw trimmed text, so a
                // message made only of a link passes here. It is caught later in sanitizeMessage,
                // once removeLinks has emptied it.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    if (!messageEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        String letterInput = removeLinks(messageEditText.getText().toString().trim());
                        sanitizeMessage(letterInput);
                    } else {
                        Toast.makeText(activity, "Type something...", Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        };
    }

    /**
     * Hide the cursor and the keyboard
     */
    public void hideKeyboard(){
        //Hide the cursor of the EditText
        messageEditText.setCursorVisible(false);

        //Initialize InputMethodManager to hide keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 means the keyboard is hidden whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    /**
     * Load the chatbox data once, then register the listeners
     */
    public final void loadChatboxes(){
        new FireDataChatboxBase().ref.child(activity.getSearchQuery()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    // Returns without change when the head post was already added, so a repeated
                    // call never duplicates index 0.
                    if (itemAdded) return;

                    String key = dataSnapshot.getKey().toString();
                    long createdDate = dataSnapshot.child("created_date").getValue(Long.class);
                    String message = dataSnapshot.child("message").getValue(String.class);
                    String channelId = dataSnapshot.child("channel_id").getValue(String.class);
                    boolean isExist = true;
                    if (dataSnapshot.child("is_exist").exists()){
                        isExist = dataSnapshot.child("is_exist").getValue(Boolean.class);
                    }
                    // The counts become strings: an absent loved_by gives "0", and a loved_by with
                    // 4 children gives "4". The local commentCount here is a String that shadows
                    // the long field of the same name, and this method leaves that field
                    // unchanged.
                    String loveCount = (!dataSnapshot.child("loved_by").exists() ? "0" : ""+dataSnapshot.child("loved_by").getChildrenCount());
                    String commentCount = (!dataSnapshot.child("comment_by").exists() ? "0" : ""+dataSnapshot.child("comment_by").getChildrenCount());

                    if (isExist) {
                        // State 1 is set before the channel read, so the hint shows even while the
                        // head post is still loading.
                        handleState(1);

                        final String postMessage = message;
                        final long postCreatedDate = createdDate;
                        final String postChannelID = channelId;
                        final String loveBy = loveCount;
                        final String commentBy = commentCount;
                        final boolean isExisted = isExist;
                        final String keyPost = key;

                        // The post stores only the author's channel id, so the title and avatar
                        // are fetched from the channel node before the model is built.
                        new FireDataChannelBase().ref.child(postChannelID).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String title = dataSnapshot.child("title").getValue(String.class);
                                String imgUrl = dataSnapshot.child("img_url").getValue(String.class);

                                //Initialize chatbox object
                                ChatboxModel chatbox = new ChatboxModel(keyPost, imgUrl, title, postCreatedDate, postMessage, postChannelID, loveBy, commentBy, isExisted);

                                //Add it to the top of the list
                                chatboxIds.add(0, "0");
                                // The head post gets the key "0" in chatboxIds so that both lists
                                // keep the same length and matching indices.
                                chatboxes.add(0, chatbox);

                                adapter.updateList(chatboxes);

                                itemAdded = true;

                                // The live listeners start only now, after index 0 is filled and
                                // itemAdded is set.
                                registerListeners();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    } else {
                        // A post marked not existing gives state 3 here, and a missing node does
                        // the same; unlike the love listener, this path ignores isGuest.
                        handleState(3);
                    }
                } else {
                    handleState(3);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Bind all views from the root views in fragment_chatbox
     */
    public final void bindViews(){
        // Needs rootView to be inflated first, and must run before initialize, which attaches
        // handlers to these views.
        contentLayout = rootView.findViewById(R.id.content_card_layout);
        recyclerView = rootView.findViewById(R.id.chatbox_list);
        chatInputLayout = rootView.findViewById(R.id.message_input_layout);
        inputCard = rootView.findViewById(R.id.input_card);
        messageEditText = rootView.findViewById(R.id.message_edit);
        signedInLayout = rootView.findViewById(R.id.user_layout);
        avatarImage = rootView.findViewById(R.id.avatar_image);
        loginLayout = rootView.findViewById(R.id.guest_layout);
        hintLayout = rootView.findViewById(R.id.hint_layout);
        bottomLayoutOne = rootView.findViewById(R.id.bottom_layout_one);
        bottomLayoutTwo = rootView.findViewById(R.id.bottom_layout_two);
    }

    /**
     * Each call sets fresh click handlers on the dialog's two buttons, replacing the previous
     * ones. Login sets the activity's pending refresh flag before calling signIn and then closes
     * the dialog; later only closes it.
     */
    public final void showLoginDialog(){
        loginDialog.show();

        loginDialog.login().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setPendingRefreshFlag(true);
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

    /**
     * Prepare variable to make transition between two different input mode
     */
    public final void createTransitions() {
        // ChangeBounds animates any bounds change under the scene root, while Scale from 0.7 and
        // Fade apply only to signedInLayout. All three last 500 ms.
        transitionSet = new TransitionSet()
                .addTransition(new ChangeBounds().setDuration(500L))
                .addTransition(new Scale(0.7f).addTarget((View) signedInLayout).setDuration(500L))
                .addTransition(new Fade().addTarget((View) signedInLayout).setDuration(500L));
    }

    /**
     * Listen to comments added to or removed from the current chatbox
     * and update the list and the comment count
     */
    public final void registerCommentListener(){
        commentListener = new ChildEventListener() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                final String key = dataSnapshot.getKey().toString();
                final String channelId = dataSnapshot.child("channel_id").getValue(String.class);
                final String chatMessage = dataSnapshot.child("message").getValue(String.class);
                final long createdDate = dataSnapshot.child("created_date").getValue(Long.class);

                // Each comment stores only its author's channel id, so the channel is read once
                // for the title and avatar before the row is built.
                new FireDataChannelBase().ref.child(channelId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        String imgUrl = dataSnapshot.child("img_url").getValue(String.class);
                        String title = dataSnapshot.child("title").getValue(String.class);

                        //Initialize the chatbox model object
                        ChatboxModel chatboxModel = new ChatboxModel(activity.getSearchQuery(), key, imgUrl, title, createdDate, chatMessage, channelId, true);
                        // Inserts at index 1, just below the head post, in both lists so that
                        // their indices stay paired. Example: comments X then Y whose channel
                        // reads finish in that order give [head, Y, X]. The order therefore
                        // follows read completion, not created_date directly.
                        chatboxIds.add(1, key);
                        chatboxes.add(1, chatboxModel);

                        adapter.updateList(chatboxes);

                        //Update the comment_by count
                        new FireDataChatboxBase().ref.child(activity.getSearchQuery()).child("comment_by").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Recounted from the whole comment_by node rather than the
                                // 500-item window, so the shown count can exceed the number of
                                // rows loaded.
                                commentCount = dataSnapshot.getChildrenCount();
                                adapter.setCommentCountText(""+commentCount);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                try {
                    // A size above 1 means at least one comment row exists besides the head post.
                    if (chatboxes.size() > 1){
                        String key = dataSnapshot.getKey().toString();

                        // If the key is not in chatboxIds, indexOf gives -1 and remove(-1) throws
                        // IndexOutOfBoundsException. The catch below then leaves both lists and
                        // the count as they were.
                        int index = chatboxIds.indexOf(key);
                        chatboxes.remove(index);
                        chatboxIds.remove(index);

                        adapter.updateList(chatboxes);

                        //Update the comment_by count
                        new FireDataChatboxBase().ref.child(activity.getSearchQuery()).child("comment_by").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                commentCount = dataSnapshot.getChildrenCount();
                                adapter.setCommentCountText(""+commentCount);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }

                } catch (IndexOutOfBoundsException e){

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // At most 500 comments are tracked. onDestroyView repeats this same query, so change both places
        // together.
        new FireDataChatboxBase().ref.child(activity.getSearchQuery()).child("comment_by").orderByChild("created_date").limitToLast(500).addChildEventListener(commentListener);
    }

    /**
     * Initialize recycler view for the chatboxes
     */
    public final void setupRecyclerView(){
        // The adapter gets the same chatboxes list object that the later inserts and removals act
        // on, and each change is also passed through updateList.
        adapter = new ChatboxAdapter2(chatboxes, getActivity());

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        // Keeps up to 20 off-screen rows bound, so scrolling back to them does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ChannelItemAnimator());
        // Change animations are turned off only when the installed animator is a
        // SimpleItemAnimator, the type that has this setting.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
    }

    public final void initialize(){
        // Must run after bindViews, since it attaches handlers to the bound views and takes the
        // context from rootView. The host activity must be a MainActivity, or this cast throws
        // ClassCastException.
        activity = (MainActivity) getActivity();

        user = activity.getUserModel();

        context = rootView.getContext();

        networkHelper = new SessionManager(context);

        loginDialog = new DialogLogin(context);

        // All six views route to onClick, but only the message field and the guest layout act
        // there.
        inputCard.setOnClickListener(this);
        chatInputLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        messageEditText.setOnClickListener(this);
        bottomLayoutOne.setOnClickListener(this);
        bottomLayoutTwo.setOnClickListener(this);

        messageEditText.setOnEditorActionListener(createEditorActionListener());

        // The send action set here makes the keyboard offer a send key, and
        // createEditorActionListener handles exactly that action.
        messageEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);

        messageEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);

        //If the user is signed in then set the avatar of the user
        //and setup state for input
        if (networkHelper.isLoggedIn()) {
            // A signed-in user gets the avatar and the signed-in input mode at once; otherwise the
            // views keep the state set in the layout file.
            ImageRequest builder = ImageLoader.with(context).newRequest();
            builder.load(user.getImg_url());
            ((ImageRequest) builder.placeholder(R.drawable.round_avatar_placeholder)).into(AppUtils.createAvatarTarget(context, avatarImage));

            //Update input mode with signed in UI
            updateInputMode(true);
        }

        // The lists live in fields, so they are cleared for a recreated view to start empty and
        // let loadChatboxes add the head post again. This happens before setupRecyclerView hands
        // the list to a new adapter.
        itemAdded = false;
        isGuest = false;
        lovedImageUrls.clear();
        chatboxes.clear();
        chatboxIds.clear();

        setupRecyclerView();
        loadChatboxes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_chatbox, container, false);

        bindViews();

        initialize();

        return rootView;
    }

    /**
     * Write the comment, then write the user's comment after success
     */
    public final void writeComment(final String message, final String keyPush, final Object stamp){
        // Third write in the send chain, called from sendChatboxMessage with the same key and
        // stamp, so the comment node and the post's comment_by entry share one key. On failure
        // only a toast is shown and the text stays in the field for another try. On success the
        // user's own copy is written without waiting for its result, and the field is cleared.
        new FireDataCommentBase()
                .writeCommentAdd(
                        activity.getSearchQuery(),
                        user.getChannel_id(),
                        keyPush,
                        message,
                        stamp,
                        new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError != null){
                                    Toast.makeText(activity, "Send post failed, please try again...", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "Send post success", Toast.LENGTH_SHORT).show();

                                    //Update user channel comment
                                    new FireDataCommentUser().writeCommentAdd(user.getChannel_id(), activity.getSearchQuery(), keyPush, message, stamp);

                                    clearInput();
                                }
                            }
                        }
                );
    }

    /**
     * Show or hide the hint layout and the two bottom layouts
     */
    public final void setButtonVisibility(boolean lock, boolean logged, boolean none){
        // Each flag drives one view. handleState always passes exactly one true, so exactly one of
        // the three is shown.
        hintLayout.setVisibility((lock ? View.VISIBLE : View.GONE));
        bottomLayoutTwo.setVisibility((logged ? View.VISIBLE : View.GONE));
        bottomLayoutOne.setVisibility((none ? View.VISIBLE : View.GONE));
    }

    /**
     * Write the channel data of the user
     * When writing the channel base succeeds it calls sendChatboxMessage
     * to upload the comment data
     */
    public final void writeChannel(final String message){
        // First write in the send chain: after one read of the user's channel node, the user's
        // channel id, title and avatar url are written to it. Only on success does
        // sendChatboxMessage run. A failure shows a toast and stops the chain, leaving the text in
        // the field.
        new FireDataChannelBase().ref.child(user.getChannel_id()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                new FireDataChannelBase()
                        .writeChannelBaseAdd(
                                user.getChannel_id(),
                                user.getTitle(),
                                user.getImg_url(),
                                new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                        if (databaseError != null){
                                            Toast.makeText(activity, "Send post failed, please try again...", Toast.LENGTH_SHORT).show();
                                        } else {
                                            sendChatboxMessage(message);
                                        }
                                    }
                                }
                        );
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Remove banned words from the message, then write it if anything is left
     */
    public final void sanitizeMessage(String message){
        // i counts loop passes, so the send decision runs once, on the last banned word, after
        // every word has been stripped. Each word is matched as a whole word, case-insensitively:
        // with a list holding "bad", "Bad day" becomes " day". With an empty list the loop body
        // never runs, and nothing is sent.
        int i = 1;
        for (String bannedWord : BannedWords.words) {
            Pattern pattern = Pattern.compile("\\b" + bannedWord + "\\b", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(message);
            message = matcher.replaceAll("");

            if (i++ == BannedWords.words.size()){
                if (message.trim().equalsIgnoreCase("")) {
                    Toast.makeText(activity, "Type again please...", Toast.LENGTH_SHORT).show();
                    clearInput();
                }
                else {
                    hideKeyboard();
                    writeChannel(message);
                }
            }
        }
    }

    /**
     * Remove links from the message
     */
    public final String removeLinks(String message){
        // Matches a scheme from the listed set, then a colon, one or more "//" or backslash
        // groups, and the run of url characters after them.
        String regex = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(message);
        while (m.find()) {
            message = message.replace(m.group(), "").trim();
        }
        return message;
    }

    /**
     * Change the input layouts by state:
     * 1 shows the hint layout, 2 the second bottom layout and 3 the first bottom layout
     */
    public final void handleState(int state){
        // Any other state value changes nothing. States 2 and 3 also hide the keyboard; state 1
        // leaves it as it is.
        if (state == 1){
            setButtonVisibility(true, false, false);
        } else if (state == 2) {
            hideKeyboard();
            setButtonVisibility(false, true, false);
        } else if (state == 3){
            hideKeyboard();
            setButtonVisibility(false, false, true);
        }
    }

    /**
     * Write the message to the chatbox base under a new key,
     * then write the comment when it succeeds
     */
    public final void sendChatboxMessage(final String message){
        //Prepare a new key for the comment
        final String keyPush = new FireDataCommentBase().ref.push().getKey();

        //Prepare the timestamp object
        final Object stamp = AppUtils.getTimestamp();


        // Second write in the send chain. A key is made locally with push() and a timestamp object
        // is prepared; writeComment reuses both so the post's comment_by entry and the comment
        // node line up. A failure here is only printed to standard output, with no toast, and the
        // input is kept.
        new FireDataChatboxBase()
                .writeChatboxBaseAddCommentBy(
                        activity.getSearchQuery(),
                        user.getChannel_id(),
                        keyPush,
                        message,
                        stamp,
                        new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError != null){
                                    System.out.println("Data could not be saved. " + databaseError.getMessage());
                                } else {
                                    //Write comment
                                    writeComment(message, keyPush, stamp);
                                }
                            }
                        }
                );
    }

    /**
     * Load the user avatar from the url
     */
    public void loadAvatar(String url){
        // Builds the same avatar request with the round placeholder that initialize uses for a
        // signed-in user.
        ImageRequest builder = ImageLoader.with(context).newRequest();
        builder.load(url);
        ((ImageRequest) builder.placeholder(R.drawable.round_avatar_placeholder)).into(AppUtils.createAvatarTarget(context, avatarImage));
    }

    /**
     * Read only by the love listener when the post is marked not existing, where true picks state
     * 2 instead of state 3.
     */
    public void setGuest(boolean guest){
        isGuest = guest;
    }

    /**
     * Update the display of the input layout depending on whether the user is signed in or not
     * Start the input transition to handle the layout visibility and properties
     * It will show guest layout when user isn't signed in and its layout otherwise
     */
    public void updateInputMode(boolean isSignedIn){
        // The transition set is rebuilt and started on contentLayout before the visibility and
        // hint changes below, so those are the changes it covers.
        createTransitions();
        TransitionHelper.beginDelayedTransition(contentLayout, transitionSet);

        loginLayout.setVisibility((isSignedIn ? View.GONE : View.VISIBLE));
        signedInLayout.setVisibility((isSignedIn ? View.VISIBLE : View.GONE));

        messageEditText.setHint(isSignedIn ? context.getString(R.string.press_keyboard) : context.getString(R.string.want_to_chat));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each removal calls activity.getSearchQuery() again, so it must still return the value
        // used at registration; otherwise the listeners stay attached to the old path.
        if (loveListener != null) new FireDataChatboxBase().ref.child(activity.getSearchQuery()).removeEventListener(loveListener);
        if (lovedByListener != null) new FireDataChatboxBase().ref.child(activity.getSearchQuery()).child("loved_by").orderByChild("created_date").limitToLast(3).removeEventListener(lovedByListener);
        if (commentListener != null) new FireDataChatboxBase().ref.child(activity.getSearchQuery()).child("comment_by").orderByChild("created_date").limitToLast(500).removeEventListener(commentListener);
    }

    @Override
    public void onClick(View v) {
        // The other registered views (the input card, the input layout and both bottom layouts)
        // match no case and do nothing. Tapping the message field brings back the cursor that
        // hideKeyboard hid.
        switch (v.getId()){
            case R.id.message_edit:
                if (!messageEditText.isCursorVisible()) messageEditText.setCursorVisible(true);
                break;
            case R.id.guest_layout:
                showLoginDialog();
                break;
        }
    }
}
