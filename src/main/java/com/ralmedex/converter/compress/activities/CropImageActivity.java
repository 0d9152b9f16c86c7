/*
 * Lets the user step through the images in ImageToPdfActivity.selectedImagePaths, rotate or crop
 * each one, and return the resulting URIs to the caller. onCreate fills croppedUris with a file
 * URI for every path, so each index starts out pointing at its original image. cropButtonClicked
 * saves the crop view's image as a JPEG in a PDFfiles folder on external storage. The
 * crop-complete listener then replaces that index's entry with the saved result and reloads the
 * view from it. Within this class only rotation sets hasUnsavedChanges, and while it is set, next
 * and previous refuse to move. right() sets finishWhenDone, so the next completed crop returns the
 * whole map as CROP_IMAGE_EXTRA_RESULT and closes the screen.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Logger4;
import unnamed.MathStringHelpers;
import unnamed.PdfFiles;

public class CropImageActivity extends BaseActivity {

    @BindView(R.id.cropImageView)
    public CropImageView mCropImageView;
    @BindView(R.id.cropButton)
    public TextView cropImageButton;
    @BindView(R.id.imagecount)
    public TextView mImageCount;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    /**
     * This is the same list object as ImageToPdfActivity.selectedImagePaths, not a copy, so its
     * size sets the valid indexes 0..size-1.
     */
    public ArrayList<String> imagePaths;
    /**
     * Index of the image on screen. Navigation keeps it in 0..size-1 by wrapping at both ends.
     */
    public int currentIndex = 0;
    /**
     * Captured when a crop starts, so the async result is stored under the image that was cropped
     * even if currentIndex has changed by the time it completes.
     */
    private int cropIndex = 0;
    /**
     * One entry per image index. Each entry holds the latest saved crop for that index, or the
     * original file URI if the image was never cropped.
     */
    public final HashMap<Integer, Uri> croppedUris = new HashMap<>();
    public boolean hasUnsavedChanges = false;
    public boolean finishWhenDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_image_activity);
        ButterKnife.bind(this);

        txtScreenTitle.setText("Images To PDF");

        mCropImageView.setOnCropImageCompleteListener((view, result) -> {
            // Store the crop under the index it was started for, then reload the view from the
            // current entry so it shows the stored version.
            croppedUris.put(cropIndex, result.a());
            mCropImageView.setImageUriAsync(croppedUris.get(currentIndex));
            // This check runs after the map is updated, so the returned extra already contains the
            // crop that just finished.
            if (finishWhenDone) {
                Intent output = new Intent();
                output.putExtra("CROP_IMAGE_EXTRA_RESULT", croppedUris);
                setResult(RESULT_OK, output);
                finish();
            }
        });

        imagePaths = ImageToPdfActivity.selectedImagePaths;
        finishWhenDone = false;

        for (int i = 0; i < imagePaths.size(); i++) {
            croppedUris.put(i, Uri.fromFile(new File(imagePaths.get(i))));
        }

        // finish() does not return early, so showImage(0) still runs. With an empty list its range
        // check fails and it changes nothing.
        if (imagePaths.size() == 0) {
            finish();
        }

        showImage(0);
    }

    @OnClick
    public void skip() {
        // Clearing the flag lets navigation go ahead. Because showImage reloads from croppedUris,
        // a rotation that was never cropped is dropped.
        hasUnsavedChanges = false;
        nextImageClicked();
    }

    @OnClick
    public void prevImgBtnClicked() {

        if (imagePaths.size() == 0) {
            return;
        }

        if (!hasUnsavedChanges) {
            // Java's % keeps the sign of a negative operand, so index 0 is first moved to size to
            // avoid -1. With 3 images: 0 becomes 3, and (3 - 1) % 3 = 2, which is the last image.
            if (currentIndex == 0) {
                currentIndex = imagePaths.size();
            }
            currentIndex = (currentIndex - 1) % imagePaths.size();
            showImage(currentIndex);
        } else {
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.save_first, Snackbar.LENGTH_LONG);
        }
    }

    @OnClick
    public void nextImageClicked() {

        if (imagePaths.size() == 0) {
            return;
        }

        if (!hasUnsavedChanges) {
            // With 3 images, index 2 wraps to (2 + 1) % 3 = 0.
            currentIndex = (currentIndex + 1) % imagePaths.size();
            showImage(currentIndex);
        } else {
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.save_first, Snackbar.LENGTH_LONG);
        }
    }

    public final void showImage(int index) {
        // The flag is cleared even when the index is out of range and nothing is shown.
        hasUnsavedChanges = false;
        if (index >= 0 && index < imagePaths.size()) {
            mImageCount.setText(getString(R.string.cropImage_activityTitle) + " " + (index + 1) + " of " + imagePaths.size());
            mCropImageView.setImageUriAsync(croppedUris.get(index));
        }
    }

    @OnClick
    public void rotateButtonClicked() {
        // The rotation is only visual until it is cropped, so navigation is blocked until the user
        // crops or skips.
        hasUnsavedChanges = true;

        mCropImageView.f(+90);
    }

    @OnClick
    public void back() {
        finish();
        Logger4.onActivityExit(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger4.onActivityExit(this);
    }

    @OnClick
    public void right() {
        // The flag is read in the crop-complete listener, so the screen closes only after the save
        // finishes. If the crop view has no image, no save starts and the flag stays set.
        finishWhenDone = true;
        cropButtonClicked();
    }

    @OnClick
    public void cropButtonClicked() {
        hasUnsavedChanges = false;

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(MathStringHelpers.concatTwoStrings(root, "/PDFfiles/"));
        myDir.mkdirs();

        Uri cropImageUri = mCropImageView.getImageUri();
        if (cropImageUri == null) {
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.error_occurred, Snackbar.LENGTH_LONG);
            return;
        }

        String imagePath = cropImageUri.getPath();
        // The name is "cropped_" followed by what PdfFiles.getFileName returns for the image path.
        // It falls back to "cropped_im" when the URI has no path.
        String fileName = imagePath != null ? MathStringHelpers.newBuilderWithString("cropped_").append(PdfFiles.getFileName(imagePath)).toString() : "cropped_im";
        File coverFile = new File(myDir, fileName);
        // Must be set before the async save starts, because the listener reads it when the result
        // arrives.
        cropIndex = currentIndex;
        // Writes a JPEG at quality 90. With RequestSizeOptions.NONE, no output size is requested.
        mCropImageView.saveCroppedImageAsync(Uri.fromFile(coverFile), Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.NONE);
    }
}
