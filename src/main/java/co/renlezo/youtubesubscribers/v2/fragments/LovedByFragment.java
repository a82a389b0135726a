package co.renlezo.youtubesubscribers.v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.channels.ChannelItems;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.insert.ChannelInsertOrUpdateItems;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list.TimelineLovedListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.LovedByAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import unnamed.ChannelItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.LoveRequests;
import unnamed.SessionManager;

/**
 * Timeline list of loved entries for the current user. It polls once a second, pages in steps of
 * 25, and carries follow, unfollow and love actions for its rows.
 */
public class LovedByFragment extends Fragment {

    // Root View
    public View rootView;

    // Recycler View
    public RelativeLayout activity_lovedby;
    public RecyclerView recyclerLovedBy;

    // Home Activity
    public Activity activity;
    public HomeActivity homeActivity;
    public SessionManager account;

    // Requests Parameter
    public String authToken;
    public String sessionKey;

    // Recyclerview
    public LovedByAdapter adapter;
    /**
     * Number of entries asked for on every poll. It only grows, in steps of 25: 25, 50, 75.
     */
    public long pageLimit = 25L;

    /**
     * adapter is only set by setupRecyclerView, so this works only after that has run.
     */
    public void refreshList() {
        // Let adapter know, the loading
        adapter.loadMore();
    }

    public int visibleItemCount, totalItemCount, firstVisibleItem;
    public boolean loading;

    // Local data list
    public List<String> ids = new ArrayList<>();
    public List<TimelineLovedListItems> items = new ArrayList<>();

    // Polling Handler
    public Timer timer;

