/*
 * Shows folder entries in a RecyclerView and lets them be narrowed by title. Each row shows the
 * entry's title and the size of its tags list. The adapter keeps a full list and a displayed list.
 * DocumentFolderFilter searches the full list and replaces the displayed one. Binding, item count
 * and click positions all refer to the displayed list.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;

import unnamed.StringListParcelable;
import unnamed.ViewModeHolder;

public class DocumentFolderAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * allFolders is what the filter searches. displayedFolders is what rows are drawn from, and it
     * is either the same object or a filtered list.
     */
    public ArrayList<StringListParcelable> allFolders;
    public ArrayList<StringListParcelable> displayedFolders;
    public OnFolderClickListener listener;

    public interface OnFolderClickListener {
        void onFolderClick(int position);
    }

    /**
     * Both fields start as the same list object, so until a filter publishes results, changes to
     * the caller's list show up in both.
     */
    public DocumentFolderAdapter(Context context, ArrayList<StringListParcelable> folderArrayList, OnFolderClickListener listener) {
        this.displayedFolders = folderArrayList;
        this.allFolders = folderArrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // The layout is chosen from the shared ViewModeHolder.viewMode when each holder is
        // created. Any value other than "Grid" gives the linear row layout.
        if (ViewModeHolder.viewMode.equals("Grid")) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_galary_cell, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_cell_liniar, parent, false);
        }
        return new ViewMergeFilesHolder(itemView);
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgPlace)
        public ImageView imgPlace;
        @BindView(R.id.imgFolder)
        public ImageView imgFolder;
        @BindView(R.id.txtListFile)
        public TextView txtListFile;
        @BindView(R.id.txtName)
        public TextView txtName;

        public ViewMergeFilesHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewMergeFilesHolder viewMergeFilesHolder = (ViewMergeFilesHolder) holder;
        viewMergeFilesHolder.txtName.setText(this.displayedFolders.get(position).title);
        // The second text is a count, for example a tags list of 3 entries shows "3".
        viewMergeFilesHolder.txtListFile.setText(String.valueOf(this.displayedFolders.get(position).tags.size()));
        // The listener receives the position captured when this row was bound, as an index into
        // displayedFolders.
        viewMergeFilesHolder.itemView.setOnClickListener(v -> listener.onFolderClick(position));
    }


    @Override
    public int getItemCount() {
        return this.displayedFolders.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter that works on this adapter's lists.
        return new DocumentFolderFilter(this);
    }
}
