/*
 * Lets the user start OCR on an image, either one chosen through ImagePickUpActivity or a photo
 * taken with the camera, once the needed runtime permissions are granted. A camera shot is written
 * to a MediaStore entry whose uri is kept in imageUri, and that uri survives recreation through
 * the saved state bundle. Camera and gallery results are turned into a crop request. A successful
 * crop under request code 203 passes the cropped uri to OcrDetectActivity through the static
 * ViewModeHolder.uri. Permission requests use code 200 for camera plus storage and 400 for storage
 * alone, and onRequestPermissionsResult resumes the same action once the permissions are granted.
 */
package com.ralmedex.converter.compress.activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import unnamed.ConfigHolder2;
import unnamed.CropActivityResult;
import unnamed.CropImageRequest;
import unnamed.Logger4;
import unnamed.PreferenceHelper;
import unnamed.ViewModeHolder;

public class FileOCRPicActivity extends BaseActivity {
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    /**
     * Uri of the MediaStore row the camera writes into. It must outlive a recreation of this
     * activity while the camera app is in front, which is why onCreate restores it and
     * onSaveInstanceState stores it.
     */
    public Uri imageUri;
    /**
     * Order matters: onRequestPermissionsResult for code 200 reads index 0 as the camera grant and
     * index 1 as the storage grant.
     */
    public String[] cameraPermissions;
    public String[] storagePermissions;
    @BindView(R.id.adView)
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here means a camera result delivered after recreation still finds the uri when
        // onActivityResult builds the crop request.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_file_ocr_pick);
        ButterKnife.bind(this);

        txtScreenTitle.setText("OCR");
        cameraPermissions = new String[]{CAMERA, WRITE_EXTERNAL_STORAGE};
        storagePermissions = new String[]{WRITE_EXTERNAL_STORAGE};

        ConfigHolder2 adRequest=new ConfigHolder2(new ConfigHolder2.Builder());
        adView.a(adRequest);

    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }
    @OnClick(R.id.imgBack)
    public void back(){
        finish();
        Logger4.logTransition(this);
    }


    @OnClick(R.id.llSelectFile)
    public void selectFile(){
        // Picking needs storage only. Without it, code 400 is requested and
        // onRequestPermissionsResult opens the picker once the permission is granted.
        boolean pass2=ActivityCompat.checkSelfPermission(this,WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
        if (!pass2){
            ActivityCompat.requestPermissions(this
                    ,storagePermissions
                    ,400);

        }else {
            openImagePicker();
        }

    }
    @OnClick(R.id.llCamera)
    public void llCamera(){

        boolean pass1=ActivityCompat.checkSelfPermission(this,CAMERA)== PackageManager.PERMISSION_GRANTED;
        boolean pass2=ActivityCompat.checkSelfPermission(this,WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
        // Both grants are needed. If either is missing, both permissions are requested again under
        // code 200.
        if (!(pass1 && pass2)){
            ActivityCompat.requestPermissions(this
                    ,cameraPermissions
                    ,200);

        }else {
            openCamera();
        }
    }

    /**
     * Inserts an image row titled "NewPick" into external MediaStore and hands its uri to the
     * camera as EXTRA_OUTPUT, so the photo is stored there. onActivityResult then reads imageUri
     * rather than the result intent.
     */
    public final void openCamera() {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NewPick");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image To Text");

        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(captureIntent, IMAGE_PICK_CAMERA_CODE);

    }



    /**
     * Request codes that onActivityResult compares against. openCamera launches the capture under
     * 2001.
     */
    int IMAGE_PICK_GALLERY_CODE = 1000;
    int IMAGE_PICK_CAMERA_CODE = 2001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        CropImageView.Guidelines guideLine=CropImageView.Guidelines.ON;
        super.onActivityResult(requestCode, resultCode, data);
        // Both pick branches build a crop request with guidelines ON. The gallery branch takes its
        // uri from the result intent, while the camera branch takes it from imageUri because the
        // capture stored the image at EXTRA_OUTPUT.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_PICK_GALLERY_CODE) {

                CropImageRequest cropImageRequest = PreferenceHelper.toCropRequest(data.getData());
                cropImageRequest.options.guidelines = guideLine;
                cropImageRequest.startCropActivity(FileOCRPicActivity.this);
            }

            if (requestCode == IMAGE_PICK_CAMERA_CODE) {
                CropImageRequest cropImageRequest = PreferenceHelper.toCropRequest(imageUri);
                cropImageRequest.options.guidelines = guideLine;
                cropImageRequest.startCropActivity(FileOCRPicActivity.this);
            }
        }


        // result of the crop screen
        if (requestCode == 203) {
            // This check runs outside the RESULT_OK test, so every result code the crop screen
            // returns reaches it. Only RESULT_OK and 204 lead to an action, and any other code is
            // ignored.
            CropActivityResult result = null;
            if(data!=null){
                result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");

            }

            if (resultCode == RESULT_OK) {
                Uri mImageUri;
                mImageUri = result.e;
                Intent intent1= new Intent(FileOCRPicActivity.this, OcrDetectActivity.class);
                // The uri travels through the static ViewModeHolder.uri rather than an intent
                // extra, so it must be set before startActivity.
                ViewModeHolder.uri = mImageUri;
                startActivity(intent1);
                Logger4.logTransition(FileOCRPicActivity.this);
            } else if (resultCode == 204) {
                // Shows the crop result's f value as a toast. Adding the empty string turns any
                // value into text.
                Toast.makeText(this, ""+result.f, Toast.LENGTH_SHORT).show();

            }
        }


    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Logger4.logTransition(FileOCRPicActivity.this);
    }

    /**
     * The cases match the requests made in llCamera (200) and selectFile (400). An empty
     * grantResults array takes neither the action nor the denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 200:{
                if (grantResults.length>0){
                    boolean camera_accepted= grantResults[0]== PackageManager.PERMISSION_GRANTED;
                    boolean storage_accepted= grantResults[1]== PackageManager.PERMISSION_GRANTED;

                    if (camera_accepted && storage_accepted){
                        openCamera();
                    }else {
                        Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;

            case 400:{
                if (grantResults.length>0){

                    boolean storage_accepted_1= grantResults[0]== PackageManager.PERMISSION_GRANTED;

                    if (storage_accepted_1){
                        openImagePicker();
                    }else {
                        Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;

        }
    }
    /**
     * Starts ImagePickUpActivity with plain startActivity and the extras target "image", position
     * 7 and type "ocr". No result comes back to onActivityResult from this launch.
     */
    public final void openImagePicker() {

        Intent intent = new Intent(FileOCRPicActivity.this, ImagePickUpActivity.class);
        intent.putExtra("target", "image");
        intent.putExtra("position", 7);
        intent.putExtra("type","ocr");
        startActivity(intent);
        Logger4.logTransition(this);

    }
}