    public final void startPolling() {
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                requestPage(pageLimit);
            }
        }, 0, 1000);
    }

    public void restartPolling() {
        timer.cancel();
        timer = new Timer();
        startPolling();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    public final void setupRecyclerView() {
        // Initialize the recyclerview adapter
        adapter = new LovedByAdapter(items, getActivity());
        // Set layout type, rendering layout params with recycler on view
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Setup the rendering caches
        recyclerLovedBy.setItemViewCacheSize(20);
        recyclerLovedBy.setDrawingCacheEnabled(true);
        recyclerLovedBy.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerLovedBy.setLayoutManager(layoutManager);
        // This will enable the animation of RecyclerView
        recyclerLovedBy.setItemAnimator(new ChannelItemAnimator());
        // Notify items change have to use changeAnimationsSupport
        RecyclerView.ItemAnimator itemAnimator = recyclerLovedBy.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Set the adapter
        recyclerLovedBy.setAdapter(adapter);
        // Handle scroll down next page needs
        recyclerLovedBy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
                // Upward scrolls and callbacks with dy 0 never trigger a page load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // This fires once visibleItemCount plus firstVisibleItem reaches
                    // totalItemCount. The loading flag blocks repeats until the next
                    // showLovedItems.
                    if (!loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        loading = true;
                        appendLoadingItem();
                    }
                }
            }
        });
    }

    /** Controlling methods **/
    public final void initialize() {
        authToken = homeActivity.getAppPackageName();
        sessionKey = homeActivity.getPackageSignature();
        // account must be set before startPolling, because the first request, sent at once, reads
        // account.getUserId().
        account = homeActivity.getUserSession();

        // Polling timer
        timer = new Timer();
        // Remove any previous data from our local cache
        ids.clear();
        items.clear();

        // Setup the recyclerview
        setupRecyclerView();

        // Run the polling
        startPolling();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_loved_by, container, false);
        ButterKnife.bind(this, rootView);
        initialize();
        return rootView;
    }

    public void requestPage(long count) {
        // Each poll sends the user id and the activity's current timeline offset along with count.
        ApiRequests.loadTimelineLoved(activity, authToken, sessionKey, account.getUserId(), homeActivity.getTimelineOffset(), count);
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
            homeActivity = (HomeActivity) attachedActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(attachedActivity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Adds a "LOAD" placeholder row only when the list holds a full page. With 25 rows, pageLimit
     * becomes 50 and the placeholder id is "26". Otherwise loading stays true until showLovedItems
     * runs.
     */
    public final void appendLoadingItem(){
        if (items.size() >= pageLimit) {
            // If number of data is bigger than the limit, increase the limit
            pageLimit += 25L;
            // Add dummy data to handle load view
            TimelineLovedListItems loadItem = new TimelineLovedListItems("LOAD");
            items.add(loadItem);
            // Add dummy data to our local id data cache
            ids.add("" + items.size());
            // Send update reload state
            adapter.setItems(items);
        }
    }


    /** Update listener interface **/
    public void onChannelUpdated(List<ChannelInsertOrUpdateItems> channels, String followText, final boolean isFollow) {
        // Getting the channel id of the submitted data
        String submitedId = "" + channels.get(0).getId();

        // If user follow this channel, push info to follow channel, else push the info to unfollow channel
        if (isFollow) {
            submitFollow(submitedId, followText, isFollow);
        } else if (!isFollow){
            unfollowOnServer(submitedId, followText, isFollow);
        }
    }

    /**
     * Only the first channel of a non-empty list is sent, and an empty list sends nothing. The
     * counts go through Long.parseLong, which throws NumberFormatException on null or non-numeric
     * text.
     */
    public void submitChannelFromList(List<ChannelItems> items, final boolean isFollow) {
        if(items.size() > 0) {
            String title = items.get(0).getChannelSnippet().getTitle();
            String logoUrl = items.get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl();
            String videoCount = items.get(0).getChannelStatistics().getVideoCount();
            String viewCount = items.get(0).getChannelStatistics().getViewCount();
            String commentCount = items.get(0).getChannelStatistics().getCommentCount();
            String subscriberCount = items.get(0).getChannelStatistics().getSubscribeCount();

            submitChannelDetails(false,
                    title,
                    items.get(0).getChannelSnippet().getDescription(),
                    logoUrl,
                    items.get(0).getId(),
                    Long.parseLong(subscriberCount),
                    Long.parseLong(videoCount),
                    Long.parseLong(viewCount),
                    Long.parseLong(commentCount),
                    isFollow);
        }
    }


    /** Follow control interface **/
    public void onFollowListLoaded(List<ChannelFollowItems> items) {
        // Pass on follow list loaded
    }

    public void onFollowListUpdated(List<ChannelFollowItems> items) {
        // Pass on follow list updated
    }

    public final void submitFollow(String submitedId, String displayName, boolean wasFollow) {
        ApiRequests.followChannel(activity, authToken, sessionKey, account.getUserId(), submitedId, displayName, wasFollow);
    }

    public void onLoadStarted() {
        // Pass on load started
    }

    public void onLoadFinished() {
        // Pass on load finished
    }

    /** Follow and unfollow status success or failed interface **/
    public void revertFollowStatus(String submitedId, boolean wasFollow) {
        updateFollowedState(submitedId, !wasFollow);
        // Show notification error
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void revertUnfollowStatus(String submitedId, boolean wasFollow) {
        updateFollowedState(submitedId, !wasFollow);
        // Show notification error
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void revertFollowChange(String submitedId, boolean wasFollow) {
        updateFollowedState(submitedId, !wasFollow);
        // Show notification error
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void revertFollowUpdate(String submitedId, boolean wasFollow) {
        updateFollowedState(submitedId, !wasFollow);
        // Show notification error
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void revertFollowToggle(String submitedId, boolean wasFollow) {
        updateFollowedState(submitedId, !wasFollow);
        // Show notification error
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void revertFollowRequest(String submitedId, boolean wasFollow) {
        updateFollowedState(submitedId, !wasFollow);
        // Show notification error
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void revertFollowResult(String submitedId, boolean wasFollow) {
        updateFollowedState(submitedId, !wasFollow);
        // Show notification error
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void revertFollowOutcome(String submitedId, boolean wasFollow) {
        updateFollowedState(submitedId, !wasFollow);
        // Show notification error
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the list with at most pageLimit entries and resets loading. ids receives each
     * entry's Youtube_id, so it stays index-aligned with items.
     */
    public void showLovedItems(List<TimelineLovedListItems> items) {
        // Set loading false, this is to enable on scrolled listener to fetch next page
        loading = false;
        // Clear out the previous list
        this.items.clear();
        this.ids.clear();

        // Looping the data to prepare the insert it to our list adapter
        long sum = (items.size() < pageLimit ? items.size() : pageLimit);
        for(int i=0; i<sum; i++) {
            // Add to data global data caching
            try {
                // Get the item from refreshed list
                TimelineLovedListItems item = items.get(i);

                // Adding the cloud ids to our local id caching
                ids.add(item.getYoutube_id());

                // Append the item to data global cache
                this.items.add(item);

                // IF current item is last appended item to data global data caching
                if (i == sum - 1) {
                    // Insert the data to recyclerview adapter
                    adapter.setItems(this.items);

                }
            } catch (IndexOutOfBoundsException ioobe) {
                // try to prevent error here
            }
        }

        // An empty refreshed list still has to clear the recyclerview adapter
        if (sum == 0) {
            adapter.setItems(this.items);
        }
    }

    /** Love and unlove interface **/
    public void updateLovedState(String submitedId, boolean isLoved) {
        // isLoved true sends love for submitedId, and false sends unlove.
        if (isLoved) {
            LoveRequests.love(activity, authToken, sessionKey, submitedId);
        } else if (!isLoved){
            LoveRequests.unlove(activity, authToken, sessionKey, submitedId);
        }
    }

    public final void submitChannelDetails(boolean isAppend,
                                      String title, String description, String logoUrl,
                                      String youtubeId, long subscriberCount, long videoCount,
                                      long viewCount, long commentCount, boolean isFollow) {
        ApiRequests.insertOrUpdateChannel(isAppend, activity, authToken, sessionKey,
                0L, 0L, title, description, logoUrl, youtubeId,
                subscriberCount, videoCount, viewCount, commentCount, isFollow);
    }

    public final void unfollowOnServer(String submitedId, String displayName, boolean wasFollow) {
        ApiRequests.unfollowChannel(activity, authToken, sessionKey, account.getUserId(), submitedId, displayName, wasFollow);
    }

    /**
     * submitedId must be in ids, or indexOf returns -1 and items.get(-1) throws
     * IndexOutOfBoundsException. The row is changed in place, then the whole list is handed to the
     * adapter again.
     */
    public void updateFollowedState(String submitedId, boolean isFollow){
        // Looking for the id inside the array list of id caching
        int indexOfList = ids.indexOf(submitedId);

        // Change the follow state
        items.get(indexOfList).setFollowed(isFollow);

        // Insert to the recyclerview update
        adapter.setItems(items);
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
        if (homeActivity.getCurrentTab() == 22) {
            restartPolling();
        }
        super.onResume();
    }

}
