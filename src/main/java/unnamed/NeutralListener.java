/*
 * A dialog button handler that asks RatePreferences to remind later and then passes the button id
 * to an optional callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/** "Later": the dialog may come back after the reminder interval. */
public final class NeutralListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final ButtonListener listener;

    public NeutralListener(Context context, ButtonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RatePreferences.remindLater(context);
        // A null listener is allowed and skipped.
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
