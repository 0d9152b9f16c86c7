/*
 * Runs a two-step page reorder. The picker result sets pdfUri. The create button then opens
 * RearrangePdfPages with that uri as data, and its "result" string comes back through the same
 * onActivityResult, which passes it to save. save resolves the uri to a path and writes the pages
 * in the chosen order on a worker thread using PdfDocument and PdfStamperWriter. On success it
 * records pdfFile for the view button. The two request codes keep the two kinds of result apart.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.DocumentException;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.PdfDocument;
import unnamed.PdfStamperWriter;
import unnamed.PdfPages;
import unnamed.UriPathHelper;

/**
 * "Reorder Pages": the user picks a PDF and arranges its pages in RearrangePdfPages; a copy with
 * the pages in that order (e.g. "3,1,2") is saved to the app folder's PDFfiles. The "bundle_data"
 * extra is the screen title.
 */
public class ReOrderActivity extends BaseActivity {
    public static final int PICK_PDF = 10;
    /**
     * Request code for the rearrange screen; it differs from PICK_PDF so onActivityResult can tell
     * the two results apart.
     */
    public static final int REARRANGE = 12;
    public Uri pdfUri;
    /**
     * The last copy written, set only on success; the view button opens it.
     */
    public File pdfFile;
    public TextView txtSelectFile;
    public TextView btnViewPdf;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder_pages);
        String title = getIntent().getStringExtra("bundle_data");
        ((TextView) findViewById(R.id.txtScreenTitle)).setText(title == null ? "Reorder Pages" : title);
        txtSelectFile = findViewById(R.id.txtSelectFile);
        btnViewPdf = findViewById(R.id.view_pdf);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.selectFile).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), PICK_PDF);
        });
        findViewById(R.id.pdfCreate).setOnClickListener(v -> {
            // The rearrange screen needs a PDF to show, so it is not opened until one has been
            // picked.
            if (pdfUri == null) {
                Snackbar.make(findViewById(android.R.id.content), R.string.select_file, Snackbar.LENGTH_LONG).show();
            } else {
                startActivityForResult(new Intent(this, RearrangePdfPages.class).setData(pdfUri), REARRANGE);
            }
        });
        btnViewPdf.setOnClickListener(v -> PdfPages.view(this, pdfFile));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a rearrange left through its back (RESULT_CANCELED), ends here and
        // changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_PDF && data.getData() != null) {
            pdfUri = data.getData();
            txtSelectFile.setText(PdfPages.baseName(this, pdfUri));
            // Hidden because pdfFile belongs to the previous file.
            btnViewPdf.setVisibility(View.GONE);
        } else if (requestCode == REARRANGE && data.getStringExtra("result") != null) {
            // The string holds 1-based page numbers joined by commas; e.g. "3,1,2" puts the third
            // page first.
            save(data.getStringExtra("result"));
        }
    }

    /** Writes the picked PDF's pages in the given order, 1-based page numbers joined by commas. */
    public final void save(String pages) {
        // A source named "report" gives report_reordered followed by the pdf_ext string, in the
        // output folder.
        File output = new File(PdfPages.outputDir(this), PdfPages.baseName(this, pdfUri) + "_reordered" + getString(R.string.pdf_ext));
        // Resolved on the UI thread; PdfDocument below takes this path rather than the uri.
        String path = UriPathHelper.getPath(this, pdfUri);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            boolean ok = true;
            try {
                PdfDocument reader = new PdfDocument(path, null);
                // The order string is given to the reader before the writer is built from it.
                reader.selectPages(pages);
                // The writer is closed straight away to produce the file; the reader is closed
                // only after that.
                new PdfStamperWriter(reader, new FileOutputStream(output)).close();
                reader.close();
            } catch (IOException | DocumentException | RuntimeException e) {
                e.printStackTrace();
                ok = false;
            }
            // A final copy of ok, for the UI-thread lambda.
            boolean done = ok;
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                if (done) {
                    pdfFile = output;
                    btnViewPdf.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
                }
            });
        }).start();
    }
}
