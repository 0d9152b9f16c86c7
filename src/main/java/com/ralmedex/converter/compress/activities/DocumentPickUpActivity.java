/*
 * Shows folders of documents of one kind so the user can pick a file to convert. onCreate reads
 * the type, target and position extras, maps the type to a FileType, and starts MediaLoader with a
 * DocumentLoadCallback. populateFolders turns the loaded TimedItemList into one
 * StringListParcelable per folder. It keeps only files whose extension differs from the target,
 * then installs the folder adapter, the view-mode click listener and the search watcher. The saved
 * view mode chooses the first layout manager, and ViewModeHolder.viewMode records the layout that
 * was installed.
 */
package com.ralmedex.converter.compress.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.DocumentFolderAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.DocumentLoadCallback;
import unnamed.DocumentRefreshListener;
import unnamed.FileType;
import unnamed.FolderClickListener;
import unnamed.FolderSearchWatcher;
import unnamed.Logger4;
import unnamed.MathStringHelpers;
import unnamed.MediaLoader;
import unnamed.PreferenceHelper;
import unnamed.StringListParcelable;
import unnamed.TimedItemList;
import unnamed.ViewModeClickListener;
import unnamed.ViewModeHolder;

public class DocumentPickUpActivity extends BaseActivity {
    /**
     * Static, and cleared and refilled in place on each populateFolders call, so the adapter built
     * over it sees the new contents.
     */
    public static ArrayList<StringListParcelable> folderList = new ArrayList<>();
    public FileType fileType;
    public String viewMode;
    /**
     * Set from the "type" extra in onCreate. The empty-string initial value is replaced there.
     */
    public String documentType = "";
    /**
     * Extension to leave out of the lists. It is lowercased before comparison, but file extensions
     * are not.
     */
    public String targetExtension;
    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;
    @BindView(R.id.imgGrid)
    public ImageView imgGrid;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.swipRefresh)
    public SwipeRefreshLayout swipRefresh;
    @BindView(R.id.txtNoItem)
    public TextView txtNoItem;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    public DocumentFolderAdapter folderAdapter;
    public int selectedPosition;
    public String tag = DocumentPickUpActivity.class.getSimpleName();

    /**
     * Starts the same load that onCreate starts, for the activity's current fileType.
     */
    public static void loadDocuments(DocumentPickUpActivity activity) {
        MediaLoader.instance.load(activity, new DocumentLoadCallback(activity, activity.fileType));
    }

    /**
     * First collects the distinct parent folders of the loaded files, then builds one entry per
     * folder holding that folder's files.
     */
    public static void populateFolders(DocumentPickUpActivity activity, TimedItemList input) {
        ArrayList<String> folderPaths = MathStringHelpers.setRefreshingAndCreateList(activity.swipRefresh, true);
        for (int i = 0; i < input.items.size(); i++) {
            File file = new File(input.items.get(i).path);
            String folderName = file.getParent();
            // A folder is skipped if it is already listed, if a dot appears anywhere in its path,
            // or if its path contains /system/media. For example, "/storage/emulated/0/.thumbs"
            // and "/data/com.x/files" are both dropped because of the dot.
            if (!folderPaths.contains(folderName) && !folderName.contains(".") && !folderName.contains("/system/media")) {
                folderPaths.add(folderName);
            }
        }

        // Group the files by folder, leaving out files already in the target format
        ArrayList<StringListParcelable> folders = new ArrayList<>();
        for (int i = 0; i < folderPaths.size(); i++) {
            StringListParcelable imageListParcelable = new StringListParcelable();
            imageListParcelable.title = MathStringHelpers.substringAfterLast(folderPaths.get(i), "/", 1, folderPaths.get(i));
            ArrayList<String> stringTags = new ArrayList<>();
            for (int j = 0; j < input.items.size(); j++) {
                String path = input.items.get(j).path;
                // Only files whose parent folder is exactly this folder are collected.
                if (folderPaths.get(i).equals(new File(path).getParent())) {
                    // The extension is the text after the last dot. With target "PDF", "a.pdf" is
                    // left out but "a.PDF" is kept, because only the target is lowercased. A path
                    // with no dot compares as the whole path, so it is always kept.
                    if (!activity.targetExtension.toLowerCase().equals(path.substring(path.lastIndexOf(".") + 1))) {
                        String substring = path.substring(path.lastIndexOf(".") + 1);
                        stringTags.add(path);
                    }
                }
            }

            imageListParcelable.tags = stringTags;
            // Folders left with no files are dropped, so every listed folder has at least one
            // entry.
            if (stringTags.size() != 0) {
                folders.add(imageListParcelable);
            }
        }

        folderList.clear();
        folderList.addAll(folders);
        // A new adapter is built on every call, replacing the previous one on the RecyclerView.
        activity.folderAdapter = new DocumentFolderAdapter(activity, folderList, new FolderClickListener(activity));
        activity.imgFolderRecycler.setAdapter(activity.folderAdapter);

        activity.imgGrid.setOnClickListener(new ViewModeClickListener(activity));

        activity.edtSearch.addTextChangedListener(new FolderSearchWatcher(activity));

        // The empty message shows only when no folder survived the filters.
        if (folderList.size() == 0) {
            activity.txtNoItem.setVisibility(View.VISIBLE);
        } else {
            activity.txtNoItem.setVisibility(View.GONE);
        }
        // Stops the spinner that onCreate turned on before loading.
        activity.swipRefresh.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_pick_up);
        ButterKnife.bind(this);

        documentType = getIntent().getStringExtra("type");
        targetExtension = getIntent().getStringExtra("target");
        // -1 when the caller passed no position.
        selectedPosition = getIntent().getIntExtra("position", -1);
        // "document" maps to DOCUMENT, "ebook" to EBOOK, and any other value to FILE.
        if (documentType.equals("document")) {
            fileType = FileType.DOCUMENT;
        } else {
            fileType = documentType.equals("ebook") ? FileType.EBOOK : FileType.FILE;
        }

        MathStringHelpers.newBuilderWithString("target : ").append(fileType).toString();
        txtScreenTitle.setText("Select Document");
        // The spinner stays on until populateFolders turns it off.
        swipRefresh.setRefreshing(true);
        viewMode = PreferenceHelper.getViewMode(this);
        MediaLoader.instance.load(this, new DocumentLoadCallback(this, fileType));
        swipRefresh.setOnRefreshListener(new DocumentRefreshListener(this));
        gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(this);
        // With no saved mode, the grid is used. A saved "Grid" installs the linear layout with the
        // grid icon. Any other value installs the grid with the linear icon.
        // ViewModeHolder.viewMode names whichever layout was installed.
        if (viewMode.equals("")) {
            imgFolderRecycler.setLayoutManager(gridLayoutManager);
            ViewModeHolder.viewMode = "Grid";
        } else if (viewMode.equals("Grid")) {
            ViewModeHolder.viewMode = "Linear";
            imgGrid.setImageResource(R.drawable.ic_grid);
            imgFolderRecycler.setLayoutManager(linearLayoutManager);
        } else {
            ViewModeHolder.viewMode = "Grid";
            imgGrid.setImageResource(R.drawable.ic_liniar);
            imgFolderRecycler.setLayoutManager(gridLayoutManager);
        }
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
}
