/*
 * Contract for counting the strings and releasing one reference by text.
 */
package unnamed;

/** The shared strings a sheet's cells hold references to. */
public interface SharedStrings {
    int count();

    /** Drops one reference to a string. */
    void release(String text);
}
