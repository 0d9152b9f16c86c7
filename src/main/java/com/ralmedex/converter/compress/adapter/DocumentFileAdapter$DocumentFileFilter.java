package com.ralmedex.converter.compress.adapter;

import android.widget.Filter;

import com.ralmedex.converter.compress.activities.MyChildDocumentActivity;

import java.util.ArrayList;

/**
 * Case-insensitive substring search on the whole path, so folder names in the path also match.
 */
public class DocumentFileAdapter$DocumentFileFilter extends Filter {
    public final DocumentFileAdapter adapter;

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        ArrayList<String> tempFileList = new ArrayList<>();
        String constraintString = constraint.toString();
        if (constraintString.isEmpty()) {
            // An empty query restores the full list object itself, not a copy.
            adapter.filePaths = adapter.allFilePaths;
        } else {
            for (String filePath : adapter.allFilePaths) {

                if (filePath.toLowerCase().contains(constraintString.toLowerCase())) {
                    tempFileList.add(filePath);
                }
            }
            adapter.filePaths = tempFileList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filePaths;
        return filterResults;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filePaths = (ArrayList<String>) results.values;
        // Puts the visible list in a static field, so positions used there match the adapter's
        // rows.
        MyChildDocumentActivity.filePaths = adapter.filePaths;
        adapter.notifyDataSetChanged();
    }

    public DocumentFileAdapter$DocumentFileFilter(DocumentFileAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
