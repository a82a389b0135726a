/*
 * Robolectric tests open Help Center and Change Log from HomeActivity's menu and wait for the back
 * end's entries to fill each list. They then tap the first row and check the detail fragment's
 * blocks, read back as text by blocks. tap finds a clickable view inside a row. The last test
 * drives HelpCenterFragment's paging: a loading row is appended only when the list holds a full
 * page. setUp builds a fresh HomeActivity after Start.host() for every test.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import static co.renlezo.youtubesubscribers.Start.idle;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.models.sepuluh.help.list.HelpCenterListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

/** Help Center and Change Log: the menu lists the back end's entries, a row opens the article drawn as its blocks. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Start.host();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** ButterKnife's clicks stay blocked until the main looper runs their re-enabling post. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first view under a row that reacts to a tap. */
    static boolean tap(View view) {
        // The search is depth-first. The view itself wins if it has a listener; otherwise each
        // child is tried in order. It returns false when nothing in the subtree has one, which
        // fails the assertTrue around it.
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The article's blocks: texts, and the kind of view otherwise. */
    static String blocks(ViewGroup container) {
        // Each child becomes one entry followed by '|'. The entry is its own text if it is a
        // TextView, else the text of its first direct TextView child, else "image"; only one level
        // is searched. For example, a title, a subtitle, a body and an image give
        // "title|subtitle|body|image|".
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View block = container.getChildAt(i);
            TextView text = block instanceof TextView ? (TextView) block : null;
            for (int j = 0; text == null && block instanceof ViewGroup && j < ((ViewGroup) block).getChildCount(); j++) {
                text = ((ViewGroup) block).getChildAt(j) instanceof TextView ? (TextView) ((ViewGroup) block).getChildAt(j) : null;
            }
            texts.append(text != null ? text.getText() : "image").append('|');
        }
        return texts.toString();
    }

    @Test
    public void helpCenterArticleOpens() throws Exception {
        home.lilMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.tvHelpCenter.performClick();
        waitFor(() -> home.getCurrentFragment() instanceof HelpCenterFragment
                && ((HelpCenterFragment) home.getCurrentFragment()).recyclerHelpCenter.getChildCount() > 0);
        RecyclerView list = ((HelpCenterFragment) home.getCurrentFragment()).recyclerHelpCenter;
        // The failure message carries the number of laid-out rows, while the check needs the
        // adapter to hold exactly 3 entries.
        assertEquals(list.getChildCount() + " rows", 3, list.getAdapter().getItemCount());
        assertTrue(tap(list.getChildAt(0)));
        waitFor(() -> home.getCurrentFragment() instanceof HelpCenterDetailFragment
                && ((HelpCenterDetailFragment) home.getCurrentFragment()).lilAvailabilty.getChildCount() > 0);
        // The detail is tab 19; Back must return to tab 9, the list. The Change Log detail below
        // is tab 20.
        assertEquals(19, home.getCurrentTab());
        assertEquals("How do I add my channel?|Sign in with the Google account of your YouTube channel|"
                + "Open the menu and tap Login. After you allow access to your YouTube account, your channel appears under My Channel.|image|",
                blocks(((HelpCenterDetailFragment) home.getCurrentFragment()).lilAvailabilty));
        // Back returns to the list, which polls again
        home.onBackPressed();
        idle(500);
        assertEquals(9, home.getCurrentTab());
        assertTrue(home.getCurrentFragment() instanceof HelpCenterFragment && home.getCurrentFragment().isVisible());
    }

    @Test
    public void changeLogArticleOpens() throws Exception {
        home.lilMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.tvChangeLog.performClick();
        waitFor(() -> home.getCurrentFragment() instanceof ChangeLogFragment
                && ((ChangeLogFragment) home.getCurrentFragment()).recyclerChangeLog.getChildCount() > 0);
        RecyclerView list = ((ChangeLogFragment) home.getCurrentFragment()).recyclerChangeLog;
        assertEquals(list.getChildCount() + " rows", 2, list.getAdapter().getItemCount());
        assertTrue(tap(list.getChildAt(0)));
        waitFor(() -> home.getCurrentFragment() instanceof ChangeLogDetailFragment
                && ((ChangeLogDetailFragment) home.getCurrentFragment()).lilAvailabilty.getChildCount() > 0);
        assertEquals(20, home.getCurrentTab());
        assertEquals("Version 2.0|Everything in one menu|"
                + "Search, trending channels, the timeline, messages and notifications now live under one slide-out menu.|image|",
                blocks(((ChangeLogDetailFragment) home.getCurrentFragment()).lilAvailabilty));
    }

    @Test
    public void helpCenterAsksForMoreOnlyWhenAPageIsFull() throws Exception {
        home.lilMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.tvHelpCenter.performClick();
        waitFor(() -> home.getCurrentFragment() instanceof HelpCenterFragment
                && ((HelpCenterFragment) home.getCurrentFragment()).items.size() == 3);
        HelpCenterFragment help = (HelpCenterFragment) home.getCurrentFragment();
        // With 3 items, fewer than a 25-item page, appendLoadingItem leaves pageLimit at 25 and
        // adds no row.
        help.appendLoadingItem();
        assertEquals(25, help.pageLimit);
        assertEquals(3, help.items.size());

        List<HelpCenterListItems> page = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Gson's fromJson(String) reads leniently, so the unquoted keys and single-quoted
            // strings parse.
            page.add(new Gson().fromJson("{id: " + (i + 1) + ", title: 'article', cover: '', created: {millisecond: 1}}", HelpCenterListItems.class));
        }
        // A full page of 25 items makes appendLoadingItem raise pageLimit by 25 to 50. It also
        // appends a loading row titled "LOAD" at index 25, bringing the adapter count to 26.
        help.setItems(page);
        help.appendLoadingItem();
        assertEquals(50, help.pageLimit);
        assertEquals(26, help.adapter.getItemCount());
        assertEquals("LOAD", help.items.get(25).getTitle());
        // the next answer replaces the list, the loading row with it
        waitFor(() -> help.items.size() == 3);
    }
}
