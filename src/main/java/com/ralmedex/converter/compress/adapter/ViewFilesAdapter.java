/*
 * Lists PDF files as rows showing name, modified time and size, tracks checked rows in
 * selectedPositions, and opens an action dialog for each row. A chosen action comes back through
 * FileItemClickListener to onFileClicked. onFileClicked runs it with PdfPages, PdfFiles,
 * PdfRotator, PdfPasswordManager or PdfWatermarkHelper, passing this adapter as their
 * FileActionCallback. deleteFiles and setData keep fileList and selectedPositions consistent, and
 * refreshFiles reloads the list through FilesLoadTask.
 */
package com.ralmedex.converter.compress.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmedex.converter.compress.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FileActionCallback;
import unnamed.FileItemClickListener;
import unnamed.FileUtils;
import unnamed.FileWithFlag;
import unnamed.PdfTextFont;
import unnamed.FilesLoadTask;
import unnamed.MaterialDialog;
import unnamed.PdfFileScanner;
import unnamed.PdfFiles;
import unnamed.PdfPages;
import unnamed.PdfPasswordManager;
import unnamed.PdfRotator;
import unnamed.PdfWatermarkHelper;
import unnamed.SelectionListener;
import unnamed.ViewStateListener;

/**
 * The rotate / password screen's list of the storage folder's PDFs. A row's check box selects it
 * for delete, share and merge; tapping the row offers its actions: open, delete, share, rotate
 * pages, add a password, remove the password, add a watermark.
 */
public class ViewFilesAdapter extends RecyclerView.Adapter<ViewFilesAdapter.ViewFilesHolder> implements FileActionCallback {
    /**
     * onFileClicked compares which with these values, so they must agree with what
     * FileItemClickListener passes for each file_actions entry.
     */
    public static final int OPEN = 0;
    public static final int DELETE = 1;
    public static final int SHARE = 2;
    public static final int ROTATE = 3;
    public static final int ADD_PASSWORD = 4;
    public static final int REMOVE_PASSWORD = 5;
    public static final int WATERMARK = 6;

    public final AppCompatActivity activity;
    /**
     * The adapter's own copy; the lists passed to the constructor or to setData are never kept.
     */
    public final List<FileWithFlag> fileList = new ArrayList<>();
    /**
     * Adapter positions of checked rows; they refer to fileList's current order, so any change to
     * fileList has to clear or adjust them.
     */
    public final ArrayList<Integer> selectedPositions = new ArrayList<>();
    public final ViewStateListener viewStateListener;
    public final SelectionListener selectionListener;
    public final PdfFiles pdfFiles;
    public final PdfRotator rotator;
    public final PdfPasswordManager passwordManager;
    public final PdfWatermarkHelper watermarkHelper;
    /** The order of the last load, kept for reloads. */
    public int sortingIndex;

    public ViewFilesAdapter(AppCompatActivity activity, List<FileWithFlag> files, ViewStateListener viewStateListener, SelectionListener selectionListener) {
        this.activity = activity;
        this.viewStateListener = viewStateListener;
        this.selectionListener = selectionListener;
        pdfFiles = new PdfFiles(activity);
        rotator = new PdfRotator(activity);
        passwordManager = new PdfPasswordManager(activity);
        watermarkHelper = new PdfWatermarkHelper(activity);
        // A null list starts the adapter empty.
        if (files != null) {
            fileList.addAll(files);
        }
    }

    public class ViewFilesHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView fileName;
        public final TextView fileDetails;

