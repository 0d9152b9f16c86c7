/*
 * Handles the rate dialog's positive button. It opens the store listing for this package, falling
 * back to the web listing when no app handles the market link. It then records that the dialog
 * should stop showing and notifies an optional listener with the clicked button.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Rate": opens the app's store page, and the dialog is not shown again. */
public final class PositiveListener implements DialogInterface.OnClickListener {
    public final DialogOptions options;
    public final Context context;
    public final ButtonListener listener;

    public PositiveListener(DialogOptions options, Context context, ButtonListener listener) {
        this.options = options;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package name comes from the context, so the link always points to the running app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Opens the same listing over https when no activity handles the market scheme; if
            // this also fails, the exception propagates.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        // Runs after either link has been started and before the callback.
        RatePreferences.refuseShowing(context);
        // listener may be null; which is the dialog's button index, passed on unchanged.
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
