/*
 * Runs the adapter filter of either an activity or a fragment as the user types. Each constructor
 * sets one of the two, and the other stays null.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.fragments.AudioFragment;

/**
 * Filters a list on every change of the search text: the files of MyChildPhotoActivity, or the
 * folders of the gallery's Audio tab.
 */
public class SearchTextWatcher implements TextWatcher {
    public MyChildPhotoActivity activity;
    public AudioFragment fragment;

    public SearchTextWatcher(MyChildPhotoActivity activity) {
        this.activity = activity;
    }

    public SearchTextWatcher(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The activity is used when it is set; otherwise the fragment's adapter is, and the
        // fragment must then be non-null.
        Filterable adapter = activity != null ? activity.adapter : fragment.adapter;
        // Filtering runs asynchronously on Android, and a newer request replaces one still
        // pending.
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
