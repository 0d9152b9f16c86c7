/*
 * Three constants, one per button, in the order positive, neutral, negative.
 */
package unnamed;

/** Which button of a MaterialDialog was pressed. */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
