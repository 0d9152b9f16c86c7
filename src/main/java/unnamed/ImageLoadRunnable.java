/*
 * Decodes the picked image and keeps two versions: the full-size one as an OpenCV mat for later
 * output, and a frame-sized copy for display and for the contour search, which then moves to a
 * background thread. It must run after the fragment's sourceFrame has been laid out, because the
 * copy's size comes from the frame's width and height. sourceMat must already exist. The progress
 * dialog is dismissed both on the failure path and after the preview is shown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.IOException;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Loads the picked image into the scan screen once its frame has a size: the full image becomes
 * sourceMat, a copy fitted to the frame is shown, and the document outline found in that copy is
 * put on the polygon view. The search runs on a background thread.
 */
public final class ImageLoadRunnable implements Runnable {
    public final DocumentScanFragment fragment;
    public final Uri imageUri;

    public ImageLoadRunnable(DocumentScanFragment fragment, Uri imageUri) {
        this.fragment = fragment;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        Bitmap original;
        try {
            original = MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(), imageUri);
        } catch (IOException e) {
            // Without a bitmap there is nothing to scan, so the dialog is closed and none of the
            // fragment's image fields are set.
            e.printStackTrace();
            DocumentScanFragment.progressDialog.dismissAllowingStateLoss();
            return;
        }
        // The padding comes off both sides of the frame, so a 1080 px wide frame with 24 px
        // padding leaves 1032 px for the shown copy.
        int padding = (int) fragment.getResources().getDimension(DimenIds.scanPadding);
        fragment.bitmap = fragment.activity.resizeBitmap(original,
                fragment.sourceFrame.getWidth() - 2 * padding, fragment.sourceFrame.getHeight() - 2 * padding);
        // view coordinates on the shown copy times scaleFactor give pixels of sourceMat
        fragment.scaleFactor = (float) original.getWidth() / fragment.bitmap.getWidth();
        Utils.bitmapToMat(original, fragment.sourceMat);
        // imwrite takes colour mats as BGR
        Imgproc.cvtColor(fragment.sourceMat, fragment.sourceMat, Imgproc.COLOR_RGBA2BGR);
        fragment.imageMat = new Mat();
        // imageMat is built from the shown copy and is left in RGBA, unlike sourceMat.
        Utils.bitmapToMat(fragment.bitmap, fragment.imageMat);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The contour search runs on AsyncTask's background executor rather than on the
                // thread that ran this method.
                fragment.showPreview(fragment.findDocumentContour());
                synchronized (fragment) {
                    DocumentScanFragment.progressDialog.dismissAllowingStateLoss();
                }
            }
        });
    }
}
