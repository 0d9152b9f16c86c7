/*
 * Hosts the main screen: a left drawer with a menu list, five section buttons, and a fragment area
 * with id contentFrame. onCreate fills the drawer menu, sets up the drawer toggle, shows
 * ConverterFragment on a cleared back stack, gives each section button a listener built on this
 * activity, and creates two TaskQueue objects in ViewModeHolder. showFragment stacks fragments by
 * hiding the visible one and adding the next. The back stack listener tells a revealed content
 * fragment it is shown again. The back key closes the drawer, pops a fragment, or at the root asks
 * for a second press within two seconds before exiting.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.NavigationDrawerMenuAdapter;
import com.ralmedex.converter.compress.fragments.ConverterFragment;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.CompressClickListener;
import unnamed.ConfigHolder2;
import unnamed.ContentFragment;
import unnamed.ConverterClickListener;
import unnamed.DrawerMenuItem;
import unnamed.DrawerToggle;
import unnamed.Logger4;
import unnamed.MathStringHelpers;
import unnamed.NavigationClickListener;
import unnamed.PdfConverterClickListener;
import unnamed.ScannerClickListener;
import unnamed.SecurityClickListener;
import unnamed.TaskQueue;
import unnamed.ViewModeHolder;

public class NavigationDrawerActivity extends BaseActivity {
    public static final String TAG = NavigationDrawerActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.recyclerListNavigationDrawer)
    public RecyclerView recyclerListNavigationDrawer;
    @BindView(R.id.llConverter)
    public LinearLayout llConverter;
    @BindView(R.id.llCompress)
    public LinearLayout llCompress;
    @BindView(R.id.llScanner)
    public LinearLayout llScanner;
    @BindView(R.id.llPdfConverter)
    public LinearLayout llPdfConverter;
    @BindView(R.id.llSecurity)
    public LinearLayout llSecurity;
    @BindView(R.id.txtConverter)
    public TextView txtConverter;
    @BindView(R.id.txtCompress)
    public TextView txtCompress;
    @BindView(R.id.txtPdfCon)
    public TextView txtPdfCon;
    @BindView(R.id.txtSecurity)
    public TextView txtSecurity;
    public static int pendingCount = 0;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    /**
     * True between a first back press at the root and either a second press, which exits, or the
     * reset posted 2000 ms later.
     */
    public boolean exitPending;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * The fragment last passed to showFragment. onCreate checks it to decide whether to show the
     * first fragment.
     */
    public Fragment currentFragment;
    /**
     * Runs after each back stack change, including pops by the back key. showFragment hides the
     * previous fragment instead of replacing it, so a pop uncovers that same instance. This
     * listener then calls onFragmentShown on whatever ContentFragment is in contentFrame.
     */
    public FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            String str = NavigationDrawerActivity.TAG;
            Fragment findFragmentById = NavigationDrawerActivity.this.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (findFragmentById != null && findFragmentById instanceof ContentFragment) {
                String str2 = NavigationDrawerActivity.TAG;
                findFragmentById.getClass().getSimpleName();
                ((BaseFragment) findFragmentById).onFragmentShown();
            }
        }
    };

    public NavigationDrawerMenuAdapter.OnMenuClickListener menuListener = new NavigationDrawerMenuAdapter.OnMenuClickListener() {};
    public ArrayList<DrawerMenuItem> menuItems;
    public NavigationDrawerMenuAdapter menuAdapter;

    @OnClick
    public void toggleLeftDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Hides the keyboard, then, when clearBackstack is true, pops every back stack entry (null name with
     * INCLUSIVE). The current fragment is hidden rather than replaced, so popping the new entry
     * shows it again with its state. Tag and back stack name are both the fragment's simple class
     * name.
     */
    public void showFragment(Fragment fragment, boolean clearBackstack) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        this.currentFragment = fragment;
        String simpleName = fragment.getClass().getSimpleName();
        if (clearBackstack) {
            // The immediate pop finishes before the lookup below, so the lookup sees the frame
            // after popping. Fragments added by earlier showFragment calls are removed with their
            // entries and leave nothing to hide.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // Looked up before the add, so this is the fragment that was visible, not the new one.
        Fragment findFragmentById = supportFragmentManager.findFragmentById(R.id.contentFrame);
        if (findFragmentById != null) {
            beginTransaction.hide(findFragmentById);
        }
        beginTransaction.add(R.id.contentFrame, fragment, simpleName);
        beginTransaction.addToBackStack(simpleName);
        // commit is asynchronous: the new fragment is attached on a later pass of the main thread,
        // after the drawer is closed and the screen change is logged.
        beginTransaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);
        Logger4.onScreenChange(NavigationDrawerActivity.this);
    }

    @Override
    public void onBackPressed() {
        // While dashboardQueue reports isLoaded(), everything below is skipped and the default
        // back handling runs. The queue is created in onCreate, so this relies on onCreate having
        // run.
        if (!ViewModeHolder.dashboardQueue.isLoaded()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager == null) {
                return;
            }
            int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
            // An open drawer is closed first, and that uses up the press.
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return;
            }
            // One entry means only the root fragment is left. The first press sets exitPending,
            // shows the toast and posts the reset. A second press within 2000 ms calls
            // super.onBackPressed and finish, and once the reset fires the next press starts over.
            // With two or more entries, the default handling below pops the top entry and the
            // hidden fragment beneath shows again.
            if (backStackEntryCount == 1) {
                if (exitPending) {
                    super.onBackPressed();
                    finish();
                    return;
                }
                exitPending = true;
                if (getApplicationContext() == null) {
                    return;
                }
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // A Handler created here posts to the main thread's looper, so the reset runs on
                // the UI thread like the check above.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        NavigationDrawerActivity.this.exitPending = false;
                    }
                }, 2000);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_navigation_drawer);
        ButterKnife.bind(this);
        Toolbar toolbar2 = this.toolbar;
        // The toolbar becomes the action bar only if the binding set it, and its title is cleared
        // so the action bar shows none.
        if (toolbar2 != null) {
            setSupportActionBar(toolbar2);
            getSupportActionBar().setTitle("");
        }
        // Menu entries in list order, each with a label, a numeric id and an icon. The last one is
        // built directly as a DrawerMenuItem instead of through addMenuItem.
        this.menuItems = new ArrayList<>();
        MathStringHelpers.addMenuItem("File Manager", 10009, R.drawable.ic_folder, this.menuItems);
        MathStringHelpers.addMenuItem("Secure Gallery", 10010, R.drawable.icon_gallery_photo, this.menuItems);
        MathStringHelpers.addMenuItem("About Us", 10011, R.drawable.menu_about_us, this.menuItems);
        MathStringHelpers.addMenuItem("Privacy Policy", 10013, R.drawable.menu_faq, this.menuItems);
        MathStringHelpers.addMenuItem("Version", 10014, R.drawable.menu_whats_new, this.menuItems);
        MathStringHelpers.addMenuItem("Rate Us", 10015, R.drawable.menu_rate_us, this.menuItems);
        MathStringHelpers.addMenuItem("Share App", 10016, R.drawable.menu_share, this.menuItems);
        MathStringHelpers.addMenuItem("Feedback", 10019, R.drawable.ic_feedback, this.menuItems);
        this.menuItems.add(new DrawerMenuItem("More Apps", 10018, R.drawable.ic_more_app));
        this.menuAdapter = new NavigationDrawerMenuAdapter(this.menuItems);
        this.menuAdapter.menuClickListener = this.menuListener;
        this.recyclerListNavigationDrawer.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerListNavigationDrawer.setAdapter(this.menuAdapter);
        this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close);
        // With the drawer indicator off, the toolbar navigation button no longer toggles the
        // drawer, and its taps go to NavigationClickListener instead.
        this.drawerToggle.setDrawerIndicatorEnabled(false);
        this.drawerToggle.setToolbarNavigationClickListener(new NavigationClickListener(this));
        this.drawerLayout.setDrawerListener(this.drawerToggle);
        // Passes the launch intent through onNewIntent, which stores it with setIntent.
        onNewIntent(getIntent());
        // currentFragment is set only in showFragment, which has not run yet at this point, so
        // ConverterFragment becomes the root on a cleared back stack.
        if (this.currentFragment == null) {
            showFragment(new ConverterFragment(), true);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this.backStackListener);
        // Marks the converter label as selected to match the fragment just shown.
        highlightTab(0);
        llConverter.setOnClickListener(new ConverterClickListener(this));
        llCompress.setOnClickListener(new CompressClickListener(this));
        llScanner.setOnClickListener(new ScannerClickListener(this));
        llPdfConverter.setOnClickListener(new PdfConverterClickListener(this));
        llSecurity.setOnClickListener(new SecurityClickListener(this));

        // Two TaskQueue objects are kept in static ViewModeHolder fields. Each gets a unit id from
        // a string resource and is loaded with a config from a default builder. dashboardQueue is
        // the one onBackPressed consults.
        ViewModeHolder.dashboardQueue = new TaskQueue(this);
        ViewModeHolder.dashboardQueue.setUnitId(getString(R.string.ads_interstial_dashboard));
        ConfigHolder2.Builder builder = new ConfigHolder2.Builder();
        ViewModeHolder.dashboardQueue.load(new ConfigHolder2(builder));

        ViewModeHolder.startQueue = new TaskQueue(this);
        ViewModeHolder.startQueue.setUnitId(getString(R.string.ads_interstial_start));
        ConfigHolder2.Builder builder1 = new ConfigHolder2.Builder();
        ViewModeHolder.startQueue.load(new ConfigHolder2(builder1));

    }



    /**
     * Static entry point that forwards to highlightTab on the given activity.
     */
    static public void selectTab(NavigationDrawerActivity activity, int i) {
        activity.highlightTab(i);
    }

    /**
     * Colors one of four labels with text_selecte and the rest with text_title: 0 is converter, 1
     * compress, 2 PDF converter, 3 security. For example, highlightTab(2) colors txtPdfCon as
     * selected and the other three as titles. Any other index changes nothing, and the scanner
     * section has no label to color.
     */
    public final void highlightTab(int i) {
        if (i == 0) {
            txtConverter.setTextColor(getResources().getColor(R.color.text_selecte));
            txtCompress.setTextColor(getResources().getColor(R.color.text_title));
            txtPdfCon.setTextColor(getResources().getColor(R.color.text_title));
            txtSecurity.setTextColor(getResources().getColor(R.color.text_title));
        } else if (i == 1) {
            txtConverter.setTextColor(getResources().getColor(R.color.text_title));
            txtCompress.setTextColor(getResources().getColor(R.color.text_selecte));
            txtPdfCon.setTextColor(getResources().getColor(R.color.text_title));
            txtSecurity.setTextColor(getResources().getColor(R.color.text_title));
        } else if (i == 2) {
            txtConverter.setTextColor(getResources().getColor(R.color.text_title));
            txtCompress.setTextColor(getResources().getColor(R.color.text_title));
            txtPdfCon.setTextColor(getResources().getColor(R.color.text_selecte));
            txtSecurity.setTextColor(getResources().getColor(R.color.text_title));
        } else if (i == 3) {
            txtConverter.setTextColor(getResources().getColor(R.color.text_title));
            txtCompress.setTextColor(getResources().getColor(R.color.text_title));
            txtPdfCon.setTextColor(getResources().getColor(R.color.text_title));
            txtSecurity.setTextColor(getResources().getColor(R.color.text_selecte));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwarded so the drawer toggle can update itself after a configuration change.
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Any exception from the superclass call or setIntent is printed and ignored.
        try {
            super.onNewIntent(intent);
            setIntent(intent);
            intent.getExtras();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Called after state restore so the toggle matches the drawer's current open or closed
        // state.
        this.drawerToggle.syncState();
    }
}
