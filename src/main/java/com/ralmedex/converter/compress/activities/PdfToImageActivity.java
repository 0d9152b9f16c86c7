/*
 * Exports the pages of a picked PDF as JPEG files. onActivityResult stores the chosen uri and
 * enables the convert button. convert then renders the pages on a worker thread, writes each one
 * to its own file and counts them, and reports the total or an error back on the UI thread. pdfUri
 * is the only state the two steps share, so convert relies on a pick having been made first.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.PdfPages;

/**
 * "PDF To Images": the user picks a PDF and every page is saved as a JPEG in the app folder's
 * PDFfiles folder, as <name>_page_<n>.jpg.
 */
public class PdfToImageActivity extends BaseActivity {
    public static final int PICK_PDF = 10;
    public TextView txtSelectFile;
    public TextView btnConvert;
    public TextView txtResult;
    public ProgressBar progressBar;
    public Uri pdfUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_to_image);
        ((TextView) findViewById(R.id.txtScreenTitle)).setText("PDF To Images");
        txtSelectFile = findViewById(R.id.txtSelectFile);
        btnConvert = findViewById(R.id.convert);
        txtResult = findViewById(R.id.txtResult);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.selectFile).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), PICK_PDF);
        });
        btnConvert.setOnClickListener(v -> convert());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the previous pick and the button state unchanged.
        if (requestCode == PICK_PDF && resultCode == RESULT_OK && data != null && data.getData() != null) {
            pdfUri = data.getData();
            txtSelectFile.setText(PdfPages.baseName(this, pdfUri));
            btnConvert.setEnabled(true);
        }
    }

    public final void convert() {
        // The folder and base name are worked out on the UI thread before the worker starts.
        File dir = PdfPages.outputDir(this);
        String name = PdfPages.baseName(this, pdfUri);
        progressBar.setVisibility(View.VISIBLE);
        btnConvert.setEnabled(false);
        new Thread(() -> {
            // A one-element array, so the page callback can increment the count despite the lambda
            // capture rules.
            int[] pages = {0};
            boolean ok = true;
            try {
                PdfPages.render(this, pdfUri, 2f, null, (index, page, width, height) -> {
                    // The index is 0-based, so the first page of "report" becomes
                    // report_page_1.jpg. An existing file with that name is replaced, and
                    // try-with-resources closes the stream even if compress throws.
                    try (FileOutputStream out = new FileOutputStream(new File(dir, name + "_page_" + (index + 1) + ".jpg"))) {
                        page.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    // Counted only after its file is closed, so the total shown is the number of
                    // files fully written.
                    pages[0]++;
                });
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                ok = false;
            }
            // A final copy of ok, for capture by the UI-thread lambda.
            boolean done = ok;
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                btnConvert.setEnabled(true);
                if (done) {
                    txtResult.setText(pages[0] + " images saved in " + dir.getPath());
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
                }
            });
        }).start();
    }
}
