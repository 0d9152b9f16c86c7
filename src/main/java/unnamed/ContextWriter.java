/*
 * Saves each accepted string under the fixed key in the given Context, through
 * PrefsStore.saveValue.
 */
package unnamed;

import android.content.Context;

public final class ContextWriter implements StringConsumer {
  public final Context context;
  public final String key;

  @Override
  public final void accept(String str) {
    PrefsStore prefsStore = AppComponents.instance.prefs;
    PrefsStore.saveValue(this.context, this.key, str);
  }

  public ContextWriter(Context context, String str) {
    this.context = context;
    this.key = str;
  }
}
