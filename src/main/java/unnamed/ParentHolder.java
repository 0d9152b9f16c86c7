/*
 * Pairs a parent ad unit, which may be null, with a new, initially empty mutable map from string
 * keys to wrapped values.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@Deprecated
@ParametersAreNonnullByDefault
public final class ParentHolder {
  @Nullable public final AdUnit parent;

  public final Map<String, ValueWrapper> entries;

  public ParentHolder(@Nullable AdUnit parent) {
    this.parent = parent;
    this.entries = new HashMap<>();
  }
}
