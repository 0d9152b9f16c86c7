package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Used to store weak references to {@link Throwable} objects. Also stores a
 * cached reference to the identity {@link Object#hashCode}.
 *
 * <p>Two references are equal when they point to the same Throwable.
 */
public final class ThrowableWeakReference extends WeakReference<Throwable> {
  // identity hash of the referent, kept after the referent is collected
  public final int identityHash;

  public ThrowableWeakReference(Throwable value, ReferenceQueue<Throwable> queue) {
    super(value, queue);
    // super must run first, so null is rejected only after it.
    if (value == null) {
      throw new NullPointerException("The referent cannot be null");
    }
    this.identityHash = System.identityHashCode(value);
  }

  @Override
  public final boolean equals(Object obj) {
    // The exact class check means subclass instances never compare equal.
    if (obj != null && obj.getClass() == ThrowableWeakReference.class) {
      ThrowableWeakReference that = (ThrowableWeakReference) obj;
      // Once both referents are collected, get() returns null for both. Cleared references then
      // compare equal when their cached hashes match.
      return this == obj || this.identityHash == that.identityHash && this.get() == that.get();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return identityHash;
  }
}
