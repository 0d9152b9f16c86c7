/*
 * Lists the entries found one level inside each subfolder of the app's folder on external storage,
 * newest first. onCreateView builds folderPath, counts every file beneath it into fileCount,
 * creates the adapter over the static historyPaths, and then calls loadHistory. loadHistory
 * gathers paths into filePaths, sorts them with LastModifiedComparator, and copies the resulting
 * order into historyPaths, which the adapter displays.
 */
package com.ralmedex.converter.compress.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.SecureGalleryActivity;
import com.ralmedex.converter.compress.adapter.HistoryFileAdapter;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseFragment;
import unnamed.HistoryItemClickListener;
import unnamed.HistoryRefreshListener;
import unnamed.HistorySearchWatcher;

public class HistoryFileFragment extends BaseFragment {
    public static final String TAG = HistoryFileFragment.class.getSimpleName();
    /**
     * Static and shared with every adapter built here. loadHistory clears and refills it in sorted
     * order.
     */
    public static ArrayList<String> historyPaths = new ArrayList<>();
    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;
    @BindView(R.id.swipRefresh)
    public SwipeRefreshLayout swipRefresh;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    public HistoryFileAdapter adapter;
    public String folderPath;
    /**
     * Collects the paths from each subfolder that loadHistory visits. Each sort works on its full
     * contents.
     */
    public ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Number of regular files at any depth under folderPath, counted in onCreateView. It is 0 if
     * the walk throws.
     */
    public int fileCount;

    @Override
    public void updateTitle() {
        super.updateTitle();
        if (getActivity() != null && getActivity() instanceof SecureGalleryActivity) {
            ((SecureGalleryActivity) getActivity()).txtScreenTitle.setText("History");
        }
    }

    /**
     * Precondition: each folder directly under folderPath must be a readable directory.
     * File.listFiles returns null otherwise. Only the entries one level inside each direct
     * subfolder are collected.
     */
    public final void loadHistory() {
        swipRefresh.setRefreshing(true);
        File directory = new File(folderPath);
        File[] files = directory.listFiles();
        // A missing or unreadable app folder makes listFiles return null. In that case the
        // indicator is turned off and nothing else changes.
        if (files == null) {
            swipRefresh.setRefreshing(false);
            return;
        }
        for (File file : files) {
            // Plain files directly inside folderPath are skipped. Only directory entries are
            // opened.
            if (file.isDirectory()) {
                String SelectedFolderPath = file.getAbsolutePath();
                File[] fileList = new File(SelectedFolderPath).listFiles();
                ArrayList<File> tempList = new ArrayList<>();
                for (int i = 0; i < fileList.length; i++) {
                    tempList.add(new File(fileList[i].getAbsolutePath()));
                }
                for (int j = 0; j < tempList.size(); j++) {
                    filePaths.add(tempList.get(j).getAbsolutePath());
                }

                // Sort everything collected so far
                if (!filePaths.isEmpty()) {
                    ArrayList<File> list = new ArrayList<>();
                    for (int k = 0; k < filePaths.size(); k++) {
                        list.add(new File(filePaths.get(k)));
                    }
                    // A new comparator for each sort keeps its timestamp cache fresh. Example:
                    // after subfolder A yields x (modified at 200), historyPaths is [x]. After B
                    // yields y (modified at 300), it becomes [y, x].
                    Collections.sort(list, new LastModifiedComparator());
                    // Cleared before refilling, so it equals the sorted filePaths rather than
                    // growing with each subfolder.
                    historyPaths.clear();
                    for (int i = 0; i < list.size(); i++) {
                        historyPaths.add(list.get(i).getAbsolutePath());
                    }
                }
                // Because this runs inside the loop, the adapter is reattached and refreshed once
                // per subfolder.
                swipRefresh.setRefreshing(false);
                imgFolderRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, rootView);
        // folderPath must be set here, before loadHistory runs, because loadHistory opens it
        // directly.
        folderPath = Environment.getExternalStorageDirectory() + "/" +
                getResources().getString(R.string.app_name) + "/";

        int totalFiles = 0;
        try {
            File dir = new File(folderPath);
            // Breadth-first walk: each directory taken from the queue has its subdirectories
            // queued and its files counted, so files at every depth are included. If any step
            // throws, totalFiles stays 0, because it is assigned only after the walk finishes.
            ArrayDeque<File> queue = new ArrayDeque<>();
            queue.add(dir);
            int fileCount = 0;
            while (!queue.isEmpty()) {
                for (File f : queue.poll().listFiles()) {
                    if (f.isDirectory()) {
                        queue.add(f);
                    } else {
                        fileCount++;
                    }
                }
            }
            totalFiles = fileCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fileCount = totalFiles;

        // The adapter must exist before loadHistory, which attaches it and calls
        // notifyDataSetChanged on it.
        adapter = new HistoryFileAdapter(getActivity(), historyPaths, new HistoryItemClickListener(this));
        edtSearch.addTextChangedListener(new HistorySearchWatcher(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        imgFolderRecycler.setAdapter(adapter);
        imgFolderRecycler.setLayoutManager(linearLayoutManager);

        loadHistory();

        swipRefresh.setOnRefreshListener(new HistoryRefreshListener(this));
        return rootView;
    }

    // Orders files newest first, caching each file's modification time
    public class LastModifiedComparator implements Comparator {
        /**
         * Keyed by File, so each path's lastModified is read at most once during this comparator's
         * life, however many comparisons involve it.
         */
        public Map<File, Long> cache = new HashMap<>();

        /**
         * Both arguments are cast to File, so any other element type throws ClassCastException.
         */
        @Override
        public int compare(Object object1, Object object2) {
            File file1 = (File) object1;
            long v1 = getLastModified(file1);

            File file2 = (File) object2;
            long v2 = getLastModified(file2);

            // The arguments are swapped to sort in descending order: v1 = 100 and v2 = 300 give a
            // positive result, which places file1 after file2. A missing file reports 0 from
            // lastModified and sorts last.
            return Long.valueOf(v2).compareTo(Long.valueOf(v1));
        }

        public Long getLastModified(File file) {
            Long value = cache.get(file);
            if (value == null) {
                value = file.lastModified();

                cache.put(file, value);
            }
            return value;
        }
    }


}
