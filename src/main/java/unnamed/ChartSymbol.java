/*
 * Mutable record of a label, a retrograde flag and a degrees-minutes-seconds value.
 */
package unnamed;

public class ChartSymbol {
    public String label;

    public boolean retrograde;

    public int degrees;
    public int minutes;
    public int seconds;
}
