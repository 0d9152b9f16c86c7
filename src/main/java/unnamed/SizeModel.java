/*
 * Holds one chart element's line format as public fields that the setters keep in step: setting a
 * color, width or weight makes the line custom, setWidth and setWeight also mark the width fixed,
 * and enabling or showing the line moves between the automatic and no-line kinds. Extra line
 * properties live in a map keyed by small integers and are read back with defaults of 0. copyFrom
 * takes over every format field from another model but keeps model and parent.
 */
package unnamed;

/**
 * Line format of a chart element. kind 0 is automatic, 1 custom and 2 no line; width is in points
 * and counts as fixed once set.
 */
public class SizeModel {
    public ChartBase model;
    public Object parent;
    public int kind;
    public Color2 color;
    public double width;
    public boolean fixed;
    public int style;
    // the line weight code (-1 hairline, 0 narrow, 1 medium, 2 wide), the DrawingML fill type of
    // the line (0 automatic, 1 solid, 2 none, 3 gradient), its dash (0 solid, 1 dot, 2 dash,
    // 3 dash dot, 4 long dash, 5 long dash dot, 6 long dash dot dot, 7 system dash), its gradient,
    // the theme reference of its colour (e) and the other line properties by key
    public int weightCode;
    public int fillType;
    public int dash;
    public GradientFormat gradient;
    public TintedColor e;
    public final Properties properties = new Properties();

    /** Line properties by key: 0 compound, 2 pen alignment, 3 cap, 4/7 head/tail type, 5/8 head/tail width, 6 join, 9/1 head/tail length. */
    public static class Properties extends java.util.HashMap<Integer, Object> {
        public Object getValue(int key) {
            return get(key);
        }
    }

    public SizeModel(ChartBase model, Object parent) {
        this.model = model;
        this.parent = parent;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setColor(Color2 color) {
        this.color = color;
        kind = 1;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setWidth(double width) {
        this.width = width;
        // Any explicit width, 0 included, marks the width fixed and the line custom.
        fixed = true;
        kind = 1;
    }

    /**
     * A disabled line is drawn as no line; enabling it goes back to the automatic line.
     */
    public void setEnabled(boolean enabled) {
        // Enabling resets a custom line to automatic, unlike setVisible(true).
        kind = enabled ? 0 : 2;
    }

    public boolean isVisible() {
        return kind != 2;
    }

    public void setVisible(boolean visible) {
        // Showing keeps a custom or automatic kind and turns only no line (2) into automatic (0);
        // hiding always gives 2.
        kind = visible ? (kind == 2 ? 0 : kind) : 2;
    }

    public boolean isCustom() {
        return kind == 1;
    }

    public boolean isAuto() {
        return kind == 0;
    }

    /**
     * The line weight: -1 hairline, 0 narrow, 1 medium, 2 wide; the width follows from it.
     */
    public void setWeight(int weight) {
        weightCode = weight;
        // Any negative weight gives 0.25, 0 gives 0.75, 1 gives 1.5 and anything above 1 gives
        // 2.25, all through setWidth, so the line also becomes fixed and custom.
        setWidth(weight <= 0 ? (weight < 0 ? 0.25 : 0.75) : weight == 1 ? 1.5 : 2.25);
    }

    public double getWeight() {
        // Returns the width in points, not weightCode.
        return width;
    }

    public int getStyle() {
        return style;
    }

    public void copyFrom(SizeModel source) {
        style = source.style;
        kind = source.kind;
        // color, gradient and e are shared with the source by reference.
        color = source.color;
        width = source.width;
        fixed = source.fixed;
        weightCode = source.weightCode;
        fillType = source.fillType;
        dash = source.dash;
        gradient = source.gradient;
        e = source.e;
        // Clears the map first so that keys the source lacks do not survive.
        properties.clear();
        properties.putAll(source.properties);
    }

    public Properties getProperties() {
        return properties;
    }

    /** The pen alignment, 0 when not set. */
    public int getPenAlignment() {
        Object v = properties.get(2);
        return v == null ? 0 : (Integer) v;
    }

    /** The compound type, 0 (single line) when not set. */
    public int getCompoundType() {
        Object v = properties.get(0);
        return v == null ? 0 : (Integer) v;
    }

    public int getDash() {
        return dash;
    }

    public int getFillType() {
        return fillType;
    }

    public GradientFormat getGradient() {
        return gradient;
    }

    public int getWeightCode() {
        return weightCode;
    }
}
