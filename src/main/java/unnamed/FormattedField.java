/*
 * Pairs a pivot field with a format string, both fixed at construction.
 */
package unnamed;

/** A pivot field with the number format its values are shown in. */
public class FormattedField {
    public final PivotField field;
    public final String format;

    public FormattedField(PivotField field, String format) {
        this.field = field;
        this.format = format;
    }
}
