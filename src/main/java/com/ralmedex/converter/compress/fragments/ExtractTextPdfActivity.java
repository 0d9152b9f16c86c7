/*
 * Lets the user choose a PDF, either through the system document picker or from a bottom-sheet
 * list filled by a background scan of external storage, and then extracts its text on a worker
 * thread. Both ways of choosing end in select, which stores pdfUri and enables the extract button.
 * openExtractText reads pdfUri, so it only does work after a selection. Each background job hands
 * its result back with runOnUiThread, and only that UI step touches views and the file list.
 */
package com.ralmedex.converter.compress.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.ralmedex.converter.compress.adapter.FilesListAdapter;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.FileUtils;
import unnamed.PdfFileScanner;
import unnamed.PdfPages;

/**
 * "Extract Text": the user picks a PDF (system picker, or the bottom-sheet list of the PDFs on the
 * device), its text is extracted with PDFBox, shown, and saved as a .txt in the app folder's
 * ExtractText.
 */
public class ExtractTextPdfActivity extends BaseActivity implements FilesListAdapter.OnFileClickListener {
    /**
     * Request code checked in onActivityResult, so only the picker's own result is handled there.
     */
    public static final int PICK_PDF = 11;
    public TextView mTextView;
    public TextView extractText;
    public TextView select_pdf_file;
    public LinearLayout layoutBottomSheet;
    public RecyclerView mRecyclerViewFiles;
    public ImageView mUpArrow;
    public ImageView mDownArrow;
    public RelativeLayout mLayout;
    public LottieAnimationView mLottieProgress;
    public TextView txtScreenTitle;
    public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * Backs the list adapter. This class only changes it inside the scan's runOnUiThread block,
     * right before notifying the adapter.
     */
    public final ArrayList<String> pdfFiles = new ArrayList<>();
    /**
     * Null until a PDF is selected; openExtractText shows a prompt instead of extracting while it
     * is null.
     */
    public Uri pdfUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_text_pdf);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Extract Text");
        // PDFBox's Android resources are set up here, before any extraction can run.
        PDFBoxResourceLoader.init(getApplicationContext());
        // The button stays disabled until select sets pdfUri, and is disabled again while an
        // extraction is running.
        extractText.setEnabled(false);
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View sheet, int state) {
                // Only the fully expanded state shows the down arrow; every other state, including
                // dragging and settling, shows the up arrow.
                boolean open = state == BottomSheetBehavior.STATE_EXPANDED;
                mUpArrow.setVisibility(open ? View.GONE : View.VISIBLE);
                mDownArrow.setVisibility(open ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSlide(@NonNull View sheet, float offset) {
            }
        });
        mUpArrow.setOnClickListener(v -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED));
        mDownArrow.setOnClickListener(v -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        mRecyclerViewFiles.setLayoutManager(new LinearLayoutManager(this));
        FilesListAdapter adapter = new FilesListAdapter(this, pdfFiles, this);
        mRecyclerViewFiles.setAdapter(adapter);
        // The device's PDFs are gathered off the UI thread: the walk covers all of external storage.
        new Thread(() -> {
            PdfFileScanner scanner = new PdfFileScanner(this);
            // The scanner gets a fresh empty list before collecting, so its results hold only this
            // walk's paths.
            scanner.pdfPaths = new ArrayList<>();
            scanner.collectPdfFiles(Environment.getExternalStorageDirectory(), Collections.singletonList(getString(R.string.pdf_ext)));
            runOnUiThread(() -> {
                // Clearing first keeps a repeated scan from adding duplicates. The list is changed
                // on the UI thread because the adapter reads it there.
                pdfFiles.clear();
                pdfFiles.addAll(scanner.pdfPaths);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    public void back() {
        finish();
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to documents that can be opened
     * as a stream, which openInputStream in openExtractText needs.
     */
    public void selectPdfFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(getString(R.string.pdf_type));
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), PICK_PDF);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without a URI, is ignored and the current selection
        // stays.
        if (requestCode == PICK_PDF && resultCode == RESULT_OK && data != null && data.getData() != null) {
            select(data.getData());
        }
    }

    @Override
    public void onFileClick(String filePath) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // A path from the list becomes a file URI, so both ways of choosing go through the same
        // select and the same openInputStream later.
        select(Uri.fromFile(new File(filePath)));
    }

    public final void select(Uri uri) {
        pdfUri = uri;
        // The label shows the base name with the pdf extension string appended. Text extracted
        // earlier is cleared next because it belongs to another file.
        select_pdf_file.setText(PdfPages.baseName(this, uri) + getString(R.string.pdf_ext));
        mTextView.setText("");
        extractText.setEnabled(true);
    }

    /** Extracts the picked PDF's text, shows it and writes it to ExtractText/NAME.txt. */
    public void openExtractText() {
        if (pdfUri == null) {
            Snackbar.make(findViewById(android.R.id.content), R.string.select_file, Snackbar.LENGTH_LONG).show();
            return;
        }
        // The URI is copied to a local, so a new selection made during the background work does
        // not change which file this run reads.
        Uri uri = pdfUri;
        // The output is named after the input's base name, so extracting the same PDF again
        // overwrites the earlier .txt.
        File output = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/ExtractText/" + PdfPages.baseName(this, uri) + ".txt");
        mLottieProgress.setVisibility(View.VISIBLE);
        // With the button disabled, a second extraction cannot start until this one reports back
        // on the UI thread.
        extractText.setEnabled(false);
        new Thread(() -> {
            String text;
            try (InputStream in = getContentResolver().openInputStream(uri);
                 PDDocument document = PDDocument.load(in)) {
                text = new PDFTextStripper().getText(document);
                // Folders are created only after the text has been extracted, so a PDF that cannot
                // be read leaves no new folder behind.
                output.getParentFile().mkdirs();
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(output), StandardCharsets.UTF_8)) {
                    writer.write(text);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // Any read, parse or write failure, including a runtime exception thrown inside
                // PDFBox, ends here with text null, and the UI step reports that as a file access
                // error.
                text = null;
            }
            // The lambda needs an effectively final copy because text is assigned in both the try
            // and the catch.
            String extracted = text;
            runOnUiThread(() -> {
                mLottieProgress.setVisibility(View.GONE);
                extractText.setEnabled(true);
                if (extracted == null) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.file_access_error, Snackbar.LENGTH_LONG).show();
                    return;
                }
                mTextView.setText(extracted);
                FileUtils.scanMediaFile(this, output);
                Snackbar.make(findViewById(android.R.id.content), output.getAbsolutePath(), Snackbar.LENGTH_LONG).show();
            });
        }).start();
    }
}
