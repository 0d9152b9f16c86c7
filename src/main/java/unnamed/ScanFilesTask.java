/*
 * Runs a PdfFileScanner on a background thread. The list of PDF paths it finds goes to the
 * callback on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

/** Finds the PDFs in the storage folder (and its subfolders) off the UI thread and hands their paths to the callback. */
public class ScanFilesTask extends AsyncTask<Void, Void, ArrayList<String>> {
    public final FilesCallback callback;
    public final PdfFileScanner scanner;

    public ScanFilesTask(FilesCallback callback, PdfFileScanner scanner) {
        this.callback = callback;
        this.scanner = scanner;
    }

    @Override
    public ArrayList<String> doInBackground(Void... params) {
        // A fresh list is put on the scanner before each run, and collectPdfFiles fills it, so
        // paths from an earlier scan do not carry over.
        scanner.pdfPaths = new ArrayList<>();
        scanner.collectPdfFiles(scanner.getStorageDir(scanner.context), Collections.singletonList(".pdf"));
        return scanner.pdfPaths;
    }

    @Override
    public void onPostExecute(ArrayList<String> paths) {
        // This runs on the main thread, so the callback may update views.
        callback.onFilesLoaded(paths);
    }
}
