/*
 * Checks that saving on the compress screen turns a picked image into a JPEG in the app folder's
 * Compress subfolder and then opens a preview. The test writes a solid blue 64x48 PNG to external
 * storage and starts CompressFileActivity directly with the "type" and "path" extras. It then taps
 * save and drains the main looper. It expects exactly one output, whose name ends in "_photo.png"
 * even though its bytes are JPEG. Those bytes must equal the source decoded and compressed at
 * quality 10, so the activity's encoding has to match Bitmap.compress byte for byte.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressFileActivityTest {

    @Test
    public void anImageIsReEncodedAsJpegIntoTheCompressFolderAndPreviewed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File appDir = Flow.appFolder();
        // The source sits at the storage root rather than in the app folder, so the only file that
        // can appear under Compress is the output.
        File source = new File(Environment.getExternalStorageDirectory(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(app, CompressFileActivity.class).putExtra("type", "Image").putExtra("path", source.getPath());
        CompressFileActivity activity = Robolectric.buildActivity(CompressFileActivity.class, intent).setup().get();
        activity.findViewById(R.id.imgSave).performClick();
        // Runs the work the click left queued on the main thread; without this the Compress folder
        // may still be empty when it is listed.
        shadowOf(Looper.getMainLooper()).idle();

        File[] outputs = new File(appDir, "Compress").listFiles();
        assertNotNull(outputs);
        // Exactly one entry: anything left in Compress besides this run's output fails the count.
        assertEquals(1, outputs.length);
        assertTrue(outputs[0].getName().endsWith("_photo.png"));
        // the bar is untouched: quality 10, the value its label shows
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The expected bytes come from re-encoding the decoded PNG the same way the activity
        // should. Any other quality or format gives a different array and fails the comparison.
        BitmapFactory.decodeFile(source.getPath()).compress(Bitmap.CompressFormat.JPEG, 10, jpeg);
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(outputs[0].toPath()));
        // The preview is found only through the fragment tag "dialog".
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
