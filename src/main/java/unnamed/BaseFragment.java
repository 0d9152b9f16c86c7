/*
 * Gives fragments a shared root view and a chain from shown to selected to updateTitle, which does
 * nothing here, so subclasses fill it in.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the inflated root view and turns "shown again" into
 * "selected", which updates the host's title.
 */
public class BaseFragment extends Fragment implements ContentFragment {
    public View rootView;

    @Override
    public void onFragmentShown() {
        onFragmentSelected();
    }

    public void onFragmentSelected() {
        updateTitle();
    }

    public void updateTitle() {
    }

    /** Loads the fragment's content again: its view is built anew, which reloads what it lists. */
    public void reload() {
        // Detaching and attaching in one transaction tears down and rebuilds the view but keeps
        // the same fragment instance; commit schedules the transaction rather than running it at
        // once.
        getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }
}
