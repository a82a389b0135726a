/*
 * Lists change-log entries in a RecyclerView through ChangeLogAdapter and polls
 * ApiRequests.loadChangeLogList once a second, asking for pageSize entries. onCreateView binds the
 * views and runs initData, which reads the session values, clears the lists, sets up the recycler
 * with a scroll listener and starts the Timer. Scrolling down to the end calls loadMore, which
 * grows pageSize by 25 and appends a "LOAD" item, so the next poll asks for a larger page.
 * showChangeLogs then replaces the list with up to pageSize entries and clears the loading flag.
 * The timer stops in onPause, onDetach and onDestroy and restarts in onResume on tab 10.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.log.list.ChangeLogListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.ChangeLogAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class ChangeLogFragment extends Fragment {

    //XML Instances
    public RelativeLayout activityChangeLog;
    public RecyclerView recyclerChangeLog;
    public LinearLayout lilEmpty;
    public TextView tvEmptyTitle1;
    public TextView tvEmptyTitle2;
    public TextView tvEmptySubTitle;
    public RelativeLayout rlFirstLoad;

    //Instances
    public View rootView;
    public Activity activity;
    public HomeActivity homeActivity;
    public Timer refreshTimer;

    //Data
    public ChangeLogAdapter adapter;
    /**
     * Scroll bookkeeping written by the listener in setupRecycler. As assigned there,
     * firstVisibleItem holds the child count and visibleItemCount holds the first visible
     * position.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    /**
     * Set when the scroll listener triggers loadMore and cleared only by showChangeLogs, so at
     * most one loadMore runs per received list.
     */
    public boolean loading;

    /**
     * Number of entries requested and shown; it starts at 25 and only grows, by 25 per effective
     * loadMore.
     */
    public long pageSize = 25;

    /**
     * Kept in step with changeLogItems: each entry's id as a string, or, for a LOAD item, the list
     * size just after it was added.
     */
    public List<String> loadedIds = new ArrayList<>();
    public List<ChangeLogListItems> changeLogItems = new ArrayList<>();

    //Others
    public String sessionId;
    public String sessionToken;

    public ChangeLogFragment() {
        // Required empty public constructor
    }

    /**
     * Both callbacks only recompute the first-load panel from the current entry count.
     */
    public void onRefreshFirstLoad(){
        updateFirstLoadView();
    }

    public void onRetryFirstLoad(){
        updateFirstLoadView();
    }

    /**
     * With entries the list is shown; with none the first-load panel is shown. lilEmpty is hidden
     * either way.
     */
    public final void updateFirstLoadView(){
        try {
            int totalLogs = changeLogItems.size();
            if (totalLogs > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerChangeLog.setVisibility(View.VISIBLE);
            }else if (totalLogs <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerChangeLog.setVisibility(View.GONE);
            }
        }catch (NullPointerException ignored){}
    }

    /**
     * Picks the list or the empty panel by entry count, then hides the first-load panel in both
     * cases.
     */
    public final void updateEmptyView(){
        try {
            int totalLogs = changeLogItems.size();
            if (totalLogs > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerChangeLog.setVisibility(View.VISIBLE);
            }else if (totalLogs <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerChangeLog.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        }catch (NullPointerException ignored){}
    }

    /**
     * Acts only when the list already holds a full page. For example, with pageSize 25 and 25
     * entries, pageSize becomes 50 and a 26th LOAD item is appended with "26" as its id. With
     * fewer entries nothing happens, and loading stays true until showChangeLogs resets it.
     */
    public final void loadMore() {
        if (changeLogItems.size() >= pageSize) {
            pageSize += 25;
            ChangeLogListItems progressItem = new ChangeLogListItems("LOAD");
            changeLogItems.add(progressItem);
            loadedIds.add(changeLogItems.size() + "");
            adapter.submitList(changeLogItems);

        }
    }

    /**
     * Runs loadPage at once and then every 1000 ms. pageSize is read on each run, so a loadMore
     * takes effect on the next tick.
     */
    public final void startAutoRefresh() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadPage(pageSize);
            }
        }, 0, 1000);
    }

    /**
     * Cancels the old timer before creating and starting a new one, then updates ads for the tab
     * the host reports.
     */
    public void restartAutoRefresh(){
        refreshTimer.cancel();
        refreshTimer = new Timer();
        startAutoRefresh();

        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    public final void setupRecycler(){
        adapter = new ChangeLogAdapter(changeLogItems, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        // Keeps up to 20 off-screen item views cached before they are recycled.
        recyclerChangeLog.setItemViewCacheSize(20);
        recyclerChangeLog.setDrawingCacheEnabled(true);
        recyclerChangeLog.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerChangeLog.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = recyclerChangeLog.getItemAnimator();

        // Change animations are turned off only when the animator is a SimpleItemAnimator. Any
        // other animator is left as it is.
        if(itemAnimator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerChangeLog.setAdapter(adapter);
        // Reacts only to downward scrolls. It adds the layout's child count to the first visible
        // position and compares the sum with the item count. For example, 8 children at position
        // 17 among 25 items gives 25, which reaches the end and triggers loadMore.
        recyclerChangeLog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            loading = true;
                            loadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Both lists are cleared before setupRecycler so that a re-created view starts empty, and the
     * timer exists before startAutoRefresh schedules on it.
     */
    public final void initData(){
        //Get User Session
        sessionId = homeActivity.getAppPackageName();
        sessionToken = homeActivity.getPackageSignature();

        homeActivity.getUserSession();

        refreshTimer = new Timer();

        //Clear
        loadedIds.clear();
        changeLogItems.clear();

        //Setup Recycler
        setupRecycler();

        //Start Refresh
        startAutoRefresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_log, container, false);
        ButterKnife.bind(this, rootView);

        this.initData();

        return rootView;
    }

    /**
     * Passes size with the session values; the timer calls it with the current pageSize.
     */
    public void loadPage(long size){
        ApiRequests.loadChangeLogList(activity, sessionId, sessionToken, size);
    }

    /**
     * Stores the context in both activity fields. A host that is not a HomeActivity ends in an
     * exception from onAttach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        try {
            activity = (Activity) context;
            this.activity = activity;
            this.homeActivity = (HomeActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * The parameter shadows the field of the same name. The method resets loading, then replaces
     * both lists with the first min(size, pageSize) received entries; for example, 40 entries with
     * pageSize 25 keep 25. The clear drops any LOAD item added by loadMore. The adapter and panels
     * are updated only at the last index, and an empty argument just shows the empty panel.
     */
    public void showChangeLogs(List<ChangeLogListItems> changeLogItems){
        loading = false;
        loadedIds.clear();
        this.changeLogItems.clear();
        if (changeLogItems.size() > 0){
            long maxLoad = pageSize;
            if (changeLogItems.size() < maxLoad){
                maxLoad = changeLogItems.size();
            }
            for (int i = 0; i < maxLoad; i++){
                this.changeLogItems.add(changeLogItems.get(i));
                loadedIds.add("" + changeLogItems.get(i).getId());
                if (i == maxLoad-1){
                    try {
                        adapter.submitList(this.changeLogItems);
                        this.updateEmptyView();
                    }catch (NullPointerException ignored){}
                }
            }

        }else{
            this.updateEmptyView();
        }
    }

    /**
     * Cancelling in each of these callbacks stops polling whenever the fragment leaves the
     * foreground; further cancel calls have no effect.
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

    @Override
    public void onResume() {
        // Polling resumes only when the host reports tab 10.
        if (homeActivity.getCurrentTab() == 10){
            this.restartAutoRefresh();
        }
        super.onResume();
    }
}
