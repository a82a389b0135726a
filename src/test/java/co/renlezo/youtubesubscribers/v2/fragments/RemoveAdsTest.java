package co.renlezo.youtubesubscribers.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

/**
 * Remove ads: the back end's offers with the billing library's details, the checks before a purchase, a purchase that
 * ends unpaid, and an offer the test marks bought hiding the banner. The test plays Google Play's billing service.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /** Google Play's billing service as the billing library binds it: offers' details, and what the test marked owned. */
    static class PlayBilling extends IInAppBillingService.Stub {
        final Set<String> owned = new LinkedHashSet<>();
        final ArrayList<String> asked = new ArrayList<>();

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            ArrayList<String> details = new ArrayList<>();
            for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
                details.add("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"No ads, " + id.substring(11).replace('_', ' ')
                        + "\",\"description\":\"The app without ads\",\"price\":\"$1.99\"}");
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            asked.add(sku);
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (String id : type.equals("subs") ? owned : new LinkedHashSet<String>()) {
                data.add("{\"productId\":\"" + id + "\",\"purchaseToken\":\"t-" + id + "\",\"purchaseState\":0}");
                signatures.add("");
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String token) {
            return 0;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, java.util.List<String> old, String sku, String type, String payload) {
            return getBuyIntent(apiVersion, packageName, sku, type, payload);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extra) {
            return getBuyIntent(apiVersion, packageName, sku, type, payload);
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extra) {
            return getPurchases(apiVersion, packageName, type, token);
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extra) {
            return 0;
        }
    }

    PlayBilling play = new PlayBilling();
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Start.host();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), play);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, waits for the offers from the back end, opens the remove-ads tab and its rows. */
    RecyclerView openRemoveAds() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ArticlesTest.waitFor(() -> home.isSubscriptionsLoaded());
        home.lilMenu.performClick();
        ArticlesTest.idle();
        home.tvRemoveAds.performClick();
        ArticlesTest.waitFor(() -> home.getCurrentFragment() instanceof RemoveAdsFragment
                && ((RemoveAdsFragment) home.getCurrentFragment()).recyclerRemoveAds.getChildCount() > 0);
        return ((RemoveAdsFragment) home.getCurrentFragment()).recyclerRemoveAds;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void offersListedAndAPurchaseEndsUnpaid() throws Exception {
        RecyclerView offers = openRemoveAds();
        assertEquals(3, offers.getAdapter().getItemCount());
        assertEquals("No ads, 1 month|The app without ads|$1.99|", texts(offers.getChildAt(0)));
        assertFalse(home.hasRemovedAds());

        assertTrue(ArticlesTest.tap(offers.getChildAt(0)));
        assertEquals("[remove_ads_1_month]", play.asked.toString());
        // the Play screen answers with a purchase whose signature the licence key doesn't accept
        home.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads_1_month\",\"purchaseToken\":\"t\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
        ArticlesTest.idle();
        assertEquals("Purchase failed, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(home.getBillingHelper().getOwnedIds().isEmpty());
        assertFalse(home.hasRemovedAds());
    }

    @Test
    public void anOfferBoughtHidesTheBanner() throws Exception {
        play.owned.add("remove_ads_3_months");
        RecyclerView offers = openRemoveAds();
        assertTrue(home.hasRemovedAds());
        home.updateAdsForTab(1);
        assertEquals(View.GONE, home.mAdView.getVisibility());

        assertTrue(ArticlesTest.tap(offers.getChildAt(1)));
        assertEquals("Ads are already removed", ShadowToast.getTextOfLatestToast());
        assertTrue(play.asked.isEmpty());
    }

    static String tapForToast(View view) {
        ShadowToast.reset();
        ArticlesTest.tap(view);
        ArticlesTest.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void purchaseChecksRunInOrder() throws Exception {
        RecyclerView offers = openRemoveAds();
        View offer = offers.getChildAt(0);

        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        home.hasRemovedAds = true;
        home.subscriptionsLoaded = false;
        home.getBillingHelper().release();
        // each check answers before the ones after it
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("No internet connection", tapForToast(offer));
        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals("Billing is not ready yet, please try again", tapForToast(offer));
        home.getBillingHelper().initialize();
        ArticlesTest.waitFor(() -> home.isSubscriptionsLoaded());
        home.subscriptionsLoaded = false;
        assertEquals("The subscription list is still loading, please try again", tapForToast(offer));
        home.subscriptionsLoaded = true;
        home.hasRemovedAds = true;
        assertEquals("Ads are already removed", tapForToast(offer));
        assertTrue(play.asked.isEmpty());
    }
}
