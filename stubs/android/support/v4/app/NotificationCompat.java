package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's NotificationCompat (obfuscated member names as the app
 * calls them): the builder and styles hand on to android.app.Notification.Builder and its styles.
 */
public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** setSmallIcon */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setDefaults */
        public Builder b(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** setAutoCancel */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setContentTitle */
        public Builder a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setContentIntent */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setStyle(Style style) {
            // A null style throws NullPointerException here, while the support builder accepts
            // null and builds the notification without a style.
            builder.setStyle(style.toFramework());
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** build */
        public Notification a() {
            return builder.build();
        }
    }

    public abstract static class Style {
        abstract Notification.Style toFramework();
    }

    public static class InboxStyle extends Style {
        private final Notification.InboxStyle style = new Notification.InboxStyle();

        /** setSummaryText */
        public InboxStyle b(CharSequence summary) {
            style.setSummaryText(summary);
            return this;
        }

        /** setBigContentTitle */
        public InboxStyle a(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        /** addLine */
        public InboxStyle c(CharSequence line) {
            style.addLine(line);
            return this;
        }

        @Override
        Notification.Style toFramework() {
            return style;
        }
    }

    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle style = new Notification.BigTextStyle();

        /** bigText */
        public BigTextStyle a(CharSequence text) {
            style.bigText(text);
            return this;
        }

        @Override
        Notification.Style toFramework() {
            return style;
        }
    }
}
