/*
 * Binds the preview dialog's views by hand. The constructor looks up each of the six views by id
 * in the given root view and stores it, typed, into the matching public field of PreviewDialog,
 * passing the quoted field name along. setupContent and dismiss depend on all of these fields.
 * unbind does nothing, so the fields keep their views after the dialog closes.
 */
package com.ralmedex.converter.compress.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralmedex.converter.compress.R;
import com.pdfview.PDFView;

import unnamed.ViewFinder;

public class PreviewDialog_ViewBinding implements Unbinder {
    @UiThread
    public PreviewDialog_ViewBinding(PreviewDialog previewDialog, View view) {
        previewDialog.webView = ViewFinder.findViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
        previewDialog.btnClose = ViewFinder.findViewAsType(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
        previewDialog.btnShare = ViewFinder.findViewAsType(view, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
        previewDialog.videoView = ViewFinder.findViewAsType(view, R.id.videoView, "field 'videoView'", PlayerView.class);
        previewDialog.pdfView = ViewFinder.findViewAsType(view, R.id.pdfview, "field 'pdfView'", PDFView.class);
        previewDialog.txtStoarage = ViewFinder.findViewAsType(view, R.id.txtStoarage, "field 'txtStoarage'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
