/*
 * Lets the user pick one PDF, either from the file list in the bottom sheet or through the system
 * picker, and runs a RemovePagesTask on it. The chosen path is kept in pdfPath. onItemClick and
 * onActivityResult write it, parse reads it, and a successful export clears it. The activity
 * passes itself to RemovePagesTask and, as an ExportCallback, opens a progress dialog in
 * onExportStarted. onExportFinished closes that dialog, reports the result and, on success, binds
 * the output file to the View PDF button. FilesPresenter fills the list through onFilesLoaded.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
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
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.FilesListAdapter;
import com.ralmedex.converter.compress.adapter.MergeFilesAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.FilesCallback;
import unnamed.ViewModeHolder;
import unnamed.UriPathHelper;
import unnamed.ExportCallback;
import unnamed.Logger4;
import unnamed.RemovePagesTask;
import unnamed.MaterialDialog;
import unnamed.TaskCallback;
import unnamed.ConfigHolder2;
import unnamed.ViewPdfClickListener;
import unnamed.FileUtils;
import unnamed.SpacingItemDecoration;
import unnamed.TaskQueue;
import unnamed.FilesPresenter;
import unnamed.PdfFiles;

public class RemovePagesPdfActivity extends BaseActivity implements MergeFilesAdapter.OnItemClickListener, FilesListAdapter.OnFileClickListener, FilesCallback, ExportCallback {
    @BindView(R.id.lottie_progress)
    public LottieAnimationView mLottieProgress;

    @BindView(R.id.selectFile)
    public TextView selectFileButton;

    @BindView(R.id.remove)
    public TextView removeDuplicateButton;

    @BindView(R.id.layout)
    public RelativeLayout mLayout;

    @BindView(R.id.bottom_sheet)
    public LinearLayout layoutBottomSheet;

    @BindView(R.id.upArrow)
    public ImageView mUpArrow;

    @BindView(R.id.downArrow)
    public ImageView mDownArrow;

    @BindView(R.id.recyclerViewFiles)
    public RecyclerView mRecyclerViewFiles;

    @BindView(R.id.view_pdf)
    public Button mViewPdf;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    /**
     * Created from layoutBottomSheet in onCreate after binding. The presenter toggles it and
     * onItemClick collapses it.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    public PdfFiles fileChooser;

    /**
     * Path of the PDF to process. It is null at start and is set by a list tap or by the picker,
     * whichever happens last. parse passes it to RemovePagesTask, and it is cleared after a
     * successful export.
     */
    public String pdfPath;
    public FilesPresenter filesPresenter;
    public MaterialDialog progressDialog;

    @OnClick
    public void back(){
        finish();
        Logger4.onActivityClosed(this);
    }

    @OnClick
    public void onViewFilesClick(View v){
        filesPresenter.toggleBottomSheet(bottomSheetBehavior);
    }
    @OnClick
    public void parse() {
        // If the shared queue has something loaded, that is shown first and the task waits for
        // onClosed. Otherwise the task starts at once. In both cases pdfPath is passed as it
        // stands, which is null if no file was chosen.
        final TaskQueue queue = ViewModeHolder.taskQueue;
        if (queue.isLoaded()) {
            queue.show();
            // Start the task once the shown item is closed, then load the next one
            queue.setCallback(new TaskCallback() {
                @Override
                public void onClosed() {
                    new RemovePagesTask(pdfPath, RemovePagesPdfActivity.this).execute();
                    TaskQueue queue = ViewModeHolder.taskQueue;
                    queue.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                }
            });
        } else {
            new RemovePagesTask(pdfPath, this).execute();
        }
    }

    @OnClick
    public void showFileChooser() {
        // Request code 10 is the only one that onActivityResult accepts.
        startActivityForResult(fileChooser.createPickFileIntent(), 10);
    }

    @Override
    public void onFilesLoaded(ArrayList<String> arrayList) {
        // A null or empty list hides the whole layout. Otherwise the recycler view gets a new
        // adapter, a layout manager and a spacing decoration. The progress animation shown in
        // onCreate is hidden in both cases.
        RelativeLayout relativeLayout = mLayout;
        ImageView imageView = mLottieProgress;
        RecyclerView recyclerView = mRecyclerViewFiles;
        if (arrayList == null || arrayList.size() == 0) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            MergeFilesAdapter adapter = new MergeFilesAdapter(this, arrayList, false, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new SpacingItemDecoration(this));

        }
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onExportStarted() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.lottie_anim_dialog,false);
        // progressDialog is only set here, so onExportFinished depends on onExportStarted having run
        // first.
        progressDialog = new MaterialDialog(builder);
        progressDialog.show();
    }
    @Override
    public void onExportFinished(boolean success, String outputPath) {
        // Dismisses the dialog from onExportStarted before either outcome is reported.
        progressDialog.dismiss();
        // On failure the View PDF button is hidden and pdfPath is kept, so parse can try the same
        // file again.
        if (!success) {
            Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_no_duplicate_pdf, Snackbar.LENGTH_LONG).show();
            mViewPdf.setVisibility(View.GONE);
            return;
        }
        // The written file is scanned and bound to the View PDF button.
        FileUtils.scanMediaFile(this, new File(outputPath));
        Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_duplicate_removed, Snackbar.LENGTH_LONG).show();
        mViewPdf.setVisibility(View.VISIBLE);
        mViewPdf.setOnClickListener(new ViewPdfClickListener(this, outputPath));
        // After this, the next parse gets null unless a new file is chosen.
        pdfPath = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancel, missing data or another request code leaves pdfPath unchanged.
        if (intent != null && resultCode == RESULT_OK && intent.getData() != null && requestCode == 10) {
            // UriPathHelper turns the picked content Uri into a file path for the task.
            pdfPath = UriPathHelper.getPath(getApplicationContext(), intent.getData());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must run before ButterKnife.bind, and bind must run before
        // BottomSheetBehavior.from, because layoutBottomSheet is only set by the binding.
        setContentView(R.layout.activity_remove_pages_pdf);
        ButterKnife.bind(this);
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        // The animation stays visible until onFilesLoaded hides it.
        mLottieProgress.setVisibility(View.VISIBLE);
        txtScreenTitle.setText("Remove Pages");
        fileChooser = new PdfFiles(this);
        filesPresenter = new FilesPresenter(this);
        // Results arrive later through onFilesLoaded, because this activity is the callback.
        filesPresenter.loadFiles(this);
        pdfPath = null;
    }

    @Override
    public void onItemClick(String path) {
        // The sheet closes once a file is chosen.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        pdfPath = path;
    }

    @Override
    public void onFileClick(String absolutePath) {
        File file = new File(absolutePath);
        // The authority string has to match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(RemovePagesPdfActivity.this, "com.ralmedex.converter.provider", file);
        PreviewDialog previewDialog = new PreviewDialog(absolutePath, uriForFile, "pdf");
        previewDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any preview already tagged dialog is removed in the same transaction, so a second tap
        // replaces the open preview instead of adding another one.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // An IllegalStateException from show is caught and dropped. The tap then shows nothing and
        // the screen keeps running.
        try {
            previewDialog.show(ft, "dialog");
        } catch (IllegalStateException e) {

        }

    }
}
