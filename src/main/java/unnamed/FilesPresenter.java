/*
 * Serves a PDF tool's bottom sheet. loadFiles starts a ScanFilesTask with a new PdfFileScanner for
 * the activity each time. toggleBottomSheet flips the sheet open or shut.
 */
package unnamed;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Fills a PDF tool's bottom sheet: finds the PDFs in the app's storage folder and opens or closes the sheet. */
public class FilesPresenter {
    public final Activity activity;

    public FilesPresenter(Activity activity) {
        this.activity = activity;
    }

    /** Scans the storage folder off the UI thread and hands the PDF paths to callback on the UI thread. */
    public void loadFiles(FilesCallback callback) {
        new ScanFilesTask(callback, new PdfFileScanner(activity)).execute();
    }

    public void toggleBottomSheet(BottomSheetBehavior behavior) {
        // Any state other than expanded, such as collapsed or hidden, leads to expanded; only an
        // expanded sheet collapses.
        behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
    }
}
