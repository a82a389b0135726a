/*
 * Shows one message thread as a list that is reloaded from the server every second, and lets the
 * user post to it. onCreateView binds the views and runs setupView, which resets state, builds the
 * recycler and starts a java.util.Timer whose task requests pageSize messages; onMessagesUpdated
 * then replaces both lists and hands them to the adapter. Scroll callbacks track whether the list
 * is near its end, and that decides whether new posts are counted on a badge and whether the
 * to-top button shows. A send goes from the editor action through removeLinks and checkAndSend to
 * sendMessage, and onMessagesSent ends it. The timer is cancelled on pause, detach and destroy,
 * and it is rebuilt on resume.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesChannel;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.DetailMessagesAdapter;

import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.ApiRequests;
import unnamed.BannedWords;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import unnamed.SessionManager;
import unnamed.TransitionHelper;

public class DetailMessageFragment extends Fragment {

    /**
     * Both references point at the same host and are set in onAttach; setupView and every request
     * read homeActivity.
     */
    public Activity activity;
    public HomeActivity homeActivity;

    public String packageName;
    public String packageSignature;
    public SessionManager session;
    public View rootView;
    public DetailMessagesAdapter adapter;

    /**
     * Number of messages requested on each refresh and kept from each result; it starts at 25 and
     * grows by 25 in loadMoreMessages.
     */
    public long pageSize = 25;
    /**
     * Kept in step with messages: onMessagesUpdated rebuilds both together, and loadMoreMessages
     * prepends one entry to each.
     */
    public List<String> youtubeIds = new ArrayList<>();
    public List<MessagesListItems> messages = new ArrayList<>();

    /**
     * Runs at a fixed one-second rate; a cancelled Timer cannot take new tasks, so
     * restartRefreshTimer replaces it.
     */
    public Timer refreshTimer;
    /**
     * True from a successful checkAndSend until onMessagesSent, closeKeyboard or dismissKeyboard;
     * while it is true the editor ignores further send actions.
     */
    public boolean sending = false;

    public RelativeLayout activityDetailMessage;

    public RecyclerView recyclerDetailMessage;

    public EditText etMessageForm;

    public RelativeLayout rlNewPost;

    public RelativeLayout rlToTop;

    public TextView tvCountNewPost;

    /**
     * scrolledToEnd makes the first jump to the last item happen only once; needsScrollToEnd is
     * set by onMessagesSent and used up by scrollToEndIfPending.
     */
    public boolean scrolledToEnd = false;
    public boolean needsScrollToEnd = false;
    public boolean atBottom;
    /**
     * Grows by timestamp differences in onMessagesUpdated while the list is away from its end, and
     * is reset to 0 once the user is back near the end.
     */
    public long newPostCount;

    public long previousTimestamp;
    public long latestTimestamp;
    /**
     * newPostHidden is true while the new-post badge is hidden. toTopShown is set true when the
     * to-top button is hidden and false when it is shown, so both flags start true with both
     * controls out of sight.
     */
    public boolean newPostHidden;
    public boolean toTopShown;

    /**
     * Written by the scroll listener: firstVisible holds the layout manager's child count,
     * lastVisible the total item count, and itemCount the first visible position.
     */
    public int firstVisible;
    public int itemCount;
    public int lastVisible;
    /**
     * Set when a load-more starts and cleared by onMessagesUpdated, so each result allows only one
     * load-more.
     */
    public boolean loading;

    public void resetState() {
        // do nothing
    }

    public final void createNewPostTransition() {
        // Rebuilt on every animateNewPost call: the badge scales from 0.7 while it fades, both
        // over 300 ms.
        newPostTransition = new TransitionSet()
            .addTransition(
                new Scale(0.7f)
                    .addTarget(rlNewPost)
                    .setDuration(300L)
            )
            .addTransition(
                new Fade()
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .addTarget(rlNewPost)
                    .setDuration(300L)
            );
    }

    public TransitionSet toTopTransition;

    public final void createToTopTransition() {
        // The to-top button slides in from, or out to, the bottom edge over 500 ms.
        toTopTransition = new TransitionSet()
            .addTransition(
                new Slide(Gravity.BOTTOM)
                    .addTarget(rlToTop)
                    .setDuration(500L)
            );
    }

    public final void setupRecycler() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        adapter = new DetailMessagesAdapter(messages, getActivity());

        // Keeps up to 20 off-screen item views ready for reuse.
        recyclerDetailMessage.setItemViewCacheSize(20);
        recyclerDetailMessage.setDrawingCacheEnabled(true);
        recyclerDetailMessage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerDetailMessage.setLayoutManager(layoutManager);

        // Change animations are turned off so rows updated on each refresh are redrawn in place
        // rather than cross-faded; the instanceof check also skips a null animator or one of
        // another type.
        RecyclerView.ItemAnimator animation = recyclerDetailMessage.getItemAnimator();
        if (animation instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animation).setSupportsChangeAnimations(false);
        }

        recyclerDetailMessage.setAdapter(adapter);

        recyclerDetailMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                firstVisible = layoutManager.getChildCount();
                lastVisible = layoutManager.getItemCount();
                itemCount = layoutManager.findFirstVisibleItemPosition();

                // An upward scroll that reaches position 0 asks for an older page; loading blocks
                // repeat requests until the next result arrives.
                if (dy < 0) {
                    if (!loading && itemCount == 0) {
                        loading = true;
                        loadMoreMessages();
                    }
                }

                // Movements of 15 pixels or less leave the scroll buttons as they are.
                if (dy > 15 || dy < -15) {
                    updateScrollButtons();
                }
            }
        });
    }

    // enlarges the page and puts a "LOAD" placeholder item on top of the list
    public final void loadMoreMessages() {
        // Grows only when the current page is full: with 25 messages and pageSize 25 it becomes
        // 50, and the next timer tick requests 50. With 24 messages nothing happens, and loading
        // stays set until the next result.
        if (messages.size() >= pageSize) {
            pageSize += 25;

            // The placeholder and its matching id entry stay at index 0 until the next
            // onMessagesUpdated clears both lists.
            MessagesChannel messagesChannel = new MessagesChannel("LOAD");
            MessagesListItems messagesListItems = new MessagesListItems(messagesChannel);
            messages.add(0, messagesListItems);
            youtubeIds.add(0, messages.size() + "");

            adapter.submitList(messages);
        }
    }

    public final TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; any other action returns false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!etMessageForm.getText().toString().trim().equalsIgnoreCase("")) {
                        if (!sending) {
                            // Links are stripped before the banned-word check, so a message made
                            // only of a link reaches checkAndSend as empty text.
                            checkAndSend(removeLinks(etMessageForm.getText().toString().trim()));
                        }
                    } else {
                        Toast.makeText(activity, "Type something...", Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }

                return false;
            }
        };
    }

    public final void setupView() {
        // Needs onAttach to have set homeActivity and ButterKnife to have bound the views;
        // onCreateView binds them first.
        packageName = homeActivity.getAppPackageName();
        packageSignature = homeActivity.getPackageSignature();
        session = homeActivity.getUserSession();

        toTopShown = true;
        newPostHidden = true;
        atBottom = true;

        previousTimestamp = 0;
        latestTimestamp = 0;

        refreshTimer = new Timer();

        sending = false;

        youtubeIds.clear();
        messages.clear();

        etMessageForm.setOnEditorActionListener(createEditorActionListener());
        etMessageForm.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etMessageForm.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // The adapter must exist before the timer starts, because the first request is made with
        // no delay.
        setupRecycler();
        startRefreshTimer();
    }

    public void hideKeyboard() {
        // Hides the cursor together with the soft keyboard, which is closed through the form's
        // window token.
        etMessageForm.setCursorVisible(false);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etMessageForm.getWindowToken(), 0);
    }

    public final String removeLinks(String message) {
        // Matches a scheme name, a colon, one or more "//" or backslashes, then a run of link
        // characters, ignoring case.
        Pattern p = Pattern.compile("((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(message);
        // Each match is removed wherever it occurs and the result is trimmed; spaces around an
        // inner link stay, so "see <link> now" becomes "see  now" with two spaces.
        while (m.find()) {
            message = message.replace(m.group(), "").trim();
        }

        return message;
    }

    public TransitionSet newPostTransition;

    public final void animateNewPost(final boolean show) {
        createNewPostTransition();

        // The transition must begin before the visibility change, so that the change is what gets
        // animated.
        TransitionHelper.beginDelayedTransition(activityDetailMessage, newPostTransition);

        rlNewPost.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void animateToTop(final boolean show) {
        createToTopTransition();

        TransitionHelper.beginDelayedTransition(activityDetailMessage, toTopTransition);

        rlToTop.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // reloads the messages every second
    public final void startRefreshTimer() {
        // Runs on the timer's background thread, first at once and then every 1000 ms, using
        // whatever pageSize holds at that tick.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadDetail(pageSize);
            }
        }, 0, 1000);
    }

    public final void updateScrollButtons() {
        // True when child count plus first visible position is within two of the item count: 10
        // children from position 88 in 100 items gives 98 >= 98, so the list counts as at its end.
        // A tie is taken here, so the else branch acts only on smaller sums.
        if (firstVisible + itemCount >= lastVisible - 2) {
            if (rlNewPost.getVisibility() == View.VISIBLE && !newPostHidden) {
                newPostHidden = true;
                animateNewPost(false);
            }

            if (rlToTop.getVisibility() != View.GONE && !toTopShown) {
                toTopShown = true;
                animateToTop(false);
            }

            atBottom = true;
            newPostCount = 0;
            tvCountNewPost.setText(newPostCount + "");
        } else if (firstVisible + itemCount <= lastVisible - 2) {
            if (rlToTop.getVisibility() != View.VISIBLE && toTopShown) {
                toTopShown = false;
                animateToTop(true);
            }

            atBottom = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_detail_message, container, false);
        ButterKnife.bind(this, rootView);

        setupView();

        return rootView;
    }

    public void loadDetail(long size) {
        ApiRequests.loadMessagesDetail(activity, packageName, packageSignature, session.getUserId(), homeActivity.getMessageId(), size);
    }

    public void sendMessage(String message) {
        ApiRequests.insertMessagesList(activity, packageName, packageSignature, session.getUserId(), homeActivity.getMessageId(), message);
    }

    public void onMessagesUpdated(List<MessagesListItems> shoutboxDetailItems, long timestamp) {
        loading = false;

        // Both lists are rebuilt from scratch, which also drops any LOAD placeholder.
        youtubeIds.clear();
        messages.clear();

        latestTimestamp = timestamp;

        // counts the new posts while the list is not scrolled to the bottom
        if (latestTimestamp > previousTimestamp) {
            // At the end, the new timestamp is simply accepted; away from it, the first newer
            // result brings up the new-post badge.
            if (atBottom) {
                previousTimestamp = latestTimestamp;
            } else if (!atBottom && newPostHidden) {
                if (rlNewPost.getVisibility() == View.GONE) {
                    newPostHidden = false;
                    animateNewPost(true);
                }
            }

            if (!atBottom) {
                if (previousTimestamp == 0) {
                    tvCountNewPost.setText("0");
                } else if (previousTimestamp > 0) {
                    // Adds the timestamp difference: with previousTimestamp 100 and a result
                    // stamped 103 while away from the end, the badge count goes up by 3.
                    newPostCount += (latestTimestamp - previousTimestamp);
                    tvCountNewPost.setText(newPostCount + "");
                }

                previousTimestamp = latestTimestamp;
            }
        }

        // Copies at most pageSize items: 30 received with pageSize 25 keeps the first 25.
        long limit = shoutboxDetailItems.size() >= pageSize ? pageSize : shoutboxDetailItems.size();
        for (int i = 0; i < limit; i++) {
            messages.add(shoutboxDetailItems.get(i));
            youtubeIds.add(shoutboxDetailItems.get(i).getChannel().getYoutubeId());

            // The list is submitted on the last copied index, so an empty incoming list
            // submits nothing.
            if (i == limit - 1) {
                try {
                    adapter.submitList(messages);
                } catch (NullPointerException ignored) {
                }
            }
        }
    }

    public void onMessagesSent(final List<MessagesListItems> shoutboxDetailItems) {
        hideKeyboard();

        // The list is not scrolled here; needsScrollToEnd asks scrollToEndIfPending to do it.
        clearMessageForm();

        sending = false;
        needsScrollToEnd = true;
    }

    // Ends a send, sent or refused: the form empties and the loading layer shown by checkAndSend goes.
    public void clearMessageForm() {
        etMessageForm.setText("");
        AppUtils.hideLoading(activity);
    }

    @Override
    public void onPause() {
        // Stops polling while the fragment is paused; cancelling a Timer again has no further
        // effect, so the later cancels in onDetach and onDestroy change nothing.
        refreshTimer.cancel();

        super.onPause();
    }

    public void messageForm() {
        homeActivity.showKeyboard(etMessageForm);
    }

    public void newPost() {
        toTop();
    }

    public void toTop() {
        // Scrolls smoothly to position messages.size(), toward the list's end rather than its
        // start, and marks the list as at its end so new posts stop being counted.
        recyclerDetailMessage.smoothScrollToPosition(messages.size());
        atBottom = true;

        if (rlNewPost.getVisibility() == View.VISIBLE && !newPostHidden) {
            newPostHidden = true;
            animateNewPost(false);
        }
    }

    @Override
    public void onDetach() {
        refreshTimer.cancel();

        super.onDetach();
    }

    @Override
    public void onDestroy() {
        refreshTimer.cancel();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Polling resumes only when the host's current tab equals 18; otherwise the timer
        // cancelled in onPause stays stopped.
        if (homeActivity.getCurrentTab() == 18) {
            restartRefreshTimer();
        }

        super.onResume();
    }

    public void resetPaging() {
    }

    public void restartRefreshTimer() {
        // A cancelled Timer throws if it is scheduled again, so a new one is made before
        // startRefreshTimer.
        refreshTimer.cancel();
        refreshTimer = new Timer();
        startRefreshTimer();

        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    /**
     * Same steps as dismissKeyboard: ends a send attempt without clearing the form.
     */
    public void closeKeyboard() {
        hideKeyboard();

        sending = false;

        AppUtils.hideLoading(activity);
    }

    public final void checkAndSend(String etMessageText) {
        ((HomeActivity) activity).setLoadingVisible(true);

        int i = 1;
        // Each banned word is removed as a whole word, ignoring case, and the result is checked
        // only after the last word. "Hello BAD" with "bad" listed becomes "Hello ", which is not
        // blank and is sent with its trailing space. With an empty word list the loop body never
        // runs and nothing is sent.
        for (String word : BannedWords.words) {
            //checking for banned word in message
            Pattern pattern = Pattern.compile("\\b" + word + "\\b", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(etMessageText);

            etMessageText = matcher.replaceAll("");

            if (i == BannedWords.words.size()) {
                if (etMessageText.trim().equalsIgnoreCase("")) {
                    Toast.makeText(activity, "Type again please...", Toast.LENGTH_SHORT).show();
                    clearMessageForm();
                } else {
                    sendMessage(etMessageText);
                    sending = true;
                }
            }

            i++;
        }
    }

    public void dismissKeyboard() {
        hideKeyboard();

        sending = false;

        AppUtils.hideLoading(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Either cast can fail; the ClassCastException is rethrown with the context's
            // description.
            this.activity = (Activity) context;
            homeActivity = (HomeActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public void scrollToEndIfPending() {
        // The first call jumps without animation to the last item, and only once per fragment
        // instance, because scrolledToEnd is never reset.
        if (!scrolledToEnd) {
            homeActivity.runDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads messages.size() when the task runs after the 1 ms delay, not when it
                    // is posted.
                    recyclerDetailMessage.scrollToPosition(messages.size() - 1);
                }
            }, 1L);

            scrolledToEnd = true;
        }

        if (needsScrollToEnd) {
            homeActivity.runDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerDetailMessage.smoothScrollToPosition(messages.size() - 1);
                }
            }, 1L);

            needsScrollToEnd = false;
        }
    }
}
