/*
 * Passes each change of the search text to the history adapter's filter. The before and after
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralmedex.converter.compress.fragments.HistoryFileFragment;

/** Filters the gallery's history list by the search text. */
public class HistorySearchWatcher implements TextWatcher {
    public final HistoryFileFragment fragment;

    public HistorySearchWatcher(HistoryFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new filter run starts on every keystroke; Android's Filter works asynchronously and
        // publishes the latest result to the adapter.
        fragment.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
