/*
 * Handles a dialog being cancelled. It cancels the tracker's request for the captured id, then
 * logs a "dialog_click" event with dialog_action "dismiss" when an action is present. Last, it
 * tells the dismiss listener, if there is one.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.HashMap;

public final class CancelDialogListener
  implements DialogInterface.OnCancelListener
{
  public final ApiSource tracker;
  public final String id;
  public final ActionInfo action;
  public final Activity activity;
  public final TokenSource source;
  public final ActivityHelperBase dismissListener;
  
  public CancelDialogListener(ApiSource tracker, String id, ActionInfo action, Activity activity, TokenSource source, ActivityHelperBase dismissListener)
  {
    this.tracker = tracker;
    this.id = id;
    this.action = action;
    this.activity = activity;
    this.source = source;
    this.dismissListener = dismissListener;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    ApiSource tracker = this.tracker;
    String id = this.id;
    ActionInfo action = this.action;
    Activity activity = this.activity;
    TokenSource source = this.source;
    ActivityHelperBase dismissListener = this.dismissListener;
    // The request is cancelled whether or not an action or a listener was supplied.
    tracker.cancelRequest(id);
    if (action != null)
    {
      HashMap<String, String> params = new HashMap<>();
      params.put("dialog_action", "dismiss");
      Analytics.logDialogEvent(activity, action, source, tracker, id, "dialog_click", params);
    }
    // A null listener is allowed; the cancel and the analytics event have already happened by this
    // point.
    if (dismissListener != null) {
      dismissListener.onDismissed();
    }
  }
}
