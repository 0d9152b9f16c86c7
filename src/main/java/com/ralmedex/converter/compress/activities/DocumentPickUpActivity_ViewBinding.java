/*
 * Binds DocumentPickUpActivity's six view fields to layout views by id through ViewFinder, and
 * sends clicks on imgBack to the activity's back() method. unbind clears those fields and the
 * stored back view. It can succeed only once; a second call throws IllegalStateException.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DocumentPickUpActivity_ViewBinding implements Unbinder {
    public DocumentPickUpActivity target;
    public View backView;

    @UiThread
    public DocumentPickUpActivity_ViewBinding(DocumentPickUpActivity target, View source) {
        this.target = target;
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.imgFolderRecycler = ViewFinder.findRequiredViewAsType(source, R.id.imgFolderRecycler, "field 'imgFolderRecycler'", RecyclerView.class);
        target.swipRefresh = ViewFinder.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
        target.imgGrid = ViewFinder.findRequiredViewAsType(source, R.id.imgGrid, "field 'imgGrid'", ImageView.class);
        target.edtSearch = ViewFinder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.txtNoItem = ViewFinder.findRequiredViewAsType(source, R.id.txtNoItem, "field 'txtNoItem'", TextView.class);

        // imgBack has no field in the activity. The view is kept here only so unbind can release
        // it.
        View view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        backView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

    }

    @Override
    public void unbind() {
        DocumentPickUpActivity target = this.target;
        // target was nulled by the first unbind, so a repeated call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the activity from referring to the views after unbinding.
        target.txtScreenTitle = null;
        target.imgFolderRecycler = null;
        target.swipRefresh = null;
        target.imgGrid = null;
        target.edtSearch = null;
        target.txtNoItem = null;
        backView = null;

    }
}
