/*
 * Keeps an activity together with its default SharedPreferences, fetched once when the holder is
 * built.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesHolder {
   public final Activity activity;
   public final SharedPreferences preferences;

   public PreferencesHolder(Activity activity) {
      this.activity = activity;
      this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
   }
}
