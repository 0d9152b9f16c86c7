/*
 * Fills the image and name views of EnhancementOptionsViewHolder from an item view. It looks up
 * option_image and option_name through ViewFinder with their expected view classes. unbind does
 * nothing.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class EnhancementOptionsAdapter$EnhancementOptionsViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public EnhancementOptionsAdapter$EnhancementOptionsViewHolder_ViewBinding(EnhancementOptionsAdapter.EnhancementOptionsViewHolder enhancementOptionsViewHolder, View view) {
        // The field names differ from the ids: optionImage comes from R.id.option_image and
        // optionName from R.id.option_name.
        enhancementOptionsViewHolder.optionImage = ViewFinder.findRequiredView(view, R.id.option_image, "field 'optionImage'", ImageView.class);
        enhancementOptionsViewHolder.optionName = ViewFinder.findRequiredView(view, R.id.option_name, "field 'optionName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
