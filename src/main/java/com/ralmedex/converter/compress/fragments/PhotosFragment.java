/*
 * Shows image folders in a RecyclerView that switches between a two-column grid and a list.
 * onCreateView reads the stored view mode into layoutMode and calls setupLayoutAndLoad, which
 * applies the layout and starts a MediaLoader load. The load callback groups existing image paths
 * by parent folder into the static photoFolders and installs a fresh adapter. reload runs
 * setupLayoutAndLoad again, using whatever layoutMode holds at that time.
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
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.MathStringHelpers;
import unnamed.MediaLoadCallback;
import unnamed.MediaLoader;
import unnamed.TimedItemList;
import unnamed.PhotosGridToggleListener;
import unnamed.PhotosRefreshListener;
import unnamed.PreferenceHelper;
import unnamed.PhotoTabSearchWatcher;
import unnamed.StringListParcelable;
import unnamed.PhotoFolderClickListener;
import unnamed.ViewModeHolder;

public class PhotosFragment extends BaseFragment {

    public static final String TAG = PhotosFragment.class.getSimpleName();
    /**
     * Static and shared by all instances. Each load result clears and refills it.
     */
    public static ArrayList<StringListParcelable> photoFolders = new ArrayList<StringListParcelable>();
    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;
    @BindView(R.id.swipRefresh)
    public SwipeRefreshLayout swipRefresh;
    @BindView(R.id.imgGrid)
    public ImageView imgGrid;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    /**
     * Read once in onCreateView. reload applies whatever this field holds when it is called.
     */
    public String layoutMode;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public PhotoFolderAdapter adapter;

    @Override
    public void updateTitle() {
        super.updateTitle();
        if (getActivity() != null && getActivity() instanceof SecureGalleryActivity) {
            ((SecureGalleryActivity) getActivity()).txtScreenTitle.setText("Photos");
        }
    }

    public final void setupLayoutAndLoad() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // An empty value shows the grid with the icon unchanged. "Grid" shows the list with
        // ic_grid and sets ViewModeHolder.viewMode to "Linear". Anything else shows the grid with
        // ic_liniar.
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

        MediaLoader.instance.load(getActivity(), new MediaLoadCallback() {
            @Override
            public void onMediaLoaded(Object e) {
                // The loader must deliver a TimedItemList. Any other object throws
                // ClassCastException here.
                TimedItemList result = (TimedItemList) e;

                ArrayList<String> folderList = MathStringHelpers.setRefreshingAndCreateList(swipRefresh, true);

                // Unlike the document screen, /system/media is not excluded here. Only parent
                // paths that are already listed or that contain a dot anywhere are skipped.
                for (int i = 0; i < result.items.size(); i++) {
                    String path = new File(result.items.get(i).path).getParent();
                    if (!folderList.contains(path) && !path.contains(".")) {
                        folderList.add(path);
                    }
                }

                ArrayList<StringListParcelable> llList = new ArrayList<>();
                for (int i = 0; i < folderList.size(); i++) {
                    StringListParcelable newFileList = new StringListParcelable();
                    newFileList.title = MathStringHelpers.substringAfterLast(folderList.get(i), "/", 1, folderList.get(i));

                    ArrayList<String> newList = new ArrayList<>();
                    for (int j = 0; j < result.items.size(); j++) {

                        // Membership requires the file's parent folder to match exactly. A file is
                        // listed only if it still exists on disk, so a folder whose files are all
                        // gone is dropped.
                        if (folderList.get(i).equals(new File(result.items.get(j).path).getParent())) {
                            if (new File(result.items.get(j).path).exists()) {
                                newList.add(result.items.get(j).path);
                            }
                        }
                    }
                    newFileList.tags = newList;
                    // Empty groups are dropped. Example: if /sdcard/Pics came from one item whose
                    // file has since been deleted, the exists check adds nothing and the folder
                    // leaves the list.
                    if (newFileList.tags.size() != 0) llList.add(newFileList);
                }

                // Cleared before refilling, so the shared list holds only this result.
                photoFolders.clear();
                photoFolders.addAll(llList);

                // A new adapter is made for each load result over the same static list. It is
                // attached only after grouping, so the RecyclerView has no adapter before the
                // first result arrives.
                adapter = new PhotoFolderAdapter(getActivity(), photoFolders, new PhotoFolderClickListener(PhotosFragment.this), "image");
                imgGrid.setOnClickListener(new PhotosGridToggleListener(PhotosFragment.this));
                edtSearch.addTextChangedListener(new PhotoTabSearchWatcher(PhotosFragment.this));

                imgFolderRecycler.setAdapter(adapter);
                swipRefresh.setRefreshing(false);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photos, container, false);
        ButterKnife.bind(this, rootView);

        // Must be set before setupLayoutAndLoad, which calls equals on it.
        layoutMode = PreferenceHelper.getViewMode(getActivity());

        swipRefresh.setRefreshing(true);

        setupLayoutAndLoad();

        swipRefresh.setOnRefreshListener(new PhotosRefreshListener(this));

        return rootView;
    }

    /**
     * Static entry point that reapplies the layout and starts a new load on the given fragment,
     * without rereading the stored view mode.
     */
    public static void reload(final PhotosFragment _this) {
        _this.setupLayoutAndLoad();
    }
}
