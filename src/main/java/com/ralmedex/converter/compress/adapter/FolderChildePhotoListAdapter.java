/*
 * Shows a list of file paths as rows, each with the file name and a thumbnail, and narrows the
 * list by a text query. onCreateViewHolder picks one of two row layouts from the shared static
 * ViewModeHolder.viewMode. onBindViewHolder fills each row according to the type string given at
 * construction: audio rows use embedded artwork, other rows load the path with Glide, and video
 * rows also show a play icon. The filter rebuilds items from allItems and writes the same list
 * into MyChildPhotoActivity.fileList, so the activity and the adapter share the list that is
 * shown.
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
import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.ViewModeHolder;
import com.bumptech.glide.Glide;
import unnamed.ChildPhotoClickListener;

public class FolderChildePhotoListAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;
    public ArrayList<String> items;
    /**
     * Starts as the same list object as items. Filtering always searches this list, so clearing
     * the query brings every path back.
     */
    public ArrayList<String> allItems;
    public final ItemClickListener listener;
    public String type;

    public FolderChildePhotoListAdapter(Context context, ArrayList<String> items, ItemClickListener listener,String type) {
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.listener = listener;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        // The comparison is exact and case-sensitive, and any value other than "Grid" gives the
        // linear layout. The choice is made only when a holder is created, so holders that are
        // reused keep the layout they were built with.
        if (ViewModeHolder.viewMode.equals("Grid")){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_photo_list, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_photo_list_liniar, parent, false);
        }
        return new ViewMergeFilesHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but onBindViewHolder and the filter read their lists
        // directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewMergeFilesHolder viewHolder = (ViewMergeFilesHolder) holder;
        try {
            viewHolder.txtName.setText(new File(items.get(position)).getName());
            // Reset first because a recycled holder may still show the placeholder from an earlier
            // audio row.
            viewHolder.imgPlace.setVisibility(View.GONE);
            if (type.equals("audio")) {
                Bitmap songImage;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try{
                    mmr.setDataSource(items.get(position));
                    byte[] rawArt = mmr.getEmbeddedPicture();
                    // When the file has no embedded picture, rawArt is null and reading
                    // rawArt.length throws the NullPointerException caught below. A failure in
                    // setDataSource is not a NullPointerException, so it reaches the outer catch
                    // after the finally block runs.
                    songImage = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);
                    Glide.with(context).load(songImage).into(viewHolder.imgFile);
                    viewHolder.imgPlace.setVisibility(View.GONE);
                }
                catch(NullPointerException e){
                    // No embedded artwork: show the placeholder instead
                    viewHolder.imgPlace.setVisibility(View.VISIBLE);
                }
                finally {
                    // Runs whether or not artwork was found, so each retriever created for a bind
                    // is released.
                    mmr.release();
                }
            }else {
                viewHolder.imgPlace.setVisibility(View.GONE);
                // Images and videos alike are handed to Glide as a path.
                Glide.with(context).load(items.get(position)).into(viewHolder.imgFile);
            }
            if (type.equals("video")){
                viewHolder.imgPlay.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imgPlay.setVisibility(View.GONE);
            }

            // The listener gets this adapter and the position at the time of binding. Each
            // notifyDataSetChanged rebinds the rows, so the position is refreshed after filtering.
            viewHolder.itemView.setOnClickListener(new ChildPhotoClickListener(this,position));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.imgFile)
        public ImageView imgFile;
        @BindView(R.id.imgPlay)
        public ImageView imgPlay;
        @BindView(R.id.imgPlace)
        public ImageView imgPlace;

        public ViewMergeFilesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The single callback receives a row position. The instance is kept in listener for click
     * handling.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call. It reads and replaces this adapter's item fields
        // directly.
        return new ChildPhotoFilter();
    }

    public class ChildPhotoFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            String charString = charSequence.toString();
            ArrayList<String> result;
            if (charString.isEmpty()) {
                // The full list object itself is returned, not a copy.
                result = allItems;
            } else {
                ArrayList<String> filteredList = new ArrayList<>();
                for (String row : allItems) {
                    // A row is kept when its lowercased full path contains the lowercased query,
                    // so folder names match as well. For example, "IMG" matches
                    // "/sdcard/img_01.jpg".
                    if (row.toLowerCase().contains(charString.toLowerCase())
                            || row.toLowerCase().contains(charString.toLowerCase())
                            || row.toLowerCase().contains(charString.toLowerCase())
                    ) {
                        filteredList.add(row);
                    }
                }
                result = filteredList;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = result;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The result list becomes both the adapter's items and the activity's static fileList
            // before the rows are redrawn.
            items = (ArrayList<String>) filterResults.values;
            MyChildPhotoActivity.fileList = items;
            notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }
}
