/*
 * Connects a TextToPdfActivity to the views under a given root. The constructor looks up each
 * required view by id, stores four of them in the activity's fields, and sends clicks on three
 * views to the activity's selectTextFile, openCreateTextPdf and back methods. The clicked views
 * are also kept in this object so unbind can remove their listeners later. unbind clears the
 * activity fields and listeners, and works only once.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TextToPdfActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses null here to mark the bindings
     * as already cleared.
     */
    public TextToPdfActivity target;
    public View selectFileView;
    public View createTextPdfView;
    public View backView;

    @UiThread
    public TextToPdfActivity_ViewBinding(TextToPdfActivity targets, View source) {
        this.target = targets;
        targets.mTextEnhancementOptionsRecycleView = ViewFinder.findRequiredViewAsType(source, R.id.enhancement_options_recycle_view_text, "field 'mTextEnhancementOptionsRecycleView'", RecyclerView.class);
        // The view is looked up once as a plain View, so the same object can be cast for the field
        // and also kept for its listener.
        View view = ViewFinder.findRequiredView(source, R.id.selectFile, "field 'mSelectFile' and method 'selectTextFile'");
        targets.mSelectFile = ViewFinder.castView(view, R.id.selectFile, "field 'mSelectFile'", TextView.class);
        this.selectFileView = view;
        view.setOnClickListener(new ClickListener() {
            @Override // unnamed.ClickListener
            public void doClick(View v) {
                targets.selectTextFile();
            }
        });
        View view2 = ViewFinder.findRequiredView(source, R.id.createtextpdf, "field 'mCreateTextPdf' and method 'openCreateTextPdf'");
        targets.mCreateTextPdf = ViewFinder.castView(view2, R.id.createtextpdf, "field 'mCreateTextPdf'", TextView.class);
        this.createTextPdfView = view2;
        view2.setOnClickListener(new ClickListener() {
            @Override // unnamed.ClickListener
            public void doClick(View v) {
                targets.openCreateTextPdf();
            }
        });
        targets.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        // imgBack is only clicked and never stored on the activity, so only its listener reference
        // is kept here.
        View view3 = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        this.backView = view3;
        view3.setOnClickListener(new ClickListener() {
            @Override // unnamed.ClickListener
            public void doClick(View v) {
                targets.back();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TextToPdfActivity target2 = this.target;
        // A second call finds target null and falls through to the IllegalStateException below.
        if (target2 != null) {
            this.target = null;
            target2.mTextEnhancementOptionsRecycleView = null;
            target2.mSelectFile = null;
            target2.mCreateTextPdf = null;
            target2.txtScreenTitle = null;
            // Listeners are removed before the references are dropped, because the views would
            // otherwise keep calling into the released activity.
            this.selectFileView.setOnClickListener(null);
            this.selectFileView = null;
            this.createTextPdfView.setOnClickListener(null);
            this.createTextPdfView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
