/*
 * Final subclass that hands the given Activity unchanged to ActivityHelperBase.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHelper extends ActivityHelperBase
{

  public ActivityHelper(Activity activity)
  {
    super(activity);
  }

}
