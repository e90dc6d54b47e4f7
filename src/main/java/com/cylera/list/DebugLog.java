package com.cylera.list;

import android.util.Log;

public class DebugLog {

	/**
	 * With DEBUG false both methods do nothing. When enabled, tags get the "CyleRa " prefix.
	 */
	private static final Boolean DEBUG = false;

	public static void logDebug(String tag, String message) {
		if (DEBUG) {
			Log.d("CyleRa " + tag, message);
		}
	}

	public static void logError(String tag, String message) {
		if (DEBUG) {
			Log.e("CyleRa " + tag, message);
		}
	}
}
