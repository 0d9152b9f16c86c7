/*
 * Feeds each change of the search text into a DocumentFolderAdapter's filter, taking the adapter
 * from whichever host the watcher was built with.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralmedex.converter.compress.activities.DocumentPickUpActivity;
import com.ralmedex.converter.compress.adapter.DocumentFolderAdapter;
import com.ralmedex.converter.compress.fragments.FilesFragment;

/** Filters the document folders (of the document picker or the gallery's File tab) by the search text. */
public class FolderSearchWatcher implements TextWatcher {
    /**
     * Exactly one of activity and fragment is set, depending on the constructor used.
     */
    public DocumentPickUpActivity activity;
    public FilesFragment fragment;

    public FolderSearchWatcher(DocumentPickUpActivity activity) {
        this.activity = activity;
    }

    public FolderSearchWatcher(FilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The activity is preferred; with no activity, the fragment's adapter is used.
        DocumentFolderAdapter adapter = activity != null ? activity.folderAdapter : fragment.adapter;
        // Android's Filter runs the filtering asynchronously, so the list updates after this
        // returns and a newer keystroke can supersede it.
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
