/*
 * Shows a list of media file paths in a RecyclerView and lets the user tick rows while a shared
 * static selection flag is on. The mediaType string decides everything. onCreateViewHolder
 * inflates a text row for "Audio" or "File" and an image cell for any other value, and
 * onBindViewHolder casts the holder back to the matching class, so both methods must switch on the
 * same strings. Each bind attaches a click handler that toggles the row's position in
 * selectedPositions and reports the click and the whole list to the SelectionListener.
 */
package com.ralmedex.converter.compress.adapter;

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

import unnamed.MathStringHelpers;
import unnamed.ViewModeHolder;
import com.bumptech.glide.Glide;

public class LockMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Row data: position i shows mediaPaths.get(i), and getItemCount returns the size of this
     * list.
     */
    public ArrayList<String> mediaPaths;
    public SelectionListener selectionListener;
    public String mediaType;
    /**
     * Adapter positions that are currently ticked. Every row's click handler shares this list, and
     * each bind reads it to pick the checked or unchecked icon. The same list object is handed to
     * the listener on each click.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    public LockMediaAdapter(Context context, ArrayList<String> mediaPaths, SelectionListener selectionListener, String mediaType) {
        this.context = context;
        this.mediaPaths = mediaPaths;
        this.selectionListener = selectionListener;
        this.mediaType = mediaType;
    }

    @Override
    public int getItemCount() {
        return mediaPaths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mediaType.equals("Audio")) {
            ViewMusicsHolder musicsHolder = (ViewMusicsHolder) holder;
            // replaceFirst takes a regex, so "." removes the first character of the name, whatever
            // it is; for example ".song.mp3" shows as "song.mp3".
            musicsHolder.txtName.setText(new File(mediaPaths.get(position)).getName().replaceFirst(".", ""));
            // Checkmark visibility is set only here, so a change to ViewModeHolder.selectionMode
            // shows on screen only after the rows are bound again.
            if (ViewModeHolder.selectionMode) {
                musicsHolder.imgChecked.setVisibility(View.VISIBLE);
                musicsHolder.imgChecked.setImageResource(selectedPositions.contains(position) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            } else {
                musicsHolder.imgChecked.setVisibility(View.GONE);
            }
            // The handler captures this bind's position, so a click reports the position the row
            // had when it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every click reports to the listener.
                    // Outside selection mode the list is passed unchanged.
                    if (ViewModeHolder.selectionMode) {
                        // An unticked position is appended and its icon set to checked; a position
                        // that is already ticked goes to the else branch.
                        if ((selectedPositions.size() == 0)||!selectedPositions.contains(position)){
                            selectedPositions.add(position);
                            musicsHolder.imgChecked.setImageResource(R.drawable.ic_checked);
                        } else {
                            musicsHolder.imgChecked.setImageResource(R.drawable.ic_unchecked);
                            // The loop searches by index because remove(j) with an int argument
                            // removes the element at index j, not the element equal to position.
                            for (int j=0; j<selectedPositions.size(); j++) {
                                if (selectedPositions.get(j).equals(position)) {
                                    selectedPositions.remove(j);
                                }
                            }
                        }
                        selectedPositions.size();
                        selectionListener.onItemClick(position, selectedPositions);
                    }else {
                        selectionListener.onItemClick(position, selectedPositions);
                    }
                }
            });
        } else if (mediaType.equals("File")) {
            // Same display and toggle logic as the Audio branch; only the inflated layout differs,
            // and onCreateViewHolder chooses it.
            ViewMusicsHolder musicsHolder = (ViewMusicsHolder) holder;
            musicsHolder.txtName.setText(new File(mediaPaths.get(position)).getName().replaceFirst(".", ""));
            if (ViewModeHolder.selectionMode) {
                musicsHolder.imgChecked.setVisibility(View.VISIBLE);
                musicsHolder.imgChecked.setImageResource(selectedPositions.contains(position) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            } else {
                musicsHolder.imgChecked.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewModeHolder.selectionMode) {
                        if ((selectedPositions.size() == 0)||!selectedPositions.contains(position)){
                            selectedPositions.add(position);
                            musicsHolder.imgChecked.setImageResource(R.drawable.ic_checked);
                        } else {
                            musicsHolder.imgChecked.setImageResource(R.drawable.ic_unchecked);
                            for (int j=0; j<selectedPositions.size(); j++) {
                                if (selectedPositions.get(j).equals(position)) {
                                    selectedPositions.remove(j);
                                }
                            }
                        }
                        selectedPositions.size();
                        selectionListener.onItemClick(position, selectedPositions);
                    }else {
                        selectionListener.onItemClick(position, selectedPositions);
                    }
                }
            });
        } else {
            // Any mediaType other than "Audio" or "File" reaches this branch. Glide loads the path
            // into img, and only "Video" sets the imgPlace overlay visible.
            ViewMergeFilesHolder holderVideosHolder = (ViewMergeFilesHolder) holder;
            Glide.with(context).load(mediaPaths.get(position)).into(holderVideosHolder.img);
            if (mediaType.equals("Video")) {
                holderVideosHolder.imgPlace.setVisibility(View.VISIBLE);
            }
            if (ViewModeHolder.selectionMode) {
                holderVideosHolder.imgChecked.setVisibility(View.VISIBLE);
                holderVideosHolder.imgChecked.setImageResource(selectedPositions.contains(position) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            } else {
                holderVideosHolder.imgChecked.setVisibility(View.GONE);
            }
            // Toggles the selection exactly as the text-row handlers do, but updates imgChecked on
            // this cell's holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewModeHolder.selectionMode) {
                        if ((selectedPositions.size() == 0)||!selectedPositions.contains(position)){
                            selectedPositions.add(position);
                            holderVideosHolder.imgChecked.setImageResource(R.drawable.ic_checked);
                        } else {
                            holderVideosHolder.imgChecked.setImageResource(R.drawable.ic_unchecked);
                            for (int j=0; j<selectedPositions.size(); j++) {
                                if (selectedPositions.get(j).equals(position)) {
                                    selectedPositions.remove(j);
                                }
                            }
                        }
                        selectedPositions.size();
                        selectionListener.onItemClick(position, selectedPositions);
                    }else {
                        selectionListener.onItemClick(position, selectedPositions);
                    }
                }
            });
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read. Every row gets the layout for mediaType, so the list holds only
        // one kind of row.
        if (mediaType.equals("Audio")) {
            View view = MathStringHelpers.inflateView(parent, R.layout.item_audio_show_list, parent, false);
            return new ViewMusicsHolder(view);
        } else if (mediaType.equals("File")) {
            View view = MathStringHelpers.inflateView(parent, R.layout.item_file_show_list, parent, false);
            return new ViewMusicsHolder(view);
        } else {
            View view = MathStringHelpers.inflateView(parent, R.layout.item_lock_media_cell, parent, false);
            return new ViewMergeFilesHolder(view);
        }
    }

    /**
     * Holder for the image cell; ButterKnife.bind fills img, imgPlace and imgChecked through
     * LockMediaAdapter$ViewMergeFilesHolder_ViewBinding.
     */
    public class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        public ImageView img;
        @BindView(R.id.imgPlace)
        public ImageView imgPlace;
        @BindView(R.id.imgChecked)
        public ImageView imgChecked;

        public ViewMergeFilesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the text row, used for both "Audio" and "File"; its fields are filled through
     * LockMediaAdapter$ViewMusicsHolder_ViewBinding.
     */
    public class ViewMusicsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.imgChecked)
        public ImageView imgChecked;

        public ViewMusicsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked position and the adapter's own selectedPositions list in both modes.
     * Any change the receiver makes to that list affects later binds and clicks.
     */
    public interface SelectionListener {
        void onItemClick(int position, ArrayList<Integer> selectedPositions);
    }
}
