/*
 * Confirmation dialog for deleting a single chat that reports a yes to its host activity. onAttach
 * captures the host as the listener only if it implements Listener, and onDetach releases it;
 * ChatActivity is such a host.
 */
package com.cylera.contents.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v7.a.e;

import com.cylera.R;

public class DeleteChatDialog extends k {
    public static final String TAG = DeleteChatDialog.class.getSimpleName();

    Listener listener;
    public static DeleteChatDialog newInstance() {
        return new DeleteChatDialog();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement Listener leaves listener null, and then a yes does
        // nothing.
        if (activity instanceof Listener) {
            listener = (Listener) activity;
        }
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        e.a_2 builder = new e.a_2(getActivity());
        builder.a(R.string.delete_chat_title);
        builder.b(R.string.delete_chat_message);
        builder.a(R.string.yes, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // listener is null when the host lacks Listener or after onDetach has run, so the
                // call is guarded.
                if (listener != null) listener.onDeleteConfirmed();
            }
        });
        // The no choice has no handler and calls nothing back.
        builder.b(R.string.no, null);
        return builder.b();
    }

    public interface Listener {
        void onDeleteConfirmed();
    }
}
