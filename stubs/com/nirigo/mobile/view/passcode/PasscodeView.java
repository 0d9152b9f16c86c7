// Stand-in for com.nirigo.mobile.view.passcode.PasscodeView (a PIN keypad from a library no registry
// serves to this build): a three-column grid whose keys come from the adapter set on it, with the
// usual item-click listener.
package com.nirigo.mobile.view.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PasscodeView extends GridView {

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
    }
}
