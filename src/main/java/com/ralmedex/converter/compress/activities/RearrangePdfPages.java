/*
 * Builds a draggable grid of page thumbnails and turns the final arrangement into a page-order
 * string. onCreate renders every page synchronously at thumbnail scale and fills two parallel
 * lists. The ItemTouchHelper keeps both lists in step as cells are dragged, and PageAdapter reads
 * the thumbnails by position. Sort maps the order list to 1-based numbers for the caller; a render
 * failure or back ends the screen as cancelled, with no result string.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.PdfPages;

/**
 * Shows the pages of the PDF given as the intent's data as thumbnails that can be dragged into a
 * new order. "Sort" returns that order in the "result" extra as 1-based page numbers, e.g.
 * "3,1,2"; back leaves without a result.
 */
public class RearrangePdfPages extends BaseActivity {
    public RecyclerView mRecyclerView;
    public TextView sortButton;
    public TextView txtScreenTitle;
    /** Original page index and thumbnail of each cell, in the order shown. */
    public final ArrayList<Integer> order = new ArrayList<>();
    /**
     * Same length and order as the order list: index i in one belongs with index i in the other.
     */
    public final ArrayList<Bitmap> thumbnails = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rearrange_pdf_pages);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Rearrange Pages");
        Uri pdf = getIntent().getData();
        if (pdf != null) {
            try {
                // Runs on the UI thread before the grid is set up. Each page's original 0-based
                // index is recorded next to its thumbnail.
                PdfPages.render(this, pdf, 0.3f, null, (index, page, width, height) -> {
                    order.add(index);
                    // Kept as a new, immutable ARGB_8888 copy rather than the bitmap handed to the
                    // callback.
                    thumbnails.add(page.copy(Bitmap.Config.ARGB_8888, false));
                });
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show();
                // Ends the screen as cancelled; the return skips building a grid for a document
                // that could not be rendered.
                back();
                return;
            }
        }
        // Three columns. Without a data uri both lists stay empty and the grid shows nothing.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(new PageAdapter());
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Both lists are swapped at the same positions to stay aligned; dragging the first
                // cell onto the second turns order [0,1,2] into [1,0,2].
                Collections.swap(order, from.getAdapterPosition(), to.getAdapterPosition());
                Collections.swap(thumbnails, from.getAdapterPosition(), to.getAdapterPosition());
                view.getAdapter().notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                // Returning true tells ItemTouchHelper the move has been applied.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(mRecyclerView);
        sortButton.setOnClickListener(v -> {
            ArrayList<String> pages = new ArrayList<>();
            // Converts 0-based indices to 1-based numbers, so order [2,0,1] gives "3,1,2"; an
            // empty grid gives an empty string.
            for (int index : order) {
                pages.add(String.valueOf(index + 1));
            }
            setResult(RESULT_OK, new Intent().putExtra("result", TextUtils.join(",", pages)));
            finish();
        });
    }

    public void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** A cell per page: its thumbnail. */
    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // 120 dp converted to pixels, e.g. 240 px at density 2.
            int size = (int) (120 * getResources().getDisplayMetrics().density);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setPadding(8, 8, 8, 8);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(thumbnails.get(position));
        }

        @Override
        public int getItemCount() {
            // Uses order's size, which always equals the size of thumbnails.
            return order.size();
        }
    }
}
