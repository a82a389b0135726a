package co.renlezo.youtubesubscribers.activities;

import static co.renlezo.youtubesubscribers.Start.idle;
import static co.renlezo.youtubesubscribers.Start.text;
import static co.renlezo.youtubesubscribers.Start.texts;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.models.firebase.FireData;

import com.google.android.gms.auth.api.Auth;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelFragment;
import unnamed.ChannelSearchFragment;
import unnamed.RedChannelFragment;
import unnamed.SessionManager;

/** The classic screens' jobs as the app joins them: LoginActivity → MainActivity and its tab screens, over the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    /**
     * UID is the users key of the account that signIn creates. MINE is the channel that account
     * owns, as signIn waits for. KITCHEN is the first result of a "kitchen" search.
     */
    static final String UID = "uid100000000000000000001";
    static final String MINE = "UCsa0000000000000000001a";
    static final String KITCHEN = "UCsa0000000000000000002b";

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signedOutAndNew() throws Exception {
        Start.host();
        FirebaseAuth.getInstance().signOut();
        Auth.GoogleSignInApi.signOut(null);
        // Removes the user's node, so each sign-in writes its user record afresh. idle(0) applies
        // the delete before the test begins.
        FireData.getRefDatabase().child("users").child(UID).setValue(null);
        idle(0);
    }

    @After
    public void stopTimersAndSignOut() throws Exception {
        Start.close();
        FirebaseAuth.getInstance().signOut();
        Auth.GoogleSignInApi.signOut(null);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void signInFromLoginLandsInMainWithTheAccountAndItsChannel() throws Exception {
        set("follower_base/" + MINE, one("someone", true));
        // The follower is seeded before sign-in, so the menu's first count is already 1.
        MainActivity main = signIn();

        assertEquals("Local User", text(main.getWindow().getDecorView(), R.id.name_text));
        assertFalse(main.progressDialog.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.signed_in_layout).getVisibility());
        waitFor(() -> "1 followers".equals(text(main.getWindow().getDecorView(), R.id.follower_count_text)));
        assertEquals(MINE, read("users/" + UID + "/channel_id"));
        assertEquals("Local User", read("users/" + UID + "/title"));
        // the stored refresh token is not the access token
        String key = ((Map<?, ?>) read("users/" + UID + "/token")).keySet().iterator().next().toString();
        assertNotEquals(read("token/" + key + "/access_token"), read("token/" + key + "/refresh_token"));

        // the follower count in the menu is live
        set("follower_base/" + MINE + "/another", true);
        // Adding a follower after the screen is up must change the count without reopening, so the
        // menu listens to follower_base live.
        waitFor(() -> "2 followers".equals(text(main.getWindow().getDecorView(), R.id.follower_count_text)));
    }

    @Test
    public void aRefusedCodeAtSignInIsToldAndTheDialogCloses() throws Exception {
        // Without an intent MainActivity starts as a guest.
        MainActivity main = start(MainActivity.class, null);
        // as after the Google sign-in: the dialog is up while the account's code is exchanged
        main.progressDialog.show();
        // the OAuth server refuses an unknown code
        main.requestAccessToken("unknown-code");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A refused exchange shows a toast starting "Connection Error, " and dismisses the dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Connection Error, "));
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void signOutFromTheMenuLeavesAGuestOnTheKeywordsTab() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.logout_button).performClick();
        idle(0);

        assertEquals(View.VISIBLE, main.findViewById(R.id.signed_out_layout).getVisibility());
        // Checked through a new SessionManager, separate from the activity's own state.
        assertFalse(new SessionManager(main).isLoggedIn());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(2, main.getState());
        assertTrue(main.getCurrentFragmentInstance() instanceof ChannelSearchFragment);
    }

    @Test
    public void searchListsChannelsAndCountsTheKeyword() throws Exception {
        MainActivity main = signIn();
        // The count before the search. The assertion below expects 1 when none existed and the
        // same value when one did.
        Object before = read("keyword_base_count/kitchen");
        search(main, "Kitchen!");

        ChannelSearchFragment results = (ChannelSearchFragment) main.getCurrentFragmentInstance();
        assertEquals(KITCHEN, rows(results).get(0).getChannelId());
        assertTrue(shown(main).contains("Kitchen Corner"));
        // "Kitchen!" is stored as the keyword "kitchen": lowercased, with the punctuation dropped,
        // under the searching channel.
        assertEquals(true, read("keyword_base/kitchen/" + MINE));
        waitFor(() -> read("keyword_base_count/kitchen") != null);
        assertEquals(before == null ? 1L : (Long) before, read("keyword_base_count/kitchen"));
        // a search with no match is not left loading
        main.findViewById(R.id.keyword_result_layout).performClick();
        search(main, "no such channel");
        // A search with no results must still hide the loading layout.
        assertEquals(View.GONE, main.findViewById(R.id.layout_loading_search).getVisibility());
    }

    @Test
    public void scrollingToTheEndOfASinglePageSearchLoadsNothingMore() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        search(main, "and");
        final ChannelSearchFragment results = (ChannelSearchFragment) main.getCurrentFragmentInstance();
        // All 16 matches of "and" come in one page.
        assertEquals(16, results.channelData.size());

        // 16 channels match, one page with no next one: on a phone-sized window the scroll to the
        // end leaves no loading row behind
        View decor = main.getWindow().getDecorView();
        // Without a measure and layout pass the RecyclerView has no children and cannot scroll.
        // The 480x800 window fits only part of the 16 rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        RecyclerView list = main.findViewById(R.id.channel_list);
        // The first scroll reaches the end, where a load-more could start. The idle lets any such
        // request answer, and the second scroll reaches whatever was appended.
        list.scrollBy(0, 100000);
        idle(1000);
        list.scrollBy(0, 100000);
        assertFalse(results.channelData.containsKey("label"));
        View last = list.getChildAt(list.getChildCount() - 1);
        // Position 15 is the 16th row, so nothing was appended after the results.
        assertEquals(15, list.getChildAdapterPosition(last));
        assertTrue(texts(last, 0).contains("Cello Stories"));
    }

    @Test
    public void homeTabShowsMyChannelAfterRefreshingAnExpiredToken() throws Exception {
        MainActivity main = signIn();
        String key = ((Map<?, ?>) read("users/" + UID + "/token")).keySet().iterator().next().toString();
        // The access token held before the tab is opened. An expires_in of 1 below marks it
        // expired.
        String expired = (String) read("token/" + key + "/access_token");
        set("token/" + key + "/expires_in", 1L);
        set("following_base/" + MINE, one(KITCHEN, true));
        Map<String, Object> visitors = one("v1", true);
        // Two visitors and one followed channel are expected to show as "2" and "1".
        visitors.put("v2", true);
        set("visitor_base/" + MINE, visitors);

        main.findViewById(R.id.home_tab).performClick();
        // Runs 400 ms of the looper clock, so the tab's fragment is in place before it is read.
        idle(400);
        final ChannelFragment home = (ChannelFragment) main.getCurrentFragmentInstance();
        waitFor(() -> "Local User".equals(text(home.getView(), R.id.channel_title_view)));

        // A different stored access token shows the expired one was refreshed.
        assertNotEquals(expired, read("token/" + key + "/access_token"));
        assertEquals("48", text(home.getView(), R.id.channel_video_count));
        assertEquals("2", text(home.getView(), R.id.channel_visitor_count));
        assertEquals("1", text(home.getView(), R.id.channel_following_count));
    }

    @Test
    public void anotherChannelsPageRecordsTheVisit() throws Exception {
        MainActivity main = signIn();
        search(main, "kitchen");
        final ChannelFragment page = open(main, 0);

        waitFor(() -> "Kitchen Corner".equals(text(page.getView(), R.id.channel_title_view)));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.channel_follow_button).getVisibility());
        // A visit is written in both directions: the visitor under the page's channel, and the
        // visited channel under the viewer.
        assertEquals(true, read("visitor_base/" + KITCHEN + "/" + MINE));
        assertEquals(true, read("visiting_base/" + MINE + "/" + KITCHEN));
        waitFor(() -> read("visitor_base_count/" + KITCHEN) != null);
        long visitors = (Long) read("visitor_base_count/" + KITCHEN);
        // The shown visitor count must equal the stored count.
        assertEquals("" + visitors, text(page.getView(), R.id.channel_visitor_count));
    }

    @Test
    public void refreshOpensTheChannelWhenTheAdDueIsNotLoaded() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        search(main, "kitchen");
        final ChannelFragment page = open(main, 0);
        // the 17th refresh is due for an ad, and the stand-in never loads one
        new SessionManager(main).setAdCount(16);

        page.getView().findViewById(R.id.channel_refresh_button).performClick();
        // The ad is not loaded, so the refresh opens the channel's URL, base_channel_url followed
        // by KITCHEN, directly.
        assertEquals(main.getString(R.string.base_channel_url) + KITCHEN, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void followFromTheChannelPageMarksItFollowedAndCountsIt() throws Exception {
        MainActivity main = signIn();
        set("following_base/" + MINE + "/" + KITCHEN, null);
        set("follower_base/" + KITCHEN + "/" + MINE, null);
        search(main, "kitchen");
        // Held before open() because the current fragment becomes the channel page. The last check
        // reads this list after the follow.
        final ChannelSearchFragment results = (ChannelSearchFragment) main.getCurrentFragmentInstance();
        final ChannelFragment page = open(main, 0);
        waitFor(() -> "Kitchen Corner".equals(text(page.getView(), R.id.channel_title_view)));

        page.getView().findViewById(R.id.channel_follow_button).performClick();
        // The follow button is disabled while the follow is written. Waiting until it is enabled
        // again means the writes have ended.
        waitFor(() -> page.getView().findViewById(R.id.channel_follow_button).isEnabled());

        assertEquals(true, read("following_base/" + MINE + "/" + KITCHEN));
        assertEquals(true, read("follower_base/" + KITCHEN + "/" + MINE));
        assertEquals("Kitchen Corner", read("channel_base/" + KITCHEN + "/title"));
        long followers = ((Map<?, ?>) read("follower_base/" + KITCHEN)).size();
        // The stored count must equal the number of entries under follower_base for the channel.
        assertEquals(followers, read("follower_base_count/" + KITCHEN));
        waitFor(() -> ("" + followers).equals(text(page.getView(), R.id.channel_follower_count)));
        assertTrue(page.getView().findViewById(R.id.channel_follow_button).isSelected());
        // the search list under the page is marked again
        waitFor(() -> !rows(results).isEmpty() && rows(results).get(0).isFollow());
    }

    @Test
    public void followFromASearchCardWritesTheChainAndTheRankingShowsIt() throws Exception {
        MainActivity main = signIn();
        set("following_base/" + MINE + "/" + KITCHEN, null);
        set("follower_base/" + KITCHEN, one("f1", true));
        search(main, "kitchen");
        shown(main);
        RecyclerView list = main.findViewById(R.id.channel_list);
        list.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        // 2 means the seeded follower f1 plus MINE.
        waitFor(() -> Long.valueOf(2).equals(read("follower_base_count/" + KITCHEN)));
        assertEquals(true, read("following_base/" + MINE + "/" + KITCHEN));
        assertTrue(list.getChildAt(0).findViewById(R.id.follow_btn).isSelected());
        // a second tap unfollows
        list.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        // Unfollowing brings the count back to 1, and the following entry is deleted.
        waitFor(() -> Long.valueOf(1).equals(read("follower_base_count/" + KITCHEN)));
        assertNull(read("following_base/" + MINE + "/" + KITCHEN));

        // the ranking (stats tab) joins the count with channel_base
        main.findViewById(R.id.stats_tab).performClick();
        idle(400);
        final RedChannelFragment ranking = (RedChannelFragment) main.getCurrentFragmentInstance();
        // Searches the ranking for KITCHEN's row and requires its title from channel_base together
        // with the count of 1 left after the unfollow.
        waitFor(() -> {
            for (co.renlezo.youtubesubscribers.models.cards.ChannelRedModel row : ranking.channelModels) {
                if (KITCHEN.equals(row.getChannelId())) return "Kitchen Corner".equals(row.getName()) && "1".equals(row.getCount());
            }
            return false;
        });
    }

    @Test
    public void theRankingOpenedAgainListsEachChannelOnce() throws Exception {
        set("channel_base/UCrank1", one("title", "Rank One"));
        set("follower_base_count/UCrank1", 900001L);
        MainActivity main = signIn();
        main.findViewById(R.id.stats_tab).performClick();
        idle(400);
        final RedChannelFragment ranking = (RedChannelFragment) main.getCurrentFragmentInstance();
        // The seeded count of 900001 is meant to place UCrank1 in the ranking; the first waitFor
        // confirms it appears.
        waitFor(() -> ranking.channelIds_red.contains("UCrank1"));
        main.findViewById(R.id.keywords_tab).performClick();
        idle(400);
        // Leaving the stats tab and coming back reloads the ranking into the same fragment's list.
        main.findViewById(R.id.stats_tab).performClick();
        idle(400);
        waitFor(() -> ranking.channelIds_red.contains("UCrank1"));
        idle(400);
        // The earlier waitFor proves UCrank1 is listed, so equal first and last indexes mean it is
        // listed exactly once.
        assertEquals(ranking.channelIds_red.indexOf("UCrank1"), ranking.channelIds_red.lastIndexOf("UCrank1"));
    }

    @Test
    public void mostSearchedKeywordsAreListedLiveByCount() throws Exception {
        set("keyword_base_count/zeta", 900001L);
        set("keyword_base_count/alpha", 900002L);
        MainActivity main = start(MainActivity.class, null);
        final ChannelSearchFragment keywords = (ChannelSearchFragment) main.getCurrentFragmentInstance();
        // At least two are awaited because keywords from earlier searches may also be counted. The
        // two large seeded counts sort above them.
        waitFor(() -> keywords.keywordData.size() >= 2);
        assertEquals("alpha", keywords.keywordData.get(0).getKeyword());
        assertEquals("#1", keywords.keywordData.get(0).getOrder());

        set("keyword_base_count/zeta", 900003L);
        // No wait is needed: set() runs the looper, and the live listener has already reordered
        // the list. zeta at 900003 now outranks alpha at 900002.
        assertEquals("zeta", keywords.keywordData.get(0).getKeyword());
        assertEquals("#2", keywords.keywordData.get(1).getOrder());
        assertTrue(shown(main).contains("#zeta"));
        // in the empty-search layer, which lies over the tab
        assertEquals(R.id.layout_empty_search, ((View) main.findViewById(R.id.keywordScroll).getParent()).getId());
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void keywordIsCleanedAndAGuestsSearchIsNotCounted() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        EditText input = main.findViewById(R.id.search_input);

        // A blank keyword is ignored: there is no toast, and searchEnabled stays true.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(main.searchEnabled);

        input.setText("++!!");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword that is only punctuation leaves nothing to search, so the user is told.
        assertEquals("Please insert another keyword!", ShadowToast.getTextOfLatestToast());

        set("keyword_base/pixel garden", null);
        search(main, "Pixel-Garden!");
        // "Pixel-Garden!" becomes "PixelGarden": the hyphen and "!" are dropped and the case is
        // kept.
        assertEquals("PixelGarden", main.getKeyword());
        main.findViewById(R.id.keyword_result_layout).performClick();
        search(main, "pixel garden?");
        assertEquals("UCsa0000000000000000003c", rows((ChannelSearchFragment) main.getCurrentFragmentInstance()).get(0).getChannelId());
        // A guest's search is not written under keyword_base.
        assertNull(read("keyword_base/pixel garden"));
    }

    @Test
    public void aGuestWhoSignsInToFollowTheirOwnChannelIsRefused() throws Exception {
        final MainActivity main = start(MainActivity.class, null);
        // Searching "local user" puts the account's own channel first, which is MINE once the
        // guest signs in.
        search(main, "local user");
        final ChannelFragment page = open(main, 0);
        View follow = page.getView().findViewById(R.id.channel_follow_button);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btnDialogLogin).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        // Feeds the sign-in intent back as a RESULT_OK answer, as the sign-in screen would.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signIn);
        // The expected text is spelled exactly as the app shows it.
        waitFor(() -> "Cant't following yourself".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(MINE, new SessionManager(main).getChannelId());
        assertNull(read("following_base/" + MINE + "/" + MINE));
        // After the refusal the follow button is hidden, and no self-follow is stored.
        assertEquals(View.INVISIBLE, follow.getVisibility());
    }

    @Test
    public void aGuestSignsInFromASearchCardsLoginDialog() throws Exception {
        final MainActivity main = start(MainActivity.class, null);
        search(main, "kitchen");
        shown(main);
        RecyclerView list = main.findViewById(R.id.channel_list);
        list.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogLogin).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signIn);
        // The sign-in from the card's dialog ends when the user model is loaded and the session
        // holds MINE.
        waitFor(() -> main.getUserModel() != null && MINE.equals(new SessionManager(main).getChannelId()));
        // One second of looper time lets the menu show the account's name.
        idle(1000);
        assertEquals("Local User", text(main.getWindow().getDecorView(), R.id.name_text));
        assertTrue(main.getCurrentFragmentInstance() instanceof ChannelSearchFragment);
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in from LoginActivity's button (the sign-in screen answers OK) and opens the MainActivity it starts. */
    private MainActivity signIn() throws Exception {
        // Taps Google sign-in and answers the started intent with RESULT_OK. It then waits, with
        // peek so the intent is not consumed, until LoginActivity starts MainActivity. Finally it
        // opens MainActivity with that intent and waits until the user model is loaded and the
        // session holds MINE.
        final LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_google).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        final MainActivity main = start(MainActivity.class, shadowOf(login).getNextStartedActivity());
        waitFor(() -> main.getUserModel() != null && MINE.equals(new SessionManager(main).getChannelId()));
        return main;
    }

    private void search(final MainActivity main, String typed) {
        EditText input = main.findViewById(R.id.search_input);
        input.setText(typed);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search has ended when searchEnabled is true again and the results fragment is
        // current.
        waitFor(() -> main.searchEnabled && main.getCurrentFragmentInstance() instanceof ChannelSearchFragment);
    }

    /**
     * Returns channelData's values in the map's order, cast to the card model. Callers take get(0)
     * as the first result.
     */
    private static List<co.renlezo.youtubesubscribers.models.cards.ChannelWhiteModel> rows(ChannelSearchFragment fragment) {
        List<co.renlezo.youtubesubscribers.models.cards.ChannelWhiteModel> rows = new ArrayList<>();
        for (Object row : fragment.channelData.values()) {
            rows.add((co.renlezo.youtubesubscribers.models.cards.ChannelWhiteModel) row);
        }
        return rows;
    }

    /** Opens a search result's channel page as its card does. */
    private ChannelFragment open(MainActivity main, int row) {
        // The rows exist only after a layout pass, so shown() runs first. idle(0) then lets the
        // fragment transaction commit.
        shown(main);
        RecyclerView list = main.findViewById(R.id.channel_list);
        list.getChildAt(row).findViewById(R.id.container).performClick();
        idle(0);
        return (ChannelFragment) main.getCurrentFragmentInstance();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is kept in started as each activity is built.
        started.add(controller);
        idle(0);
        return controller.get();
    }

    /** The texts on screen after a layout pass (list rows appear only when laid out). */
    private static List<String> shown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // 1600 pixels tall, twice the height Start.screen uses, so more list rows are laid out at
        // once.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        return texts(decor, 0);
    }

    private static Object read(String path) {
        // A one-element array is used because the listener cannot assign a local variable of this
        // method.
        final Object[] value = {null};
        FireData.getRefDatabase().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // idle(0) delivers the single-value callback before returning. If it never arrives, or is
        // cancelled, null comes back, the same as an absent path.
        idle(0);
        return value[0];
    }

    private static void set(String path, Object value) {
        // A null value deletes the node. idle(0) applies the write before the next step reads or
        // acts on it.
        FireData.getRefDatabase().child(path).setValue(value);
        idle(0);
    }

    private static Map<String, Object> one(String key, Object value) {
        // A mutable HashMap, so callers can add more entries, as the visitors map does.
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
