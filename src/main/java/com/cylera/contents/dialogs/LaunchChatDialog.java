/*
 * Asks before opening the external chat app for an app id, with a checkbox to stop asking.
 * newInstance stores the id in the arguments, and the dialog reads it back when it is built. A yes
 * saves the checkbox choice through AppPrefs and then launches the app through Navigator.
 * ChatActivity shows this dialog from its reply button.
 */
package com.cylera.contents.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v7.a.e;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.cylera.R;
import com.cylera.util.AppInfo;
import com.cylera.util.AppPrefs;
import com.cylera.util.Navigator;

public class LaunchChatDialog extends k {

    public static final String TAG = LaunchChatDialog.class.getSimpleName();
    int appId;

    /**
     * Keeping the id in the arguments bundle, rather than only in a field, lets it be restored if
     * the fragment is recreated.
     */
    public static LaunchChatDialog newInstance(int appId) {
        LaunchChatDialog fragment = new LaunchChatDialog();
        Bundle args = new Bundle();
        args.putInt("APP_ID", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        appId = getArguments().getInt("APP_ID");
        e.a_2 builder = new e.a_2(getActivity());
        // The title names the target app using that app's title resource.
        builder.a(getString(R.string.launch_chat_app,
                getString(AppInfo.appTitleRes(appId))));

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.whatsapp_confirm_dialog, null);
        builder.b(layout);

        // Declared final so the yes handler can read its checked state at click time.
        final CheckBox dontShowAgain = (CheckBox) layout.findViewById(R.id.dont_show_again);
        builder.a(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The preference is written only when the box is checked; an unchecked box leaves
                // it as it was.
                if (dontShowAgain.isChecked()) {
                    AppPrefs.setWhatsappConfirm(getActivity(), true);
                }
                Navigator.launchChatApp(getActivity(), appId);
            }
        });
        // No leaves the preference untouched and launches nothing.
        builder.b(R.string.no, null);

        return builder.b();
    }

}
