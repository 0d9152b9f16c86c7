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
        fixed = true;
        kind = 1;
    }

    /**
     * A disabled line is drawn as no line; enabling it goes back to the automatic line.
     */
    public void setEnabled(boolean enabled) {
        kind = enabled ? 0 : 2;
    }

    public boolean isVisible() {
        return kind != 2;
    }

    public void setVisible(boolean visible) {
        kind = visible ? (kind == 2 ? 0 : kind) : 2;
    }

    public boolean isAuto() {
        return kind == 0;
    }

    /**
     * The line weight: -1 hairline, 0 narrow, 1 medium, 2 wide; the width follows from it.
     */
    public void setWeight(int weight) {
        setWidth(weight <= 0 ? (weight < 0 ? 0.25 : 0.75) : weight == 1 ? 1.5 : 2.25);
    }

    public double getWeight() {
        return width;
    }

    public int getStyle() {
        return style;
    }

    public void copyFrom(SizeModel source) {
        style = source.style;
        kind = source.kind;
        color = source.color;
        width = source.width;
        fixed = source.fixed;
    }
}
