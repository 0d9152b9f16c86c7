/*
 * An immutable pair of strings, set once by the constructor in final fields.
 */
package unnamed;

/** The names a language gives the morning and afternoon halves of the day (AM, PM). */
public class DayPeriodNames {
    public final String am;
    public final String pm;

    public DayPeriodNames(String am, String pm) {
        this.am = am;
        this.pm = pm;
    }
}
