package com.cylera;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.os.Message;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.cylera.handler.MessageHandler;
import com.cylera.model.NotificationHolder;
import com.cylera.notify.MessageProcessor;
import com.cylera.util.AppInfo;
import com.cylera.util.AppPrefs;

/**
 * Forwards notifications that arrive as accessibility events, through the same MessageHandler and
 * message code as CareListenerService.
 */
public class CareService extends AccessibilityService {
    MessageHandler messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        messenger = MessageHandler.getInstance(this);
        MessageProcessor.loadStrings(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Parcelable pEvents = event.getParcelableData();
        if (pEvents instanceof Notification) {
            Notification notification = (Notification) pEvents;
            // The package name can be null on an event. An empty string is passed on instead, and
            // the enabled check decides.
            String pkg = event.getPackageName() == null ? "" : event.getPackageName().toString();
            // There is no isKnownPackage check here. onServiceConnected restricts events to
            // AppInfo.packageNames instead.
            if (AppPrefs.isAppEnabled(this, pkg)) {
                forwardNotification(new NotificationHolder(notification, AppInfo.idForPackage(pkg)));
            }
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Window state events carry no Notification parcel, so onAccessibilityEvent drops them.
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                | AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.packageNames = AppInfo.packageNames;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // Events of one type are delivered at most once per 200 ms.
        info.notificationTimeout = 200;
        setServiceInfo(info);
    }

    @Override
    public void onInterrupt() {
        // noop
    }

    @Override
    public void onDestroy() {
        MessageHandler.release();
        messenger = null;
        super.onDestroy();
    }

    void forwardNotification(NotificationHolder holder) {
        // message carrying a new notification
        Message msg = messenger.obtainMessage(256);
        msg.obj = holder;
        messenger.sendMessage(msg);
    }
}
