/*
 * Shows the user's notifications in a vertical RecyclerView and keeps them current by polling.
 * Once the views are bound, a Timer asks ApiRequests every second for the first pageSize
 * notifications. Results passed to setNotifications replace the list and adapter contents, capped
 * at pageSize. Scrolling to the bottom of a full page raises pageSize by 25 and appends a "LOAD"
 * row, so the next poll asks for more. Visibility helpers switch between the first-load panel, the
 * empty panel and the list, and polling restarts on resume only when the host's current tab is 7.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.notification.NotificationItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.NotificationsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.SessionManager;

public class NotificationsFragment extends Fragment {

    /**
     * Credentials read from the host in initializeState and sent with every poll and click report;
     * they stay null until then.
     */
    public String userIdentifier, userToken;
    public SessionManager userSession;

    public HomeActivity homeActivity;
    public View rootView;
    public Activity hostActivity;

    public RelativeLayout activityNotifications;

    public RecyclerView recyclerNotifications;

    public LinearLayout lilEmpty;
    public RelativeLayout rlFirstLoad;

    public NotificationsAdapter adapter;
    /**
     * Set by the scroll listener when the bottom is reached and cleared by setNotifications, so at
     * most one page increase happens per result set.
     */
    public boolean isLoading;
    /**
     * Scratch values of the scroll listener; their sum, not their names, decides pagination.
     */
    public int firstVisibleItem, lastVisibleItem, totalItemCount;

    /**
     * Replaced, not reused, on restart, because a cancelled Timer cannot take new tasks.
     */
    public Timer timer;

    /**
     * Number of notifications requested and shown; it starts at 25 and grows by 25 per page.
     */
    public long pageSize = 25;

    /**
     * Kept in step with notificationItems, one id per row.
     */
    public List<Long> notificationIds   = new ArrayList<>();
    public List<NotificationItems> notificationItems = new ArrayList<>();

    /**
     * Treats an empty list as still loading, so it shows the first-load panel rather than the
     * empty panel; the catch covers calls made before the views are bound.
     */
    public final void updateListVisibility() {
        try {
            if (notificationItems.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerNotifications.setVisibility(View.VISIBLE);
            } else if(notificationItems.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerNotifications.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Used once results arrive, so an empty list now means there are no notifications, and the
     * first-load panel is hidden in both cases.
     */
    public final void updateEmptyView() {
        try {
            if (notificationItems.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerNotifications.setVisibility(View.VISIBLE);
            } else if(notificationItems.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerNotifications.setVisibility(View.GONE);
            }

            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Example: with 25 rows and pageSize 25, pageSize becomes 50 and a "LOAD" row is appended as
     * row 26 with id 26, so the next poll requests 50; with fewer rows than pageSize nothing
     * happens.
     */
    public final void addLoadMoreItem() {
        if(notificationItems.size() >= pageSize) {
            //Increase page size
            pageSize += 25;

            NotificationItems notificationItem = new  NotificationItems("LOAD");
            notificationItems.add(notificationItem);
            notificationIds.add((long) notificationItems.size());

            adapter.updateItems(notificationItems);
        }
    }

    public final void startRefreshTimer() {
        // Runs on the Timer's own thread with no delay and then every 1000 ms; each run reads the
        // current pageSize, so a page increase takes effect on the next tick.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadNotifications(pageSize);
            }
        }, 0, 1000);
    }

    public void refreshVisibility() {
        updateListVisibility();
    }

    public void refreshVisibilityOnError() {
        updateListVisibility();
    }

    public void onRefreshStarted() {

    }

    public void onRefreshFinished() {

    }

    /**
     * Requires timer to exist, which holds only after onCreateView has run initializeState.
     */
    public void restartTimer() {
        timer.cancel();
        timer = new Timer();
        startRefreshTimer();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    public final void setupRecyclerView() {
        adapter                 =  new NotificationsAdapter(notificationItems, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        recyclerNotifications.setItemViewCacheSize(20);
        recyclerNotifications.setDrawingCacheEnabled(true);
        recyclerNotifications.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerNotifications.setLayoutManager(layoutManager);

        final RecyclerView.ItemAnimator itemAnimator = recyclerNotifications.getItemAnimator();
        // Disables the change animation
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerNotifications.setAdapter(adapter);

        recyclerNotifications.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                if(dy > 0) //check for scroll down
                {
                    // Pagination fires when the visible child count plus the first visible
                    // position reaches the item count, meaning the last row is on screen; for
                    // example, 25 items, 8 children shown and first visible position 17 give 8 +
                    // 17 = 25, so it fires.
                    firstVisibleItem = layoutManager.getChildCount();
                    lastVisibleItem = layoutManager.getItemCount();
                    totalItemCount = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && (firstVisibleItem + totalItemCount >= lastVisibleItem)) {
                        //Do pagination
                        isLoading = true;

                        // isLoading stays true even if addLoadMoreItem does nothing, until
                        // setNotifications clears it.
                        addLoadMoreItem();
                    }
                }
            }
        });
    }

    /**
     * Needs homeActivity from onAttach and the bound views from onCreateView; the adapter is built
     * before the timer starts so the first poll and its results find it, and clearing the lists
     * drops rows from an earlier view.
     */
    public final void initializeState() {
        userIdentifier  = homeActivity.getAppPackageName();
        userToken       = homeActivity.getPackageSignature();
        userSession     = homeActivity.getUserSession();

        timer = new Timer();

        notificationIds.clear();
        notificationItems.clear();

        setupRecyclerView();

        startRefreshTimer();
    }

    // Android methods
    public NotificationsFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_notifications, container, false);
        // Binding must come before initializeState, which uses recyclerNotifications.
        ButterKnife.bind(NotificationsFragment.this, rootView);

        initializeState();

        return rootView;
    }

    public final void loadNotifications(long loadedCount) {
        // loadedCount is the number of notifications asked for; the timer passes pageSize.
        ApiRequests.loadNotifications(hostActivity, userIdentifier, userToken, userSession.getSessionId(), loadedCount);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a HomeActivity makes the attach fail with an exception.
            hostActivity = (Activity)context;
            homeActivity = (HomeActivity) hostActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(hostActivity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Rebuilds both lists from items, taking at most pageSize entries, so 30 items with pageSize
     * 25 keep only the first 25. The adapter and empty view are updated once, after the last
     * copied item, and a null adapter before view creation is ignored. Clearing also drops any
     * "LOAD" row.
     */
    public void setNotifications(List<NotificationItems> items) {
        isLoading = false;

        notificationIds.clear();
        notificationItems.clear();

        long loopItems = 0;

        if(items.size() > 0) {
            if(items.size() < pageSize) {
                loopItems = items.size();
            } else {
                loopItems = pageSize;
            }

            for (int i = 0; i < loopItems; i++) {
                notificationItems.add(items.get(i));
                notificationIds.add(items.get(i).getId());
                if (i == loopItems - 1) {
                    try {
                        adapter.updateItems(notificationItems);

                        updateEmptyView();
                    } catch (NullPointerException e) {}
                }
            }
        } else {
            updateEmptyView();
        }
    }

    public void openNotification(long notificationId) {
        // Reports a tap on a notification, by its id, together with the user's credentials.
        ApiRequests.refreshNotificationClick(hostActivity, userIdentifier, userToken, notificationId);
    }

    public void onNotificationsUpdated(List<NotificationItems> items) {
    }

    /**
     * Polling stops in each of these callbacks; only onResume starts it again.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        timer.cancel();
        super.onDetach();
    }

    @Override
    public void onPause() {
        timer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        // On any other tab the timer is left as it is.
        if(homeActivity.getCurrentTab() == 7) {
            restartTimer();
        }
        super.onResume();
    }
}
