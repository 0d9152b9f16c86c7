/*
 * Stores a plot area's computed bounds, plus a manual position and size in 1/4000 units of the
 * owning draw object, and converts them to pixels on request. The pixel getters read the owner's
 * current width and height on every call, so they follow resizing without any stored state. The
 * defaults describe an automatic layout over the full chart: origin 0, 0 and size 4000 by 4000.
 */
package unnamed;

/**
 * The plot area of a chart view: its laid-out pixel bounds and, for a manual layout, its position
 * and size in 1/4000 of the chart's width and height.
 */
public class PlotFrame {
    public final DrawObject owner;
    /**
     * Starts empty until a layout fills it in.
     */
    public Rect2 bounds = Rect2.empty();
    public boolean autoLayout = true;
    public int leftValue;
    public int topValue;
    public int widthValue = 4000;
    public int heightValue = 4000;

    public PlotFrame(DrawObject owner) {
        this.owner = owner;
    }

    public boolean isAutoLayout() {
        return autoLayout;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public int getTopValue() {
        return topValue;
    }

    public int getWidthValue() {
        return widthValue;
    }

    public void setWidthValue(int value) {
        widthValue = value;
    }

    public int getHeightValue() {
        return heightValue;
    }

    public void setHeightValue(int value) {
        heightValue = value;
    }

    public int getPixelLeft() {
        // Multiplies before dividing to keep precision. leftValue 1000 on an 800 px wide chart
        // gives 1000 * 800 / 4000 = 200, and integer division drops any remainder.
        return leftValue * owner.getWidth() / 4000;
    }

    public int getPixelTop() {
        return topValue * owner.getHeight() / 4000;
    }

    public int getPixelWidth() {
        // widthValue 4000 gives exactly the owner's full width.
        return widthValue * owner.getWidth() / 4000;
    }

    public int getPixelHeight() {
        return heightValue * owner.getHeight() / 4000;
    }

    /** The manual frame in pixels. */
    public Rect2 getManualBounds() {
        // Built from the four pixel getters on each call, so it reflects the owner's current size.
        return new Rect2(getPixelLeft(), getPixelTop(), getPixelWidth(), getPixelHeight());
    }
}
