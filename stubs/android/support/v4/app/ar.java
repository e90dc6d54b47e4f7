package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the support library's ShareCompat (obfuscated name as the app calls it): only the
 * share intent builder.
 */
public class ar {

    /** Builds an ACTION_SEND intent and wraps it in a chooser. */
    public static class a_2 {
        private final Activity activity;
        private String type;
        private String subject;
        private CharSequence text;

        private a_2(Activity activity) {
            this.activity = activity;
        }

        /** from(activity) */
        public static a_2 a(Activity activity) {
            return new a_2(activity);
        }

        /** setType */
        public a_2 a(String type) {
            this.type = type;
            return this;
        }

        /** setSubject */
        public a_2 b(String subject) {
            this.subject = subject;
            return this;
        }

        /** setText */
        public a_2 a(CharSequence text) {
            this.text = text;
            return this;
        }

        /** createChooserIntent */
        public Intent b() {
            // Only the type, subject and text go into the intent; the support builder also adds
            // extras that name the calling package and activity.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(type);
            if (subject != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (text != null) {
                send.putExtra(Intent.EXTRA_TEXT, text);
            }
            return Intent.createChooser(send, null);
        }
    }
}
