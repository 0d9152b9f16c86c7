/*
 * Each text change reads activity.folderAdapter afresh, so after a reload it filters the newest
 * adapter; the filtering itself is done by the adapter's FolderFilter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralmedex.converter.compress.activities.VideoPickUpActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

/**
 * Refilters the activity's folder list on every change in the search text.
 */
public class VideoPickUpSearchWatcher implements TextWatcher {

    public final VideoPickUpActivity activity;

    public VideoPickUpSearchWatcher(VideoPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // VideoPickUpCallback.onResult assigns folderAdapter before it attaches this watcher; a
        // null adapter here would throw NullPointerException.
        PhotoFolderAdapter adapter = activity.folderAdapter;
        // A new filter is made for each change; the other two callbacks do nothing.
        adapter.new FolderFilter().filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
