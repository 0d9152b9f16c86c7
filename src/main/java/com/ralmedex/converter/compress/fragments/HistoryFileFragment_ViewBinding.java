/*
 * Assigns the three bound views of a HistoryFileFragment from the inflated layout. Each view is
 * looked up by id and typed to its field's class.
 */
package com.ralmedex.converter.compress.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class HistoryFileFragment_ViewBinding implements Unbinder {
    @UiThread
    public HistoryFileFragment_ViewBinding(HistoryFileFragment target, View source) {
        target.imgFolderRecycler = ViewFinder.findViewAsType(source, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
        target.swipRefresh = ViewFinder.findViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
        target.edtSearch = ViewFinder.findViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    }

    /**
     * Does nothing, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
