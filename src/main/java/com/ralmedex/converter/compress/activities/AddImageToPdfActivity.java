package com.ralmedex.converter.compress.activities;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.PdfPages;

/**
 * "Add Images": the user picks a PDF and some images; the new PDF has the PDF's pages followed by
 * one page per image, in the app folder's PDFfiles.
 */
public class AddImageToPdfActivity extends BaseActivity {
    public static final int PICK_PDF = 10;
    public static final int PICK_IMAGES = 11;
    public final ArrayList<Uri> images = new ArrayList<>();
    public Uri pdfUri;
    public File pdfFile;
    public TextView txtSelectFile;
    public TextView txtImages;
    public TextView btnCreate;
    public TextView btnViewPdf;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image_to_pdf);
        ((TextView) findViewById(R.id.txtScreenTitle)).setText("Add Images");
        txtSelectFile = findViewById(R.id.txtSelectFile);
        txtImages = findViewById(R.id.tvNoOfImages);
        btnCreate = findViewById(R.id.pdfCreate);
        btnViewPdf = findViewById(R.id.view_pdf);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.selectFile).setOnClickListener(v -> pick("application/pdf", false, PICK_PDF));
        findViewById(R.id.addImages).setOnClickListener(v -> pick("image/*", true, PICK_IMAGES));
        btnCreate.setOnClickListener(v -> create());
        btnViewPdf.setOnClickListener(v -> PdfPages.view(this, pdfFile));
    }

    public final void pick(String type, boolean multiple, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_PDF && data.getData() != null) {
            pdfUri = data.getData();
            txtSelectFile.setText(PdfPages.baseName(this, pdfUri));
        } else if (requestCode == PICK_IMAGES) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    images.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                images.add(data.getData());
            }
            txtImages.setText(images.size() + " images selected");
        }
    }

    public final void create() {
        if (pdfUri == null || images.isEmpty()) {
            Snackbar.make(findViewById(android.R.id.content), R.string.select_file, Snackbar.LENGTH_LONG).show();
            return;
        }
        File output = new File(PdfPages.outputDir(this), PdfPages.baseName(this, pdfUri) + "_images" + getString(R.string.pdf_ext));
        progressBar.setVisibility(View.VISIBLE);
        btnCreate.setEnabled(false);
        new Thread(() -> {
            PdfDocument document = new PdfDocument();
            boolean ok = true;
            try {
                PdfPages.render(this, pdfUri, 2f, null, (index, page, width, height) -> PdfPages.addPage(document, page, width, height));
                for (Uri image : images) {
                    PdfPages.addImagePage(this, document, image);
                }
                PdfPages.write(document, output);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                document.close();
                ok = false;
            }
            boolean done = ok;
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                btnCreate.setEnabled(true);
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
