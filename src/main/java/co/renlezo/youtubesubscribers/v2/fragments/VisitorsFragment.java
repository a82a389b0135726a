/*
 * Shows one of two channel lists, chosen by the host's current tab: tab 2 shows a top-ten trending
 * list and tab 26 a paged visitors list. In each mode a java.util.Timer fires an ApiRequests call
 * once a second. Results come back through the public on...Loaded callbacks, which rebuild the
 * list, push it to the adapter and switch between the list, the empty panel and the first-load
 * view. youtubeIds stays index-aligned with the list last rebuilt, so a follow-state change can
 * find its row. The timer is cancelled on pause, destroy and detach and rebuilt on resume.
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
import co.renlezo.youtubesubscribers.v2.adapters.TrendingAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.VisitorsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.ChannelItemAnimator;
import unnamed.Constants;
import unnamed.SessionManager;

public class VisitorsFragment extends Fragment {

    public Activity mActivity;
    public HomeActivity mHomeActivity;

    public View rootView;
    public SessionManager sessionManager;

    public RelativeLayout activity_visitors;
    public RecyclerView recyclerVisitors;
    public LinearLayout lilEmpty;
    public TextView tvEmptyTitle1;
    public TextView tvEmptyTitle2;
    public TextView tvEmptySubTitle;
    public RelativeLayout rlFirstLoad;

    /**
     * Several lifecycle callbacks cancel this timer, and a cancelled java.util.Timer accepts no
     * new tasks, so restartTimer replaces it before scheduling again.
     */
    public Timer refreshTimer;
    public VisitorsAdapter visitorsAdapter;
    public TrendingAdapter trendingAdapter;
    /**
     * Set when the scroll listener asks for another page and cleared only in onVisitorsLoaded, so
     * further scroll events request nothing until the next result arrives.
     */
    public boolean isLoading;
    public int visibleItemCount,
            totalItemCount,
            firstVisibleItem;
    /**
     * pageSize is the number of visitor rows requested and kept; it starts at 25 and grows by 25
     * in loadMoreVisitors. timestamp goes with every visitors request and survives recreation
     * through the saved state.
     */
    public long pageSize = 25,
            timestamp;
    /**
     * channelId and accessToken are filled from the host in initViews; tabKey holds the back-stack
     * index at which visitors mode started and gates restartTimer.
     */
    public String channelId,
            accessToken,
            tabKey = "";
    /**
     * Entry i is the YouTube id of row i in the list last rebuilt, so indexOf gives the row to
     * redraw.
     */
    public List<String> youtubeIds = new ArrayList<>();
    public List<ChannelRedModel> trendingItems = new ArrayList<>();
    public List<ChannelFollowItems> followItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final int layout = R.layout.fragment_visitors;
        rootView = inflater.inflate(layout, container, false);
        // ButterKnife.bind fills the view fields through VisitorsFragment_ViewBinding, and
        // initViews needs them to be set first.
        ButterKnife.bind(this, rootView);

        initViews(savedInstanceState);

        return rootView;
    }

    public void initViews(Bundle savedInstanceState) {
        // Depends on onAttach having set mHomeActivity; the fragment lifecycle runs onAttach
        // before onCreateView.
        channelId = mHomeActivity.getAppPackageName();
        accessToken = mHomeActivity.getPackageSignature();
        sessionManager = mHomeActivity.getUserSession();

        // A fresh Timer is needed on each view creation because an earlier one may already have
        // been cancelled in onPause.
        refreshTimer = new Timer();

        updateEmptyText();

        // Tab 2 starts polling at once. Tab 26 polls at once only on a fresh start; after
        // recreation it restores timestamp and tabKey and leaves polling to onResume through
        // restartTimer. Any other tab sets up no recycler.
        if (mHomeActivity.getCurrentTab() == 2) {
            setupTrendingRecycler();
            startOpenTimer();
        } else if (mHomeActivity.getCurrentTab() == 26) {
            setupVisitorsRecycler();

            if (savedInstanceState == null) {
                timestamp = mHomeActivity.getLastViewedId();
                // Stored as a string so that restartTimer can compare it as text against the
                // current back-stack index.
                tabKey = mHomeActivity.getBackStackTopIndex() + "";

                startRefreshTimer();
            } else {
                restoreState(savedInstanceState);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // These casts tie the fragment to a HomeActivity host; initViews and every callback use
        // mHomeActivity.
        try {
            mActivity = (Activity) context;
            mHomeActivity = (HomeActivity) mActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(mActivity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    public void setupTrendingRecycler() {
        trendingAdapter = new TrendingAdapter(trendingItems, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // The cache settings and layout manager are the same as in setupVisitorsRecycler; only
        // trending installs ChannelItemAnimator.
        recyclerVisitors.setItemViewCacheSize(20);
        recyclerVisitors.setDrawingCacheEnabled(true);
        recyclerVisitors.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerVisitors.setLayoutManager(layoutManager);

        recyclerVisitors.setItemAnimator(new ChannelItemAnimator());
        RecyclerView.ItemAnimator animator = recyclerVisitors.getItemAnimator();
        // Change animations are turned off, so an in-place row update redraws without a
        // cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        recyclerVisitors.setAdapter(trendingAdapter);
    }

    public void setupVisitorsRecycler() {
        visitorsAdapter = new VisitorsAdapter(followItems, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerVisitors.setItemViewCacheSize(20);
        recyclerVisitors.setDrawingCacheEnabled(true);
        recyclerVisitors.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerVisitors.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = recyclerVisitors.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        recyclerVisitors.setAdapter(visitorsAdapter);
        // Only the visitors list pages; the trending list never holds more than ten rows.
        recyclerVisitors.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();

                    if (!isLoading) {
                        // Example: first visible 20, 5 visible and 25 in total gives 25 >= 25, so
                        // the last row is on screen and one more page is requested.
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            isLoading = true;

                            loadMoreVisitors();
                        }

                    }

                }
            }
        });
    }

    /**
     * Picks the empty-panel text for the current tab; any other tab value leaves the text from the
     * layout.
     */
    public void updateEmptyText() {
        if (mHomeActivity.getCurrentTab() == 2) {
            tvEmptyTitle1.setText(mActivity.getString(R.string.empty_trending_visitors_title1));
            tvEmptyTitle2.setText(mActivity.getString(R.string.empty_trending_visitors_title2));
            tvEmptySubTitle.setText(mActivity.getString(R.string.empty_trending_visitors_subtitle));
        } else if (mHomeActivity.getCurrentTab() == 26) {
            tvEmptyTitle1.setText(mActivity.getString(R.string.empty_visitors_title1));
            tvEmptyTitle2.setText(mActivity.getString(R.string.empty_visitors_title2));
            tvEmptySubTitle.setText(mActivity.getString(R.string.empty_visitors_subtitle));
        }
    }

    /**
     * Runs on the timer's thread, not the main thread, once a second in visitors mode.
     */
    public void fetchVisitors(long pageSize, long timestamp) {
        ApiRequests.loadVisitors(
                mActivity,
                channelId,
                accessToken,
                sessionManager.getUserToken(),
                timestamp,
                pageSize);
    }

    /**
     * The failure callbacks below set the row to !f, the opposite of the flag passed here.
     */
    public void followChannel(String youtubeId, String caption, boolean f) {
        ApiRequests.followChannel(
                mActivity,
                channelId,
                accessToken,
                sessionManager.getUserToken(),
                youtubeId,
                caption,
                f);
    }

    @Override
    public void onPause() {
        // Stops polling while hidden; onResume builds a new timer.
        refreshTimer.cancel();

        super.onPause();
    }

    public void restoreState(Bundle savedInstanceState) {
        // Reads back what onSaveInstanceState wrote, so the timestamp and the tab gate survive
        // recreation.
        timestamp = savedInstanceState.getLong(Constants.KEY_TIMESTAMP);
        tabKey = savedInstanceState.getString(Constants.KEY_TAB);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(Constants.KEY_TIMESTAMP, timestamp);
        outState.putString(Constants.KEY_TAB, tabKey);
    }

    @Override
    public void onDestroy() {
        refreshTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        refreshTimer.cancel();
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Only the two polling modes restart, and restartTimer also requires tabKey to match the
        // back-stack top.
        if (mHomeActivity.getCurrentTab() == 2
                || mHomeActivity.getCurrentTab() == 26) {
            restartTimer();
        }

        super.onResume();
    }

    public void restartTimer() {
        // Example: tabKey "3" with top index 3 restarts polling; if another entry has been pushed
        // and the index is 4, the timer stays stopped.
        if (tabKey.trim().equalsIgnoreCase(mHomeActivity.getBackStackTopIndex() + "")) {
            // The old timer is cancelled before it is replaced, so its thread does not go on
            // polling beside the new one.
            refreshTimer.cancel();

            refreshTimer = new Timer();
            if (mHomeActivity.getCurrentTab() == 2) {
                startOpenTimer();
            } else if (mHomeActivity.getCurrentTab() == 26) {
                startRefreshTimer();
            }

            mHomeActivity.updateAdsForTab(mHomeActivity.getCurrentTab());
        }
    }

    public void startRefreshTimer() {
        // Run every second
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                fetchVisitors(pageSize, timestamp);
            }
        }, 0, 1000);
    }

    public void startOpenTimer() {
        // Run every second
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                openVisitorsList();
            }
        }, 0, 1000);
    }

    public void updateFollowState(String youtubeId, boolean status) {
        // An id that is not in the current list, for example after a reload removed its row, is
        // ignored.
        int idx = youtubeIds.indexOf(youtubeId);
        if (idx < 0) {
            return;
        }
        ChannelFollowItems items = followItems.get(idx);
        items.setFollowed(status);

        visitorsAdapter.updateList(followItems);
        // The adapter holds the same item objects, so its diff sees no change: redraw the row.
        visitorsAdapter.notifyItemChanged(idx);
    }

    public void openVisitorsList() {
        ApiRequests.loadTrendingVisitors(
                mActivity,
                channelId,
                accessToken);
    }

    public void onFollowItemsLoaded(List<ChannelFollowItems> items) {

    }

    public void onFollowItemsUpdated(List<ChannelFollowItems> items) {

    }

    public void onVisitorsLoaded(List<ChannelFollowItems> data) {
        // Clearing the flag lets the scroll listener ask for another page once this result is
        // shown.
        isLoading = false;
        // Each result replaces the whole list, which also drops any "LOAD" placeholder added by
        // loadMoreVisitors.
        youtubeIds.clear();
        followItems.clear();

        if (data.size() > 0) {
            // Keeps at most pageSize rows: 30 results with pageSize 25 keep 25, and 10 results
            // keep 10.
            final long limit = data.size() < pageSize ? data.size() : pageSize;
            for (int i = 0; i < limit; i++) {
                followItems.add(data.get(i));
                youtubeIds.add(data.get(i).getYoutube_id());

                // The adapter and the empty state are updated once, after the last row is added.
                if (i == limit - 1) {
                    try {
                        visitorsAdapter.updateList(followItems);

                        updateVisitorsEmptyState();
                    } catch (NullPointerException e) {

                    }
                }
            }
        } else {
            // An empty result shows the empty panel and hides the first-load view.
            updateVisitorsEmptyState();
        }
    }

    public void onTrendingLoaded(List<ChannelFollowItems> data) {
        trendingItems.clear();
        youtubeIds.clear();

        if (data.size() > 0) {
            // Trending keeps at most ten entries, ranked "#1" to "#10" by their order in data.
            final int limit = data.size() < 10 ? data.size() : 10;
            for (int i = 0; i < limit; i++) {
                long id = data.get(i).getId();
                String photo = data.get(i).getPhoto();
                String caption = data.get(i).getName();
                long visitors = data.get(i).getVisitors();
                String youtubeId = data.get(i).getYoutube_id();

                // The visitor count is passed as text, and the rank label comes from the loop
                // position.
                ChannelRedModel red = new ChannelRedModel(
                        id,
                        photo,
                        caption,
                        visitors + "",
                        youtubeId,
                        ("#" + (i + 1)),
                        4);
                trendingItems.add(red);
                youtubeIds.add(youtubeId);

                if (i == (limit - 1)) {
                    try {
                        trendingAdapter.updateList(trendingItems);

                        updateTrendingEmptyState();
                    } catch (NullPointerException e) {

                    }
                }
            }
        } else {
            updateTrendingEmptyState();
        }
    }

    public void onVisitorsChanged() {
        updateVisitorsVisibility();
    }

    public void onVisitorsReloaded() {
        updateVisitorsVisibility();
    }

    public void onTrendingChanged() {
        updateTrendingVisibility();
    }

    public void onTrendingReloaded() {
        updateTrendingVisibility();
    }

    /**
     * Used by the change and reload callbacks: an empty list shows the first-load view, not the
     * empty panel.
     */
    public void updateTrendingVisibility() {
        try {
            if (trendingItems.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerVisitors.setVisibility(View.VISIBLE);
            } else if (trendingItems.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerVisitors.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Used after a load: it always hides the first-load view and chooses between the list and the
     * empty panel.
     */
    public void updateTrendingEmptyState() {
        try {
            if (trendingItems.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerVisitors.setVisibility(View.VISIBLE);
            } else if (trendingItems.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerVisitors.setVisibility(View.GONE);
            }

            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Visitors counterpart of updateTrendingEmptyState, driven by followItems.
     */
    public void updateVisitorsEmptyState() {
        try {
            if (followItems.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerVisitors.setVisibility(View.VISIBLE);
            } else if (followItems.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerVisitors.setVisibility(View.GONE);
            }

            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Visitors counterpart of updateTrendingVisibility; an empty followItems shows the first-load
     * view.
     */
    public void updateVisitorsVisibility() {
        try {
            if (followItems.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerVisitors.setVisibility(View.VISIBLE);
            } else if (followItems.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerVisitors.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Sets the row's followed flag to the opposite of f, redraws it, then shows a short error
     * toast; the three failure handlers below do the same.
     */
    public void onVisitorsFailed(String youtubeId, boolean f) {
        updateFollowState(youtubeId, !f);
        Toast.makeText(mActivity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowStateFailed(String youtubeId, boolean f) {
        updateFollowState(youtubeId, !f);
        Toast.makeText(mActivity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void loadMoreVisitors() {
        // Grows only when the last result filled the page. Example: 25 rows with pageSize 25 raise
        // pageSize to 50 and add a "LOAD" row, with the youtubeIds entry "26" so both lists keep
        // the same length.
        if (followItems.size() >= pageSize) {
            pageSize += 25;
            ChannelFollowItems items = new ChannelFollowItems("LOAD");
            followItems.add(items);
            youtubeIds.add(((followItems.size()) + ""));

            // The placeholder is shown until the next poll, whose onVisitorsLoaded clears both
            // lists.
            visitorsAdapter.updateList(followItems);
        }
    }

    /**
     * Mirror of followChannel for the unfollow request, with the same arguments.
     */
    public void unfollowChannel(String youtubeId, String caption, boolean f) {
        ApiRequests.unfollowChannel(
                mActivity,
                channelId,
                accessToken,
                sessionManager.getUserToken(),
                youtubeId,
                caption,
                f);
    }

    public void onUnfollowFailed(String youtubeId, boolean f) {
        updateFollowState(youtubeId, !f);
        Toast.makeText(mActivity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowFailed(String youtubeId, boolean f) {
        updateFollowState(youtubeId, !f);
        Toast.makeText(mActivity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }
}
