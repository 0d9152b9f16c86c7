/*
 * Copies the four views of a history row (file name, thumbnail, date and info text) into the
 * holder's fields. Each one is looked up in the inflated row by its resource id and expected view
 * class through ViewFinder.findViewAsType.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class HistoryFileAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public HistoryFileAdapter$ViewMergeFilesHolder_ViewBinding(HistoryFileAdapter.ViewMergeFilesHolder target, View source) {
        target.txtFileName = ViewFinder.findViewAsType(source, R.id.txtFileName, "field 'txtFileName'", TextView.class);
        target.imgThumb = ViewFinder.findViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
        target.txtDate = ViewFinder.findViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtInfo = ViewFinder.findViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the holder keeps its view references after unbind is called.
     */
    public void unbind() {
    }
}