        public ViewFilesHolder(@NonNull View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox);
            fileName = view.findViewById(R.id.fileName);
            fileDetails = view.findViewById(R.id.fileDetails);
        }
    }

    @NonNull
    @Override
    public ViewFilesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewFilesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_files, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewFilesHolder holder, int position) {
        FileWithFlag item = fileList.get(position);
        holder.fileName.setText(item.file.getName());
        // Shows the date as yyyy-MM-dd HH:mm, then two spaces, then the size text from FileUtils.
        holder.fileDetails.setText(DateFormat.format("yyyy-MM-dd HH:mm", item.file.lastModified()) + "  " + FileUtils.formatFileSize(item.file));
        // The old listener is removed first; otherwise setChecked on a recycled holder would fire
        // it and change the selection of the row the holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedPositions.contains(position));
        holder.checkBox.setOnCheckedChangeListener((box, checked) -> {
            // Boxed on purpose: remove(Integer) removes that value, whereas remove(int) would
            // remove the element at that index. The position is read when the event fires, because
            // the bound position can be stale by then.
            Integer at = holder.getAdapterPosition();
            if (checked) {
                selectedPositions.add(at);
            } else {
                selectedPositions.remove(at);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // The current adapter position selects both the index and the FileWithFlag handed to
            // the action dialog.
            int at = holder.getAdapterPosition();
            new MaterialDialog.Builder(activity)
                    .items(activity.getResources().getTextArray(R.array.file_actions), new FileItemClickListener(this, at, fileList.get(at)))
                    .show();
        });
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    /** Replaces the listed files; the selection is cleared. */
    public void setData(List<FileWithFlag> files) {
        // Old positions would point at other files in the new list, so the selection is dropped
        // along with them.
        fileList.clear();
        fileList.addAll(files);
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /** Runs the action picked for the file at position (OPEN ... REMOVE_PASSWORD). */
    public void onFileClicked(int which, int position, File file) {
        switch (which) {
            case OPEN:
                PdfPages.view(activity, file);
                break;
            case DELETE:
                // Goes through deleteFiles, which also updates the list, the selection and the
                // empty view.
                deleteFiles(Collections.singletonList(position));
                break;
            case SHARE:
                pdfFiles.shareFiles(Collections.singletonList(file));
                break;
            case ROTATE:
                MaterialDialog.Builder rotate = new MaterialDialog.Builder(activity)
                        .title(R.string.viewfiles_rotatepages)
                        .customView(R.layout.dialog_rotate_pdf, false)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel);
                // Set on the builder before show(); the rotate call gets the path, this adapter as
                // callback, and the dialog with the action that was pressed.
                rotate.positiveCallback = (dialog, action) -> rotator.rotateFile(file.getPath(), this, dialog, action);
                rotate.show();
                break;
            case ADD_PASSWORD:
                new MaterialDialog.Builder(activity)
                        .title(R.string.viewfiles_addpassword)
                        .input(activity.getString(R.string.enter_password), null, (dialog, input) -> {
                            // The password field is set first, because onEncryptConfirmed is then
                            // called without the password as an argument.
                            passwordManager.password = input.toString();
                            passwordManager.onEncryptConfirmed(file.getPath(), this, null);
                        })
                        .show();
                break;
            case REMOVE_PASSWORD:
                // Unlike adding a password, removal passes the typed password directly, as a
                // one-element array.
                new MaterialDialog.Builder(activity)
                        .title(R.string.viewfiles_removepassword)
                        .input(activity.getString(R.string.enter_password), null,
                                (dialog, input) -> passwordManager.onUnlockConfirmed(file.getPath(), this, new String[]{input.toString()}, null))
                        .show();
                break;
            case WATERMARK:
                MaterialDialog.Builder mark = new MaterialDialog.Builder(activity)
                        .title(R.string.viewfiles_addwatermark)
                        .customView(R.layout.dialog_watermark, true)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel);
                // The custom view is available from the builder, so the spinners are filled before
                // the dialog is shown.
                View form = mark.customView;
                Spinner family = form.findViewById(R.id.font_family);
                family.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, PdfTextFont.Family.values()));
                Spinner style = form.findViewById(R.id.style_spinner);
                style.setAdapter(ArrayAdapter.createFromResource(activity, R.array.fontStyles, android.R.layout.simple_spinner_dropdown_item));
                // The form's views are read only when OK is pressed, so the values they hold at
                // that moment are applied.
                mark.positiveCallback = (dialog, action) -> watermarkHelper.applyWatermark(form.findViewById(R.id.watermarkText), family, style,
                        form.findViewById(R.id.watermarkAngle), form.findViewById(R.id.watermarkFontSize), form.findViewById(R.id.colorPicker),
                        file.getPath(), this, dialog, form);
                mark.show();
                break;
            // Any other value of which does nothing.
            default:
                break;
        }
    }

    /** Deletes the files at positions from storage and from the list, and clears the selection. */
    public void deleteFiles(List<Integer> positions) {
        // Sorting a copy leaves the caller's list untouched.
        ArrayList<Integer> order = new ArrayList<>(positions);
        // Removing from the highest position down keeps lower positions valid: for [1, 3],
        // removing index 1 first would shift the file at 3 to index 2, and index 3 would then
        // remove the wrong file.
        Collections.sort(order, Collections.reverseOrder());
        for (int position : order) {
            // Out-of-range positions are skipped, and a file stays listed when File.delete()
            // returns false.
            if (position < fileList.size() && fileList.get(position).file.delete()) {
                // Scanned before remove(), while the entry is still at this position.
                FileUtils.scanMediaFile(activity, fileList.get(position).file);
                fileList.remove(position);
            }
        }
        selectedPositions.clear();
        notifyDataSetChanged();
        // The listener is told the selection is gone, matching the cleared selectedPositions.
        selectionListener.resetSelection();
        if (fileList.isEmpty()) {
            // Called only when no files remain; otherwise the view state is left as it was.
            viewStateListener.showEmptyView();
        }
    }

    /** Lists the storage folder's PDFs again, in the last load's order. */
    @Override
    public void refreshFiles() {
        // This class never assigns sortingIndex, so the order is whatever value other code last
        // stored in it, or 0 if none was stored.
        new FilesLoadTask(activity, this, viewStateListener, new PdfFileScanner(activity), sortingIndex, null).execute();
    }
}
