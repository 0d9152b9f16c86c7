// Stand-in for com.github.danielnilsson9.colorpickerview.view.ColorPickerView (a colour picker widget from a
// library no registry serves to this build): a plain view that shows and holds one colour, opaque black at first;
// setColor changes it.
package com.github.danielnilsson9.colorpickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Touching it picks nothing, unlike the library's view, where the user drags to choose a colour.
 */
public class ColorPickerView extends View {
    private int color = Color.BLACK;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
    }
}
