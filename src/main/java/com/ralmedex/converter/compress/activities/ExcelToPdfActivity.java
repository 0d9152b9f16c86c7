/*
 * Converts a chosen Excel workbook to a PDF. The user picks a file from the list passed to
 * onFilesLoaded, via onItemClick, or through the system picker, via selectExcelFile and
 * onActivityResult. Both paths set selectedUri and selectedPath and go through showSelectedFile,
 * which accepts only .xls and .xlsx names and enables the create button. Creating requests storage
 * permission if missing, may first show the loaded item in ViewModeHolder.taskQueue, then asks for
 * a file name. onFileNameEntered confirms overwrites, and convertToPdf runs ExcelExportTask, whose
 * onExportStarted and onExportFinished callbacks show progress and then a preview of the new PDF.
 * outputPdfPath keeps the last output, so openPdf can preview it again.
 */
package com.ralmedex.converter.compress.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.MergeFilesAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.StoragePermissions;
import unnamed.ConverterHelper;
import unnamed.ExcelExportTask;
import unnamed.ExportCallback;
import unnamed.FileUtils;
import unnamed.FilesCallback;
import unnamed.SpacingItemDecoration;
import unnamed.Logger4;
import unnamed.MathStringHelpers;
import unnamed.MaterialDialog;
import unnamed.PdfFileScanner;
import unnamed.PdfFiles;
import unnamed.PreferenceHelper;
import unnamed.ScanFilesTask;
import unnamed.TaskCallback;
import unnamed.ConfigHolder2;
import unnamed.UriPathHelper;
import unnamed.ViewModeHolder;

public class ExcelToPdfActivity extends BaseActivity implements MergeFilesAdapter.OnItemClickListener, ExportCallback, FilesCallback {

