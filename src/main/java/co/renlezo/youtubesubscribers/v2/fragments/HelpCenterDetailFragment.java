/*
 * Shows a help-center article as a vertical list of text, subtitle, title and image rows built
 * from HelpCenterDetailItems. A java.util.Timer, started only by restartRefresh when onResume
 * finds the host on tab 19, requests the article every second through ApiRequests with the id from
 * homeActivity.getPageCount(). setItems takes a loaded list and rebuilds lilAvailabilty with one
 * inflated view per item, while onDataChanged and onRefresh just reveal the content panel. The
 * timer is cancelled in onPause, onDetach and onDestroy.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.help.detail.HelpCenterDetailItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import unnamed.ImageLoader;

public class HelpCenterDetailFragment extends Fragment {

    private View rootView;
    private Activity activity;
    private HomeActivity homeActivity;

    private String accountName;
    private String accountToken;
    private Timer refreshTimer;
    /**
     * Id of the article to load; loadArguments sets it from the host before any request is made.
     */
    private long detailId = 0;

    public HelpCenterDetailFragment() {
    }

    public void loadDetail() {
        ApiRequests.loadHelpCenterDetail(activity, accountName, accountToken, detailId);
    }

    public void onDataChanged() {
        showLoading(false);
    }

    public void onRefresh() {
        showLoading(false);
    }

    /**
     * Fires immediately and then every 1000 ms on the Timer's background thread.
     */
    private void startAutoRefresh() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadDetail();
            }
        }, 0, 1000);
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so a fresh Timer replaces it before
     * polling starts again.
     */
    public void restartRefresh() {
        refreshTimer.cancel();
        refreshTimer = new Timer();
        startAutoRefresh();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    /**
     * Package-private so HelpCenterDetailFragment_ViewBinding can assign these during
     * ButterKnife.bind.
     */
    RelativeLayout activity_help_center_detail;

    LinearLayout lilAvailabilty;

    LinearLayout lilEmpty;

    TextView tvEmptyTitle1;

    TextView tvEmptyTitle2;

    TextView tvEmptySubTitle;

    RelativeLayout rlFirstLoad;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_center_detail, null);
        // loadArguments runs after binding and before the view is returned; it creates the Timer
        // but does not start it.
        ButterKnife.bind(this, rootView);

        loadArguments();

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

    private void loadArguments() {
        accountName = homeActivity.getAppPackageName();
        accountToken = homeActivity.getPackageSignature();
        homeActivity.getUserSession();
        detailId = homeActivity.getPageCount();
        refreshTimer = new Timer();
    }

    /**
     * Picks a layout by item type; any type other than text, image, subtitle or title returns
     * without adding a view. Each row is inflated with no parent and attached only by the addView
     * at the end. The + "" turns content into a String, so a null content shows as the text null.
     */
    private void addItemView(HelpCenterDetailItems item) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = null;

        switch (item.getType()) {
            case "text": {
                view = inflater.inflate(R.layout.list_item_detail_text, null, false);
                TextView tvValue = (TextView) view.findViewById(R.id.tvText);
                tvValue.setText(item.getContent() + "");
                break;
            }

            case "image":
                view = inflater.inflate(R.layout.list_item_detail_image, null, false);
                ImageView imgValue = (ImageView) view.findViewById(R.id.img_value);

                // The item's content is the image source, with a grey placeholder shown until it
                // loads.
                ImageLoader.with(activity)
                        .load(item.getContent())
                        .applyOptions()
                        .placeholder(R.color.placeholder_grey)
                        .into(imgValue);
                break;

            case "subtitle": {
                view = inflater.inflate(R.layout.list_item_detail_subtitle, null, false);
                TextView tvValue = (TextView) view.findViewById(R.id.tvSubtitle);
                tvValue.setText(item.getContent() + "");
                break;
            }

            case "title": {
                view = inflater.inflate(R.layout.list_item_detail_title, null, false);
                TextView tvValue = (TextView) view.findViewById(R.id.tvTitle);
                tvValue.setText(item.getContent() + "");
                break;
            }

            default:
                return;
        }
        lilAvailabilty.addView(view);
    }

    /**
     * An empty list shows the empty panel; in every case the first-load panel is hidden. A
     * NullPointerException from unbound views is ignored.
     */
    private void updateEmptyState(List<HelpCenterDetailItems> items) {
        try {
            if (items.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                lilAvailabilty.setVisibility(View.VISIBLE);
            } else if (items.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                lilAvailabilty.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException n) {

        }
    }

    /**
     * A non-empty list replaces all previous rows, so repeated polls do not stack copies; three
     * items leave exactly three rows. An empty list leaves old rows in place but hides them behind
     * the empty panel.
     */
    public void setItems(List<HelpCenterDetailItems> items) {
        if (items.size() > 0) {
            if (lilAvailabilty.getChildCount() > 0) {
                lilAvailabilty.removeAllViews();
            }

            updateEmptyState(items);

            for (int i = 0; i < items.size(); i++) {
                addItemView(items.get(i));
            }
        } else {
            updateEmptyState(items);
        }
    }

    /**
     * false reveals the content and hides both the loading and empty panels; true shows only the
     * loading panel.
     */
    private void showLoading(boolean showLoading) {
        try {
            if (!showLoading) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                lilAvailabilty.setVisibility(View.VISIBLE);
            } else if (showLoading) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                lilAvailabilty.setVisibility(View.GONE);
            }
        } catch (NullPointerException n) {

        }
    }

    /**
     * All three teardown callbacks cancel the timer; cancelling an already cancelled Timer does
     * nothing.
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
     * Only tab 19 restarts polling; on other tabs the timer stays stopped after onPause.
     */
    @Override
    public void onResume() {
        if (homeActivity.getCurrentTab() == 19) {
            restartRefresh();
        }
        super.onResume();
    }


}
