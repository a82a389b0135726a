/*
 * Shows one of two lists in a single RecyclerView, chosen by HomeActivity's current tab: a top-ten
 * trending channel list on tab 2 or a paged followers list on tab 24. After the views are bound,
 * setupFollowersFirstLoad reads credentials and the session from the host, fills the empty-state
 * texts, builds the matching adapter and starts a java.util.Timer that calls ApiRequests once a
 * second. The public display and on… methods take the fetched lists and request outcomes, refill
 * the lists and switch between the list, the empty message and the first-load view. The timer is
 * cancelled on pause, detach and destroy, and onResume builds a new one.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.ChannelRedModel;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.FollowersAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.TrendingAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import unnamed.BundleKeys;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.ChannelItemAnimator;
import unnamed.SessionManager;

public class FollowersFragment extends Fragment{

    RelativeLayout activity_followers;
    RecyclerView recyclerFollowers;
    LinearLayout lilEmpty;

    TextView tvEmptyTitle1;
    TextView tvEmptyTitle2;
    TextView tvEmptySubTitle;

    RelativeLayout rlFirstLoad;

    /**
     * Sent as the time cursor on every followers poll; it comes from the host on a fresh start or
     * from the saved Bundle on restore.
     */
    public long lastTimestamp;
    private FollowersAdapter followersAdapter;
    private TrendingAdapter trendingAdapter;
    private List<ChannelFollowItems> followersList = new ArrayList<>();
    private List<ChannelRedModel> trendingList = new ArrayList<>();
    /**
     * Index-aligned with followersList in the followers tab (and with trendingList in the trending
     * tab), so indexOf on a YouTube id gives the adapter row to update.
     */
    private List<String> youtubeIds = new ArrayList<>();
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private boolean isLoading;
    /**
     * Page size sent with each followers poll and used by displayFollowers to cap the shown rows;
     * it only grows, in steps of 25.
     */
    private long loadLimit = 25;
    private View rootView;
    private HomeActivity homeActivity;
    private Activity activity;

    private String accountId, accountKey;
    private String channelId = "";
    /**
     * A cancelled Timer cannot take new tasks, so every restart of polling replaces this field
     * with a new Timer.
     */
    private Timer timer;
    private SessionManager accountSession;

    /**
     * Sets the empty-state texts for tab 2 or tab 24; on any other tab the texts stay as the
     * layout defines them.
     */
    private void updateEmptyMessage() {
        if (homeActivity.getCurrentTab() == 2) {
            tvEmptyTitle1.setText(activity.getString(R.string.empty_state_new_channel_title));
            tvEmptyTitle2.setText(activity.getString(R.string.empty_state_new_channel_subtitle));
            tvEmptySubTitle.setText(activity.getString(R.string.make_it_grow));
        } else {
            if (homeActivity.getCurrentTab() != 24) return;
            tvEmptyTitle1.setText(activity.getString(R.string.empty_state_trending_title));
            tvEmptyTitle2.setText(activity.getString(R.string.empty_state_trending_subtitle));
            tvEmptySubTitle.setText(activity.getString(R.string.connect_to_the_others));
        }
    }

    /**
     * Shown once a result has arrived: an empty list gives the empty message rather than the
     * first-load view, which is always hidden here; a NullPointerException, for example from
     * unbound views, is swallowed.
     */
    void updateFollowersEmptyState(){
        try {
            if (followersList.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowers.setVisibility(View.VISIBLE);
            } else if (followersList.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerFollowers.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException e){

        }
    }

    void updateTrendingEmptyState(){
        try {
            if (trendingList.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowers.setVisibility(View.VISIBLE);
            } else if (trendingList.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerFollowers.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException e){

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity, because nearly every method reads its tab, session,
        // credentials or back-stack index through homeActivity.
        Activity attached = null;
        try {
            attached = (Activity)context;
            activity = attached;
            homeActivity = (HomeActivity)attached;
        } catch (ClassCastException e) {
            throw new ClassCastException(attached.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_followers, container, false);
        // Binding has to run before setupFollowersFirstLoad, which writes to the bound TextViews
        // and RecyclerView.
        ButterKnife.bind(this, rootView);
        setupFollowersFirstLoad(savedInstanceState);
        return rootView;
    }

    private void setupFollowersFirstLoad(Bundle savedInstanceState){
        // These values are read once per view creation and reused by every poll and every follow
        // or unfollow request.
        accountId = homeActivity.getAppPackageName();
        accountKey = homeActivity.getPackageSignature();
        accountSession = homeActivity.getUserSession();
        timer = new Timer();

        updateEmptyMessage();

        // On any tab other than 2 or 24, no adapter is built and no polling starts.
        if (homeActivity.getCurrentTab() == 2) {
            setupTrendingList();
            startTrendingPolling();
        } else if (homeActivity.getCurrentTab() == 24) {
            setupFollowersList();
            // On a fresh start the timestamp and channel come from HomeActivity and polling
            // starts. On restore only the two fields come back, and polling resumes only through
            // onResume.
            if (savedInstanceState == null) {
                lastTimestamp = homeActivity.getLastTimestamp();
                channelId = homeActivity.getBackStackTopIndex() + "";
                startFollowersPolling();
            } else {
                restoreFollowersFromBundle(savedInstanceState);
            }
        }
    }

    private void restoreFollowersFromBundle(Bundle savedInstance) {
        lastTimestamp = savedInstance.getLong(BundleKeys.LAST_TIMESTAMP);
        channelId = savedInstance.getString(BundleKeys.CHANNEL_ID);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(BundleKeys.LAST_TIMESTAMP, lastTimestamp);
        outState.putString(BundleKeys.CHANNEL_ID, channelId);
    }

    private void startTrendingPolling() {
        // Fixed-rate schedule: the first run is immediate and later runs follow every 1000 ms on
        // the Timer's own background thread, not the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                openChannelPage();
            }
        }, 0, 1*1000);
    }
    private void openChannelPage() {
        ApiRequests.loadTrendingFollowers(activity, accountId, accountKey);
    }

    private void startFollowersPolling() {
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Reads the loadLimit and lastTimestamp fields on each tick, so a limit raised by
                // addLoadingItem applies from the next request.
                requestFollowers(loadLimit, lastTimestamp);
            }
        }, 0, 1*1000);
    }

    public void requestFollowers(long loadLimit, long lastTimestamp) {
        ApiRequests.loadFollowers(activity, accountId, accountKey, accountSession.getSessionToken(), lastTimestamp, loadLimit);
    }

    // Appends a "LOAD" placeholder row and raises the page size for the next poll
    private void addLoadingItem() {
        // Example: with 25 rows and limit 25, the limit becomes 50, a 26th row "LOAD" is appended
        // and youtubeIds gets "26" so both lists keep the same length.
        if (followersList.size() >= loadLimit) {
            loadLimit = loadLimit + 25;
            ChannelFollowItems item = new ChannelFollowItems("LOAD");
            followersList.add(item);
            youtubeIds.add(followersList.size()+"");
            followersAdapter.setItems(followersList);
        }
    }

    /**
     * Sends this account's own session token together with the caller's session, target id and
     * verification flag.
     */
    public void requestFollow(String session, String targetId, boolean isPackageVerified) {
        ApiRequests.followChannel(activity, accountId, accountKey, accountSession.getSessionToken(), session, targetId, isPackageVerified);
    }

    public void requestUnfollow(String session, String targetId, boolean isPackageVerified) {
        ApiRequests.unfollowChannel(activity, accountId, accountKey, accountSession.getSessionToken(), session, targetId, isPackageVerified);
    }

    /**
     * Unlike updateFollowersEmptyState, an empty list here shows the first-load view and hides the
     * empty message, because data is still expected.
     */
    private void updateFollowersVisibility() {
        try {
            if (followersList.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowers.setVisibility(View.VISIBLE);
            } else if (followersList.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowers.setVisibility(View.GONE);
            }
        } catch (NullPointerException e){

        }
    }

    private void updateTrendingVisibility() {
        try {
            if (trendingList.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowers.setVisibility(View.VISIBLE);
            } else if (trendingList.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowers.setVisibility(View.GONE);
            }
        } catch (NullPointerException e){

        }
    }

    public void updateFollowedStatus(String youtubeId, boolean isFollowed) {
        // Relies on youtubeIds matching followersList position by position, as displayFollowers
        // and addLoadingItem keep them.
        int index = youtubeIds.indexOf(youtubeId);
        followersList.get(index).setFollowed(isFollowed);
        followersAdapter.setItems(followersList);
        // The adapter holds the same item objects, so its diff sees no change: redraw the row.
        followersAdapter.notifyItemChanged(index);
    }

    public void resetTimerIfSameChannel() {
        // Polling restarts only when the channel saved for this fragment equals the host's current
        // back-stack top index, compared as trimmed text with case ignored.
        if (channelId.trim().equalsIgnoreCase(homeActivity.getBackStackTopIndex() + "")) {
            timer.cancel(); // Terminates this timer; no more tasks can be scheduled.
            timer = new Timer();
            // Starts the poller that matches the current tab and then refreshes the host's ads for
            // that tab.
            if (homeActivity.getCurrentTab() == 2) {
                startTrendingPolling();
            } else if (homeActivity.getCurrentTab() == 24) {
                startFollowersPolling();
            }
            homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
        }
    }

    @Override
    public void onResume() {
        // On a fresh start this replaces the timer started in onCreateView, if the channel check
        // in resetTimerIfSameChannel passes.
        if (homeActivity.getCurrentTab() == 2 || homeActivity.getCurrentTab() == 24)
        resetTimerIfSameChannel();
        super.onResume();
    }

    @Override
    public void onDetach() {
        timer.cancel();
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Cancelling here and in onDetach and onDestroy stops background requests while the
        // fragment is not in the foreground.
        timer.cancel();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    public void onFollowersChanged() { updateFollowersVisibility(); }

    public void onFollowersRefreshing() { updateFollowersVisibility(); }

    public void onTrendingChanged() { updateTrendingVisibility(); }

    public void onTrendingRefreshing() { updateTrendingVisibility(); }

    public void onFollowersUnchanged(List<ChannelFollowItems> followersList) { }

    public void onTrendingUnchanged(List<ChannelFollowItems> trendingList) { }

    /**
     * Sets the row to the opposite of isFollowed and shows a toast; the other three failure
     * callbacks below do exactly the same.
     */
    public void onFollowFailed(String youtubeId, boolean isFollowed) {
        updateFollowedStatus(youtubeId, !isFollowed);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onUnfollowFailed(String youtubeId, boolean isFollowed) {
        updateFollowedStatus(youtubeId, !isFollowed);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowStatusFailed(String youtubeId, boolean isFollowed) {
        updateFollowedStatus(youtubeId, !isFollowed);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowSyncFailed(String youtubeId, boolean isFollowed) {
        updateFollowedStatus(youtubeId, !isFollowed);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    private void setupFollowersList() {
        followersAdapter = new FollowersAdapter(followersList, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        // Keeps up to 20 off-screen row views and enables drawing caches to reduce rebinding while
        // scrolling.
        recyclerFollowers.setItemViewCacheSize(20);
        recyclerFollowers.setDrawingCacheEnabled(true);
        recyclerFollowers.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerFollowers.setLayoutManager(layoutManager);
        // With change animations off, notifyItemChanged in updateFollowedStatus redraws a row in
        // place.
        RecyclerView.ItemAnimator itemAnimator = recyclerFollowers.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerFollowers.setAdapter(followersAdapter);
        // Loads the next page once the list is scrolled down to its last item
        recyclerFollowers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; the condition adds the child count (stored in
                // firstVisibleItem) to the first visible position (stored in visibleItemCount),
                // e.g. 10 children from position 15 with 25 items gives 25 >= 25.
                if(dy > 0){
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && firstVisibleItem + visibleItemCount >= totalItemCount){
                        // Stays true until displayFollowers runs, so one page request is triggered
                        // per arriving result, even when addLoadingItem adds nothing.
                        isLoading = true;
                        addLoadingItem();
                    }
                }
            }
        });
    }

    private void setupTrendingList() {
        trendingAdapter = new TrendingAdapter(trendingList, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerFollowers.setLayoutManager(layoutManager);
        // The trending list uses ChannelItemAnimator, while the followers list keeps the default
        // animator with change animations off.
        recyclerFollowers.setItemAnimator(new ChannelItemAnimator());
        recyclerFollowers.setAdapter(trendingAdapter);
    }

    /**
     * Replaces both followersList and youtubeIds with the first loadLimit entries of the result,
     * which also drops any "LOAD" placeholder and clears isLoading.
     */
    public void displayFollowers(List<ChannelFollowItems> followersList) {
        isLoading = false;
        youtubeIds.clear();
        this.followersList.clear();
        if (followersList.size() > 0) {

            long maxList = 0;
            // Example: 30 results with limit 25 show 25 rows; 12 results show all 12.
            if (followersList.size() < loadLimit) {
                maxList = followersList.size();
            } else {
                maxList = loadLimit;
            }

            for (int i = 0; i < maxList; i++) {
                this.followersList.add(followersList.get(i));
                youtubeIds.add(followersList.get(i).getYoutube_id());
                // The adapter and visibility are updated once, after the last copied row, not once
                // per item.
                if (i == (maxList-1)) {
                    try {
                        followersAdapter.setItems(this.followersList);
                        updateFollowersEmptyState();
                    } catch (NullPointerException e) {

                    }
                }
            }
        } else {
            // An empty result shows the empty message and hides the first-load view.
            updateFollowersEmptyState();
        }
    }

    /**
     * Rebuilds trendingList from at most the first 10 results, converting each into a
     * ChannelRedModel with its follower count as text.
     */
    public void displayTrending(List<ChannelFollowItems> followersList) {
        trendingList.clear();
        youtubeIds.clear();
        if (followersList.size() > 0) {
            long maxList = 0;
            if (followersList.size() < 10) {
                maxList = followersList.size();
            } else {
                maxList = 10;
            }

            for (int i = 0; i < maxList; i++) {
                long id = followersList.get(i).getId();
                String photo = followersList.get(i).getPhoto();
                String name = followersList.get(i).getName();
                long followers = followersList.get(i).getFollowers();
                String youtubeId = followersList.get(i).getYoutube_id();

                // The rank label is 1-based, so the first result gets "#1" and the tenth gets
                // "#10".
                ChannelRedModel channel = new ChannelRedModel(id, photo, name, followers+"", youtubeId, "#"+(i+1), 3);
                trendingList.add(channel);
                youtubeIds.add(youtubeId);
                if (i == (maxList-1)) {
                    try {
                        trendingAdapter.updateList(trendingList);
                        updateTrendingEmptyState();
                    } catch (NullPointerException e) {

                    }
                }
            }
        } else {
            updateTrendingEmptyState();
        }
    }

}
