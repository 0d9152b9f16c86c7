/*
 * Robolectric helpers that drive the app's screens in the order a user would. appFolder prepares
 * storage and permissions, and home builds the start screen. picker and pick chain taps through
 * next to reach later screens. tapRow, idle and waitFor run the main looper so that posted and
 * background work lands before a check. Each step returns the activity it built, which the
 * following step needs, so calls go in screen order.
 */
package com.ralmedex.converter.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Debounce;

import com.ralmedex.converter.compress.activities.FilePickUpActivity;
import com.ralmedex.converter.compress.activities.FilePickUpOutputActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.fragments.ConverterFragment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Follows a job through the app's screens as a user would, for the Robolectric tests. */
public final class Flow {
    private Flow() {
    }

    /**
     * Grants the permissions the splash asks for and returns the app folder, made as the splash makes it.
     * FileProvider keeps the roots it resolved in a static cache, which would still point at an
     * earlier test's storage folder: it is emptied. ButterKnife's click debounce is re-armed.
     */
    public static File appFolder() {
        // Reset comes first, so a test's clicks count even if an earlier test left the debounce
        // off.
        Debounce.reset();
        try {
            // sCache is static, so get(null) reads it. A missing field fails the test through
            // AssertionError instead of leaving stale roots behind.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow records these grants at once, with no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        dir.mkdirs();
        return dir;
    }

    /** Saves a file through the media store, as an app or the device's scanner adds it; returns where it lies. */
    public static File addMedia(String folder, String name, byte[] content) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // The slash is appended so the value names a folder; for example, "Download" becomes
        // "Download/".
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        // Both resources close when the try ends. The content is written first, and the DATA
        // column then gives the file path the media store chose for the new entry.
        try (OutputStream out = resolver.openOutputStream(uri); Cursor c = resolver.query(uri, null, null, null, null)) {
            out.write(content);
            c.moveToFirst();
            return new File(c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        }
    }

    /** Home -> converter tile (0-based) -> target format -> picker (folder, file) -> FilePickUpOutputActivity. */
    public static FilePickUpOutputActivity pick(int tile, String format, Class<? extends Activity> picker, Class<? extends Activity> folder) {
        // Row 0 is tapped in both lists, so the first folder and its first file are always the
        // ones chosen.
        Activity folders = picker(tile, format, picker);
        tapRow(folders.findViewById(R.id.imgFolderRecycler), 0);
        Activity files = next(folders, folder);
        tapRow(files.findViewById(R.id.recyclerView), 0);
        return next(files, FilePickUpOutputActivity.class);
    }

    /** Home -> converter tile (0-based) -> target format -> Select File: the folder picker it opens. */
    public static <T extends Activity> T picker(int tile, String format, Class<T> picker) {
        NavigationDrawerActivity home = home();
        ConverterFragment converters = (ConverterFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        tapRow(converters.recyclerView, tile);
        FilePickUpActivity formats = next(home, FilePickUpActivity.class);
        Spinner spinner = formats.spSelectFormat;
        // Every item equal to format is selected in turn, so the last match wins. If none matches,
        // the spinner keeps its current item and the job runs with that format.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(format)) spinner.setSelection(i);
        }
        formats.findViewById(R.id.llSelectFile).performClick();
        return next(formats, picker);
    }

    public static NavigationDrawerActivity home() {
        // setup drives the activity to the resumed state, and idle then runs what that posted to
        // the main looper.
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        idle();
        return home;
    }

    /** The screen the given one started last, built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The first idle lets a start that a click posted reach the shadow before the shadow is
        // read.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call for the
        // same start returns null.
        assertNotNull(from.getClass().getSimpleName() + " opens " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the intent hands its extras to the new screen, as a real start would.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps row `position` of a list once the list has it. */
    public static void tapRow(RecyclerView list, int position) {
        // Lists may be filled by background work, so the tap waits until the row at position
        // exists; for example, position 2 needs at least 3 items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // An exact 1080 by 1920 measure and layout makes the list create and bind row views.
        // Without it, findViewHolderForAdapterPosition has no holder to return, so the tapped row
        // must fit within that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A cellRoot that has its own click listener takes the tap; otherwise the whole row does.
        View cell = row.findViewById(R.id.cellRoot);
        (cell != null && cell.hasOnClickListeners() ? cell : row).performClick();
        idle();
    }

    public static void idle() {
        // Runs the tasks on the main looper that are due now, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts back to it), 20 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once. At most 400 rounds of 50 ms pass before the final check.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
