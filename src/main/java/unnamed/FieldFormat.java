/*
 * Holds one number-format string for a pivot data field.
 */
package unnamed;

/** The number format of a pivot data field. */
public class FieldFormat {
    public String format;
}
