/*
 * Converts a generated PNG from the home screen into another image format and checks the decoded
 * result. convertPng creates a red bitmap of the requested size and stores it as media. It picks
 * it through the image tile (home row 2) with the target format, starts conversion and polls until
 * the label reads "100%". The tests then decode the file in the Convert folder and check its real
 * MIME type and size. The outputs are located from the stored file name kept in name, with its
 * extension swapped.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvertImageTest {

    private File appDir;
    /**
     * Holds the name Flow.addMedia actually stored, which may differ from the name asked for.
     * Every output path is derived from this name, so it must be set before a test looks for its
     * file.
     */
    private String name;

    /** Home -> Image tile -> the format: a PNG of that size (its stored name in name), converted until 100%. */
    private ConvertImageFileActivity convertPng(String fileName, int width, int height, String format) throws Exception {
        appDir = Flow.appFolder();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        name = Flow.addMedia("Pictures", fileName, png.toByteArray()).getName();

        FilePickUpOutputActivity output = Flow.pick(2, format, ImagePickUpActivity.class, MyChildPhotoActivity.class);
        output.findViewById(R.id.llStartConvert).performClick();
        ConvertImageFileActivity convert = Flow.next(output, ConvertImageFileActivity.class);
        // Polls rather than idling once, because the percentage reaches 100% only when the
        // conversion finishes.
        Flow.waitFor(() -> "100%".equals(convert.txtPercentage.getText().toString()));
        return convert;
    }

    @Test
    public void aPngFromHomeConvertsToJpgIntoTheConvertFolderAndIsPreviewed() throws Exception {
        ConvertImageFileActivity convert = convertPng("card.png", 120, 80, "jpg");
        // Advances the main looper's clock by two seconds so delayed work, including the preview,
        // can run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull(convert.getSupportFragmentManager().findFragmentByTag("dialog"));
        // Options receives outMimeType from the decoded file header, so the check sees the real
        // encoding and not just the ".jpg" extension.
        BitmapFactory.Options jpg = new BitmapFactory.Options();
        // For "card.png" the output is expected at Convert/card.jpg, with the same 120x80 size.
        Bitmap decoded = BitmapFactory.decodeFile(new File(appDir, "Convert/" + name.replace(".png", ".jpg")).getPath(), jpg);
        assertEquals("image/jpeg", jpg.outMimeType);
        assertEquals(120, decoded.getWidth());
        assertEquals(80, decoded.getHeight());
    }

    @Test
    public void aPngConvertsToAGifOfItsSize() throws Exception {
        convertPng("leaf.png", 90, 60, "gif");
        BitmapFactory.Options gif = new BitmapFactory.Options();
        // GIF output must keep the 90x60 size; this test does not wait for the preview.
        Bitmap decoded = BitmapFactory.decodeFile(new File(appDir, "Convert/" + name.replace(".png", ".gif")).getPath(), gif);
        assertEquals("image/gif", gif.outMimeType);
        assertEquals(90, decoded.getWidth());
        assertEquals(60, decoded.getHeight());
    }
}
