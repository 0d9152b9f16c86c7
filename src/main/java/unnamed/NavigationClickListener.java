/*
 * Forwards a tap on the toolbar's navigation button to the activity's drawer toggle.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;

/**
 * Toolbar navigation taps on the home screen (the drawer indicator is hidden): open or close the
 * drawer.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final NavigationDrawerActivity drawerActivity;

    public NavigationClickListener(NavigationDrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onClick(View view) {
        // The activity decides whether the tap opens or closes the drawer.
        drawerActivity.toggleLeftDrawer();
    }
}
