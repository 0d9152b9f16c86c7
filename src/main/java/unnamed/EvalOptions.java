/*
 * Holds the switches of one evaluation as public mutable fields. strict, autoRecalc, enabled and
 * collectIndexes have no getter, so readers use those fields directly.
 */
package unnamed;

/**
 * Settings of one evaluation: strict evaluation, recalculation of dirty cells on reading, whether
 * evaluation is enabled at all, and how values convert (booleans to numbers when a function did
 * not ask for it, dynamic-array results) with the level array formulas use.
 */
public class EvalOptions {
    public boolean strict;
    public boolean autoRecalc = true;
    public boolean enabled;
    public boolean convertBooleans;
    public boolean dynamic;
    /**
     * level starts at 1 and autoRecalc at true, and every other flag starts false.
     */
    public int level = 1;
    /** Database functions hand back the indexes of the matching records instead of their values. */
    public boolean collectIndexes;

    public boolean convertsBooleans() {
        return convertBooleans;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public int getLevel() {
        return level;
    }
}
