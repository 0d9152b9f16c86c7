/*
 * Lists file paths as rows that show only each file's name, and passes the full path of a tapped
 * row to an OnFileClickListener. Rows are drawn from filePaths by position. The click handler
 * reads the same list using the holder's current position. Both binding and clicks therefore index
 * the list object the caller passed in.
 */
package com.ralmedex.converter.compress.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;

import unnamed.MathStringHelpers;
import unnamed.PdfFiles;

public class FilesListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ArrayList<String> filePaths;
    public final OnFileClickListener listener;

    public interface OnFileClickListener {
        void onFileClick(String filePath);
    }

    public FilesListAdapter(Activity activity, ArrayList<String> files, OnFileClickListener listener) {
        this.activity = activity;
        // The caller's list is kept as given, so it is the list that rows and clicks both read.
        this.filePaths = files;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = MathStringHelpers.inflateView(parent, R.layout.item_merge_files, parent, false);
        return new ViewMergeFilesHolder(view);
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.encryptionImage)
        public ImageView mEncryptionImage;
        @BindView(R.id.fileName)
        public TextView mFileName;

        public ViewMergeFilesHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the name text is clickable, so taps elsewhere on the row do nothing.
            mFileName.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The path is looked up when the row is tapped, using the current position, rather
            // than captured at bind time.
            listener.onFileClick(filePaths.get(getAdapterPosition()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewMergeFilesHolder viewMergeFilesHolder = (ViewMergeFilesHolder) holder;
        // Only the file name is shown, not the full path held in the list.
        viewMergeFilesHolder.mFileName.setText(PdfFiles.getFileName(filePaths.get(position)));
        // The encryption icon is hidden for every row, whatever the file.
        viewMergeFilesHolder.mEncryptionImage.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of an exception.
        return filePaths == null ? 0 : filePaths.size();
    }
}
