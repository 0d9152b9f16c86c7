/*
 * Checks the OCR path end to end: a generated PNG with two printed lines is added to the media
 * store, picked through the folder and file screens, cropped, and handed to OcrDetectActivity,
 * whose recognized text is then unlocked for editing, copied and saved. Other tests feed
 * OcrDetectActivity directly through ViewModeHolder.uri, follow the camera route into the cropper
 * both normally and after the OCR screen is recreated, and check the permission result handling.
 * The error branch is reached by pointing the ocr.path system property at a folder with no
 * recognizer in it.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.fragments.ConverterFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.ViewModeHolder;

/**
 * Native graphics mode makes drawing and PNG encoding produce real pixels, which the recognizer
 * needs to read the printed lines.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {

    /** A white picture with two printed lines. */
    static byte[] invoice() {
        // At 400x160 with text size 36 and baselines at 60 and 120 both lines fit inside the
        // picture with a gap between them; the width 400 is asserted again on the OCR preview.
        Bitmap bitmap = Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(36);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText("INVOICE 2041", 20, 60, paint);
        canvas.drawText("TOTAL 37.50", 20, 120, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the printed pixels are kept
        // exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void aPickedAndCroppedPhotoReachesOcrWhoseRecognizedTextIsCopiedAndSaved() throws Exception {
        File appDir = Flow.appFolder();
        // Being the only picture added, it is row 0 both in the folder list and in the file list
        // tapped below.
        Flow.addMedia("Pictures", "invoice.png", invoice());
        NavigationDrawerActivity home = Flow.home();
        ConverterFragment converters = (ConverterFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Row 7 of the converter list is the OCR tile, matching the home-screen navigation test.
        Flow.tapRow(converters.recyclerView, 7);
        FileOCRPicActivity ocr = Flow.next(home, FileOCRPicActivity.class);
        ocr.findViewById(R.id.llSelectFile).performClick();
        ImagePickUpActivity folders = Flow.next(ocr, ImagePickUpActivity.class);
        Flow.tapRow(folders.findViewById(R.id.imgFolderRecycler), 0);
        MyChildPhotoActivity files = Flow.next(folders, MyChildPhotoActivity.class);
        Flow.tapRow(files.recyclerView, 0);

        CropImageActivity crop = Flow.next(files, CropImageActivity.class);
        // The view that confirms the crop is reached by child index: the second child of the
        // second child of the content root, so a layout change in the cropper would move it.
        ViewGroup screen = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) screen.getChildAt(1)).getChildAt(1).performClick();
        // The result intent is read only once the cropper is finishing, as it is not ready right
        // after the click.
        Flow.waitFor(crop::isFinishing);
        Intent cropped = shadowOf(crop).getResultIntent();
        // Robolectric does not pass results between activities by itself, so the cropper's code
        // and intent are delivered to the file screen against the request that file screen
        // started.
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivityForResult().intent, shadowOf(crop).getResultCode(), cropped);

        OcrDetectActivity detect = Flow.next(files, OcrDetectActivity.class);
        // A width of 400 shows the preview got the full width of the 400-pixel picture.
        assertEquals(400, ((BitmapDrawable) detect.imgPreview.getDrawable()).getBitmap().getWidth());
        // recognized by the machine's tesseract; the field stays read-only until edit is tapped
        assertEquals("INVOICE 2041\nTOTAL 37.50\n", detect.edtResult.getText().toString());
        assertFalse(detect.edtResult.isEnabled());
        detect.imgEdt.performClick();
        assertTrue(detect.edtResult.isEnabled());

        detect.imgCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) detect.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the field text without its final newline.
        assertEquals("INVOICE 2041\nTOTAL 37.50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detect.imgSave.performClick();
        Flow.idle();
        // The saved text goes to the Scanner folder of the app folder, and exactly one file must
        // be there.
        File[] saved = new File(appDir, "Scanner").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("_Ocr.txt"));
        // The file holds the field text followed by two more newlines.
        assertEquals("INVOICE 2041\nTOTAL 37.50\n\n\n", new String(Files.readAllBytes(saved[0].toPath())));
        assertNotNull(detect.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void anImageWithoutTextGivesAnEmptyFieldAndAMissingEngineAnError() throws Exception {
        Bitmap blank = Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File png = new File(Flow.appFolder(), "blank.png");
        try (OutputStream out = new FileOutputStream(png)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // OcrDetectActivity takes its image from the static ViewModeHolder.uri, not from its
        // intent, so the Uri must be set before each build.
        ViewModeHolder.uri = Uri.fromFile(png);
        OcrDetectActivity detect = Robolectric.buildActivity(OcrDetectActivity.class).setup().get();
        assertEquals("", detect.edtResult.getText().toString());
        // A blank picture gives empty text without any toast, unlike the failing engine below.
        assertNull(ShadowToast.getTextOfLatestToast());

        // a PATH without tesseract, as on a phone
        System.setProperty("ocr.path", png.getParent());
        // Recognition has already run when setup returns, so the property only has to be set
        // around the build, and finally clears it so later tests use the normal path again.
        try {
            ViewModeHolder.uri = Uri.fromFile(Flow.addMedia("Pictures", "invoice.png", invoice()));
            detect = Robolectric.buildActivity(OcrDetectActivity.class).setup().get();
        } finally {
            System.clearProperty("ocr.path");
        }
        // The failure shows the "Error" toast and leaves the field empty.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("", detect.edtResult.getText().toString());
    }

    @Test
    public void aCameraShotIsCroppedBeforeOcr() throws Exception {
        Flow.appFolder();
        FileOCRPicActivity ocr = Robolectric.buildActivity(FileOCRPicActivity.class).setup().get();
        ocr.findViewById(R.id.llCamera).performClick();
        // Tapping the camera starts an image capture for result, whose EXTRA_OUTPUT names the file
        // the photo must be written to.
        Intent capture = shadowOf(ocr).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // the camera app writes its photo where EXTRA_OUTPUT says
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = ocr.getContentResolver().openOutputStream(photo)) {
            out.write(invoice());
        }
        // The result intent is null, so the screen has to use the output Uri it chose itself when
        // starting the capture.
        shadowOf(ocr).receiveResult(capture, Activity.RESULT_OK, null);
        CropImageActivity crop = Flow.next(ocr, CropImageActivity.class);
        // Equality shows the cropper is given the very Uri the photo was written to, inside its
        // bundle extra.
        assertEquals(photo, crop.getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE"));
    }

    @Test
    public void aCameraShotIsCroppedWhenThePhoneWasTurnedInTheCamera() throws Exception {
        Flow.appFolder();
        ActivityController<FileOCRPicActivity> screen = Robolectric.buildActivity(FileOCRPicActivity.class).setup();
        screen.get().findViewById(R.id.llCamera).performClick();
        // The capture is kept with its request code because the result is later delivered by hand
        // to a new instance.
        ShadowActivity.IntentForResult capture = shadowOf(screen.get()).getNextStartedActivityForResult();
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.get().getContentResolver().openOutputStream(photo)) {
            out.write(invoice());
        }
        // turning the phone makes the OCR screen anew before the camera's result comes back
        FileOCRPicActivity ocr = screen.recreate().get();
        // The result intent is null, so this passes only if the recreated screen still knows the
        // output Uri chosen by the instance that started the camera.
        ocr.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        CropImageActivity crop = Flow.next(ocr, CropImageActivity.class);
        assertEquals(photo, crop.getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE"));
    }

    @Test
    public void theCameraNeedsBothCameraAndStoragePermission() {
        FileOCRPicActivity ocr = Robolectric.buildActivity(FileOCRPicActivity.class).setup().get();
        // Request code 200 with camera granted but storage denied: one denial is enough for the
        // refusal.
        ocr.onRequestPermissionsResult(200, new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // After the refusal no activity is started.
        assertNull(shadowOf(ocr).getNextStartedActivity());
    }
}
