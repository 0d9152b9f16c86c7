/*
 * Keeps the activity given at construction so that a dialog click can hand it to the static
 * moveSelectedToVault; the dialog argument is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.activities.setlock.ImageChildListActivity;

/**
 * Every button, whatever its which value, goes to the same moveSelectedToVault.
 */
public class ImageChildClickListener implements DialogInterface.OnClickListener {
    public final ImageChildListActivity activity;

    public ImageChildClickListener(ImageChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImageChildListActivity.moveSelectedToVault(activity);
    }
}
