/*
 * Reposts itself on the given handler once a second, each time setting the seek bar to the
 * player's position in whole seconds. The loop has no separate stop flag: it ends only when
 * reading the position fails.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

import com.ralmedex.converter.compress.activities.MyChildFilesActivity;

/**
 * Moves the music player dialog's seek bar to the playing second, once a second, until the
 * player is released (when the dialog closes).
 */
public class PlaybackRunnable implements Runnable {
    public final MyChildFilesActivity context;
    public final MediaPlayer player;
    public final SeekBar seekBar;
    public final Handler handler;

    public PlaybackRunnable(MyChildFilesActivity context, MediaPlayer player, SeekBar seekBar, Handler handler) {
        this.context = context;
        this.player = player;
        this.seekBar = seekBar;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Milliseconds are divided and truncated, so 65400 ms sets progress 65. The seek bar's
            // maximum must therefore be in seconds too.
            seekBar.setProgress(player.getCurrentPosition() / 1000);
        } catch (IllegalStateException released) {
            // Returning without reposting ends the loop, because this runnable no longer schedules
            // itself again.
            return;
        }
        // The repost runs after the update, so the next tick comes one second after this one
        // finishes, not on a fixed clock.
        handler.postDelayed(this, 1000);
    }
}
