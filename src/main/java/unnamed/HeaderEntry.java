package unnamed;

/** One request header. */
public final class HeaderEntry {
}
