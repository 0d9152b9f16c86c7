/*
 * Collects pages from an external scanner activity into an in-memory bitmap list, shows them in a
 * two-column grid, and on request writes them out as JPEG files or as a PDF under the app's
 * Scanner folder. Clicks launch ScanActivity with request code 99. onActivityResult decodes the
 * returned image, deletes its source entry, appends the bitmap and marks the set as unsaved.
 * Saving first passes a storage permission check (request code 1) and then a PDF-or-JPG dialog.
 * The PDF path rewrites the JPEGs only when imagesSaved is false, copies their paths into the
 * static savedImagePaths and starts PdfCreateTask, whose result returns through onExportFinished.
 */
package com.ralmedex.converter.compress.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.monscanner.ScanActivity;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.ScanImageAdapter;
import com.ralmedex.converter.compress.adapter.ScanImageEditListAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ExportCallback;
import unnamed.FileUtils;
import unnamed.Logger4;
import unnamed.MathStringHelpers;
import unnamed.PdfConfig;
import unnamed.PdfCreateTask;
import unnamed.ScanEditOption;
import unnamed.ScanImageEditListener;
import unnamed.ScanImageRemoveListener;

public class ScanOutputActivity extends BaseActivity implements View.OnClickListener, ExportCallback{

    public static final String className = ScanOutputActivity.class.getSimpleName();

    // Views
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    @BindView(R.id.scannedImage)
    public ImageView scannedImageView;

    @BindView(R.id.cameraButton)
    public LinearLayout cameraButton;

    @BindView(R.id.mediaButton)
    public LinearLayout mediaButton;

    @BindView(R.id.imgSave)
    public ImageView imgSave;

    @BindView(R.id.recyclerImage)
    public RecyclerView recyclerImage;

    @BindView(R.id.llBottom)
    public LinearLayout llBottom;

    @BindView(R.id.fab)
    public FloatingActionButton fab;

    @BindView(R.id.fabCamera)
    public FloatingActionButton fabCamera;

    @BindView(R.id.fabGallery)
    public FloatingActionButton fabGallery;

    // Variables

    public static ArrayList<String> savedImagePaths = new ArrayList<>();


