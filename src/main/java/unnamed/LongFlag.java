/*
 * Long-valued flag that reads its value from shared preferences, a bundle or a JSON object and
 * writes it to a preferences editor. Each read falls back to the default when the key is absent.
 * Preferences and JSON use the bare name as key, while the bundle uses the name behind a fixed
 * prefix.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class LongFlag
  extends FlagTemplate
{
  public LongFlag(String name, Long defaultValue)
  {
    super(1, name, defaultValue, null);
  }
  
  @Override
  public final Object readFromPreferences(SharedPreferences preferences)
  {
    // defaultValue is unboxed here, so it must be a non-null Long.
    return Long.valueOf(preferences.getLong(name, ((Long)defaultValue).longValue()));
  }
  
  @Override
  public final Object readFromBundle(Bundle bundle)
  {
    String key = String.valueOf(name);
    // Either branch gives the prefix followed by the name; an empty name gives just the prefix.
    key = key.length() != 0 ? "com.google.android.gms.ads.flag.".concat(key) : new String("com.google.android.gms.ads.flag.");
    if (bundle.containsKey(key)) {
      return Long.valueOf(bundle.getLong(key));
    }
    return (Long)defaultValue;
  }
  
  @Override
  public final void writeToEditor(SharedPreferences.Editor editor, Object value)
  {
    Long longValue = (Long)value;
    editor.putLong(name, longValue.longValue());
  }
  
  @Override
  public final Object readFromJson(JSONObject jsonObject)
  {
    return Long.valueOf(jsonObject.optLong(name, ((Long)defaultValue).longValue()));
  }
}
