/*
 * Groups a chart point's data label choices and offset with a connector label. Each label holds
 * its text, its visibility and two boxes.
 */
package unnamed;

/** The data label of one chart point as laid out: what it shows, its offset and its label box. */
public class PointLabelLayout {
    public int showFlags;
    public int pointIndex;
    public FloatSpacer offset = new FloatSpacer(0);
    public boolean showValue;
    public boolean showCategory;
    public boolean showSeriesName;
    /**
     * The connector is a separate Label created for each layout, and it starts invisible.
     */
    public Label connector = new Label();

    public int getShowFlags() {
        return showFlags;
    }

    public Label getConnector() {
        return connector;
    }

    /** A laid-out label: whether it is shown, its text, and its box in pixels (bounds) and unscaled (baseBounds). */
    public static class Label {
        public boolean visible;
        public String text = "";
        /** The box takes 2 px more on the left and 4 on the right. */
        public boolean expanded;
        /**
         * Each new label starts with a Box of its own.
         */
        public Box element = new Box();

        public boolean isVisible() {
            return visible;
        }
    }

    public static class Box {
        /**
         * Both boxes start as Rect2.empty() until layout sets them.
         */
        public Rect2 bounds = Rect2.empty();
        public Rect2 baseBounds = Rect2.empty();
    }
}
