/*
 * Shows one of two views, chosen by the host activity's search query. A blank query gives a list
 * of up to ten keywords, refreshed by calling ApiRequests.loadKeywordList once a second on a
 * Timer. Any other query gives channel search results, fetched 20 at a time through
 * ChannelRequests.searchChannels. Results come back through public methods such as setKeywords and
 * onSearchLoaded, which fill keywordModels and the insertion-ordered searchModels map that the
 * adapters are built over. Scrolling to the end adds a "LOAD" placeholder row and asks for the
 * page named by nextPageToken, with the loading flag keeping page requests from piling up.
 * Following a channel is split over updateFollowStatus, showChannelDetails with sendChannelUpdate,
 * and handleChannelUpdate, while the onFollowError methods set the row back and tell the user.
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
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.KeywordModel;
import co.renlezo.youtubesubscribers.models.cards.SearchModel;
import co.renlezo.youtubesubscribers.models.channels.ChannelItems;
import co.renlezo.youtubesubscribers.models.search.SearchItems;
import co.renlezo.youtubesubscribers.models.search.SearchListResponse;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.insert.ChannelInsertOrUpdateItems;
import co.renlezo.youtubesubscribers.models.sepuluh.keyword.list.KeywordListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.KeywordAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.SearchAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiRequests;
import unnamed.ChannelItemAnimator;
import unnamed.ChannelRequests;
import unnamed.SessionManager;

/*
 * Fragment showing channel search results and popular keywords
 */
public class SearchFragment extends Fragment {

    /**
     * The views below are bound from fragment_search by ButterKnife.bind in onCreateView and are
     * null until then.
     */
    @BindView(R.id.lil_empty_keyword)
    public LinearLayout lilEmptyKeyword;
    @BindView(R.id.rl_search_none)
    public RelativeLayout rlSearchNone;
    @BindView(R.id.svKeyword)
    public ScrollView svKeyword;
    @BindView(R.id.lil_empty_search)
    public LinearLayout lilEmptySearch;
    @BindView(R.id.recyclerKeyword)
    public RecyclerView recyclerKeyword;
    @BindView(R.id.recyclerSearch)
    public RecyclerView recyclerSearch;
    @BindView(R.id.rl_search_parent)
    public RelativeLayout rlSearchParent;
    @BindView(R.id.rlKeyword)
    public RelativeLayout rlKeyword;
    @BindView(R.id.rlFirstLoad)
    public RelativeLayout rlFirstLoad;

    /**
     * Session of the signed-in user; requestFollow and requestUnfollow read its user id from here.
     */
    public SessionManager sessionInfo;
    /**
     * Passed to every request this fragment makes; initData copies them from the host's package
     * name and package signature getters.
     */
    public String authToken, apiKey;

    public View rootView;
    public Activity activity;
    public HomeActivity homeActivity;
    /**
     * Runs the keyword poll. A cancelled Timer accepts no new tasks, so resumePolling replaces it
     * instead of rescheduling on it.
     */
    public Timer pollTimer;

    public KeywordAdapter keywordAdapter;
    public SearchAdapter searchAdapter;
    /**
     * Holds at most ten keywords, rebuilt by setKeywords and passed to KeywordAdapter in
     * setupKeywordRecycler.
     */
    public List<KeywordModel> keywordModels = new ArrayList<>();
    public List<String> keywordNames = new ArrayList<>();

    /**
     * loadIndex is the row count before the newest page was appended. totalResults and
     * resultsLoaded hold the server's total and the sum of page sizes received, and onSearchLoaded
     * compares them to tell when the last page is in. The three scroll fields are overwritten on
     * each downward scroll.
     */
    public int loadIndex, totalItemCount, visibleItemCount, firstVisibleItem, totalResults, resultsLoaded;
    /**
     * Set when a next page is requested and cleared when onSearchLoaded handles it. It stays true
     * once all results are in, or when there is no next page, which stops further page requests.
     */
    public boolean loading;
    /**
     * Search rows keyed by channel id in insertion order; setChannelFollow and markFollowed take
     * row positions from this order. The extra key "LOAD" marks the placeholder row at the end
     * while a page loads, and a repeated channel id replaces its earlier entry without adding a
     * row.
     */
    public Map<String, SearchModel> searchModels = new LinkedHashMap<>();
    /**
     * Token for the page after the latest response; null means there is none, so addLoadingItem
     * returns without doing anything.
     */
    public String nextPageToken;
    /**
     * YouTube ids of followed channels as last passed to collectFollowedIds.
     */
    public List<String> followedIds = new ArrayList<>();

