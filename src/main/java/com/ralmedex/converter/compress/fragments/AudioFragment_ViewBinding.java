/*
 * Looks up the four views of the audio fragment by id in the given root view and stores each one,
 * typed, in the matching AudioFragment field. loadFolders and its load callback use all four.
 * unbind does nothing, so the references stay set after the view is gone.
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

public class AudioFragment_ViewBinding implements Unbinder {
    @UiThread
    public AudioFragment_ViewBinding(AudioFragment audioFragment, View view) {
        audioFragment.imgFolderRecycler = ViewFinder.findViewAsType(view, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
        audioFragment.swipRefresh = ViewFinder.findViewAsType(view, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
        audioFragment.imgGrid = ViewFinder.findViewAsType(view, R.id.imgGrid, "field 'imgGrid'", ImageView.class);
        audioFragment.edtSearch = ViewFinder.findViewAsType(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
