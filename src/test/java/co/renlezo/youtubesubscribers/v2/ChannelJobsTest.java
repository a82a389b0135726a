/*
 * Drives HomeActivity's v2 screens the way a user would: typing searches, tapping rows, toggles
 * and menu items, and pressing back. Each result is checked against what the app's own
 * UploadService client reads back from the same back end. setUp calls Start.host before building a
 * fresh HomeActivity, and every helper reaches fragments, views and the user session through that
 * one activity. tap, texts, layout and scrollToEnd turn clicks and list reads into steps that are
 * settled before the next one. call turns an asynchronous ApiCall into a plain value that count,
 * top10 and following can use inside waitFor checks. Because the back end keeps its data between
 * tests, counts are compared with values read before the action, and new users and channels get
 * random ids.
 */
package co.renlezo.youtubesubscribers.v2;

import static co.renlezo.youtubesubscribers.Start.idle;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollow;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.models.sepuluh.keyword.list.KeywordListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.user.insert.UserInsertOrUpdate;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.SearchAdapter;
import co.renlezo.youtubesubscribers.v2.fragments.ChannelDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.CountdownFragment;
import co.renlezo.youtubesubscribers.v2.fragments.FollowersFragment;
import co.renlezo.youtubesubscribers.v2.fragments.FollowingFragment;
import co.renlezo.youtubesubscribers.v2.fragments.SearchFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TrendingFragment;
import co.renlezo.youtubesubscribers.v2.fragments.VisitorsFragment;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.UploadService;

