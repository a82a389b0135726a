/*
 * Shows up to ten channels in a vertical RecyclerView and polls ApiRequests.loadTrendingActives
 * once a second while the fragment is in use. onAttach stores the host as both Activity and
 * HomeActivity. onCreateView then binds the layout views through ButterKnife and runs initData,
 * which reads the session values, builds the adapter and starts the Timer. showChannels rebuilds
 * the shared channels and youtubeIds lists and passes them to the adapter, while updateEmptyView
 * and updateFirstLoadView switch between the list, empty and first-load panels by the size of
 * channels. onPause, onDetach and onDestroy cancel the timer, and onResume replaces it only when
 * the current tab is 2.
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
import co.renlezo.youtubesubscribers.models.cards.ChannelRedModel;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.TrendingAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import unnamed.ChannelItemAnimator;

public class ActivesFragment extends Fragment {
    /**
     * Set by ActivesFragment_ViewBinding from the inflated layout; these four view fields stay
     * null until that binding runs and are set back to null by unbind.
     */
    public RelativeLayout activity_actives;
    public RecyclerView recyclerActives;
    public LinearLayout lilEmpty;
    public RelativeLayout rlFirstLoad;


    //Instances
    public View rootView;
    /**
     * Both are set in onAttach from the same Context, so homeActivity is the attached activity
     * cast to HomeActivity.
     */
    public Activity activity;
    public HomeActivity homeActivity;
    /**
     * Created in initData and replaced in restartAutoRefresh; a cancelled java.util.Timer cannot
     * take new tasks, so each restart has to build a new one.
     */
    public Timer refreshTimer;

    /**
     * Filled in step with channels by showChannels: entry i holds the YouTube id of channels entry
     * i.
     */
    public List<String> youtubeIds = new ArrayList<>();
    public TrendingAdapter adapter;
    /**
     * Passed to TrendingAdapter in setupRecycler and again through adapter.updateList after each
     * refill; its size decides which panel the visibility methods show.
     */
    public List<ChannelRedModel> channels = new ArrayList<>();

    //Others
    public String sessionId;
    public String sessionToken;

    public ActivesFragment() {
        // Required empty public constructor
    }

    /**
     * Both callbacks only recompute the first-load panel from the current channel count.
     */
    public void onRefreshFirstLoad(){
        updateFirstLoadView();
    }

    public void onRetryFirstLoad(){
        updateFirstLoadView();
    }

    /**
     * With at least one channel the list is shown and the first-load panel hidden; with none the
     * panel is shown and the list hidden. The catch covers calls made while bound views are null,
     * and the method stops at the first null view.
     */
    public final void updateFirstLoadView(){
        try {
            int totalChannels = channels.size();
            if (totalChannels > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                recyclerActives.setVisibility(View.VISIBLE);
            }else if (totalChannels <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                recyclerActives.setVisibility(View.GONE);
            }
        }catch (NullPointerException ignored){}
    }

    /**
     * Used once data has arrived: it picks the list or the empty panel by channel count, then
     * hides the first-load panel in both cases. For example, an empty result leaves only lilEmpty
     * visible.
     */
    public final void updateEmptyView(){
        try {
            int totalChannels = channels.size();
            if (totalChannels > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerActives.setVisibility(View.VISIBLE);
            }else if (totalChannels <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerActives.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        }catch (NullPointerException ignored){}
    }

    /**
     * Only issues the request with the stored session values; nothing in this method handles the
     * reply.
     */
    public final void fetchActives(){
        ApiRequests.loadTrendingActives(activity, sessionId, sessionToken);
    }

    /**
     * Schedules fetchActives with no initial delay and then every 1000 ms on the Timer's own
     * thread, until the timer is cancelled. The timer must not already be cancelled, or scheduling
     * throws IllegalStateException.
     */
    public final void startAutoRefresh() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                fetchActives();
            }
        }, 0, 1000);
    }

    /**
     * Cancels the old timer before creating and starting a new one, so only one polling task runs.
     * It then asks the host to update ads for the tab it reports as current.
     */
    public void restartAutoRefresh(){
        refreshTimer.cancel();
        refreshTimer = new Timer();
        startAutoRefresh();

        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    /**
     * Must run after binding, since recyclerActives is dereferenced here; the layout manager is
     * vertical and not reversed.
     */
    public final void setupRecycler(){
        adapter = new TrendingAdapter(channels, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        recyclerActives.setLayoutManager(layoutManager);
        recyclerActives.setItemAnimator(new ChannelItemAnimator());
        recyclerActives.setAdapter(adapter);
    }

    /**
     * sessionId takes the host's getAppPackageName result and sessionToken its getPackageSignature
     * result, both before the timer starts, so the immediate first fetch uses them. setupRecycler
     * creates adapter before polling begins. The value returned by getUserSession, if any, is not
     * used here.
     */
    public final void initData(){
        //Get User Session
        sessionId = homeActivity.getAppPackageName();
        sessionToken = homeActivity.getPackageSignature();

        homeActivity.getUserSession();

        refreshTimer = new Timer();

        //Setup Recycler
        setupRecycler();

        //Start Refresh
        startAutoRefresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. Binding must come before initData because
        // setupRecycler uses recyclerActives.
        rootView = inflater.inflate(R.layout.fragment_actives, container, false);
        ButterKnife.bind(this, rootView);

        this.initData();

        return rootView;
    }

    /**
     * Stores the context in both activity fields. A host that is not a HomeActivity ends in an
     * exception from onAttach, so the fragment can only be attached to HomeActivity.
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
     * Rebuilds both lists from the first min(size, 10) entries, ranking them from #1. For example,
     * 14 entries give #1 to #10 and 3 entries give #1 to #3. The follower count is passed as a
     * decimal string. An empty input clears both lists and shows the empty panel.
     */
    public void showChannels(List<ChannelFollowItems> channelList){
        channels.clear();
        youtubeIds.clear();
        if (channelList.size() > 0){
            int maxLoad = 10;
            if (channelList.size() < maxLoad){
                maxLoad = channelList.size();
            }
            for (int i = 0; i < maxLoad; i++){
                //Adding youtube id's
                long channelId = channelList.get(i).getId();
                String channelAvatar = channelList.get(i).getPhoto();
                String channelTitle = channelList.get(i).getName();
                long channelFollowing = channelList.get(i).getFollowing();
                String youtubeId = channelList.get(i).getYoutube_id();
                final ChannelRedModel cm = new ChannelRedModel(channelId, channelAvatar,
                        channelTitle, channelFollowing+"", youtubeId, "#"+(i+1), 1);
                channels.add(cm);
                youtubeIds.add(youtubeId);
                // Only the final iteration pushes the full list to the adapter and updates the
                // panels. If adapter is null the catch swallows the error, leaving the lists
                // filled but the views unchanged.
                if (i == maxLoad-1){
                    try {
                        adapter.updateList(channels);
                        this.updateEmptyView();
                    }catch (NullPointerException ignored){}
                }
            }

        }else{
            this.updateEmptyView();
        }
    }

    /**
     * onPause, onDetach and onDestroy each cancel the timer; repeated Timer.cancel calls have no
     * further effect, so reaching all three is harmless.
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
        // Polling resumes only when the host reports tab 2; on any other tab the timer cancelled
        // in onPause stays stopped.
        if (homeActivity.getCurrentTab() == 2){
            this.restartAutoRefresh();
        }
        super.onResume();
    }
}
