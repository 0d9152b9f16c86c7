/*
 * Names three positions along a line; it carries no behaviour.
 */
package unnamed;

/** Placement along a line: at its start, centred, or at its end. */
public enum Alignment {
    START,
    CENTER,
    END
}
