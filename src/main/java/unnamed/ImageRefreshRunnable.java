/*
 * Copies the fragment's current working mat into a fresh bitmap and shows that bitmap in the
 * cropped image view, replacing the previous one.
 */
package unnamed;

import android.graphics.Bitmap;

import org.opencv.android.Utils;

/** Shows the edition screen's working image (workingMat) in its image view; runs on the UI thread. */
public final class ImageRefreshRunnable implements Runnable {
    public final EditionFragment fragment;

    public ImageRefreshRunnable(EditionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Width comes from cols and height from rows, so the bitmap matches the mat's size.
        // ARGB_8888 is a config that matToBitmap accepts.
        Bitmap bitmap = Bitmap.createBitmap(fragment.workingMat.cols(), fragment.workingMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(fragment.workingMat, bitmap);
        fragment.croppedImageView.setImageBitmap(bitmap);
    }
}
