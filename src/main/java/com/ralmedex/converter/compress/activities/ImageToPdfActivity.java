package com.ralmedex.converter.compress.activities;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PdfPages;

/**
 * "Images To PDF": the user adds images (system picker, several at once), can turn or crop each in
 * CropImageActivity, and creates a PDF with one page per image in the app folder's PDFfiles.
 */
public class ImageToPdfActivity extends BaseActivity {
    public static final int PICK_IMAGES = 1;
    public static final int EDIT_IMAGES = 2;
    /** The chosen images as files, read by CropImageActivity. */
    public static ArrayList<String> selectedImagePaths = new ArrayList<>();

    public TextView mCreatePdf;
    public TextView mOpenPdf;
    public RecyclerView mEnhancementOptionsRecycleView;
    public TextView mNoOfImages;
    public TextView txtScreenTitle;
    public File pdfFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_to_pdf);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Images To PDF");
        selectedImagePaths.clear();
        showCount();
    }

    public void back() {
        finish();
    }

    public void startAddingImages() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), PICK_IMAGES);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_IMAGES) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                try {
                    selectedImagePaths.add(copyToCache(uri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            showCount();
            if (!selectedImagePaths.isEmpty()) {
                startActivityForResult(new Intent(this, CropImageActivity.class), EDIT_IMAGES);
            }
        } else if (requestCode == EDIT_IMAGES) {
            HashMap<Integer, Uri> edited = (HashMap<Integer, Uri>) data.getSerializableExtra("CROP_IMAGE_EXTRA_RESULT");
            if (edited != null) {
                for (HashMap.Entry<Integer, Uri> entry : edited.entrySet()) {
                    selectedImagePaths.set(entry.getKey(), entry.getValue().getPath());
                }
            }
        }
    }

    /** Keeps a picked image as a file of its own, so it can be edited and read later. */
    public final String copyToCache(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "images_to_pdf");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + selectedImagePaths.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    public final void showCount() {
        mNoOfImages.setText(selectedImagePaths.size() + " images selected");
    }

    public void pdfCreateClicked() {
        if (selectedImagePaths.isEmpty()) {
            Snackbar.make(findViewById(android.R.id.content), R.string.select_file, Snackbar.LENGTH_LONG).show();
            return;
        }
        File output = new File(PdfPages.outputDir(this), "Images_" + System.currentTimeMillis() + getString(R.string.pdf_ext));
        PdfDocument document = new PdfDocument();
        try {
            for (String path : selectedImagePaths) {
                PdfPages.addImagePage(this, document, Uri.fromFile(new File(path)));
            }
            PdfPages.write(document, output);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            document.close();
            Snackbar.make(findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
            return;
        }
        pdfFile = output;
        mOpenPdf.setVisibility(View.VISIBLE);
        Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
    }

    public void openPdf() {
        PdfPages.view(this, pdfFile);
    }
}
