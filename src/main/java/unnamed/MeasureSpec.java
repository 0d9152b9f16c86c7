/*
 * Gives the bounds of an axis range as a maximum and a minimum.
 */
package unnamed;

/** The value range of an axis that stacked values are fitted into. */
public interface MeasureSpec {
    double getMaximum();

    double getMinimum();
}
