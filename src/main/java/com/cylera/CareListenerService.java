package com.cylera;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.cylera.handler.MessageHandler;
import com.cylera.model.NotificationHolder;
import com.cylera.notify.MessageProcessor;
import com.cylera.services.NotificationAccess;
import com.cylera.util.AppInfo;
import com.cylera.util.AppPrefs;

/**
 * The notification listener API used here needs API level JELLY_BEAN_MR2 or later.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CareListenerService extends NotificationListenerService {
    MessageHandler messenger;

    /**
     * Cached "dismiss_notifications" value, so removal callbacks don't read preferences each time.
     * It defaults to true when unset, and prefsListener keeps it current.
     */
    boolean dismissNotifications;
    SharedPreferences prefs;
    SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    if (key.equalsIgnoreCase("dismiss_notifications")) {
                        dismissNotifications = sharedPreferences.getBoolean(key, true);
                    }
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be obtained before any callback posts to it; onDestroy releases it.
        messenger = MessageHandler.getInstance(this);
        MessageProcessor.loadStrings(this);
        // Registers prefsListener, which onDestroy unregisters, so prefs must be set up here.
        loadPreferences();
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        // Both checks run on every post, so enabling or disabling an app takes effect on the next
        // notification without a restart.
        if (!AppInfo.isKnownPackage(sbn.getPackageName()) ||
                !AppPrefs.isAppEnabled(this, sbn.getPackageName())) {
            return;
        }
        sendNotification(new NotificationHolder(sbn.getNotification(),
                AppInfo.idForPackage(sbn.getPackageName())));
    }

    @Override
    public void onNotificationRemoved(final StatusBarNotification sbn) {
        if (dismissNotifications &&
                AppInfo.isKnownPackage(sbn.getPackageName()) &&
                AppPrefs.isAppEnabled(this, sbn.getPackageName())) {
            // Cancels this app's own notification, whose id comes from the source package the same
            // way it does when forwarding.
            cancelForPackage(sbn.getPackageName());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder binder = super.onBind(intent);
        // Access is flagged on while the system holds a binding and flagged off again in onUnbind.
        NotificationAccess.setNotificationEnabled(this, true);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean unbind = super.onUnbind(intent);
        NotificationAccess.setNotificationEnabled(this, false);
        return unbind;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // On connection, replays notifications that are already showing, using the same filter as
        // onNotificationPosted.
        for (StatusBarNotification n : getActiveNotifications()) {
            if (!AppInfo.isKnownPackage(n.getPackageName())
                    || !AppPrefs.isAppEnabled(this, n.getPackageName())) {
                continue;
            }
            sendNotification(new NotificationHolder(n.getNotification(),
                    AppInfo.idForPackage(n.getPackageName())));
        }
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: the listener first, then the shared handler, before the superclass
        // teardown.
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        MessageHandler.release();
        messenger = null;
        super.onDestroy();
    }

    void cancelForPackage(String pkg) {
        NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.cancel(AppInfo.idForPackage(pkg));
    }

    void sendNotification(NotificationHolder holder) {
        // message carrying a new notification
        Message msg = messenger.obtainMessage(256);
        msg.obj = holder;
        messenger.sendMessage(msg);
    }

    void loadPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        dismissNotifications = prefs.getBoolean("dismiss_notifications", true);
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }
}
