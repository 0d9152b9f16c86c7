/*
 * Opens the app's home screen with its PDF section showing before every test, and gives the PDF
 * tool tests what they need to drive that section's tool screens. A typical test opens a tool
 * screen from one of the section's lists and answers that screen's file picker with a PDF it wrote
 * itself. It then polls until the background work finishes and checks the output's page text or
 * the snackbar message. openPdfSection must run first, because it builds home, finds pdfSection
 * and sets pdfDir, which the helpers and tests use. Each helper idles the main looper, so work
 * posted to it has run before the test checks anything.
 */
package com.ralmedex.converter.compress.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.ShadowPdfProcessor;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The home screen with its PDF section open, and what the PDF tool tests share: tapping a tile, picking a file, making and reading PDFs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfProcessor.class)
public abstract class PdfSectionTest {
    /**
     * Built and resumed by openPdfSection; openTile takes the tool screen's intent from the
     * activities this one started.
     */
    NavigationDrawerActivity home;
    /**
     * Whatever fragment contentFrame holds after the PDF tile's click: null if the click put none
     * there, and a ClassCastException if it put another kind.
     */
    PdfConverterFragment pdfSection;
    /**
     * Only the parent of this folder is created here, so PDFfiles itself may not exist when a test
     * starts.
     */
    File pdfDir;

    /**
     * Runs before every test of every subclass, so each test starts from a freshly built home
     * screen.
     */
    @Before
    public void openPdfSection() {
        // FileProvider keeps the storage roots of the first test in a static cache; each test has its own folders.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so any permission check made while it is created
        // already sees them as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pdfDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/PDFfiles");
        pdfDir.getParentFile().mkdirs();
        // setup() takes the activity through create, start, resume and making it visible, so its
        // views can be clicked.
        home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.llPdfConverter.performClick();
        // Runs the fragment transaction the click posted, so the fragment is attached before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pdfSection = (PdfConverterFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** Taps tile position of list and returns the screen it opens. */
    <T extends Activity> T openTile(RecyclerView list, int position, Class<T> screen) {
        // A RecyclerView in a test window is not laid out by itself; measuring it and laying it
        // out in a 1000 by 1000 box binds holders for the positions that fit, and a position
        // outside that box has no holder, so the next line throws NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cellRoot).performClick();
        // The tile must start its screen from home, and the screen is built from that same intent,
        // so the extras the tile set reach it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the screen's select button and answers the picker with file. */
    static void pick(Activity screen, View select, File file) {
        // The click must start an activity for result; its request is answered with RESULT_OK and
        // a file Uri, as a picker would answer, and idling then delivers it to onActivityResult.
        select.performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times, 50 ms apart (about 15 s), and idles the main looper each round so
     * that callbacks posted from background threads run; the final check fails with "timed out" if
     * done is still false.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Finds the message through the Material library's snackbar_text id, and gives null while no
     * snackbar is shown.
     */
    static String snackbar(Activity screen) {
        android.widget.TextView text = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * iText ignores newPage() while the current page is still empty, so the first text lands on
     * page 1 and page n holds the nth text.
     */
    static File makePdf(File file, String... pageTexts) throws Exception {
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (String text : pageTexts) {
            document.newPage();
            document.add(new Paragraph(text));
        }
        document.close();
        return file;
    }

    /**
     * Page numbers start at 1, as in iText; trim removes the line breaks the extractor leaves
     * around the text.
     */
    static String text(File pdf, int page) throws Exception {
        return PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), page).trim();
    }
}
