/*
 * Stores a Bundle and, on accept, puts it into the given Bundle under the key "shared_pref".
 */
package unnamed;

import android.os.Bundle;

public final class SharedPrefsBundleWriter implements BundleWriter {

  public final Bundle sharedPrefs;

  public SharedPrefsBundleWriter(Bundle sharedPrefs) {
    this.sharedPrefs = sharedPrefs;
  }

  @Override
  public final void accept(Object dst) {
    ((Bundle) dst).putBundle("shared_pref", sharedPrefs);
  }
}
