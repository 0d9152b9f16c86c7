/*
 * Shows image paths as thumbnail rows with a check icon. selectedPositions records which positions
 * are marked and is read on every bind. Each bind hides the imgPlace view, sets the check icon,
 * starts a Glide load of the path into imgFile, and attaches an ImageCheckClickListener holding
 * this adapter, the position and the holder. That gives click code access to the selection list
 * and the row's icon.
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

import unnamed.ImageCheckClickListener;
import unnamed.MathStringHelpers;
import com.bumptech.glide.Glide;

public class ImageChildListListAdapter extends RecyclerView.Adapter {
    /**
     * Positions, not paths, are recorded, so the marks follow row numbers if paths is swapped.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Kept for Glide.with, which ties each thumbnail load to this context.
     */
    public final Context context;
    public final ImageChildItemListener listener;
    public ArrayList<String> paths;

    public ImageChildListListAdapter(Context context, ArrayList<String> paths, ImageChildItemListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewMergeFilesHolder(MathStringHelpers.inflateView(viewGroup, R.layout.item_image_child_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewMergeFilesHolder viewMergeFilesHolder = (ViewMergeFilesHolder) viewHolder;
        // Hidden on every bind, so a recycled row never shows imgPlace, whatever state it was left
        // in.
        viewMergeFilesHolder.imgPlace.setVisibility(View.GONE);
        viewMergeFilesHolder.imgChecked.setImageResource(this.selectedPositions.contains(position) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        // The path itself is the load source, and position stays below getItemCount, so
        // get(position) is in range.
        Glide.with(this.context).load(this.paths.get(position)).into(viewMergeFilesHolder.imgFile);
        // The listener is rebuilt on each bind, so its position always matches the item just bound
        // to this row.
        viewMergeFilesHolder.itemView.setOnClickListener(new ImageCheckClickListener(this, position, viewMergeFilesHolder));
    }

    @Override
    public int getItemCount() {
        // A null paths list yields zero rows, so the Glide load on paths.get is never reached.
        return this.paths == null ? 0 : this.paths.size();
    }

    public interface ImageChildItemListener {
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
