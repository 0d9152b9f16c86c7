/*
 * Shows each SortItem as an icon over a label in a RecyclerView. Each row's holder listens for
 * taps and opens a list dialog of sort options from the adapter's context resources. The chosen
 * option goes straight to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;

/**
 * The preview screen's row of options, each an icon over a label. Tapping one opens the "Sort by"
 * choices; the chosen one goes to the listener.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {

    public interface Listener {
        void onSortItemClick(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Receives the dialog, the chosen view, its position among the sort options, and its text.
     */
    public final Listener listener;
    /**
     * Read on every bind, so changes to this list show only once the adapter is notified.
     */
    public final ArrayList<SortItem> items;
    public final Context context;

    public SortAdapter(Listener listener, ArrayList<SortItem> items, Context context) {
        this.listener = listener;
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_enhancement_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.image.setImageResource(items.get(position).iconRes);
        holder.name.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView name;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.option_image);
            name = view.findViewById(R.id.option_name);
            // The whole row takes taps, not just the icon or label.
            view.setOnClickListener(this);
        }

        /**
         * The same dialog opens whichever row is tapped. The position the listener gets is the
         * chosen sort option's, not the row's.
         */
        @Override
        public void onClick(View view) {
            // The row's view has the screen's own context, which a dialog needs to show over it.
            new MaterialDialog.Builder(view.getContext())
                    .title(R.string.sort_by_title)
                    .items(context.getResources().getTextArray(R.array.image_sort_options), listener::onSortItemClick)
                    .show();
        }
    }
}
