/*
 * A drawer toggle that keeps a reference to the navigation-drawer activity alongside the standard
 * toolbar binding. The constructor passes the second Activity, the layout, the toolbar and the two
 * description resource ids to ActionBarDrawerToggle. The open and close callbacks hand off to the
 * superclass, which updates the toggle's state.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;

/**
 * An {@link ActionBarDrawerToggle} hooked up to the {@link NavigationDrawerActivity}.
 */
public class DrawerToggle extends ActionBarDrawerToggle {

    public final NavigationDrawerActivity activity;

    public DrawerToggle(NavigationDrawerActivity activity,
                        Activity activity2,
                        DrawerLayout drawerLayout,
                        Toolbar toolbar,
                        int open,
                        int close)
    {
        // activity2 drives the toolbar binding; the first activity is only stored in the field.
        super(
                activity2,
                drawerLayout,
                toolbar,
                open,
                close);

        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        super.onDrawerClosed(drawerView);

        String tag = NavigationDrawerActivity.TAG;
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        super.onDrawerOpened(drawerView);

        String tag = NavigationDrawerActivity.TAG;
    }
}
