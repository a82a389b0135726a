/*
 * Shows one change-log entry as a vertical stack of inflated views built from typed items, and
 * polls ApiRequests.loadChangeLogDetail once a second for an entry id taken from the host.
 * onAttach stores the host, and onCreateView binds the views and runs initData, which reads the
 * session values and the id and creates a Timer without starting it. Polling starts only in
 * onResume, through restartAutoRefresh, when the host's current tab is 20. It stops in onPause,
 * onDetach and onDestroy. showDetails clears and refills lilAvailabilty through addDetailItem and
 * switches the empty and first-load panels.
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
import co.renlezo.youtubesubscribers.models.sepuluh.log.detail.ChangeLogDetailItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import unnamed.ImageLoader;

public class ChangeLogDetailFragment extends Fragment {
    //XML Instances
    public RelativeLayout activity_change_log_detail;
    /**
     * Container that addDetailItem appends one view per item to; showDetails removes its children
     * before refilling it.
     */
    public LinearLayout lilAvailabilty;
    public LinearLayout lilEmpty;
    public TextView tvEmptyTitle1;
    public TextView tvEmptyTitle2;
    public TextView tvEmptySubTitle;
    /**
     * Shown only by setFirstLoadVisible(true); updateEmptyView and setFirstLoadVisible(false) hide
     * it.
     */
    public RelativeLayout rlFirstLoad;

    //Instances
    public View rootView;
    public Activity activity;
    public HomeActivity homeActivity;
    /**
     * Created in initData but scheduled only by restartAutoRefresh, which replaces it with a fresh
     * Timer each time.
     */
    public Timer refreshTimer;

    /**
     * Id of the entry to load; it stays 0 until initData copies it from
     * homeActivity.getTotalCount().
     */
    public long detailId = 0;

    //Others
    public String sessionId;
    public String sessionToken;

    public ChangeLogDetailFragment(){
        // Required empty public constructor
    }

    /**
     * Both callbacks hide the first-load and empty panels and show the detail container, whatever
     * it currently holds.
     */
    public void onRefreshFirstLoad(){
        this.setFirstLoadVisible(false);
    }

    public void onRetryFirstLoad(){
        this.setFirstLoadVisible(false);
    }

    /**
     * Sends the request for detailId with the stored session values; nothing in this method
     * handles the reply.
     */
    public void loadDetail(){
        ApiRequests.loadChangeLogDetail(activity, sessionId, sessionToken, detailId);
    }

    /**
     * Runs loadDetail at once and then every 1000 ms on the Timer thread until the timer is
     * cancelled. The timer must not already be cancelled.
     */
    public final void startAutoRefresh() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadDetail();
            }
        }, 0, 1000);
    }

    /**
     * Cancels the old timer before creating and starting a new one, so only one polling task runs.
     * It then updates ads for the tab the host reports.
     */
    public void restartAutoRefresh(){
        refreshTimer.cancel();
        refreshTimer = new Timer();
        startAutoRefresh();

        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    /**
     * Creates the timer but does not start it. Polling begins only through restartAutoRefresh,
     * called from the onResume override.
     */
    public final void initData(){
        //Get User Session
        sessionId = homeActivity.getAppPackageName();
        sessionToken = homeActivity.getPackageSignature();

        homeActivity.getUserSession();

        //Get ID
        detailId = homeActivity.getTotalCount();

        // Created here so that restartAutoRefresh and the lifecycle overrides have a timer to
        // cancel before polling begins. detailId is already set by then, so the first scheduled
        // loadDetail uses it.
        refreshTimer = new Timer();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent. Binding precedes initData, as in the other fragments.
        rootView = inflater.inflate(R.layout.fragment_change_log_detail,null);
        ButterKnife.bind(this, rootView);

        this.initData();

        return rootView;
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
     * Picks a layout by the item's type string. "image" passes the content to ImageLoader with a
     * grey placeholder, while "title", "subtitle" and "text" put the content into a TextView. For
     * text types, a null content is shown as the string "null" because of the + "" concatenation.
     * A null type throws NullPointerException from the string switch.
     */
    public final void addDetailItem(ChangeLogDetailItems changeLogDetailItems){
        LayoutInflater inflater = LayoutInflater.from(activity);
        String contentType = changeLogDetailItems.getType();
        View view = null;
        switch (contentType){
            case "image":
                // Inflated with no parent so that the view can then be added to lilAvailabilty
                // below.
                view = inflater.inflate(R.layout.item_change_log_detail_image, null, false);
                final ImageView imageView = (ImageView) view.findViewById(R.id.imgChangeLogDetail);

                ImageLoader.with(activity)
                        .load(changeLogDetailItems.getContent())
                        .build()
                        .placeholder(R.color.placeholder_grey)
                        .into(imageView);

                break;
            case "title":
                view = inflater.inflate(R.layout.item_change_log_detail_title, null, false);
                final TextView tvTitle = (TextView) view.findViewById(R.id.tvChangeLogDetailTitle);
                tvTitle.setText(changeLogDetailItems.getContent() + "");
                break;
            case "subtitle":
                view = inflater.inflate(R.layout.item_change_log_detail_subtitle, null, false);
                final TextView tvSubTitle = (TextView) view.findViewById(R.id.tvChangeLogDetailSubTitle);
                tvSubTitle.setText(changeLogDetailItems.getContent() + "");
                break;
            case "text":
                view = inflater.inflate(R.layout.item_change_log_detail_text, null, false);
                final TextView tvText = (TextView) view.findViewById(R.id.tvChangeLogDetailText);
                tvText.setText(changeLogDetailItems.getContent() + "");
                break;
        }
        // view stays null for any type not matched above, so such items are skipped rather than
        // added.
        if (view != null){
            lilAvailabilty.addView(view);
        }
    }

    /**
     * For a non-empty list, old children are removed and each item is appended in list order; for
     * example, three items yield three child views in that order. For an empty list the old
     * children stay in place, but updateEmptyView hides the container.
     */
    public void showDetails(List<ChangeLogDetailItems> changeLogDetailItems){
        if (changeLogDetailItems.size() > 0){
            if (lilAvailabilty.getChildCount() > 0){
                lilAvailabilty.removeAllViews();
            }
            this.updateEmptyView(changeLogDetailItems);
            for (int i = 0; i < changeLogDetailItems.size(); i++){
                this.addDetailItem(changeLogDetailItems.get(i));
            }
        }else{
            this.updateEmptyView(changeLogDetailItems);
        }
    }

    /**
     * Takes the list as an argument rather than reading a field. The first-load panel is hidden in
     * both branches, and a null view stops the method at that point.
     */
    public final void updateEmptyView(List<ChangeLogDetailItems> changeLogDetailItems){
        try {
            int totalDetails = changeLogDetailItems.size();
            if (totalDetails > 0) {
                lilEmpty.setVisibility(View.GONE);
                lilAvailabilty.setVisibility(View.VISIBLE);
            }else if (totalDetails <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                lilAvailabilty.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        }catch (NullPointerException ignored){}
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
        // Polling resumes only when the host reports tab 20.
        if (homeActivity.getCurrentTab() == 20){
            this.restartAutoRefresh();
        }
        super.onResume();
    }

    /**
     * false shows the detail container and hides both panels; true shows only the first-load
     * panel.
     */
    public final void setFirstLoadVisible(boolean isVisible){
        try {
            if (!isVisible) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                lilAvailabilty.setVisibility(View.VISIBLE);
            } else if (isVisible) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                lilAvailabilty.setVisibility(View.GONE);
            }
        }catch (NullPointerException ignored){}
    }
}
