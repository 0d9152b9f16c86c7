/*
 * These tests turn a picked file into a PDF with TextToPdfActivity, then read the PDF back to
 * compare its paragraphs. convert drives the whole flow: it clicks select, returns a file URI as
 * the picker's result, clicks create, types a name into the dialog, confirms, and polls until the
 * activity's filePicked is 0. setUp clears static state that would leak between tests and creates
 * only the app folder, leaving PDFfiles for the activity to make. The plain-text and Word cases
 * must give back PARAGRAPHS exactly. An image or no file must give the code's messages and no PDF.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import butterknife.internal.Debounce;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextToPdfActivityTest {
    /**
     * The two paragraphs hold a comma, a colon and digits, so punctuation and numbers must survive
     * the round trip. Each paragraph is one line.
     */
    private static final String[] PARAGRAPHS = {"The first paragraph, with a comma.", "And a second one: 42 items."};
    private File pdfDir;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's debounce state is static. It is reset so that a click from an earlier test
        // cannot swallow this test's first click.
        Debounce.reset();
        // FileProvider keeps the roots it read statically, and each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Output PDFs are looked for in app_name/PDFfiles under external storage.
        pdfDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/PDFfiles");
        // Only the app folder is created. PDFfiles itself is left alone, which is why the last
        // test accepts it being absent.
        pdfDir.getParentFile().mkdirs();
    }

    /**
     * Depth-first search returning the first EditText under view, or null. It finds the dialog's
     * name field without depending on its id. Views that are not groups skip the loop through the
     * instanceof check in its condition.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the file, names the PDF and waits for the conversion: the PDF's paragraphs. */
    private String[] convert(TextToPdfActivity activity, File source, String name) throws Exception {
        // Select starts a picker for a result. The next lines answer that exact intent with
        // RESULT_OK and the source file's URI, as if the user had chosen it.
        activity.mSelectFile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(source)));
        // Create asks for a name in an AlertDialog; ShadowDialog's latest dialog is that prompt.
        activity.mCreateTextPdf.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog askName = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(askName.getWindow().getDecorView()).setText(name);
        askName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls every 25 ms for at most 400 rounds, 10 s in all. It stops once filePicked reads 0,
        // the test's sign that the conversion is over.
        for (int i = 0; i < 400 && activity.filePicked != 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // When the conversion ends, a PreviewDialog is shown under the tag "dialog".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PreviewDialog);
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(new File(pdfDir, name + ".pdf").getPath()), 1);
        // Trims the text, then splits on newlines together with the spaces around them. For
        // example, " A \n B " gives ["A", "B"], so each PDF line becomes one array entry.
        return text.trim().split("\\s*\n\\s*");
    }

    @Test
    public void aTextFileFromHomeBecomesAPdfOfItsParagraphs() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        // The paragraphs are joined by "\n", so the text file has one paragraph per line and no
        // trailing newline.
        Files.write(txt.toPath(), String.join("\n", PARAGRAPHS).getBytes(StandardCharsets.UTF_8));
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // The PDF converter tab shows tiles, and tile 0 starts TextToPdfActivity. That started
        // intent is then used to build the activity.
        home.llPdfConverter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = home.findViewById(R.id.recyclerViewCreateNewPDF);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextToPdfActivity activity = Robolectric.buildActivity(TextToPdfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        assertArrayEquals(PARAGRAPHS, convert(activity, txt, "notes"));
    }

    @Test
    public void aWordFileBecomesAPdfOfItsParagraphs() throws Exception {
        File docx = new File(Environment.getExternalStorageDirectory(), "letter.docx");
        // Apache POI writes one paragraph with a single run per entry. The docx path must
        // therefore yield the same two paragraphs.
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            for (String paragraph : PARAGRAPHS) {
                document.createParagraph().createRun().setText(paragraph);
            }
            document.write(out);
        }
        // Built without an intent, to show the activity works when opened directly as well as from
        // home.
        TextToPdfActivity activity = Robolectric.buildActivity(TextToPdfActivity.class).setup().get();
        assertArrayEquals(PARAGRAPHS, convert(activity, docx, "letter"));
    }

    @Test
    public void anUnsupportedFileOrNoneIsRefusedWithTheCodesMessage() throws Exception {
        File png = new File(Environment.getExternalStorageDirectory(), "picture.png");
        // The bytes don't matter; the .png file is refused with extension_not_supported.
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        TextToPdfActivity activity = Robolectric.buildActivity(TextToPdfActivity.class).setup().get();
        activity.mSelectFile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The result is refused while the snackbar is shown, so the looper is drained before
        // reading its text.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.extension_not_supported), message.getText().toString());

        // Create after a refused pick shows select_text_file, so the refused file is not kept as
        // the picked one.
        activity.mCreateTextPdf.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.select_text_file), message.getText().toString());
        // Passes whether PDFfiles was never created or is empty.
        assertFalse(pdfDir.exists() && pdfDir.list().length > 0);
    }
}
