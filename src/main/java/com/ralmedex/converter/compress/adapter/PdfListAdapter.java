/*
 * Lists PdfItem entries as rows of an icon and a title in a RecyclerView, inflating cell_pdf for
 * every row. onBindViewHolder copies iconRes and title from the item at that position. It then
 * hands clicks on cellRoot to a PdfItemClickListener built with this adapter and the position.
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

import unnamed.MathStringHelpers;
import unnamed.PdfItemClickListener;
import unnamed.PdfItem;

public class PdfListAdapter extends RecyclerView.Adapter {

    public ArrayList<PdfItem> items;
    /**
     * Public, and the constructor leaves it null, so callers assign it directly.
     */
    public OnItemClickListener itemClickListener;

    public PdfListAdapter(Context context, ArrayList<PdfItem> items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows, so onBindViewHolder is never called to read it.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder h = (MyViewHolder) holder;
        String url = items.get(position).title;
        h.imgIcon.setImageResource(items.get(position).iconRes);
        h.txtName.setText(items.get(position).title);
        // Xử lý sự kiện khi nhấn vào ViewHolder
        h.cellRoot.setOnClickListener(new PdfItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = MathStringHelpers.inflateView(parent, R.layout.cell_pdf, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * ButterKnife.bind fills its three fields through PdfListAdapter$MyViewHolder_ViewBinding.
     */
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
}
