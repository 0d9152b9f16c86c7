/*
 * Plain holder; scaleFactors stays null until something assigns it.
 */
package unnamed;

/**
 * How a sheet is viewed: the view mode (2 page layout), the units lengths are given in (2 points) and the zoom in
 * percent, with the text scale factors worked out from it (ScaleCalculator.compute) once they are needed.
 */
public class ViewSettings {
    public int viewMode;
    public int units;
    /**
     * Defaults to 100, which means unscaled.
     */
    public int zoom = 100;
    public double[] scaleFactors;

    public int getUnits() {
        return units;
    }
}
