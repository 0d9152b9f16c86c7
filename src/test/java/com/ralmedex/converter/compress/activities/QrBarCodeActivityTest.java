/*
 * Checks scanning a QR code and a barcode into PDFs. Setup clears FileProvider's static root cache
 * by reflection, grants the camera and storage permissions and makes the PDFfiles folder. No
 * scanner app runs: cameraReads encodes the contents with zxing, decodes the picture again and
 * packs the result into the SCAN_RESULT extras a scanner would return. scanAndSave clicks a scan
 * button, delivers that result, enters a file name in the dialog and reads back page 1 of the PDF
 * of that name; a cancelled scan must leave no PDF, no temporary text file and a snackbar.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import unnamed.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QrBarCodeActivityTest {
    private Application app;
    /**
     * The folder in which the saved PDFs are looked up by the name typed into the dialog.
     */
    private File pdfDir;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it read statically, and each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any activity is built, so every permission check made by
        // these screens finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the splash makes the app folder; the home screen's PDF section makes PDFfiles in it
        File appDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        appDir.mkdirs();
        pdfDir = new File(appDir, "PDFfiles");
        pdfDir.mkdirs();
    }

    /** Home, PDF section, "QR & Barcode" tile: the scanner screen. */
    private QrBarCodeActivity openFromHome() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.llPdfConverter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tools = home.findViewById(R.id.recyclerViewPDFCreator);
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The scanner screen is built from the intent home actually started, so it gets whatever
        // extras home put in it.
        return Robolectric.buildActivity(QrBarCodeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The camera is the host: it reads the code (here zxing decodes an image of it made by zxing). */
    private static Intent cameraReads(String contents, BarcodeFormat format) throws Exception {
        // encode is asked for 300x300, and the loops below use the matrix's own width and height.
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, 300, 300);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become opaque black and the rest opaque white, giving the luminance
                // source a clean two-tone picture.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // Decoding proves the picture is readable and yields the text and format a real scan would
        // return.
        com.google.zxing.Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels))));
        // The format goes in by enum name, such as "QR_CODE" or "EAN_13".
        return new Intent().putExtra("SCAN_RESULT", read.getText()).putExtra("SCAN_RESULT_FORMAT", read.getBarcodeFormat().name());
    }

    /** Scans with the given button and saves the code under the given name: the PDF's text. */
    private String scanAndSave(QrBarCodeActivity activity, int button, Intent result, String name) throws Exception {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // The result is delivered against the intent the button started, as Robolectric does not
        // route it by itself.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // The latest dialog asks for the file name; its input takes the name, and the positive
        // button starts the save.
        MaterialDialog askName = (MaterialDialog) ShadowDialog.getLatestDialog();
        askName.inputView.setText(name);
        askName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A PreviewDialog under the tag "dialog" shows the save completed before the file is read.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PreviewDialog);
        File pdf = new File(pdfDir, name + ".pdf");
        // The name "qr" gives pdfDir/qr.pdf, and its page 1 text is trimmed before being compared
        // with the scanned contents.
        return PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1).trim();
    }

    @Test
    public void aQrCodeAndABarcodeScannedFromHomeEndInPdfsHoldingTheirText() throws Exception {
        QrBarCodeActivity activity = openFromHome();
        String url = "https://example.org/a?b=1";
        assertEquals(url, scanAndSave(activity, R.id.scan_qrcode, cameraReads(url, BarcodeFormat.QR_CODE), "qr"));
        assertEquals("4006381333931", scanAndSave(activity, R.id.scan_barcode, cameraReads("4006381333931", BarcodeFormat.EAN_13), "ean"));
    }

    @Test
    public void aCancelledScanLeavesNoFileAndSaysSo() {
        // The screen is built directly, without home, since only the cancel handling is checked.
        QrBarCodeActivity activity = Robolectric.buildActivity(QrBarCodeActivity.class).setup().get();
        activity.findViewById(R.id.scan_qrcode).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Both the PDF folder and the cache must show no trace of the cancelled scan.
        assertEquals(0, pdfDir.list().length);
        assertFalse(new File(activity.getCacheDir(), "scan_result_temp.txt").exists());
        // The snackbar's text view is found through the material library's id inside the
        // activity's views.
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.scan_cancelled), message.getText().toString());
    }
}
