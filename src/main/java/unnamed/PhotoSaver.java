/*
 * Receives camera frames from an ImageReader and copies the first plane of the latest image into
 * the target file. It then hands the file's Uri back to CameraActivity under the extra key
 * photo_result with RESULT_OK and finishes the activity. Write failures are only printed; in that
 * case no result is set and the activity stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;

import com.monscanner.CameraActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class PhotoSaver implements ImageReader.OnImageAvailableListener {

    public final File outputFile;
    public final CameraActivity activity;

    /**
     * Writes the latest available image into the given {@link File} and returns its Uri to the activity.
     */
    public PhotoSaver(CameraActivity activity, File file) {
        this.activity = activity;
        this.outputFile = file;
    }

    /**
     * The result is set and finish is requested only after the write succeeds, and the stream is
     * closed after that.
     */
    public final void writeToFile(byte[] bytes) throws IOException {
        try (OutputStream output = new FileOutputStream(outputFile)) {
            output.write(bytes);
            Intent data = new Intent();
            data.putExtra("photo_result", Uri.fromFile(outputFile));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        try (Image image = reader.acquireLatestImage()) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            writeToFile(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
