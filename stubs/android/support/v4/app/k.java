package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Stand-in for the support library's DialogFragment (obfuscated names as the app calls them).
 * The dialog is made in onCreate, shown on start and hidden on stop; when it closes, the
 * fragment is removed.
 */
public class k extends Fragment {

    private Dialog dialog;
    private boolean cancelable = true;

    /**
     * onCreateDialog: subclasses build their dialog here.
     */
    public Dialog a(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = a(savedInstanceState);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Closed by a button or by cancelling: the fragment goes too.
                if (dialog != null) {
                    dialog = null;
                    remove();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }

    /**
     * show: adds this fragment under the tag.
     */
    public void a(p manager, String tag) {
        show(manager.manager, tag);
    }

    public void show(android.app.FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    /**
     * dismiss: closes the dialog and removes this fragment.
     */
    public void a() {
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
        // Removal always commits allowing state loss, so saved state does not make this throw; the
        // support dismiss() commits normally and leaves that case to dismissAllowingStateLoss.
        remove();
    }

    /**
     * setCancelable; may be called before the dialog exists.
     */
    public void b(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    private void remove() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
