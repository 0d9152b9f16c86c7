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

    @Test
    public void aPngFromHomeConvertsToJpgIntoTheConvertFolderAndIsPreviewed() throws Exception {
        File appDir = Flow.appFolder();
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String name = Flow.addMedia("Pictures", "card.png", png.toByteArray()).getName();

        FilePickUpOutputActivity output = Flow.pick(2, "jpg", ImagePickUpActivity.class, MyChildPhotoActivity.class);
        output.findViewById(R.id.llStartConvert).performClick();
        ConvertImageFileActivity convert = Flow.next(output, ConvertImageFileActivity.class);
        Flow.waitFor(() -> "100%".equals(convert.txtPercentage.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull(convert.getSupportFragmentManager().findFragmentByTag("dialog"));
        File result = new File(appDir, "Convert/" + name.replace(".png", ".jpg"));
        BitmapFactory.Options jpg = new BitmapFactory.Options();
        Bitmap decoded = BitmapFactory.decodeFile(result.getPath(), jpg);
        assertEquals("image/jpeg", jpg.outMimeType);
        assertEquals(120, decoded.getWidth());
        assertEquals(80, decoded.getHeight());
    }

    @Test
    public void aPngConvertsToAGifOfItsSize() throws Exception {
        File appDir = Flow.appFolder();
        Bitmap picture = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String name = Flow.addMedia("Pictures", "leaf.png", png.toByteArray()).getName();

        FilePickUpOutputActivity output = Flow.pick(2, "gif", ImagePickUpActivity.class, MyChildPhotoActivity.class);
        output.findViewById(R.id.llStartConvert).performClick();
        ConvertImageFileActivity convert = Flow.next(output, ConvertImageFileActivity.class);
        Flow.waitFor(() -> "100%".equals(convert.txtPercentage.getText().toString()));

        BitmapFactory.Options gif = new BitmapFactory.Options();
        Bitmap decoded = BitmapFactory.decodeFile(new File(appDir, "Convert/" + name.replace(".png", ".gif")).getPath(), gif);
        assertEquals("image/gif", gif.outMimeType);
        assertEquals(90, decoded.getWidth());
        assertEquals(60, decoded.getHeight());
    }
}
