/*
 * Filters the VideoFragment folder list on each change in the search text. It reads
 * fragment.folderAdapter at that moment, so the newest adapter is used; the other two callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;
import com.ralmedex.converter.compress.fragments.VideoFragment;

public class VideoTabSearchWatcher implements TextWatcher {
    public final VideoFragment fragment;

    public VideoTabSearchWatcher(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // VideoFoldersCallback.onResult sets folderAdapter before it attaches this watcher, so
        // that path never reaches the null branch.
        PhotoFolderAdapter adapter = fragment.folderAdapter;
        if (adapter != null) {
            adapter.new FolderFilter().filter(s);
        } else {
            // folderAdapter must be set before any text change; otherwise a NullPointerException
            // is thrown here.
            throw null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
