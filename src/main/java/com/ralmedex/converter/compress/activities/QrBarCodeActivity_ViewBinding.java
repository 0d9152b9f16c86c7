/*
 * Fills the two scan layouts, the title and the ad view of a QrBarCodeActivity from a root view,
 * and routes imgBack clicks to back(). Clicks on the scan layouts are not wired here, because the
 * activity sets itself as their listener in onCreate. unbind() clears the fields and the back
 * listener, and can succeed only once.
 */
package com.ralmedex.converter.compress.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class QrBarCodeActivity_ViewBinding implements Unbinder {
    public QrBarCodeActivity target;

    /**
     * Only the back view is kept, because it is the only view that gets a listener here.
     */
    public View imgBackView;

    @UiThread
    public QrBarCodeActivity_ViewBinding(final QrBarCodeActivity target, View source) {
        this.target = target;

        View view;
        // These lookups require each view to exist in the layout with the stated type.
        target.scanQrcode = ViewFinder.findRequiredViewAsType(source, R.id.scan_qrcode, "field 'scanQrcode'", LinearLayout.class);
        target.scanBarcode = ViewFinder.findRequiredViewAsType(source, R.id.scan_barcode, "field 'scanBarcode'", LinearLayout.class);
        target.txtScreenTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
        target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        view = ViewFinder.findRequiredView(source, R.id.imgBack, "method 'back'");
        imgBackView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    public void unbind() {
        QrBarCodeActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanQrcode = null;
        target.scanBarcode = null;
        target.txtScreenTitle = null;
        target.adView = null;

        // Removing the listener drops the anonymous class, which holds the activity, from the
        // view.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
