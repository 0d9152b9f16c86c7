/*
 * Shows video paths as rows with a Glide-loaded preview and a check icon. selectedPositions is the
 * shared list of marked positions. Each bind loads the path into imgFile and sets the icon from
 * that list. It then attaches a VideoChildClickListener holding this adapter, the position and the
 * holder, so click code can update the list and the row icon through public fields. A null paths
 * list shows no rows.
 */
package com.ralmedex.converter.compress.activities.setlock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;

import unnamed.MathStringHelpers;
import com.bumptech.glide.Glide;
import unnamed.VideoChildClickListener;

public class VideoChildListAdapter extends RecyclerView.Adapter {
    /**
     * Marks are stored as positions, so they refer to row numbers, not to particular paths.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Used only for Glide.with when loading previews.
     */
    public final Context context;
    public final VideoChildItemListener listener;
    public ArrayList<String> paths;

    public VideoChildListAdapter(Context context, ArrayList<String> paths, VideoChildItemListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewMergeFilesHolder(MathStringHelpers.inflateView(viewGroup, R.layout.item_video_child_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewMergeFilesHolder viewMergeFilesHolder = (ViewMergeFilesHolder) viewHolder;
        // The path string itself is the Glide load source. get(position) stays in range because
        // position is below getItemCount.
        Glide.with(this.context).load(this.paths.get(position)).into(viewMergeFilesHolder.imgFile);
        // Setting the icon on every bind clears any mark a recycled row carried from an earlier
        // position.
        viewMergeFilesHolder.imgChecked.setImageResource(this.selectedPositions.contains(position) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        // A fresh listener per bind keeps the captured position in step with the bound item.
        viewMergeFilesHolder.itemView.setOnClickListener(new VideoChildClickListener(this, position, viewMergeFilesHolder));
    }

    @Override
    public int getItemCount() {
        // null paths gives 0 rows, so paths.get in onBindViewHolder is never called on null.
        return this.paths == null ? 0 : this.paths.size();
    }

    public interface VideoChildItemListener {
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgChecked)
        public ImageView imgChecked;
        @BindView(R.id.imgFile)
        public ImageView imgFile;
        @BindView(R.id.imgPlace)
        public ImageView imgPlace;

        public ViewMergeFilesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
