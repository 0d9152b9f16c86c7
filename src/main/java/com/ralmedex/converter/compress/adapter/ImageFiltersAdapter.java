/*
 * Shows a strip of filter choices, each with a thumbnail and a name taken from a FilterItem list.
 * Clicks are handled in the holder, which casts the listener to ImageEditor and changes that
 * editor's fields directly. Position 0 marks the original as selected, position 1 toggles the
 * drawing tools, and every other position applies a PhotoFilter. The listener must therefore be an
 * ImageEditor. The effect is read from editor.filterItems at the adapter position, so that list
 * has to line up with filters.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.ImageEditor;

import java.util.ArrayList;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;

import unnamed.MathStringHelpers;
import unnamed.FilterClickListener;
import unnamed.FilterItem;
import unnamed.PreferenceHelper;

public class ImageFiltersAdapter extends RecyclerView.Adapter {

    public final ArrayList<FilterItem> filters;
    public final FilterClickListener listener;
    public final Context context;

    public ImageFiltersAdapter(ArrayList<FilterItem> filters, Context context, FilterClickListener listener) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = MathStringHelpers.inflate(parent, R.layout.list_item_filter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;

        int thumb = filters.get(position).thumbnailRes;
        // decodeResource returns null when the resource cannot be decoded as a bitmap, for example
        // a vector drawable. The else branch then lets the view load the resource itself.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), thumb);

        if (bitmap != null) {
            bitmap = PreferenceHelper.prepareThumbnail(bitmap);
            h.img.setImageBitmap(bitmap);
        } else {
            h.img.setImageResource(thumb);
        }

        h.name.setText(filters.get(position).name);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.filter_preview)
        public ImageView img;
        @BindView(R.id.filter_Name)
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder is its own click listener and reads the position at click time, so the
            // position stays correct after the holder is recycled.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Throws ClassCastException if the listener passed to the adapter is not an
            // ImageEditor.
            ImageEditor editor = (ImageEditor) listener;
            // Set on every click, so choosing any other item clears it. Position 0 still goes on
            // to the filter branch below.
            editor.originalSelected = position == 0;
            // Position 1 toggles the drawing tools, every other position applies a filter effect
            if (position == 1) {
                // A new PhotoEditor is built on the editor's view each time a choice is clicked.
                editor.editorController = new PhotoEditor.Builder(editor, editor.photoEditorView)
                        .setPinchTextScalable(true)
                        .build();
                // The tools are toggled only when the seek bar and the colour view share the same
                // state. If one is shown and the other is hidden, or either is INVISIBLE, nothing
                // changes.
                if (editor.doodleSeekBar.getVisibility() == View.GONE && editor.brushColorsView.getVisibility() == View.GONE) {
                    editor.setDoodleToolsVisible(true);
                } else if (editor.doodleSeekBar.getVisibility() == View.VISIBLE && editor.brushColorsView.getVisibility() == View.VISIBLE) {
                    editor.setDoodleToolsVisible(false);
                }
            } else {
                // The effect comes from the editor's own filterItems, not from this adapter's
                // filters list.
                PhotoFilter effect = editor.filterItems.get(position).effect;
                try {
                    editor.editorController = new PhotoEditor.Builder(editor, editor.photoEditorView)
                            .setPinchTextScalable(true)
                            .build();
                    editor.editorController.setFilterEffect(effect);
                    // Stores the enum constant's name, for example "NONE".
                    editor.filterName = effect.name();
                    // Choosing PhotoFilter.NONE counts as no filter applied.
                    editor.filterApplied = effect != PhotoFilter.NONE;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
