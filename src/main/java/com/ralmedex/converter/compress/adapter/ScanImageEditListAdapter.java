/*
 * Lists scan edit options in a RecyclerView, each cell showing the option's icon resource and
 * name. Binding also stores the option's id as the root view's tag. It then attaches a
 * TagClickListener built from this adapter and the cell's position.
 */
package com.ralmedex.converter.compress.adapter;

import android.annotation.SuppressLint;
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

import unnamed.ScanEditOption;
import unnamed.MathStringHelpers;
import unnamed.TagClickListener;

public class ScanImageEditListAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero and no cell is bound.
     */
    public ArrayList<ScanEditOption> items;

    public interface ScanEditListener {

    }

    public ScanEditListener editListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cellRoot)
        public View cellRoot;
        @BindView(R.id.imgIcon)
        public ImageView imgIcon;
        @BindView(R.id.txtName)
        public TextView txtName;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = MathStringHelpers.inflateView(parent, R.layout.cell_scan_edit, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        String data = items.get(position).name;
        // iconRes is used as a drawable resource id and set directly on the ImageView.
        myViewHolder.imgIcon.setImageResource(items.get(position).iconRes);
        myViewHolder.txtName.setText(items.get(position).name);
        // TagClickListener reads the option's id from the cell's tag.
        myViewHolder.cellRoot.setTag(items.get(position).id);
        myViewHolder.cellRoot.setOnClickListener(
                new TagClickListener(this, position));

    }


    /**
     * Keeps the caller's list by reference, and the list may be null.
     */
    public ScanImageEditListAdapter(Context mContext, ArrayList<ScanEditOption> items) {
        this.items = items;

    }

    @Override
    public int getItemCount() {
        // Guards the null list, so the adapter can exist before any options are supplied and shows
        // an empty list.
        if (items == null) return 0;
        return items.size();
    }

}
