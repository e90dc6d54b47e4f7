package android.support.v7.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog (obfuscated names as the app calls them): only
 * the builder, which hands on to android.app.AlertDialog.Builder.
 */
public class e {

    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            // Dialogs come from the framework builder in the platform style, not as the support
            // library's own AlertDialog.
            builder = new AlertDialog.Builder(context);
        }

        /** setTitle */
        public a_2 a(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        /** setTitle */
        public a_2 a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** setMessage */
        public a_2 b(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        /** setMessage */
        public a_2 b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** setView */
        public a_2 b(View view) {
            builder.setView(view);
            return this;
        }

        /** setPositiveButton */
        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** setNegativeButton */
        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /** create */
        public Dialog b() {
            return builder.create();
        }
    }
}
