/*
 * Stamps a text watermark onto each page of a PDF and then offers the result to the user.
 * applyWatermark reads the dialog's inputs into the shared settings, calls addWatermark to write a
 * new file, refreshes the file list, shows a snackbar whose action opens the file through
 * openFile, and opens a preview dialog. An IO, document or number-format error instead shows an
 * error snackbar; in either case the dialog is then dismissed.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.ViewFilesAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class PdfWatermarkHelper {
    public final AppCompatActivity activity;
    public final PdfFiles helper;
    /**
     * Reused across calls; applyWatermark overwrites each field that addWatermark reads before
     * calling it.
     */
    public WatermarkSettings settings = new WatermarkSettings();

    public PdfWatermarkHelper(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
        this.helper = new PdfFiles(appCompatActivity);
    }

    // Maps a style name from the spinner to its font style flags.
    public static int parseFontStyle(String styleName) {
        char c;
        // Works in two steps, name to case number and case number to flag value: BOLD 1, ITALIC 2,
        // UNDERLINE 4, STRIKETHRU 8, BOLDITALIC 3 (BOLD and ITALIC combined), and 0 for any other
        // name. A null name throws NullPointerException at the switch.
        switch (styleName) {
            case "ITALIC":
                c = 1;
                break;
            case "STRIKETHRU":
                c = 3;
                break;
            case "BOLD":
                c = 0;
                break;
            case "BOLDITALIC":
                c = 4;
                break;
            case "UNDERLINE":
                c = 2;
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0) {
            return 1;
        }
        if (c == 1) {
            return 2;
        }
        if (c == 2) {
            return 4;
        }
        if (c != 3) {
            return c != 4 ? 0 : 3;
        }
        return 8;
    }

    public final String addWatermark(String path) throws IOException, DocumentException {
        // The output path is the source path with the PDF extension string replaced by the
        // watermarked-file string, passed through makeUniquePath. That result is where the file is
        // written and what the method returns.
        String makeUniquePath = this.helper.makeUniquePath(this.activity, path.replace(this.activity.getString(R.string.pdf_ext), this.activity.getString(R.string.watermarked_file)));
        PdfDocument pdfReader = new PdfDocument(path, null);
        PdfStamperWriter pdfStamper = new PdfStamperWriter(pdfReader, new FileOutputStream(makeUniquePath));
        WatermarkSettings settings = this.settings;
        PdfTextFont font = new PdfTextFont(settings.fontFamily, settings.fontSize, settings.fontStyle, settings.color);
        // The font and phrase are built once and reused on every page.
        ElementList phrase = new ElementList(Float.NaN, this.settings.text, font);
        int n = pdfReader.getNumberOfPages();
        // Page numbers run from 1 to n inclusive.
        for (int i = 1; i <= n; i++) {
            com.itextpdf.text.pdf.PdfDictionary page = (com.itextpdf.text.pdf.PdfDictionary) PdfReader.getPdfObject(pdfReader.getPageOrigRef(i));
            pdfReader.releasePage(i);
            PageBox box = new PageBox(pdfReader.getPageSize(page));
            // A page box from (0,0) to (612,792) puts the text's anchor at (306,396); the rotation
            // comes from the settings.
            float f = box.left;
            // The text is centred on the page.
            TextPlacer.drawAligned(pdfStamper.stamper.getOverContent(i), 1, phrase, (box.right + f) / 2.0f, (box.top + box.bottom) / 2.0f, this.settings.rotation);
        }
        // The stamper is closed first, while the reader it draws pages from is still open.
        pdfStamper.close();
        pdfReader.close();
        return makeUniquePath;
    }

    /**
     * Opens the file at path in another app through a chooser, using a FileProvider content URI. A
     * null path, or a failure while building the intent (getUriForFile rejects files outside the
     * provider's configured paths), shows a generic error snackbar. If no app can take the intent,
     * a no-PDF-app snackbar is shown instead.
     */
    public void openFile(String path, View view) {
        PdfFiles pdfFiles = this.helper;
        if (pdfFiles == null) {
            throw null;
        }
        if (path == null) {
            MathStringHelpers.showSnackbar(Objects.requireNonNull(pdfFiles.activity), android.R.id.content, R.string.error_occurred, Snackbar.LENGTH_LONG);
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NO_HISTORY keeps the viewer out of the history stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            intent.setDataAndType(FileProvider.getUriForFile(pdfFiles.activity, "com.ralmedex.converter.provider", file), pdfFiles.activity.getString(R.string.txt_type));
            // The chosen app can read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, pdfFiles.activity.getString(R.string.open_file));
            try {
                pdfFiles.activity.startActivity(chooser);
            } catch (ActivityNotFoundException unused) {
                Snackbar.make(Objects.requireNonNull(pdfFiles.activity).findViewById(android.R.id.content), R.string.snackbar_no_pdf_app, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            MathStringHelpers.showSnackbar(Objects.requireNonNull(pdfFiles.activity), android.R.id.content, R.string.error_occurred, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * A blank angle gives rotation 0 and a blank font size gives 50. Non-numeric text in either
     * field throws NumberFormatException, which is caught below. The colour is split from the
     * picker's ARGB int into red, green, blue and alpha.
     */
    public void applyWatermark(EditText textInput, Spinner familySpinner, Spinner styleSpinner, EditText angleInput, EditText fontSizeInput, ColorPickerView colorPickerView, String path, FileActionCallback fileActionCallback, MaterialDialog dialog, View view) {
        try {
            this.settings.text = textInput.getText().toString();
            this.settings.fontFamily = (PdfTextFont.Family) familySpinner.getSelectedItem();
            this.settings.fontStyle = parseFontStyle((String) styleSpinner.getSelectedItem());
            WatermarkSettings settings1 = this.settings;
            CharSequence text = angleInput.getText();
            // i becomes 1 only when the font size field is null or blank, which picks the default
            // 50. Otherwise it is 0 and the typed text is parsed: "  " gives 50, "36" gives 36,
            // and "3.5" throws NumberFormatException.
            int i = 1;
            settings1.rotation = (text == null || text.toString().trim().equals("")) ? 0 : Integer.valueOf(angleInput.getText().toString());
            WatermarkSettings settings2 = this.settings;
            CharSequence text2 = fontSizeInput.getText();
            if (text2 != null && !text2.toString().trim().equals("")) {
                i = 0;
            }
            settings2.fontSize = i != 0 ? 50 : Integer.valueOf(fontSizeInput.getText().toString());
            this.settings.color = new FontSpec(Color.red(colorPickerView.getColor()), Color.green(colorPickerView.getColor()), Color.blue(colorPickerView.getColor()), Color.alpha(colorPickerView.getColor()));
            // The file is written before any UI step, so a failure here skips the refresh, the
            // snackbar and the preview.
            String addWatermark = addWatermark(path);
            ((ViewFilesAdapter) fileActionCallback).refreshFiles();
            // The action captures addWatermark, which is never reassigned, so the lambda can use
            // it.
            Snackbar.make(Objects.requireNonNull(this.activity).findViewById(android.R.id.content), R.string.watermark_added, Snackbar.LENGTH_LONG).setAction("View", v -> openFile(addWatermark, v)).show();
            Uri uriForFile = FileProvider.getUriForFile(this.activity, "com.ralmedex.converter.provider", new File(addWatermark));
            DialogFragment previewDialog = new PreviewDialog(addWatermark, uriForFile, "pdf");
            previewDialog.setCancelable(false);
            FragmentTransaction beginTransaction = this.activity.getSupportFragmentManager().beginTransaction();
            // Any fragment already tagged "dialog" is removed in the same transaction that shows
            // the preview under that tag, so only one preview stays. addToBackStack lets Back undo
            // the whole transaction.
            Fragment findFragmentByTag = this.activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (findFragmentByTag != null) {
                beginTransaction.remove(findFragmentByTag);
            }
            beginTransaction.addToBackStack(null);
            try {
                // show commits the transaction, which throws IllegalStateException after the
                // activity has saved its state. The exception is swallowed, so the written file
                // stands and the dialog is still dismissed.
                previewDialog.show(beginTransaction, "dialog");
            } catch (IllegalStateException unused) {
            }
        } catch (IOException | DocumentException | NumberFormatException e) {
            e.printStackTrace();
            MathStringHelpers.showSnackbar(Objects.requireNonNull(this.activity), android.R.id.content, R.string.cannot_add_watermark, Snackbar.LENGTH_LONG);
        }
        // Runs after success and after a caught IOException, DocumentException or
        // NumberFormatException alike.
        dialog.dismiss();
    }
}
