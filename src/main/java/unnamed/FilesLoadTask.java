/*
 * Builds the sorted PDF list for a file screen in two steps. doInBackground scans the storage
 * folder through the given PdfFileScanner, filters by name and sorts. onPostExecute then runs on
 * the UI thread, hands the list to the adapter and shows either the empty view or the content.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.ViewFilesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the PDFs of the storage folder off the UI thread, those whose name holds query when it is
 * not null, in the order of sortingIndex (0 name, 1 newest first, 2 largest first), and hands them
 * to the adapter.
 */
public class FilesLoadTask extends AsyncTask<Void, Void, ArrayList<FileWithFlag>> {
    public final Activity activity;
    public final ViewFilesAdapter adapter;
    public final ViewStateListener viewStateListener;
    public final PdfFileScanner scanner;
    public final int sortingIndex;
    public final String query;

    public FilesLoadTask(Activity activity, ViewFilesAdapter adapter, ViewStateListener viewStateListener, PdfFileScanner scanner, int sortingIndex, String query) {
        this.activity = activity;
        this.adapter = adapter;
        this.viewStateListener = viewStateListener;
        this.scanner = scanner;
        this.sortingIndex = sortingIndex;
        this.query = query;
    }

    @Override
    public ArrayList<FileWithFlag> doInBackground(Void... params) {
        // Starts the scanner's path list empty, so this run reads back only the paths this scan
        // collects.
        scanner.pdfPaths = new ArrayList<>();
        scanner.collectPdfFiles(scanner.getStorageDir(activity), Collections.singletonList(activity.getString(R.string.pdf_ext)));
        ArrayList<File> files = new ArrayList<>();
        for (String path : scanner.pdfPaths) {
            File file = new File(path);
            // Matching ignores case on both sides, so the query "rep" keeps "Report.pdf". A null
            // query keeps every file.
            if (query == null || file.getName().toLowerCase().contains(query.toLowerCase())) {
                files.add(file);
            }
        }
        Comparator<File> order;
        if (sortingIndex == 1) {
            // Comparing b before a puts the file changed later first.
            order = (a, b) -> Long.compare(b.lastModified(), a.lastModified());
        } else if (sortingIndex == 2) {
            // A 5 MB file sorts ahead of a 1 MB file.
            order = (a, b) -> Long.compare(b.length(), a.length());
        } else {
            // Any index other than 1 or 2, including 0, sorts by name, ignoring case.
            order = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        }
        Collections.sort(files, order);
        ArrayList<FileWithFlag> list = new ArrayList<>();
        for (File file : files) {
            // Every file enters the list unflagged.
            list.add(new FileWithFlag(file, false));
        }
        return list;
    }

    @Override
    public void onPostExecute(ArrayList<FileWithFlag> files) {
        // Stores the sort index on the adapter together with the list built in that order.
        adapter.sortingIndex = sortingIndex;
        adapter.setData(files);
        // An empty result shows the empty view; otherwise the status views are hidden.
        if (files.isEmpty()) {
            viewStateListener.showEmptyView();
        } else {
            viewStateListener.hideStatusViews();
        }
    }
}
