package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Callable class that reads the values of the configured flag keys.
 */
public final class FlagValuesCallable implements Callable {
  /**
   * The only instance of this class.
   */
  public static final Callable INSTANCE = new FlagValuesCallable();

  /**
   * Returns a {@link DecoderPropertiesWriter} holding the values of all configured flag keys.
   * It is empty if no keys are configured or the device sdk is below the configured minimum.
   */
  @Override
  public final Object call() {
	HashMap<String, Object> values = new HashMap<>();

    FlagTemplate<String> key = ConfigFlags.FLAG_KEYS;
    String sflagKeys = AppComponent2.instance.flags.get(key);

    // An empty or unset key list returns before the minimum SDK flag is read.
    if (sflagKeys == null || sflagKeys.isEmpty()) {
      return new DecoderPropertiesWriter(values);
    }
    if (Build.VERSION.SDK_INT < AppComponent2.instance.flags.get(ConfigFlags.MIN_SDK_VERSION).intValue()) {
      return new DecoderPropertiesWriter(values);
    }

    // With a limit of -1, trailing empty strings are kept, so "a,b," also yields the key "". Keys
    // are not trimmed, and a repeated key overwrites the earlier value.
    for (String flagKey : sflagKeys.split(",", -1)) {
      values.put(flagKey, ValueLookup.lookup(flagKey));
    }
    return new DecoderPropertiesWriter(values);
  }

  public FlagValuesCallable() {
  }
}
