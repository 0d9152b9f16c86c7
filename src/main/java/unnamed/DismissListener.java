/*
 * Dialog listener with two roles: a button click only dismisses the dialog, and a dismissal stops
 * and releases the held MediaPlayer.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.ralmedex.converter.compress.activities.LockMediaActivity;
import com.ralmedex.converter.compress.activities.MyChildFilesActivity;

public class DismissListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public LockMediaActivity activity;
    public MediaPlayer player;

    /**
     * Sets no player, while onDismiss calls methods on player, so only instances built with the
     * other constructor work as dismiss listeners.
     */
    public DismissListener(LockMediaActivity lockMediaActivity) {
        activity = lockMediaActivity;
    }

    /**
     * The context argument is not kept; only the player is stored.
     */
    public DismissListener(MyChildFilesActivity context, MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The music player dialog closed: its player stops and is released.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        player.stop();
        player.release();
    }
}
