/*
 * Shows brush color swatches as Buttons, one per IntHolder in brushColors, where each value is a
 * resource id. The last entry is loaded as a drawable resource and every earlier one as a color
 * resource. A tap reports the holder's current adapter position to the BrushColorListener passed
 * to the constructor.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.util.List;

import unnamed.BrushColorListener;
import unnamed.IntHolder;
import unnamed.MathStringHelpers;

public class BrushItemAdapter extends RecyclerView.Adapter {

    public final List<IntHolder> brushColors;
    public final BrushColorListener listener;
    public final Context context;

    public BrushItemAdapter(Context context, BrushColorListener listener, List<IntHolder> brushColors) {
        this.brushColors = brushColors;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = MathStringHelpers.inflateView(parent, R.layout.brush_color_item, parent, false);
        return new BrushItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrushItemViewHolder brushItemViewHolder = (BrushItemViewHolder) holder;
        int color = this.brushColors.get(position).value;
        int lastItemposition = this.brushColors.size() - 1;
        // Example: with 6 entries, only position 5 uses getDrawable. Its id must name a drawable,
        // and ids before it must name colors, or the resource lookup fails.
        if (position == lastItemposition) {
            brushItemViewHolder.doodleButton.setBackground(context.getResources().getDrawable(color));
        } else {
            brushItemViewHolder.doodleButton.setBackgroundColor(context.getResources().getColor(color));
        }

    }

    @Override
    public int getItemCount() {
        return brushColors.size();
    }

    public class BrushItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.doodle_color)
        public Button doodleButton;

        public BrushItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click handler is set once per holder and reads the position at click time, so it
            // stays correct after rebinding. RecyclerView reports -1 there if the item was
            // removed.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onBrushClick(getAdapterPosition());
        }
    }
}
