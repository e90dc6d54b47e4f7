package com.android.vending.billing;

import android.os.IBinder;

/**
 * Stand-in for the Play Store's in-app billing service interface. A plain stand-in: it has no
 * calls, since the app's billing goes through the IabHelper stand-in.
 */
public interface IInAppBillingService {

    /** Stand-in for the service's binder stub. */
    class Stub {

        /** The service behind the binder: null for a null binder, else a plain instance. */
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Ignores the binder; a real AIDL stub wraps it in a proxy.
            return new IInAppBillingService() {
            };
        }
    }
}
