package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.fragments.ConverterFragment;

/**
 * The Converter section button: shows a new ConverterFragment and highlights tab 0.
 */
public class ConverterClickListener implements View.OnClickListener {
    public final NavigationDrawerActivity drawerActivity;

    public ConverterClickListener(NavigationDrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onClick(View view) {
        drawerActivity.showFragment(new ConverterFragment(), true);
        drawerActivity.highlightTab(0);
    }
}
