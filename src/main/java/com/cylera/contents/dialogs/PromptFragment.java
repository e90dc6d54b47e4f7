/*
 * Confirm-only prompt whose message depends on a state number and which reports its single button
 * to the host activity. newInstance puts the state in the arguments, the dialog-building method
 * reads it, and buildMessage picks the message text from it and fills in a service label. The host
 * is held as a Listener from attach to detach.
 */
package com.cylera.contents.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v7.a.e;

import com.cylera.R;
import com.cylera.util.Features;

public class PromptFragment extends k {

    public static final String TAG = PromptFragment.class.getSimpleName();
    Listener listener;
    int state;

    public static PromptFragment newInstance(int state) {
        PromptFragment fragment = new PromptFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Listener; any other host makes this cast throw
        // ClassCastException.
        listener = (Listener) activity;
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        // A missing state reads as 1, which gives the general message.
        state = getArguments().getInt("state", 1);
        e.a_2 builder = new e.a_2(getActivity());
        builder.a(R.string.listener_dialog_title);
        builder.b(buildMessage());
        builder.a(R.string.listener_dialog_confirm_button, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // listener is null once onDetach has run, so a late click does nothing.
                if (listener != null) listener.onConfirm();
            }
        });
        b(false);
        return builder.b();
    }

    private String buildMessage() {
        int messageRes;
        // Only state 2 selects the not-running message; every other value, such as 1 or 3, falls
        // through to the general message.
        switch (state) {
            case 2:
                messageRes = R.string.listener_dialog_not_running_message;
                break;
            default:
                messageRes = R.string.listener_dialog_message;
                break;
        }
        // The label placed in the message is the notification service label when
        // Features.jellyBeanMr2 is true and the accessibility service label otherwise.
        return getString(messageRes,
                getString(Features.jellyBeanMr2 ?
                        R.string.notification_service_label :
                        R.string.accessibility_service_label));
    }

    public interface Listener {
        void onConfirm();
    }
}
