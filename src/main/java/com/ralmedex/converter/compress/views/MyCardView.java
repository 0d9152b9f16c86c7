/*
 * Inflates the option layout into this LinearLayout and keeps its text and image children; the
 * attribute constructors then fill them from the MyCardView styleable, while the context-only
 * constructor leaves them unset.
 */
package com.ralmedex.converter.compress.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralmedex.converter.compress.R;

public class MyCardView extends LinearLayout {
    public TextView optionName;
    public ImageView optionImage;

    public MyCardView(@NonNull Context context) {
        super(context);
        // Inflation must come first, because the two children only exist once the layout is
        // attached here.
        inflate(getContext(), R.layout.item_view_enhancement_option, this);
        optionName = findViewById(R.id.option_name);
        optionImage = findViewById(R.id.option_image);
    }

    public MyCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public MyCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.item_view_enhancement_option, this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyCardView);

        optionName = findViewById(R.id.option_name);
        optionImage = findViewById(R.id.option_image);

        // Entries are read by raw index (1 text, 0 drawable), so this relies on the styleable's
        // attribute order; an unset attribute gives null, which leaves the text empty or the image
        // cleared.
        String heading = a.getString(1);
        optionName.setText(heading);

        Drawable iconSRC = a.getDrawable(0);
        optionImage.setImageDrawable(iconSRC);

        // The TypedArray must not be read after recycling.
        a.recycle();
    }
}
