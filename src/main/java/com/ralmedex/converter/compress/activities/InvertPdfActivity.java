/*
 * Inverts the colours of every page of a chosen PDF and saves the result as a new PDF. onCreate
 * fills the bottom sheet with the PDFs already in the output folder. Both ways of choosing a file,
 * the system picker result and a tap on a list row, end in select, which stores pdfUri. parse then
 * renders, inverts and writes the pages on a worker thread, and returns to the UI thread to
 * re-enable the button. On success it records invertedFile, which the view button opens.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.FilesListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.PdfPages;

/**
 * "Invert PDF": the user picks a PDF (system picker, or the bottom-sheet list of the app's PDFs)
 * and gets a copy with every page's colours inverted, written to the app folder's PDFfiles.
 */
public class InvertPdfActivity extends BaseActivity implements FilesListAdapter.OnFileClickListener {
    /**
     * Request code for the system picker; onActivityResult acts only on results that carry it.
     */
    public static final int PICK_PDF = 10;
    public LottieAnimationView mLottieProgress;
    public TextView selectFileButton;
    public TextView invertPdfButton;
    public LinearLayout layoutBottomSheet;
    public ImageView mUpArrow;
    public ImageView mDownArrow;
    public RelativeLayout mLayout;
    public RecyclerView mRecyclerViewFiles;
    public TextView mViewPdf;
    public TextView txtScreenTitle;
    public TextView txtSelectFile;
    /**
     * Created from layoutBottomSheet in onCreate; onViewFilesClick and onFileClick both change its
     * state.
     */
    public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * The PDF chosen last, by either route. It stays null until select runs, and parse will not
     * start while it is null.
     */
    public Uri pdfUri;
    /**
     * Set only after a successful parse, on the UI thread; the view button opens this file.
     */
    public File invertedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invert_pdf);
        // Binding runs before any view field below is used.
        ButterKnife.bind(this);
        txtScreenTitle.setText("Invert PDF");
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        ArrayList<String> pdfs = new ArrayList<>();
        // Lists only names ending in .pdf, compared lower-cased so "A.PDF" is also included.
        // listFiles returns null when the folder is missing or unreadable, which the check below
        // turns into an empty list.
        File[] files = PdfPages.outputDir(this).listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));
        if (files != null) {
            for (File file : files) {
                pdfs.add(file.getPath());
            }
        }
        mRecyclerViewFiles.setLayoutManager(new LinearLayoutManager(this));
        // The activity is its own click listener, so a tapped row comes back through onFileClick.
        mRecyclerViewFiles.setAdapter(new FilesListAdapter(this, pdfs, this));
        mViewPdf.setOnClickListener(v -> PdfPages.view(this, invertedFile));
    }

    public void back() {
        finish();
    }

    /** Opens or closes the list of the app's PDFs. */
    public void onViewFilesClick(View view) {
        // Any state other than expanded, such as collapsed or mid-drag, counts as closed and opens
        // the sheet. The arrows then match the new state: down while open, up while closed.
        boolean open = bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED;
        bottomSheetBehavior.setState(open ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        mUpArrow.setVisibility(open ? View.GONE : View.VISIBLE);
        mDownArrow.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    public void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser's result arrives in onActivityResult with PICK_PDF.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), PICK_PDF);
    }

    @Override
    public void onFileClick(String filePath) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        select(Uri.fromFile(new File(filePath)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored, and the earlier selection stays.
        if (requestCode == PICK_PDF && resultCode == RESULT_OK && data != null && data.getData() != null) {
            select(data.getData());
        }
    }

    public final void select(Uri uri) {
        pdfUri = uri;
        txtSelectFile.setText(PdfPages.baseName(this, uri));
        // Hidden because invertedFile still points to the previous selection's output.
        mViewPdf.setVisibility(View.GONE);
    }

    /** Writes the inverted copy: each page rendered, its colours inverted, as the picture on a page of the same size (iText). */
    public void parse() {
        if (pdfUri == null) {
            Snackbar.make(findViewById(android.R.id.content), R.string.select_file, Snackbar.LENGTH_LONG).show();
            return;
        }
        // The name comes from the source, e.g. "report" gives report_inverted.pdf in the output
        // folder. FileOutputStream replaces any file already there.
        File output = new File(PdfPages.outputDir(this), PdfPages.baseName(this, pdfUri) + "_inverted.pdf");
        mLottieProgress.setVisibility(View.VISIBLE);
        // Prevents a second run from starting while this one writes; the button is enabled again
        // on either outcome.
        invertPdfButton.setEnabled(false);
        new Thread(() -> {
            boolean ok = true;
            Document document = new Document();
            Paint invert = new Paint(Paint.FILTER_BITMAP_FLAG);
            // Each colour channel becomes 255 minus itself and alpha is kept, so a pixel (200,
            // 100, 0) becomes (55, 155, 255) and white becomes black.
            invert.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0})));
            try {
                PdfWriter.getInstance(document, new FileOutputStream(output));
                // For each page, the rendered bitmap is inverted, encoded and added to the
                // document before the next page arrives, so only one inverted bitmap exists at a
                // time.
                PdfPages.render(this, pdfUri, 2f, null, (index, page, width, height) -> {
                    Bitmap inverted = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(inverted).drawBitmap(page, 0, 0, invert);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    inverted.compress(Bitmap.CompressFormat.PNG, 100, png);
                    // Freed as soon as its PNG bytes exist, so memory holds at most one extra page
                    // bitmap.
                    inverted.recycle();
                    try {
                        Image image = Image.getInstance(png.toByteArray());
                        // The image is scaled to the width and height passed in, not to the
                        // bitmap's pixel size, so the output page keeps those dimensions whatever
                        // resolution was rendered.
                        image.scaleAbsolute(width, height);
                        image.setAbsolutePosition(0, 0);
                        // Set before open or newPage because iText applies a page size when the
                        // next page begins.
                        document.setPageSize(new Rectangle(width, height));
                        // The document is opened only at the first page, once that page's size is
                        // known; every later page starts with newPage.
                        if (document.isOpen()) {
                            document.newPage();
                        } else {
                            document.open();
                        }
                        document.add(image);
                    } catch (DocumentException e) {
                        // Wrapped so the checked iText error can leave the callback and reach the
                        // outer catch.
                        throw new IOException(e);
                    }
                });
                // Reached only when rendering returned normally; close completes the file.
                document.close();
            } catch (IOException | DocumentException | RuntimeException e) {
                e.printStackTrace();
                ok = false;
            }
            // A final copy, because the UI-thread lambda cannot capture the reassigned ok.
            boolean done = ok;
            runOnUiThread(() -> {
                mLottieProgress.setVisibility(View.GONE);
                invertPdfButton.setEnabled(true);
                if (done) {
                    invertedFile = output;
                    mViewPdf.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
                }
            });
        }).start();
    }
}
