/*
 * Drives the converter's file-choosing screens from start to finish under Robolectric. Each test
 * seeds media or files through Flow, reaches a screen by tapping rows or by building the activity
 * directly, and checks what the next screen receives or shows. The main path runs from the home
 * list to FilePickUpActivity, then through a folder picker with a search box, then a file list,
 * and ends in FilePickUpOutputActivity with the file path, target format and row position as
 * extras. Other tests cover the system picker's result path, the grid or list choice that a later
 * screen keeps, and the icons FileListAdapter puts on rows.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Debounce;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.DpSizedDrawable;
import unnamed.FileListAdapter;

/** Job: choose a file for a converter (target format, then a folder of the device, then a file). */
@RunWith(RobolectricTestRunner.class)
public class FilePickUpActivityTest {

    @Before
    public void clicksAreTaken() {
        // Debounce is reset through a static call, so its state is shared by all tests; resetting
        // it before each one keeps a test's clicks from being dropped.
        Debounce.reset();
    }

    /**
     * Opens the converter on the third home row (index 2). That index comes back as the "position"
     * extra, so a test that reaches the output screen through here expects 2.
     */
    private static FilePickUpActivity imageConverter() throws Exception {
        Flow.appFolder();
        NavigationDrawerActivity home = Flow.home();
        Flow.tapRow(home.findViewById(R.id.recyclerView), 2);
        return Flow.next(home, FilePickUpActivity.class);
    }

