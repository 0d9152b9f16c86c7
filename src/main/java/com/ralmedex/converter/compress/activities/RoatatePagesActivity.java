/*
 * Lists the PDFs in the app's storage folder with pull-to-refresh, multi-selection and menu
 * actions to delete, merge, share, select all and sort them. onCreate binds the views, reads the
 * saved sort order, sets up the adapter and shows a dialog whose text depends on the bundle_data
 * extra. It then loads the files and chooses the empty or no-permission view from what the storage
 * folder holds. Loading runs in FilesLoadTask with the current sortingIndex. The adapter holds
 * fileList and selectedPositions, which the menu handlers read and change. selectedCount,
 * allSelected and hasMultipleSelected hold the selection state used by updateTitle and
 * resetSelection.
 */
package com.ralmedex.converter.compress.activities;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.ViewFilesAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.ViewStateListener;
import unnamed.MathStringHelpers;
import unnamed.SelectionListener;
import unnamed.FilesLoadTask;
import unnamed.Logger4;
import unnamed.MaterialDialog;
import unnamed.StoragePermissions;
import unnamed.PdfFileScanner;
import unnamed.ActionHelper;
import unnamed.SpacingItemDecoration;
import unnamed.PreferenceHelper;

public class RoatatePagesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewStateListener, SelectionListener {


    @BindView(R.id.filesRecyclerView)
    public RecyclerView mViewFilesListRecyclerView;

    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipeView;

    @BindView(R.id.emptyStatusView)
    public ConstraintLayout emptyView;

    @BindView(R.id.no_permissions_view)
    public RelativeLayout noPermissionsLayout;


    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    public PdfFileScanner storageHelper;
    public ViewFilesAdapter adapter;
    public SharedPreferences preferences;
    /**
     * Index into the sort_options array. It is read from and saved to preferences under
     * SORTING_INDEX and passed to every FilesLoadTask.
     */
    public int sortingIndex;
    /**
     * Selection flags. updateTitle derives allSelected and hasMultipleSelected from selectedCount,
     * and resetSelection clears them.
     */
    public boolean allSelected = false;
    public ActionHelper actionHelper;
    public boolean hasMultipleSelected = false;
    public int selectedCount = 0;
    /**
     * Built once in onCreate with a Cancel button and reused for the sort dialog, which sets its
     * title and items on each use.
     */
    public AlertDialog.Builder dialogBuilder;

