/*
 * Hooks a text field's edits to the LockScreenActivity's adapter, so each change reruns an
 * AppFilter with the full current text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralmedex.converter.compress.activities.LockScreenActivity;
import com.ralmedex.converter.compress.adapter.ApplicationSecurityListAdapter.AppFilter;

public class AppListSearchWatcher implements TextWatcher {

    public final LockScreenActivity activity;

    public AppListSearchWatcher(LockScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    /**
     * Filtering runs on every change here, so the other two callbacks stay empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // Only NullPointerException is caught; any other exception from building or running the
        // filter reaches the caller of onTextChanged.
        try {
            // A new AppFilter is built per change; any NullPointerException, including one from
            // inside filter, is dropped.
            activity.adapter.new AppFilter().filter(s);
        } catch (NullPointerException e) {
            // No adapter yet; nothing to filter.
        }
    }
}
