/*
 * Holds the flag bits as a public int that callers set directly.
 */
package unnamed;

/** A set of flag bits; it is enabled when any bit is set. */
public class FlagSet {
    public int flags;

    public boolean isEnabled() {
        return flags != 0;
    }
}
