package co.renlezo.youtubesubscribers.v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.TimelineModel;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.list.TimelineListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.TimelineAdapter;

import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtils;
import unnamed.ApiRequests;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.ChannelItemAnimator;
import unnamed.SessionManager;
import unnamed.TransitionHelper;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Shows the timeline list and polls for it every second while the timer runs. timelineModels and
 * keys are parallel lists: keys[i] is the lookup key for timelineModels[i].
 */
public class TimelineFragment extends Fragment {

  public boolean toTopHidden;
  public boolean newPostHidden;
  public boolean atTop;

  public RelativeLayout rlTimelineParent;
  public RecyclerView recyclerTimeline;
  public RelativeLayout rlNewPost;
  public RelativeLayout rlToTop;
  public TextView tvCountNewPost;
  public RelativeLayout rlFirstLoad;

  public TimelineAdapter adapter;

  public List<TimelineModel> timelineModels = new ArrayList<>();
  public List<String> keys = new ArrayList<>();
  public List<TimelineListItems> timelineListItems = new ArrayList<>();

  public long newPostCount;
  public long lastTimestamp;
  public long latestTimestamp;

  public Timer refreshTimer;

  public Activity hostActivity;
  public HomeActivity homeActivity;

  public String token;
  public String sessionId;
  public SessionManager credentials;

  /**
   * Number of items requested and shown. addLoadingItem raises it by 25 each time the list end is
   * reached, e.g. 25 becomes 50.
   */
  public long loadLimit = 25L;
  public int firstVisibleItem;
  public int visibleItemCount;
  public int totalItemCount;
  public boolean loadingMore;

  public View rootView;
  public TransitionSet toTopTransition;
  public TransitionSet newPostTransition;

  /**
   * Creating our fragment
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    rootView = inflater.inflate(R.layout.f_home_timeline, container, false);

    ButterKnife.bind(this, rootView);

    // Must run after bind and after onAttach has set homeActivity, because it uses the bound
    // views, rootView and the activity.
    initState();

    return rootView;
  }

  /**
   * Define fragment pre-component
   *
   * @param context required for host activity and checking fragment behaviors
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    Activity activity = null;

    try {
      activity = (Activity) context;
      this.hostActivity = activity;
      this.homeActivity = (HomeActivity) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
    }
  }

  /**
   * Initializing layout state for this fragment component
   */
  public final void initState() {
    token = homeActivity.getAppPackageName();
    sessionId = homeActivity.getPackageSignature();
    credentials = homeActivity.getUserSession();

    // Set to top will be hidden into bottom of the screen
    this.toTopHidden = true;
    this.newPostHidden = true;
    this.atTop = true;

    // Reset timestamps
    this.lastTimestamp = 0;
    this.latestTimestamp = 0;

    // Initialize timer which is not null
    refreshTimer = new Timer();

    // The lists are cleared before setupRecyclerView hands timelineModels to the adapter.
    keys.clear();
    timelineModels.clear();
    timelineListItems.clear();

    setupRecyclerView();
    startRefreshTimer();
  }

  public final void updateFirstLoadVisibility() {
    // A NullPointerException, such as one from a view field that is not bound, is ignored and
    // leaves visibility unchanged.
    try {
      if (timelineModels.size() > 0) {
        rlFirstLoad.setVisibility(View.GONE);
        recyclerTimeline.setVisibility(View.VISIBLE);
      } else if (timelineModels.size() <= 0) {
        rlFirstLoad.setVisibility(View.VISIBLE);
        recyclerTimeline.setVisibility(View.GONE);
      }
    } catch (NullPointerException npe) {
      // Ignored
    }
  }

