/*
 * Checks File Manager from the home drawer. The app folder lists its sub-folders, a folder lists
 * its files, and tapping a file opens it by type: an image in ImagePreviewActivity, a PDF or an
 * unknown type through a chooser that wraps a view intent, and a song in a player dialog. Files
 * are made in the app folder's Convert directory, and each screen is built from the intent the
 * previous one started, through Flow.next. A separate test denies one permission and expects a
 * toast and no folders.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job: the drawer's "File Manager" browses the app folder and opens its files. */
@RunWith(RobolectricTestRunner.class)
public class MyFilesActivityTest {

    /**
     * Every file gets the same 4x4 PNG bytes whatever its name, so how each one opens rests on its
     * extension alone.
     */
    private static File write(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aFolderListsItsFilesAndAnImageAPdfAndASongOpen() throws Exception {
        File convert = new File(Flow.appFolder(), "Convert");
        convert.mkdirs();
        File image = write(convert, "out.png");
        File pdf = write(convert, "out.pdf");
        File song = write(convert, "song.mp3");
        // Both shadows report a 7000 ms duration for the song's path, since no real audio is
        // decoded.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "7000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(7000, 0));
        NavigationDrawerActivity home = Flow.home();
        // Row 0 of the drawer list leads to File Manager.
        Flow.tapRow(home.recyclerListNavigationDrawer, 0);

        MyFilesActivity folders = Flow.next(home, MyFilesActivity.class);
        // Only Convert was made in the app folder, so exactly one folder row is expected.
        assertEquals(1, folders.recyclerView.getAdapter().getItemCount());
        Flow.tapRow(folders.recyclerView, 0);
        MyChildFilesActivity files = Flow.next(folders, MyChildFilesActivity.class);
        assertEquals("Convert", files.txtScreenTitle.getText().toString());
        assertEquals(3, files.recyclerView.getAdapter().getItemCount());

        // Rows are found by path with indexOf, so the test does not depend on the listing order.
        Flow.tapRow(files.recyclerView, files.filePaths.indexOf(image.getPath()));
        ImagePreviewActivity preview = Flow.next(files, ImagePreviewActivity.class);
        assertEquals("out.png", preview.txtScreenTitle.getText().toString());

        Flow.tapRow(files.recyclerView, files.filePaths.indexOf(pdf.getPath()));
        // The started intent is a chooser. The view intent inside it carries a content URI from
        // the app's provider, not a file path.
        Intent view = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("content://com.ralmedex.converter.provider/"));

        Flow.tapRow(files.recyclerView, files.filePaths.indexOf(song.getPath()));
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("song.mp3", ((TextView) player.findViewById(R.id.txtName)).getText().toString());
        // The seek bar counts whole seconds: 7000 ms gives a max of 7.
        assertEquals(7, ((SeekBar) player.findViewById(R.id.seekbar)).getMax());
        player.dismiss();
    }

    @Test
    public void withoutStorageAccessNothingIsListed() {
        MyFilesActivity folders = Robolectric.buildActivity(MyFilesActivity.class).setup().get();
        // Request code 100 with the second of three grants denied; one denial is enough for the
        // toast and an empty folderPaths.
        folders.onRequestPermissionsResult(100, new String[3], new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Denied!!", ShadowToast.getTextOfLatestToast());
        assertTrue(folders.folderPaths.isEmpty());
    }

    @Test
    public void aFileOfATypeWithoutAMimeTypeOpensInTheChooser() throws Exception {
        File convert = new File(Flow.appFolder(), "Convert");
        convert.mkdirs();
        // A file whose extension is .tcr must still open the chooser, with a view intent whose
        // data ends in the file name.
        File book = write(convert, "book.tcr");
        NavigationDrawerActivity home = Flow.home();
        Flow.tapRow(home.recyclerListNavigationDrawer, 0);
        MyFilesActivity folders = Flow.next(home, MyFilesActivity.class);
        Flow.tapRow(folders.recyclerView, 0);
        MyChildFilesActivity files = Flow.next(folders, MyChildFilesActivity.class);

        Flow.tapRow(files.recyclerView, files.filePaths.indexOf(book.getPath()));
        Intent chooser = shadowOf(files).getNextStartedActivity();
        assertNotNull(chooser);
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("book.tcr"));
    }
}
