/*
 * Holds the scale an axis ends up with after layout: its mode, number format, bounds, units,
 * crossing value and tick settings.
 */
package unnamed;

/** The laid-out scale of an axis, read back into the axis model after layout. */
public interface HandleSource {
    int getLayoutMode();

    String getFormatCode();

    double getMinValue();

    double getMaxValue();

    double getMajorUnit();

    double getMinorUnit();

    double getCrossValue();

    int getMajorTickMark();

    int getMinorTickMark();

    int getTickLabelPosition();
}
