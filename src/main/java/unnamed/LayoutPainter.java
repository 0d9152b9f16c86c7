package unnamed;

public class LayoutPainter {
    /**
     * Points to pixels at 96 dpi: 0.75 pt gives 1 px.
     */
    public static double toPixels(double points) {
        return points * 96.0 / 72.0;
    }
}
