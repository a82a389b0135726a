/*
 * Shows one timeline post with its comments in a RecyclerView and lets a signed-in user reply. A
 * Timer calls requestTimelineRefresh every second. The public methods onTimelineLoaded and
 * onCommentsLoaded take server lists and response codes. The first keeps the post as a header
 * model and asks for up to pageSize comments. The second rebuilds timelineModels and timelineKeys
 * with the header first, gives them to the adapter and asks for the loved preview. Scroll position
 * drives the new-post pill, the back-to-top arrow and a live count of comments that arrived while
 * away from the top. Replies are stripped of links and banned words before sending, and isPosting
 * blocks a second send until a post callback clears it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.TimelineModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list.TimelineCommentListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.list.TimelineListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list.TimelineLovedListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.TimelineDetailAdapter;

import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.TransitionHelper;
import unnamed.ImageRequest;
import unnamed.ApiRequests;
import unnamed.SessionManager;
import unnamed.AppUtils;
import unnamed.ChannelItemAnimator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import unnamed.ImageLoader;
import unnamed.BannedWords;

/**
 * Needs a HomeActivity host: onAttach casts the context, and initViews reads the app identifiers,
 * the session and the timeline offset from it.
 */
public class TimelineDetailFragment extends Fragment
{
    private HomeActivity homeActivity;

    private Activity activity;
    private View rootView;

    private String accessToken;
    private String userId;

    private SessionManager session;
    private DialogLogin loginDialog;
    private TimelineDetailAdapter adapter;

    /**
     * Parallel lists where the model at index i has its key at index i in timelineKeys. The mark*
     * methods rely on this to find the row to update. After a comment load, index 0 is always the
     * header post.
     */
    private List<TimelineModel> timelineModels = new ArrayList<>();
    private List<String> timelineKeys = new ArrayList<>();

    /**
     * Runs requestTimelineRefresh every second on its own background thread. It is cancelled in
     * onPause, onDetach and onDestroy and replaced in restartRefreshTimer, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer refreshTimer;
    private TimelineModel headerModel;

    private TransitionSet newPostTransition, toTopTransition, iconTransition;

    /**
     * Most comments shown after a load. loadMore raises it by 25 each time the list already holds
     * that many rows, for example from 25 to 50.
     */
    private long pageSize = 25;
    /**
     * Passed as the last argument of requestLovedPage after each comment load.
     */
    private long previewLimit = 4;

    /**
     * newPostCount is the number on the pill. lastSeenCount and latestCount are the previous and
     * newest counts given to onCommentsLoaded; while the list is away from the top, their
     * difference is added to the pill.
     */
    private long newPostCount;
    private long lastSeenCount;
    private long latestCount;

    /**
     * Set by the scroll listener from the layout manager; firstVisibleItem also decides isAtTop in
     * updateScrollButtonVisibility.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    /**
     * Checked together with the view's visibility before each transition, so each show or hide
     * starts only once per change of state.
     */
    private boolean isNewPostHidden;
    private boolean isToTopHidden;
    /**
     * Set by the scroll listener at the end of the list and cleared only in onCommentsLoaded, so
     * further end-of-list triggers wait for the next comment load.
     */
    private boolean isLoadingMore;
    private boolean isAtTop;
    /**
     * True from sending a comment until onPostSuccess, onPostFailed or onPostError; while set, the
     * send key does nothing.
     */
    private boolean isPosting;

    @BindView(R.id.rlTimelineDetailParent) public RelativeLayout rlTimelineDetailParent;
    @BindView(R.id.rlFirstLoad) public RelativeLayout rlFirstLoad;
    @BindView(R.id.rlAvailable) public RelativeLayout rlAvailable;
    @BindView(R.id.lilEmpty) public LinearLayout lilEmpty;
    @BindView(R.id.lilRemoved) public LinearLayout lilRemoved;
    @BindView(R.id.rlLockLayer) public RelativeLayout rlLockLayer;
    @BindView(R.id.rlIcon) public RelativeLayout rlIcon;
    @BindView(R.id.ivIcon) public ImageView ivIcon;
    @BindView(R.id.rlLoginPost) public RelativeLayout rlLoginPost;
    @BindView(R.id.etStartPost) public EditText etStartPost;
    @BindView(R.id.rlNewPost) public RelativeLayout rlNewPost;
    @BindView(R.id.tvCountNewPost) public TextView tvCountNewPost;
    @BindView(R.id.rlToTop) public RelativeLayout rlToTop;
    @BindView(R.id.cvToTop) public CardView cvToTop;

