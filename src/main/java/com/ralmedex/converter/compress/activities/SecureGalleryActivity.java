/*
 * Shows a horizontal strip of five gallery categories above a content frame that hosts fragments,
 * starting with HistoryFileFragment on a freshly cleared back stack. showFragment adds each new
 * fragment over the current one, hides the old one and pushes the change onto the back stack under
 * the fragment's class name. A back-stack listener reloads whichever fragment is current in the
 * frame when it implements ReloadableFragment. At the root entry, leaving requires two back
 * presses within 2 seconds.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.SecureGalleryListAdapter;
import com.ralmedex.converter.compress.fragments.HistoryFileFragment;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.Logger4;
import unnamed.ReloadableFragment;
import unnamed.GalleryItem;
import unnamed.SecureGallerySelectionCallback;

public class SecureGalleryActivity extends BaseActivity{

    public static final String className = SecureGalleryActivity.class.getSimpleName();

    public ArrayList<GalleryItem> menuItems;

    // Views

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    /**
     * Assigned in onCreate from the layout. Because the field is static, it holds the view of the
     * most recently created instance and is reachable through the class.
     */
    public static ProgressBar progressBar;

    // Variables
    public boolean exitPending;

    /**
     * The last fragment passed to showFragment.
     */
    public Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_gallery);
        ButterKnife.bind(this);

        progressBar = findViewById(R.id.progressBar);

        txtScreenTitle.setText("Secure Gallery");

        menuItems = new ArrayList<>();
        menuItems.add(new GalleryItem("History", 10011, R.drawable.icon_history_file));
        menuItems.add(new GalleryItem("Photo", 10012, R.drawable.icon_gallery_photo));
        menuItems.add(new GalleryItem("Video", 10013, R.drawable.video));
        menuItems.add(new GalleryItem("Audio", 10014, R.drawable.music_ic));
        menuItems.add(new GalleryItem("File", 10015, R.drawable.icon_files_all));

        SecureGalleryListAdapter adapter = new SecureGalleryListAdapter(this, menuItems);

        adapter.selectionCallback = new SecureGallerySelectionCallback(this);

        // Horizontal and not reversed, so the five categories scroll sideways in the order they
        // were added.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // Initially show the history fragment
        if ( currentFragment == null ) {
            // With clearBackstack true, this becomes the only back-stack entry, which
            // onBackPressed treats as the root.
            showFragment(new HistoryFileFragment(), true);
        }

        // Add the backstack listener
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.animateTransition(this);

    }

    /**
     * Fires on every back-stack change, both pushes from showFragment and pops. The reload call
     * casts to BaseFragment, so any fragment implementing ReloadableFragment must also extend
     * BaseFragment or a ClassCastException follows.
     */
    public FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);

            // Reload the fragment if it supports reloading
            if ( fragment != null && fragment instanceof ReloadableFragment ) {
                ((BaseFragment) fragment).reload();
            }
        }
    };



    /**
     * Hides the soft keyboard, records the fragment, and can pop the whole stack before adding the
     * new fragment on top.
     */
    public void showFragment(Fragment fragment, boolean clearBackstack) {
        FragmentManager fragMan = getSupportFragmentManager();

        // Hide the soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        currentFragment = fragment;

        // The simple class name serves as both the fragment tag and the back-stack entry name.
        String tag = fragment.getClass().getSimpleName();

        // Clear the entire fragment backstack
        if ( clearBackstack ) {
            // The pop runs immediately rather than being queued, so the lookup below already sees
            // the frame after the clear.
            fragMan.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction fragTran = fragMan.beginTransaction();
        // This local is the fragment currently shown in the frame, not the field assigned above.
        Fragment currentFragment = fragMan.findFragmentById(R.id.contentFrame);

        // Hide the current fragment so it's not rendered and visible underneath the new fragment
        if ( currentFragment != null ) {
            // Hiding rather than removing keeps the old fragment's state. Popping this entry shows
            // it again and triggers the reload listener.
            fragTran.hide(currentFragment);
        }
        fragTran.add(R.id.contentFrame, fragment, tag);
        fragTran.addToBackStack(tag);

        // commit is asynchronous, so the fragment is added when the manager next runs pending
        // transactions.
        fragTran.commit();
    }


    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if ( fm != null ) {
            // One entry means only the root fragment is left. On the confirmed second press, super
            // pops it and finish closes the activity.
            if ( fm.getBackStackEntryCount() == 1 ) {
                if ( exitPending ) {
                    super.onBackPressed();
                    finish();
                }
                else {
                    // First press at the root: arm the flag and ask for a second press. For
                    // example, presses 1.5 s apart exit, while presses 2.5 s apart show the toast
                    // again.
                    exitPending = true;
                    if ( getApplicationContext() == null ) {
                        return;
                    }
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                    // Disarms the confirmation 2000 ms after the first press.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    }, 2000);
                }
            }
            else {
                // Deeper entries pop one level, which shows the hidden fragment below again.
                super.onBackPressed();
            }
        }
    }

}
