/*
 * Called by MediaPlayer when playback reaches the end; it switches the floating button's icon back
 * to the platform play image so the user can start the track again.
 */
package unnamed;

import android.media.MediaPlayer;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralmedex.converter.compress.activities.MyChildFilesActivity;

/** The music player reached the end: its button offers to play again. */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MyChildFilesActivity context;
    public final FloatingActionButton button;

    public CompletionListener(MyChildFilesActivity context, FloatingActionButton button) {
        this.context = context;
        this.button = button;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only the icon changes here; the player itself is neither reset nor released.
        button.setImageResource(android.R.drawable.ic_media_play);
    }
}
