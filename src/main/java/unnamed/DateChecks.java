/*
 * A static check on financial-function dates: a settlement on or after maturity counts as an
 * invalid range.
 */
package unnamed;

/** Checks on the date arguments of financial functions. */
public final class DateChecks {

    private DateChecks() {
    }

    /** Settlement must come before maturity. */
    public static boolean isInvalidRange(CalendarDate settlement, CalendarDate maturity) {
        // Equal dates give 0, so they are rejected too.
        return settlement.compareWith(maturity) >= 0;
    }
}
