/*
 * Supplies the view held by a SessionModule. The field is read on every get, and a null view fails
 * through Checks.checkNotNull with a fixed message.
 */
package unnamed;

import javax.inject.Provider;
import android.view.View;

public final class NonNullViewProvider implements Provider<Object> {

  public final SessionModule source;

  @Override
  public final Object get() {
    View response = source.view;
    Checks.checkNotNull(response,
        "Cannot return null from a non-@Nullable @Provides method");
    return response;
  }

  public NonNullViewProvider(SessionModule source) {
    this.source = source;
  }
}
