/*
 * Two constants with no fields or methods; their ordinals are 0 and 1.
 */
package unnamed;

/** Which rendering defaults a writer starts from. */
public enum Defaults2 {
    NORMAL,
    STANDARD
}
