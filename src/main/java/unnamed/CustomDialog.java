package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatDialog;

/** A dialog showing one custom layout, built from a Builder, optionally inside a ScrollView. */
public class CustomDialog extends AppCompatDialog {

    public static class Builder {
        public final Context context;
        public int layoutRes;
        public boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCustomView(int layoutRes, boolean wrapInScrollView) {
            this.layoutRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }
    }

    public CustomDialog(Builder builder) {
        super(builder.context);
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        if (builder.wrapInScrollView) {
            ScrollView scroll = new ScrollView(builder.context);
            scroll.addView(view);
            view = scroll;
        }
        setContentView(view);
    }
}
