/*
 * Handles the drawer's Scanner button. It starts ScanOutputActivity with an explicit intent from
 * the drawer activity, so the scanner opens on top of the drawer and Back returns to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.activities.ScanOutputActivity;

/**
 * The Scanner section button: opens the document scanner screen. The scanner is a screen of its
 * own, not a tab, so no tab is highlighted.
 */
public class ScannerClickListener implements View.OnClickListener {
    public final NavigationDrawerActivity drawerActivity;

    public ScannerClickListener(NavigationDrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onClick(View view) {
        drawerActivity.startActivity(new Intent(drawerActivity, ScanOutputActivity.class));
    }
}
