package com.cylera;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cylera.prefs.PrefKeys;
import com.facebook.k;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.g;

public class CyleRaApplication extends Application {

	// TAG used for debugging
	public static final String TAG = CyleRaApplication.class.getSimpleName();

	private static c analyticsInstance;
	private static g defaultTracker;
    /**
     * Read through the static isAdBlockerEnabled. It is false until initPreferences runs, and
     * prefsListener keeps it in sync afterwards.
     */
    private static boolean adBlockerEnabled = false;
    /**
     * Kept in a field because SharedPreferences holds listeners weakly, so an unreferenced
     * anonymous listener could be collected.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {
            if (key.equalsIgnoreCase(PrefKeys.keyFor("ad_blocker"))) {
                adBlockerEnabled = PrefKeys.isEnabled(CyleRaApplication.this,
                        "ad_blocker");
            }
        }
    };

	/**
	 * Called when the app is first launched. Perform one-time initialization
	 */
	@Override
	public void onCreate() {
		// Do default implementation
		super.onCreate();
		// initialize facebook
		k.a(this);
		// init google analytics
		initAnalytics();

        initPreferences();
	}

    void initPreferences() {
        // First create default preferences
        PreferenceManager.setDefaultValues(this, R.xml.basic_preferences, false);

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
        // Read after registering the listener, so a change between the two steps is not missed.
        adBlockerEnabled = PrefKeys.isEnabled(this, "ad_blocker");
    }

	/**
	 * Initialize Google analytics tracker
	 */
	void initAnalytics() {
		analyticsInstance = c.a(this);
		defaultTracker = analyticsInstance.a(R.xml.global_tracker);
		defaultTracker.c(true);
		defaultTracker.b(true);
	}

	/**
	 * Used later to get access to google analytics tracker
	 * 
	 * @return The default google analytics tracker to be used throughout the
	 *         app
	 */
	public static g getDefaultTracker() {
		// Null until initAnalytics has run in onCreate.
		return defaultTracker;
	}

    /**
     *
     * @return
     * Whether ad blocking is enabled and no ads should be loaded/shown
     */
    public static boolean isAdBlockerEnabled() {
        return CyleRaApplication.adBlockerEnabled;
    }

}
