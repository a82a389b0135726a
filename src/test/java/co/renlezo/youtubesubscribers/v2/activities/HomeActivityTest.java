/*
 * Robolectric tests drive the v2 entry into HomeActivity. Onboarding's pager is stepped to its
 * last page so its start button shows and starts HomeActivity. A login session stored beforehand
 * makes onboarding forward straight to HomeActivity. Each side-menu item is tapped in turn to
 * check which fragment it brings up. Start.host() runs before each test; after each test,
 * Start.close() runs and the main looper is drained.
 */
package co.renlezo.youtubesubscribers.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.activities.OnBoardingActivity;
import co.renlezo.youtubesubscribers.v2.fragments.ChangeLogFragment;
import co.renlezo.youtubesubscribers.v2.fragments.ChannelDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.FollowingFragment;
import co.renlezo.youtubesubscribers.v2.fragments.HelpCenterFragment;
import co.renlezo.youtubesubscribers.v2.fragments.MessagesFragment;
import co.renlezo.youtubesubscribers.v2.fragments.NotificationsFragment;
import co.renlezo.youtubesubscribers.v2.fragments.RemoveAdsFragment;
import co.renlezo.youtubesubscribers.v2.fragments.ReportFragment;
import co.renlezo.youtubesubscribers.v2.fragments.SearchFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TimelineFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TrendingFragment;
import unnamed.HomeFragment;
import unnamed.SessionManager;

/** The v2 start: onboarding leads into HomeActivity, whose menu opens every tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    @Before
    public void setUp() throws Exception {
        Start.host();
    }

    /** ButterKnife's clicks stay blocked until the main looper runs their re-enabling post. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onboardingStartOpensHomeActivity() throws Exception {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = onBoarding.findViewById(R.id.page_container);
        // The pager must hold five pages; the loop visits indexes 1 to 4, so it ends on the last
        // page, where the start button is expected to be visible. Each step idles a second of
        // looper time so page-change work settles.
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View start = onBoarding.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        // Robolectric records the started intent but does not launch it, so the test builds
        // HomeActivity itself from that intent.
        Intent next = shadowOf(onBoarding).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(onBoarding.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idling commits the fragment transactions posted during setup before the current fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof SearchFragment);
        // a new user's menu offers sign-in (updateSignInUi only switches from the other state)
        assertEquals(View.GONE, home.rlSignedIn.getVisibility());
        assertEquals(View.VISIBLE, home.rlSignedOut.getVisibility());
        // the once-a-second realtime poll brings the server's time
        for (int i = 0; i < 100 && home.getServerTime() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The server clock must lie within one minute of the local clock.
        assertTrue(Math.abs(home.getServerTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void signedInUserSkipsOnboarding() {
        // The session must be stored before onboarding is built, because onboarding checks it
        // during setup and forwards at once.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Ana", "ana@example.com", "", "g1");
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onBoarding.isFinishing());
    }

    @Test
    public void menuOpensEveryTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // items and screens are parallel arrays of 12: the menu view at index i must open the
        // fragment class at index i. For example, tvCreatorAcademy at index 10 must open
        // HomeFragment.
        View[] items = {home.tvTrending, home.tvTimeline, home.tvReport, home.tvFollowing, home.tvChannels,
                home.tvNotifications, home.tvMessages, home.tvHelpCenter, home.tvChangeLog, home.tvRemoveAds,
                home.tvCreatorAcademy, home.tvSearch};
        Class<?>[] screens = {TrendingFragment.class, TimelineFragment.class, ReportFragment.class,
                FollowingFragment.class, ChannelDetailFragment.class, NotificationsFragment.class,
                MessagesFragment.class, HelpCenterFragment.class, ChangeLogFragment.class, RemoveAdsFragment.class,
                HomeFragment.class, SearchFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The menu is reopened before every item. A second of looper time after each click
            // lets the menu and the fragment transaction finish before the check.
            home.lilMenu.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            items[i].performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment shown = home.getCurrentFragment();
            // isInstance accepts subclasses, and the message names both the expected class and the
            // fragment actually shown.
            assertTrue(screens[i].getSimpleName() + " != " + shown, screens[i].isInstance(shown));
            // A non-null view that is visible shows the fragment is attached and on screen, not
            // merely created.
            assertNotNull(shown.getView());
            assertTrue(shown.isVisible());
        }
    }
}
