/*
 * Displays a fixed list of EnhancementOption entries as icon-and-name rows and reports taps to an
 * EnhancementOptionListener. The list and the listener are given at construction and held final.
 * Each row's click handler is installed once, when its holder is created, rather than on every
 * bind. The handler reads the row's current adapter position at click time.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.util.List;

import unnamed.EnhancementOption;
import unnamed.EnhancementOptionListener;
import unnamed.MathStringHelpers;

public class EnhancementOptionsAdapter extends RecyclerView.Adapter {
    public final EnhancementOptionListener listener;
    public final List<EnhancementOption> options;

    public EnhancementOptionsAdapter(EnhancementOptionListener enhancementOptionListener, List<EnhancementOption> list) {
        this.listener = enhancementOptionListener;
        this.options = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // All rows use the single layout item_view_enhancement_option, so there is one view type.
        return new EnhancementOptionsViewHolder(MathStringHelpers.inflateView(viewGroup, R.layout.item_view_enhancement_option, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        EnhancementOptionsViewHolder enhancementOptionsViewHolder = (EnhancementOptionsViewHolder) viewHolder;
        // The icon and name come from the option at this position, so the list order is the
        // display order.
        enhancementOptionsViewHolder.optionImage.setImageDrawable(this.options.get(position).icon);
        enhancementOptionsViewHolder.optionName.setText(this.options.get(position).name);
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    public class EnhancementOptionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.option_image)
        public ImageView optionImage;
        @BindView(R.id.option_name)
        public TextView optionName;

        public EnhancementOptionsViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row view takes the click, not only the icon or the label.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read on each click, so a holder that was rebound reports its new
            // row. RecyclerView returns NO_POSITION (-1) while the holder has no position. The
            // listener gets only the index, never the option itself.
            EnhancementOptionsAdapter.this.listener.onOptionClick(getAdapterPosition());
        }
    }
}
