/*
 * Handles the drawer's Security button: it replaces the shown content with a fresh
 * SecurityFragment, then marks tab 3 as selected.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.fragments.SecurityFragment;

/**
 * The Security section button: shows a new SecurityFragment and highlights tab 3.
 */
public class SecurityClickListener implements View.OnClickListener {
    public final NavigationDrawerActivity drawerActivity;

    public SecurityClickListener(NavigationDrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onClick(View view) {
        drawerActivity.showFragment(new SecurityFragment(), true);
        // The highlight is set after the fragment change, so the tab bar matches the content now
        // shown.
        drawerActivity.highlightTab(3);
    }
}