  public final void updateRecyclerVisibility() {
    try {
      if (timelineModels.size() > 0) {
        recyclerTimeline.setVisibility(View.VISIBLE);
      } else if (timelineModels.size() <= 0) {
        recyclerTimeline.setVisibility(View.GONE);
      }

      // Unlike updateFirstLoadVisibility, this always hides the first-load view, even when the
      // list is empty.
      rlFirstLoad.setVisibility(View.GONE);
    } catch (NullPointerException npe) {
      // Ignored
    }
  }

  public final void addLoadingItem() {
    // The loading row is added only when the list already holds loadLimit items. Raising the limit
    // first makes the next timer tick request 25 more. The key is the new size: a list growing
    // from 26 to 27 items gets key "27".
    if (timelineModels.size() >= loadLimit) {
      loadLimit += 25;

      // Creating model
      TimelineModel model = new TimelineModel("LOAD", 0L, "");

      // Add to timeline models
      timelineModels.add(model);

      // Equal index to timeline models
      keys.add(timelineModels.size() + "");

      // Send to adapter
      adapter.updateTimelineModels(timelineModels);
    }
  }

  public final void addPlaceholderItem() {
    // we need to add empty model to the first
    TimelineModel model = new TimelineModel(0, "0", "0", "0", 0L, "0",
      "0", "0", "0", "0", false, 0L, true);

    // The placeholder takes index 0 in both lists, with key "0", so the indices stay aligned and
    // every real item sits one position later.
    keys.add(0, "0");
    timelineModels.add(0, model);
  }

  public final void updateScrollButtons() {
    // Fewer than 2 visible items counts as being at the top, which hides both buttons and clears
    // the new-post count. Exactly 2 falls in neither branch and changes nothing.
    if (visibleItemCount < 2) {
      if ((rlNewPost.getVisibility() == View.VISIBLE) && !newPostHidden) {
        this.newPostHidden = true;
        setNewPostVisible(false);
      }

      if ((rlToTop.getVisibility() != View.GONE) && !toTopHidden) {
        this.toTopHidden = true;
        setToTopVisible(false);
      }

      this.atTop = true;

      // clear count new post
      newPostCount = 0;
      tvCountNewPost.setText("" + newPostCount);
    } else if (visibleItemCount > 2){
      if ((rlToTop.getVisibility() != View.VISIBLE) && toTopHidden) {
        this.toTopHidden = false;
        setToTopVisible(true);
      }

      this.atTop = false;
    }
  }

