/*
 * This test hides media in the vault opened from the lock screen, then restores one item and
 * deletes one. Files are placed through the media store as a device app would. DeviceMediaStore
 * wraps Robolectric's provider so that a delete matching no row returns 0 instead of throwing.
 * Helpers follow each started activity, lay out lists so rows exist to tap, and answer confirm
 * dialogs. Static state (debounce, ViewModeHolder.selectionMode) is reset before each test because
 * it outlives a single test.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.AudioChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.AudioListActivity;
import com.ralmedex.converter.compress.activities.setlock.ImageChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.ImageLIstActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import butterknife.internal.Debounce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ViewModeHolder;

/** Job: hide two photos and a song in the vault from the app-lock screen, then restore one and delete one. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    /** The media store as a device keeps it: Robolectric's fake refuses a delete that matches no row, a device deletes none. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Looked up when the wrapper is built, before setupContentProvider registers it under the
         * same authority. It therefore holds the previous provider, and the forwarding calls below
         * never loop back into this class.
         */
        final ContentProvider fake = ShadowContentResolver.getProvider(MediaStore.Files.getContentUri("external"));

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return fake.query(u, p, s, a, o); }
        @Override public String getType(Uri u) { return fake.getType(u); }
        @Override public Uri insert(Uri u, ContentValues v) { return fake.insert(u, v); }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return fake.update(u, v, s, a); }
        @Override public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException { return fake.openFile(u, m); }

        @Override
        public int delete(Uri u, String s, String[] a) {
            try {
                return fake.delete(u, s, a);
            } catch (SecurityException noRow) {
                return 0;
            }
        }
    }

    @Before
    public void deviceMediaStore() {
        Debounce.reset();
        // selectionMode is a static flag. A test that ends in edit mode would otherwise start the
        // next one already selecting.
        ViewModeHolder.selectionMode = false;
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A file saved through the media store, as a camera or music app would. */
    private static File place(String dir, String name) throws Exception {
        // Inserts a row with a display name and a relative path, writes the name's bytes as
        // content, and queries DATA for the file path the store chose. That file is what the
        // assertions check for existence.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // RELATIVE_PATH is given with a trailing slash, as in "Pictures/".
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir + "/");
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(name.getBytes());
        }
        try (Cursor row = resolver.query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            return new File(row.getString(0));
        }
    }

    /**
     * Asserts the next started activity is of the expected type, then builds it from that intent.
     * It then runs 10 rounds of 50 ms real sleep plus 100 ms of looper time, about 0.5 s real and
     * 1 s simulated, so lists loaded in the background are filled. If nothing was started, next is
     * null and the helper throws.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static void tap(RecyclerView list, int position) {
        // A RecyclerView makes no view holders until it is measured and laid out. The 480×1600 box
        // gives it room for the rows tapped here, so findViewHolderForAdapterPosition does not
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A tap, then the main looper runs (ButterKnife takes one click a frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(int button) {
        // Clicks a button in the latest dialog and drains the looper. android.R.id.button1 is the
        // positive button and button2 the negative one.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a lock-screen button (photo or audio) and returns the LockMediaActivity it opens.
     */
    private static LockMediaActivity vault(LockScreenActivity lockScreen, int button) throws InterruptedException {
        lockScreen.findViewById(button).performClick();
        return follow(lockScreen, LockMediaActivity.class);
    }

    @Test
    public void twoPhotosAndASongAreHiddenThenOnePhotoIsRestoredAndTheSongDeleted() throws Exception {
        File photo1 = place(Environment.DIRECTORY_PICTURES, "one.jpg");
        File photo2 = place(Environment.DIRECTORY_PICTURES, "two.jpg");
        File song = place(Environment.DIRECTORY_MUSIC, "song.mp3");
        LockScreenActivity lockScreen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();

        LockMediaActivity photos = vault(lockScreen, R.id.btnPhoto);
        click(photos.findViewById(R.id.imgAdd));
        ImageLIstActivity folders = follow(photos, ImageLIstActivity.class);
        // The photos are only in Pictures, so folder 0 is that folder, with both photos at rows 0
        // and 1.
        tap(folders.imgFolderRecycler, 0);
        ImageChildListActivity picked = follow(folders, ImageChildListActivity.class);
        tap(picked.recyclerView, 0);
        tap(picked.recyclerView, 1);
        click(picked.imgLock);
        // Negative first: cancelling must leave both originals in place.
        answer(android.R.id.button2);
        assertTrue("cancel leaves the photos", photo1.exists() && photo2.exists());
        click(picked.imgLock);
        // Positive hides both, and the originals no longer exist at their media paths.
        answer(android.R.id.button1);
        assertFalse(photo1.exists() || photo2.exists());

        LockMediaActivity songs = vault(lockScreen, R.id.btnAudio);
        click(songs.findViewById(R.id.imgAdd));
        AudioListActivity audioFolders = follow(songs, AudioListActivity.class);
        tap(audioFolders.imgFolderRecycler, 0);
        AudioChildListActivity music = follow(audioFolders, AudioChildListActivity.class);
        tap(music.recyclerView, 0);
        click(music.imgLock);
        answer(android.R.id.button1);
        assertFalse(song.exists());

        photos = vault(lockScreen, R.id.btnPhoto);
        // The photo vault now lists the two hidden photos.
        assertEquals(2, photos.recyclerLockList.getAdapter().getItemCount());
        // Edit mode must be on before a row tap selects instead of opening; the second imgEdit
        // click turns it off again.
        click(photos.imgEdit);
        tap(photos.recyclerLockList, 0);
        click(photos.findViewById(R.id.imgUnHide));
        answer(android.R.id.button1);
        assertEquals(1, photos.recyclerLockList.getAdapter().getItemCount());
        click(photos.imgEdit);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // XOR: exactly one photo comes back to Pictures. The test does not fix which of the two
        // sits at row 0.
        assertTrue("restored to the pictures folder", new File(pictures, photo1.getName()).exists() ^ new File(pictures, photo2.getName()).exists());

        songs = vault(lockScreen, R.id.btnAudio);
        click(songs.imgEdit);
        tap(songs.recyclerLockList, 0);
        click(songs.findViewById(R.id.imgDelete));
        answer(android.R.id.button1);
        assertEquals(0, songs.recyclerLockList.getAdapter().getItemCount());
        // Deleting from the vault empties the list, and the original song file stays gone.
        assertFalse(song.exists());
    }

    @Test
    public void aPhotoNamedLikeOneHiddenBeforeIsHiddenBesideIt() throws Exception {
        File photo = place(Environment.DIRECTORY_PICTURES, "one.jpg");
        Application app = RuntimeEnvironment.getApplication();
        // The hidden copy is "." plus the file name, inside Android/data/<package>/.Photo under
        // external storage. Writing one there first makes a name clash with one.jpg.
        File vaultDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/.Photo");
        vaultDir.mkdirs();
        File earlier = new File(vaultDir, "." + photo.getName());
        Files.write(earlier.toPath(), "earlier".getBytes());
        LockScreenActivity lockScreen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();

        LockMediaActivity photos = vault(lockScreen, R.id.btnPhoto);
        click(photos.findViewById(R.id.imgAdd));
        ImageLIstActivity folders = follow(photos, ImageLIstActivity.class);
        tap(folders.imgFolderRecycler, 0);
        ImageChildListActivity picked = follow(folders, ImageChildListActivity.class);
        tap(picked.recyclerView, 0);
        click(picked.imgLock);
        answer(android.R.id.button1);
        assertFalse(photo.exists());

        photos = vault(lockScreen, R.id.btnPhoto);
        // Two items: the clash does not replace the earlier hidden file; the new photo is stored
        // next to it.
        assertEquals(2, photos.recyclerLockList.getAdapter().getItemCount());
        // The earlier file keeps its content "earlier", so it was not overwritten.
        assertEquals("earlier", new String(Files.readAllBytes(earlier.toPath())));
    }
}
