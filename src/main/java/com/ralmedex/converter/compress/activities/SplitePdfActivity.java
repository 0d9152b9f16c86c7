/*
 * Lets the user choose one PDF and cut it into new PDFs by page lists and ranges. Device PDFs come
 * from the presenter through onFilesLoaded, and a file can also come from the system picker
 * through onActivityResult. Either source goes through loadPageNumbers, which sets filePath and
 * fills the edit field with every page number. The split button reaches splitPdf, either directly
 * or after the queued task shown through taskQueue closes. splitPdf checks each comma-separated
 * entry, writes one file per entry, lists the results and clears filePath, so each successful
 * split needs a new selection.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.DocumentException;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.FilesListAdapter;
import com.ralmedex.converter.compress.adapter.MergeFilesAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import unnamed.PdfPageCopier;
import unnamed.PdfDocument;
import unnamed.FilesCallback;
import unnamed.MathStringHelpers;
import unnamed.ViewModeHolder;
import unnamed.UriPathHelper;
import unnamed.Logger4;
import unnamed.PdfComposer;
import unnamed.FilesPresenter;
import unnamed.PreferencesHolder;
import unnamed.TaskCallback;
import unnamed.ConfigHolder2;
import unnamed.SpacingItemDecoration;
import unnamed.PdfFiles;

/**
 * Receives three callbacks: taps in the source list (onItemClick), taps in the result list
 * (onFileClick) and the end of file loading (onFilesLoaded).
 */