    @Test
    public void anImageFolderIsSearchedAndItsFileGoesOnWithTheTargetFormat() throws Exception {
        // Three pictures sit in two folders. The search should keep only Holiday, and with a png
        // target only beach.jpg should be offered there.
        File beach = Flow.addMedia("Pictures/Holiday", "beach.jpg", new byte[] {1});
        Flow.addMedia("Pictures/Holiday", "sea.png", new byte[] {2});
        Flow.addMedia("Pictures/Work", "slide.jpg", new byte[] {3});
        FilePickUpActivity picker = imageConverter();
        // Entry 3 is the choice that reaches the output screen as the "png" format extra.
        picker.spSelectFormat.setSelection(3);
        picker.findViewById(R.id.llSelectFile).performClick();

        ImagePickUpActivity folders = Flow.next(picker, ImagePickUpActivity.class);
        RecyclerView folderList = folders.imgFolderRecycler;
        Flow.waitFor(() -> folderList.getAdapter() != null);
        // Pictures/Holiday and Pictures/Work give two folder rows.
        assertEquals(2, folderList.getAdapter().getItemCount());
        // "holi" matches "Holiday" despite the capital. Setting the text alone must refilter the
        // list, with no submit step.
        folders.edtSearch.setText("holi");
        assertEquals(1, folderList.getAdapter().getItemCount());
        Flow.tapRow(folderList, 0);

        MyChildPhotoActivity files = Flow.next(folders, MyChildPhotoActivity.class);
        assertEquals("Holiday", files.txtScreenTitle.getText().toString());
        assertEquals(1, files.recyclerView.getAdapter().getItemCount()); // sea.png already is a PNG
        Flow.tapRow(files.recyclerView, 0);

        FilePickUpOutputActivity output = Flow.next(files, FilePickUpOutputActivity.class);
        // The chosen file arrives by its path, the target arrives under the key "Formate", and the
        // position is 2 from the home row.
        assertEquals(beach.getPath(), output.getIntent().getStringExtra("File"));
        assertEquals("png", output.getIntent().getStringExtra("Formate"));
        assertEquals(2, output.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void eachPickerOpensTheFolderItsSearchLeft() throws Exception {
        // Each row holds the home row index, target format, folder picker, file-list screen, media
        // root and file extension.
        Object[][] pickers = {{2, "jpg", ImagePickUpActivity.class, MyChildPhotoActivity.class, "Pictures", "png"},
                {1, "AVI", VideoPickUpActivity.class, MyChildPhotoActivity.class, "Movies", "mp4"},
                {0, "AIFF", AudioPickUpActivity.class, MyChildPhotoActivity.class, "Music", "wav"},
                {3, "TXT", DocumentPickUpActivity.class, MyChildDocumentActivity.class, "Documents", "html"}};
        for (Object[] kind : pickers) {
            Flow.addMedia(kind[4] + "/RoadTrip", "trip." + kind[5], new byte[] {1});
            Flow.addMedia(kind[4] + "/Podcasts", "show." + kind[5], new byte[] {2});
        }
        // The app folder is made after all media is seeded and before any picker opens.
        Flow.appFolder();
        for (Object[] kind : pickers) {
            // Each picker is reached with its own home row and format. Its views are found by ids
            // that all four screens share.
            Activity folders = Flow.picker((Integer) kind[0], (String) kind[1], (Class<? extends Activity>) kind[2]);
            RecyclerView list = folders.findViewById(R.id.imgFolderRecycler);
            // The test waits for both folders, not just an adapter, because the search below must
            // act on the full list.
            Flow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            ((EditText) folders.findViewById(R.id.edtSearch)).setText("pod");
            Flow.tapRow(list, 0);
            Activity files = Flow.next(folders, (Class<? extends Activity>) kind[3]);
            // The picker class labels a failure, so it shows which of the four kinds went wrong.
            assertEquals(kind[2].toString(), "Podcasts", ((TextView) files.findViewById(R.id.txtScreenTitle)).getText().toString());
        }
    }

    @Test
    public void picturesWithACapitalExtensionOrASpaceInTheirNameAreOffered() throws Exception {
        // An upper-case extension and a space in the name must both still be offered for a png
        // target.
        Flow.addMedia("DCIM/Camera", "IMG_0001.JPG", new byte[] {1});
        Flow.addMedia("DCIM/Camera", "beach day.jpg", new byte[] {2});
        Flow.appFolder();
        ImagePickUpActivity folders = Flow.picker(2, "png", ImagePickUpActivity.class);
        Flow.tapRow(folders.imgFolderRecycler, 0);
        MyChildPhotoActivity files = Flow.next(folders, MyChildPhotoActivity.class);
        assertEquals("Camera", files.txtScreenTitle.getText().toString());
        // Both files are listed in the one Camera folder.
        assertEquals(2, files.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void withoutATargetFormatNoPickerOpens() throws Exception {
        FilePickUpActivity picker = imageConverter();
        picker.findViewById(R.id.llSelectFile).performClick();
        // Runs posted work so the toast exists before it is read.
        Flow.idle();
        // With no spinner entry chosen, tapping the file row only shows a toast and starts
        // nothing.
        assertEquals("Please Select Target Format", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void aDeviceWithoutImagesShowsTheNoItemText() throws Exception {
        Flow.appFolder();
        // The activity is built straight from the extras the picker reads, skipping the converter
        // screen. No media is seeded, so the folder list comes up empty.
        Intent intent = new Intent().putExtra("target", "png").putExtra("type", "image");
        ImagePickUpActivity folders = Robolectric.buildActivity(ImagePickUpActivity.class, intent).setup().get();
        Flow.waitFor(() -> folders.imgFolderRecycler.getAdapter() != null);
        assertEquals(View.VISIBLE, folders.txtNoItem.getVisibility());
    }

    /** A file the system picker returns, as the media store has it. */
    private static Intent picked(String name) throws Exception {
        // The relative path places the entry in Download. One byte is written so the returned URI
        // opens with content.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(1);
        }
        // Only the data URI is set on the result intent.
        return new Intent().setData(uri);
    }

    @Test
    public void theSystemPickerPathChecksTheFileAgainstTheConverter() throws Exception {
        FilePickUpActivity picker = imageConverter();
        // Entry 1 makes jpg the target, as the format extra checked at the end shows.
        picker.spSelectFormat.setSelection(1);
        // A txt file on the ebook request code is refused as unsupported.
        picker.onActivityResult(picker.ebookRequestCode, Activity.RESULT_OK, picked("notes.txt"));
        assertEquals("Format not Supported.", ShadowToast.getTextOfLatestToast());
        // A jpg picked while jpg is already the target is refused with a different message.
        picker.onActivityResult(1, Activity.RESULT_OK, picked("photo.jpg"));
        assertEquals("Select other file!", ShadowToast.getTextOfLatestToast());
        // Neither refusal started a screen.
        assertNull(shadowOf(picker).getNextStartedActivity());

        // A docx on the document request code is accepted. It goes on to the output screen with
        // its path and the jpg target.
        picker.onActivityResult(picker.documentRequestCode, Activity.RESULT_OK, picked("report.docx"));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(FilePickUpOutputActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("File").endsWith(".docx"));
        assertEquals("jpg", next.getStringExtra("Formate"));
    }

    @Test
    public void theVideoPickerOpensAgainInTheListItWasSwitchedTo() throws Exception {
        // One video gives the picker a folder to lay out.
        Flow.addMedia("Movies/RoadTrip", "trip.mp4", new byte[] {1});
        Flow.appFolder();
        VideoPickUpActivity folders = Flow.picker(1, "AVI", VideoPickUpActivity.class);
        Flow.waitFor(() -> folders.imgFolderRecycler.getAdapter() != null);
        // The folder list starts as a grid.
        assertTrue(folders.imgFolderRecycler.getLayoutManager() instanceof GridLayoutManager);
        folders.imgGrid.performClick();
        assertFalse(folders.imgFolderRecycler.getLayoutManager() instanceof GridLayoutManager);

        // A fresh picker instance still shows the list, so the switch outlives the activity that
        // made it.
        VideoPickUpActivity again = Flow.picker(1, "AVI", VideoPickUpActivity.class);
        assertFalse(again.imgFolderRecycler.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void aFolderOfPicturesOpensAgainInTheListItWasSwitchedTo() throws Exception {
        Flow.addMedia("Pictures/Holiday", "beach.jpg", new byte[] {1});
        Flow.appFolder();
        ImagePickUpActivity folders = Flow.picker(2, "png", ImagePickUpActivity.class);
        Flow.tapRow(folders.imgFolderRecycler, 0);
        MyChildPhotoActivity files = Flow.next(folders, MyChildPhotoActivity.class);
        assertTrue(files.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        files.imgGrid.performClick();
        assertFalse(files.recyclerView.getLayoutManager() instanceof GridLayoutManager);

        // Tapping the same folder row again opens a new file list, which must keep the list
        // layout.
        Flow.tapRow(folders.imgFolderRecycler, 0);
        MyChildPhotoActivity again = Flow.next(folders, MyChildPhotoActivity.class);
        assertFalse(again.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void aFolderRowOfTheFileListShowsTheFolderIcon() {
        // The second constructor argument is passed as null. The app folder is added as the only
        // row.
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.add(Flow.appFolder());
        TextView name = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())).findViewById(R.id.text);
        // Constant states are compared because the row's drawable may be a separate instance
        // sharing the folder icon's state. Index 0 is the left compound drawable.
        assertSame(adapter.folderIcon.getConstantState(), name.getCompoundDrawables()[0].getConstantState());
    }

    @Test
    public void aFileRowShowsTheIconOfTheAppThatOpensIt() throws Exception {
        File pdf = new File(Flow.appFolder(), "notes.pdf");
        pdf.createNewFile();
        // Registers a viewer for application/pdf over the file scheme, so the package manager
        // finds an app for the file.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        pdfs.addDataScheme("file");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication(), null);
        // Turned on before the file is added, so the row looks for the app that views it.
        adapter.showAppIcons = true;
        adapter.add(pdf);
        TextView name = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())).findViewById(R.id.text);
        // Only the type of the left drawable is checked, not which app's icon it shows.
        assertTrue(name.getCompoundDrawables()[0] instanceof DpSizedDrawable);
    }
}
