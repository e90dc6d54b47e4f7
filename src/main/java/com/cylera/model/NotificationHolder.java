/*
 * Pairs a notification with the numeric id of the app that posted it, for
 * NotificationParser.process to read.
 */
package com.cylera.model;

import android.app.Notification;

/**
 * A notification of a chat app, with the id of that app.
 */
public class NotificationHolder {

    Notification notification;
    int appId;

    public NotificationHolder(Notification notification, int appId) {
        this.notification = notification;
        this.appId = appId;
    }

    public Notification getNotification() {
        return notification;
    }

    public int getAppId() {
        return appId;
    }
}