    /**
     * Exceptions from finish or from the close logging are printed rather than thrown, so the back
     * tap cannot crash the screen.
     */
    @OnClick(R.id.imgBack)
    public void back() {
        try {
            finish();
            Logger4.onActivityClosed(getApplicationContext());
        }
        catch (ClassCastException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_roatate_pages);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Rotate Pages");
        storageHelper = new PdfFileScanner(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0 when nothing has been saved yet.
        sortingIndex = preferences.getInt("SORTING_INDEX", 0);
        // Starts with no list, and FilesLoadTask fills it on refresh.
        adapter = new ViewFilesAdapter(this, null, this, this);
        dialogBuilder = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mViewFilesListRecyclerView.setLayoutManager(layoutManager);
        mViewFilesListRecyclerView.setAdapter(adapter);
        mViewFilesListRecyclerView.addItemDecoration(new SpacingItemDecoration(getApplicationContext()));
        mSwipeView.setOnRefreshListener(this);
        // mFrom picks the dialog text: 21 means add password, 22 remove password and 23 add
        // watermark. Any other value, including the default 0, means rotate pages. For example, an
        // intent with no bundle_data extra gives 0 and shows viewfiles_rotatepages. The dialog is
        // shown whenever an intent is present.
        if (getIntent() != null) {
            int mFrom = getIntent().getIntExtra("bundle_data", 0);
            int textId = R.string.viewfiles_rotatepages;
            switch (mFrom) {
                case 21:
                    textId = R.string.viewfiles_addpassword;
                    break;
                case 22:
                    textId = R.string.viewfiles_removepassword;
                    break;
                case 23:
                    textId = R.string.viewfiles_addwatermark;
                    break;
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.app_name);
            builder.content(textId);
            builder.positiveText(android.R.string.ok);
            MaterialDialog passwordAlertDialog = new MaterialDialog(builder);
            passwordAlertDialog.show();
        }
        // The list load starts before the folder check below, which then sets the status views.
        onRefresh();
        // Show the empty view when the storage folder holds only directories
        boolean rootNotEmpty = false;
        // listFiles returns null when the folder is not a readable directory, and that case shows
        // the no-permission view. An empty array falls through the loop and shows the empty view.
        File[] filesArray = storageHelper.getStorageDir(this).listFiles();
        if (filesArray != null) {
            for (File file : filesArray) {
                if (!file.isDirectory()) {
                    rootNotEmpty = true;
                    break;
                }
            }
            if (!rootNotEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                noPermissionsLayout.setVisibility(View.GONE);
                // If the adapter is still empty, updateTitle then sets allSelected to true,
                // because 0 equals getItemCount().
                selectedCount = 0;
                updateTitle();
            }
        } else {
            emptyView.setVisibility(View.GONE);
            noPermissionsLayout.setVisibility(View.VISIBLE);
        }
        // Created last, after the adapter exists, and the merge menu item depends on it.
        actionHelper = new ActionHelper(this, adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item, known or not, returns true, so the menu event is consumed here.
        switch (menuItem.getItemId()) {
            case R.id.item_delete:
                // Deletes the positions currently selected in the adapter. With none selected, a
                // snackbar is shown instead.
                if (adapter.selectedPositions.size() > 0) {
                    adapter.deleteFiles(adapter.selectedPositions);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_no_pdfs_selected, Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.item_merge:
                // Merge runs only when the list has at least two files. The selection is not
                // checked here.
                if (adapter.getItemCount() > 1) {
                    actionHelper.merge();
                }
                break;
            case R.id.item_share:
                if (adapter.selectedPositions.size() > 0) {
                    ArrayList<File> files = new ArrayList<>();
                    // Positions at or beyond fileList.size() are skipped. With 3 files, for
                    // example, position 5 is dropped instead of indexing past the end.
                    for (Integer position : adapter.selectedPositions) {
                        int index = position;
                        if (adapter.fileList.size() > index) {
                            files.add(adapter.fileList.get(index).file);
                        }
                    }
                    adapter.pdfFiles.shareFiles(files);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_no_pdfs_selected, Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.select_all:
                if (adapter.getItemCount() > 0) {
                    // When allSelected is true, every selection is cleared and the title goes back
                    // to app_name. Otherwise positions 0 to fileList.size()-1 are all selected,
                    // for example 0, 1 and 2 for three files.
                    if (allSelected) {
                        adapter.selectedPositions.clear();
                        adapter.notifyDataSetChanged();
                        adapter.activity.setTitle(R.string.app_name);
                    } else {
                        adapter.selectedPositions.clear();
                        for (int i = 0; i < adapter.fileList.size(); i++) {
                            adapter.selectedPositions.add(i);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_no_pdfs_selected, Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.item_sort:
                // Picking option i stores it and reloads, so the new order shows at once and
                // survives restarts.
                dialogBuilder.setTitle(R.string.sort_by_title).setItems(R.array.sort_options, (dialogInterface, i) -> {
                    sortingIndex = i;
                    preferences.edit().putInt("SORTING_INDEX", i).apply();
                    loadFiles(null);
                });

                dialogBuilder.create().show();
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults shows the insufficient-permissions snackbar whatever the request
        // code. For code 10 only the first result decides, and a grant triggers a reload.
        if (grantResults.length < 1) {
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_insufficient_permissions, Snackbar.LENGTH_LONG);
        } else if (requestCode == 10) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_permissions_given, Snackbar.LENGTH_LONG).show();
                onRefresh();
            } else
                MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_insufficient_permissions, Snackbar.LENGTH_LONG);
        }
    }

    @OnClick(R.id.provide_permissions)
    public void providePermissions() {
        // Request code 10 matches the check in onRequestPermissionsResult.
        PreferenceHelper.requestPermissions(this, StoragePermissions.PERMISSIONS, 10);
    }

    public final void loadFiles(@Nullable String query) {
        // Each load uses a new PdfFileScanner and the current sortingIndex, so a sort change from
        // the menu takes effect on the next load.
        new FilesLoadTask(this, adapter, this, new PdfFileScanner(this), sortingIndex, null).execute();
    }

    public final void updateTitle() {
        // Only acts when a support action bar is present. A count of 0 shows the viewFiles string,
        // and any other count shows the number itself, so 3 shows "3". invalidateOptionsMenu then
        // rebuilds the menu for the new state.
        AppCompatActivity appCompatActivity = (AppCompatActivity) this;
        if (appCompatActivity.getSupportActionBar() != null) {
            String title = (selectedCount == 0)
                    ? getResources().getString(R.string.viewFiles)
                    : String.valueOf(selectedCount);
            setTitle(title);
            hasMultipleSelected = (selectedCount > 1);
            // True only when every listed item is counted: 4 of 4 gives true, and 3 of 4 gives
            // false.
            allSelected = (selectedCount == adapter.getItemCount());
            appCompatActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        noPermissionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNoPermissionsView() {
        noPermissionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideStatusViews() {
        emptyView.setVisibility(View.GONE);
        noPermissionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void resetSelection() {
        // Only a multi-selection is reset. With one or no selected file nothing changes and the
        // menu is not rebuilt.
        if (hasMultipleSelected) {
            hasMultipleSelected = false;
            allSelected = false;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onRefresh() {
        loadFiles(null);
        // The spinner is stopped right after execute returns, not when the load reports a result.
        mSwipeView.setRefreshing(false);
    }
}