    @BindView(R.id.layout)
    public RelativeLayout mLayout;
    @BindView(R.id.tv_excel_file_name_bottom)
    public TextView mTextView;
    @BindView(R.id.open_pdf)
    public TextView mOpenPdf;
    @BindView(R.id.bottom_sheet)
    public LinearLayout layoutBottomSheet;
    @BindView(R.id.create_excel_to_pdf)
    public TextView mCreateExcelPdf;
    @BindView(R.id.upArrow)
    public ImageView mUpArrow;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.lottie_progress)
    public LottieAnimationView mLottieProgress;

    /**
     * Used to get the display name for the extension check. selectedPath is what the export task
     * reads.
     */
    public Uri selectedUri;
    /**
     * Set by convertToPdf before the export starts, and read later by openPdf.
     */
    public String outputPdfPath;
    public MaterialDialog progressDialog;
    public ConverterHelper converterHelper;
    public PdfFiles fileUtils;
    public BottomSheetBehavior bottomSheet;
    public SharedPreferences prefs;
    public String selectedPath;
    public boolean hasStoragePermission = false;
    /**
     * Prevents opening a second picker while one is pending. onActivityResult clears it for any
     * request, including a cancel.
     */
    public boolean pickerOpened = false;
    @BindView(R.id.recyclerViewFiles)
    public RecyclerView mRecyclerViewFiles;

    public final void convertToPdf(String fileName) {

        // When no location is saved, the default is external storage root + "/" + app name +
        // "/PDFfiles/".
        String storageLocation = prefs.getString("storage_location",
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + getResources().getString(R.string.app_name) + "/PDFfiles/");

        // For example, location ".../PDFfiles/" and name "report" give ".../PDFfiles/report"
        // followed by the pdf_ext string.
        outputPdfPath = MathStringHelpers.newBuilderTwoStrings(storageLocation, fileName).append(getString(R.string.pdf_ext)).toString();
        // The export runs asynchronously and reports back through this activity's ExportCallback
        // methods.
        ExcelExportTask excelExportTask = new ExcelExportTask(selectedPath, outputPdfPath, this);
        excelExportTask.execute();
    }

    @OnClick
    public void back() {
        finish();
        Logger4.onActivityExit(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger4.onActivityExit(this);
    }

    /**
     * Sets up the helpers and preferences before the scan starts, because the scan callback and
     * later clicks use them.
     */
    public final void setupScreen() {
        txtScreenTitle.setText("Excel to PDF");
        fileUtils = new PdfFiles(this);
        converterHelper = new ConverterHelper(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        hasStoragePermission = PreferenceHelper.hasPermissions(this, StoragePermissions.PERMISSIONS);
        // The create button stays disabled until showSelectedFile accepts a file.
        mCreateExcelPdf.setEnabled(false);

        bottomSheet = BottomSheetBehavior.from(layoutBottomSheet);
        // The progress animation stays visible until onFilesLoaded hides it.
        mLottieProgress.setVisibility(View.VISIBLE);
        new ScanFilesTask(this, new PdfFileScanner(converterHelper.context)).execute();
    }

    public void onFileNameEntered(MaterialDialog dialog, final CharSequence input) {

        // Whitespace-only input is rejected, but the name is then used untrimmed, so " a " stays "
        // a ".
        final boolean valueInEditText = (input != null && !input.toString().trim().equals(""));
        if (!valueInEditText) {
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_name_not_blank, Snackbar.LENGTH_LONG);
            return;
        }

        final String fileName = input.toString();

        // The existence check uses the name plus pdf_ext, which matches the name convertToPdf will
        // write.
        if (!fileUtils.fileExistsInStorage(MathStringHelpers.newBuilderWithString(fileName).append(getString(R.string.pdf_ext)).toString(), this)) {
            convertToPdf(fileName);
        } else {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.title(R.string.warning);
            dialogBuilder.content(R.string.overwrite_message);
            dialogBuilder.positiveText(android.R.string.ok);
            MaterialDialog.Builder confirmBuilder = dialogBuilder.negativeText(android.R.string.cancel);
            // OK converts and overwrites the file. Cancel restarts openExcelToPdf, which may show
            // the queued item again before asking for a name.
            confirmBuilder.positiveCallback = (dialog1, which) -> convertToPdf(fileName);
            confirmBuilder.negativeCallback = (dialog1, which) -> openExcelToPdf();
            confirmBuilder.show();
        }
    }

    public final void showSelectedFile() {

        String message = getResources().getString(R.string.excel_selected);

        // The "selected" snackbar is shown before the extension check, so it appears even for a
        // file that is then rejected.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

        String displayName = fileUtils.getDisplayName(selectedUri);

        // A null display name passes. The check is case-sensitive, so "BOOK.XLSX" is rejected. On
        // rejection the create button is disabled until another file is accepted.
        if (displayName != null && !displayName.endsWith(".xls") && !displayName.endsWith(".xlsx")) {
            MathStringHelpers.showSnackbar(this, android.R.id.content,
                    R.string.extension_not_supported, Snackbar.LENGTH_LONG);
            mTextView.setVisibility(View.GONE);
            mCreateExcelPdf.setEnabled(false);
            return;
        }
        String item = getResources().getString(R.string.excel_selected) + displayName;
        mTextView.setText(item);
        mTextView.setVisibility(View.VISIBLE);

        mCreateExcelPdf.setEnabled(true);
        // The open button is hidden because the new selection has not been converted yet.
        mOpenPdf.setVisibility(View.GONE);
    }

    @Override
    public void onFilesLoaded(ArrayList<String> allPdf) {
        RelativeLayout noFiles = mLayout;
        ImageView lottieAnimationProgress = mLottieProgress;
        RecyclerView recyclerView = mRecyclerViewFiles;
        // With no files, mLayout is hidden and the list is never made visible.
        if (allPdf == null || allPdf.size() == 0) {
            noFiles.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            MergeFilesAdapter adapter = new MergeFilesAdapter(this, allPdf, false, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        }
        // The progress animation is hidden in both branches.
        lottieAnimationProgress.setVisibility(View.GONE);
    }

    @Override
    public void onExportStarted() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.lottie_anim_dialog, false);
        // Kept in a field so onExportFinished can dismiss it.
        progressDialog = new MaterialDialog(builder);
        progressDialog.show();
    }

    @Override
    public void onExportFinished(boolean isSuccess, String newFilePath) {
        // The null check covers a finish callback that arrives without a shown dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // On failure the selection is cleared and the button disabled, so the user must pick a
        // file again.
        if (!isSuccess) {
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.error_occurred, Snackbar.LENGTH_LONG);
            mTextView.setVisibility(View.GONE);
            mCreateExcelPdf.setEnabled(false);
            selectedUri = null;
            return;
        }

        Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
        FileUtils.scanMediaFile(this, new File(newFilePath));
        // FileProvider makes a content URI for the new file. The authority must match a provider
        // declared in the manifest.
        Uri uri = FileProvider.getUriForFile(this,
                "com.ralmedex.converter.provider", new File(newFilePath));
        DialogFragment newFragment = new PreviewDialog(newFilePath, uri, "pdf");
        newFragment.setCancelable(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Any dialog already tagged "dialog" is removed in the same transaction, so only one
        // preview is present.
        Fragment previousInstance = getSupportFragmentManager().findFragmentByTag("dialog");
        if (previousInstance != null) {
            transaction.remove(previousInstance);
        }

        // Adding to the back stack lets Back pop the preview.
        transaction.addToBackStack(null);
        // show commits the transaction, which throws IllegalStateException once the activity's
        // state is saved. The exception is dropped, and no preview appears in that case.
        try {
            newFragment.show(transaction, "dialog");
        } catch (IllegalStateException ignore) {
        }
        mTextView.setVisibility(View.GONE);
        mOpenPdf.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        pickerOpened = false;

        switch (requestCode) {
            // Request code 0 is the one selectExcelFile uses for the picker.
            case 0:
                if (resultCode == RESULT_OK) {
                    selectedUri = data.getData();
                    selectedPath = UriPathHelper.getPath(getApplicationContext(), selectedUri);
                    showSelectedFile();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // An empty result, as from an interrupted request, is ignored.
        if (grantResults.length < 1) {
            return;
        }

        switch (requestCode) {
            // Request code 1 is the one openExcelToPdf uses. A grant restarts that flow.
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasStoragePermission = true;
                    openExcelToPdf();
                    MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_permissions_given,
                            Snackbar.LENGTH_LONG);
                } else {
                    MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_insufficient_permissions,
                            Snackbar.LENGTH_LONG);
                }
                break;
        }
    }

    @OnClick
    public void openExcelToPdf() {
        if (!hasStoragePermission) {
            PreferenceHelper.requestPermissions(this, StoragePermissions.PERMISSIONS, 1);
        }
        // When the queued item is ready, show it first and ask for the file name once it closes
        if (ViewModeHolder.taskQueue.isLoaded()) {
            ViewModeHolder.taskQueue.show();
            ViewModeHolder.taskQueue.setCallback(new TaskCallback() {
                @Override
                public void onClosed() {
                    continueAfterAd(ExcelToPdfActivity.this);
                    // Reloading after the item closes lets a later call find the queue loaded
                    // again.
                    ViewModeHolder.taskQueue.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                }
            });
        } else {
            showFileNameDialog();
        }
    }

    @OnClick
    public void selectExcelFile() {
        if (pickerOpened) {
            return;
        }

        Uri root = Uri.parse(Environment.getRootDirectory() + "/");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(root, "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.select_file)), 0);
        } catch (ActivityNotFoundException ex) {
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.install_file_manager,
                    Snackbar.LENGTH_LONG);
        }

        pickerOpened = true;
    }

    /**
     * Static so the anonymous TaskCallback can reach the activity. It only opens the name dialog.
     */
    public static void continueAfterAd(ExcelToPdfActivity activity) {
        activity.showFileNameDialog();
    }

    public final void showFileNameDialog() {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.title(R.string.creating_pdf);
        dialogBuilder.content(R.string.enter_file_name);
        // The typed text goes to onFileNameEntered, with the example string as the hint.
        dialogBuilder.input(getString(R.string.example), null, this::onFileNameEntered);
        dialogBuilder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A RuntimeException during layout, binding or setup is printed and swallowed, so the
        // activity stays open.
        try {
            setContentView(R.layout.activity_excel_to_pdf);
            ButterKnife.bind(this);
            setupScreen();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String path) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        selectedUri = Uri.parse("file://" + path);
        selectedPath = path;
        showSelectedFile();
    }

    @OnClick
    public void openPdf() {
        // mOpenPdf is made visible only after a successful export, by which time outputPdfPath is
        // set.
        Uri uri = FileProvider.getUriForFile(this,
                "com.ralmedex.converter.provider", new File(outputPdfPath));
        DialogFragment newFragment = new PreviewDialog(outputPdfPath, uri, "pdf");
        newFragment.setCancelable(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment previousInstance = getSupportFragmentManager().findFragmentByTag("dialog");
        // As in onExportFinished, any earlier preview is removed so only one is shown.
        if (previousInstance != null) {
            transaction.remove(previousInstance);
        }

        transaction.addToBackStack(null);
        // An IllegalStateException from show, raised after state is saved, is dropped and no
        // preview appears.
        try {
            newFragment.show(transaction, "dialog");
        } catch (IllegalStateException ignore) {
        }
    }
}
