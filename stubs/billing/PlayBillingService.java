// Stand-in for Google Play's in-app billing service (the one the billing library binds): the offers' details from offers.json beside it; nothing is owned until a test calls own().
package billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlayBillingService extends IInAppBillingService.Stub {
    private static final int OK = 0, UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4;

    private final Context context;
    private final JsonObject offers;
    private final Set<String> owned = new LinkedHashSet<>();
    /** The products a purchase was started for, in order. */
    public final List<String> asked = new ArrayList<>();

    public PlayBillingService(Context context) throws IOException {
        this.context = context;
        offers = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "billing", "offers.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Marks a subscription bought: only a test calls this. */
    public void own(String productId) {
        owned.add(productId);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Always OK whatever apiVersion and type are given, unlike Play, which answers 3 (billing
        // unavailable) for an API version it does not support.
        return OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
            // Only subscriptions get details here, while Play also answers for "inapp" products.
            if (type.equals("subs") && offers.has(id)) {
                JsonObject detail = offers.getAsJsonObject(id).deepCopy();
                detail.addProperty("productId", id);
                detail.addProperty("type", type);
                details.add(detail.toString());
            }
        }
        Bundle answer = answer(OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        asked.add(sku);
        if (!offers.has(sku)) {
            return answer(ITEM_UNAVAILABLE);
        }
        Bundle answer = answer(OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, asked.size(),
                new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku), PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String id : type.equals("subs") ? owned : new LinkedHashSet<String>()) {
            JsonObject purchase = new JsonObject();
            purchase.addProperty("packageName", packageName);
            purchase.addProperty("productId", id);
            purchase.addProperty("purchaseToken", "token-" + id);
            purchase.addProperty("purchaseState", 0);
            data.add(purchase.toString());
            // Each signature is empty, unlike Play, which signs every purchase's data with the
            // app's key so the app can verify it.
            signatures.add("");
        }
        Bundle answer = answer(OK);
        // The INAPP_PURCHASE_ITEM_LIST and continuation-token entries that Play also returns are
        // never put here.
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    // The calls below are not made by the app's billing flow: Play's "billing unavailable".

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String payload) {
        return answer(UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extraParams) {
        return answer(UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return answer(UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return UNAVAILABLE;
    }

    private static Bundle answer(int code) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }
}
