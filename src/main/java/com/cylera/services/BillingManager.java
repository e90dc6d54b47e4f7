package com.cylera.services;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.cylera.R;
import com.cylera.billing.IabHelper;
import com.cylera.billing.IabResult;
import com.cylera.billing.Inventory;
import com.cylera.billing.Purchase;
import com.cylera.billing.SkuDetails;
import com.cylera.list.DebugLog;
import com.cylera.prefs.PrefKeys;
import com.cylera.util.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles all the In-App Billing processes
 */
public class BillingManager {
	public static final String tag = BillingManager.class.getSimpleName();

	Context context;
	IInAppBillingService billingService;
	IabHelper billingHelper;
	PurchaseCallback callback;
	/**
	 * billingService is null before the connection is made and after a disconnect. dispose()
	 * unbinds only while it is non-null.
	 */
	ServiceConnection billingConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			BillingManager.this.billingService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			BillingManager.this.billingService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	/**
	 * Quits if dispose() has cleared billingHelper in the meantime. Only a successful result
	 * reaches onPurchased.
	 */
	IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
		@Override
		public void onPurchaseFinished(IabResult result, Purchase purchase) {
			DebugLog.logDebug(tag, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (billingHelper == null) return;

			if (result.isFailure()) {
				DebugLog.logError(tag, "Error purchasing: " + result);
				return;
			}

			DebugLog.logDebug(tag, "Purchase successful.");
			onPurchased(purchase.getSku());
		}
	};

	/**
	 * Failed or null inventories are skipped, so the preferences keep their last saved price and
	 * purchase state.
	 */
	IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onInventoryFinished(IabResult result, Inventory inventory) {
			DebugLog.logDebug(tag, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (billingHelper == null) return;

			// Is it a failure?
			if (result.isFailure()) {
				DebugLog.logError(tag, "Failed to query inventory: " + result);
				return;
			}

			if (inventory == null) {
				DebugLog.logError(tag, "Inventory is null");
				return;
			}

			DebugLog.logDebug(tag, "Query inventory was successful.");

			applyInventory(inventory);
		}
	};


	public BillingManager(Context context, PurchaseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Ask the user to make a purchase
	 */
	public void startPurchase() {
		// billingHelper is created in setup(), so setup() must run first and dispose() must not
		// have run yet. context must be an Activity because it is cast for the purchase flow. Only
		// one asynchronous helper operation may run at a time; otherwise a toast is shown and
		// nothing starts.
		if (!billingHelper.isAsyncInProgress()) {
			// 4369 is the request code for the flow. The resulting activity result has to be
			// passed to onActivityResult below.
			billingHelper.launchPurchaseFlow((Activity) context, "ad_blocker", 4369, purchaseListener);
		} else {
			Toast.makeText(context, R.string.inapp_async_in_progress_msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Prepare the billing manager
	 */
	public void setup() {
		// Binding is limited to the Play Store package.
		Intent blah = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		blah.setPackage("com.android.vending");
		context.bindService(blah, billingConnection, Context.BIND_AUTO_CREATE);

		String b64EncodedPublicKey = context.getString(R.string.app_public_key);
		billingHelper = new IabHelper(context, b64EncodedPublicKey);
		// Setup completes asynchronously. The "ad_blocker" inventory query runs only after a
		// successful setup, and only while the manager has not been disposed.
		billingHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
			@Override
			public void onSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					DebugLog.logError(tag, "Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (billingHelper == null) return;

				DebugLog.logDebug(tag, "Setup successful.");

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				List<String> skuList = new ArrayList<String>();
				skuList.add("ad_blocker");

				billingHelper.queryInventoryAsync(true, skuList, inventoryListener);
			}
		});
	}

	/**
	 * Free any resources
	 */
	public void dispose() {
		// billingHelper is cleared so that listeners still pending see the disposal and return
		// early.
		if (billingHelper != null) billingHelper.dispose();
		billingHelper = null;

		if (billingService != null) context.unbindService(billingConnection);
	}

	/**
	 * Save the given purchase SKU in preferences and start processing it
	 *
	 * @param purchaseSKU The product purchased
	 */
	void onPurchased(String purchaseSKU) {

		// save purchase
		PrefKeys.savePurchase(context, purchaseSKU);

		// The purchase is saved for every SKU. Analytics and the callback fire only for
		// "ad_blocker".
		if (purchaseSKU.equals("ad_blocker")) {
			Analytics.sendEvent("Ad blocker", "Purchase finished");

			if (callback != null) {
				callback.onPurchaseCompleted();
			}
		}
	}

	/**
	 * Handle the result of processing a purchase
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is handed to the helper, whatever its request code, so this must
		// not be called after dispose(). Any non-OK result code, including a cancel, also sends
		// the not-finished event.
		billingHelper.handleActivityResult(requestCode, resultCode, data);

		if (resultCode != Activity.RESULT_OK) {
			Analytics.sendEvent("Ad blocker", "Purchase not finished");
		}
	}

	/**
	 * Process the In app inventory
	 * @param inventory produced by the billingHelper
	 */
	void applyInventory(Inventory inventory) {

		if (inventory != null) {

			// get the sku details
			SkuDetails adSkuDetails = inventory.getSkuDetails("ad_blocker");
			
			// Nothing is saved when the SKU details are missing, even if a purchase exists.
			if (adSkuDetails != null) {
				String adPrice = adSkuDetails.getPrice();
				boolean adPurchased = inventory.hasPurchase("ad_blocker");


				// save the purchase data
				PrefKeys.savePrice(context, "ad_blocker", adPrice);
				PrefKeys.savePurchased(context, "ad_blocker", adPurchased);
			}
		}
	}


	/**
	 * Send updates about the In app purchases
	 */
	public interface PurchaseCallback {
		void onPurchaseCompleted();
	}
}
