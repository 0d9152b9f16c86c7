/*
 * Filters the Photo tab's folder list each time the search text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralmedex.converter.compress.fragments.PhotosFragment;

public class PhotoTabSearchWatcher implements TextWatcher {
    public final PhotosFragment fragment;

    public PhotoTabSearchWatcher(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new FolderFilter is made on every change and given the whole current text; the other
        // two callbacks do nothing.
        fragment.adapter.new FolderFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
