/*
 * Shows a paged list of messages that refreshes itself. onCreateView binds the views, reads ids
 * and the session from HomeActivity, builds the RecyclerView and starts a Timer that requests the
 * list every second with the current loadLimit. bind replaces items with at most loadLimit entries
 * of the model it receives, then updates the adapter and the empty-state views. Scrolling to the
 * end raises loadLimit by 25 and appends a LOAD row, so the next poll asks for the larger page.
 * The Timer is cancelled on pause, detach and destroy, and onResume restarts it through reload
 * only while the current tab is 8.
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
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.MessagesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import unnamed.AppUtils;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.SessionManager;

public class MessagesFragment extends Fragment {

    private HomeActivity homeActivity;
    Activity activity;
    private View rootView;

    @BindView(R.id.activityMessages)
    RelativeLayout activityMessages;
    @BindView(R.id.recyclerMessages)
    RecyclerView recyclerMessages;
    @BindView(R.id.lilEmpty)
    LinearLayout lilEmpty;
    @BindView(R.id.rlFirstLoad)
    RelativeLayout rlFirstLoad;

    MessagesAdapter adapter;

    Timer pollTimer;
    /**
     * Upper bound on the messages each poll requests and bind keeps. It starts at 25 and only
     * grows, by 25 per page, in tampilkanMuatMore.
     */
    private long loadLimit = 25L;
    /**
     * Runs alongside items. bind stores each item's getId(), and tampilkanMuatMore stores the list
     * size after it appends the LOAD row.
     */
    private List<Long> ids = new ArrayList<>();
    /**
     * This list is handed to the adapter in setRecycler and again in every updateMessages call.
     */
    private List<MessagesListItems> items = new ArrayList<>();

    /**
     * userId and accessToken hold HomeActivity's getAppPackageName and getPackageSignature values.
     * Both are sent, with the session's user id, on every poll.
     */
    String userId;
    String accessToken;
    SessionManager accountInfo;


    public MessagesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts must succeed, because the fragment calls HomeActivity methods throughout.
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
        rootView = inflater.inflate(R.layout.fragment_messages, container, false);
        ButterKnife.bind(this, rootView);

        // These three must be set before pullData, because the first Timer run fires at once and
        // getMessages reads all of them.
        userId = homeActivity.getAppPackageName();
        accessToken = homeActivity.getPackageSignature();
        accountInfo = homeActivity.getUserSession();

        // A new Timer and empty lists mean a recreated view does not start with rows from an
        // earlier view of this fragment.
        pollTimer = new Timer();
        ids.clear();
        items.clear();

        // setRecycler must run first, since it creates the adapter that bind later updates.
        setRecycler();
        pullData();

        return rootView;
    }

    // Fragment lifecycle callback: restarts polling when this tab is current
    @Override
    public void onResume() {
        // onPause cancelled polling, so polling restarts only when HomeActivity reports tab 8; on
        // any other tab the fragment resumes without polling. On a first resume, reload also
        // replaces the Timer that onCreateView started, so only one Timer polls.
        if (homeActivity.getCurrentTab() == 8) {
            reload();
            AppUtils.log("tss4", "on resume message");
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
        // Cancelling a Timer a second time has no effect, so pause, detach and destroy can run in
        // any order.
        pollTimer.cancel();
        super.onPause();
    }

    /**
     * Scroll bookkeeping. loading blocks further page requests from the listener until bind resets
     * it, and it stays true even when tampilkanMuatMore adds no page.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    boolean loading;
    private void setRecycler() {
        adapter = new MessagesAdapter(items, getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false);
        // Keeps up to 20 off-screen rows cached.
        recyclerMessages.setItemViewCacheSize(20);
        recyclerMessages.setDrawingCacheEnabled(true);
        recyclerMessages.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerMessages.setLayoutManager(layoutManager);
        // Change animations are turned off so the adapter refresh after each poll redraws rows in
        // place instead of cross-fading them.
        RecyclerView.ItemAnimator itemAnimator = recyclerMessages.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyclerMessages.setAdapter(adapter);

        recyclerMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //scroll down
                if (dy > 0) {
                    //set pagination
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Fires once the last item is on screen. For example, with first visible 18, 7
                    // children and 25 items, 18 + 7 = 25 >= 25, so a page is requested.
                    if (!loading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        loading = true;
                        tampilkanMuatMore();
                    }
                }
            }
        });
    }

    private void tampilkanMuatMore() {
        // Only a full page grows the list. With 25 items and loadLimit 25, the limit becomes 50
        // and a LOAD row is appended as item 26. With 12 items, nothing changes.
        if (items.size() >= loadLimit) {
            loadLimit += 25L;
            MessagesChannel vc = new MessagesChannel("LOAD");
            MessagesListItems listItems = new MessagesListItems(vc);
            items.add(listItems);
            ids.add((long) items.size());
            adapter.updateMessages(items);
        }
    }

    private void pullData() {
        // Runs on the Timer's own background thread with no initial delay and a 1000 ms period.
        // Each run reads loadLimit at that moment, so a limit raised by scrolling takes effect on
        // the next tick.
        pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getMessages(loadLimit);
            }
        }, 0, 1000);
    }

    /**
     * refreshView and updateView both reapply cekRecyclerView's visibility rules.
     */
    public void refreshView() {
        cekRecyclerView();
    }

    public void updateView() {
        cekRecyclerView();
    }

    public void reload() {
        // A cancelled java.util.Timer rejects new tasks, so a new one is created before pullData
        // schedules again. Cancelling first also keeps two timers from polling at once.
        pollTimer.cancel();
        pollTimer = new Timer();
        pullData();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    //cek apa list kosong atau tidak
    private void cekRecyclerView() {
        // An empty list shows rlFirstLoad and hides both the list and lilEmpty, so "no rows" is
        // treated as still loading.
        if (items.size() > 0) {
            rlFirstLoad.setVisibility(View.GONE);
            lilEmpty.setVisibility(View.GONE);
            recyclerMessages.setVisibility(View.VISIBLE);
        } else {
            if (items.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmpty.setVisibility(View.GONE);
                recyclerMessages.setVisibility(View.GONE);
            }
        }
    }

    //cek apa list kosong atau tidak
    private void cekRecyclerViewX() {
        // This variant runs after data arrives. An empty list shows lilEmpty, and rlFirstLoad is
        // hidden in both cases.
        if (items.size() > 0) {
            lilEmpty.setVisibility(View.GONE);
            recyclerMessages.setVisibility(View.VISIBLE);
        } else {
            if (items.size() <= 0) {
                lilEmpty.setVisibility(View.VISIBLE);
                recyclerMessages.setVisibility(View.GONE);
            }
        }
        rlFirstLoad.setVisibility(View.GONE);
    }
    
    private void getMessages(long limit) {
        // Only sends the request. Nothing is returned here, and items change only when bind is
        // called.
        ApiRequests.loadMessagesList(activity, userId, accessToken, accountInfo.getUserId(), limit);
    }
    
    public void bind(List<MessagesListItems> model) {
        // Clearing loading re-enables the scroll listener. Each bind rebuilds items from scratch
        // rather than appending, which also drops any LOAD row.
        loading = false;
        ids.clear();
        items.clear();

        //add data 2
        if (model.size() > 0) {
            // Copies at most loadLimit entries. A model of 40 with loadLimit 25 keeps indices 0 to
            // 24; a model of 10 keeps all ten.
            for (int x = 0; x < ((model.size() < loadLimit) ? model.size() : loadLimit); x++) {
                items.add(model.get(x));
                ids.add(model.get(x).getId());

                // The adapter and views are updated once, on the last copied entry: x = 24 or x =
                // 9 in the cases above. A NullPointerException from these calls is ignored.
                if (x == ((model.size() < loadLimit) ? model.size() : loadLimit) - 1) {
                    //send to adapter (notify)
                    try {
                        adapter.updateMessages(items);
                        cekRecyclerViewX();
                    } catch (NullPointerException ignored) {

                    }
                }
            }
        } else {
            // An empty model shows lilEmpty through cekRecyclerViewX.
            cekRecyclerViewX();
        }
    }
    
}
