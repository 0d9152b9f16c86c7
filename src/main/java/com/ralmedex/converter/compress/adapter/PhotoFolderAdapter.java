/*
 * Shows media folders in a RecyclerView, each row giving the folder's title, how many paths its
 * tags list holds and a thumbnail taken from the first path. displayedFolders drives binding and
 * the item count, while FolderFilter searches allFolders by title and publishes the result back
 * into displayedFolders and into the static list of the fragment that matches mediaType. Audio
 * folders use the first track's embedded picture, with a placeholder when none can be read.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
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
import com.ralmedex.converter.compress.fragments.AudioFragment;
import com.ralmedex.converter.compress.fragments.PhotosFragment;
import com.ralmedex.converter.compress.fragments.VideoFragment;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ViewModeHolder;
import unnamed.FolderItemClickListener;
import com.bumptech.glide.Glide;
import unnamed.StringListParcelable;

public class PhotoFolderAdapter extends  RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * Rows currently shown; read by onBindViewHolder and getItemCount and replaced each time a
     * filter publishes.
     */
    public ArrayList<StringListParcelable> displayedFolders;
    /**
     * Unfiltered list searched on every filter pass; it starts as the same list object as
     * displayedFolders.
     */
    public ArrayList<StringListParcelable> allFolders;
    /**
     * Matched by substring, so "audio", "video" or "image" anywhere in it picks the thumbnail path
     * and the fragment list that a filter result is written to.
     */
    public String mediaType;

    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgFolder)
        public ImageView imgFolder;
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.txtListFile)
        public TextView txtListFile;
        @BindView(R.id.imgPlace)
        public ImageView imgPlace;

        public ViewMergeFilesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // The layout is chosen when a holder is created, so changing viewMode only affects holders
        // made afterwards, and reused holders keep their layout.
        if (ViewModeHolder.viewMode.equals("Grid")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_galary_cell, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_galary_cell_liniar, parent, false);

        }
        return new ViewMergeFilesHolder(v);
    }

    public PhotoFolderAdapter(Context context, ArrayList<StringListParcelable> folders, ItemClickListener clickListener, String mediaType) {
        this.context = context;
        this.displayedFolders = folders;
        this.allFolders = folders;
        itemClickListener = clickListener;
        this.mediaType = mediaType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewMergeFilesHolder viewHolder = (ViewMergeFilesHolder) holder;
        try {


            viewHolder.txtName.setText(displayedFolders.get(position).title);
            // Shows the size of the folder's tags list, e.g. a folder with three paths shows "3".
            viewHolder.txtListFile.setText(String.valueOf(displayedFolders.get(position).tags.size()));
            // Reset on every bind because holders are reused and an earlier audio row may have
            // made the placeholder visible.
            viewHolder.imgPlace.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(
                    new FolderItemClickListener(this, position));

            if (mediaType.contains("audio")) {
                // Show the first track's embedded art; fall back to the placeholder when it has none
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    String img = displayedFolders.get(position).tags.get(0);
                    mmr.setDataSource(displayedFolders.get(position).tags.get(0));
                    byte[] rawArt = mmr.getEmbeddedPicture();
                    // With no embedded picture rawArt is null and reading its length throws
                    // NullPointerException, and an unreadable path makes setDataSource throw
                    // IllegalArgumentException; both reach the next catch and show the
                    // placeholder. An empty tags list throws IndexOutOfBoundsException, which the
                    // generic catch only logs.
                    Bitmap artImg = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);
                    Glide.with(context).load(artImg).into(viewHolder.imgFolder);
                    viewHolder.imgPlace.setVisibility(View.GONE);
                } catch (NullPointerException | IllegalArgumentException e ) {
                    viewHolder.imgPlace.setVisibility(View.VISIBLE);

                } catch (Exception e){e.printStackTrace();} finally {
                    // Runs on every path out of the try, so the retriever is released even when
                    // decoding failed.
                    try { mmr.release(); } catch (Exception e) { e.printStackTrace(); }
                }
            } else {
                viewHolder.imgPlace.setVisibility(View.GONE);
                // An empty tags list throws here, and the outer catch logs it, leaving imgFolder
                // without a new image.
                Glide.with(context).load(displayedFolders.get(position).tags.get(0)).into(viewHolder.imgFolder);

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return displayedFolders.size();
    }

    @Override
    public Filter getFilter() {
        return new FolderFilter();
    }

    public class FolderFilter extends Filter {
        private final PhotoFolderAdapter owner = PhotoFolderAdapter.this;

        @Override
        public Filter.FilterResults performFiltering(CharSequence charSequence) {
            String query = charSequence.toString();
            ArrayList<StringListParcelable> filteredList;
            // An empty query returns allFolders itself, not a copy, so both fields again share one
            // list.
            if (query.isEmpty()) {
                filteredList = this.owner.allFolders;
            } else {
                filteredList = new ArrayList<>();
                Iterator it = this.owner.allFolders.iterator();
                while (it.hasNext()) {
                    StringListParcelable dataModel = (StringListParcelable) it.next();
                    // Case-insensitive substring match on the title; for example the query "cam"
                    // keeps a folder titled "Camera" and drops "Downloads".
                    if (dataModel.title.toLowerCase().contains(query.toLowerCase())) {
                        filteredList.add(dataModel);
                    }
                }
                // displayedFolders is set in publishResults with this list.
            }
            Filter.FilterResults filterResults = new Filter.FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            PhotoFolderAdapter photoFolderAdapter = this.owner;
            // Fragments are checked in the order audio, video, image, so the first match wins; a
            // mediaType containing none of them updates only the adapter.
            photoFolderAdapter.displayedFolders = (ArrayList) filterResults.values;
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
    }
}
