/*
 * Lazily creates one process-wide SharedPreferences from et3.v1. The lock on
 * SharedPreferences.class makes concurrent first calls build it only once. Calls after the first
 * ignore their context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesProvider {
  public static SharedPreferences preferences;

  public static SharedPreferences getPreferences(Context context) throws Exception{
    synchronized (SharedPreferences.class) {
      if (preferences == null) {
        preferences = et3.v1(new ru3(context));
      }
      return preferences;
    }
  }
}
