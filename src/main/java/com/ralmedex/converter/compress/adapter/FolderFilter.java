package com.ralmedex.converter.compress.adapter;

import android.widget.Filter;

import com.ralmedex.converter.compress.fragments.AudioFragment;
import com.ralmedex.converter.compress.fragments.PhotosFragment;
import com.ralmedex.converter.compress.fragments.VideoFragment;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.StringListParcelable;

/**
 * Filters folders by a case-insensitive substring match on title. The order of allFolders is kept.
 */
public class FolderFilter extends Filter {
    private final PhotoFolderAdapter owner;

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        String query = charSequence.toString();
        ArrayList<StringListParcelable> filteredList;
        // An empty query restores the full list itself, the same instance as allFolders, not a
        // copy.
        if (query.isEmpty()) {
            PhotoFolderAdapter adapter = this.owner;
            filteredList = adapter.allFolders;
            adapter.displayedFolders = filteredList;
        } else {
            filteredList = new ArrayList<>();
            Iterator it = this.owner.allFolders.iterator();
            while (it.hasNext()) {
                StringListParcelable dataModel = (StringListParcelable) it.next();
                // Both sides are lowercased with the default locale before matching. For example,
                // "cam" matches "Camera".
                if (dataModel.title.toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(dataModel);
                }
            }
            PhotoFolderAdapter adapter = this.owner;
            // displayedFolders is set here, and again in publishResults with the same list.
            adapter.displayedFolders = filteredList;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = this.owner.displayedFolders;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        PhotoFolderAdapter photoFolderAdapter = this.owner;
        photoFolderAdapter.displayedFolders = (ArrayList) filterResults.values;
        // Pushes the filtered list to the fragment field that matches mediaType, checking audio
        // first. A type that matches none leaves every fragment field unchanged.
        if (photoFolderAdapter.mediaType.contains("audio")) {
            AudioFragment.folders = this.owner.displayedFolders;
        } else if (this.owner.mediaType.contains("video")) {
            VideoFragment.folders = this.owner.displayedFolders;
        } else if (this.owner.mediaType.contains("image")) {
            PhotosFragment.photoFolders = this.owner.displayedFolders;
        }
        this.owner.notifyDataSetChanged();
        this.owner.notifyDataSetChanged();
    }

    public FolderFilter(PhotoFolderAdapter photoFolderAdapter) {
        this.owner = photoFolderAdapter;
    }
}