    /**
     * Pages in scan order. The same list instance is handed to ScanImageAdapter in onCreate, so
     * pages appended here show in the grid once notifyDataSetChanged runs.
     */
    public ArrayList<Bitmap> scannedBitmaps   = new ArrayList<>();
    /**
     * Most recently decoded scan. It is also the last element of scannedBitmaps after a successful
     * result.
     */
    public Bitmap scannedBitmap;
    public Uri scanResultUri;
    public Uri pdfFileUri;
    /**
     * Flipped by each click on the main FAB. It is true while the camera and gallery FABs are
     * moved up.
     */
    public boolean fabExpanded;
    public PdfConfig pdfConfig;
    public ScanImageAdapter imageAdapter;
    /**
     * Absolute paths of the JPEGs written by the most recent save run. The list is cleared at the
     * start of each run, and a write that throws adds no entry, so it can be shorter than
     * scannedBitmaps.
     */
    public ArrayList<String> savedFilePaths = new ArrayList<>();
    /**
     * Set to false whenever a new page arrives, and to true after any save run, even one where
     * some writes failed. While it is true, saveImagesAndCreatePdf reuses savedFilePaths instead
     * of writing the JPEGs again.
     */
    public Boolean imagesSaved = Boolean.FALSE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_output);
        // Binding must happen before any of the annotated view fields below are used; until then
        // they are null.
        ButterKnife.bind(this);

        // Must run before any export, because createPdf writes into pdfConfig and would otherwise
        // dereference null.
        initPdfConfig();

        // Config screen views and controls
        txtScreenTitle.setText("Scan Image");
        fab.setOnClickListener(this);
        fabGallery.setOnClickListener(this);
        fabCamera.setOnClickListener(this);
        imageAdapter = new ScanImageAdapter(this,scannedBitmaps);
        recyclerImage.setAdapter(imageAdapter);
        // Two columns, scrolling vertically, not reversed.
        recyclerImage.setLayoutManager(new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false));
        imageAdapter.listener = new ScanImageRemoveListener(this);
        // mkdirs also makes the app_name folder above it if it is missing.
        String saveDir = Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name) + "/Scanner";
        File dir = new File(saveDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }




        ArrayList<ScanEditOption> menuItems = new ArrayList<>();
        menuItems.add(new ScanEditOption("Orignal", 10011, R.drawable.scan_magic_color));
        menuItems.add(new ScanEditOption("Magic Color", 10012, R.drawable.pdf_image_to_pdf));
        menuItems.add(new ScanEditOption("Gray Mode", 10013, R.drawable.scan_gray_mode));
        menuItems.add(new ScanEditOption("Band", 10014, R.drawable.scan_bond));

        ScanImageEditListAdapter menuListAdapter = new ScanImageEditListAdapter(this,menuItems);

        menuListAdapter.editListener = new ScanImageEditListener(this);

        cameraButton.setOnClickListener(this);
        mediaButton.setOnClickListener(this);
        imgSave.setOnClickListener(this);
    }


    /**
     * Only request code 1, which comes from the save button, is handled. Results follow the order
     * of the request array, read then write. The dialog opens only when at least two results came
     * back and both are granted. A denial or a cancelled request with an empty array shows the
     * insufficient-permissions snackbar instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showSaveDialog();
            } else {
                MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_insufficient_permissions, Snackbar.LENGTH_LONG);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera button and the camera FAB share this case and pass 2 to openScanner. The
            // media pair below passes 1.
            case R.id.cameraButton:
            case R.id.fabCamera:
                openScanner(2);
                break;

            case R.id.mediaButton:
            case R.id.fabGallery:
                openScanner(1);
                break;


            // Expanding lifts the camera FAB by standard_55 and the gallery FAB by standard_105. A
            // negative Y translation moves them up, so they stack above the main FAB. Collapsing
            // animates both back to 0.
            case R.id.fab:
                if (!fabExpanded) {
                    fabExpanded = true;
                    fabCamera.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
                    fabGallery.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
                } else {
                    fabExpanded = false;
                    fabCamera.animate().translationY(0);
                    fabGallery.animate().translationY(0);
                }
                break;

            // Both storage permissions must already be held to open the dialog directly. If either
            // is missing, both are requested with code 1, and onRequestPermissionsResult opens the
            // dialog once they are granted.
            case R.id.imgSave:
                if (ContextCompat.checkSelfPermission(ScanOutputActivity.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(ScanOutputActivity.this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showSaveDialog();
                } else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                break;
        }
    }

    /**
     * Shows a full-width dialog with PDF and JPG choices. Each choice runs its save synchronously
     * on the UI thread and dismisses the dialog only after the save call returns.
     */
    public void showSaveDialog() {

        final Dialog dialog = new Dialog(ScanOutputActivity.this);
        dialog.setContentView(R.layout.dialog_save);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtPdf = (TextView) dialog.findViewById(R.id.txtPdf);
        TextView txtJpg = (TextView) dialog.findViewById(R.id.txtJpg);
        txtPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImagesAndCreatePdf(ScanOutputActivity.this);
                dialog.dismiss();
            }
        });


        txtJpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImagesAsJpg(ScanOutputActivity.this);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Request code 99 is the value onActivityResult matches on. The preference int travels in the
     * "open_intent_preference" extra.
     */
    public void openScanner(int openIntentPreference) {
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("open_intent_preference", openIntentPreference);
        startActivityForResult(intent, 99);
        Logger4.animateTransition(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled scan, leaves all state unchanged.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getExtras().getParcelable("scan_result");
            scanResultUri = uri;

            try {
                // The image is decoded before its source entry is deleted. If decoding throws, the
                // delete and every later step are skipped.
                scannedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                getContentResolver().delete(uri, null, null);


                scannedBitmaps.add(scannedBitmap);
                // Resetting the flag makes the next PDF export rewrite all pages, including this
                // new one, rather than reuse paths from an earlier run.
                imagesSaved = false;

                // Swaps the empty-state bottom bar for the FABs and the save icon, and swaps the
                // single preview for the grid.
                llBottom.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
                fabGallery.setVisibility(View.VISIBLE);
                fabCamera.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                imgSave.setVisibility(View.VISIBLE);
                // Show the scanned images list instead of the single preview
                scannedImageView.setVisibility(View.GONE);
                recyclerImage.setVisibility(View.VISIBLE);
                imageAdapter.notifyDataSetChanged();


            } catch (IOException e) {
                // On a decode failure only the stack trace is printed; no page is added and the
                // screen does not change.
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes every bitmap as a JPEG into <external storage>/<app_name>/Scanner/ and appends each
     * written path to savedFilePaths, then sets imagesSaved.
     */
    public static void saveImagesAsJpg(final ScanOutputActivity activity) {
        String saveDir = Environment.getExternalStorageDirectory() + "/"
                + activity.getResources().getString(R.string.app_name) + "/Scanner/";
        File dir = new File(saveDir);

        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // Clearing first makes savedFilePaths describe only the files written in this run.
        activity.savedFilePaths.clear();
        boolean failed = false;
        for (int i = 0; i < activity.scannedBitmaps.size(); i++) {
            // The name combines the current timestamp in yyyyMMdd_HHmmss form, the page index i
            // and the "_Scanner.jpg" suffix, built by MathStringHelpers.concatStringIntString.
            String name = MathStringHelpers.concatStringIntString(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), i, "_Scanner.jpg");
            File imageFile = new File(dir, name);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG quality that Bitmap.compress accepts.
                activity.scannedBitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                // A failed write is logged and its path is not recorded. The loop moves on, and
                // a failure toast shows at the end.
                fileOutputStream.close();
                activity.savedFilePaths.add(imageFile.getAbsolutePath());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                failed = true;
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }

        }
        // The flag is set even when some writes failed, so a later PDF export uses only the
        // recorded paths and does not retry the missing pages.
        activity.imagesSaved = true;
        if (failed) {
            Toast.makeText(activity, "Some images could not be saved to " + saveDir, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Image save successfully to " + saveDir, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the JPEGs only when imagesSaved is false, using the same naming and quality as
     * saveImagesAsJpg but with no failure flag or toast, then exports the saved paths as a PDF.
     * For example, after three pages are saved as JPG, choosing PDF reuses those three paths;
     * scanning a fourth page resets the flag, so all four are written again.
     */
    public static void saveImagesAndCreatePdf(final ScanOutputActivity activity) {
        String saveDir = Environment.getExternalStorageDirectory() + "/"
                + activity.getResources().getString(R.string.app_name) + "/Scanner/";
        File dir = new File(saveDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        if (!activity.imagesSaved) {
            activity.savedFilePaths.clear();
            for (int i = 0; i < activity.scannedBitmaps.size(); i++) {
                String name = MathStringHelpers.concatStringIntString(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), i, "_Scanner.jpg");
                File imageFile = new File(dir, name);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(imageFile);
                    activity.scannedBitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    activity.savedFilePaths.add(imageFile.getAbsolutePath());

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            activity.imagesSaved = true;
        }

        // The static list is cleared so it holds only this export's pages and carries nothing over
        // from an earlier export.
        savedImagePaths.clear();

        // Copy the saved image paths into the list handed to the PDF task
        for (int i=0;i<activity.savedFilePaths.size();i++){
            savedImagePaths.add(activity.savedFilePaths.get(i));
        }



        // The PDF gets its own timestamp followed by "_Scanner". The directory is passed
        // separately to the task.
        activity.createPdf(saveDir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_Scanner");
    }

    /**
     * Overwrites the image list, page size, scale type, rotation and file name on the shared
     * pdfConfig. The values set in initPdfConfig, such as password option, compression, margins,
     * watermark and numbering, stay as they are. inputImagePaths points at the static list itself
     * rather than a copy.
     */
    public final void createPdf(String saveDir, String fileName) {

        pdfConfig.inputImagePaths = savedImagePaths;
        pdfConfig.pageSize = "A4";
        pdfConfig.scaleType = "maintain_aspect_ratio";
        pdfConfig.rotation = -1;
        pdfConfig.fileName = fileName;

        // This activity is passed as the ExportCallback, so the outcome comes back through
        // onExportFinished.
        new PdfCreateTask(pdfConfig, saveDir, this).execute();
    }

    /**
     * Builds a fresh PdfConfig with fixed defaults. It runs in onCreate and again after a
     * successful export, so the next export starts from these values. Compression is stored as the
     * string "100".
     */
    public final void initPdfConfig() {
        pdfConfig = new PdfConfig();
        pdfConfig.passwordOption = 1;
        pdfConfig.compression = Integer.toString(100);
        pdfConfig.pageSize = "A4";
        pdfConfig.enableWatermark = false;
        pdfConfig.enableNumbering = false;
        pdfConfig.setPageMargin(0, 0, 0, 0);
    }

    @Override
    public void onExportStarted() {

    }

    @Override
    public void onExportFinished(boolean success, String savedFilePath) {
        // On failure the export is started again into the same folder under a fresh timestamped
        // name, but only when the folder had to be created and there are images to use.
        if (!success) {
            Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_folder_not_created, Snackbar.LENGTH_LONG).show();
            String saveDir = Environment.getExternalStorageDirectory() + "/"
                    + getResources().getString(R.string.app_name) + "/Scanner/";
            File dir = new File(saveDir);
            boolean created = false;
            if (!dir.isDirectory()) {
                // created becomes true only when the folder was missing and mkdirs succeeded. If
                // the folder already exists it stays false.
                created = dir.mkdirs();
            }
            String fileName = MathStringHelpers.concatTwoStrings(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), "_Scanner");
            if (created && !savedImagePaths.isEmpty()) {
                String path = savedImagePaths.get(0);
                createPdf(saveDir, fileName);
            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
            // The authority string must match a FileProvider declared by the app, or getUriForFile
            // throws IllegalArgumentException.
            pdfFileUri = FileProvider.getUriForFile(this,
                    "com.ralmedex.converter.provider", new File(savedFilePath));

            FileUtils.scanMediaFile(this, new File(savedFilePath));
            FragmentManager fm = getSupportFragmentManager();
            DialogFragment dialogFrag = new PreviewDialog(savedFilePath, pdfFileUri, "pdf");
            dialogFrag.setCancelable(false);
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            // Any fragment already registered under the tag "dialog" is removed in the same
            // transaction, so only one preview is shown.
            Fragment prevFrag = fm.findFragmentByTag("dialog");
            if (prevFrag != null)
                mFragmentTransaction.remove(prevFrag);
            mFragmentTransaction.addToBackStack(null);

            try {
                // show commits the transaction. If the commit throws IllegalStateException, for
                // example after instance state has been saved, the exception is swallowed and no
                // preview appears.
                dialogFrag.show(mFragmentTransaction, "dialog");
            } catch (IllegalStateException e) {
                // Do nothing
            }

            // Resets pdfConfig, discarding the fields that createPdf set for this export.
            initPdfConfig();
        }
    }

    /**
     * This click binding is also wired by ScanOutputActivity_ViewBinding through the imgBack
     * listener.
     */
    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.animateTransition(this);
    }
}
