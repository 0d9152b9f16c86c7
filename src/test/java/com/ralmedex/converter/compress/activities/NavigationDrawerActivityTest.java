/*
 * Drives the home screen under Robolectric and checks that every drawer row, converter tile,
 * section button and PDF tool tile starts the expected activity with the expected extras, then
 * builds that activity to show it really opens. The opens helper reads the next started intent
 * from the home activity's shadow, so each tap must be followed by exactly one read of that queue
 * before the next tap, or later checks compare the wrong intent. A second test shows the PIN tile
 * picks its target from the stored pattern and PIN passwords, and a third walks the back-press
 * sequence.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.FeedbackActivity;
import com.ralmedex.converter.compress.activities.setlock.MoreAppActivity;
import com.ralmedex.converter.compress.activities.setlock.SetPatterLockActivity;
import com.ralmedex.converter.compress.activities.setlock.SetPinLockScreenActivity;
import com.ralmedex.converter.compress.fragments.ExtractTextPdfActivity;
import com.ralmedex.converter.compress.fragments.PdfConverterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConverterState;
import unnamed.PreferenceHelper;

/** Job: from the home screen reach every section, drawer item and tile. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    /** The screen home started last is the given one, with the given extras, and it opens. */
    private static Intent opens(Activity home, Class<? extends Activity> screen, Object... extras) {
        // getNextStartedActivity hands back the oldest intent not yet read, which is why every tap
        // in the tests is matched by one call here, in the same order.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // extras is read as key/value pairs: even indexes are String keys and odd indexes are
        // expected values, so {"type", "Gif"} checks that the extra "type" equals "Gif"; an
        // odd-length array throws at extras[i + 1], and assertEquals uses equals, so an expected
        // 20 only matches an Integer extra.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getExtras().get((String) extras[i]));
        }
        // Building and setting up the target with the very intent that was sent proves it can
        // start from it; an exception anywhere in its lifecycle fails the test here.
        Robolectric.buildActivity(screen, intent).setup();
        Flow.idle();
        return intent;
    }

    /**
     * Clicks a section button and, when a label is given, checks that it took the selected colour;
     * the scanner section passes null and so skips the colour check.
     */
    private static void tapSection(NavigationDrawerActivity home, View button, TextView tab) {
        button.performClick();
        Flow.idle();
        if (tab != null) {
            assertEquals(home.getResources().getColor(R.color.text_selecte), tab.getCurrentTextColor());
        }
    }

    @Test
    public void everySectionDrawerItemAndTileReachesItsScreen() throws Exception {
        Flow.appFolder();
        NavigationDrawerActivity home = Flow.home();
        // The index is the row position in the drawer list; null marks rows that start no activity
        // checked by class: row 2, whose alert dialog is the latest one asserted after the loop,
        // and rows 5 and 6.
        Class<?>[] drawer = {MyFilesActivity.class, SecureGalleryActivity.class, null, PrivacyActivity.class,
                VersionActivity.class, null, null, FeedbackActivity.class, MoreAppActivity.class};
        for (int i = 0; i < drawer.length; i++) {
            // Rows 5 and 6 are left for after the loop because their intents are checked by data
            // string and wrapped intent rather than by a target class.
            if (i == 5 || i == 6) {
                continue; // Rate Us and Share App, below
            }
            Flow.tapRow(home.recyclerListNavigationDrawer, i);
            if (drawer[i] != null) {
                opens(home, (Class<? extends Activity>) drawer[i]);
            }
        }
        assertEquals("About Us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Flow.tapRow(home.recyclerListNavigationDrawer, 5);
        // The rate row is matched only by its data string, which is built from the running package
        // name.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        Flow.tapRow(home.recyclerListNavigationDrawer, 6);
        // The share row starts a chooser, so the send intent itself is read from its EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // Converter tiles 0 to 6 all open the file picker and differ only by the position they
        // leave in ConverterState.converterType, so tapping tile 3 must leave 3 there.
        for (int i = 0; i < 7; i++) {
            Flow.tapRow(home.findViewById(R.id.recyclerView), i);
            opens(home, FilePickUpActivity.class);
            assertEquals(i, ConverterState.converterType);
        }
        Flow.tapRow(home.findViewById(R.id.recyclerView), 7);
        opens(home, FileOCRPicActivity.class);

        // R.id.recyclerView is looked up again after every section switch, so it finds whichever
        // list the current section shows, here the compress list.
        tapSection(home, home.llCompress, home.txtCompress);
        for (String type : new String[] {"Gif", "Video", "Image"}) {
            // Maps each type name to its row, Gif 0, Video 1, Image 2; the same name must come
            // back as the "type" extra.
            Flow.tapRow(home.findViewById(R.id.recyclerView), type.equals("Gif") ? 0 : type.equals("Video") ? 1 : 2);
            opens(home, CompressActivity.class, "type", type);
        }
        tapSection(home, home.llScanner, null);
        opens(home, ScanOutputActivity.class);

        tapSection(home, home.llPdfConverter, home.txtPdfCon);
        // The PDF section's fragment sits in contentFrame, and its four lists are taken straight
        // from its fields.
        PdfConverterFragment pdf = (PdfConverterFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Each row holds a list, a position, the expected activity and then optional key/value
        // extras handed on to opens; RoatatePagesActivity is reached from three tiles that differ
        // only in bundle_data (absent, 20 or 23).
        Object[][] tiles = {
                {pdf.recyclerViewPDFCreator, 0, QrBarCodeActivity.class}, {pdf.recyclerViewPDFCreator, 1, ExtractTextPdfActivity.class},
                {pdf.recyclerViewPDFCreator, 2, ImageToPdfActivity.class}, {pdf.recyclerViewCreateNewPDF, 0, TextToPdfActivity.class},
                {pdf.recyclerViewCreateNewPDF, 1, ExcelToPdfActivity.class}, {pdf.recyclerViewModifyPDF, 0, RoatatePagesActivity.class},
                {pdf.recyclerViewModifyPDF, 1, SplitePdfActivity.class}, {pdf.recyclerViewModifyPDF, 2, InvertPdfActivity.class},
                {pdf.recyclerViewMoreOption, 0, RemovePagesPdfActivity.class},
                {pdf.recyclerViewMoreOption, 1, ReOrderActivity.class, "bundle_data", "Reorder pages"},
                {pdf.recyclerViewMoreOption, 2, PdfToImageActivity.class, "bundle_data", "pdf_to_images"},
                {pdf.recyclerViewMoreOption, 3, RoatatePagesActivity.class, "bundle_data", 20},
                {pdf.recyclerViewMoreOption, 4, RoatatePagesActivity.class, "bundle_data", 23},
                {pdf.recyclerViewMoreOption, 5, AddImageToPdfActivity.class, "bundle_data", "add_images"}};
        for (Object[] tile : tiles) {
            Flow.tapRow((androidx.recyclerview.widget.RecyclerView) tile[0], (Integer) tile[1]);
            // For a three-element row copyOfRange gives an empty array, so no extras are checked
            // for it.
            Object[] extras = java.util.Arrays.copyOfRange(tile, 3, tile.length);
            opens(home, (Class<? extends Activity>) tile[2], extras);
        }

        tapSection(home, home.llSecurity, home.txtSecurity);
        // The pattern and gesture tiles are found through home because the security section's
        // views are part of its tree.
        home.findViewById(R.id.llPattern).performClick();
        opens(home, PatterLockScreenActivity.class);
        home.findViewById(R.id.llGestureLock).performClick();
        opens(home, GestureLockActivity.class);
        tapSection(home, home.llConverter, home.txtConverter);
        assertEquals("Converter", home.txtScreenTitle.getText().toString());
    }

    @Test
    public void thePinTileOpensTheScreenOfTheLockAlreadySet() {
        // With no passwords stored the PIN tile opens PinLockScreenActivity; with a pattern and a
        // three-digit PIN stored it opens SetPatterLockActivity; once the PIN has four digits it
        // opens SetPinLockScreenActivity.
        NavigationDrawerActivity home = Flow.home();
        tapSection(home, home.llSecurity, home.txtSecurity);
        View pin = home.findViewById(R.id.llPinLock);
        pin.performClick();
        // The default of true means a missing "change" extra fails this check, so the intent must
        // carry false explicitly.
        assertEquals(false, opens(home, PinLockScreenActivity.class).getBooleanExtra("change", true));
        PreferenceHelper.putString(home, "pattern_password", "0125");
        PreferenceHelper.putString(home, "pin_password", "123");
        pin.performClick();
        opens(home, SetPatterLockActivity.class);
        PreferenceHelper.putString(home, "pin_password", "1234");
        pin.performClick();
        opens(home, SetPinLockScreenActivity.class);
    }

    @Test
    public void backClosesTheDrawerThenWarnsOnceThenLeaves() {
        NavigationDrawerActivity home = Flow.home();
        // Opening without animation makes the drawer open at once, so the next back press finds it
        // open.
        home.drawerLayout.openDrawer(Gravity.LEFT, false);
        home.onBackPressed(); // the open drawer takes it
        // No toast yet shows the first press only closed the drawer and did not start the exit
        // warning.
        assertNull(ShadowToast.getTextOfLatestToast());
        home.drawerLayout.closeDrawer(Gravity.LEFT, false);
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press after the warning finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
