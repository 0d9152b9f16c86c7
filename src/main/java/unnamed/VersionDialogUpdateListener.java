/*
 * Dismisses the dialog, then asks an installed store app to show this package. When no app handles
 * that scheme, ActivityNotFoundException leads to a second intent for the store's web page.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralmedex.converter.compress.activities.VersionActivity;

/** "Update" in the "a newer version exists" dialog: opens the app's store page. */
public class VersionDialogUpdateListener implements DialogInterface.OnClickListener {
    public final VersionActivity activity;

    public VersionDialogUpdateListener(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The running app's own package name selects the page, so no id is hard-coded.
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
