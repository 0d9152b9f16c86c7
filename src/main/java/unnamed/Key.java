/*
 * Wraps a name so table lookups ignore letter case while the original spelling is kept for
 * display.
 */
package unnamed;

import java.util.Locale;

/** A table key compared without regard to letter case. */
public final class Key {
    public final String name;
    public final String normalized;

    public Key(String name) {
        this.name = name;
        // Locale.ROOT keeps the folding the same under every default locale; equals and hashCode
        // both use it, so "Name" and "NAME" match.
        this.normalized = name.toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && ((Key) o).normalized.equals(normalized);
    }

    @Override
    public int hashCode() {
        return normalized.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
