package com.cylera;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.a.f;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.cylera.contents.dialogs.RatePopup;
import com.cylera.prefs.PrefKeys;
import com.cylera.util.Analytics;
import com.cylera.util.AppUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c;
import com.google.android.gms.ads.g;

/**
 * Base implementation for all the CyleRa activities
 */
public abstract class BaseActivity extends f {

    private AdView adView;
    private g interstitialAd;
    /**
     * Set by the interstitial load callback.
     */
    boolean interstitialLoaded;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showsHomeButton()) {
            android.support.v7.a.a_2 actionBar = f();
            if (actionBar != null) {
                // home as up and title
                actionBar.a(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate, after subclasses have called setContentView in onCreate, so adView
        // and coordinator_layout can be found.
        if (isBannerAdEnabled()) {
            setupBannerAd();
        }
        bindCoordinatorLayout();
    }

	@Override
	protected void onResume() {
		super.onResume();
		com.facebook.a.a_2.a(this);
	}

	@Override
	protected void onPause() {
		com.facebook.a.a_2.b(this);
		super.onPause();
	}

    /**
     * Determines whether this activity has a Home button on the action bar
     *
     * @return <code>false</code> iff this activity hides the Home button, else <code>true</code>
     */
    protected boolean showsHomeButton() {
        return true;
    }

    /**
     * Callback for selections from the options menu. Finishes the activity
     * if the Home button is pressed.
     *
     * @param item the selected menu item
     * @return true iff handled successfully
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

	/**
	 * Shows the rate dialog if the user should be prompted and logs
	 * analytics for it.
	 */
	public void showRateDialog() {
		showRatePopup(false);
	}

    public void showRatePopup(boolean force) {
        // force skips the shouldPromptRating check entirely.
        if (force || AppUtils.shouldPromptRating(this)) {
            RatePopup rateDialog = RatePopup.newInstance();
            rateDialog.a(e(), RatePopup.TAG);
            Analytics.sendEvent("App rate", "Popup shown");
        }
    }

    /**
     * Sets up the banner add with the default properties.
     */
    private void setupBannerAd() {
        // With ad blocking on, adView stays null, so refreshAdVisibility does nothing for this
        // activity.
        if (!CyleRaApplication.isAdBlockerEnabled()) {
            adView = (AdView) findViewById(R.id.adView);
            if (adView != null) {
                c adRequest =
                        new c.a_2().a();

                adView.setAdListener(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void a(int i) {
                        adView.setVisibility(View.GONE);
                        super.a(i);
                    }

                    @Override
                    public void a() {
                        adView.setVisibility(View.VISIBLE);
                        super.a();
                    }
                });

                adView.a(adRequest);
            }
        }
    }

    /**
     * Whether to show ad banners at the bottom of the activity
     *
     * @return
     * <code>true</code> if ad banners should be displayed, else <code>false</code>
     */
    protected boolean isBannerAdEnabled() {
        return false;
    }

    void loadInterstitialAd() {
        if (CyleRaApplication.isAdBlockerEnabled()) {
            return;
        }
        // give it 50% chance of showing interstitial
        if (Math.random() > 0.5) {
            return;
        }
        String adUnitId = getResources().getString(R.string.interstitial_ad_unit_id);
        interstitialAd = new g(this);
        interstitialAd.a(adUnitId);

        // Create ad request.
        c adRequest =
                new c.a_2().a();

        // Begin loading your interstitial.
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void b() {
                super.b();
                interstitialLoaded = true;
            }
        });
        interstitialAd.a(adRequest);
    }

    void showInterstitialAd() {
        if (CyleRaApplication.isAdBlockerEnabled()) {
            return;
        }
        if (interstitialLoaded && interstitialAd != null) {
            if (interstitialAd.a()) {
                interstitialAd.b();
            }
        }
    }

    protected void refreshAdVisibility() {
        if (adView != null) {
            // Reads the preference directly instead of CyleRaApplication's cached flag, so the
            // result doesn't depend on which preference listener runs first.
            adView.setVisibility(PrefKeys.isEnabled(this, "ad_blocker") ?
                    View.GONE : View.VISIBLE);
        }
    }

    private void bindCoordinatorLayout() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
    }

    /**
     * Returns true when a snackbar was shown and false when it fell back to a toast. A snackbar
     * needs coordinator_layout in the layout.
     */
    public boolean showSnackOrToast(int msgRes) {
        boolean snack = false;
        // Try to print message with a snack bar
        if (coordinatorLayout != null) {
            Snackbar.a(coordinatorLayout, msgRes, 0).a();
            snack = true;
        } else {
            // No choice but to show this in a toast :P
            Toast.makeText(this, msgRes, Toast.LENGTH_LONG).show();
        }
        return snack;
    }
}
