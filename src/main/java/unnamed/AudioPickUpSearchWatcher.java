/*
 * Filters the audio picker's folder list as the user types in its search box.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralmedex.converter.compress.activities.AudioPickUpActivity;

/**
 * Only onTextChanged acts, and the other two callbacks do nothing.
 */
public class AudioPickUpSearchWatcher implements TextWatcher {
    /**
     * folderAdapter is read afresh on every change, so after the grid toggle replaces the adapter,
     * the new one is the one filtered.
     */
    public final AudioPickUpActivity activity;

    public AudioPickUpSearchWatcher(AudioPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Each change builds a new FolderFilter on the activity's folderAdapter and filters with
        // the full current text.
        activity.folderAdapter.new FolderFilter().filter(s);
    }
}
