/*
 * These Robolectric tests open the secure gallery from row 1 of the home drawer and check its
 * history tab and its photo tab. The history tab is fed by the output helper, which creates empty
 * files under the app folder and sets their modified times so the newest-first order can be
 * asserted. The photo tab is fed by media that Flow.addMedia places on the device. Each test then
 * walks fragment to activity to preview dialog, reading the UI's public fields and the static
 * HistoryFileFragment.historyPaths. pullDown fires the swipe-refresh listener straight from the
 * layout's private field.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;
import com.ralmedex.converter.compress.fragments.HistoryFileFragment;
import com.ralmedex.converter.compress.fragments.PhotosFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job: the secure gallery (drawer "Secure Gallery") lists the app's outputs and the device's media by type. */
@RunWith(RobolectricTestRunner.class)
public class SecureGalleryActivityTest {

    /**
     * Creates an empty output file at the relative path under app and returns it. Parent folders
     * such as "Convert" are created first. The modified time is supplied by the caller so that
     * history order depends only on it, not on the order the files were written.
     */
    private static File output(File app, String path, long modified) throws Exception {
        File file = new File(app, path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        file.setLastModified(modified);
        return file;
    }

    /** The user pulls the list down: its refresh listener runs, as when the spinner is let go. */
    private static void pullDown(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        // The listener runs first and Flow.idle second, so the caller's assertions only come after
        // the refresh has been given its turn.
        Flow.idle();
    }

    /**
     * Two outputs are made 1_000_000_000 ms apart, and one device image sits outside the app
     * folder. The history must list only the two outputs, newest first.
     */
    @Test
    public void historyListsOutputsNewestFirstAndThePhotoTabPreviewsADeviceImage() throws Exception {
        File app = Flow.appFolder();
        File older = output(app, "Convert/song.mp3", 1_000_000_000L);
        File newer = output(app, "Compress/photo.jpg", 2_000_000_000L);
        // This image is under Pictures/Holiday, not the app folder. It must therefore be absent
        // from the history count and appear only on the photo tab, as the single folder "Holiday".
        File holiday = Flow.addMedia("Pictures/Holiday", "beach.png", new byte[] {1});
        NavigationDrawerActivity home = Flow.home();
        Flow.tapRow(home.recyclerListNavigationDrawer, 1);
        SecureGalleryActivity gallery = Flow.next(home, SecureGalleryActivity.class);

        HistoryFileFragment history = (HistoryFileFragment) gallery.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Two rows, not three: the device image is not an output.
        assertEquals(2, history.imgFolderRecycler.getAdapter().getItemCount());
        // photo.jpg has the later time (2_000_000_000 against 1_000_000_000), so it is index 0 and
        // song.mp3 is index 1.
        assertEquals(newer.getPath(), HistoryFileFragment.historyPaths.get(0));
        assertEquals(older.getPath(), HistoryFileFragment.historyPaths.get(1));
        // Only song.mp3 contains "song", so the filtered list drops from 2 rows to 1.
        history.edtSearch.setText("song");
        assertEquals(1, history.imgFolderRecycler.getAdapter().getItemCount());

        // Row 1 of the gallery's own list replaces the history fragment in contentFrame with
        // PhotosFragment.
        Flow.tapRow(gallery.recyclerView, 1);
        PhotosFragment photos = (PhotosFragment) gallery.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        RecyclerView folders = photos.imgFolderRecycler;
        // The folder list can be empty or have no adapter right after the switch, so the test
        // waits for exactly one folder rather than asserting at once.
        Flow.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 1);
        Flow.tapRow(folders, 0);
        MyChildPhotoActivity files = Flow.next(gallery, MyChildPhotoActivity.class);
        // The child screen's title is the folder's last name, "Holiday", not the whole relative
        // path.
        assertEquals("Holiday", files.txtScreenTitle.getText().toString());
        Flow.tapRow(files.recyclerView, 0);
        PreviewDialog preview = (PreviewDialog) files.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(holiday.getPath(), preview.path);
        // The preview dialog carries the tapped file's path and shows it in its web view.
        assertTrue(preview.webView.isShown());
    }

    /**
     * The history is not rebuilt when a file appears later. It stays at 1 row until the list is
     * pulled down.
     */
    @Test
    public void pullingTheHistoryDownListsAnOutputMadeSinceItOpened() throws Exception {
        File app = Flow.appFolder();
        output(app, "Convert/song.mp3", 1_000_000_000L);
        NavigationDrawerActivity home = Flow.home();
        Flow.tapRow(home.recyclerListNavigationDrawer, 1);
        SecureGalleryActivity gallery = Flow.next(home, SecureGalleryActivity.class);
        HistoryFileFragment history = (HistoryFileFragment) gallery.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertEquals(1, history.imgFolderRecycler.getAdapter().getItemCount());

        // The new output is created after the fragment has listed its contents, and it has the
        // later time.
        File newer = output(app, "Compress/photo.jpg", 2_000_000_000L);
        pullDown(history.swipRefresh);
        // After the refresh both outputs are listed, and the new one sorts first by its later
        // time.
        assertEquals(2, history.imgFolderRecycler.getAdapter().getItemCount());
        assertEquals(newer.getPath(), HistoryFileFragment.historyPaths.get(0));
    }

    /**
     * Pictures holds cat.png directly, and its subfolder Screenshots holds screen.png. Each shows
     * as its own folder, so two are expected.
     */
    @Test
    public void aPhotoFolderShowsOnlyItsOwnPhotosNotThoseOfItsSubfolder() throws Exception {
        Flow.appFolder();
        File own = Flow.addMedia("Pictures", "cat.png", new byte[] {1});
        Flow.addMedia("Pictures/Screenshots", "screen.png", new byte[] {2});
        NavigationDrawerActivity home = Flow.home();
        Flow.tapRow(home.recyclerListNavigationDrawer, 1);
        SecureGalleryActivity gallery = Flow.next(home, SecureGalleryActivity.class);
        Flow.tapRow(gallery.recyclerView, 1);
        PhotosFragment photos = (PhotosFragment) gallery.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        RecyclerView folders = photos.imgFolderRecycler;
        // The test waits for both folders, Pictures and Pictures/Screenshots, before it filters.
        Flow.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 2);
        // The query is lower case while the folder is "Pictures". The tap on row 0 that follows
        // must land on Pictures, not Screenshots.
        photos.edtSearch.setText("pictures");
        Flow.tapRow(folders, 0);
        MyChildPhotoActivity files = Flow.next(gallery, MyChildPhotoActivity.class);
        assertEquals("Pictures", files.txtScreenTitle.getText().toString());
        // One file only: screen.png belongs to the subfolder and must not be counted in Pictures.
        assertEquals(1, files.recyclerView.getAdapter().getItemCount());
        Flow.tapRow(files.recyclerView, 0);
        PreviewDialog preview = (PreviewDialog) files.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(own.getPath(), preview.path);
    }
}
