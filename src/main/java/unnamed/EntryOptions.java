package unnamed;

/** The options of a ConfigEntry (none are read yet). */
public final class EntryOptions {
}
