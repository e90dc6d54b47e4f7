package com.cylera.util;

import android.os.Build;

/**
 * Platform features the app depends on.
 */
public class Features {

    /**
     * Android 4.3 (API 18) or later.
     */
    public static final boolean jellyBeanMr2 =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    /**
     * Notification access (NotificationListenerService) came with API 18.
     */
    public static final boolean NotificationAccessAvailable =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
}
