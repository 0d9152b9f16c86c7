/*
 * A mutable settings record read field by field. By default the title and the neutral button show,
 * the dialog cannot be cancelled, the theme is 0 and the texts come from the rate_dialog string
 * resources, while the text overrides and the listener start as null.
 */
package unnamed;

import com.ralmedex.converter.compress.R;

/** How the rate-this-app dialog looks: its texts (a text, else the string resource) and which parts it shows. */
public class DialogOptions {
    public boolean showNeutralButton = true;
    public boolean showTitle = true;
    public boolean cancelable = false;
    public int themeResId = 0;
    public int titleResId = R.string.rate_dialog_title;
    public int messageResId = R.string.rate_dialog_message;
    public int positiveResId = R.string.rate_dialog_ok;
    public int neutralResId = R.string.rate_dialog_cancel;
    public int negativeResId = R.string.rate_dialog_no;
    public String titleText;
    public String messageText;
    public String positiveText;
    public String neutralText;
    public String negativeText;
    public ButtonListener listener;
}
