/*
 * Click handler that tells the navigation drawer activity to show a new compress fragment and
 * highlight tab 1.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.fragments.CompressFragment;

public class CompressClickListener implements View.OnClickListener {
    public final NavigationDrawerActivity drawerActivity;

    @Override
    public void onClick(View view) {
        // A fresh fragment is built on every click, and the true flag is passed through to
        // showFragment.
        drawerActivity.showFragment(new CompressFragment(), true);
        drawerActivity.highlightTab(1);
    }

    public CompressClickListener(NavigationDrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }
}
