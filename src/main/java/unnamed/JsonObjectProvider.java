package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectProvider implements Provider2 {
  public final Provider3<AppSettings> provider;

  @Override
  @Nullable
  public final Object get() {
    AppSettings settings = this.provider.get();
    // Stays null when jsonConfig is not valid JSON; the parse error is dropped, so callers must
    // handle null.
    JSONObject object = null;
    try {
      object = new JSONObject(settings.jsonConfig);
    } catch (JSONException e) { }

    return object;
  }

  public JsonObjectProvider(Provider3<AppSettings> provider) {
    this.provider = provider;
  }
}
