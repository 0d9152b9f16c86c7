/*
 * Holds only the activity it was built with; each click creates a fresh fragment instance rather
 * than reusing an earlier one.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.fragments.PdfConverterFragment;

/**
 * The PDF section button: shows a new PdfConverterFragment and highlights tab 2.
 */
public class PdfConverterClickListener implements View.OnClickListener {
    public final NavigationDrawerActivity drawerActivity;

    public PdfConverterClickListener(NavigationDrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onClick(View view) {
        drawerActivity.showFragment(new PdfConverterFragment(), true);
        drawerActivity.highlightTab(2);
    }
}
