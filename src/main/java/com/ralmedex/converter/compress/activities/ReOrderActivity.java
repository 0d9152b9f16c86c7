package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.PdfPages;

/**
 * "Reorder Pages": the user picks a PDF, drags its page thumbnails into a new order and saves a
 * copy with the pages in that order to the app folder's PDFfiles. The "bundle_data" extra is the
 * screen title.
 */
public class ReOrderActivity extends BaseActivity {
    public static final int PICK_PDF = 10;
    /** Page index and thumbnail of each row, in the order shown. */
    public final ArrayList<Integer> order = new ArrayList<>();
    public final ArrayList<Bitmap> thumbnails = new ArrayList<>();
    public Uri pdfUri;
    public File pdfFile;
    public TextView txtSelectFile;
    public TextView btnViewPdf;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder_pages);
        String title = getIntent().getStringExtra("bundle_data");
        ((TextView) findViewById(R.id.txtScreenTitle)).setText(title == null ? "Reorder Pages" : title);
        txtSelectFile = findViewById(R.id.txtSelectFile);
        btnViewPdf = findViewById(R.id.view_pdf);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PageAdapter());
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                Collections.swap(order, from.getAdapterPosition(), to.getAdapterPosition());
                Collections.swap(thumbnails, from.getAdapterPosition(), to.getAdapterPosition());
                view.getAdapter().notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.selectFile).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), PICK_PDF);
        });
        findViewById(R.id.pdfCreate).setOnClickListener(v -> save());
        btnViewPdf.setOnClickListener(v -> PdfPages.view(this, pdfFile));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PDF || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        pdfUri = data.getData();
        txtSelectFile.setText(PdfPages.baseName(this, pdfUri));
        order.clear();
        thumbnails.clear();
        try {
            PdfPages.render(this, pdfUri, 0.3f, null, (index, page, width, height) -> {
                order.add(index);
                thumbnails.add(page.copy(Bitmap.Config.ARGB_8888, false));
            });
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Snackbar.make(findViewById(android.R.id.content), R.string.file_access_error, Snackbar.LENGTH_LONG).show();
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public final void save() {
        if (pdfUri == null) {
            Snackbar.make(findViewById(android.R.id.content), R.string.select_file, Snackbar.LENGTH_LONG).show();
            return;
        }
        int[] pages = new int[order.size()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = order.get(i);
        }
        File output = new File(PdfPages.outputDir(this), PdfPages.baseName(this, pdfUri) + "_reordered" + getString(R.string.pdf_ext));
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            PdfDocument document = new PdfDocument();
            boolean ok = true;
            try {
                PdfPages.render(this, pdfUri, 2f, pages, (index, page, width, height) -> PdfPages.addPage(document, page, width, height));
                PdfPages.write(document, output);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                document.close();
                ok = false;
            }
            boolean done = ok;
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                if (done) {
                    pdfFile = output;
                    btnViewPdf.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /** A row per page: its thumbnail and its number in the original file. */
    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(16, 8, 16, 8);
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(parent.getContext());
            label.setPadding(24, 0, 0, 0);
            label.setTextColor(getResources().getColor(R.color.text_title));
            row.addView(label);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            ((ImageView) row.getChildAt(0)).setImageBitmap(thumbnails.get(position));
            ((TextView) row.getChildAt(1)).setText("Page " + (order.get(position) + 1));
        }

        @Override
        public int getItemCount() {
            return order.size();
        }
    }
}
