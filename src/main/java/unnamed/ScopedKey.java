/*
 * BaseKey variant that carries a list of TimestampedEntry children. Its equality and hashing use
 * only key and scope, never the children.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ScopedKey extends BaseKey {
  public List<TimestampedEntry> children = new ArrayList<>();


  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ScopedKey)) return false;

    BaseKey other = (ScopedKey) obj;

    boolean hasKey = !TextUtils.isEmpty(this.key);
    boolean otherHasKey = !TextUtils.isEmpty(other.key);

    // Equality requires both keys to be non-empty, equal keys and equal scopes. An instance with
    // an empty key equals only itself.
    if (hasKey && otherHasKey) {
      if (!TextUtils.equals(this.key, other.key)) return false;
      return TextUtils.equals(this.scope, other.scope);
    }

    return false;
  }

  @Override
  public int hashCode() {
    // An empty key hashes the scope alone, or 0 if the scope is empty too. Otherwise the result is
    // key hash times 31 plus scope hash, or the key hash alone when the scope is empty.
    if (TextUtils.isEmpty(this.key)) {
      return TextUtils.isEmpty(this.scope) ? 0 : this.scope.hashCode();
    } else {
      int hash = this.key.hashCode();
      return TextUtils.isEmpty(this.scope) ? hash : this.scope.hashCode() + hash * 31;
    }
  }

}
