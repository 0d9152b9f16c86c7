package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import androidx.core.os.EnvironmentCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A helper class that keeps the state of a photo capture
 * and builds the file for the photo.
 */
public class CameraImageHelper {
    /**
     * Reference to the activity opening this.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * Reference to the fragment using this.
     */
    public final WeakReference<Fragment> fragmentRef;

    /**
     * Uri of the photo file.
     */
    public Uri imageUri;

    /**
     * The last picture path.
     */
    public String currentPhotoPath;

    /**
     * Options for where the photo file is stored.
     */
    public CameraConfig config;

    public CameraImageHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Only the activity is held, weakly; fragmentRef always stays null here.
        fragmentRef = null; // We don't use this.
    }

    /**
     * Builds the file for a new image.
     *
     * @return The file, or null if its storage is not mounted.
     */
    public final File createImageFile()
    {
        // Generate file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        // Names have one-second resolution, so two calls within the same second produce the same
        // name.
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);

        // Save to a directory.
        File storageDir;
        // config must be set before this method is called.
        if (config.publicStorage) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!storageDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                storageDir.mkdirs();
            }
        } else {
            // For private storage.
            storageDir = activityRef.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // The subdirectory goes under whichever base directory was chosen above.
        if (config.subdirectory != null) {
            storageDir = new File(storageDir, config.subdirectory);
            if (!storageDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                storageDir.mkdirs();
            }
        }

        // Create the file.
        File image = new File(storageDir, imageFileName);
        String state = EnvironmentCompat.getStorageState(image);
        // Read-only storage does not count as mounted, so it also yields null.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }

        return image;
    }

}
