package unnamed;

import android.os.Environment;

/** The scanner's settings. */
public final class ScanConstants {
    /** The folder of the scanner's temporary files (the scanned page), emptied once a scan is returned. */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/scanSample";
}
