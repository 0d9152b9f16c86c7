/*
 * A dialog button handler that records the refusal in RatePreferences and then passes the button
 * id to an optional callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/** "No": the dialog is not shown again. */
public final class NegativeListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final ButtonListener listener;

    public NegativeListener(Context context, ButtonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The refusal is saved before the callback runs.
        RatePreferences.refuseShowing(context);
        // A null listener is allowed and skipped.
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
