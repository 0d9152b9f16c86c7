/*
 * Reuses FilesListAdapter for PDF file lists and adapts this class's one-method listener to the
 * parent's click callback.
 */
package com.ralmedex.converter.compress.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The PDF tools' bottom-sheet list of PDF files: each row shows a file's name and hands its path
 * to the listener when tapped.
 */
public class MergeFilesAdapter extends FilesListAdapter {

    public interface OnItemClickListener {
        void onItemClick(String path);
    }

    /** isMergeFragment is the merge screen's multi-pick mode; every screen here lists for a single pick (false). */
    public MergeFilesAdapter(Activity activity, ArrayList<String> files, boolean isMergeFragment, OnItemClickListener listener) {
        // listener::onItemClick becomes the callback through which FilesListAdapter passes a
        // tapped file's path.
        super(activity, files, listener::onItemClick);
    }
}
