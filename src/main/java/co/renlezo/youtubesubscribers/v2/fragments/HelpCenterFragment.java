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
import co.renlezo.youtubesubscribers.models.sepuluh.help.list.HelpCenterListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.HelpCenterAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Help center list that asks the server for the first pageLimit entries once a second, and grows
 * pageLimit by 25 each time the user scrolls to the end of a full page.
 */
public class HelpCenterFragment extends Fragment {

    // Root View
    public View rootView;

    // UI
    public RelativeLayout activityHelpCenter;
    public RelativeLayout rlFirstLoad;
    public RecyclerView recyclerHelpCenter;
    public LinearLayout lilEmpty;
    public TextView tvEmptyTitle1;
    public TextView tvEmptyTitle2;
    public TextView tvEmptySubTitle;

    // Home Activity
    public Activity activity;
    public HomeActivity homeActivity;

    // Requests Parameter
    public String authToken, sessionKey;

    // Recyclerview
    public HelpCenterAdapter adapter;
    /**
     * Number of entries asked for on every poll. It only grows, in steps of 25: 25, 50, 75.
     */
    public long pageLimit = 25L;
    public int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * True from the moment a scroll reaches the end until setItems runs, so one end-of-list scroll
     * adds at most one page.
     */
    public boolean loading;
    // Local data list
    public List<String> itemIds = new ArrayList<>();
    public List<HelpCenterListItems> items = new ArrayList<>();

    // Polling Handler
    public Timer timer;

    /**
     * Binding must come before initialize, because setupRecyclerView dereferences the bound
     * recyclerHelpCenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_center, container, false);
        ButterKnife.bind(this, rootView);
        initialize();
        return rootView;
    }

    /**
     * Overrides onAttach to make sure that the container activity is a HomeActivity.
     * If not, it throws an exception
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity attachedActivity = null;
        try {
            attachedActivity = (Activity) context;
            activity = attachedActivity;
            // activity and homeActivity end up as the same object. Polling and the recycler setup
            // both read them later.
            homeActivity = (HomeActivity) attachedActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(attachedActivity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    public void refreshFirstLoadState() {
        showFirstLoadState();
    }

    public void onListChanged() {
        showFirstLoadState();
    }

    /**
     * Adds a "LOAD" placeholder row only when the list already holds a full page. With fewer rows
     * nothing is added, and loading stays true until setItems runs. With 25 rows and pageLimit 25,
     * pageLimit becomes 50, the list holds 26 rows and the placeholder id is "26".
     */
    public final void appendLoadingItem(){
        if (items.size() >= pageLimit) {
            // If number of data is bigger than the limit, increase the limit
            pageLimit += 25L;
            // Add dummy data to handle load view
            HelpCenterListItems loadItem = new HelpCenterListItems("LOAD");
            items.add(loadItem);
            // Add dummy data to our local id data cache
            itemIds.add("" + items.size());
            // Send update reload state
            adapter.setItems(items);
        }
    }

    /** Controlling methods **/
    public final void initialize() {
        // The tokens must be read before startPolling, since the first request fires immediately
        // with them.
        authToken = homeActivity.getAppPackageName();
        sessionKey = homeActivity.getPackageSignature();
        homeActivity.getUserSession();

        // Polling timer
        timer = new Timer();
        // Remove any previous data from our local cache
        itemIds.clear();
        // The lists are cleared before setupRecyclerView, so the new adapter starts from an empty
        // list.
        items.clear();

        // Setup the recyclerview
        setupRecyclerView();

        // Run the polling
        startPolling();
    }

