/*
 * Shows a list of GalleryItem entries as cells with an icon and a name, and highlights the cell
 * whose position equals selectedPosition. Each cell is inflated from cell_scan_edit and wrapped in
 * MyViewHolder, whose views ButterKnife binds. onBindViewHolder fills those views and attaches a
 * click listener carrying this adapter and the position. selectedPosition defaults to 0, so the
 * first item shows highlighted until it is changed.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;

import unnamed.GalleryItem;
import unnamed.GalleryItemClickListener;
import unnamed.MathStringHelpers;

public class SecureGalleryListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<GalleryItem> items;
    public int selectedPosition;
    public SelectionCallback selectionCallback;

    /**
     * Receives the position and item of a chosen cell.
     */
    public interface SelectionCallback {
        void onItemSelected(int position, GalleryItem item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgIcon)
        public ImageView imgIcon;

        @BindView(R.id.txtName)
        public TextView txtName;

        @BindView(R.id.cellRoot)
        public View cellRoot;


        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields below from the given view through the matching generated
            // binding class.
            ButterKnife.bind(this, view);
        }
    }

    public SecureGalleryListAdapter(Context context, ArrayList<GalleryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = MathStringHelpers.inflateView(parent, R.layout.cell_scan_edit, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        String name = items.get(listPosition).name;
        myViewHolder.imgIcon.setImageResource(items.get(listPosition).iconResId);
        myViewHolder.txtName.setText(items.get(listPosition).name);

        // A fresh listener on each bind ties clicks to the current position, replacing any
        // listener a recycled cell kept.
        myViewHolder.cellRoot.setOnClickListener(new GalleryItemClickListener(this, listPosition));
        // Both branches set the background and text colour because cells are recycled; without the
        // else branch, a reused cell would keep an earlier highlight.
        if (selectedPosition == listPosition) {
            myViewHolder.cellRoot.setBackground(context.getResources().getDrawable(R.drawable.ic_bg_file_boader));
            myViewHolder.txtName.setTextColor(context.getResources().getColor(R.color.text_selecte));
        } else {
            myViewHolder.cellRoot.setBackground(null);
            myViewHolder.txtName.setTextColor(context.getResources().getColor(R.color.text_title));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are created.
        return items == null ? 0 : items.size();
    }
}
