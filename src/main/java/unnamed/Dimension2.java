/*
 * A mutable length holder; the no-argument constructor leaves it unset at 0.
 */
package unnamed;

/** A length in points; 0 means not set. */
public class Dimension2 {
    public double value;

    public Dimension2() {
    }

    public Dimension2(double value) {
        this.value = value;
    }
}
