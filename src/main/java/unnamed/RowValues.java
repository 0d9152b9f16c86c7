/*
 * One pivot source record: its item keys by cache field, and whether a filter has excluded it.
 */
package unnamed;

/** A source record of a pivot table: its item keys per cache field; excluded once filtered out. */
public class RowValues {
    public Object[] keys;
    public boolean excluded;

    public RowValues(Object[] keys) {
        this.keys = keys;
    }
}
