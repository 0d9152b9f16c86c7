package unnamed;

/** The access token LazyFieldEntry2's constructor takes: only the lazy field code that holds one wraps an entry. */
public final class EntryMarker {
}
