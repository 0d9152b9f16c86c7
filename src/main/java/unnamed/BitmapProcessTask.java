/*
 * Runnable that prepares an EditionFragment's images. It scales the current bitmap to the cropped
 * view's size, shows it, converts it to an OpenCV Mat kept as the original, and keeps a clone as
 * the working Mat.
 */
package unnamed;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

public class BitmapProcessTask implements Runnable {
    public final EditionFragment target;

    public BitmapProcessTask(EditionFragment editionFragment) {
        this.target = editionFragment;
    }

    @Override
    public void run() {
        this.target.originalMat = new Mat();
        // Uses the view's current width and height, which are 0 before the view has been laid out.
        this.target.sourceBitmap = this.target.scanActivity.resizeBitmap(this.target.currentBitmap, this.target.croppedImageView.getWidth(), this.target.croppedImageView.getHeight());
        this.target.croppedImageView.setImageBitmap(this.target.sourceBitmap);
        Utils.bitmapToMat(this.target.sourceBitmap, this.target.originalMat);
        // clone copies the pixel data, so edits to the working Mat leave originalMat unchanged.
        this.target.workingMat = this.target.originalMat.clone();
    }
}
