/*
 * Button handler for a dialog. On click it views itself as IntentLaunchInfo and starts that
 * object's intent for a result, unless the intent is null. The finally block dismisses the dialog
 * in every case.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

public abstract class ActivityIntentClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      // Every concrete subclass must also be an IntentLaunchInfo, or this cast throws.
      IntentLaunchInfo info = (IntentLaunchInfo) this;
      Intent intent = info.intent;
      if (intent != null) {
        info.activity.startActivityForResult(intent, info.requestCode);
      }
    } catch (ActivityNotFoundException e) {
      return;
    } finally {
      dialog.dismiss();
    }
  }
}
