/*
 * Keeps the chosen images as cached file copies in the static selectedImagePaths and sends that
 * list to three child screens by request code. onActivityResult merges each child's answer back:
 * picks append copies, crops replace single entries by index, and filter or preview results
 * replace the whole list. pdfCreateClicked hands a snapshot of the list to PdfCreateTask, which
 * reports through onExportStarted and onExportFinished; a successful export sets pdfFile for
 * openPdf.
 */
package com.ralmedex.converter.compress.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.EnhancementOptionsAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.EnhancementOption;
import unnamed.EnhancementOptionListener;
import unnamed.ExportCallback;
import unnamed.PdfConfig;
import unnamed.PdfCreateTask;
import unnamed.PdfPages;

/**
 * "Images To PDF": the user adds images (system picker, several at once); the options turn or crop
 * each in CropImageActivity, filter or draw on them in ImageEditor, or set their order in
 * PreviewActivity; Create PDF writes one page per image, in that order, to the app folder's
 * PDFfiles with PdfCreateTask.
 */
public class ImageToPdfActivity extends BaseActivity implements EnhancementOptionListener, ExportCallback {
    /**
     * Distinct codes let onActivityResult tell which picker or child screen answered.
     */
    public static final int PICK_IMAGES = 1;
    public static final int EDIT_IMAGES = 2;
    public static final int FILTER_IMAGES = 3;
    public static final int PREVIEW_IMAGES = 4;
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
        // Runs after setContentView so the views it looks up already exist.
        ButterKnife.bind(this);
        txtScreenTitle.setText("Images To PDF");
        selectedImagePaths.clear();
        showCount();
        ArrayList<EnhancementOption> options = new ArrayList<>();
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_edit), getString(R.string.crop_images)));
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_image_place), getString(R.string.filter_images)));
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_rearrange), getString(R.string.preview_images)));
        mEnhancementOptionsRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mEnhancementOptionsRecycleView.setAdapter(new EnhancementOptionsAdapter(this, options));
    }

    @Override
    public void onOptionClick(int position) {
        // Every option needs at least one image.
        if (selectedImagePaths.isEmpty()) {
            Snackbar.make(findViewById(android.R.id.content), R.string.select_file, Snackbar.LENGTH_LONG).show();
        } else if (position == 0) {
            startActivityForResult(new Intent(this, CropImageActivity.class), EDIT_IMAGES);
        } else if (position == 1) {
            // No "index" extra is sent, so the editor opens on the first image.
            startActivityForResult(new Intent(this, ImageEditor.class).putStringArrayListExtra("images", selectedImagePaths), FILTER_IMAGES);
        } else if (position == 2) {
            startActivityForResult(PreviewActivity.createIntent(this, selectedImagePaths), PREVIEW_IMAGES);
        }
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
            // A URI that fails to copy is logged and left out; the rest are still added.
            for (Uri uri : uris) {
                try {
                    selectedImagePaths.add(copyToCache(uri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            showCount();
        } else if (requestCode == EDIT_IMAGES) {
            // Keys are positions in selectedImagePaths and must be in range. Each cropped image
            // replaces the entry at its position, so the count stays the same and showCount is not
            // called.
            HashMap<Integer, Uri> edited = (HashMap<Integer, Uri>) data.getSerializableExtra("CROP_IMAGE_EXTRA_RESULT");
            if (edited != null) {
                for (HashMap.Entry<Integer, Uri> entry : edited.entrySet()) {
                    // getPath takes the path part of the URI as the file path.
                    selectedImagePaths.set(entry.getKey(), entry.getValue().getPath());
                }
            }
        } else if (requestCode == FILTER_IMAGES || requestCode == PREVIEW_IMAGES) {
            // the edited copies, or the images in their new order (copied first: it may be this list)
            ArrayList<String> result = new ArrayList<>(data.getStringArrayListExtra("result"));
            selectedImagePaths.clear();
            selectedImagePaths.addAll(result);
            showCount();
        }
    }

    /** Keeps a picked image as a file of its own, under its own name, so it can be edited, sorted and read later. */
    public final String copyToCache(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "images_to_pdf");
        dir.mkdirs();
        // The current list size is added as a suffix so images copied in one loop within the same
        // millisecond still differ: cat_<millis>_0.jpg, then cat_<millis>_1.jpg. Every copy ends
        // in .jpg whatever its real format.
        File file = new File(dir, PdfPages.baseName(this, uri) + "_" + System.currentTimeMillis() + "_" + selectedImagePaths.size() + ".jpg");
        // Both streams are closed when the copy ends or fails, and a failure propagates to the
        // caller.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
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
        PdfConfig config = new PdfConfig();
        // Takes a copy, so changes to the list after this tap do not change the PDF being made.
        config.inputImagePaths = new ArrayList<>(selectedImagePaths);
        // The millisecond suffix gives each export its own file name.
        config.fileName = "Images_" + System.currentTimeMillis();
        config.pageSize = "A4";
        config.scaleType = "maintain_aspect_ratio";
        config.compression = "100";
        config.passwordOption = 1;
        new PdfCreateTask(config, PdfPages.outputDir(this).getPath(), this).execute();
    }

    @Override
    public void onExportStarted() {
        // Hides the open button while a new file is written, so the previous PDF is not offered in
        // the meantime.
        mOpenPdf.setVisibility(View.GONE);
    }

    @Override
    public void onExportFinished(boolean success, String path) {
        // On failure pdfFile keeps its earlier value and the open button stays hidden.
        if (!success) {
            Snackbar.make(findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
            return;
        }
        pdfFile = new File(path);
        mOpenPdf.setVisibility(View.VISIBLE);
        Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
    }

    public void openPdf() {
        // Opens the file from the last successful export; before any export, pdfFile is null.
        PdfPages.view(this, pdfFile);
    }
}
