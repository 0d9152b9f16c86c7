// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (the crop screen of a library no
// registry serves to this build). It shows the image from the request bundle
// (CROP_IMAGE_EXTRA_BUNDLE: CROP_IMAGE_EXTRA_SOURCE) in a CropImageView with Rotate and Crop
// buttons; Crop saves the image to the cache and returns it as CROP_IMAGE_EXTRA_RESULT with
// RESULT_OK, or with result code 204 when saving failed.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

import unnamed.CropActivityResult;

public class CropImageActivity extends Activity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this, null);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button rotate = new Button(this);
        rotate.setText("Rotate");
        rotate.setOnClickListener(v -> cropImageView.f(90));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> cropImageView.saveCroppedImageAsync(
                Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg")),
                Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.NONE));
        buttons.addView(rotate, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        cropImageView.setOnCropImageCompleteListener((view, result) -> {
            Intent data = new Intent();
            data.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropActivityResult(result.e, result.f));
            setResult(result.f == null ? RESULT_OK : 204, data);
            finish();
        });
        Bundle request = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = request == null ? null : request.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        if (source != null) {
            cropImageView.setImageUriAsync(source);
        }
    }
}