    public void refreshKeywordLayout() {
        updateKeywordLayout();
    }

    public void refreshSearchAdapter() {
        searchAdapter.refreshItems();
    }

    /**
     * Requests the first page again without clearing searchModels. When it arrives, repeated
     * channel ids overwrite their rows and setupSearchRecycler builds a new adapter.
     */
    public void refreshSearch() {
        fetchSearchPage("");
    }

    public void restartSearch() {
        fetchSearchPage("");
    }

    /**
     * With keywords it shows rlKeyword. With none it shows rlFirstLoad rather than the empty
     * message; updateKeywordEmptyView is the variant that shows the empty message.
     */
    public final void updateKeywordLayout() {
        // If the bound views are still null, the NullPointerException is swallowed and the
        // remaining visibility changes are skipped.
        try {
            if (keywordModels.size() > 0) {
                rlFirstLoad.setVisibility(View.GONE);
                lilEmptyKeyword.setVisibility(View.GONE);
                rlKeyword.setVisibility(View.VISIBLE);
            } else if (keywordModels.size() <= 0) {
                rlFirstLoad.setVisibility(View.VISIBLE);
                lilEmptyKeyword.setVisibility(View.GONE);
                rlKeyword.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {

        }
    }

    public void resetKeywordLayout() {
        updateKeywordLayout();
    }

    /**
     * Called from setKeywords: shows either the list or lilEmptyKeyword, and always hides
     * rlFirstLoad.
     */
    public final void updateKeywordEmptyView() {
        try {
            if (keywordModels.size() > 0) {
                lilEmptyKeyword.setVisibility(View.GONE);
                rlKeyword.setVisibility(View.VISIBLE);
            } else if (keywordModels.size() <= 0) {
                lilEmptyKeyword.setVisibility(View.VISIBLE);
                rlKeyword.setVisibility(View.GONE);
            }
            rlFirstLoad.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        }
    }

    /**
     * With a non-blank query it shows the results list and fetches page one only when searchModels
     * is empty, so rows already loaded are kept. With a blank query it shows rlSearchNone, builds
     * a new keyword adapter and starts polling.
     */
    public final void initSearch() {
        if (!homeActivity.getSearchQuery().trim().equalsIgnoreCase("")) {
            if (searchModels.size() == 0) {
                setSearchVisibility(1);
                fetchSearchPage("");
            }
        } else {
            setSearchVisibility(2);
            setupKeywordRecycler();
            schedulePolling();
        }
    }

    /**
     * Runs on the Timer's background thread, not on the UI thread.
     */
    public final void pollStatus() {
        ApiRequests.loadKeywordList(activity, authToken, apiKey);
    }

    /**
     * The first run is immediate (delay 0) and then repeats every 1000 ms. Scheduling on a
     * cancelled Timer throws IllegalStateException, so pollTimer must be a fresh one.
     */
    public final void schedulePolling() {
        pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                pollStatus();
            }
        }, 0, 1000);
    }

    /**
     * The new Timer must exist before initSearch, which may schedule on it. Afterwards the host
     * updates its ads for the current tab.
     */
    public void resumePolling() {
        pollTimer.cancel();
        pollTimer = new Timer();
        initSearch();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    public void hideProgressIndicator() {
        homeActivity.setLoadingVisible(false);
    }

    public void hideProgress() {
        homeActivity.setLoadingVisible(false);
    }

    /**
     * Builds a new KeywordAdapter on each call; initSearch calls it whenever the query is blank.
     */
    public final void setupKeywordRecycler() {
        keywordAdapter = new KeywordAdapter(keywordModels, homeActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerKeyword.setLayoutManager(layoutManager);
        recyclerKeyword.setItemAnimator(new ChannelItemAnimator());
        recyclerKeyword.setAdapter(keywordAdapter);
    }

    /**
     * Called from onSearchLoaded once the first page is in, so the adapter is built over an
     * already filled map. The scroll listener then drives paging.
     */
    public final void setupSearchRecycler() {
        searchAdapter = new SearchAdapter(searchModels, homeActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerSearch.setLayoutManager(layoutManager);
        recyclerSearch.setItemAnimator(new ChannelItemAnimator());
        recyclerSearch.setAdapter(searchAdapter);
        recyclerSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                // Request the next page once scrolled down to the end of the list
                if (dy > 0) {
                    // The test adds the child count to the first visible position and compares the
                    // sum with the item count. For example, with 20 items, 6 attached children and
                    // first visible position 14, 6 + 14 = 20 reaches the end and a page is
                    // requested.
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    // The loading check keeps further scrolling from sending a second request
                    // before the page arrives.
                    if (!loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        loading = true;
                        addLoadingItem();
                    }
                }
            }
        });
    }

    /**
     * Must run after the views are bound. It resets the paging counters and creates the timer
     * before initSearch uses them.
     */
    public final void initData() {
        authToken = homeActivity.getAppPackageName();
        apiKey = homeActivity.getPackageSignature();
        sessionInfo = homeActivity.getUserSession();
        loading = false;
        totalResults = 0;
        resultsLoaded = 0;
        pollTimer = new Timer();
        initSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Views are bound before initData, which touches them through initSearch.
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be a HomeActivity; any other context ends in a ClassCastException.
            activity = (Activity) context;
            homeActivity = (HomeActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * pageToken is the token this page was requested with: "" for the first page, a real token for
     * later pages. On later pages the "LOAD" placeholder is removed first. Because it was the last
     * row, its position equals the map size after removal, which also becomes loadIndex.
     */
    public void onSearchLoaded(SearchListResponse response, String pageToken){
        homeActivity.setLoadingVisible(false);
        if (pageToken!=null){
            if (!pageToken.equalsIgnoreCase("")){
                searchModels.remove("LOAD");
                searchAdapter.notifyItemRemoved(searchModels.size());
                loadIndex = searchModels.size();
                // totalResults is refreshed only on later pages; after the first page it still
                // holds the 0 set in initData.
                totalResults = response.getPageInfo().getTotalResults();
            }
        }
        // A null nextPageToken from the last page is stored as is; addLoadingItem then requests
        // no further page.
        nextPageToken = response.getNextPageToken();
        // Adds the page size reported in pageInfo, not the number of items in this response.
        resultsLoaded += response.getPageInfo().getResultsPerPage();
        for (Iterator<SearchItems> iterator = response.getSearchItems().iterator(); iterator.hasNext(); ) {
            SearchItems value = iterator.next();
            // Rows start with follow set to false until markFollowed or setChannelFollow changes
            // it.
            SearchModel searchModel = new SearchModel(value.getSearchSnippet().getSearchThumbnails().getDefaults().getUrl()+"", value.getSearchSnippet().getChannelTitle(), " ", value.getSearchSnippet().getChannelId(), false);
            // Putting an existing channel id replaces that entry in place, so the map grows only
            // by new ids. For example, with loadIndex 20 and 20 new ids the map reaches 40, and
            // rows 20 to 39 are reported as inserted.
            searchModels.put(searchModel.getChannelId(), searchModel);
            // Adapter updates happen once, on the last item of the page. An empty page skips them
            // and leaves loading unchanged.
            if (!iterator.hasNext()) {
                if (pageToken != null) {
                    if (pageToken.equalsIgnoreCase("")) {
                        // On the first page a new adapter is built over the whole map instead of
                        // reporting inserted rows.
                        setupSearchRecycler();
                        continue;
                    } else if (resultsLoaded >= totalResults) {
                        // All results loaded: loading stays set so no further page is requested
                        searchAdapter.notifyItemRangeInserted(loadIndex, searchModels.size() - loadIndex);
                        continue;
                    }
                    // The count is the number of rows added after loadIndex.
                    searchAdapter.notifyItemRangeInserted(loadIndex, searchModels.size() - loadIndex);
                }
                // Also reached when pageToken is null, which clears loading without notifying the
                // adapter.
                loading = false;
            }
        }
        // An empty map switches to the empty-search message (flag 3).
        if (searchModels.size() > 0) {
            setSearchVisibility(1);
        } else if (searchModels.size() <= 0) {
            setSearchVisibility(3);
            homeActivity.setLoadingVisible(false);
        }
    }

    /**
     * Adds the placeholder row under key "LOAD" at the end and requests the next page;
     * onSearchLoaded removes the placeholder when that page arrives. With no next page it returns
     * early and loading stays true.
     */
    public final void addLoadingItem() {
        if (nextPageToken == null) {
            return;
        }
        final SearchModel searchModel = new SearchModel("", "", "", "LOAD",  false);
        searchModels.put(searchModel.getChannelId(), searchModel);
        searchAdapter.notifyItemInserted(searchModels.size() - 1);
        fetchSearchPage(nextPageToken);
    }

    /**
     * Sets the row to the opposite of the requested follow state and shows a toast. onFollowError
     * and onFollowError2 to onFollowError8 all do exactly this.
     */
    public void onFollowError2(String id, final boolean follow) {
        setChannelFollow(id, !follow);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowError3(String id, final boolean follow) {
        setChannelFollow(id, !follow);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowError4(String id, final boolean follow) {
        setChannelFollow(id, !follow);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps at most the first ten items, ranked "#1" upward in list order; 14 items give ranks #1
     * to #10. keywordNames holds the keywords of the same rows.
     */
    public void setKeywords(List<KeywordListItems> keywordModelList) {
        keywordModels.clear();
        keywordNames.clear();
        if (keywordModelList.size() > 0) {
            int size;
            if (keywordModelList.size() < 10) {
                size = keywordModelList.size();
            } else {
                size = 10;
            }
            for (int i = 0; i < size; i++) {
                KeywordModel keywordModel = new KeywordModel(keywordModelList.get(i).getId(), keywordModelList.get(i).getKeyword(), "1", "#" + (i + 1));
                keywordModels.add(keywordModel);
                keywordNames.add(keywordModel.getKeyword());
                // The empty view and the adapter are updated once, after the last kept item. With
                // an empty list only the empty view is updated.
                if (i == size - 1) {
                    updateKeywordEmptyView();
                    keywordAdapter.setItems(keywordModels);
                }
            }
        } else {
            updateKeywordEmptyView();
        }
    }

    /**
     * Flag 1 shows results, 2 shows rlSearchNone (used when the query is blank), and 3 shows the
     * empty-search message. Any other value changes nothing.
     */
    public void setSearchVisibility(int flag) {
        if (flag == 1) {
            recyclerSearch.setVisibility(View.VISIBLE);
            rlSearchNone.setVisibility(View.GONE);
            lilEmptySearch.setVisibility(View.GONE);
        } else if (flag == 2) {
            recyclerSearch.setVisibility(View.GONE);
            rlSearchNone.setVisibility(View.VISIBLE);
            lilEmptySearch.setVisibility(View.GONE);
        } else if (flag == 3) {
            recyclerSearch.setVisibility(View.GONE);
            rlSearchNone.setVisibility(View.GONE);
            lilEmptySearch.setVisibility(View.VISIBLE);
        }
    }

    public void onFollowError5(String id, final boolean follow) {
        setChannelFollow(id, !follow);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowError6(String id, final boolean follow) {
        setChannelFollow(id, !follow);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowError7(String id, final boolean follow) {
        setChannelFollow(id, !follow);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowError8(String id, final boolean follow) {
        setChannelFollow(id, !follow);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks the follow or unfollow channel request from the follow argument.
     */
    public void updateFollowStatus(String channelId, boolean follow) {
        if (follow) {
            ChannelRequests.fetchChannelForFollow(activity, authToken, apiKey, channelId);
        } else if (!follow) {
            ChannelRequests.fetchChannelForUnfollow(activity, authToken, apiKey, channelId);
        }
    }

    /**
     * The row position is the channel's index in the map's key order. channelId must already be a
     * key of searchModels, because the model it maps to is used directly.
     */
    public void setChannelFollow(String channelId, boolean follow) {
        List<String> ids = new ArrayList<>(searchModels.keySet());
        SearchModel searchModel = searchModels.get(channelId);
        searchModel.setFollow(follow);
        searchAdapter.notifyItemChanged(ids.indexOf(channelId));
    }

    /**
     * Turns the first returned item's id into a string and passes it as the userId argument, with
     * the YouTube id as channelId. itemsList must not be empty.
     */
    public void handleChannelUpdate(List<ChannelInsertOrUpdateItems> itemsList, String youtubeId, final boolean follow) {
        String id = "" + itemsList.get(0).getId();
        if (follow) {
            requestFollow(id, youtubeId, follow);
        } else if (!follow) {
            requestUnfollow(id, youtubeId, follow);
        }
    }

    /**
     * Uses only the first channel and parses its statistics, which arrive as strings, into longs.
     * A missing or non-numeric count throws NumberFormatException, and an empty list does nothing.
     */
    public void showChannelDetails(List<ChannelItems> itemsList, boolean follow) {
        if (itemsList.size() > 0) {
            String channelTitle = itemsList.get(0).getChannelSnippet().getTitle();
            String channelTitleUrl = itemsList.get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl();
            String channelVideoCount = itemsList.get(0).getChannelStatistics().getVideoCount();
            String channelViewCount = itemsList.get(0).getChannelStatistics().getViewCount();
            String channelCommentCount = itemsList.get(0).getChannelStatistics().getCommentCount();
            String channelSubscribersCount = itemsList.get(0).getChannelStatistics().getSubscribeCount();
            sendChannelUpdate(false, channelTitle, itemsList.get(0).getChannelSnippet().getDescription(), channelTitleUrl, itemsList.get(0).getId(), Long.parseLong(channelSubscribersCount), Long.parseLong(channelVideoCount), Long.parseLong(channelViewCount), Long.parseLong(channelCommentCount), follow);
        }
    }

    public final void sendChannelUpdate(boolean userInsert, String channelName, String channelDescription, String channelPhoto, String channelId, long channelSubs, long channelVideos, long channelViews, long channelComments, final boolean follow) {
        ApiRequests.insertOrUpdateChannel(userInsert, activity, authToken, apiKey, 0L, 0L, channelName, channelDescription, channelPhoto, channelId, channelSubs, channelVideos, channelViews, channelComments, follow);
    }

    /**
     * Sends the session user's id together with both given ids; requestUnfollow takes the same
     * arguments for the reverse request.
     */
    public final void requestFollow(String userId, String channelId, boolean follow) {
        ApiRequests.followChannel(activity, authToken, apiKey, sessionInfo.getUserId(), userId, channelId, follow);
    }

    public final void requestUnfollow(String userId, String channelId, boolean follow) {
        ApiRequests.unfollowChannel(activity, authToken, apiKey, sessionInfo.getUserId(), userId, channelId, follow);
    }

    public void onFollowError(String id, final boolean follow) {
        setChannelFollow(id, !follow);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces followedIds with the given list. markFollowed is called only after the last item,
     * so an empty list marks nothing.
     */
    public void collectFollowedIds(List<ChannelFollowItems> channelFollowItemsList) {
        followedIds.clear();
        for (int i = 0; i < channelFollowItemsList.size(); i++) {
            followedIds.add(channelFollowItemsList.get(i).getYoutube_id());
            if (i == channelFollowItemsList.size()-1){
                markFollowed(followedIds);
            }
        }
    }

    /**
     * Sets follow to true for each id found in the results and refreshes that row. Ids not in
     * searchModels are skipped, and rows are never set back to false here.
     */
    public final void markFollowed(List<String> follows) {
        List<String> ids = new ArrayList<>(searchModels.keySet());
        for (int i = 0; i < follows.size(); i++) {
            String id = follows.get(i);
            SearchModel searchModel = searchModels.get(id);
            boolean exist = searchModel!=null;
            if (exist) {
                searchModel.setFollow(true);
                searchAdapter.notifyItemChanged(ids.indexOf(id));
            }
        }
    }

    /**
     * Asks for 20 results per page for the host's query, which is read again on each call; an
     * empty pageToken asks for the first page.
     */
    public final void fetchSearchPage(String pageToken) {
        ChannelRequests.searchChannels(activity, authToken, apiKey, 20, pageToken, homeActivity.getSearchQuery());
    }

    public void onEmptyFollowResult(List<ChannelFollowItems> channelFollowItemsList) {

    }

    public void onEmptyFollowResult2(List<ChannelFollowItems> channelFollowItemsList) {

    }

    @Override
    public void onDestroy() {
        // Calling cancel again on an already cancelled Timer has no effect, so onPause, onDetach
        // and onDestroy can all cancel it.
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
        pollTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Polling restarts only while tab 1 is the host's current tab; otherwise the timer stays
        // cancelled from onPause.
        if (homeActivity.getCurrentTab() == 1) {
            resumePolling();
        }
        super.onResume();
    }

}
