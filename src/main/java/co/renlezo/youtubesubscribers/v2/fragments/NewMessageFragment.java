/*
 * Shows a paged list of MessagesChannel entries, requested through
 * ApiRequests.loadMessagesFollowing, that refreshes itself. init runs after view binding, reads
 * ids and the session from HomeActivity, builds the RecyclerView and starts a Timer that polls
 * every second with the current loadLimit. bind rebuilds items with at most loadLimit entries and
 * updates the adapter and empty-state views, while scrolling to the end raises loadLimit by 25 and
 * appends a LOAD channel. Polling stops on pause, detach and destroy, and onResume restarts it
 * through reload only while the current tab is 17.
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
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesChannel;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.NewMessagesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.SessionManager;

public class NewMessageFragment extends Fragment {

    private HomeActivity homeActivity;
    Activity activity;
    private View rootView;

    @BindView(R.id.activityNewMessage)
    RelativeLayout activityNewMessage;
    @BindView(R.id.recyclerNewMessage)
    RecyclerView recyclerNewMessage;
    @BindView(R.id.lilEmpty)
    LinearLayout lilEmpty;
    @BindView(R.id.rlFirstLoad)
    RelativeLayout rlFirstLoad;

    NewMessagesAdapter adapter;

    Timer pollTimer;
    /**
     * Caps both the poll request and bind's copy. It starts at 25 and grows by 25 each time
     * tampilkanMuatMore adds a page.
     */
    private long loadLimit = 25L;
    /**
     * Runs alongside items. bind stores each channel's getYoutubeId(), and tampilkanMuatMore
     * stores the list size, as text, after appending the LOAD entry.
     */
    private List<String> youtubeIds = new ArrayList<>();
    /**
     * This list is handed to the adapter in setRecycler and again in every updateChannels call.
     */
    private List<MessagesChannel> items = new ArrayList<>();

    String userId;
    String accessToken;
    SessionManager accountInfo;


    public NewMessageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (Activity) context;
            homeActivity = (HomeActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_message, container, false);
        ButterKnife.bind(this, rootView);

        // init must follow ButterKnife.bind, because setRecycler inside it uses the bound
        // RecyclerView.
        init(rootView);

        return rootView;
    }

    // Fragment lifecycle callback: restarts polling when this tab is current
    @Override
    public void onResume() {
        // Polling was cancelled in onPause, so it restarts only on tab 17. reload also replaces
        // the Timer that init started, so only one Timer polls.
        if (homeActivity.getCurrentTab() == 17) {
            reload();
        }
        super.onResume();
    }

    // Fragment lifecycle callbacks: stop polling
    @Override
    public void onDestroy() {
        pollTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        pollTimer.cancel();
        super.onDetach();
    }

    @Override
    public void onPause() {
        // A repeated cancel on the same Timer has no effect, so these three callbacks can run in
        // any order.
        pollTimer.cancel();
        super.onPause();
    }

    /**
     * loading stays true after a page request until the next bind clears it, even when
     * tampilkanMuatMore adds nothing.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    boolean loading;
    private void setRecycler() {
        adapter = new NewMessagesAdapter(items, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false);
        // Caches up to 20 off-screen rows and turns off change animations, so the adapter refresh
        // after each poll does not cross-fade rows.
        recyclerNewMessage.setItemViewCacheSize(20);
        recyclerNewMessage.setDrawingCacheEnabled(true);
        recyclerNewMessage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerNewMessage.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = recyclerNewMessage.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyclerNewMessage.setAdapter(adapter);

        recyclerNewMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //scroll down
                if (dy > 0) {
                    //set pagination
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // For example, with first visible 20, 5 children and 25 items, 20 + 5 = 25 >=
                    // 25, so a page is requested.
                    if (!loading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        loading = true;
                        tampilkanMuatMore();
                    }
                }
            }
        });
    }

    private void tampilkanMuatMore() {
        // With 50 items and loadLimit 50, the limit becomes 75, the LOAD entry becomes item 51 and
        // "51" is added to youtubeIds. With fewer items than the limit, nothing changes.
        if (items.size() >= loadLimit) {
            loadLimit += 25L;
            MessagesChannel vc = new MessagesChannel("LOAD");
            items.add(vc);
            youtubeIds.add("" + items.size());
            adapter.updateChannels(items);
        }
    }

    private void pullData() {
        // Starts at once and repeats every 1000 ms on the Timer's thread, reading loadLimit anew
        // on each run.
        pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getMessages(loadLimit);
            }
        }, 0, 1000);
    }

    public void refreshView() {
        cekRecyclerView();
    }

    public void updateView() {
        cekRecyclerView();
    }

    public void reload() {
        // A cancelled Timer cannot schedule again, so a fresh one replaces it before pullData.
        pollTimer.cancel();
        pollTimer = new Timer();
        pullData();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    //cek apa list kosong atau tidak
    private void cekRecyclerView() {
        // A NullPointerException in the visibility updates is ignored and leaves the views as they
        // were.
        try {
            if (items.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmpty.setVisibility(View.GONE);
                recyclerNewMessage.setVisibility(View.VISIBLE);
            } else {
                if (items.size() <= 0) {
                    // An empty list is shown as the first-load state, with rlFirstLoad visible.
                    rlFirstLoad.setVisibility(View.VISIBLE);
                    lilEmpty.setVisibility(View.GONE);
                    recyclerNewMessage.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException ignored) {

        }
    }

    //cek apa list kosong atau tidak
    private void cekRecyclerViewX() {
        try {
            // After data arrives, an empty list shows lilEmpty, and rlFirstLoad is hidden either
            // way.
            if (items.size() > 0) {
                lilEmpty.setVisibility(View.GONE);
                recyclerNewMessage.setVisibility(View.VISIBLE);
            } else {
                if (items.size() <= 0) {
                    lilEmpty.setVisibility(View.VISIBLE);
                    recyclerNewMessage.setVisibility(View.GONE);
                }
            }
            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException ignored) {

        }
    }

    public void getMessages(long limit) {
        // Only sends the request; items change only when bind is later called.
        ApiRequests.loadMessagesFollowing(activity, userId, accessToken, accountInfo.getUserId(), limit);
    }

    public void bind(List<MessagesChannel> model) {
        // Resets the scroll guard and rebuilds items from scratch, which also removes any LOAD
        // entry.
        loading = false;
        youtubeIds.clear();
        items.clear();

        //add data 2
        if (model.size() > 0) {
            // Copies min(model size, loadLimit) entries. For example, 30 channels with loadLimit
            // 25 keep indices 0 to 24.
            for (int x = 0; x < ((model.size() < loadLimit) ? model.size() : loadLimit); x++) {
                items.add(model.get(x));
                youtubeIds.add(model.get(x).getYoutubeId());

                // Matches the last copied entry whichever bound is smaller: x = 24 in the example
                // above, or x = 9 for 10 channels. A NullPointerException from the update is
                // ignored.
                if (x == model.size() - 1 || x == loadLimit - 1) {
                    //send to adapter (notify)
                    try {
                        adapter.updateChannels(items);
                        cekRecyclerViewX();
                    } catch (NullPointerException ignored) {

                    }
                }
            }
        } else {
            // An empty model shows lilEmpty.
            cekRecyclerViewX();
        }
    }

    private void init(View view) {
        // Must be set before pullData, because the first Timer run fires immediately and
        // getMessages reads these values.
        userId = homeActivity.getAppPackageName();
        accessToken = homeActivity.getPackageSignature();
        accountInfo = homeActivity.getUserSession();

        // A new Timer and empty lists keep a recreated view from starting with earlier rows.
        pollTimer = new Timer();
        youtubeIds.clear();
        items.clear();

        setRecycler();
        pullData();
    }

}
