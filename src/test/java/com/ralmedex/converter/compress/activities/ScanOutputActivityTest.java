/*
 * Runs the document scanner end to end under Robolectric: a drawn photo is written to external
 * storage, passed to the scanner as its gallery pick, filtered, and the page read back from the
 * screen's scannedBitmaps. Each scan call adds one page by going through the screen, a separately
 * built scanner and two relayed results. The save tests then poll the main looper until a preview
 * dialog appears, and inspect the Scanner folder. setUp runs before each test to load the host
 * OpenCV natives, reset FileProvider's cached roots and grant the camera and storage permissions.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.itextpdf.text.pdf.PdfReader;
import com.monscanner.ScanActivity;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProgressDialogFragment;

/**
 * Native graphics mode gives real Bitmap, Canvas and BitmapFactory pixels, so drawn colours and
 * cropped sizes can be asserted. The shadows setting applies the decoding MediaStore shadow to
 * every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanOutputActivityTest.DecodingMedia.class)
public class ScanOutputActivityTest {
    /** Robolectric's own MediaStore.Images.Media.getBitmap gives a blank 100x100 bitmap: this one decodes, as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens whatever the Uri names, so the file Uri from photoOfASheet decodes to its real
            // 400 x 300 pixels; the stream is closed once decoding returns.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Where saved pages and PDFs are looked for: external storage, then the app_name folder, then
     * Scanner. setUp creates only the parent, so the folder itself must come from the save.
     */
    private File scannerDir;

    @Before
    public void setUp() throws Exception {
        // the opencv AAR's natives are for Android: the host JVM's come from org.openpnp:opencv
        nu.pattern.OpenCV.loadLocally();
        // FileProvider keeps the roots it read statically, and each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application shadow, so checks for these permissions succeed in every
        // activity the test builds.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File appDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        appDir.mkdirs();
        scannerDir = new File(appDir, "Scanner");
    }

    /** A 400x300 photo: a dark table, on it a white sheet, a little askew, with a red and a blue mark. */
    private static Uri photoOfASheet(boolean withSheet) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The RGB 30 grey is the table. With withSheet false the whole photo stays this colour,
        // and the no-sheet test expects the scan to keep all of it.
        photo.eraseColor(Color.rgb(30, 30, 30));
        if (withSheet) {
            Canvas canvas = new Canvas(photo);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            Path sheet = new Path();
            // The corners run (100,40), (300,50), (290,270), (110,260). The top edge spans 200
            // across and 10 down, about 200.2 long, and the left edge spans 10 across and 220
            // down, about 220.2 long, which gives the expected 200 x 220 page.
            sheet.moveTo(100, 40);
            sheet.lineTo(300, 50);
            sheet.lineTo(290, 270);
            sheet.lineTo(110, 260);
            sheet.close();
            canvas.drawPath(sheet, paint);
            paint.setColor(Color.rgb(220, 30, 30));
            // Both marks lie well inside the sheet, far from its corners, so the corner checks
            // after cropping see only white.
            canvas.drawRect(150, 100, 250, 150, paint);
            paint.setColor(Color.rgb(30, 60, 200));
            canvas.drawRect(150, 180, 250, 220, paint);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Depth-first search for the first Button whose text equals text exactly; returns null when
     * none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Gallery, the photo, a filter, Done: the page the scan screen got. */
    private static Bitmap scan(ScanOutputActivity screen, Uri photo, String filter) {
        // The click must start the scanner for result with request code 99. That intent both
        // builds the scanner and later carries its answer back.
        screen.mediaButton.performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(99, open.requestCode);
        // setup() runs the scanner to resumed, by which point it has started its own gallery pick,
        // which is answered next.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, open.intent).setup().get();
        // The photo Uri comes back as the picked gallery item, matched to the scanner's pending
        // request by its intent.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo));
        View editor = scanner.getWindow().getDecorView();
        button(editor, filter).performClick();
        button(editor, scanner.getString(android.R.string.ok)).performClick();
        // Relays the scanner's stored result code and data to the screen as the answer to the
        // request code 99 intent.
        shadowOf(screen).receiveResult(open.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Taking the last element relies on each accepted scan appending one page to
        // scannedBitmaps.
        return screen.scannedBitmaps.get(screen.scannedBitmaps.size() - 1);
    }

    private static Set<Integer> colours(Bitmap page) {
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < page.getWidth(); x++) {
            for (int y = 0; y < page.getHeight(); y++) {
                colours.add(page.getPixel(x, y));
            }
        }
        return colours;
    }

    @Test
    public void aSheetScannedFromHomeComesBackCroppedFilteredAndSavedAsAPdfOfJpegs() throws Exception {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.llScanner.performClick();
        ScanOutputActivity screen = Robolectric.buildActivity(ScanOutputActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Uri photo = photoOfASheet(true);

        Bitmap original = scan(screen, photo, "Original");
        // the sheet is 200 x 220 pixels (its longer sides), and nothing of the dark table is left
        assertEquals(200, original.getWidth(), 6);
        assertEquals(220, original.getHeight(), 6);
        // Points 4 pixels in from each corner need red above 200: white passes, while the table's
        // grey of 30 would fail.
        for (int[] corner : new int[][]{{4, 4}, {original.getWidth() - 5, 4}, {4, original.getHeight() - 5}, {original.getWidth() - 5, original.getHeight() - 5}}) {
            assertTrue(Color.red(original.getPixel(corner[0], corner[1])) > 200);
        }
        // The same photo is scanned three more times, so the screen holds four pages in order:
        // Original, Magic Color, Gray, B&W.
        Bitmap magic = scan(screen, photo, "Magic Color");
        Bitmap gray = scan(screen, photo, "Gray");
        Bitmap bw = scan(screen, photo, "B&W");
        assertFalse(original.sameAs(magic));
        for (int colour : colours(gray)) {
            assertTrue(Color.red(colour) == Color.green(colour) && Color.green(colour) == Color.blue(colour));
        }
        assertTrue(colours(gray).size() > 2);
        assertEquals(new HashSet<>(java.util.Arrays.asList(Color.BLACK, Color.WHITE)), colours(bw));

        screen.imgSave.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPdf).performClick();
        PdfReader pdf = null;
        // Polls up to 200 times, 25 ms apart (about five seconds), idling the main looper each
        // round so work posted back from the save runs. A PreviewDialog under the tag dialog marks
        // the end.
        for (int i = 0; i < 200 && !(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PreviewDialog); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String name : scannerDir.list()) {
            pdf = name.endsWith(".pdf") ? new PdfReader(new File(scannerDir, name).getPath()) : pdf;
        }
        assertNotNull(pdf);
        assertEquals(4, pdf.getNumberOfPages());
        // the PDF is made of the pages saved as JPEGs beside it
        int jpegs = 0;
        for (String name : scannerDir.list()) {
            jpegs += name.endsWith("_Scanner.jpg") ? 1 : 0;
        }
        assertEquals(4, jpegs);
    }

    @Test
    public void twoPagesSavedAsJpgAndThenAsPdfGiveTwoJpegsAndATwoPagePdf() throws Exception {
        ScanOutputActivity screen = Robolectric.buildActivity(ScanOutputActivity.class).setup().get();
        scan(screen, photoOfASheet(false), "Original");
        scan(screen, photoOfASheet(false), "Original");
        screen.imgSave.performClick();
        // The JPG save comes first; the PDF save below then works on the same two pages.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtJpg).performClick();
        screen.imgSave.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPdf).performClick();
        for (int i = 0; i < 200 && !(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PreviewDialog); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PdfReader pdf = null;
        int jpegs = 0;
        for (String name : scannerDir.list()) {
            pdf = name.endsWith(".pdf") ? new PdfReader(new File(scannerDir, name).getPath()) : pdf;
            jpegs += name.endsWith("_Scanner.jpg") ? 1 : 0;
        }
        assertEquals(2, pdf.getNumberOfPages());
        // Still two JPEGs after both saves: the PDF save leaves no page JPEGs beyond those written
        // by the JPG save.
        assertEquals(2, jpegs);
    }

    @Test
    public void aPageScannedAfterAPdfIsInTheNextPdf() throws Exception {
        ScanOutputActivity screen = Robolectric.buildActivity(ScanOutputActivity.class).setup().get();
        int[] pages = new int[2];
        for (int n = 0; n < 2; n++) {
            scan(screen, photoOfASheet(false), "Original");
            screen.imgSave.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txtPdf).performClick();
            for (int i = 0; i < 200 && !(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PreviewDialog); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            PreviewDialog preview = (PreviewDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog");
            // The preview's path names the file just written, so this reads that PDF and not some
            // other one in the folder.
            pages[n] = new PdfReader(preview.path).getNumberOfPages();
            // Dismissing and idling removes the fragment tagged dialog, so the next round's poll
            // waits for a new preview instead of stopping at once on this one.
            preview.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pages[0]);
        // The second PDF holds both pages, so saving keeps the page list rather than emptying it.
        assertEquals(2, pages[1]);
    }

    @Test
    public void aPhotoWithNoSheetComesBackWholeAndACancelledPickAddsNoPage() throws Exception {
        ScanOutputActivity screen = Robolectric.buildActivity(ScanOutputActivity.class).setup().get();
        Bitmap page = scan(screen, photoOfASheet(false), "Original");
        // With no sheet found, the page keeps the photo's full 400 x 300, within one pixel.
        assertEquals(400, page.getWidth(), 1);
        assertEquals(300, page.getHeight(), 1);

        screen.fabGallery.performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, open.intent).setup().get();
        // The scanner's own gallery pick is cancelled with no data, and the scanner must then
        // finish.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(scanner.isFinishing());
        // Relaying the finished scanner's result must add no page: the count stays at the one page
        // from the first scan.
        shadowOf(screen).receiveResult(open.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(1, screen.scannedBitmaps.size());
    }

    @Test
    public void theScannersProgressDialogIsBackWithItsMessageWhenTheScreenIsRecreated() {
        ActivityController<ScanActivity> scanner = Robolectric.buildActivity(ScanActivity.class).setup();
        // Shown on the scanner's platform FragmentManager, tagged with the fragment class's
        // string, with a message to check after recreation.
        new ProgressDialogFragment("processing...").show(scanner.get().getFragmentManager(), ProgressDialogFragment.class.toString());
        // Commits the show at once, so the fragment is in the manager when recreate saves state.
        scanner.get().getFragmentManager().executePendingTransactions();
        // recreate tears the activity down and builds a new one. The restored fragment must be
        // found under the same tag, and its dialog must show the same message.
        ProgressDialogFragment progress = (ProgressDialogFragment) scanner.recreate().get().getFragmentManager().findFragmentByTag(ProgressDialogFragment.class.toString());
        assertEquals("processing...", shadowOf((ProgressDialog) progress.getDialog()).getMessage().toString());
    }
}
