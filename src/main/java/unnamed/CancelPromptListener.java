/*
 * When its dialog is cancelled, cancels the held JsPromptResult, which ends the page's pending
 * prompt with no value.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

public final class CancelPromptListener implements DialogInterface.OnCancelListener {
    public final JsPromptResult result;

    public CancelPromptListener(JsPromptResult result) {
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
