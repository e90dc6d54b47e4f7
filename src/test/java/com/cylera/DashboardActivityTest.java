/*
 * Runs DashboardActivity under Robolectric and checks its tabs, chat list, drawer, rate popup,
 * notification-access prompt and ad removal. start keeps the controller, so restart can take the
 * same instance through onRestart. Drawer items are reached as a user would reach them: the
 * toolbar's image button opens the drawer, then the item is clicked by its title. Preferences are
 * written straight into the default file, where AppPrefs and LaunchCounter read them. After each
 * test the billing helper's test switch is turned off and MessageHandler is released.
 */
package com.cylera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avocarrot.androidsdk.AvocarrotInstream;
import com.cylera.billing.IabHelper;
import com.cylera.contents.adapters.ContactCursorAdapter;
import com.cylera.contents.dialogs.PromptFragment;
import com.cylera.contents.dialogs.RatePopup;
import com.cylera.contents.help.HelpActivity;
import com.cylera.contents.settings.SettingsActivity;
import com.cylera.data.ChatRepository;
import com.cylera.handler.MessageHandler;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;
import com.cylera.prefs.PrefKeys;
import com.cylera.util.LaunchCounter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Robolectric gives each test a fresh application with empty preferences and an empty
     * database.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences file that AppPrefs and LaunchCounter read, so values put here
     * are seen by the activity.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Set by start and reused by restart and by the tests that destroy the activity.
     */
    ActivityController<DashboardActivity> controller;

    @After
    public void tearDown() {
        // The switch is static, so it is reset here for the tests that follow.
        IabHelper.setSellingForTests(false);
        MessageHandler.release();
    }

    /** E4: a tab per enabled app after "All"; a saved chat shows with its last message, time and avatar; the sample item hides. */
    @Test
    public void showsTabsAndChatList() {
        long time = System.currentTimeMillis();
        // A single chat, marked new, from WhatsApp, as in SampleNotification.
        ChatThread thread = new ChatThread("Ann", 2, 1, 1);
        thread.getMessages().add(new ChatMessage("Hi", null, time - 1000));
        thread.getMessages().add(new ChatMessage("See you at five", null, time));
        // Saved before start, so the list's first load already includes it.
        ChatRepository.saveChat(app, thread);

        DashboardActivity activity = start();

        // All three known apps are on by default, so three app tabs follow "All".
        assertEquals("[ALL, WHATSAPP, VIBER, TELEGRAM]", tabTitles(activity).toString());
        View row = chatList(activity).getChildAt(0);
        assertEquals("Ann", text(row, android.R.id.text1));
        // The row shows the newer of the two messages.
        assertEquals("See you at five", text(row, android.R.id.text2));
        // For a time today, the row shows hours and minutes.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(time)), text(row, R.id.time_text));
        assertNotNull(((ImageView) row.findViewById(android.R.id.icon)).getDrawable());
        // The sample item is hidden once a chat exists.
        assertFalse(navItemVisible(activity, R.id.nav_sample));
    }

    /** E4: the tab shown last is shown again on the next start. */
    @Test
    public void remembersLastTab() {
        DashboardActivity activity = start();
        // Index 2 is the Viber tab, and the click must be remembered across a full restart.
        tabs(activity).getChildAt(2).performClick();
        // Fully destroyed, so the next start builds a new activity that must read the tab back
        // from preferences.
        controller.pause().stop().destroy();

        activity = start();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(tabs(activity).getChildAt(2).isSelected());
    }

    /** E4/E10: an app switched off in the settings loses its tab on the next start. */
    @Test
    public void tabsFollowSettings() {
        DashboardActivity activity = start();
        // The key is Telegram's package name, which is the form AppPrefs reads.
        prefs.edit().putBoolean("org.telegram.messenger", false).commit();
        // restart goes through onRestart on the same instance, so the tabs are rebuilt without
        // creating a new activity.
        restart();
        assertEquals("[ALL, WHATSAPP, VIBER]", tabTitles(activity).toString());
    }

    /** E12/E4: the toolbar button opens the drawer; its sample item saves and notifies a chat, then hides. */
    @Test
    public void drawerShowsSample() {
        DashboardActivity activity = start();
        // Visible because the database starts empty.
        assertTrue(navItemVisible(activity, R.id.nav_sample));

        clickDrawerItem(activity, R.string.nav_sample);
        ShadowLooper.idleMainLooper();

        // The sample saved exactly one chat, and it heads the list under the sample name.
        assertEquals(1, ChatRepository.countChats(app));
        assertEquals(app.getString(R.string.sample_name), text(chatList(activity).getChildAt(0), android.R.id.text1));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Notification id 1 matches WhatsApp's app id.
        assertNotNull(shadowOf(manager).getNotification(1));
        assertFalse(navItemVisible(activity, R.id.nav_sample));
        // The drawer closes after the item is picked.
        assertEquals(View.GONE, activity.findViewById(R.id.nav_view).getVisibility());
    }

    /** E12: settings, help, share, feedback (mail with device details) and rate open their screens. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        DashboardActivity activity = start();

        clickDrawerItem(activity, R.string.nav_settings);
        // Each clickDrawerItem call opens the drawer again before clicking.
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        clickDrawerItem(activity, R.string.nav_help);
        assertEquals(HelpActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        clickDrawerItem(activity, R.string.nav_share);
        // Share goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, chosen(nextStarted(activity)).getAction());

        clickDrawerItem(activity, R.string.send_feedback);
        assertFeedbackMail(nextStarted(activity));

        clickDrawerItem(activity, R.string.nav_rate_app);
        assertStorePage(nextStarted(activity));
    }

    /** E13: from the second launch on, closing a chat shows the rate popup; each answer closes it and stores its time. */
    @Test
    public void ratePopupAfterChat() {
        // This first increment makes the count 1.
        LaunchCounter.increment(app);
        DashboardActivity activity = start();
        closeChat(activity);
        // With a count of 1, closing a chat shows no popup.
        assertNull(ratePopup(activity));

        // From here the count is 2; the same activity keeps running, so the count in effect is
        // whatever is stored when the chat closes.
        LaunchCounter.increment(app);
        answerRatePopup(activity, R.id.rate_now);
        assertTrue(prefs.getLong("RATED_APP_TIME", 0) > 0);
        assertStorePage(nextStarted(activity));

        // Cleared so that the next check proves the new answer stored a time rather than the
        // previous one; the later check that RATED_APP_TIME stays 0 needs this too.
        prefs.edit().remove("RATED_APP_TIME").commit();
        answerRatePopup(activity, R.id.send_feedback);
        assertTrue(prefs.getLong("RATED_APP_TIME", 0) > 0);
        assertFeedbackMail(nextStarted(activity));

        prefs.edit().remove("RATED_APP_TIME").commit();
        answerRatePopup(activity, R.id.not_now);
        // Not now stores the skip time instead, leaves the rated time unset and starts no
        // activity.
        assertTrue(prefs.getLong("SKIPPED_RATING_TIME", 0) > 0);
        assertEquals(0, prefs.getLong("RATED_APP_TIME", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** E14: without access the prompt shows; its button opens the listener settings; once granted, thanks once. */
    @Test
    public void accessPromptThenThanks() {
        Intent settings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "NotificationAccessSettings";
        // Registered so that the package manager resolves the listener-settings intent that the
        // prompt's button starts.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, info);

        DashboardActivity activity = start();
        // With no listener access granted, start shows the prompt fragment together with its
        // dialog.
        assertNotNull(activity.getFragmentManager().findFragmentByTag(PromptFragment.TAG));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button starts the listener settings and closes the dialog.
        assertEquals(settings.getAction(), nextStarted(activity).getAction());
        assertFalse(prompt.isShowing());

        String thanks = app.getString(R.string.user_granted_access_thanks_msg);
        // Grants access the way the platform records it: as the flattened component name in
        // enabled_notification_listeners.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.cylera/com.cylera.CareListenerService");
        restart();
        assertNotEquals(thanks, ShadowToast.getTextOfLatestToast()); // the service is not running yet

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CareListenerService.class);
        // Marks the listener service as running in the shadow activity manager.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        restart();
        // With access granted and the service running, restart shows the thanks toast.
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        restart();
        // A further restart adds no toast, so the thanks shows only once.
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /** E15: unpaid, remove ads changes nothing; a purchase hides the banner, the menu item and the ad list wrapper. */
    @Test
    public void removeAds() {
        DashboardActivity activity = start();
        // Billing is not selling here, so the purchase does not complete.
        clickDrawerItem(activity, R.string.remove_ads);
        ShadowLooper.idleMainLooper();
        assertFalse(PrefKeys.isEnabled(app, "ad_blocker"));
        assertTrue(navItemVisible(activity, R.id.remove_ads));
        // Ads are still on, so the list's adapter is the Avocarrot wrapper.
        assertTrue(chatList(activity).getAdapter() instanceof AvocarrotInstream);

        // Makes the billing helper complete purchases in tests.
        IabHelper.setSellingForTests(true);
        View adView = activity.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE); // as if an ad had been served
        clickDrawerItem(activity, R.string.remove_ads);
        ShadowLooper.idleMainLooper();
        assertTrue(PrefKeys.isEnabled(app, "ad_blocker"));
        // The banner, made visible above, is now GONE.
        assertEquals(View.GONE, adView.getVisibility());
        assertFalse(navItemVisible(activity, R.id.remove_ads));
        // After the purchase, the list goes back to the plain cursor adapter.
        assertTrue("ad wrapper left after the purchase", chatList(activity).getAdapter() instanceof ContactCursorAdapter);
    }

    DashboardActivity start() {
        // setup runs create, start, postCreate and resume and makes the activity visible; idling
        // then lets posted work finish.
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    void restart() {
        // Keeps the same instance, so the test's references to it and to its views stay valid.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    void closeChat(DashboardActivity activity) {
        // Calls onActivityResult directly with request code 4113 and RESULT_OK; the rate popup
        // tests rely on this counting as a closed chat.
        activity.onActivityResult(4113, DashboardActivity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    RatePopup ratePopup(DashboardActivity activity) {
        return (RatePopup) activity.getFragmentManager().findFragmentByTag(RatePopup.TAG);
    }

    /**
     * Each call closes a chat first, so the popup is shown anew for every answer.
     */
    void answerRatePopup(DashboardActivity activity, int buttonId) {
        closeChat(activity);
        assertNotNull(ratePopup(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        // Every answer both closes the dialog and removes the fragment.
        assertFalse(dialog.isShowing());
        assertNull(ratePopup(activity));
    }

    void clickDrawerItem(DashboardActivity activity, int titleRes) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every image button in the toolbar, and the button that opens the drawer is
            // one of them.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ViewGroup nav = activity.findViewById(R.id.nav_view);
        // The drawer must be open before any of its items can be clicked.
        assertEquals(View.VISIBLE, nav.getVisibility());
        String title = activity.getString(titleRes);
        for (int i = 0; i < nav.getChildCount(); i++) {
            // Every child of nav_view is cast to TextView, so a child of any other type fails with
            // ClassCastException.
            if (title.equals(((TextView) nav.getChildAt(i)).getText().toString())) {
                nav.getChildAt(i).performClick();
                return;
            }
        }
        // A title with no matching item fails the test.
        throw new AssertionError("no drawer item " + title);
    }

    static boolean navItemVisible(DashboardActivity activity, int id) {
        // Reads the menu item's visible flag, so it works while the drawer is closed.
        return activity.navigationView.getMenu().findItem(id).isVisible();
    }

    static ViewGroup tabs(DashboardActivity activity) {
        return activity.findViewById(R.id.tabs);
    }

    static List<String> tabTitles(DashboardActivity activity) {
        List<String> titles = new ArrayList<>();
        ViewGroup tabs = tabs(activity);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static ListView chatList(DashboardActivity activity) {
        // findViewById returns the first list it reaches among the pager's loaded pages.
        return activity.findViewById(R.id.pager).findViewById(android.R.id.list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(DashboardActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent travels in the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertFeedbackMail(Intent chooser) {
        Intent mail = chosen(chooser);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail body must include the device details.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device model: "));
    }

    void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page address is the app_url string resource.
        assertEquals(app.getString(R.string.app_url), intent.getDataString());
    }
}