public class SplitePdfActivity extends BaseActivity implements MergeFilesAdapter.OnItemClickListener, FilesListAdapter.OnFileClickListener, FilesCallback {
    @BindView(R.id.selectFile)
    public TextView selectFileButton;
    @BindView(R.id.splitFiles)
    public TextView splitFilesButton;
    @BindView(R.id.bottom_sheet)
    public LinearLayout layoutBottomSheet;
    @BindView(R.id.upArrow)
    public ImageView mUpArrow;
    @BindView(R.id.downArrow)
    public ImageView mDownArrow;
    @BindView(R.id.layout)
    public RelativeLayout mLayout;
    @BindView(R.id.recyclerViewFiles)
    public RecyclerView mRecyclerViewFiles;
    @BindView(R.id.splitted_files)
    public RecyclerView mSplittedFiles;
    @BindView(R.id.splitfiles_text)
    public TextView splitFilesSuccessText;
    @BindView(R.id.split_config)
    public EditText mSplitConfitEditText;
    @BindView(R.id.lottie_progress)
    public LottieAnimationView mLottieProgress;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    /**
     * Wraps layoutBottomSheet; the viewFiles button toggles it and choosing a source file
     * collapses it.
     */
    public BottomSheetBehavior bottomSheet;
    public FilesPresenter bottomSheetHelper;
    /**
     * Supplies the preferences read for "storage_location" and the activity used to find the
     * content view for split error snackbars.
     */
    public PreferencesHolder activityHelper;
    public PdfFiles fileChooser;
    /**
     * Path of the selected source PDF. loadPageNumbers sets it and clears it when the file cannot
     * be read, and a successful split clears it as well.
     */
    public String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The progress animation stays visible until onFilesLoaded hides it. A null filePath
        // means no source is chosen, and splitPdf then writes nothing.
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_splite_pdf);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Split PDF");
        fileChooser = new PdfFiles(this);
        activityHelper = new PreferencesHolder(this);
        bottomSheetHelper = new FilesPresenter(this);
        bottomSheet = BottomSheetBehavior.from(layoutBottomSheet);
        mLottieProgress.setVisibility(View.VISIBLE);
        // Passes this activity as the FilesCallback, so the result arrives in onFilesLoaded.
        bottomSheetHelper.loadFiles(this);
        filePath = null;
    }

    @OnClick(R.id.imgBack)
    public void back(){
        finish();
        Logger4.logBack(this);
    }

    @OnClick(R.id.viewFiles)
    public void onViewFilesClick(View v) {
        bottomSheetHelper.toggleBottomSheet(bottomSheet);
    }

    @OnClick(R.id.splitFiles)
    public void parse() {
        if (ViewModeHolder.taskQueue.isLoaded()){
            ViewModeHolder.taskQueue.show();
            ViewModeHolder.taskQueue.setCallback(new TaskCallback() {
                @Override
                public void onClosed() {
                    runSplit(SplitePdfActivity.this);
                    ViewModeHolder.taskQueue.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                }
            });
        }else {
            splitPdf();
        }
    }

    /**
     * Static entry used by the anonymous TaskCallback so that it can reach splitPdf on this
     * activity.
     */
    public static void runSplit(SplitePdfActivity activity) {
        activity.splitPdf();
    }

    @OnClick(R.id.selectFile)
    public void showFileChooser() {
        // Request code 10 must match the check in onActivityResult, or the picked file is ignored.
        startActivityForResult(fileChooser.createPickFileIntent(), 10);
    }

    @Override
    public void onFileClick(String filePath) {
        Uri uri = FileProvider.getUriForFile(SplitePdfActivity.this, "com.ralmedex.converter.provider", new File(filePath));
        DialogFragment dialogFragment = new PreviewDialog(filePath, uri, "pdf");
        dialogFragment.setCancelable(false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        try {
            dialogFragment.show(fragmentTransaction, "dialog");
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onItemClick(String filePath) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        loadPageNumbers(filePath);
    }

    @Override
    public void onFilesLoaded(ArrayList<String> filesList) {
        RelativeLayout mLayout = this.mLayout;
        ImageView mLottieProgress = this.mLottieProgress;
        RecyclerView mRecyclerViewFiles = this.mRecyclerViewFiles;
        if (filesList != null && filesList.size() != 0) {
            mRecyclerViewFiles.setVisibility(View.VISIBLE);
            MergeFilesAdapter mergeFilesAdapter = new MergeFilesAdapter(SplitePdfActivity.this, filesList, false, SplitePdfActivity.this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SplitePdfActivity.this);
            mRecyclerViewFiles.setLayoutManager(layoutManager);
            mRecyclerViewFiles.setAdapter(mergeFilesAdapter);
            // Each call adds another SpacingItemDecoration to the same RecyclerView.
            mRecyclerViewFiles.addItemDecoration(new SpacingItemDecoration(SplitePdfActivity.this));
        } else {
            mLayout.setVisibility(RelativeLayout.GONE);
        }
        mLottieProgress.setVisibility(ImageView.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UriPathHelper may return null. loadPageNumbers then finds no descriptor and leaves
        // filePath null.
        if (data != null && resultCode == RESULT_OK && data.getData() != null && requestCode == 10) {
            loadPageNumbers(UriPathHelper.getPath(getApplicationContext(), data.getData()));
        }
    }

    /**
     * Builds the default split entries with one entry per page. A 3-page file gives "1,2,3,"; the
     * trailing comma adds no entry, because String.split drops trailing empty strings. With the
     * default text, splitPdf writes one file per page. A null path gives an empty field and
     * filePath stays null. Any exception (for example, the renderer refusing the file) leaves
     * result null, shows the encrypted-PDF message, clears filePath and leaves the old field text
     * in place.
     */
    public final void loadPageNumbers(String filePath) {
        // Results of a previous split are hidden as soon as a new source is chosen.
        mSplittedFiles.setVisibility(View.GONE);
        splitFilesSuccessText.setVisibility(View.GONE);
        this.filePath = filePath;
        String result = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            ParcelFileDescriptor descriptor = filePath != null ? ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY) : null;
            if (descriptor != null) {
                PdfRenderer renderer = new PdfRenderer(descriptor);
                int pageCount = renderer.getPageCount();
                for (int i = 1; i <= pageCount; i++) {
                    stringBuilder.append(i);
                    stringBuilder.append(",");
                }
            }
            result = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(this.findViewById(android.R.id.content), R.string.encrypted_pdf, Snackbar.LENGTH_LONG).show();
        }
        if (result != null) {
            mSplitConfitEditText.setVisibility(View.VISIBLE);
            mSplitConfitEditText.setText(result);
        } else {
            this.filePath = null;
        }
    }

    /**
     * Validates every entry before writing anything, so one bad entry blocks the whole split.
     * Entries that are valid but cannot be written (a one-page source, or a range covering the
     * whole document) only show an alert and are skipped.
     */
    public final void splitPdf() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Removing all whitespace lets "1 - 3, 5" be read as "1-3,5".
        String splitDetail = mSplitConfitEditText.getText().toString().replaceAll("\\s+", "");
        ArrayList<String> splittedFiles = new ArrayList<>();
        // An empty field gives [""], which later fails to parse as a number (status 3). Input made
        // only of commas, such as ",", gives an empty array and hits the length check below.
        String[] splitPoints = splitDetail.split("[,]");
        Arrays.toString(splitPoints);
        if (filePath != null) {
            boolean isValid;
            try {
                int pageCount = new PdfDocument(filePath, null).getNumberOfPages();
                // 0: valid, 1: page out of range, 2: range start not before its end, 3: unparsable input
                int inputStatus = 0;
                if (splitPoints.length == 0) {
                    inputStatus = 3;
                }
                // Stops at the first bad entry, so the message shown is for that entry only. With
                // 5 pages: "2-9" gives 1, "4-2" gives 2 and "a" gives 3. "-3" also gives 3,
                // because the text before the dash is empty.
                for (String splitPoint : splitPoints) {
                    if (!splitPoint.contains("-")) {
                        int page;
                        try {
                            page = Integer.parseInt(splitPoint);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            inputStatus = 3;
                            break;
                        }
                        // Negative numbers cannot reach this check, because any entry with a dash
                        // takes the range branch.
                        if (page > pageCount || page == 0) {
                            inputStatus = 1;
                            break;
                        }
                    } else {
                        int start;
                        int end;
                        try {
                            start = Integer.parseInt(splitPoint.substring(0, splitPoint.indexOf("-")));
                            end = Integer.parseInt(splitPoint.substring(splitPoint.indexOf("-") + 1));
                        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            inputStatus = 3;
                            break;
                        }
                        if (start > pageCount || end > pageCount || start == 0 || end == 0) {
                            inputStatus = 1;
                            break;
                        }
                        // "3-3" is rejected as status 2. A single page has to be written as "3".
                        if (start >= end) {
                            inputStatus = 2;
                            break;
                        }
                    }
                }
                if (inputStatus == 1) {
                    Snackbar.make(Objects.requireNonNull(activityHelper.activity).findViewById(android.R.id.content), R.string.error_page_number, Snackbar.LENGTH_LONG).show();
                    isValid = false;
                } else if (inputStatus == 2) {
                    Snackbar.make(Objects.requireNonNull(activityHelper.activity).findViewById(android.R.id.content), R.string.error_page_range, Snackbar.LENGTH_LONG).show();
                    isValid = false;
                } else if (inputStatus == 3) {
                    Snackbar.make(Objects.requireNonNull(activityHelper.activity).findViewById(android.R.id.content), R.string.error_invalid_input, Snackbar.LENGTH_LONG).show();
                    isValid = false;
                } else {
                    isValid = true;
                }
            } catch (IOException e) {
                // If the document cannot be opened for counting, nothing is written and no message
                // is shown.
                e.printStackTrace();
                isValid = false;
            }
            if (isValid) {
                try {
                    // Output files go to the stored location, or to a PDFfiles folder under the
                    // app name in external storage. Each output name is the source file name with
                    // a suffix.
                    String storagePath = activityHelper.preferences.getString("storage_location",
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                            + getResources().getString(R.string.app_name) + "/PDFfiles/");
                    PdfDocument reader = new PdfDocument(filePath, null);
                    for (String splitPoint : splitPoints) {
                        String outputPath = storagePath + PdfFiles.getFileName(filePath);
                        // A one-page source writes nothing and shows the alert once for each
                        // entry.
                        if (reader.getNumberOfPages() > 1) {
                            if (!splitPoint.contains("-")) {
                                int page = Integer.parseInt(splitPoint);
                                PdfComposer document = new PdfComposer();
                                // Removes a trailing ".pdf" in any letter case and appends the
                                // page number. Page 2 of "report.PDF" becomes "report_2.pdf" in
                                // the storage folder.
                                String fileName = outputPath.replaceFirst("(?i)\\.pdf$", "") + "_" + page + ".pdf";
                                PdfPageCopier copier = new PdfPageCopier(document, new FileOutputStream(fileName));
                                document.open();
                                copier.addPage(copier.importPage(reader, page));
                                document.close();
                                splittedFiles.add(fileName);
                                continue;
                            }
                            // This parse cannot fail, because the validation loop above already
                            // parsed the same entry.
                            int start = Integer.parseInt(splitPoint.substring(0, splitPoint.indexOf("-")));
                            int end = Integer.parseInt(splitPoint.substring(splitPoint.indexOf("-") + 1));
                            // a range covering the whole document is not split
                            if (reader.getNumberOfPages() != end - start + 1) {
                                PdfComposer document = new PdfComposer();
                                // For "2-4" on a 5-page "report.pdf", this gives "report_2-4.pdf"
                                // containing pages 2, 3 and 4.
                                String fileName = outputPath.replaceFirst("(?i)\\.pdf$", "") + "_" + start + "-" + end + ".pdf";
                                PdfPageCopier copier = new PdfPageCopier(document, new FileOutputStream(fileName));
                                document.open();
                                // Both ends are included and the loop advances start itself. With
                                // 5 pages, "1-5" gives 5 == 5 and takes the alert path below
                                // instead.
                                for (; start <= end; start++) {
                                    copier.addPage(copier.importPage(reader, start));
                                }
                                document.close();
                                splittedFiles.add(fileName);
                                continue;
                            }
                            Snackbar.make(Objects.requireNonNull(activityHelper.activity).findViewById(android.R.id.content), R.string.split_range_alert, Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(Objects.requireNonNull(activityHelper.activity).findViewById(android.R.id.content), R.string.split_one_page_pdf_alert, Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (IOException | DocumentException | IllegalArgumentException e) {
                    // A failure stops the remaining entries. Files already written stay in
                    // splittedFiles and are still listed below.
                    e.printStackTrace();
                    MathStringHelpers.showSnackbar(Objects.requireNonNull(activityHelper.activity), android.R.id.content, R.string.file_access_error, Snackbar.LENGTH_LONG);
                }
            }
        }
        // When nothing was written, filePath is kept, so the user can edit the entries and split
        // again.
        if (splittedFiles.size() == 0)
            return;
        // The number of files written is inserted into the split_success text.
        String splitPdfText = String.format(getString(R.string.split_success), splittedFiles.size());
        Snackbar.make(this.findViewById(android.R.id.content), splitPdfText, Snackbar.LENGTH_LONG).show();
        splitFilesSuccessText.setVisibility(View.VISIBLE);
        splitFilesSuccessText.setText(splitPdfText);
        FilesListAdapter filesListAdapter = new FilesListAdapter(SplitePdfActivity.this, splittedFiles, SplitePdfActivity.this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SplitePdfActivity.this);
        mSplittedFiles.setVisibility(View.VISIBLE);
        mSplittedFiles.setLayoutManager(layoutManager);
        mSplittedFiles.setAdapter(filesListAdapter);
        // Each split adds another SpacingItemDecoration to mSplittedFiles.
        mSplittedFiles.addItemDecoration(new SpacingItemDecoration(SplitePdfActivity.this));
        // The field text stays, but a new split does nothing until another source file is chosen.
        filePath = null;
    }
}
