/*
 * Shows a list of file paths as rows with each file's name and a check icon reflecting
 * selectedPositions. Each bind reads the path and the selection state for its position. It then
 * attaches a FileChildClickListener holding this adapter, the position and the holder, so click
 * code can change selectedPositions and the same holder's imgChecked through public fields. A null
 * path list shows no rows.
 */
package com.ralmedex.converter.compress.activities.setlock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileChildClickListener;
import unnamed.MathStringHelpers;

public class FileChildListAdapter extends RecyclerView.Adapter {
    /**
     * Row positions that show the checked icon. Because it is keyed by position, reordering or
     * replacing paths leaves the marks on the same row numbers.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public final FileChildItemListener listener;
    public ArrayList<String> paths;

    public FileChildListAdapter(Context context, ArrayList<String> paths, FileChildItemListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewMergeFilesHolder(MathStringHelpers.inflateView(viewGroup, R.layout.item_file_child_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewMergeFilesHolder viewMergeFilesHolder = (ViewMergeFilesHolder) viewHolder;
        // File.getName keeps only the text after the last separator, so "/docs/report.pdf" shows
        // "report.pdf".
        viewMergeFilesHolder.txtName.setText(new File(this.paths.get(position)).getName());
        // The icon is set on every bind rather than only on change, so a recycled row always
        // reflects the current selection list.
        viewMergeFilesHolder.imgChecked.setImageResource(this.selectedPositions.contains(position) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        viewMergeFilesHolder.itemView.setOnClickListener(new FileChildClickListener(this, position, viewMergeFilesHolder));
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null paths list keeps RecyclerView from calling onBindViewHolder,
        // which would dereference it.
        return this.paths == null ? 0 : this.paths.size();
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgChecked)
        public ImageView imgChecked;
        @BindView(R.id.txtName)
        public TextView txtName;

        public ViewMergeFilesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface FileChildItemListener {
    }
}
