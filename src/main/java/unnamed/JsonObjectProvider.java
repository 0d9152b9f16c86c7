/*
 * Injection provider that parses the jsonConfig string of the current AppSettings into a fresh
 * JSONObject on every get call.
 */
package unnamed;

import javax.inject.Provider;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectProvider implements Provider<Object> {
  public final Provider<AppSettings> provider;

  @Override
  @Nullable
  public final Object get() {
    AppSettings settings = this.provider.get();
    JSONObject object = null;
    // Malformed JSON is swallowed here, so callers receive null rather than an exception.
    try {
      object = new JSONObject(settings.jsonConfig);
    } catch (JSONException e) { }

    return object;
  }

  public JsonObjectProvider(Provider<AppSettings> provider) {
    this.provider = provider;
  }
}
