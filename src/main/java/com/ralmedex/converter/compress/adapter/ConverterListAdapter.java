/*
 * Lists converter entries, showing each ConverterItem's icon resource, name and description. A tap
 * on a row's root view calls the public listener field with the view and position. The constructor
 * ignores its context and does not set listener, so callers must assign it themselves.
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

import unnamed.ConverterItem;
import unnamed.MathStringHelpers;

public class ConverterListAdapter extends RecyclerView.Adapter {

    /**
     * It must be assigned before any row is tapped, because the click lambda calls it without a
     * null check.
     */
    public OnConverterClickListener listener;
    public ArrayList<ConverterItem> converters;

    public ConverterListAdapter(Context context, ArrayList<ConverterItem> locationInfos) {
        this.converters = locationInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = MathStringHelpers.inflateView(parent, R.layout.cell_converter, parent, false);

        RecyclerView.ViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder rh = (MyViewHolder) holder;

        String content = converters.get(position).name;

        rh.imgIcon.setImageResource(converters.get(position).iconRes);
        rh.txtName.setText(converters.get(position).name);
        rh.txtDes.setText(converters.get(position).description);

        // The lambda captures the position at bind time, not at click time.
        rh.cellRoot.setOnClickListener(v -> listener.onItemClick(v, position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return converters == null ? 0 : converters.size();
    }

    public interface OnConverterClickListener {

        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cellRoot)
        public View cellRoot;

        @BindView(R.id.imgIcon)
        public ImageView imgIcon;

        @BindView(R.id.txtName)
        public TextView txtName;

        @BindView(R.id.txtDes)
        public TextView txtDes;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
