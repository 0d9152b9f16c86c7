/*
 * Looks up the recycler view by id in the given root view and stores it in
 * CompressFragment.recyclerView, which onCreateView then fills. unbind does nothing, so the
 * reference stays set.
 */
package com.ralmedex.converter.compress.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class CompressFragment_ViewBinding implements Unbinder {
    @UiThread
    public CompressFragment_ViewBinding(CompressFragment compressFragment, View view) {
        compressFragment.recyclerView = ViewFinder.findViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
