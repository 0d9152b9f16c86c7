package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.google.zxing.integration.android.IntentIntegrator;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralmedex.converter.compress.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QrBarCodeActivityTest {

    @Test
    public void aScannedCodeIsSavedAsAPdfUnderTheGivenName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The splash makes the app folder; the home screen's PDF section makes its PDFfiles folder.
        new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).mkdirs();
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.llPdfConverter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QrBarCodeActivity activity = Robolectric.buildActivity(QrBarCodeActivity.class).setup().get();
        Intent scan = new Intent().putExtra("SCAN_RESULT", "https://example.org/code-42").putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);
        shadowOf(Looper.getMainLooper()).idle();

        // The preview dialog that follows renders with the framework PdfRenderer, which has no
        // native part under Robolectric, so the test stops before it is shown.
        activity.onFileNameEntered(Uri.fromFile(new File(activity.getCacheDir(), "scan_result_temp.txt")), null, "qrnotes");

        File pdf = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/PDFfiles/qrnotes.pdf");
        assertTrue(pdf.length() > 0);
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("https://example.org/code-42"));
    }
}
