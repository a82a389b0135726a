/*
 * Tests HomeActivity's remove-ads tab: offers built from the back end and the billing service, a
 * purchase whose signature is refused, an owned offer hiding the banner, and the order of checks
 * before a purchase starts. setUp starts the host and keeps the billing object, whose asked list
 * records requested product ids and whose own marks a product as owned. Each test calls
 * openRemoveAds to build the activity and reach the list. After each test the screens are closed
 * and the main looper is drained.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import static co.renlezo.youtubesubscribers.Start.idle;
import static co.renlezo.youtubesubscribers.Start.texts;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.PlayBillingService;
import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

/**
 * Remove ads: the back end's offers with the billing library's details, the checks before a purchase, a purchase that
 * ends unpaid, and an offer the test marks bought hiding the banner, with the stand-in for Google Play's billing service.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    /**
     * Its asked list shows which product ids a purchase was started for.
     */
    PlayBillingService play;
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Start.host();
        play = Start.billing();
    }

    @After
    public void tearDown() {
        // Runs pending main-looper tasks so none carry over into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, waits for the offers from the back end, opens the remove-ads tab and its rows. */
    RecyclerView openRemoveAds() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The offers come from the loaded subscriptions, so the tab is opened only after they
        // load.
        waitFor(() -> home.isSubscriptionsLoaded());
        home.lilMenu.performClick();
        // idle lets the menu open before its remove-ads entry is clicked.
        idle(500);
        home.tvRemoveAds.performClick();
        waitFor(() -> home.getCurrentFragment() instanceof RemoveAdsFragment
                && ((RemoveAdsFragment) home.getCurrentFragment()).recyclerRemoveAds.getChildCount() > 0);
        return ((RemoveAdsFragment) home.getCurrentFragment()).recyclerRemoveAds;
    }

    @Test
    public void offersListedAndAPurchaseEndsUnpaid() throws Exception {
        RecyclerView offers = openRemoveAds();
        assertEquals(3, offers.getAdapter().getItemCount());
        // texts gathers the row's title, description and price in order.
        assertEquals("[Remove ads for 1 month, The app without ads for a month, $0.99]", texts(offers.getChildAt(0), 0).toString());
        assertFalse(home.hasRemovedAds());

        assertTrue(ArticlesTest.tap(offers.getChildAt(0)));
        // Only the tapped offer's product id was requested.
        assertEquals("[remove_ads_1_month]", play.asked.toString());
        // the Play screen answers with a purchase whose signature the licence key doesn't accept
        home.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads_1_month\",\"purchaseToken\":\"t\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
        // The result's signature is not accepted, so the purchase fails: a failure toast, no owned
        // ids and ads still on.
        idle(500);
        assertEquals("Purchase failed, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(home.getBillingHelper().getOwnedIds().isEmpty());
        assertFalse(home.hasRemovedAds());
    }

    @Test
    public void anOfferBoughtHidesTheBanner() throws Exception {
        // Marked owned before the activity starts, so its first billing query finds it.
        play.own("remove_ads_3_months");
        RecyclerView offers = openRemoveAds();
        assertTrue(home.hasRemovedAds());
        // Applying the ad rule for tab 1 with ads removed hides the banner.
        home.updateAdsForTab(1);
        assertEquals(View.GONE, home.mAdView.getVisibility());

        assertTrue(ArticlesTest.tap(offers.getChildAt(1)));
        assertEquals("Ads are already removed", ShadowToast.getTextOfLatestToast());
        assertTrue(play.asked.isEmpty());
    }

    static String tapForToast(View view) {
        // Reset first so a toast from an earlier tap is not returned when this tap shows none.
        ShadowToast.reset();
        ArticlesTest.tap(view);
        idle(500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void purchaseChecksRunInOrder() throws Exception {
        RecyclerView offers = openRemoveAds();
        View offer = offers.getChildAt(0);

        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // All later checks are made to fail at once, then cleared one at a time; each toast proves
        // the order: network, billing ready, subscriptions loaded, and only then ads already
        // removed.
        home.hasRemovedAds = true;
        home.subscriptionsLoaded = false;
        home.getBillingHelper().release();
        // each check answers before the ones after it
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("No internet connection", tapForToast(offer));
        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals("Billing is not ready yet, please try again", tapForToast(offer));
        // Re-initialising billing reloads the subscriptions; the flag is forced false again to
        // reach the third check.
        home.getBillingHelper().initialize();
        waitFor(() -> home.isSubscriptionsLoaded());
        home.subscriptionsLoaded = false;
        assertEquals("The subscription list is still loading, please try again", tapForToast(offer));
        assertTrue(play.asked.isEmpty());
    }
}
