package unnamed;

/** The key and value types of a map field's entries (K, V). */
public final class EntryMetadata<K, V> {
}
