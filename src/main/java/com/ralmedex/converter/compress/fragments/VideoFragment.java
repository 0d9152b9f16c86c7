/*
 * Shows video folders in a RecyclerView whose layout, grid or list, follows the saved view-mode
 * preference. onCreateView binds the views, starts the refresh spinner, prepares both layout
 * managers and picks one. It then asks MediaLoader.loader to load with a VideoFoldersCallback
 * holding this fragment. The static folders list and ViewModeHolder.viewMode are shared static
 * state, so they persist beyond a single fragment instance.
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

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.MediaLoader;
import unnamed.PreferenceHelper;
import unnamed.StringListParcelable;
import unnamed.VideoFoldersCallback;
import unnamed.ViewModeHolder;

public class VideoFragment extends BaseFragment {
    /**
     * Static, so its contents are shared by every instance of this fragment.
     */
    public static ArrayList<StringListParcelable> folders = new ArrayList<>();
    public PhotoFolderAdapter folderAdapter;

    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;
    @BindView(R.id.swipRefresh)
    public SwipeRefreshLayout swipRefresh;
    @BindView(R.id.imgGrid)
    public ImageView imgGrid;

    public String layoutMode;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;

    /**
     * Sets the title only when hosted by SecureGalleryActivity; otherwise only the base behaviour
     * runs.
     */
    @Override
    public void updateTitle() {
        super.updateTitle();
        if (getActivity() != null) {
            if (getActivity() instanceof SecureGalleryActivity) {
                ((SecureGalleryActivity) getActivity()).txtScreenTitle.setText("Video");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, rootView);
        layoutMode = PreferenceHelper.getViewMode(getActivity());
        // The spinner is turned on before loading starts; this method itself never turns it off.
        swipRefresh.setRefreshing(true);
        // Both managers are created up front so either can be attached; the grid has two vertical
        // columns.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Traced: a stored "" attaches the grid and sets viewMode "Grid". A stored "Grid" attaches
        // the linear manager, sets viewMode "Linear" and shows ic_grid. Any other value attaches
        // the grid, sets "Grid" and shows ic_liniar. In the empty case the icon is left as the
        // layout defines it.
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
        // Loading runs last, after a layout manager is attached, with the callback given this
        // fragment.
        MediaLoader.loader.load(getActivity(), new VideoFoldersCallback(this));

        return rootView;
    }
}
