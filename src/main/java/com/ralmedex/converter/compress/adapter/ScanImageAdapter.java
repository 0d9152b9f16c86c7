/*
 * Shows bitmaps as numbered cells in a RecyclerView, each with the image, a 1-based counter and a
 * remove button. Rows are bound straight from bitmaps by position. Each remove button gets a
 * RemoveImageClickListener built from this adapter and the row's position.
 */
package com.ralmedex.converter.compress.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;

import unnamed.MathStringHelpers;
import unnamed.RemoveImageClickListener;

public class ScanImageAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, stored without copying, which the item count and binding both read.
     */
    public ArrayList<Bitmap> bitmaps;

    public interface ImageRemoveListener {

    }

    public ImageRemoveListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.txtCounter)
        public TextView txtCounter;
        @BindView(R.id.imgRemove)
        public ImageView imgRemove;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = MathStringHelpers.inflateView(parent, R.layout.item_scan_image, parent,false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.image.setImageBitmap(bitmaps.get(position));
        // The counter is the position plus one, so the first cell shows "1". Appending "" turns
        // the int into text.
        myViewHolder.txtCounter.setText(position+ 1 +"");
        // The position is fixed when the cell is bound, so the counter and listener only change
        // when the cell is bound again.
        myViewHolder.imgRemove.setOnClickListener(
                new RemoveImageClickListener(this, position));
    }



    public ScanImageAdapter(Context mContext, ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public int getItemCount() {
            return bitmaps.size();
    }

}
