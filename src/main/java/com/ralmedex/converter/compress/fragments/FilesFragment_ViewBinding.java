/*
 * Fills the four view fields of a FilesFragment from the inflated layout by id. Each lookup is
 * typed to the field's class and labelled with the field name.
 */
package com.ralmedex.converter.compress.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class FilesFragment_ViewBinding implements Unbinder {
    @UiThread
    public FilesFragment_ViewBinding(FilesFragment target, View source) {
        target.imgFolderRecycler = ViewFinder.findViewAsType(source, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
        target.swipRefresh = ViewFinder.findViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
        target.edtSearch = ViewFinder.findViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.imgGrid = ViewFinder.findViewAsType(source, R.id.imgGrid, "field 'imgGrid'", ImageView.class);
    }

    /**
     * Releases nothing. The fragment's view fields keep their references after unbind.
     */
    @Override
    public void unbind() {
    }
}
