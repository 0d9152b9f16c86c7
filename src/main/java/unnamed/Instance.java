package unnamed;

/** The object InstanceSupplier provides: a fresh one on every get(). */
public final class Instance {
}
