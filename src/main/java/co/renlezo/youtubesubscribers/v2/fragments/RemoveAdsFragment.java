/*
 * Lists the ad-removal subscription offers. For each subscription id the host supplies, it reads
 * the billing listing (title, description, price text) from the host's billing helper, wraps it in
 * a RemoveAdsModel numbered from 1, and hands the list to a RemoveAdsAdapter in a vertical
 * RecyclerView. All loading happens once, from initializeState during onCreateView, after which
 * the empty panel or the list is shown and the first-load panel is hidden. A one-second Timer is
 * cancelled on pause, detach and destroy, and recreated on resume when the host's current tab is
 * 11.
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
import co.renlezo.youtubesubscribers.models.cards.RemoveAdsModel;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.RemoveAdsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import androidx.recyclerview.widget.SimpleItemAnimator;
import com.anjlab.android.iab.v3.SkuDetails;

public class RemoveAdsFragment extends Fragment {

    public HomeActivity homeActivity;
    public View rootView;
    public Activity hostActivity;

    public RelativeLayout activityRemoveAds;

    public RecyclerView recyclerRemoveAds;

    public LinearLayout lilEmpty;
    public RelativeLayout rlFirstLoad;
    public TextView tvEmptyTitle1;
    public TextView tvEmptyTitle2;
    public TextView tvEmptySubTitle;

    public RemoveAdsAdapter adapter;

    public Timer timer;

    /**
     * Ids of removeAdModels in the same order: 1-based positions in the host's id list.
     */
    public List<Integer> removeAdIds = new ArrayList<>();
    public List<RemoveAdsModel> removeAdModels = new ArrayList<>();

    /**
     * Once loading ends, no offers means the empty panel is shown, and the first-load panel is
     * hidden either way; the catch covers calls made before the views are bound.
     */
    public final void updateEmptyState() {
        try {
            if (removeAdModels.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerRemoveAds.setVisibility(View.VISIBLE);
            } else if(removeAdModels.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerRemoveAds.setVisibility(View.GONE);
            }

            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        }
    }

    public final void startRefreshTimer() {
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

            }
        }, 0, 1000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so a new one is made; this also asks the host to
     * update ads for the current tab.
     */
    public void restartTimer() {
        timer.cancel();
        timer = new Timer();
        startRefreshTimer();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    /**
     * Appends to the lists without clearing them, since initializeState clears them first; for
     * example, ids ["a","b"] give models with ids 1 and 2.
     */
    public final void loadRemoveAds() {
        List<String> removeAdYoutubeIds = homeActivity.getSubscriptionIds();

        if(removeAdYoutubeIds.size() > 0) {
            for (int i = 0; i < removeAdYoutubeIds.size(); i++) {
                try {
                    String youtubeId = removeAdYoutubeIds.get(i);
                    // If the billing helper has no listing for this id, the resulting
                    // NullPointerException skips this offer and refreshes the empty state instead.
                    SkuDetails posterModel = homeActivity.getBillingHelper().getSubscriptionListingDetails(youtubeId);

                    RemoveAdsModel removeAdsModel = new RemoveAdsModel(i+1, youtubeId, posterModel.title, posterModel.description, posterModel.priceText);

                    removeAdIds.add(removeAdsModel.getId());
                    removeAdModels.add(removeAdsModel);

                    // The adapter receives the list only in the pass for the last id.
                    if (i == removeAdYoutubeIds.size() - 1) {
                        adapter.updateItems(removeAdModels);

                        updateEmptyState();
                    }
                } catch (NullPointerException e) {
                    updateEmptyState();
                }
            }
        } else {
            updateEmptyState();
        }
    }

    /**
     * Needs the bound recyclerRemoveAds, and must run before loadRemoveAds, which calls
     * updateItems on the adapter built here.
     */
    public final void setupRecyclerView() {
        adapter                 =  new RemoveAdsAdapter(removeAdModels, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        recyclerRemoveAds.setItemViewCacheSize(20);
        recyclerRemoveAds.setDrawingCacheEnabled(true);
        recyclerRemoveAds.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerRemoveAds.setLayoutManager(layoutManager);

        final RecyclerView.ItemAnimator itemAnimator = recyclerRemoveAds.getItemAnimator();
        // Disables the change animation
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerRemoveAds.setAdapter(adapter);
    }

    public final void initializeState() {
        homeActivity.getAppPackageName();
        homeActivity.getPackageSignature();
        homeActivity.getUserSession();

        // Created here so that onPause and restartTimer have a timer to cancel.
        timer = new Timer();

        removeAdIds.clear();
        removeAdModels.clear();

        setupRecyclerView();

        loadRemoveAds();
    }

    // Android methods
    public RemoveAdsFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_remove_ads, null);
        // Binding must come before initializeState, which uses the bound views.
        ButterKnife.bind(RemoveAdsFragment.this, rootView);

        initializeState();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            hostActivity = (Activity)context;
            // A host that is not a HomeActivity makes the attach fail with an exception.
            homeActivity = (HomeActivity) hostActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(hostActivity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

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
        if(homeActivity.getCurrentTab() == 11) {
            restartTimer();
        }
        super.onResume();
    }
}
