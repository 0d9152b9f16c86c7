/*
 * Marks a constructor overload as distinct; its constructor is private, so callers outside the
 * class can only pass null.
 */
package unnamed;

/** Type of the unused argument of constructors that take an extra one to stand apart. */
public final class Unused {
    private Unused() {
    }
}
