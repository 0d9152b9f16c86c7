/*
 * Shows an indeterminate progress dialog whose message travels in the fragment arguments.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/** The scanner's progress dialog: a spinner with a message that the user can't cancel. */
public class ProgressDialogFragment extends DialogFragment {
    /**
     * The framework re-creates fragments with this constructor and restores the arguments, so the
     * message comes back.
     */
    public ProgressDialogFragment() {
    }

    public ProgressDialogFragment(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getArguments().getString("message"));
        // This is set on the fragment, which keeps the dialog it shows uncancelable.
        setCancelable(false);
        return dialog;
    }
}
