/*
 * Fills the two widget fields of an AudioChildListAdapter row holder from its row view.
 * ButterKnife.bind in the holder constructor finds this class by the holder's binary name plus
 * "_ViewBinding", so this class name must match that holder.
 */
package com.ralmedex.converter.compress.activities.setlock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class AudioChildListAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
    @UiThread
    public AudioChildListAdapter$ViewMergeFilesHolder_ViewBinding(AudioChildListAdapter.ViewMergeFilesHolder viewMergeFilesHolder, View view) {
        // Each field is looked up in the row by its layout id and typed as the widget class the
        // holder declares. The quoted text names the field being filled.
        viewMergeFilesHolder.txtName = ViewFinder.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", TextView.class);
        viewMergeFilesHolder.imgChecked = ViewFinder.findRequiredViewAsType(view, R.id.imgChecked, "field 'imgChecked'", ImageView.class);
    }

    /**
     * unbind does nothing, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
