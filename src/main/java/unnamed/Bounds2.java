/*
 * Plain mutable holder for a minimum value, a label, a count and an enabled flag.
 */
package unnamed;

public class Bounds2 {
    public int minValue;
    public String label;
    public int count;
    public boolean enabled;
}
