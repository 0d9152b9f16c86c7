/*
 * Carries one flag for the arithmetic code; it is set by the constructor and stays public, so it
 * can be changed later.
 */
package unnamed;

/** The workbook's calculation precision setting, handed to the arithmetic operators. */
public class Precision {
    /** Numbers are calculated as they are displayed, not at full precision. */
    public boolean asDisplayed;

    public Precision(boolean asDisplayed) {
        this.asDisplayed = asDisplayed;
    }
}
