/*
 * Holds only a nested enum with one constant; the outer class has no members.
 */
package unnamed;

/** How the values of a property are typed when written (jackson's JsonSerialize.Typing). */
public final class Visibility {
    /** DEFAULT: as the mapper's static-typing setting says. */
    public enum Checker {
        DEFAULT
    }
}
