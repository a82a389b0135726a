/*
 * Shows up to ten shared channels, refreshed by calling ApiRequests.loadTrendingSharings once a
 * second on a Timer that initData starts as soon as the view is created. loadChannels takes a
 * result list, rebuilds channelModels with ranks and passes it to the TrendingAdapter made in
 * setupRecycler. It then switches between the list and the empty message. The timer is cancelled
 * on pause, detach and destroy, and onResume rebuilds it only while tab 2 is current.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.ChannelRedModel;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.TrendingAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.ChannelItemAnimator;

/*
 * Fragment showing the list of shared channels
 */
public class SharingsFragment extends Fragment {

    /**
     * These views are bound from fragment_trending by ButterKnife.bind in onCreateView and are
     * null until then.
     */
    @BindView(R.id.activity_sharings)
    public RelativeLayout activity_sharings;
    @BindView(R.id.recyclerSharings)
    public RecyclerView recyclerSharings;
    @BindView(R.id.lilEmpty)
    public LinearLayout lilEmpty;
    @BindView(R.id.rlFirstLoad)
    public RelativeLayout rlFirstLoad;

    public TrendingAdapter trendingAdapter;
    public List<ChannelRedModel> channelModels = new ArrayList<>();
    /**
     * YouTube ids of the listed channels, in rank order.
     */
    public List<String> followedIds = new ArrayList<>();

    public String authToken, apiKey;

    public View rootView;
    /**
     * Polls the sharings. A cancelled Timer accepts no new tasks, so resumePolling replaces it.
     */
    public Timer refreshTimer;
    public Activity activity;
    public HomeActivity homeActivity;

    public void refreshSharingsLayout() {
        updateSharingsLayout();
    }

    public void resetSharingsLayout() {
        updateSharingsLayout();
    }

    /**
     * With no channels it shows rlFirstLoad rather than the empty message; updateEmptyView is the
     * variant that always hides rlFirstLoad. Null views are handled by swallowing the
     * NullPointerException.
     */
    public final void updateSharingsLayout() {
        try {
            if (channelModels.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerSharings.setVisibility(View.VISIBLE);
            } else if (channelModels.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerSharings.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {

        }
    }

    public final void updateEmptyView() {
        try {
            if (channelModels.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerSharings.setVisibility(View.VISIBLE);
            } else if (channelModels.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerSharings.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Runs on the Timer's background thread, not on the UI thread.
     */
    public final void loadSharings() {
        ApiRequests.loadTrendingSharings(activity, authToken, apiKey);
    }

    /**
     * Starts at once and repeats every 1000 ms.
     */
    public final void schedulePolling() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadSharings();
            }
        }, 0, 1000);
    }

    /**
     * onPause has already cancelled the old timer, so a new one is needed before scheduling.
     */
    public void resumePolling() {
        refreshTimer.cancel();
        refreshTimer = new Timer();
        schedulePolling();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    public final void setupRecycler() {
        trendingAdapter = new TrendingAdapter(channelModels, getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);

        // Keeps up to 20 off-screen row views before recycling them.
        recyclerSharings.setItemViewCacheSize(20);
        recyclerSharings.setDrawingCacheEnabled(true);
        recyclerSharings.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerSharings.setLayoutManager(layoutManager);
        recyclerSharings.setItemAnimator(new ChannelItemAnimator());
        // Change animations are turned off only if the animator is a SimpleItemAnimator, so a
        // changed row is redrawn in place instead of cross-faded.
        final RecyclerView.ItemAnimator animator = recyclerSharings.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerSharings.setAdapter(trendingAdapter);
    }

    /**
     * The adapter is created before polling starts, since loadChannels hands each result list to
     * it.
     */
    public final void initData() {
        authToken = homeActivity.getAppPackageName();
        apiKey = homeActivity.getPackageSignature();
        homeActivity.getUserSession();
        refreshTimer = new Timer();
        setupRecycler();
        schedulePolling();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (Activity) context;
            homeActivity = (HomeActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Rebuilds both lists from at most the first ten items, ranked "#1" upward; 3 items give #1 to
     * #3. The adapter and empty view are updated once, after the last item. A NullPointerException
     * there is swallowed and the previous display stays. An empty list clears both lists and only
     * updates the empty view.
     */
    public void loadChannels(List<ChannelFollowItems> channelFollowItemsList) {
        channelModels.clear();
        followedIds.clear();
        if (channelFollowItemsList.size() > 0) {
            int size;
            if (channelFollowItemsList.size() < 10) {
                size = channelFollowItemsList.size();
            } else {
                size = 10;
            }
            for (int i = 0; i < size; i++) {
                long id = channelFollowItemsList.get(i).getId();
                String photo = channelFollowItemsList.get(i).getPhoto();
                String name = channelFollowItemsList.get(i).getName();
                long posts = channelFollowItemsList.get(i).getPosts();
                String youtube_id = channelFollowItemsList.get(i).getYoutube_id();
                ChannelRedModel channelRedModel = new ChannelRedModel(id, photo, name, ""+posts, youtube_id, "#" + (i + 1), 2);
                channelModels.add(channelRedModel);
                followedIds.add(youtube_id);
                if (i == size - 1) {
                    try {
                        trendingAdapter.updateList(channelModels);
                        updateEmptyView();
                    } catch (NullPointerException e) {

                    }

                }
            }
        } else {
            updateEmptyView();
        }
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
    public void onPause() {
        refreshTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts polling only while tab 2 is the host's current tab.
        if (homeActivity.getCurrentTab() == 2) {
            resumePolling();
        }
        super.onResume();
    }

}
