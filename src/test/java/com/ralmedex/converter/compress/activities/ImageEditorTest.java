/*
 * Walks the Images To PDF path into the photo editor and checks that a drawn stroke is saved into
 * the picture. setUp grants storage, makes the app folder and writes a four-colour PNG.
 * openFromImagesToPdf picks that photo twice and opens the editor on the first copy. saveAndRead
 * saves the edit and decodes the result. The steps must run in this order, because each one
 * answers or builds from the activity the step before it started.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmedex.converter.compress.R;

import butterknife.internal.Debounce;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {
    /**
     * Written fresh by setUp before each test; its URI is given twice in the picker result, so the
     * editor gets a list of two paths.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        Debounce.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Creates the folder named by app_name under external storage before any screen opens.
        new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).mkdirs();
        // a photo of four coloured quarters: red and green above, blue and yellow below
        photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.rgb(200, 40, 40), Color.rgb(40, 180, 60), Color.rgb(30, 60, 220), Color.rgb(240, 220, 30)};
        // Quarter i sits at column i % 2 and row i / 2, each 40x30: for i = 3 the rect is (40, 30,
        // 80, 60), the yellow bottom right.
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i % 2 * 40, i / 2 * 30, i % 2 * 40 + 40, i / 2 * 30 + 30, paint);
        }
        // Saved losslessly as PNG, so the source colours are exactly the ones listed above.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A RecyclerView creates view holders only after a layout pass. Scrolling, then measuring and
     * laying out at exactly 1000x1000, makes the row at position exist; without that,
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void tap(RecyclerView list, int position) {
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.scrollToPosition(position);
        list.measure(size, size);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** PDF -> Images To PDF, two pictures, "Filters & Draw": the editor on the first. */
    private ImageEditor openFromImagesToPdf(ImageToPdfActivity images) {
        images.findViewById(R.id.addImages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(photo));
        // Second item with the same file, so the editor holds two paths and the test can later
        // check that the second one comes back unchanged.
        picked.addItem(new ClipData.Item(Uri.fromFile(photo)));
        Intent result = new Intent();
        result.setClipData(picked);
        // Answers the picker request that the click started with RESULT_OK and the clip data, as a
        // gallery would.
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        tap(images.mEnhancementOptionsRecycleView, 1);
        ShadowActivity.IntentForResult edit = shadowOf(images).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ImageEditor.class, edit.intent).setup().get();
    }

    private static Bitmap saveAndRead(ImageEditor editor) throws Exception {
        // ImageSaver draws the editor view in doInBackground; run that on the main thread, so the
        // drawing doesn't race the layout pass that the new source bitmap asks for
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.imgSave).performClick();
        String source = editor.imagePaths.get(0);
        // Polls up to 200 times 25 ms, about five seconds, until the first path changes to the
        // saved copy, idling the main looper so the save's result is delivered.
        for (int i = 0; i < 200 && editor.imagePaths.get(0).equals(source); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here, with a clear message, if saving never replaced the path, rather than later
        // on a null bitmap.
        assertNotEquals(source, editor.imagePaths.get(0));
        return BitmapFactory.decodeFile(editor.imagePaths.get(0));
    }

    @Test
    public void aRedStrokeDrawnFromImagesToPdfChangesThePixelsUnderIt() throws Exception {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.llPdfConverter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 of the PDF creator list starts Images To PDF, whose intent is picked up on
        // the next line.
        tap(home.findViewById(R.id.recyclerViewPDFCreator), 2);
        ImageToPdfActivity images = Robolectric.buildActivity(ImageToPdfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ImageEditor editor = openFromImagesToPdf(images);
        // Filter row 1 is the drawing tool; choosing it makes the brush colour strip visible.
        tap(editor.filterRecyclerView, 1);
        assertEquals(View.VISIBLE, editor.brushColorsView.getVisibility());
        // Brush colour 1 is the red that the pixel count at the end looks for.
        tap(editor.brushColorsView, 1);
        editor.doodleSeekBar.setProgress(12);
        shadowOf(Looper.getMainLooper()).idle();
        // The drawing surface is the last child of photoEditorView, laid over the picture.
        View canvas = editor.photoEditorView.getChildAt(editor.photoEditorView.getChildCount() - 1);
        // At 40% of the view's height the line runs through the upper half of the view.
        float y = canvas.getHeight() * 0.4f;
        long t = SystemClock.uptimeMillis();
        // One down, moves every 10 px from x = 10, then up near the right edge. For a 300 px wide
        // canvas that is moves at 10 to 290 and up at 295; event times rise with x, so each move
        // comes after the last.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 10; x < canvas.getWidth() - 5; x += 10) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, canvas.getWidth() - 5, y, 0));

        String source = editor.imagePaths.get(0);
        String other = editor.imagePaths.get(1);
        Bitmap saved = saveAndRead(editor);
        String edited = editor.imagePaths.get(0);
        // For a source /x/photo.png the saved copy looks like /x/photo_edited_….jpg, so it sits
        // beside the source and keeps its base name.
        assertTrue(edited.startsWith(source.substring(0, source.lastIndexOf('.')) + "_edited_") && edited.endsWith(".jpg"));
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // the strokes are cleared once saved, and back hands the list to Images To PDF
        assertTrue(editor.editorController.isCacheEmpty());
        editor.findViewById(R.id.imgBack).performClick();
        // Feeds the editor's result back to Images To PDF, which must swap in the edited first
        // path and keep the second.
        shadowOf(images).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(Arrays.asList(edited, other), ImageToPdfActivity.selectedImagePaths);
        // the stroke's red (holo_red_dark) is on the picture, which keeps its other colours
        int red = 0;
        int green = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y0 = 0; y0 < saved.getHeight(); y0++) {
                int pixel = saved.getPixel(x, y0);
                // Strong red with green and blue under 25. The photo's own red quarter (200, 40,
                // 40) fails the green test, so only the stroke is counted.
                red += Color.red(pixel) > 180 && Color.green(pixel) < 25 && Color.blue(pixel) < 25 ? 1 : 0;
                // Counts pixels within a summed distance of 20 from the green quarter's (40, 180,
                // 60), leaving room for JPEG's small colour shifts.
                green += Math.abs(Color.red(pixel) - 40) + Math.abs(Color.green(pixel) - 180) + Math.abs(Color.blue(pixel) - 60) < 20 ? 1 : 0;
            }
        }
        // The counts are in the messages, so a failure shows how far off they were.
        assertTrue("red " + red, red > 500);
        assertTrue("green " + green, green > 100);
    }
}
