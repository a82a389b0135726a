/*
 * Wraps the anjlab BillingProcessor so the rest of the app deals only with BillingHelper and its
 * Handler. The constructor builds the processor with a library callback that forwards each of its
 * four events to the matching Handler method. Every other method passes straight through to the
 * processor. isReady() reports whether the processor has finished initializing, and purchase
 * results come back only through handleActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.List;

/**
 * The billing library's processor under the names the app uses. It binds to the billing service
 * only on initialize(); its Handler keeps the app's callback names.
 */
public class BillingHelper {

    public interface Handler {
        void onBillingReady();

        void onHistoryRestored();

        void onBillingError(int responseCode, Throwable throwable);

        void onPurchased(String productId, TransactionDetails details);
    }

    private final BillingProcessor processor;

    public BillingHelper(Context context, String licenseKey, final Handler handler) {
        // The handler is captured by this anonymous callback and never replaced, so every event
        // for the helper's lifetime goes to the handler given here.
        processor = BillingProcessor.newBillingProcessor(context, licenseKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                handler.onPurchased(productId, details);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                handler.onHistoryRestored();
            }

            @Override
            public void onBillingError(int responseCode, Throwable throwable) {
                handler.onBillingError(responseCode, throwable);
            }

            @Override
            public void onBillingInitialized() {
                handler.onBillingReady();
            }
        });
    }

    public void initialize() {
        processor.initialize();
    }

    public boolean isReady() {
        return processor.isInitialized();
    }

    public boolean loadOwned() {
        // Asks the library to reload owned purchases from Google Play and returns whether that
        // worked; getOwnedIds then lists what the library holds.
        return processor.loadOwnedPurchasesFromGoogle();
    }

    /** The products are subscriptions. */
    public List<String> getOwnedIds() {
        return processor.listOwnedSubscriptions();
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return processor.getSubscriptionListingDetails(productId);
    }

    public boolean launchPurchase(Activity activity, String productId) {
        // Subscribes rather than making a one-time purchase, which matches getOwnedIds listing
        // subscriptions; the outcome arrives through handleActivityResult and then onPurchased.
        return processor.subscribe(activity, productId);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true when the library took the result; the activity must forward its
        // onActivityResult here, or purchases never reach onPurchased.
        return processor.handleActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        processor.release();
    }
}
