/*
 * Narrows DocumentFolderAdapter's folders by title for the adapter's getFilter. performFiltering
 * builds the result from allFolders. publishResults then hands that result to the adapter's
 * displayedFolders and to the static FilesFragment.folderList before redrawing.
 */
package com.ralmedex.converter.compress.adapter;

import android.widget.Filter;

import com.ralmedex.converter.compress.fragments.FilesFragment;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.StringListParcelable;

public class DocumentFolderFilter extends Filter {
    public final DocumentFolderAdapter folderAdapter;

    public DocumentFolderFilter(DocumentFolderAdapter folderAdapter2) {
        this.folderAdapter = folderAdapter2;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String lowerCase = charSequence.toString();
        Object filtered;
        // An empty query returns the full list object itself rather than a copy, so
        // displayedFolders again references allFolders.
        if (lowerCase.isEmpty()) {
            filtered = this.folderAdapter.allFolders;
        } else {
            ArrayList<StringListParcelable> arrayList2 = new ArrayList<>();
            Iterator<StringListParcelable> it = this.folderAdapter.allFolders.iterator();
            while (it.hasNext()) {
                StringListParcelable next = it.next();
                // A title is kept if it contains the query, ignoring case: query "Rep" keeps
                // "report" and "My REPORTS" but drops "Receipts".
                if (next.title.toLowerCase().contains(lowerCase.toLowerCase())) {
                    arrayList2.add(next);
                }
            }
            filtered = arrayList2;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filtered;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // FilesFragment.folderList and displayedFolders end up referencing one list object, so a
        // row position indexes both the same way.
        FilesFragment.folderList = (ArrayList) filterResults.values;
        this.folderAdapter.displayedFolders = (ArrayList) filterResults.values;
        this.folderAdapter.notifyDataSetChanged();
    }
}
