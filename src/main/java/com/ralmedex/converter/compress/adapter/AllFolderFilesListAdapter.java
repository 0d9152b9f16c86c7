/*
 * Shows a RecyclerView list of folders from folderPaths. Each row shows the folder's last path
 * segment and an entry count taken from getFiles. The directory is listed on every bind, on the
 * thread that binds. Clicks are handed to a FolderItemClickListener built from this adapter and
 * the row position, and the listener field is kept for that path.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import unnamed.AcceptAllFilter;
import unnamed.FolderItemClickListener;
import unnamed.MathStringHelpers;

public class AllFolderFilesListAdapter extends RecyclerView.Adapter {
    public final OnFolderClickListener listener;
    public ArrayList<String> folderPaths;

    public AllFolderFilesListAdapter(Context context, ArrayList<String> folderNames, OnFolderClickListener listener) {
        this.folderPaths = folderNames;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = MathStringHelpers.inflateView(parent, R.layout.item_folder_list, parent, false);
        return new ViewMergeFilesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewMergeFilesHolder rh = (ViewMergeFilesHolder) holder;

        File file = new File(folderPaths.get(position));
        rh.txtFolderName.setText(file.getName());
        try {
            // If the folder no longer exists, getFiles throws, and a recycled row keeps the count
            // text it showed before. A null listing, as File.listFiles returns for a non-directory
            // or an I/O error, shows "0 Files".
            File[] files = getFiles(folderPaths.get(position));
            rh.txtVideoFildeCount.setText(new StringBuilder().append(files == null ? 0 : files.length).append(" Files").toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        rh.itemView.setOnClickListener(new FolderItemClickListener(this, position));
    }

    /**
     * Throws FileNotFoundException for a missing path instead of returning null. A path that
     * exists but cannot be listed returns null.
     */
    public File[] getFiles(String DirectoryPath) throws FileNotFoundException {
        File file = new File(DirectoryPath);
        if (file.exists()) {
            AcceptAllFilter acceptAllFilter = new AcceptAllFilter(this);
            return file.listFiles(acceptAllFilter);
        } else {
            throw new FileNotFoundException();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return folderPaths == null ? 0 : folderPaths.size();
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtFolderName)
        public TextView txtFolderName;
        @BindView(R.id.txtVideoFildeCount)
        public TextView txtVideoFildeCount;

        public ViewMergeFilesHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields; item_folder_list must contain both ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnFolderClickListener {
        void onFolderClick(int position);
    }
}
