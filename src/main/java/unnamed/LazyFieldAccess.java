package unnamed;

/** The access token LazyFieldEntry's constructor takes: only the lazy field code that holds one wraps an entry. */
public final class LazyFieldAccess {
}