    @BindView(R.id.recyclerTimelineDetail) public RecyclerView recyclerTimelineDetail;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // Both references point to the same host object; homeActivity is used for the
            // HomeActivity-only calls.
            activity = (Activity) context;
            homeActivity = (HomeActivity) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.frag_timeline_details, container, false);
        // Binding must come before initViews, which uses etStartPost, the recycler and the other
        // bound views.
        ButterKnife.bind(this, rootView);

        initViews();

        return rootView;
    }

    public void onFetchStub(long lastPostId)
    {
    }

    public void onTimelineLoaded(List<TimelineListItems> timelineListItemsList, String resCode)
    {
        // Codes are compared as trimmed strings, ignoring case. 200 loads the post, 203 shows the
        // removed layout, and any other code leaves the screen unchanged.
        if(resCode.trim().equalsIgnoreCase("200"))
        {
            if(timelineListItemsList.size() > 0)
            {
                TimelineModel timelineModel;

                try
                {
                    // Only the first item is used. Its id, as a string, becomes the header's key.
                    TimelineListItems timelineListItems = timelineListItemsList.get(0);

                    timelineModel = new TimelineModel
                    (
                            timelineListItems.getId(),
                            "" + timelineListItems.getId(),
                            timelineListItems.getChannel().getPhoto(),
                            timelineListItems.getChannel().getName(),
                            timelineListItems.getCreated().getMillisecond(),
                            timelineListItems.getCreated().getHuman(),
                            timelineListItems.getContent(),
                            timelineListItems.getChannel().getYoutube_id(),
                            timelineListItems.getLoves() + "",
                            timelineListItems.getComments() + "",
                            timelineListItems.isLoved(),
                            timelineListItems.getHighlight(),
                            true
                    );

                    // The header is held here until onCommentsLoaded puts it at index 0. The
                    // current pageSize goes with the comment request, so after loadMore the next
                    // request asks for more.
                    headerModel = timelineModel;

                    requestTimelineItem(pageSize);
                }
                catch (IndexOutOfBoundsException e)
                {
                }
            }
            else
            {
                // With no post, the empty layout shows only if nothing was loaded before;
                // otherwise the current list stays.
                showListOrEmpty();
            }
        }
        else if(resCode.trim().equalsIgnoreCase("203"))
        {
            showRemoved();
        }
    }

    public void onEmptyStub()
    {
    }

    public void onLovedStub(long lastPostId)
    {
    }

    /**
     * Rebuilds the whole list on every call instead of appending to it: header first, then up to
     * pageSize comments. Relies on headerModel having been set by onTimelineLoaded.
     */
    public void onCommentsLoaded(List<TimelineCommentListItems> commentListItems, long response, String resCode)
    {
        // Clearing this lets the scroll listener request another page.
        isLoadingMore = false;

        timelineModels.clear();
        timelineKeys.clear();

        timelineModels.add(headerModel);
        timelineKeys.add(headerModel.getKey());

        // Stored before the code check, so the count is updated even for a non-200 response.
        latestCount = response;

        if(resCode.trim().equalsIgnoreCase("200"))
        {
            // Worked example: lastSeenCount 10, latestCount 13, list scrolled away. The pill shows
            // if it was hidden, newPostCount grows by 3 and lastSeenCount becomes 13. At the top,
            // lastSeenCount jumps to 13 and the pill count is left alone.
            if(latestCount > lastSeenCount)
            {
                if(isAtTop)
                {
                    lastSeenCount = latestCount;
                }
                else if(!isAtTop && isNewPostHidden && rlNewPost.getVisibility() == View.GONE)
                {
                    isNewPostHidden = false;
                    setNewPostVisible(true);
                }

                if(!isAtTop) /*Update live count number*/
                {
                    // The first count after opening only sets the baseline. With lastSeenCount 0
                    // the pill reads 0 and nothing is added.
                    if(lastSeenCount == 0)
                    {
                        tvCountNewPost.setText("" + 0);
                    }
                    else if(lastSeenCount > 0)
                    {
                        newPostCount = newPostCount + (latestCount - lastSeenCount);

                        tvCountNewPost.setText ("" + newPostCount);
                    }

                    lastSeenCount = latestCount;
                }
            }

            // Caps the rows at pageSize; for example, 30 comments with pageSize 25 gives 25 rows.
            long size = commentListItems.size() >= pageSize ? pageSize : commentListItems.size();

            if(size != 0)
            {
                for (int i = 0; i < size; i++)
                {
                    TimelineModel timelineModel;

                    try
                    {
                        TimelineCommentListItems commentListItem = commentListItems.get(i);

                        String channelId = commentListItem.getId() + "";
                        String commentId = commentListItem.getPostId() + "";
                        String channelPhoto = commentListItem.getChannel().getPhoto();
                        String channelName = commentListItem.getChannel().getName();
                        long channelSeconds = commentListItem.getCreated().getMillisecond();
                        // Null content becomes empty text. The date is formatted against the
                        // host's server time.
                        String postContent = commentListItem.getContent() == null ? "" : commentListItem.getContent();
                        String youtubeUrl = commentListItem.getChannel().getYoutube_id() + "";
                        String createdDate = AppUtils.formatTime(homeActivity.getServerTime(), channelSeconds);

                        timelineModel = new TimelineModel(channelId, commentId, channelPhoto, channelName, channelSeconds, createdDate, postContent, youtubeUrl, true);

                        timelineModels.add(timelineModel);
                        timelineKeys.add(timelineModel.getKey());

                        // The adapter, the loved preview request and the visibility update run
                        // once, after the last row, not once per row.
                        if (i == size - 1)
                        {
                            adapter.updateList(timelineModels);

                            requestLovedPage(previewLimit);

                            showListOrEmpty();
                        }
                    }
                    catch (IndexOutOfBoundsException e)
                    {
                    }
                }
            }
            else
            {
                // With no comments the list holds only the header, so showListOrEmpty still shows
                // the list layout.
                adapter.updateList(timelineModels);

                requestLovedPage(previewLimit);

                showListOrEmpty();
            }
        }
        else if(resCode.trim().equalsIgnoreCase("203"))
        {
            showRemoved();
        }
    }

    public void onFetchDoneStub()
    {
    }

    public void onCommentListEmpty(List<TimelineCommentListItems> list)
    {
    }

    public void onPostSuccess(List<TimelineCommentListItems> list)
    {
        // clearInput also hides the loading layer shown when the comment was sent.
        hideKeyboard();
        clearInput();

        // Resetting isPosting lets the next send go through.
        isPosting = false;
    }

    /**
     * Unlike success, the typed text stays in the field so it can be sent again.
     */
    public void onPostFailed()
    {
        hideKeyboard();

        isPosting = false;

        AppUtils.hideLoading(activity);
    }

    public void onPostError()
    {
        hideKeyboard();

        isPosting = false;

        AppUtils.hideLoading(activity);
    }

    public void lockLayer()
    {
    }

    /**
     * Used by the refreshEmptyState* methods. With rows the list shows; with none the first-load
     * layout shows instead of the empty one. A NullPointerException here is caught and the
     * visibility is left as it was.
     */
    private void showLoadingOrContent()
    {
        try
        {
            if(timelineModels.size() > 0)
            {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                rlAvailable.setVisibility(View.VISIBLE);
            }
            else if(timelineModels.size() <= 0)
            {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                rlAvailable.setVisibility(View.GONE);
            }
        }
        catch (NullPointerException e)
        {
        }
    }

    /**
     * Runs once data has arrived, so the first-load layout is hidden in both branches.
     */
    private void showListOrEmpty()
    {
        try
        {
            if(timelineModels.size() > 0)
            {
                lilEmpty.setVisibility(View.GONE);
                rlAvailable.setVisibility(View.VISIBLE);
            }
            else if(timelineModels.size() <= 0)
            {
                lilEmpty.setVisibility(View.VISIBLE);
                rlAvailable.setVisibility(View.GONE);
            }

            rlFirstLoad.setVisibility(View.GONE);
        }
        catch (NullPointerException e)
        {
        }
    }

    /**
     * Hides every other state layout and shows only the removed one.
     */
    private void showRemoved()
    {
        try
        {
            lilEmpty.setVisibility(View.GONE);
            rlAvailable.setVisibility(View.GONE);
            rlFirstLoad.setVisibility(View.GONE);

            lilRemoved.setVisibility(View.VISIBLE);
        }
        catch (NullPointerException e)
        {
        }
    }

    public void refreshEmptyState()
    {
        showLoadingOrContent();
    }

    public void refreshEmptyStateOnStart()
    {
        showLoadingOrContent();
    }

    public void refreshEmptyStateOnResume()
    {
        showLoadingOrContent();
    }

    public void refreshEmptyStateOnEvent()
    {
        showLoadingOrContent();
    }

    // Ends a comment, posted or refused: the field empties and the loading layer shown by filterAndPost goes.
    public void clearInput()
    {
        etStartPost.setText("");
        AppUtils.hideLoading(activity);
    }

    public void requestDetailReload()
    {
        ApiRequests.deleteTimelineById(activity, userId, accessToken, homeActivity.getTimelineOffset(), session.getSessionKey());
    }

    /**
     * Also hides the cursor; startPost shows it again.
     */
    public void hideKeyboard()
    {
        etStartPost.setCursorVisible(false);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(etStartPost.getWindowToken(), 0);
    }

    /**
     * Only the send action is consumed; any other action returns false so the EditText handles it.
     * Blank or whitespace-only text shows a toast and sends nothing. While isPosting is true, send
     * is ignored without a message. Links are removed before the banned-word filter runs.
     */
    private TextView.OnEditorActionListener createEditorActionListener()
    {
        return new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionID, KeyEvent event)
            {
                boolean isConsumed = false;

                if(actionID == EditorInfo.IME_ACTION_SEND)
                {
                    if(!etStartPost.getText().toString().trim().equalsIgnoreCase(""))
                    {
                        if(!isPosting)
                        {
                            String postComment = etStartPost.getText().toString().trim();
                            postComment = removeLinks(postComment);

                            filterAndPost(postComment);
                        }
                    }
                    else
                    {
                        Toast.makeText(activity, "Type something...", Toast.LENGTH_SHORT).show();
                    }

                    isConsumed = true;
                }

                return isConsumed;
            }
        };
    }

    /**
     * Position 3 is a dead zone. Below it the list counts as at the top: the pill and arrow hide
     * and the count resets to 0. Above it the arrow shows and isAtTop clears. At exactly 3 nothing
     * changes.
     */
    private void updateScrollButtonVisibility()
    {
        if(firstVisibleItem < 3)
        {
            if(rlNewPost.getVisibility() == View.VISIBLE && !isNewPostHidden) /*Hide pill*/
            {
                isNewPostHidden = true;
                setNewPostVisible(false);
            }

            if(rlToTop.getVisibility() != View.GONE && !isToTopHidden) /*Hide arrow button*/
            {
                isToTopHidden = true;
                setToTopVisible(false);
            }

            isAtTop = true;
            newPostCount = 0;
            tvCountNewPost.setText ("" + newPostCount);
        }
        else if(firstVisibleItem > 3)
        {
            if(rlToTop.getVisibility() != View.VISIBLE && isToTopHidden) /*Show arrow button*/
            {
                isToTopHidden = false;
                setToTopVisible(true);
            }

            isAtTop = false;
        }
    }

    private void startRefreshTimer()
    {
        // Starts with no delay and repeats every 1000 ms. run executes on the Timer's thread, not
        // the UI thread. refreshTimer must be a Timer that has not been cancelled.
        refreshTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                requestTimelineRefresh();
            }
        }, 0, 1000);
    }

    private void requestTimelineRefresh()
    {
        ApiRequests.loadTimelineDetail(activity, userId, accessToken, homeActivity.getTimelineOffset(), session.getSessionKey());
    }

    public void requestLikes(long timestamp)
    {
        ApiRequests.deleteTimelineComment(activity, userId, accessToken, timestamp, session.getSessionKey());
    }

    public void requestLovedPage(long timestamp)
    {
        ApiRequests.loadTimelineLoved(activity, userId, accessToken, session.getSessionKey(), homeActivity.getTimelineOffset(), timestamp);
    }

    public void requestOlderItems()
    {
        ApiRequests.lovedTimeline(activity, userId, accessToken, session.getSessionKey(), homeActivity.getTimelineOffset());
    }

    private void requestTimelineItem(long timestamp)
    {
        ApiRequests.loadTimelineCommentList(activity, userId, accessToken, homeActivity.getTimelineOffset(), timestamp);
    }

    public void requestReport()
    {
        ApiRequests.unlovedTimeline(activity, userId, accessToken, session.getSessionKey(), homeActivity.getTimelineOffset());
    }

    public void postComment(String string)
    {
        ApiRequests.loadTimelineComments(activity, userId, accessToken, session.getSessionKey(), homeActivity.getTimelineOffset(), string);
    }

    /**
     * A new Timer is needed because the old one cannot be reused after cancel. Ads for the current
     * tab are refreshed on each restart.
     */
    public void restartRefreshTimer()
    {
        refreshTimer.cancel();
        refreshTimer = new Timer();

        startRefreshTimer();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    /**
     * Redraws all rows and the profile icon. If the host holds both a detail view holder and a
     * selected model, and that holder's love icon is not selected, the adapter toggles it on;
     * otherwise the list and icon are refreshed a second time.
     */
    public void refreshAdapter()
    {
        adapter.notifyDataSetChanged();

        loadIcon();

        if(homeActivity.getTimelineDetailViewHolder() != null && homeActivity.getSelectedTimelineModel() != null)
        {
            if (!homeActivity.getTimelineDetailViewHolder().ivLoved.isSelected())
            {
                adapter.toggleLoved(homeActivity.getTimelineDetailViewHolder(), homeActivity.getSelectedTimelineModel());
            }
        }
        else
        {
            adapter.notifyDataSetChanged();

            loadIcon();
        }
    }

    public void markLoved(long timeStamp)
    {
        // The timestamp must match a key in timelineKeys, because indexOf gives -1 for a missing
        // key and get(-1) throws. markLovedItem runs the same steps.
        int timelinePosition = timelineKeys.indexOf("" + timeStamp);

        timelineModels.get(timelinePosition).setLoved(true);

        adapter.notifyItemChanged(timelinePosition);

        AppUtils.hideLoading(activity);
    }

    public void markUnloved(long timeStamp)
    {
        // Same lookup rule as markLoved, setting loved to false. markUnlovedItem runs the same
        // steps.
        int timelinePosition = timelineKeys.indexOf("" + timeStamp);

        timelineModels.get(timelinePosition).setLoved(false);

        adapter.notifyItemChanged(timelinePosition);

        AppUtils.hideLoading(activity);
    }

    public void markLovedItem(long timeStamp)
    {
        int timelinePosition = timelineKeys.indexOf("" + timeStamp);

        timelineModels.get(timelinePosition).setLoved(true);

        adapter.notifyItemChanged(timelinePosition);

        AppUtils.hideLoading(activity);
    }

    public void markUnlovedItem(long timeStamp)
    {
        int timelinePosition = timelineKeys.indexOf("" + timeStamp);

        timelineModels.get(timelinePosition).setLoved(false);

        adapter.notifyItemChanged(timelinePosition);

        AppUtils.hideLoading(activity);
    }

    /**
     * Shows the loading layer first. Each banned word is removed as a whole word, ignoring case;
     * for example, with "foo" listed, "foo bar" becomes " bar".
     */
    private void filterAndPost(String comment)
    {
        ((HomeActivity) activity).setLoadingVisible(true);

        // count runs from 1 to the number of words, so the post or the toast happens once, in the
        // final iteration; with 3 words, on the third.
        int count = 1;

        for (String bannedWords : BannedWords.words)
        {
            // The word is inserted into the regex as is, so any regex metacharacters in it work as
            // pattern syntax.
            Pattern pattern = Pattern.compile("\\b" + bannedWords + "\\b", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(comment);
            comment = matcher.replaceAll("");

            // Post only once the last banned word has been removed
            if (count == BannedWords.words.size())
            {
                // If filtering left nothing, clearInput empties the field and hides the loading
                // layer; otherwise isPosting blocks repeats until a post callback.
                if (comment.trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(activity, "Type again please...", Toast.LENGTH_SHORT).show();

                    clearInput();
                }
                else
                {
                    postComment(comment);

                    isPosting = true;
                }
            }

            count++;
        }
    }

    /**
     * Slides the arrow button from or to the bottom edge over 500 ms.
     */
    private void createToTopTransition()
    {
        toTopTransition = new TransitionSet()
        .addTransition
        (
            new Slide(Gravity.BOTTOM)
            .addTarget(rlToTop)
            .setDuration(500L)
        );
    }

    /**
     * Combines a scale with factor 0.7 and a fade on the pill, both over 300 ms.
     */
    private void createNewPostTransition()
    {
        newPostTransition = new TransitionSet()
        .addTransition
        (
            new Scale(0.7f)
            .addTarget(rlNewPost)
            .setDuration(300L)
        )
        .addTransition
        (
            new Fade()
            .setInterpolator(new FastOutSlowInInterpolator())
            .addTarget(rlNewPost)
            .setDuration(300L)
        );
    }

    /**
     * ChangeBounds has no target, so it animates every layout change under the scene root. Scale
     * and fade apply only to rlIcon, all over 500 ms.
     */
    private void createIconTransition()
    {
        iconTransition = new TransitionSet()
        .addTransition
        (
            new ChangeBounds()
            .setDuration(500L)
        )
        .addTransition
        (
            new Scale(0.7f)
            .addTarget(rlIcon)
            .setDuration(500L)
        )
        .addTransition
        (
            new Fade()
            .addTarget(rlIcon)
            .setDuration(500L)
        );
    }

    /**
     * Acts only when signed in. It loads the stored profile photo URL into ivIcon, with ic_account
     * as the placeholder, then switches the header to the signed-in state.
     */
    private void loadIcon()
    {
        if(session.isLoggedIn())
        {
            String profilePicUrl = (String) session.getUserDetails().get("imgUrl");

            ImageRequest imageLoader = ImageLoader.with(activity).newRequest();

            imageLoader.load(profilePicUrl);
            imageLoader.placeholder(R.drawable.ic_account).into(AppUtils.createIconTarget(activity, ivIcon));

            setLoginState(true);
        }
    }

    public void newPost()
    {
        toTop();
    }

    public void loginPost()
    {
        showLoginDialog();
    }

    private void setToTopVisible(boolean b)
    {
        // The set is rebuilt on each call and passed to TransitionHelper with the parent before
        // the visibility changes.
        createToTopTransition();

        TransitionHelper.beginDelayedTransition(rlTimelineDetailParent, toTopTransition);

        rlToTop.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void setNewPostVisible(boolean b)
    {
        createNewPostTransition();

        TransitionHelper.beginDelayedTransition(rlTimelineDetailParent, newPostTransition);

        rlNewPost.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Signed in shows the icon and hides the login prompt; signed out does the reverse. The input
     * hint is chosen to match.
     */
    public void setLoginState(boolean loggedIn)
    {
        createIconTransition();

        TransitionHelper.beginDelayedTransition(rlTimelineDetailParent, iconTransition);

        rlLoginPost.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        rlIcon.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        etStartPost.setHint(loggedIn ? activity.getString(R.string.timeline_post_hint_inside_logged_in) : activity.getString(R.string.timeline_post_hint_inside_logged_out));
    }

    public void startPost()
    {
        if(!etStartPost.isCursorVisible())
        {
            etStartPost.setCursorVisible(true);
        }
    }

    /**
     * The listeners are set again each time the dialog opens, replacing the earlier ones. Login
     * clears the host's held view holder and model and records the current tab as pending before
     * starting Google sign-in.
     */
    private void showLoginDialog()
    {
        loginDialog.show();

        loginDialog.login().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                homeActivity.setTimelineDetailViewHolder(null);
                homeActivity.setSelectedTimelineModel(null);

                homeActivity.setPendingTab(homeActivity.getCurrentTab());
                homeActivity.startGoogleSignIn();

                loginDialog.dismiss();
            }
        });

        loginDialog.later().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loginDialog.dismiss();
            }
        });
    }

    public void toTop()
    {
        recyclerTimelineDetail.smoothScrollToPosition(0);

        // isAtTop is set right away, before the smooth scroll ends, so a comment load during the
        // scroll takes the at-top path.
        isAtTop = true;

        if(rlNewPost.getVisibility() == View.VISIBLE && !isNewPostHidden)
        {
            isNewPostHidden = true;
            setNewPostVisible(false);
        }
    }

    private void setupRecycler()
    {
        adapter = new TimelineDetailAdapter(timelineModels, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        // Keeps up to 20 off-screen rows bound so that scrolling back does not rebind them.
        recyclerTimelineDetail.setItemViewCacheSize(20);
        recyclerTimelineDetail.setDrawingCacheEnabled(true);
        recyclerTimelineDetail.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerTimelineDetail.setLayoutManager(layoutManager);
        recyclerTimelineDetail.setItemAnimator(new ChannelItemAnimator());

        RecyclerView.ItemAnimator itemAnimator = recyclerTimelineDetail.getItemAnimator();

        // Change animations are turned off only when the animator implements
        // SimpleItemAnimator.
        if(itemAnimator instanceof SimpleItemAnimator)
        {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerTimelineDetail.setAdapter(adapter);

        recyclerTimelineDetail.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // The end is reached when the visible range covers the last item; for example, 8
                // visible from position 18 of 26 gives 26 >= 26.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) /*Check for scroll down*/
                {
                    if (!isLoadingMore)
                    {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount)
                        {
                            isLoadingMore = true;

                            loadMore();
                        }
                    }
                }

                if(dy > 15 || dy < -15) /*To avoid small thresholds*/
                {
                    updateScrollButtonVisibility();
                }
            }
        });
    }

    /**
     * The size includes the header row. With header plus 25 comments, 26 >= 25, so pageSize
     * becomes 50 and a LOAD placeholder row is added, keyed by the new list size. When fewer rows
     * exist nothing is added, and isLoadingMore stays set until onCommentsLoaded clears it.
     */
    private void loadMore()
    {
        long timelineSize = timelineModels.size();

        if(timelineSize >= pageSize)
        {
            pageSize += 25;

            TimelineModel loadedModel = new TimelineModel("LOAD", 0L, "");

            timelineModels.add(loadedModel);
            timelineKeys.add(timelineModels.size() + "");

            adapter.updateList(timelineModels);
        }
    }

    /**
     * Runs from onCreateView after binding. The session and the timer must exist before loadIcon
     * and startRefreshTimer use them. The pill and arrow start hidden, and the list starts at the
     * top with both counts at 0.
     */
    private void initViews()
    {
        userId = homeActivity.getAppPackageName();
        accessToken = homeActivity.getPackageSignature();
        session = homeActivity.getUserSession();
        loginDialog = new DialogLogin(activity);
        refreshTimer = new Timer();
        isPosting = false;

        isToTopHidden = true;
        isNewPostHidden = true;
        isAtTop = true;

        lastSeenCount = 0;
        latestCount = 0;

        etStartPost.setOnEditorActionListener(createEditorActionListener());
        etStartPost.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etStartPost.setRawInputType(InputType.TYPE_CLASS_TEXT);

        setupRecycler();
        loadIcon();

        startRefreshTimer();
    }

    /**
     * Binds at most 3 photo URLs in list order. An empty list is still passed to the adapter.
     */
    public void updateLovedAvatars(List<TimelineLovedListItems> lovedListItems)
    {
        List<String> urls = new ArrayList<>();

        int size = lovedListItems.size() > 3 ? 3 : lovedListItems.size();

        if (size > 0)
        {
            for (int i = 0; i < size; i++)
            {
                urls.add(lovedListItems.get(i).getPhoto());

                if (i == size - 1)
                {
                    adapter.bindLovedAvatars(urls);
                }
            }
        }
        else
        {
            adapter.bindLovedAvatars(urls);
        }
    }

    public void onLoadedStub()
    {
    }

    public void onResumeStub()
    {
    }

    @Override
    public void onResume()
    {
        // Polling restarts only when the host's current tab is 14; otherwise the timer stays
        // cancelled from onPause.
        if(homeActivity.getCurrentTab() == 14)
        {
            restartRefreshTimer();
        }

        super.onResume();
    }

    @Override
    public void onDetach()
    {
        // Calling cancel on a Timer that is already cancelled has no effect, so the repeat in
        // onPause and onDestroy does no harm.
        refreshTimer.cancel();
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        refreshTimer.cancel();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        refreshTimer.cancel();
        super.onDestroy();
    }

    private String removeLinks(String comment)
    {
        String regex = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(comment);

        while(matcher.find())
        {
            comment = comment.replace(matcher.group(), "").trim();
        }

        return comment;
    }
}