/**
 * v2 jobs J5–J12 and J28 through HomeActivity as it opens the screens, against the stand-in server: search, trending
 * keywords, trending channels, a channel's page, visiting it, follow, its lists, whom I follow, the live counter.
 * The server lives for the JVM (and may be another test run's), so counts are compared before and after.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    /**
     * Built fresh in each setUp, so no test sees the fragments or session state that another test
     * left behind.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Called before the activity is built, so whatever it prepares is in place when
        // HomeActivity's setup runs.
        Start.host();
        // setup() takes the activity through create, start, resume and visible, so the bound views
        // that the tests read, such as etTitle and rlLogin, exist before the first tap.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
    }

    /** ButterKnife's click listeners take one click until the main looper has run: each tap idles. */
    @After
    public void tearDown() {
        idle(100);
    }

    /** Lays out the window and gives the texts of the views with that id under the root, in order. */
    List<String> texts(View root, int id) {
        // Lays out again before every read, so rows an adapter added since the last read are bound
        // before Start.texts walks the view tree.
        layout(4000);
        return Start.texts(root, id);
    }

    /** Lays out the window at that height (a tall one shows every row of a list). */
    void layout(int height) {
        View decor = home.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor view takes 480 by height whatever its content asks
        // for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Layout must follow measure; without it the RecyclerViews place no children and
        // findViewHolderForAdapterPosition can return null.
        decor.layout(0, 0, 480, height);
    }

    /** On a phone-sized window, drags the list to its end. */
    void scrollToEnd(RecyclerView list) {
        // At 800 the list is shorter than its content, so the scroll actually moves it; 100000
        // goes past the end of any list here.
        layout(800);
        list.scrollBy(0, 100000);
        idle(100);
    }

    void tap(View view) {
        // performClick runs the listener at once; the idle that follows lets the work it posted
        // run before the next step.
        view.performClick();
        idle(100);
    }

    Fragment current() {
        return home.getCurrentFragment();
    }

    /** Signs in through the menu's "Sign in with Google" and the stand-in's account, as the app does. */
    void signIn() throws Exception {
        tap(home.rlLogin);
        // Sign-in starts an activity for result; the same request intent is handed back as the
        // result data with RESULT_OK, so the app's result handler reads what the request carried.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, request);
        // Waits for the channel id as well as the login flag, since the tests go on to use the
        // user id and the user's own channel.
        waitFor(() -> home.getUserSession().isLoggedIn() && !home.getUserSession().getChannelId().isEmpty());
    }

    /** Types into the toolbar field and presses the keyboard's search; a locked field is cleared with its remove button first. */
    void search(String text) {
        // searchActive false is the locked state this helper clears; the remove tap gets an extra
        // idle(400) before the text is typed.
        if (!home.searchActive) {
            tap(home.lilRemove);
            idle(400);
        }
        home.etTitle.setText(text);
        // setText alone starts no search; sending IME_ACTION_SEARCH through onEditorAction acts as
        // the keyboard's search key.
        home.etTitle.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(100);
    }

    SearchFragment searchResults(String text) throws Exception {
        search(text);
        // Needs both the fragment swap and at least one result, so a term that matches nothing
        // never meets this condition.
        waitFor(() -> current() instanceof SearchFragment && ((SearchFragment) current()).searchModels.size() > 0);
        return (SearchFragment) current();
    }

    /** Searches the channel's name and opens its row's page (tab 13), waiting for the server's record of it. */
    ChannelDetailFragment openFromSearch(String name) throws Exception {
        SearchFragment search = searchResults(name);
        // The returned texts are dropped; the call is here for its layout, which binds row 0 so
        // the next line's lookup finds a holder.
        texts(search.recyclerSearch, R.id.tv_channel_name);
        // Opens the first result, so the name given must rank first in its own search.
        tap(((SearchAdapter.SearchViewHolder) search.recyclerSearch.findViewHolderForAdapterPosition(0)).rlCard);
        idle(100);
        return channelPage();
    }

    ChannelDetailFragment channelPage() throws Exception {
        // A non-empty channelId is the sign that the page has the server's record, which the
        // follow toggle and the counts read.
        waitFor(() -> current() instanceof ChannelDetailFragment && !((ChannelDetailFragment) current()).channelId.isEmpty());
        return (ChannelDetailFragment) current();
    }

    /** The page's follow toggle set to the state wanted (a tap when it differs), once the server has recorded it. */
    void setFollowed(ChannelDetailFragment page, boolean followed) throws Exception {
        // Taps only when the toggle differs, so asking twice for the same state is harmless.
        if (page.lilFollow.isSelected() != followed) {
            tap(page.lilFollow);
        }
        // Checks the server's following list by the page's shown name rather than the toggle, so
        // it holds only after the back end has stored the change.
        waitFor(() -> following(home.getUserSession().getUserId()).contains(page.tvName.getText().toString()) == followed);
    }

    // ---- the back end read through the app's own client

    UploadService api() {
        // Built from the same ApiClient the app uses, so the test reads the same back end the
        // screens show.
        return ApiClient.getClient().create(UploadService.class);
    }

    String k() {
        // Every UploadService call here passes k() and s() first, the package name and signature
        // encoded with AppUtils.
        return AppUtils.encode(home.getAppPackageName());
    }

    String s() {
        return AppUtils.encode(home.getPackageSignature());
    }

    @SuppressWarnings("unchecked")
    <T> T call(ApiCall<T> call) throws Exception {
        // A one-element array gives the anonymous callback a slot it can write to.
        Object[] answer = new Object[1];
        call.enqueue(new ApiCallback<T>() {
            @Override
            public void onResponse(ApiCall<T> c, ApiResponse<T> response) {
                // A response with a null body leaves the slot null, so the wait below never ends
                // on it.
                answer[0] = response.body();
            }

            @Override
            public void onFailure(ApiCall<T> c, Throwable t) {
                // A failure is stored as the Throwable and returned through the unchecked cast, so
                // the caller's own cast to its result type throws ClassCastException.
                answer[0] = t;
            }
        });
        waitFor(() -> answer[0] != null);
        return (T) answer[0];
    }

    /** A new user with a YouTube channel of its own, as sign-in registers them; gives its row id. */
    long newUser(String name) throws Exception {
        // A random UUID as the third argument makes each call insert a new row; the id comes from
        // the first item of the reply.
        UserInsertOrUpdate user = call(api().insertOrUpdateUser(k(), s(), UUID.randomUUID().toString(), "google", name, "viewer@example.com", ""));
        long id = user.getItems().get(0).getId();
        // The channel id gets a random 16-character suffix after UCtest, so runs against a back
        // end that keeps its data don't collide.
        call(api().insertOrUpdateChannel(k(), s(), "", "" + id, name, "", "", "UCtest" + UUID.randomUUID().toString().substring(0, 16), 1, 1, 1, 1));
        return id;
    }

    /**
     * Keeps the server's order, so lists can be compared with the on-screen rows in order.
     */
    static List<String> names(ChannelFollow list) {
        List<String> names = new ArrayList<>();
        for (ChannelFollowItems item : list.getItems()) names.add(item.getName());
        return names;
    }

    /**
     * Gives 0 for a keyword the server hasn't listed, so a keyword never stored reads as 0;
     * checked exceptions are wrapped so the method can run inside waitFor lambdas.
     */
    long count(String keyword) {
        try {
            for (KeywordListItems item : call(api().listKeywords(k(), s())).getItems()) {
                if (item.getKeyword().equals(keyword)) return item.getCount();
            }
            return 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes a fresh ApiCall each time; with 7 names it returns all 7, with 15 only the first 10,
     * and the result is a subList view of that list.
     */
    List<String> top10(ApiCall<ChannelFollow> list) {
        try {
            List<String> names = names(call(list));
            return names.subList(0, Math.min(10, names.size()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    List<String> following(long userId) {
        try {
            // The same user id goes into both id arguments; checked exceptions are wrapped for use
            // inside waitFor.
            return names(call(api().listFollowing(k(), s(), userId, userId, 100)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---- one test per job

    @Test
    public void j5SearchListsMatchingChannelsAndPagesOn() throws Exception {
        SearchFragment search = searchResults("mu$sic!");
        // The typed mu$sic! is cleaned to music before the query is made.
        assertEquals("music", home.getSearchQuery());
        List<String> rows = texts(search.recyclerSearch, R.id.tv_channel_name);
        // The first page holds 20 rows, and the first of them must be Pixel Garden Music.
        assertEquals(20, rows.size());
        assertEquals("Pixel Garden Music", rows.get(0));
        assertTrue(texts(search.recyclerSearch, View.NO_ID).isEmpty()); // no Follow on a search row

        scrollToEnd(search.recyclerSearch);
        // The end of the list brings a second page: the condition needs no LOAD key left in
        // searchModels and 21 entries, one more channel.
        waitFor(() -> !search.searchModels.containsKey("LOAD") && search.searchModels.size() == 21);
        rows = texts(search.recyclerSearch, R.id.tv_channel_name);
        assertEquals(21, rows.size());
        assertEquals("Street Piano Finds", rows.get(20));
    }

    @Test
    public void j6ATrendingKeywordFillsTheSearchField() throws Exception {
        // Signs in first because only a signed-in search stores its keyword; searchFieldChecks
        // covers the signed-out case.
        signIn();
        // Read before the search, since the back end's counts carry over from earlier tests and
        // runs.
        long before = count("music");
        searchResults("Music!");
        waitFor(() -> count("music") == before + 1); // a signed-in search stores its keyword, in lower case
        // Removing the search term shows the trending keywords in the same SearchFragment.
        tap(home.lilRemove);
        SearchFragment search = (SearchFragment) current();
        List<String> top = new ArrayList<>();
        // Expected labels are the server's keywords with a # in front, in its order; the screen
        // must show the first ten of them.
        for (KeywordListItems item : call(api().listKeywords(k(), s())).getItems()) top.add("#" + item.getKeyword());
        waitFor(() -> texts(search.recyclerKeyword, R.id.tvName).equals(top.subList(0, Math.min(10, top.size()))));
        // The row is found by music's place in the server's list, which must match its place on
        // screen.
        int row = top.indexOf("#music");
        tap(search.recyclerKeyword.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rlCard));
        // Tapping the row puts the keyword into the field without the # and keeps the same
        // fragment instance.
        assertEquals("music", home.etTitle.getText().toString());
        assertTrue(current() == search);
    }

    @Test
    public void j7TrendingChannelsListTheBackEndsTopTenAndOpenAChannel() throws Exception {
        signIn();
        setFollowed(openFromSearch("Daily Code Lab"), true); // a signed-in visit and a follow: two pages have rows
        tap(home.tvTrending);
        // Waits until the fourth page, visitors, has a view before the four pages are read.
        waitFor(() -> current() instanceof TrendingFragment && ((TrendingFragment) current()).getVisitorsFragment().getView() != null);
        TrendingFragment trending = (TrendingFragment) current();
        assertEquals(4, trending.tabLayout.getTabCount());
        // pages and lists pair by index: actives, sharings, followers, visitors.
        Fragment[] pages = {trending.getActivesFragment(), trending.getSharingsFragment(), trending.getFollowersFragment(), trending.getVisitorsFragment()};
        List<Supplier<ApiCall<ChannelFollow>>> lists = Arrays.asList(() -> api().listTrendingActives(k(), s()), () -> api().listTrendingSharings(k(), s()),
                () -> api().listTrendingFollowers(k(), s()), () -> api().listTrendingVisitors(k(), s()));
        for (int i = 0; i < 4; i++) {
            View page = pages[i].getView();
            Supplier<ApiCall<ChannelFollow>> list = lists.get(i);
            // Each check makes a new call through the supplier, and the page's row names must
            // equal the server's top ten in order.
            waitFor(() -> texts(page, R.id.tvName).equals(top10(list.get())));
        }
        // Index 2 is followers and 3 is visitors; the follow and the signed-in visit above must
        // put Daily Code Lab in both.
        assertTrue(top10(lists.get(2).get()).contains("Daily Code Lab") && top10(lists.get(3).get()).contains("Daily Code Lab"));

        RecyclerView list = pages[3].getView().findViewById(R.id.recyclerVisitors);
        String first = texts(list, R.id.tvName).get(0);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlCard));
        ChannelDetailFragment channel = channelPage();
        // A channel opened from trending is on tab 27, while one opened from search is on tab 13.
        assertEquals(27, home.getCurrentTab());
        waitFor(() -> channel.tvName.getText().toString().equals(first));
    }

    @Test
    public void j8AChannelsPageShowsYouTubeAndBackEndCountsRefreshedEachSecond() throws Exception {
        ChannelDetailFragment page = openFromSearch("Trail Runner Diaries");
        assertEquals(13, home.getCurrentTab());
        waitFor(() -> page.tvName.getText().toString().equals("Trail Runner Diaries"));
        // Subscribers are shown with a thousands comma; videos as a plain number.
        assertEquals("3,400", page.tvCountSubscribers.getText());
        assertEquals("58", page.tvCountVideos.getText().toString());
        assertEquals(View.VISIBLE, page.lilFollow.getVisibility());

        // another user follows it: the page's follower count follows without any tap
        long before = Long.parseLong(page.followersCount);
        call(api().followChannel(k(), s(), newUser("Another Viewer"), page.channelId));
        // The expected text goes through AppUtils.formatCount, so the page must show that same
        // formatting.
        waitFor(() -> page.tvCountFollowers.getText().toString().equals(AppUtils.formatCount((double) (before + 1))));
    }

    @Test
    public void j9VisitOpensTheChannelOnYouTube() throws Exception {
        signIn();
        ChannelDetailFragment page = openFromSearch("Pixel Garden");
        // a visitor's page opened from it and closed again leaves it visiting its own channel
        waitFor(() -> Long.parseLong(page.visitorsCount) >= 1);
        tap(page.rlCanvasVisitor);
        waitFor(() -> current() instanceof VisitorsFragment && texts(current().getView(), R.id.tvName).size() > 0);
        tap(((RecyclerView) current().getView().findViewById(R.id.recyclerVisitors)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlCard));
        // Two back presses leave the visited channel's page and then the visitors list, back to
        // Pixel Garden's page.
        home.onBackPressed();
        home.onBackPressed();
        tap(page.tvVisit);
        Intent visit = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        // The URL is the channel_url resource with this channel's YouTube id appended.
        assertEquals(home.getString(R.string.channel_url) + "UCsa0000000000000000003c", visit.getDataString());
    }

    @Test
    public void visitOpensTheChannelOnEveryTapWhileNoAdIsLoaded() throws Exception {
        ChannelDetailFragment page = openFromSearch("Pixel Garden");
        for (int i = 1; i <= 18; i++) { // past the session's count of 16, when an ad would show first
            tap(page.tvVisit);
            // getNextStartedActivity removes the intent it returns, so a null on any tap means
            // that tap started nothing.
            Intent visit = shadowOf(home).getNextStartedActivity();
            assertNotNull("tap " + i, visit);
            assertEquals(Intent.ACTION_VIEW, visit.getAction());
        }
    }

    @Test
    public void j10FollowAndUnfollowFromTheChannelPageAndFromARow() throws Exception {
        signIn();
        long me = home.getUserSession().getUserId();
        ChannelDetailFragment page = openFromSearch("Paper Craft Studio");
        // Reset to unfollowed first, since earlier tests or runs may have left this channel
        // followed; the count is read only after that.
        setFollowed(page, false);
        waitFor(() -> !page.lilFollow.isSelected());
        long before = Long.parseLong(page.followersCount);

        tap(page.lilFollow);
        // The toggle flips as soon as it is tapped, before the server answers.
        assertTrue(page.lilFollow.isSelected());
        waitFor(() -> following(me).contains("Paper Craft Studio"));
        // The page's own count catches up only after the server's answer, so it is polled.
        waitFor(() -> Long.parseLong(page.followersCount) == before + 1 && page.lilFollow.isSelected());

        // unfollow from its row under whom I follow
        tap(home.tvFollowing);
        waitFor(() -> current() instanceof FollowingFragment && texts(current().getView(), R.id.tvName).contains("Paper Craft Studio"));
        RecyclerView rows = current().getView().findViewById(R.id.recycler_followings);
        // The row is found by name, as other follows may come before it in the list.
        int row = texts(rows, R.id.tvName).indexOf("Paper Craft Studio");
        View toggle = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.lilFollow);
        assertTrue(toggle.isSelected());
        tap(toggle);
        // The row's toggle also flips at tap time; the server's list is checked after.
        assertFalse(toggle.isSelected());
        waitFor(() -> !following(me).contains("Paper Craft Studio"));
    }

    @Test
    public void j11AChannelsFollowersFollowingAndVisitors() throws Exception {
        signIn();
        ChannelDetailFragment page = openFromSearch("Kitchen Corner");
        setFollowed(page, true);
        // Both counts must be at least 1, since a canvas with no entries shows a toast instead of
        // opening (see followAndListsRefusals).
        waitFor(() -> Long.parseLong(page.followersCount) >= 1 && Long.parseLong(page.visitorsCount) >= 1);

        tap(page.rlCanvasFollowers);
        // Local User is the signed-in account's channel, which now follows Kitchen Corner and has
        // visited it.
        waitFor(() -> current() instanceof FollowersFragment && texts(current().getView(), R.id.tvName).contains("Local User"));
        // Followers are on tab 24, visitors on 26, and following on 25.
        assertEquals(24, home.getCurrentTab());

        home.onBackPressed();
        // Back returns to Kitchen Corner's page, read again from current().
        ChannelDetailFragment again = channelPage();
        waitFor(() -> Long.parseLong(again.visitorsCount) >= 1);
        tap(again.rlCanvasVisitor);
        waitFor(() -> current() instanceof VisitorsFragment && texts(current().getView(), R.id.tvName).contains("Local User"));
        assertEquals(26, home.getCurrentTab());

        // a row opens that channel's page (tab 27); from mine, following lists Kitchen Corner
        RecyclerView rows = current().getView().findViewById(R.id.recyclerVisitors);
        int row = texts(rows, R.id.tvName).indexOf("Local User");
        tap(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rlCard));
        ChannelDetailFragment mine = channelPage();
        assertEquals(27, home.getCurrentTab());
        // The signed-in user's own page must show at least one follow before its following canvas
        // opens a list.
        waitFor(() -> Long.parseLong(mine.followingCount) >= 1);
        tap(mine.rlCanvasFollowing);
        waitFor(() -> current() instanceof FollowingFragment && texts(current().getView(), R.id.tvName).contains("Kitchen Corner"));
        assertEquals(25, home.getCurrentTab());
    }

    @Test
    public void j12WhomIFollowFromTheMenu() throws Exception {
        signIn();
        setFollowed(openFromSearch("Retro Game Shelf"), true);
        tap(home.tvFollowing);
        waitFor(() -> current() instanceof FollowingFragment && texts(current().getView(), R.id.tvName).contains("Retro Game Shelf"));
        // The menu's following list is on tab 5; a channel opened from one of its rows is on tab
        // 16.
        assertEquals(5, home.getCurrentTab());
        // The screen must show the server's whole following list in the same order, not only the
        // followed channel.
        assertEquals(following(home.getUserSession().getUserId()), texts(current().getView(), R.id.tvName));

        RecyclerView rows = current().getView().findViewById(R.id.recycler_followings);
        int row = texts(rows, R.id.tvName).indexOf("Retro Game Shelf");
        assertEquals(1, texts(rows.findViewHolderForAdapterPosition(row).itemView, View.NO_ID).size()); // one Follow
        tap(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rlCard));
        ChannelDetailFragment page = channelPage();
        assertEquals(16, home.getCurrentTab());
        // The page must show the name and also a selected toggle, since the user already follows
        // it.
        waitFor(() -> page.tvName.getText().toString().equals("Retro Game Shelf") && page.lilFollow.isSelected());
    }

    @Test
    public void j28LiveSubscriberCounterTicks() throws Exception {
        ChannelDetailFragment page = openFromSearch("Lofi Study Room");
        tap(page.rlSubscribers);
        // A non-empty name marks the counter's first answer as shown.
        waitFor(() -> current() instanceof CountdownFragment && ((CountdownFragment) current()).tvName.getText().length() > 0);
        CountdownFragment counter = (CountdownFragment) current();
        assertEquals(28, home.getCurrentTab());
        assertEquals("Lofi Study Room", counter.tvName.getText().toString());
        // Large counts are shortened with one decimal and a K suffix.
        assertEquals("120.4K", counter.tvCountSubscribers.getText());
        assertFalse(counter.tvDate.getText().toString().isEmpty());
        // the next second's answer writes it again
        counter.tvName.setText("");
        waitFor(() -> counter.tvName.getText().toString().equals("Lofi Study Room"));
    }

    // ---- the rules the jobs rest on

    @Test
    public void searchFieldChecks() throws Exception {
        // blank: only the keyboard
        home.etTitle.setText("   ");
        // With only spaces in the field, tapping search just focuses the field and shows the
        // keyboard.
        tap(home.lilSearch);
        InputMethodManager keyboard = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(home.etTitle.hasFocus());
        // nothing left after cleaning
        search("#$%!");
        // #$%! cleans down to nothing, which gives this toast.
        assertEquals("Please insert another keyword!", ShadowToast.getTextOfLatestToast());
        // nothing found: the empty view
        search("zq xv nothing");
        SearchFragment none = (SearchFragment) current();
        // A term with no match shows the empty view and hides the result list.
        waitFor(() -> none.lilEmptySearch.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.recyclerSearch.getVisibility());
        // signed out, the keyword isn't stored
        assertEquals(0, count("zq xv nothing"));
    }

    @Test
    public void followAndListsRefusals() throws Exception {
        // signed out: follow opens the login dialog
        ChannelDetailFragment page = openFromSearch("Kitchen Corner");
        // Signed out, tapping follow opens a login dialog; the dialog is closed so that the
        // sign-in can go ahead.
        tap(page.lilFollow);
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull(login);
        assertTrue(login.isShowing());
        login.dismiss();

        // signed in: before the server's id has come, then a channel that follows no one
        signIn();
        SearchFragment results = searchResults("Street Piano Finds");
        texts(results.recyclerSearch, R.id.tv_channel_name);
        ((SearchAdapter.SearchViewHolder) results.recyclerSearch.findViewHolderForAdapterPosition(0)).rlCard.performClick();
        // Runs main-looper tasks one at a time instead of idle, stopping as soon as the page has a
        // view, so the follow tap comes before the channel's record arrives.
        while (!(current() instanceof ChannelDetailFragment && current().getView() != null)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((ChannelDetailFragment) current()).lilFollow.performClick();
        // Tapping follow before the page has the server's channel id gives this toast and no
        // follow.
        assertEquals("Please wait till load channel complete", ShadowToast.getTextOfLatestToast());
        ChannelDetailFragment fresh = channelPage();
        tap(fresh.rlCanvasFollowing);
        // Street Piano Finds follows no one, so the following canvas shows a toast and the current
        // fragment stays the same.
        assertEquals("This channel doesn't have any following", ShadowToast.getTextOfLatestToast());
        assertTrue(current() == fresh);

        // my own channel: no follow
        tap(home.tvChannels);
        // The menu's own-channel page is on tab 6; it must be a different instance from fresh and
        // have its channel id.
        waitFor(() -> home.getCurrentTab() == 6 && current() != fresh && current() instanceof ChannelDetailFragment && !((ChannelDetailFragment) current()).channelId.isEmpty());
        tap(((ChannelDetailFragment) current()).lilFollow);
        // On the user's own page, follow gives the same toast even after load, so the user never
        // follows Local User.
        assertEquals("Please wait till load channel complete", ShadowToast.getTextOfLatestToast());
        assertFalse(following(home.getUserSession().getUserId()).contains("Local User"));
    }

    /** Taps the row's follow toggle as a user the server doesn't know, so that the change is refused. */
    void tapRefused(View toggle, long me) {
        // Clears earlier toasts so that the wait below sees only the toast from this tap.
        ShadowToast.reset();
        // Long.MAX_VALUE is put in the session only for the click, then the real id comes back so
        // that later calls use it.
        home.getUserSession().setUserId(Long.MAX_VALUE);
        toggle.performClick();
        home.getUserSession().setUserId(me);
        waitFor(() -> "Error when follow, please try again...".equals(ShadowToast.getTextOfLatestToast()));
        // Lays out again so the row's toggle is read in the state it shows after the refusal.
        layout(4000);
    }

    @Test
    public void aRefusedFollowOrUnfollowFromAListRowShowsTheRowAsItWas() throws Exception {
        signIn();
        long me = home.getUserSession().getUserId();
        ChannelDetailFragment page = openFromSearch("Ambient Forest");
        String viewer = "Viewer " + UUID.randomUUID().toString().substring(0, 8);
        // A new viewer follows Ambient Forest through the API, so that the followers list has a
        // row the signed-in user doesn't follow.
        long viewerId = newUser(viewer);
        call(api().followChannel(k(), s(), viewerId, page.channelId));
        waitFor(() -> Long.parseLong(page.followersCount) >= 1);
        tap(page.rlCanvasFollowers);
        waitFor(() -> current() instanceof FollowersFragment && texts(current().getView(), R.id.tvName).contains(viewer));
        RecyclerView rows = current().getView().findViewById(R.id.recycler_followers);
        View toggle = rows.findViewHolderForAdapterPosition(texts(rows, R.id.tvName).indexOf(viewer)).itemView.findViewById(R.id.lilFollow);
        // The toggle starts unselected, and after a refused follow it must still be unselected.
        assertFalse(toggle.isSelected());
        tapRefused(toggle, me);
        assertFalse(toggle.isSelected());

        // whom I follow: a refused unfollow
        call(api().followChannel(k(), s(), me, "" + viewerId));
        tap(home.tvFollowing);
        waitFor(() -> current() instanceof FollowingFragment && texts(current().getView(), R.id.tvName).contains(viewer));
        RecyclerView followed = current().getView().findViewById(R.id.recycler_followings);
        View unfollow = followed.findViewHolderForAdapterPosition(texts(followed, R.id.tvName).indexOf(viewer)).itemView.findViewById(R.id.lilFollow);
        assertTrue(unfollow.isSelected());
        tapRefused(unfollow, me);
        // A refused unfollow must leave the toggle selected.
        assertTrue(unfollow.isSelected());
    }

    @Test
    public void followersListGrowsBy25OnScroll() throws Exception {
        signIn();
        ChannelDetailFragment page = openFromSearch("Ambient Forest");
        // 26 new followers fill one page of 25 and one more, so the scroll has a second page to
        // load.
        for (int i = 0; i < 26; i++) {
            call(api().followChannel(k(), s(), newUser("Viewer " + i), page.channelId));
        }
        waitFor(() -> Long.parseLong(page.followersCount) >= 26);
        tap(page.rlCanvasFollowers);
        waitFor(() -> current() instanceof FollowersFragment && current().getView() != null);
        RecyclerView rows = current().getView().findViewById(R.id.recycler_followers);
        // The first load shows exactly 25 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 25);
        scrollToEnd(rows);
        long total = Long.parseLong(page.followersCount);
        // Total is read before the scroll finishes; with 30 followers the list must reach 30, and
        // with 60 it stops at 50, two pages of 25.
        waitFor(() -> rows.getAdapter().getItemCount() == Math.min(50, total));
    }
}
