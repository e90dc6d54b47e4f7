/*
 * True on API 21 (Lollipop) and later, read from the running device's SDK level.
 */
package com.cylera.util;

import android.os.Build;

public class SdkVersion {

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
