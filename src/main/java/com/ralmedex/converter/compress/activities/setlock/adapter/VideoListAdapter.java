/*
 * Lists StringListParcelable groups of video paths as cells showing the group title, the size of
 * its tags list and a cover from the first entry. Each bind attaches a
 * VideoListFolderClickListener holding this adapter and the row position, so click code can look
 * up the group in the public items list. items must be non-null, because getItemCount uses its
 * size without a check.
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

import java.util.ArrayList;

import unnamed.MathStringHelpers;
import com.bumptech.glide.Glide;
import unnamed.StringListParcelable;
import unnamed.VideoListFolderClickListener;

public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Handed to Glide.with for each cover load.
     */
    public Context context;
    public VideoItemListener listener;
    public ArrayList<StringListParcelable> items;

    public VideoListAdapter(Context context, ArrayList<StringListParcelable> arrayList, VideoItemListener listener) {
        this.context = context;
        this.items = arrayList;
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewMergeFilesHolder(MathStringHelpers.inflateView(viewGroup, R.layout.item_galary_video_cell, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewMergeFilesHolder viewMergeFilesHolder = (ViewMergeFilesHolder) viewHolder;
        viewMergeFilesHolder.txtName.setText(items.get(position).title);
        // The count text is tags.size(), so a group with 5 paths shows "5".
        viewMergeFilesHolder.txtListFile.setText(String.valueOf(items.get(position).tags.size()));
        viewMergeFilesHolder.itemView.setOnClickListener(new VideoListFolderClickListener(this, position));
        try {
            // An empty tags list makes get(0) throw IndexOutOfBoundsException. The catch lets the
            // cell bind its title and count without starting a cover load.
            Glide.with(context).load(items.get(position).tags.get(0)).into(viewMergeFilesHolder.imgFolder);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface VideoItemListener {
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgFolder)
        public ImageView imgFolder;
        @BindView(R.id.txtListFile)
        public TextView txtListFile;
        @BindView(R.id.txtName)
        public TextView txtName;

        public ViewMergeFilesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
