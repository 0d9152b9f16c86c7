/*
 * Tests the PDF tools that act on a listed file: rotate, add and remove a password and watermark.
 * It also covers the picker-based invert and extract-text screens, all through helpers inherited
 * from PdfSectionTest. fileAction waits for a file to appear in RoatatePagesActivity's list, lays
 * the list out, taps the file's row and picks an option by position. It returns the dialog that
 * option opens, which confirm then fills and accepts. Each test then reads the output file with
 * iText or PDFBox. Output names add a suffix to the source name, so results can be chained as
 * inputs.
 */
package com.ralmedex.converter.compress.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.InvertPdfActivity;
import com.ralmedex.converter.compress.activities.RoatatePagesActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MaterialDialog;

public class PdfEditToolsTest extends PdfSectionTest {

    /**
     * Depth-first search that returns the first view of the given type, starting with root itself,
     * or null when there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the listed file's row, picks action which from its options and returns the dialog that follows. */
    static MaterialDialog fileAction(RoatatePagesActivity screen, String name, int which) throws Exception {
        // The list is filled asynchronously, so the test waits until the file is listed; the scan
        // below relies on this wait.
        waitFor(() -> screen.adapter.fileList.stream().anyMatch(item -> item.file.getName().equals(name)));
        int row = 0;
        while (!screen.adapter.fileList.get(row).file.getName().equals(name)) {
            row++;
        }
        RecyclerView list = screen.mViewFilesListRecyclerView;
        // Without a measure and a layout, the RecyclerView has bound no rows and
        // findViewHolderForAdapterPosition would return null. A 1000 by 3000 layout leaves room
        // for every row the tests create.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The click is handed to the options ListView at position which, as if that item had been
        // tapped.
        find(options.getWindow().getDecorView(), ListView.class).performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
        // The options dialog was replaced by the dialog the chosen action opened, so the latest
        // dialog is that one.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the dialog's text input only when input is non-null, then accepts and idles so the
     * action's work runs.
     */
    static void confirm(MaterialDialog dialog, String input) {
        if (input != null) {
            dialog.inputView.setText(input);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rotatingBy90Then270AddsUpToNoRotation() throws Exception {
        makePdf(new File(pdfDir, "two.pdf"), "one", "two");
        RoatatePagesActivity rotate = openTile(pdfSection.recyclerViewMoreOption, 3, RoatatePagesActivity.class);
        // Option 3 in the file menu is rotate, and its dialog is accepted without changes, so the
        // default angle applies.
        MaterialDialog turn = fileAction(rotate, "two.pdf", 3);
        confirm(turn, null);
        File once = new File(pdfDir, "two_rotated_90.pdf");
        // Page 2 reads 90 after the default angle was applied.
        assertEquals(90, new PdfReader(once.getPath()).getPageRotation(2));
        turn = fileAction(rotate, once.getName(), 3);
        ((RadioGroup) turn.builder.customView.findViewById(R.id.rotation_angle)).check(R.id.deg270);
        confirm(turn, null);
        PdfReader twice = new PdfReader(new File(pdfDir, "two_rotated_90_rotated_270.pdf").getPath());
        assertEquals(0, twice.getPageRotation(1));
        assertEquals(0, twice.getPageRotation(2));
    }

    @Test
    public void aPasswordIsAddedAndOnlyTheRightOneRemovesIt() throws Exception {
        makePdf(new File(pdfDir, "secret.pdf"), "hidden");
        RoatatePagesActivity files = openTile(pdfSection.recyclerViewMoreOption, 3, RoatatePagesActivity.class);
        // Option 4 encrypts the file with the typed password, giving secret_encrypted.pdf.
        confirm(fileAction(files, "secret.pdf", 4), "open sesame");
        File locked = new File(pdfDir, "secret_encrypted.pdf");
        // Opening without a password must throw BadPasswordException, so reaching the next line
        // fails the test.
        try {
            new PdfReader(locked.getPath());
            throw new AssertionError("opened without the password");
        } catch (BadPasswordException expected) {
        }
        assertTrue(new PdfReader(locked.getPath(), "open sesame".getBytes()).isEncrypted());

        // Option 5 removes the password. A wrong guess must show the master_password_changed
        // message and write no output.
        confirm(fileAction(files, locked.getName(), 5), "guess");
        assertEquals(files.getString(R.string.master_password_changed), snackbar(files));
        File unlocked = new File(pdfDir, "secret_encrypted_decrypted.pdf");
        assertFalse(unlocked.exists());
        // The right password writes a decrypted copy that opens without a password and keeps the
        // page text.
        confirm(fileAction(files, locked.getName(), 5), "open sesame");
        PdfReader open = new PdfReader(unlocked.getPath());
        assertFalse(open.isEncrypted());
        assertEquals("hidden", text(unlocked, 1));
        // the master password (the master_password setting) opens it too
        confirm(fileAction(files, locked.getName(), 5),
                PreferenceManager.getDefaultSharedPreferences(files).getString("master_password", null));
        assertFalse(new PdfReader(new File(pdfDir, "secret_encrypted_decrypted1.pdf").getPath()).isEncrypted());
    }

    @Test
    public void aFileLockedBeforeAMasterPasswordWasStoredIsStillUnlockedWithItsPassword() throws Exception {
        makePdf(new File(pdfDir, "new.pdf"), "new");
        File old = new File(pdfDir, "old_encrypted.pdf");
        // This file is encrypted directly with iText, not through the app, and has its own user
        // password.
        PdfStamper stamper = new PdfStamper(new PdfReader(makePdf(new File(pdfDir, "old.pdf"), "kept").getPath()),
                new FileOutputStream(old));
        stamper.setEncryption("open sesame".getBytes(), "PDF Creator".getBytes(), 2068, 2);
        stamper.close();
        RoatatePagesActivity files = openTile(pdfSection.recyclerViewMoreOption, 3, RoatatePagesActivity.class);
        // The app's encrypt action runs on another file first. Unlocking the older file with its
        // own user password must still work afterwards.
        confirm(fileAction(files, "new.pdf", 4), "other");
        confirm(fileAction(files, old.getName(), 5), "open sesame");
        assertEquals("kept", text(new File(pdfDir, "old_encrypted_decrypted.pdf"), 1));
    }

    @Test
    public void invertingGivesPagesWithInvertedColours() throws Exception {
        File source = makePdf(new File(pdfDir, "white.pdf"), "text");
        // Tile 2 of the modify section opens InvertPdfActivity.
        InvertPdfActivity invert = openTile(pdfSection.recyclerViewModifyPDF, 2, InvertPdfActivity.class);
        pick(invert, invert.selectFileButton, source);
        invert.invertPdfButton.performClick();
        // Inversion runs asynchronously; the view button turning visible marks the end of the
        // work.
        waitFor(() -> invert.mViewPdf.getVisibility() == View.VISIBLE);
        // PDFBox needs its resource loader set up on Android before it can load and render the
        // output.
        PDFBoxResourceLoader.init(invert);
        try (PDDocument out = PDDocument.load(new File(pdfDir, "white_inverted.pdf"))) {
            Bitmap page = new PDFRenderer(out).renderImage(0);
            // Pixel (2, 2) lies in the page's blank margin, so once inverted it must be black.
            assertEquals(Color.BLACK, page.getPixel(2, 2));
        }
    }

    @Test
    public void extractTextShowsThePdfsText() throws Exception {
        File source = makePdf(new File(pdfDir, "words.pdf"), "Hello extracted world");
        // Tile 1 of the PDF creator section opens ExtractTextPdfActivity.
        ExtractTextPdfActivity extract = openTile(pdfSection.recyclerViewPDFCreator, 1, ExtractTextPdfActivity.class);
        pick(extract, extract.select_pdf_file, source);
        extract.extractText.performClick();
        // Extraction runs asynchronously, so the test waits for any text to appear before
        // comparing it.
        waitFor(() -> extract.mTextView.getText().length() > 0);
        assertEquals("Hello extracted world", extract.mTextView.getText().toString().trim());
    }

    @Test
    public void aWatermarkIsWrittenOnEveryPage() throws Exception {
        makePdf(new File(pdfDir, "plain.pdf"), "one", "two");
        // Tile 4 of the more-options section also opens RoatatePagesActivity, where option 6 adds
        // a watermark.
        RoatatePagesActivity files = openTile(pdfSection.recyclerViewMoreOption, 4, RoatatePagesActivity.class);
        MaterialDialog mark = fileAction(files, "plain.pdf", 6);
        ((EditText) mark.builder.customView.findViewById(R.id.watermarkText)).setText("DRAFT");
        confirm(mark, null);
        File out = new File(pdfDir, "plain_watermarked.pdf");
        // The watermark must appear on every page, and the original text of page 2 must be kept.
        assertTrue(text(out, 1).contains("DRAFT"));
        assertTrue(text(out, 2).contains("DRAFT"));
        assertTrue(text(out, 2).contains("two"));
    }

    @Test
    public void aRotationOfOnlyAMinusSignGivesTheWatermarkErrorMessage() throws Exception {
        makePdf(new File(pdfDir, "plain.pdf"), "one");
        RoatatePagesActivity files = openTile(pdfSection.recyclerViewMoreOption, 4, RoatatePagesActivity.class);
        MaterialDialog mark = fileAction(files, "plain.pdf", 6);
        ((EditText) mark.builder.customView.findViewById(R.id.watermarkText)).setText("DRAFT");
        ((EditText) mark.builder.customView.findViewById(R.id.watermarkAngle)).setText("-");
        confirm(mark, null);
        // The tool must report that failure with the cannot_add_watermark snackbar message.
        assertEquals(files.getString(R.string.cannot_add_watermark), snackbar(files));
    }
}
