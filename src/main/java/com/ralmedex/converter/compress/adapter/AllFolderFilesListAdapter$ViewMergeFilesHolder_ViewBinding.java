/*
 * Fills the two TextView fields of an AllFolderFilesListAdapter row holder by resource id, using
 * ViewFinder with each field's name as a description string. unbind does nothing, so the holder
 * keeps its view references after unbinding.
 */
package com.ralmedex.converter.compress.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ViewFinder;

public class AllFolderFilesListAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
  @UiThread
  public AllFolderFilesListAdapter$ViewMergeFilesHolder_ViewBinding(
      AllFolderFilesListAdapter.ViewMergeFilesHolder target, View source) {
    target.txtFolderName = ViewFinder.findRequiredViewAsType(source, R.id.txtFolderName, "field 'txtFolderName'", TextView.class);
    target.txtVideoFildeCount = ViewFinder.findRequiredViewAsType(source, R.id.txtVideoFildeCount, "field 'txtVideoFildeCount'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
