/*
 * Shows followed channels in a RecyclerView and keeps them current by polling: a java.util.Timer
 * calls loadPage every second, and ApiRequests sends the request. setItems takes a loaded list and
 * copies up to pageLimit items into followItems for FollowingAdapter. Scrolling to the end raises
 * pageLimit by 25 and appends a placeholder row, so the next poll asks for a larger page. Follow
 * and unfollow go through ApiRequests, and their error callbacks reset the row's followed flag.
 * The timer is cancelled in onPause, onDetach and onDestroy, and recreated in onResume when the
 * host's tab and back-stack key still match.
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
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.FollowingAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import unnamed.AppConfig;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.SessionManager;

public class FollowingFragment extends Fragment {
    private View rootView;
    private Activity activity;
    private HomeActivity homeActivity;
    /**
     * Youtube ids kept index-aligned with followItems, so indexOf on this list gives the adapter
     * position of a channel; both lists are cleared and refilled together.
     */
    private List<String> channelIds = new ArrayList<>();
    private List<ChannelFollowItems> followItems = new ArrayList<>();

    /**
     * Number of items requested per poll and the most setItems will copy; starts at 25 and grows
     * by 25 each time loadMoreItems adds a placeholder row.
     */
    private long pageLimit = 25L;

    private String accountName;
    private String accountToken;
    private SessionManager session;
    private FollowingAdapter adapter;
    private Timer refreshTimer;

    /**
     * Back-stack index recorded as text when the fragment was first created; refreshIfTagMatches
     * restarts polling only while the host's current top index equals it.
     */
    private String savedKey = "";
    /**
     * Value from homeActivity.getFollowingOwnerId(), restored from saved state on re-creation and
     * passed as the offset of every poll.
     */
    private long savedOffset;

    /*Load more state*/
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Set when a scroll reaches the end and cleared by setItems, so scrolling adds no further
     * placeholder until the next list arrives.
     */
    private boolean loading;

    public FollowingFragment() {
    }

    /**
     * The API call takes offset before limit, while this method takes limit first. When called
     * from startAutoRefresh it runs on the Timer's background thread.
     */
    public void loadPage(long limit, long offset) {
        ApiRequests.loadFollowing(
                activity,
                accountName,
                accountToken,
                session.getToken(),
                offset,
                limit
        );
    }

    public void onItemsLoaded(List<ChannelFollowItems> items) {
    }

    /**
     * Rebuilds both lists from a fresh list, copying at most pageLimit items: with pageLimit 25, a
     * list of 10 copies 10 and a list of 40 copies the first 25. Clearing first also drops any
     * LOAD placeholder. A NullPointerException, as when the adapter or views are not set yet, is
     * swallowed; an empty list only switches to the empty panel.
     */
    public void setItems(List<ChannelFollowItems> items) {
        // Clearing the flag lets the scroll listener trigger loadMoreItems again.
        loading = false;
        channelIds.clear();
        followItems.clear();
        if (items.size() > 0) {
            long limit = pageLimit;
            if (items.size() < pageLimit) {
                limit = items.size();
            }
            for (int i = 0; i < limit; i++) {
                followItems.add(items.get(i));
                channelIds.add(items.get(i).getYoutube_id());
                // The adapter is given the new list when the loop reaches the last copied item.
                if (i == limit - 1) {
                    try {
                        adapter.setItems(followItems);
                        updateEmptyVisibility();
                    } catch (NullPointerException ne) {
                        /*No such action*/
                    }
                }
            }
        } else {
            /*Show empty*/
            updateEmptyVisibility();
        }
    }

    /**
     * Precondition: youtubeId must be in channelIds, or indexOf returns -1 and followItems.get
     * throws IndexOutOfBoundsException.
     */
    public void updateFollowState(String youtubeId, boolean stateFollowed) {
        int index = channelIds.indexOf(youtubeId);
        ChannelFollowItems item = followItems.get(index);
        item.setFollowed(stateFollowed);
        adapter.setItems(followItems);
        // The adapter holds the same item objects, so its diff sees no change: redraw the row.
        adapter.notifyItemChanged(index);
    }

    public void onListUpdated(List<ChannelFollowItems> items) {
    }

    public void followChannel(String channelId, String youtubeId, boolean fromRecommended) {
        ApiRequests.followChannel(
                activity,
                accountName,
                accountToken,
                session.getToken(),
                channelId,
                youtubeId,
                fromRecommended
        );
    }

    public void unfollowChannel(String channelId, String youtubeId, boolean fromRecommended) {
        ApiRequests.unfollowChannel(
                activity,
                accountName,
                accountToken,
                session.getToken(),
                channelId,
                youtubeId,
                fromRecommended
        );
    }

    /**
     * All four error callbacks set the row's followed flag to the opposite of fromRecommended
     * through updateFollowState and show the same short toast.
     */
    public void onFollowError(String youtubeId, boolean fromRecommended) {
        updateFollowState(youtubeId, !fromRecommended);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onUnfollowError(String youtubeId, boolean fromRecommended) {
        updateFollowState(youtubeId, !fromRecommended);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onRetryError(String youtubeId, boolean fromRecommended) {
        updateFollowState(youtubeId, !fromRecommended);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onStateError(String youtubeId, boolean fromRecommended) {
        updateFollowState(youtubeId, !fromRecommended);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs only when followItems already holds a full page. Example: 25 items with pageLimit 25
     * give pageLimit 50, a LOAD placeholder at index 25 and the id "26" in channelIds, which keeps
     * both lists the same length. The placeholder stays until the next setItems clears the lists.
     */
    private void loadMoreItems() {
        if (followItems.size() >= pageLimit) {
            pageLimit += 25L;
            ChannelFollowItems items = new ChannelFollowItems("LOAD");
            followItems.add(items);
            channelIds.add("" + followItems.size());
            adapter.setItems(followItems);
        }
    }

    private void startAutoRefresh() {
        // Fires at once and then every 1000 ms; each tick reads pageLimit at that moment, so a
        // raised limit takes effect on the next request.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadPage(pageLimit, savedOffset);
            }
        }, 0, 1000);
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so a new Timer is created before
     * restarting. The comparison ignores case and any spaces around savedKey.
     */
    public void refreshIfTagMatches() {
        if (savedKey.trim().equalsIgnoreCase("" + homeActivity.getBackStackTopIndex())) {
            refreshTimer.cancel();
            refreshTimer = new Timer();
            startAutoRefresh();
            homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
        }
    }

    /**
     * Both callbacks only switch panels: with no items the first-load panel stays shown, otherwise
     * the list is shown.
     */
    public void onDataChanged() {
        updateListVisibility();
    }

    public void onRefresh() {
        updateListVisibility();
    }

    /**
     * Package-private so FollowingFragment_ViewBinding, in the same package, can assign them when
     * ButterKnife.bind runs in onCreateView.
     */
    RelativeLayout activityFollowing;

    RecyclerView recyclerFollowings;

    LinearLayout lilEmpty;

    TextView tvEmptyTitle1;
    TextView tvEmptyTitle2;
    TextView tvEmptySubTitle;

    RelativeLayout rlFirstLoad;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_following, null);
        // Binding must come before initialize, which uses the bound views through
        // setupRecyclerView and updateEmptyText.
        ButterKnife.bind(this, rootView);

        initialize(savedInstanceState);

        return rootView;
    }

    private void updateEmptyText() {
        // Tab 5 and tab 25 each get their own empty-state texts; any other tab keeps the texts
        // from the layout.
        if(homeActivity.getCurrentTab() == 5){
            tvEmptyTitle1.setText(activity.getString(R.string.empty_my_following_title1));
            tvEmptyTitle2.setText(activity.getString(R.string.empty_my_following_title2));
            tvEmptySubTitle.setText(activity.getString(R.string.empty_my_following_subtitle));
        }else if(homeActivity.getCurrentTab() == 25){
            tvEmptyTitle1.setText(activity.getString(R.string.empty_following_title1));
            tvEmptyTitle2.setText(activity.getString(R.string.empty_following_title2));
            tvEmptySubTitle.setText(activity.getString(R.string.empty_following_subtitle));
        }
    }

    /**
     * Used while data is pending: an empty list keeps the first-load panel rather than the empty
     * panel. A NullPointerException from unbound views is ignored.
     */
    private void updateListVisibility() {
        try {
            if (followItems.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowings.setVisibility(View.VISIBLE);
            } else if (followItems.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowings.setVisibility(View.GONE);
            }
        } catch (NullPointerException n) {
            /*No Such Action*/
        }
    }

    /**
     * Used after a load has finished: an empty list shows the empty panel, and the first-load
     * panel is hidden in either case.
     */
    private void updateEmptyVisibility() {
        try {
            if (followItems.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerFollowings.setVisibility(View.VISIBLE);
            } else if (followItems.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerFollowings.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException n) {
            /*No Such Action*/
        }
    }

    private void setupRecyclerView() {
        // The adapter starts with followItems, which is empty here because initialize cleared it
        // just before.
        adapter = new FollowingAdapter(followItems, getActivity());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerFollowings.setItemViewCacheSize(20);
        recyclerFollowings.setDrawingCacheEnabled(true);
        recyclerFollowings.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerFollowings.setLayoutManager(layoutManager);
        // Change animations are turned off so notifyItemChanged in updateFollowState redraws a row
        // without the change cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerFollowings.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerFollowings.setAdapter(adapter);
        recyclerFollowings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. firstVisibleItem holds the child count and
                // visibleItemCount the first visible position; their sum at or above the item
                // count triggers loadMoreItems, e.g. 6 children from position 19 of 25 items gives
                // 25.
                if (dy > 0) //check for scroll down
                {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            loading = true;

                            loadMoreItems();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Requires a HomeActivity host, since initialize reads account data, session and tab
            // state from it; any other host fails here with a ClassCastException.
            activity = (Activity) context;
            homeActivity = (HomeActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Must run after onAttach has set homeActivity. Each call makes a new Timer, and the lists are
     * cleared so a re-created view starts empty.
     */
    private void initialize(Bundle savedInstanceState) {
        accountName = homeActivity.getAppPackageName();
        accountToken = homeActivity.getPackageSignature();
        session = homeActivity.getUserSession();
        refreshTimer = new Timer();

        channelIds.clear();
        followItems.clear();
        setupRecyclerView();
        updateEmptyText();

        // A fresh fragment records the host's owner id and back-stack index and starts polling at
        // once; a re-created one restores both values and waits for onResume to restart polling
        // through refreshIfTagMatches.
        if (savedInstanceState == null) {
            savedOffset = homeActivity.getFollowingOwnerId();
            savedKey = "" + homeActivity.getBackStackTopIndex();
            startAutoRefresh();
        } else {
            restoreState(savedInstanceState);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        savedOffset = savedInstanceState.getLong(AppConfig.PREVIOUS_OFFSET);
        savedKey = savedInstanceState.getString(AppConfig.CURRENT_KEY);
    }

    /**
     * Saves the two values restoreState reads back, under the same AppConfig keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(AppConfig.PREVIOUS_OFFSET, savedOffset);
        outState.putString(AppConfig.CURRENT_KEY, savedKey);
    }

    /**
     * onPause, onDetach and onDestroy all cancel the timer; Timer.cancel on an already cancelled
     * timer does nothing, so the repeats have no effect.
     */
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
    public void onPause() {
        refreshTimer.cancel();
        super.onPause();
    }

    /**
     * Polling restarts only on tab 5 or 25, and only if the back-stack key still matches;
     * otherwise the timer cancelled in onPause stays stopped.
     */
    @Override
    public void onResume() {
        if (homeActivity.getCurrentTab() == 5 ||
                homeActivity.getCurrentTab() == 25) {
            refreshIfTagMatches();
        }
        super.onResume();
    }
}
