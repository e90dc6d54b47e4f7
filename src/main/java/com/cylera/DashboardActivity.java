package com.cylera;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.t;
import android.support.v4.view.ViewPager;
import android.support.v4.view.a.c;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.cylera.contents.chat.ChatsFragment;
import com.cylera.contents.dialogs.PromptFragment;
import com.cylera.data.ChatRepository;
import com.cylera.prefs.PrefKeys;
import com.cylera.services.BillingManager;
import com.cylera.services.CareServiceController;
import com.cylera.util.AppInfo;
import com.cylera.util.AppPrefs;
import com.cylera.util.AppUtils;
import com.cylera.util.Analytics;
import com.cylera.util.EnabledApps;
import com.cylera.util.Features;
import com.cylera.util.LaunchCounter;
import com.cylera.util.Navigator;
import com.cylera.util.SampleNotification;

/**
 * Main screen with one chat tab per enabled app, the navigation drawer, access prompts and the
 * ad-removal purchase.
 */
public class DashboardActivity extends BaseActivity implements NavigationView.a_2,
        PromptFragment.Listener,
        ChatsFragment.FragmentCallback {

    private boolean launchChat = false;
    private boolean externalLaunch = false;
    /**
     * Set by prefsListener when a message preference changes. Tabs are rebuilt in the next onStart
     * rather than immediately.
     */
    private boolean needsRefresh = false;
    int badgeCount = 0;
    /**
     * App ids in tab order: the tab at position i shows app tabOrder[i].
     */
    private int[] tabOrder;

	ViewPager viewPager;
	TabLayout tabLayout;
	NavigationView navigationView;
	DashboardPagerAdapter pagerAdapter;
	PromptFragment promptFragment;
	BillingManager billingManager;
    SharedPreferences prefs;

	CareServiceController accessHelper;
	AccessibilityManager accessibilityManager;
	c.f accessibilityListener = new c.f() {
		@Override
		public void a(boolean enabled) {
			if (enabled) {
				// Reacts only when this screen started the grant flow and the service is now
				// active. CLEAR_TOP with SINGLE_TOP brings the existing instance forward instead
				// of stacking a new one.
				if (accessHelper.isStarted() && accessHelper.isActive()) {
					// User has just granted accessibility permission - open
					// app's main activity
					Intent mainIntent = new Intent(DashboardActivity.this,
							DashboardActivity.class);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(mainIntent);
				}
			}
		}
	};


    SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {

                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                      String key) {
                    if (AppPrefs.isMessageKey(key)) {
                        needsRefresh = true;
                    }
                    if (key.equalsIgnoreCase(PrefKeys.keyFor("ad_blocker"))) {
                        refreshAdVisibility();
                    }
                }
            };

    BillingManager.PurchaseCallback billingListener =
            new BillingManager.PurchaseCallback() {
                @Override
                public void onPurchaseCompleted() {
                    // Reload the view
                    updateNavMenu();
                }
            };

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
        Intent intent = getIntent();
        launchChat = intent.getBooleanExtra("launch_chat", false);
        externalLaunch = intent.getBooleanExtra("external_launch",false);
        // This id picks the chat to open and the analytics label.
        int appId = intent.getIntExtra("APP_ID", 1);
        if (launchChat) {
            Navigator.openChatActivityForApp(this,
                    intent.getStringExtra("NAME"), appId);
        }
        if (externalLaunch) {
            Analytics.sendEventWithLabel("Launch app", "External launched", getString(AppInfo.appTitleRes(appId)));
            loadInterstitialAd();
        }
		// Views must exist first, because loadBadgeCount and the billing callback both call
		// updateNavMenu, which reads navigationView.
		setupViews();

        // Handle user preferences
        setupPreferences();

        // Handle accessibility state
        setupAccessibility();

        // Setup access to billing
        setupBilling();

        // Load badge count
        loadBadgeCount();
	}

	void setupViews() {
        // Handle navigation drawer
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		a(toolbar);

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		android.support.v7.a.b_2 toggle = new android.support.v7.a.b_2(
				this, drawer, toolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.a();

		navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

        tabOrder = EnabledApps.getEnabledAppIds(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new DashboardPagerAdapter(e());
		viewPager.setAdapter(pagerAdapter);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);

        // The value is an app id, not a position, and indexOfTab maps it. A result of -1 or out of
        // range leaves the pager on its first page.
        int appTab = externalLaunch ? getIntent().getIntExtra("APP_ID", 0) : AppPrefs.getCurrentPage(this);
        int newTab = indexOfTab(appTab);
        if (newTab >= 0 && newTab < pagerAdapter.b()) {
            viewPager.setCurrentItem(newTab);
        }
	}

    void setupAccessibility() {
        accessHelper = new CareServiceController(this);
        // Registered only when Features.jellyBeanMr2 is false. onDestroy must unregister under the
        // same condition.
        if (!Features.jellyBeanMr2) {
            accessibilityManager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
            c.a(accessibilityManager, accessibilityListener);
        }
    }

    void setupPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }

    void maybeShowRatePopup() {
        int launchCount = LaunchCounter.getCount(this);
        // Considered from the second launch on; showRateDialog still applies its own
        // shouldPromptRating check.
        if (launchCount >= 2) {
            showRateDialog();
        }
    }

    void setupBilling() {
        billingManager = new BillingManager(this, billingListener);
        billingManager.setup();
    }

    void loadBadgeCount() {
        badgeCount = ChatRepository.countChats(this);
        updateNavMenu();
    }

    @Override
    protected boolean isBannerAdEnabled() {
        // Show banner only if not launched externally
        return !externalLaunch;
    }

    @Override
	protected void onDestroy() {
		if (!Features.jellyBeanMr2) {
			c.b(accessibilityManager, accessibilityListener);
		}
        // Saves the app id of the visible tab rather than its position, so the page survives
        // changes to which apps are enabled.
        AppPrefs.setCurrentPage(this, tabOrder[viewPager.getCurrentItem()]);
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        billingManager.dispose();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
        if (needsRefresh) {
            reloadTabs();
        }
		// Prompt type 2 when accessibility is on but the service isn't running, and type 1 when
		// accessibility is off.
		if (accessHelper.isAccessibilityEnabled()) {
			if (!accessHelper.isServiceRunning()) {
				showPromptDialog(2);
			}
		} else {
			showPromptDialog(1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stopping the controller here keeps the thank-you toast from showing again on the next
		// resume.
		if (accessHelper.isStarted() && accessHelper.isActive()) {
            accessHelper.stop();
			Toast.makeText(this, R.string.user_granted_access_thanks_msg,
					Toast.LENGTH_LONG).show();
		}
	}

    @Override
    protected boolean showsHomeButton() {
        // Already have a navigation drawer, no need for another button
        return false;
    }

    @Override
	public void onBackPressed() {
		DrawerLayout dl = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (dl.g(Gravity.START)) {
			dl.f(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean a(MenuItem item) {
		// Handle navigation view item clicks here.
		switch (item.getItemId()) {
		case R.id.nav_sample:
            SampleNotification.showSample(this);
			break;
		case R.id.nav_settings:
			Navigator.openSettings(this);
			break;
		case R.id.nav_help:
			Navigator.openHelp(this);
			break;
		case R.id.nav_share:
			AppUtils.shareApp(this);
			break;
		case R.id.nav_send:
			AppUtils.sendFeedback(this);
			break;
		case R.id.nav_rate_app:
			AppUtils.openAppUrl(this);
			break;
        case R.id.remove_ads:
            Analytics.sendEvent("Ad blocker", "Purchase Trigger");
            billingManager.startPurchase();
            break;
		default:
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.f(Gravity.START);
		return true;
	}

	@Override
	public void onConfirm() {
		accessHelper.start();
	}

	void showPromptDialog(int type) {
		// Reuses a prompt already added under the tag to avoid duplicates. An existing prompt
		// keeps its original type even if another type is requested.
		promptFragment = (PromptFragment) e()
				.a(PromptFragment.TAG);
		if (promptFragment == null) {
			promptFragment = PromptFragment.newInstance(type);
		}
		if (!promptFragment.isAdded()) {
			promptFragment.a(e(), PromptFragment.TAG);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4369 is handed to billing. For 4113, only an OK result has an effect.
        if (requestCode == 4113) {
            if (resultCode == RESULT_OK) {
                maybeShowRatePopup();
                showInterstitialAd();
            }
        } else if (requestCode == 4369) {
            billingManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCountChanged(int badge) {
        badgeCount = badge;
        updateNavMenu();
    }

    void updateNavMenu() {
        Menu nav = navigationView.getMenu();
        if (nav != null) {
            // Hide sample notification item if there are some chats
            nav.findItem(R.id.nav_sample).setVisible(badgeCount <= 0);

            // Hide remove ads button if purchase is done
            nav.findItem(R.id.remove_ads).setVisible(!CyleRaApplication.isAdBlockerEnabled());
        }
    }

    private void reloadTabs() {
        tabOrder = EnabledApps.getEnabledAppIds(this);
        // tabOrder is replaced before the adapter refreshes, since every adapter method reads it.
        // The tabs are then re-bound so titles follow.
        pagerAdapter.c();

        tabLayout.setupWithViewPager(viewPager);
        needsRefresh = false;
    }

    /**
     * Linear search that returns -1 when the app id is not in tabOrder.
     */
    private int indexOfTab(int appTab) {
        int index = 0;
        for (int tab : tabOrder) {
            if (tab == appTab) {
                return index;
            }
            index++;
        }

        return -1;
    }

    class DashboardPagerAdapter extends t {
		public DashboardPagerAdapter(android.support.v4.app.p fm) {
			super(fm);
		}

		@Override
		public Fragment a(int position) {
			return ChatsFragment.newInstance(tabOrder[position]);
		}

		@Override
		public int b() {
			return tabOrder.length;
		}

		@Override
		public CharSequence c(int position) {
			return getString(EnabledApps.tabTitleRes(tabOrder[position])).toUpperCase();
		}

        @Override
        public int a(Object object) {
            // POSITION_NONE
            return -2;
        }
    }
}
