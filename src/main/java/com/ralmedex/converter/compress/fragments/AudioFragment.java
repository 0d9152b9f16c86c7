/*
 * Lists the folders that hold audio files. onCreateView shows the refresh spinner, reads the saved
 * view mode and calls loadFolders, which picks a layout and asks MediaLoader for media. When the
 * result arrives, the files are grouped by parent folder, stored in the static folders list, and
 * an adapter and listeners are attached before the spinner stops. Each reload rebuilds the folder
 * list from the loaded items.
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

import unnamed.AudioFolderClickListener;
import unnamed.BaseFragment;
import unnamed.FolderLoadCallback;
import unnamed.MathStringHelpers;
import unnamed.MediaLoader;
import unnamed.TimedItemList;
import unnamed.PreferenceHelper;
import unnamed.SearchTextWatcher;
import unnamed.StringListParcelable;
import unnamed.SwipeRefreshListener;
import unnamed.ViewModeHolder;
import unnamed.ViewModeToggleListener;

public class AudioFragment extends BaseFragment {
    
    public static final String TAG = AudioFragment.class.getSimpleName();
    
    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;
    public PhotoFolderAdapter adapter;
    /**
     * Static, so every AudioFragment instance shares it; each finished load clears and refills it.
     */
    public static ArrayList<StringListParcelable> folders = new ArrayList<>();
    
    @BindView(R.id.swipRefresh)
    public SwipeRefreshLayout swipRefresh;
    
    @BindView(R.id.imgGrid)
    public ImageView imgGrid;
    
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    
    /**
     * The saved layout preference, read in onCreateView before the first loadFolders.
     */
    public String viewMode;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    
    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        // The title is set only when the host is a SecureGalleryActivity.
        if (getActivity() != null && getActivity() instanceof SecureGalleryActivity) {
            SecureGalleryActivity activity = (SecureGalleryActivity) getActivity();
            activity.txtScreenTitle.setText("Audio");
        }
    }
    
    /**
     * viewMode must be non-null. An empty value shows a grid without changing the icon. "Grid"
     * switches to the linear layout. Any other value shows a grid. ViewModeHolder.viewMode records the
     * layout now in use.
     */
    public final void loadFolders() {
        // Both managers are rebuilt on every call; the grid has two vertical columns.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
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
        // MediaLoader.instance must be set before this runs. The callback arrives later with a
        // result cast to TimedItemList, and uses views that must still be bound at that point.
        MediaLoader.instance.load(getActivity(), new FolderLoadCallback() {
            
            @Override
            public void onLoaded(Object obj) {
                TimedItemList mediaQueryResult = (TimedItemList) obj;
                ArrayList<String> allFolders = MathStringHelpers.setRefreshingAndCreateList(AudioFragment.this.swipRefresh, true);
                for (int i = 0; i < mediaQueryResult.items.size(); i++) {
                    String parent = new File(mediaQueryResult.items.get(i).path).getParent();
                    // Skips repeated folders, any parent path with a dot anywhere in it, such as
                    // "/sdcard/.hidden" or "/sdcard/my.music", and anything under /system/media.
                    if (!allFolders.contains(parent) && !parent.contains(".") && !parent.contains("/system/media")) {
                        allFolders.add(parent);
                    }
                }
                ArrayList<StringListParcelable> allFolders2 = new ArrayList<>();
                for (int i2 = 0; i2 < allFolders.size(); i2++) {
                    StringListParcelable folder = new StringListParcelable();
                    folder.title = MathStringHelpers.substringAfterLast(allFolders.get(i2), "/", 1, allFolders.get(i2));
                    ArrayList<String> imageList = new ArrayList<>();
                    // Each folder rescans the whole result, so the work grows as folders times
                    // files.
                    for (int j = 0; j < mediaQueryResult.items.size(); j++) {
                        // Only files whose parent folder is exactly this folder are collected.
                        if (allFolders.get(i2).equals(new File(mediaQueryResult.items.get(j).path).getParent())) {
                            imageList.add(mediaQueryResult.items.get(j).path);
                        }
                    }
                    folder.tags = imageList;
                    allFolders2.add(folder);
                }
                // Clearing and refilling keeps the same list object, so anything holding
                // AudioFragment.folders sees the new contents.
                AudioFragment.folders.clear();
                AudioFragment.folders.addAll(allFolders2);
                AudioFragment photosFragment = AudioFragment.this;
                // The adapter is given the static list and the tag "audio".
                photosFragment.adapter = new PhotoFolderAdapter(photosFragment.getActivity(), AudioFragment.folders, new AudioFolderClickListener(photosFragment), "audio");
                photosFragment.imgFolderRecycler.setAdapter(photosFragment.adapter);
                // setOnClickListener replaces any earlier toggle listener on each load.
                photosFragment.imgGrid.setOnClickListener(new ViewModeToggleListener(photosFragment));
                photosFragment.edtSearch.addTextChangedListener(new SearchTextWatcher(photosFragment));
                // Stops the spinner that onCreateView started; it is turned off only when the load
                // finishes.
                photosFragment.swipRefresh.setRefreshing(false);
            }
        });
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audio, container, false);
        ButterKnife.bind(this, this.rootView);
        // The spinner shows before the load begins; the load callback turns it off.
        swipRefresh.setRefreshing(true);
        // Must be set before loadFolders, which calls equals on it.
        viewMode = PreferenceHelper.getViewMode(getActivity());
        loadFolders();
        swipRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
        return this.rootView;
    }

    /**
     * Runs loadFolders again for the given fragment, rebuilding the layout managers, the folder
     * list and the adapter.
     */
    public static void reloadFolders(AudioFragment fragment) {
        fragment.loadFolders();
    }
}
