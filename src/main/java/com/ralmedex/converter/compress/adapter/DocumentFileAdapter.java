/*
 * Lists document file paths, showing each file's name and an icon chosen from that name. Rows read
 * filePaths, while allFilePaths keeps the full set, and both start as the same list. getFilter's
 * DocumentFileFilter matches the typed text against full paths. It writes the result to filePaths
 * and to MyChildDocumentActivity.filePaths, so clicks reported by position index the same list the
 * screen holds. The grid or list layout is picked from ViewModeHolder.viewMode when each holder is
 * created.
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
import com.ralmedex.converter.compress.activities.MyChildDocumentActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.ViewModeHolder;

public class DocumentFileAdapter extends RecyclerView.Adapter implements Filterable {

    public OnFileClickListener listener;
    public ArrayList<String> filePaths;
    public ArrayList<String> allFilePaths;

    public DocumentFileAdapter(Context context, ArrayList<String> filePaths, OnFileClickListener listener) {
        this.filePaths = filePaths;
        this.allFilePaths = filePaths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Only holders created after a change of viewMode use the new layout, so switching modes
        // needs new holders, such as a fresh adapter. The comparison is exact: only "Grid" selects
        // the grid cell.
        if (ViewModeHolder.viewMode.equals("Grid")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_file_grid_cell, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_file_cell, parent, false);
        }
        return new ViewMergeFilesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewMergeFilesHolder rh = (ViewMergeFilesHolder) holder;

        File file = new File(filePaths.get(position));
        String name = file.getName();
        rh.txtFileName.setText(name);
        // This checks a substring anywhere in the name, in order, so "pdf_notes.txt" gets the PDF
        // icon and "report.docx" falls through to the generic document icon.
        if (name.contains("pdf")) {
            rh.imgThumb.setImageResource(R.drawable.ic_pdf_place);
        } else if (name.contains("txt")) {
            rh.imgThumb.setImageResource(R.drawable.ic_text);
        } else {
            rh.imgThumb.setImageResource(R.drawable.ic_doc);
        }

        // The position captured here is passed to the listener, which must resolve it against the
        // current filtered list.
        rh.itemView.setOnClickListener(v -> listener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, there is no null check here, so filePaths must be non-null.
        return filePaths.size();
    }

    @Override
    public Filter getFilter() {
        return new DocumentFileFilter();
    }

    public interface OnFileClickListener {

        void onItemClick(int position);
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtFileName)
        public TextView txtFileName;

        @BindView(R.id.imgThumb)
        public ImageView imgThumb;

        public ViewMergeFilesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class DocumentFileFilter extends Filter {
        public final DocumentFileAdapter adapter = DocumentFileAdapter.this;

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<String> tempFileList = new ArrayList<>();
            ArrayList<String> resultList;
            String constraintString = constraint.toString();
            if (constraintString.isEmpty()) {
                // An empty constraint restores the original list object. Otherwise the whole path
                // is matched case-insensitively, so "download" keeps every file under a Download
                // folder even if the file names do not contain it.
                resultList = adapter.allFilePaths;
            } else {
                for (String filePath : adapter.allFilePaths) {

                    if (filePath.toLowerCase().contains(constraintString.toLowerCase())) {
                        tempFileList.add(filePath);
                    }
                }
                resultList = tempFileList;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = resultList;
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The cast relies on performFiltering always returning an ArrayList of String. The
            // activity's static list is updated before the refresh so it stays aligned with the
            // displayed rows.
            adapter.filePaths = (ArrayList<String>) results.values;
            MyChildDocumentActivity.filePaths = adapter.filePaths;
            adapter.notifyDataSetChanged();
        }
    }
}
