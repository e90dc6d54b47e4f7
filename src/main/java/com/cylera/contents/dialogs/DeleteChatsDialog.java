/*
 * Confirmation dialog for deleting chats that answers its target fragment rather than the
 * activity. newInstance records the target with request code 1281, and a yes calls that target's
 * onActivityResult with 1281 and RESULT_OK.
 */
package com.cylera.contents.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v7.a.e;

import com.cylera.R;

public class DeleteChatsDialog extends k {
    public static final String TAG = DeleteChatsDialog.class.getSimpleName();

    /**
     * This is where the target fragment is set, and the yes handler relies on it.
     */
    public static DeleteChatsDialog newInstance(Fragment target) {
        DeleteChatsDialog dialog = new DeleteChatsDialog();
        dialog.setTargetFragment(target, 1281);
        return dialog;
    }
    @Override
    public Dialog a(Bundle savedInstanceState) {
        e.a_2 builder = new e.a_2(getActivity());
        builder.a(R.string.delete_chat_title);
        builder.b(R.string.delete_chats);
        builder.a(R.string.yes, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the code 1281 and RESULT_OK are passed; the data intent is null.
                getTargetFragment().onActivityResult(1281,
                        Activity.RESULT_OK, null);
            }
        });
        // No sends nothing back to the target.
        builder.b(R.string.no, null);
        return builder.b();
    }


}
