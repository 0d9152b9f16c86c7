package unnamed;

/** The extension fields a message carries, keyed by their descriptors (T). */
public final class ExtensionFieldSet<T> {
}
