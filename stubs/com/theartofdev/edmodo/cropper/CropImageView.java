// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (the image cropper view of a library no
// registry serves to this build). It shows the image and turns it; its crop window is the whole
// image, so a "crop" saves the whole (turned) image. The library's obfuscated names the app uses:
// f(degrees) rotates, CropResult.a() and CropResult.e give the saved image, CropResult.f the error.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the saved image, or the error that stopped it. */
    public static class CropResult {
        public final Uri e;
        public final Exception f;

        public CropResult(Uri uri, Exception error) {
            e = uri;
            f = error;
        }

        public Uri a() {
            return e;
        }
    }

    private Uri imageUri;
    private Bitmap bitmap;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /** Loads the image (off the UI thread) and shows it. */
    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap shown = loaded;
            post(() -> {
                bitmap = shown;
                setImageBitmap(shown);
            });
        }).start();
    }

    /** Turns the image by the given degrees (a multiple of 90). */
    public void f(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setImageBitmap(bitmap);
    }

    /** Writes the image to output in the given format and tells the listener. */
    public void saveCroppedImageAsync(Uri output, Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight, RequestSizeOptions options) {
        Bitmap image = bitmap;
        new Thread(() -> {
            CropResult result;
            try (OutputStream out = getContext().getContentResolver().openOutputStream(output)) {
                if (image == null) {
                    throw new IllegalStateException("no image loaded");
                }
                image.compress(format, quality, out);
                result = new CropResult(output, null);
            } catch (Exception e) {
                result = new CropResult(null, e);
            }
            CropResult done = result;
            post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, done);
                }
            });
        }).start();
    }
}
