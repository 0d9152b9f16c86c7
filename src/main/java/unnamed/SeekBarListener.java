/*
 * Links the music dialog's seek bar to a MediaPlayer. Only moves made by the user seek, so
 * progress set from code does not seek the player back.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.ralmedex.converter.compress.activities.MyChildFilesActivity;

/** The music player dialog's seek bar, in whole seconds: a move by the user seeks the player. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MyChildFilesActivity context;
    public final MediaPlayer player;

    public SeekBarListener(MyChildFilesActivity context, MediaPlayer player) {
        this.context = context;
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is in seconds and seekTo takes milliseconds, so progress 42 seeks to 42000.
            player.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
