/*
 * Shows document folders in a RecyclerView that switches between a two-column grid and a
 * single-column list. onCreateView binds the views, picks a layout from the stored view mode,
 * attaches an adapter over the static folderList, and starts MediaLoader.instance with a
 * FilesLoadCallback for FileType.DOC. populateFolders groups a TimedItemList's paths by their
 * parent folder, replaces the contents of folderList, installs a new adapter and listeners, and
 * stops the refresh indicator. Because folderList is static, every FilesFragment instance shares
 * the same groups.
 */
package com.ralmedex.converter.compress.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.SecureGalleryActivity;
import com.ralmedex.converter.compress.adapter.DocumentFolderAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.FileType;
import unnamed.FilesGridToggleListener;
import unnamed.FilesLoadCallback;
import unnamed.FilesRefreshListener;
import unnamed.FolderClickListener;
import unnamed.FolderSearchWatcher;
import unnamed.MathStringHelpers;
import unnamed.MediaLoader;
import unnamed.PreferenceHelper;
import unnamed.StringListParcelable;
import unnamed.TimedItemList;
import unnamed.ViewModeHolder;

public class FilesFragment extends BaseFragment {

    /**
     * Shared by all instances. populateFolders clears and refills it, and each adapter built here
     * is given this same list.
     */
    public static ArrayList<StringListParcelable> folderList = new ArrayList<StringListParcelable>();

    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;
    @BindView(R.id.swipRefresh)
    public SwipeRefreshLayout swipRefresh;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    @BindView(R.id.imgGrid)
    public ImageView imgGrid;
    public String layoutMode;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public DocumentFolderAdapter adapter;

    /**
     * Static helper that acts on the given fragment, whose views must already be bound. Grouping
     * takes two passes, so its cost grows with folders times items.
     */
    public static void populateFolders(final FilesFragment _this, TimedItemList itemList) {
        ArrayList<String> _folderList = MathStringHelpers.setRefreshingAndCreateList(_this.swipRefresh, true);

        // A parent path is skipped if it is already listed, contains a dot anywhere, or contains
        // /system/media. For example, the items /sdcard/Docs/a.pdf, /sdcard/Docs/b.pdf and
        // /sdcard/.cache/c.pdf give the single folder /sdcard/Docs, which holds two paths.
        for (int i = 0; i < itemList.items.size(); i++) {
            String path = new File(itemList.items.get(i).path).getParent();
            if (!_folderList.contains(path) && !path.contains(".") && !path.contains("/system/media")) {
                _folderList.add(path);
            }
        }

        ArrayList<StringListParcelable> llList = new ArrayList<>();

        for (int i = 0; i < _folderList.size(); i++) {
            StringListParcelable newFileList = new StringListParcelable();
            newFileList.title = MathStringHelpers.substringAfterLast(_folderList.get(i), "/", 1, _folderList.get(i));

            ArrayList<String> newList = new ArrayList<>();
            for (int j = 0; j < itemList.items.size(); j++) {
                // Membership compares the item's parent folder with the listed folder, so an item
                // counts only under the folder that directly contains it.
                if (_folderList.get(i).equals(new File(itemList.items.get(j).path).getParent())) {
                    newList.add(itemList.items.get(j).path);
                }
            }
            newFileList.tags = newList;
            if (newFileList.tags.size() != 0) llList.add(newFileList);
        }

        // The old groups are removed before the new ones are added, so the shared list reflects
        // only the latest result.
        folderList.clear();
        _this.folderList.addAll(llList);

        // A fresh adapter replaces the one made in onCreateView and is built over the same static
        // list.
        _this.adapter = new DocumentFolderAdapter(_this.getActivity(), _this.folderList, new FolderClickListener(_this));
        _this.imgFolderRecycler.setAdapter(_this.adapter);

        _this.imgGrid.setOnClickListener(new FilesGridToggleListener(_this));
        _this.edtSearch.addTextChangedListener(new FolderSearchWatcher(_this));

        _this.swipRefresh.setRefreshing(false);
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        // Only a SecureGalleryActivity host gets its screen title set. Any other host gets only
        // the base behaviour.
        if (getActivity() != null && getActivity() instanceof SecureGalleryActivity) {
            ((SecureGalleryActivity) getActivity()).txtScreenTitle.setText("Files");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_files, container, false);
        // Binding must run before any bound view field is used below.
        ButterKnife.bind(this, rootView);

        swipRefresh.setRefreshing(true);

        layoutMode = PreferenceHelper.getViewMode(getActivity());

        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        // The stored mode maps to a layout. An empty value shows the grid and leaves the toggle
        // icon as laid out. "Grid" shows the list with ic_grid and sets ViewModeHolder.viewMode to
        // "Linear". Any other value shows the grid with ic_liniar.
        if (layoutMode.equals("")) {
            imgFolderRecycler.setLayoutManager(gridLayoutManager);
            ViewModeHolder.viewMode = "Grid";
        } else {
            if (layoutMode.equals("Grid")) {
                ViewModeHolder.viewMode = "Linear";
                imgGrid.setImageResource(R.drawable.ic_grid);
                imgFolderRecycler.setLayoutManager(linearLayoutManager);
            } else {
                ViewModeHolder.viewMode = "Grid";
                imgGrid.setImageResource(R.drawable.ic_liniar);
                imgFolderRecycler.setLayoutManager(gridLayoutManager);
            }
        }

        // Until the load result arrives, this adapter shows whatever the static folderList already
        // holds, such as groups from an earlier instance.
        adapter = new DocumentFolderAdapter(getActivity(), folderList, new FolderClickListener(this));
        imgFolderRecycler.setAdapter(adapter);

        MediaLoader.instance.load(getActivity(), new FilesLoadCallback(this, FileType.DOC));

        swipRefresh.setOnRefreshListener(new FilesRefreshListener(this));
        edtSearch.addTextChangedListener(new FolderSearchWatcher(this));

        return rootView;
    }


}
