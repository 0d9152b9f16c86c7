/*
 * Static Android helpers that check connectivity with an optional toast, ask the media scanner to
 * index a file, and format a file's size as a string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import com.ralmedex.converter.compress.R;

import java.io.File;

public class FileUtils {


    /**
     * Returns true only when an active network exists and reports both available and connected.
     * Otherwise it shows the error toast if showError is set and returns false.
     */
    public static boolean isNetworkAvailable(Context context, boolean showError) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            if (showError) {
                Toast.makeText(context, context.getString(R.string.error_internet_check), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    public static void scanMediaFile(Context mContext, File outputFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(outputFile);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns "Unknown" for anything that is not a regular file. Below 1024 the raw byte count is
     * used (512 gives "512.0"), below 1048576 kilobytes, else megabytes, each rounded to two
     * decimals; 1536 bytes gives "1.5". The unit suffix is empty in every branch.
     */
    public static String formatFileSize(File file) {
        String formateStr = "Unknown";
        if (file.isFile()) {
            double size = file.length();
            String unit;
            if (size < 1024.0d) {
                formateStr = String.valueOf(size);
                unit = "";
            } else if (size >= 1024.0d && size < 1048576.0d) {
                formateStr = String.valueOf(Math.round((size / 1024.0d) * 100.0d) / 100.0d);
                unit = "";
            } else {
                formateStr = String.valueOf(Math.round((size / 1048576.0d) * 100.0d) / 100.0d);
                unit = "";
            }
            formateStr = formateStr.concat(unit);
        }
        return formateStr;
    }
}