    public final void startPolling() {
        // The first request runs at once, then every 1000 ms on the Timer's own thread. pageLimit
        // is read on each tick, so a raised limit applies to the next request.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                requestPage(pageLimit);
            }
        }, 0, 1000);
    }

    public final void setupRecyclerView() {
        // Initialize the recyclerview adapter
        adapter = new HelpCenterAdapter(items, getActivity());
        // Set layout type, rendering layout params with recycler on view
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Setup the rendering caches
        recyclerHelpCenter.setItemViewCacheSize(20);
        recyclerHelpCenter.setDrawingCacheEnabled(true);
        recyclerHelpCenter.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerHelpCenter.setLayoutManager(layoutManager);
        // Notify items change have to use changeAnimationsSupport
        RecyclerView.ItemAnimator itemAnimator = recyclerHelpCenter.getItemAnimator();
        // Change animations are turned off when the animator supports the switch. The whole list
        // is handed to the adapter again on every response.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Set the adapter
        recyclerHelpCenter.setAdapter(adapter);
        // Handle scroll down next page needs
        recyclerHelpCenter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
                // Upward scrolls and callbacks with dy 0 never trigger a page load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // This fires once visibleItemCount plus firstVisibleItem reaches
                    // totalItemCount. The loading flag blocks repeats until the next setItems.
                    if (!loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        loading = true;
                        appendLoadingItem();
                    }
                }
            }
        });
    }

    public void requestPage(long count) {
        ApiRequests.loadHelpCenterList(activity, authToken, sessionKey, count);
    }

    /**
     * Replaces the whole list with the response, keeping at most pageLimit entries. Any "LOAD"
     * placeholder is dropped by the clear.
     */
    public void setItems(List<HelpCenterListItems> items) {
        // Set loading false, this is to enable on scrolled listener to fetch next page
        loading = false;
        // Clear previous id caching datas
        itemIds.clear();
        // Clear previous list data
        this.items.clear();
        // check is there any datas
        if(items.size() > 0) {
            // sum is the smaller of the response size and pageLimit.
            long sum = items.size() < pageLimit ? items.size() : pageLimit;
            // Looping the data to prepare the insert it to our list adapter
            for(int i=0; i<sum; i++) {
                // Add the item to the local list
                this.items.add(items.get(i));

                // Add the new id to local data cache
                itemIds.add("" + items.get(i).getId());

                // If this is the last item of the list, update the adapter
                if(i == sum - 1) {
                    try {
                        // Update the recycler view data
                        adapter.setItems(this.items);
                        // Update empty state
                        updateEmptyState();
                    } catch (NullPointerException npe) {
                        // to prevent error
                    }
                }
            }
        } else {
            // An empty response shows the empty view and hides the first-load view.
            updateEmptyState();
        }
    }

    /**
     * A non-empty list shows the recycler. An empty one shows the first-load view, not the empty
     * view. The views are null until binding runs, and the catch makes that case a no-op.
     */
    public final void showFirstLoadState() {
        try {
            if (items.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerHelpCenter.setVisibility(View.VISIBLE);
            } else if (items.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerHelpCenter.setVisibility(View.GONE);
            }
        } catch (NullPointerException npe) {
            // To prevent error
        }
    }

    /**
     * Unlike showFirstLoadState, an empty list here shows the empty view. The first-load view is
     * always hidden afterwards.
     */
    public final void updateEmptyState() {
        try {
            // Check is there any items to render
            if (items.size() > 0) {
                // Hide empty view
                lilEmpty.setVisibility(View.GONE);
                recyclerHelpCenter.setVisibility(View.VISIBLE);
            } else if (items.size() <= 0) {
                // Show empty view
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerHelpCenter.setVisibility(View.GONE);
            }

            // Hide the first load view
            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException npe) {
            // To prevent error
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so a new Timer is created before
     * polling restarts.
     */
    public void restartPolling() {
        timer.cancel();
        timer = new Timer();
        startPolling();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    /** App cycle **/
    @Override
    public void onDestroy() {
        // Stops polling. Timer.cancel has no effect when called again, so these cancelling
        // overrides can run in any order.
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
        // Restart polling only when this fragment's tab is current
        if (homeActivity.getCurrentTab() == 9) {
            restartPolling();
        }
        super.onResume();
    }

}
