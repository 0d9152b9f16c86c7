/*
 * Exercises Images To PDF: picking pictures, reordering them in the preview, turning one in Crop
 * and Rotate, creating the PDF, and refusing to go on with no pictures. Each picture is a green
 * PNG of height 20 whose width marks which one it is, so reading each page's image size back with
 * iText shows order and rotation. Every step answers, with receiveResult, the intent the previous
 * screen started, and PDF creation is awaited by polling pdfFile while idling the main looper.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStream;
import com.ralmedex.converter.compress.R;

import butterknife.internal.Debounce;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToPdfActivityTest {
    /**
     * Set in setUp; the empty-state test uses it to build the PDFfiles path that must not exist.
     */
    private Application app;

    @Before
    public void setUp() {
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).mkdirs();
    }

    /**
     * The width is the marker. With the height fixed at 20, a 30 px picture reads back as 30 wide,
     * or as 20x30 once turned.
     */
    private static Uri png(String name, int width) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Lays the list out at 1000x1000 after scrolling, so the holder for position exists before the
     * click.
     */
    private static void tap(RecyclerView list, int position) {
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.scrollToPosition(position);
        list.measure(size, size);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Depth-first search for the first ListView under view, used to reach the sort dialog's choice
     * list; returns null if there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void threePicturesFromHomeBecomeAThreePagePdfInTheOrderSet() throws Exception {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.llPdfConverter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.findViewById(R.id.recyclerViewPDFCreator), 2);
        ImageToPdfActivity activity = Robolectric.buildActivity(ImageToPdfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.addImages).performClick();
        // Picked out of name order: b is 40, a is 30 and c is 50 wide. Sorted A to Z they give
        // widths 30, 40, 50, the order the PDF pages must have.
        ClipData picked = ClipData.newRawUri("", png("b_beach.png", 40));
        picked.addItem(new ClipData.Item(png("a_tree.png", 30)));
        picked.addItem(new ClipData.Item(png("c_sky.png", 50)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // The count text is updated from the result, before any preview or sort.
        assertEquals("3 images selected", activity.mNoOfImages.getText().toString());

        // the preview sorts them by their names, A to Z, and back hands the order over
        tap(activity.mEnhancementOptionsRecycleView, 2);
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview.intent).setup().get();
        // Item 1 in the preview opens a dialog of sort choices, and position 0 is the one chosen
        // here.
        tap(previewActivity.mRecyclerView, 1);
        ListView choices = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 0, 0);
        // Back sets the result intent carrying the new order, which is then passed to Images To
        // PDF.
        previewActivity.onBackPressed();
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(previewActivity).getResultIntent());

        activity.mCreatePdf.performClick();
        // Up to 100 polls of 50 ms, about five seconds, for the PDF to be written; pdfFile stays
        // null until then.
        for (int i = 0; i < 100 && activity.pdfFile == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PdfReader reader = new PdfReader(activity.pdfFile.getPath());
        assertEquals(3, reader.getNumberOfPages());
        int[] widths = new int[3];
        for (int page = 1; page <= 3; page++) {
            // Takes the first XObject under each page's resources, the page's image, and reads its
            // pixel width, for pages 1 to 3 in order.
            PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            PdfStream image = (PdfStream) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
            widths[page - 1] = image.getAsNumber(PdfName.WIDTH).intValue();
        }
        assertEquals("[30, 40, 50]", java.util.Arrays.toString(widths));
        assertEquals(View.VISIBLE, activity.mOpenPdf.getVisibility());
    }

    @Test
    public void aPictureTurnedInCropAndRotateIsTurnedInThePdf() throws Exception {
        ImageToPdfActivity activity = Robolectric.buildActivity(ImageToPdfActivity.class).setup().get();
        ClipData picked = ClipData.newRawUri("", png("a.png", 30));
        picked.addItem(new ClipData.Item(png("b.png", 40)));
        Intent result = new Intent();
        result.setClipData(picked);
        activity.findViewById(R.id.addImages).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);

        // Option 0 opens Crop and Rotate on the first picture.
        tap(activity.mEnhancementOptionsRecycleView, 0);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropActivity = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Waits up to about two seconds for the crop view to get its drawable before rotating.
        for (int i = 0; i < 100 && cropActivity.mCropImageView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One turn, then imgRight, after which the activity must finish with a result; the loop
        // below waits for that.
        cropActivity.findViewById(R.id.rotateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cropActivity.findViewById(R.id.imgRight).performClick();
        for (int i = 0; i < 100 && !cropActivity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Forwards whatever code and data the crop screen set, as the framework would.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropActivity).getResultCode(), shadowOf(cropActivity).getResultIntent());

        activity.mCreatePdf.performClick();
        for (int i = 0; i < 100 && activity.pdfFile == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PdfReader reader = new PdfReader(activity.pdfFile.getPath());
        String[] sizes = new String[2];
        for (int page = 1; page <= 2; page++) {
            PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            PdfStream image = (PdfStream) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
            sizes[page - 1] = image.getAsNumber(PdfName.WIDTH) + "x" + image.getAsNumber(PdfName.HEIGHT);
        }
        // Only the first picture, 30x20, went through crop, so it comes out 20x30; b stays 40x20.
        assertEquals("[20x30, 40x20]", java.util.Arrays.toString(sizes));
    }

    @Test
    public void withNoPicturesNeitherCreateNorTheOptionsGoOn() {
        ImageToPdfActivity activity = Robolectric.buildActivity(ImageToPdfActivity.class).setup().get();
        activity.mCreatePdf.performClick();
        tap(activity.mEnhancementOptionsRecycleView, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar's text view is found by the material library's id.
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.select_file), message.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/PDFfiles").exists());
    }
}
