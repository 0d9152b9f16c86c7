/*
 * Dismisses the dialog, then clears the name, email and suggestion fields of the owner's activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class DialogClickListener implements View.OnClickListener {
    public final FeedbackResponseListener owner;
    public final Dialog dialog;

    public DialogClickListener(FeedbackResponseListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The fields are reached through owner.activity, which must be set before any click
        // arrives.
        this.owner.activity.edtName.setText("");
        this.owner.activity.edtEmail.setText("");
        this.owner.activity.edtSuggestion.setText("");
    }
}
