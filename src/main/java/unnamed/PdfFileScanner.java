/*
 * Locates PDF files for the app. getStorageDir resolves the storage folder and creates it if
 * missing, isPdfFile tests one file against the app's PDF extension string, and collectPdfFiles
 * walks a folder tree recursively, adding matching absolute paths to pdfPaths. pdfPaths must hold
 * a list before collectPdfFiles finds a match.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.ralmedex.converter.compress.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfFileScanner {
    public final Context context;
    public final SharedPreferences preferences;
    public ArrayList<String> pdfPaths;

    public PdfFileScanner(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public File getStorageDir(Context context) {
        // A saved "storage_location" wins; otherwise <external storage>/<app name>/PDFfiles/.
        File dir = new File(preferences.getString("storage_location", Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/PDFfiles/"));
        // The result of mkdirs is not checked, so the File is returned whether or not the folder
        // now exists.
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    public final boolean isPdfFile(File file) {
        return !file.isDirectory() && file.getName().endsWith(context.getString(R.string.pdf_ext));
    }

    public final void collectPdfFiles(File dir, List<String> pdfExtensions) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, so that branch is
        // skipped.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collectPdfFiles(file, pdfExtensions);
            } else {
                // A file is added once for each extension it matches; for example, a.pdf is added
                // twice with the list [pdf, .pdf].
                for (String extension : pdfExtensions) {
                    if (file.getName().endsWith(extension)) {
                        pdfPaths.add(file.getAbsolutePath());
                    }
                }
            }
        }
    }
}
