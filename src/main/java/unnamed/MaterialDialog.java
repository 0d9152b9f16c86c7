/*
 * Builds an AlertDialog from the settings a Builder has collected. The Builder's setters store
 * values and resolve string resources at once, and show constructs the dialog and displays it; all
 * the wiring happens in the constructor. Only one content view is used: a list of items takes
 * precedence over an input field, which takes precedence over the custom layout. The scroll
 * wrapper then goes around whichever view won. Button handlers read the builder's callback fields
 * when pressed, not when the dialog was built.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog, set up through a Builder: a title, a message, a custom layout (optionally in
 * a ScrollView), a one-line input or a list of choices, and OK/Cancel buttons with callbacks.
 * Pressing a button closes it.
 */
public class MaterialDialog extends AlertDialog {

    public interface ButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ItemCallback {
        void onItemSelected(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public View customView;
        public boolean wrapInScrollView;
        public CharSequence inputHint;
        public CharSequence inputPrefill;
        public InputCallback inputCallback;
        /**
         * These two are set only by assigning the fields directly; no builder method fills them.
         */
        public ButtonCallback positiveCallback;
        public ButtonCallback negativeCallback;
        public CharSequence[] items;
        public ItemCallback itemsCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            // Resolved through the context right away; an unknown id makes getText throw.
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied.
            customView = LayoutInflater.from(context).inflate(layoutRes, null);
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** Adds a one-line input; OK hands its text to callback. */
        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        /** Shows a list of choices; tapping one hands it to itemsCallback and closes the dialog. */
        public Builder items(CharSequence[] items, ItemCallback itemsCallback) {
            this.items = items;
            this.itemsCallback = itemsCallback;
            return this;
        }

        public MaterialDialog show() {
            // Returns the dialog after showing it, so callers can still reach inputView or dismiss
            // it.
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }

    public final Builder builder;
    /**
     * Null unless an input callback was given.
     */
    public EditText inputView;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        View view = builder.customView;
        if (builder.inputCallback != null) {
            inputView = new EditText(builder.context);
            inputView.setSingleLine();
            inputView.setHint(builder.inputHint);
            if (builder.inputPrefill != null) {
                inputView.setText(builder.inputPrefill);
            }
            // Replaces any custom view, and the list below may replace this in turn: input plus
            // items shows only the list.
            view = inputView;
        }
        if (builder.items != null) {
            ListView list = new ListView(builder.context);
            list.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener((parent, row, position, id) -> {
                // itemsCallback must be set whenever items are, because it is called with no null
                // check; it runs before dismiss.
                builder.itemsCallback.onItemSelected(this, row, position, builder.items[position]);
                dismiss();
            });
            view = list;
        }
        // A custom view with wrapInScrollView true ends up inside a ScrollView, and so does an
        // input or a list.
        if (view != null && builder.wrapInScrollView) {
            ScrollView scroll = new ScrollView(builder.context);
            scroll.addView(view);
            view = scroll;
        }
        if (view != null) {
            setView(view);
        }
        CharSequence positive = builder.positiveText;
        if (positive == null && builder.inputCallback != null) {
            // An input dialog with no positive text still gets an OK button, since its text
            // reaches inputCallback only through that button.
            positive = builder.context.getText(android.R.string.ok);
        }
        if (positive != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, positive, (d, w) -> {
                if (builder.inputCallback != null) {
                    // inputView exists exactly when inputCallback is set, so the same check guards
                    // both; the input callback runs first, then positiveCallback.
                    builder.inputCallback.onInput(this, inputView.getText());
                }
                if (builder.positiveCallback != null) {
                    builder.positiveCallback.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            // Without negativeText there is no Cancel button, even if negativeCallback is set.
            setButton(DialogInterface.BUTTON_NEGATIVE, builder.negativeText, (d, w) -> {
                if (builder.negativeCallback != null) {
                    builder.negativeCallback.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
    }
}
