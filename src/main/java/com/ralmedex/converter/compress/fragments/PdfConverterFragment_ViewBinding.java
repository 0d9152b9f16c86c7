/*
 * Wires a PdfConverterFragment to its layout. The four RecyclerView fields are assigned by id, and
 * the coming-soon view is looked up and given a click listener that calls fragment.layout. That
 * view is kept in a field so that unbind can detach its listener.
 */
package com.ralmedex.converter.compress.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PdfConverterFragment_ViewBinding implements Unbinder {
    public View layoutCommingSoonView;

    @UiThread
    public PdfConverterFragment_ViewBinding(final PdfConverterFragment fragment, View source) {
        fragment.recyclerViewPDFCreator = ViewFinder.findViewAsType(source, R.id.recyclerViewPDFCreator, "field 'recyclerViewPDFCreator'", RecyclerView.class);
        fragment.recyclerViewCreateNewPDF = ViewFinder.findViewAsType(source, R.id.recyclerViewCreateNewPDF, "field 'recyclerViewCreateNewPDF'", RecyclerView.class);
        fragment.recyclerViewModifyPDF = ViewFinder.findViewAsType(source, R.id.recyclerViewModifyPDF, "field 'recyclerViewModifyPDF'", RecyclerView.class);
        fragment.recyclerViewMoreOption = ViewFinder.findViewAsType(source, R.id.recyclerViewMoreOption, "field 'recyclerViewMoreOption'", RecyclerView.class);
        layoutCommingSoonView = ViewFinder.findView(source, R.id.layoutCommingSoon, "method 'layout'");
        layoutCommingSoonView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View isAddedView) {
                fragment.layout();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the click listener and this binding's own reference are cleared. The fragment's
        // RecyclerView fields stay set.
        layoutCommingSoonView.setOnClickListener(null);
        layoutCommingSoonView = null;
    }
}
