/*
 * Plain holder with public fields and no checks; every field starts at zero or false.
 */
package unnamed;

/** The style part of a ValueState: style id, flags, and whether it is translated or overridden. */
public class ValueStyleBase {
    public int styleId;
    public int flags;
    public boolean translated;
    public boolean override;
}
