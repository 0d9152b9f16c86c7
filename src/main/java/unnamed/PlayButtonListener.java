/*
 * Toggles a MediaPlayer between playing and paused on each click and swaps the floating button's
 * icon to show the opposite action. The player's current state picks the branch, so the icon
 * follows the player even if playback was changed elsewhere.
 */
package unnamed;

import android.view.View;
import android.media.MediaPlayer;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralmedex.converter.compress.activities.MyChildFilesActivity;

/** The music player dialog's button: pauses or resumes the player and shows the other action. */
public class PlayButtonListener implements View.OnClickListener {
    public final MyChildFilesActivity context;
    public final FloatingActionButton button;
    public final MediaPlayer player;

    public PlayButtonListener(MyChildFilesActivity context, FloatingActionButton button, MediaPlayer player) {
        this.context = context;
        this.button = button;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (player.isPlaying()) {
            player.pause();
            // Once paused, the button shows play so the user can resume; after start it shows
            // pause.
            button.setImageResource(android.R.drawable.ic_media_play);
        } else {
            player.start();
            button.setImageResource(android.R.drawable.ic_media_pause);
        }
    }
}