  /**
   * This function load timeline every second
   */
  public final void startRefreshTimer() {
    // Runs on the Timer's own thread, starting at once and repeating every 1000 ms. loadLimit is
    // read at each tick, so a raised limit applies to the next request.
    refreshTimer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        fetchTimelineLimit(loadLimit);
      }
    }, 0, 1000);
  }

  public void restartRefreshTimer() {
    // Cancel before replacing the timer; otherwise the old timer keeps polling alongside the new
    // one.
    refreshTimer.cancel();
    refreshTimer = new Timer();
    startRefreshTimer();

    // Update ads
    homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
  }

  /**
   * Preparing transition for new post button
   */
  public final void createNewPostTransition() {
    this.newPostTransition = new TransitionSet()
      .addTransition(new Scale(0.7f).addTarget((View) rlNewPost).setDuration(300L))
      .addTransition(new Fade().setInterpolator(new FastOutSlowInInterpolator()).addTarget((View) rlNewPost).setDuration(300L));
  }

  /**
   * Preparing transition for to top button
   */
  public final void createToTopTransition() {
    Slide slideNoGravity = new Slide(Gravity.BOTTOM);
    slideNoGravity.addTarget((View) rlToTop).setDuration(500L);

    this.toTopTransition = new TransitionSet().addTransition(slideNoGravity);
  }

  /**
   * This function content setup of recycler view on timeline
   */
  public final void setupRecyclerView() {
    adapter = new TimelineAdapter(timelineModels, homeActivity);

    // Give the rootView.getContext() to LinearLayoutManager(context)
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext(),
      LinearLayoutManager.VERTICAL, false);

    // Cache item views
    recyclerTimeline.setItemViewCacheSize(20);

    recyclerTimeline.setDrawingCacheEnabled(true);

    recyclerTimeline.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    recyclerTimeline.setLayoutManager(mLayoutManager);
    recyclerTimeline.setItemAnimator(new ChannelItemAnimator());

    RecyclerView.ItemAnimator animator = recyclerTimeline.getItemAnimator();

    if (animator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }

    recyclerTimeline.setAdapter(adapter);
    recyclerTimeline.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        TimelineFragment.this.firstVisibleItem = mLayoutManager.getChildCount();
        TimelineFragment.this.totalItemCount = mLayoutManager.getItemCount();
        TimelineFragment.this.visibleItemCount = mLayoutManager.findFirstVisibleItemPosition();

        // Only downward scrolls can add a loading row. loadingMore stays true until
        // setTimelineItems clears it, so at most one row is added per response. Example: 20 + 5 >=
        // 25 triggers.
        if (dy > 0) {
          if (!loadingMore) {
            if (TimelineFragment.this.firstVisibleItem +
              TimelineFragment.this.visibleItemCount >= TimelineFragment.this.totalItemCount) {
              loadingMore = true;
              addLoadingItem();
            }
          }
        }

        // Scroll steps within 15 px either way do not update the buttons.
        if (dy > 15 || dy < -15) {
          updateScrollButtons();
        }
      }
    });
  }

  public void refreshAdapter() {
    // If timeline view holder and timeline model are set...
    if ((this.homeActivity.getTimelineViewHolder() != null)
      && (this.homeActivity.getTimelineModel() != null)) {

      adapter.notifyDataSetChanged();

      // If love animation of timeline list item isn't selected...
      if (!this.homeActivity.getTimelineViewHolder().ivLoved.isSelected()) {

        // Toggle love animation...
        adapter.toggleLove(this.homeActivity.getTimelineViewHolder(), this.homeActivity.getTimelineModel());
      }
    } else {

      adapter.notifyDataSetChanged();
    }
  }

  public void setTimelineItems(List<TimelineListItems> listTimeline, long current) {
    this.loadingMore = false;

    // Each response rebuilds both lists from scratch, starting with the placeholder.
    timelineModels.clear();
    keys.clear();
    timelineListItems.clear();
    this.timelineListItems = listTimeline;

    // we need to add empty view
    this.addPlaceholderItem();

    this.latestTimestamp = current;

    // At the top, the baseline just catches up. Away from the top, the new-post button is shown
    // and the difference is added. Example: last 100, current 103 gives +3. When the baseline is
    // still 0, the count text stays "0".
    if (this.latestTimestamp > this.lastTimestamp) {
      if (this.atTop) {
        this.lastTimestamp = this.latestTimestamp;
      } else {
        if (!this.atTop && this.newPostHidden) {
          if (rlNewPost.getVisibility() == View.GONE) {
            this.newPostHidden = false;
            setNewPostVisible(true);
          }
        }
      }

      if (!this.atTop) {
        if (lastTimestamp == 0) {
          tvCountNewPost.setText("0");
        } else if (lastTimestamp > 0) {
          newPostCount += latestTimestamp - lastTimestamp;

          // Add to new post component
          tvCountNewPost.setText("" + newPostCount);
        }

        // Set for next comparison
        this.lastTimestamp = this.latestTimestamp;
      }
    }

    long loadLimit;

    // Models are built for at most loadLimit items: 30 items with a limit of 25 give 25 models
    // plus the placeholder.
    if (timelineListItems.size() < this.loadLimit) {
      loadLimit = timelineListItems.size();
    } else {
      loadLimit = this.loadLimit;
    }

    // load timeline
    for (int i = 0; i < loadLimit; i++) {
      try {
        TimelineListItems items = timelineListItems.get(i);
        long id = items.getId();
        String photo = items.getChannel().getPhoto();
        String name = items.getChannel().getName();
        long timestamp = items.getCreated().getMillisecond();
        String content = items.getContent() == null ? "" : items.getContent();
        String channelID = items.getChannel().getYoutube_id() + "";
        String loves = items.getLoves() + "";
        String comments =  items.getComments() + "";
        boolean loved = items.isLoved();
        long highlight = items.getHighlight();

        TimelineModel model = new TimelineModel(
          // ID for reference
          id,
          // Key reference for position
          id + "",
          // Channel photo profiles
          photo,
          // Channel name
          name,
          // Channel timestamp
          timestamp,
          // Formatted time
          AppUtils.formatTime(homeActivity.getServerTime(), timestamp),
          // Channel content body
          content,
          // Channel channel ID
          channelID,
          // Number of loves channel items
          loves,
          // Number of comments channel items
          comments,
          // Channel have marked as loved (hearted)
          loved,
          // Highlight
          highlight,
          true);

        // Add timeline model
        timelineModels.add(model);
        keys.add(model.getKey());

        // It will be called when the last item has been parsed
        if (i == loadLimit - 1) {
          adapter.updateTimelineModels(timelineModels);
          updateRecyclerVisibility();
        }
      } catch (IndexOutOfBoundsException ioobe) {
        // Ignored
      }
    }

    // With no posts the loop never reaches a last item; the start-post box is shown all the same
    if (loadLimit == 0) {
      adapter.updateTimelineModels(timelineModels);
      updateRecyclerVisibility();
    }
  }

  public void onPostRemoved(long id) {
  }

  /**
   * Request timeline list
   *
   * @param limit number of items
   */
  public void loadOlderPosts(long limit) {
    ApiRequests.loadTimelineList(hostActivity, token, sessionId, credentials.getUserId(), limit);
  }

  /**
   * Periodic timeline request
   *
   * @param offset current load limit
   */
  public final void fetchTimelineLimit(long offset) {
    ApiRequests.loadTimelineList(hostActivity, token, sessionId, credentials.getUserId(), offset);
  }

  /**
   * [INSERT REPLY] at posts
   *
   * @param content post parameter
   */
  public void requestReply(String content) {
    // token, session id, user id and content of post format as parameter
    ApiRequests.insertTimeline(hostActivity, token, sessionId, credentials.getUserId(), content);
  }

  public void requestDelete(long item) {
    // token, session id, user id and post item ID as parameter
    ApiRequests.lovedTimeline(hostActivity, token, sessionId, credentials.getUserId(), item);
  }

  public void onPostUnloved(long id) {
  }

  /**
   * Deletes the post with this id (the remove dialog on a post of my channel). The post leaves the
   * list with the next poll.
   */
  public void requestPosts(long id) {
    ApiRequests.deleteTimelineById(hostActivity, token, sessionId, id, credentials.getUserId());
  }

  public void requestHighlight(long item) {
    // token, session id, user id and post item ID as parameter
    ApiRequests.unlovedTimeline(hostActivity, token, sessionId, credentials.getUserId(), item);
  }

  /**
   * id is looked up in keys as its decimal string (42 becomes "42"). An id that a rebuild has
   * dropped meanwhile changes no row.
   */
  public void markLoved(long id) {
    // Find index current key
    int index = keys.indexOf(String.valueOf(id));

    if (index >= 0) {
      // Update key index
      timelineModels.get(index).setLoved(true);

      // Notify changes item only
      adapter.notifyItemChanged(index);
    }

    AppUtils.onRequestDone(hostActivity);
  }

  public void unmarkLoved(long id) {
    // Find index from given content post ID
    int index = keys.indexOf(String.valueOf(id));

    if (index >= 0) {
      // Update timeline data list (only layer)
      timelineModels.get(index).setLoved(false);

      // Notify changes item only
      adapter.notifyItemChanged(index);
    }

    AppUtils.onRequestDone(hostActivity);
  }

  /**
   * Cancelling here is final for this Timer; restartRefreshTimer creates a new one.
   */
  @Override
  public void onDestroy() {
    // Stop the refresh timer
    this.refreshTimer.cancel();

    super.onDestroy();
  }

  @Override
  public void onDetach() {
    // Stop the refresh timer
    this.refreshTimer.cancel();

    super.onDetach();
  }

  @Override
  public void onPause() {
    // Stop the refresh timer
    this.refreshTimer.cancel();

    super.onPause();
  }

  public void markLovedOnSuccess(long id) {
    // Find index from given content post ID
    int index = keys.indexOf(String.valueOf(id));

    if (index >= 0) {
      // Update timeline data list (only layer)
      timelineModels.get(index).setLoved(true);

      // Notify changes item only
      adapter.notifyItemChanged(index);
    }

    AppUtils.onRequestDone(hostActivity);
  }

  public void unmarkLovedOnFailure(long id) {
    // Find index from given content post ID
    int index = keys.indexOf(String.valueOf(id));

    if (index >= 0) {
      // Update timeline data list (only layer)
      timelineModels.get(index).setLoved(false);

      // Notify changes item only
      adapter.notifyItemChanged(index);
    }

    AppUtils.onRequestDone(hostActivity);
  }

  /**
   * The transition is rebuilt and started before the visibility change, so that change falls
   * inside it.
   */
  public final void setNewPostVisible(boolean visible) {
    createNewPostTransition();

    // Create new transition
    TransitionHelper.beginDelayedTransition(rlTimelineParent, newPostTransition);
    rlNewPost.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void setToTopVisible(boolean visible) {
    createToTopTransition();

    // Create new transition
    TransitionHelper.beginDelayedTransition(rlTimelineParent, toTopTransition);
    rlToTop.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Only scrolls to the top. The new-post count is cleared later, once a scroll reports fewer than
   * 2 visible items.
   */
  public void newPost() {
    this.toTop();
  }

  /**
   * Timeline back scrolling
   */
  public void toTop() {
    // Scroll back to position zero...
    recyclerTimeline.smoothScrollToPosition(0);

    this.atTop = true;

    // Hide the button
    if (rlNewPost.getVisibility() == View.VISIBLE && !newPostHidden) {
      this.newPostHidden = true;
      setNewPostVisible(false);
    }
  }

  public void onClearItems(List<TimelineListItems> listItems) {
    this.adapter.hideKeyboard();
    this.adapter.clearStartPostText();
    this.adapter.setSearching(false);
  }

  /**
   * Will be called when network error occurs
   */
  public void onNetworkError() {
    AppUtils.onRequestDone(this.hostActivity);
  }

  /**
   * Will be called when the request are retrying
   */
  public void onNetworkRetry() {
    AppUtils.onRequestDone(this.hostActivity);
  }

  /**
   * Will be called when the action of button clicked
   */
  public void onEmptyAction() {
  }

  /**
   * Will be called when the refresh fails
   */
  public void onRefreshFailed() {
    this.adapter.hideKeyboard();
    this.adapter.setSearching(false);

    AppUtils.onRequestDone(this.hostActivity);
  }

  /**
   * Will be called when the refresh is retrying
   */
  public void onRefreshRetry() {
    this.adapter.hideKeyboard();
    this.adapter.setSearching(false);

    AppUtils.onRequestDone(this.hostActivity);
  }

  /**
   * Will be called when the data are changed
   */
  public void onDataChanged() {
    this.updateFirstLoadVisibility();
  }

  /**
   * Will be called when the data are synced
   */
  public void onDataSynced() {
    this.updateFirstLoadVisibility();
  }

  @Override
  public void onResume() {

    // Restart refreshing only when this tab is current
    if (homeActivity.getCurrentTab() == 3) {
      this.restartRefreshTimer();
    }

    super.onResume();
  }
}
