package com.cylera.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the in-app billing helper. A plain stand-in with no store behind it: setup and
 * inventory queries succeed, the inventory lists each product with a price but nothing owned,
 * and a purchase fails (billing unavailable) unless a test has called
 * {@link #setSellingForTests(boolean)}; what it sold then stays owned until selling is turned off.
 * Listeners are called at once, on the caller's thread.
 */
public class IabHelper {

    static final int RESPONSE_OK = 0;
    static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    static final String PRICE = "$0.99";

    private static boolean selling;
    private static final Set<String> sold = new HashSet<>();

    /**
     * Ignores the context and key, which the sample helper keeps to bind the billing service and
     * check signatures.
     */
    public IabHelper(Context context, String base64Key) {
    }

    /** For tests only: whether purchases succeed. Nothing in the app calls this. */
    public static void setSellingForTests(boolean sell) {
        selling = sell;
        if (!sell) {
            sold.clear();
        }
    }

    /** Sets up billing: always succeeds. */
    public void startSetup(OnSetupFinishedListener listener) {
        listener.onSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
    }

    /** Queries the inventory: each requested product with a price, owned only if sold in a test. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus,
                                    QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        if (querySkuDetails && skus != null) {
            for (String sku : skus) {
                inventory.skuDetails.put(sku, new SkuDetails(PRICE));
                if (sold.contains(sku)) {
                    inventory.purchases.put(sku, new Purchase(sku));
                }
            }
        }
        // Calls back synchronously on the caller's thread; the sample helper queries in the
        // background and posts to the UI thread.
        listener.onInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
    }

    /** Buys a product: fails, unless a test has set the stand-in to sell. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener) {
        if (selling) {
            sold.add(sku);
            listener.onPurchaseFinished(new IabResult(RESPONSE_OK, "Success"), new Purchase(sku));
        } else {
            listener.onPurchaseFinished(new IabResult(RESPONSE_BILLING_UNAVAILABLE, "Billing unavailable"), null);
        }
    }

    /** Nothing was started for a result, so it is not handled. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, whereas the sample helper handles its own purchase request code here.
        return false;
    }

    /** Nothing runs in the background. */
    public boolean isAsyncInProgress() {
        return false;
    }

    /** Nothing to free. */
    public void dispose() {
    }

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }
}
