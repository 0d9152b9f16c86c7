/*
 * Copies the preview image and name views of a filter item into the holder's fields by resource id
 * and expected view class, through ViewFinder.findViewAsType.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class ImageFiltersAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ImageFiltersAdapter$ViewHolder_ViewBinding(ImageFiltersAdapter.ViewHolder target, View source) {
        target.img = ViewFinder.findViewAsType(source, R.id.filter_preview, "field 'img'", ImageView.class);
        target.name = ViewFinder.findViewAsType(source, R.id.filter_Name, "field 'name'", TextView.class);
    }

    public void unbind() {
    }
}
