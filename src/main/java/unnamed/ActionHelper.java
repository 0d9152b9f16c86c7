/*
 * Merges the PDFs selected in the file list. It needs at least two, orders them by list position
 * and picks a free output path on the calling thread. A background thread then copies every page
 * in turn. The result message and the list refresh go back to the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.DocumentException;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.ViewFilesAdapter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/** The file list's merge action: the selected PDFs, in list order, become one PDF in the storage folder. */
public class ActionHelper {
    public final Activity activity;
    public final ViewFilesAdapter adapter;

    public ActionHelper(Activity activity, ViewFilesAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /** Writes NAME_merged.pdf (NAME the last selected file's), numbered if taken, then lists the files again. */
    public void merge() {
        // With fewer than two files selected there is nothing to merge, so only a hint is shown.
        if (adapter.selectedPositions.size() < 2) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.merge_file_select, Snackbar.LENGTH_LONG).show();
            return;
        }
        ArrayList<Integer> positions = new ArrayList<>(adapter.selectedPositions);
        // Selection order is not kept: sorting makes the pages follow list order, so selecting
        // position 5 and then 2 puts file 2 first.
        Collections.sort(positions);
        ArrayList<String> paths = new ArrayList<>();
        for (int position : positions) {
            paths.add(adapter.fileList.get(position).file.getPath());
        }
        PdfFiles files = new PdfFiles(activity);
        // The output path is fixed before the worker starts, so the thread only reads values that
        // no longer change.
        String output = files.makeUniquePath(activity, new PdfFileScanner(activity).getStorageDir(activity) + "/" + files.getMergedFileName(paths));
        new Thread(() -> {
            boolean ok = true;
            // Each opened source is recorded so it can be closed afterwards, even when a later
            // page or file fails.
            ArrayList<PdfDocument> sources = new ArrayList<>();
            try {
                PdfComposer document = new PdfComposer();
                PdfPageCopier copier = new PdfPageCopier(document, new FileOutputStream(output));
                document.open();
                for (String path : paths) {
                    PdfDocument source = new PdfDocument(path, null);
                    sources.add(source);
                    // Page numbers start at 1, so the loop runs from 1 to getNumberOfPages
                    // inclusive.
                    for (int page = 1; page <= source.getNumberOfPages(); page++) {
                        copier.addPage(copier.importPage(source, page));
                    }
                }
                // Closing the composer finishes the output, and the sources stay open until after
                // this.
                document.close();
            } catch (IOException | DocumentException | RuntimeException e) {
                e.printStackTrace();
                ok = false;
            }
            for (PdfDocument source : sources) {
                source.close();
            }
            // Copied into an effectively final local because the lambda below cannot capture ok,
            // which is reassigned.
            boolean merged = ok;
            // Snackbar and refreshFiles touch views, so they must run on the UI thread.
            activity.runOnUiThread(() -> {
                Snackbar.make(activity.findViewById(android.R.id.content), merged ? R.string.snackbar_pdfCreated : R.string.error_occurred, Snackbar.LENGTH_LONG).show();
                adapter.refreshFiles();
            });
        }).start();
    }
}
