/*
 * Keeps the display settings of one Scene's chart data table, changed through the DataTableView
 * setters. The constructor takes the scene's legend and builds the line style from the scene.
 * release drops that style only once.
 */
package unnamed;

/**
 * The data table of a scene: the series values drawn as a grid under the plot area, with its lines,
 * padding, header sizes and which parts are shown.
 */
public class SceneDataTable implements DataTableView {
    public final Scene scene;
    public ShapeStyle lines;
    public Point4 padding = new Point4();
    public int headerHeight;
    public int headerTextHeight;
    public ChartSceneLegend legend;
    public Font2 font;
    /**
     * By default the text is black, the outline and both sets of grid lines are shown, and legend
     * keys are hidden.
     */
    public Color2 textColor = Color2.black();
    public boolean showOutline = true;
    public boolean showRowLines = true;
    public boolean showColumnLines = true;
    public boolean showLegendKeys;
    public boolean hasTitle;
    public boolean released;

    public SceneDataTable(Scene scene) {
        this.scene = scene;
        this.lines = new ShapeStyle(scene, 4);
        this.legend = scene.legend;
    }

    /** The table's own font, or the scene's when none is set. */
    public Font2 getFont() {
        return font != null ? font : scene.getRenderArea();
    }

    public Color2 getTextColor() {
        return textColor;
    }

    public Color2 getColor() {
        // Returns the text colour as well, because the table has no separate colour.
        return textColor;
    }

    public void release(boolean disposing) {
        // The released flag makes later calls do nothing. After release, getLine returns null.
        if (!released) {
            lines = null;
            released = true;
        }
    }

    @Override
    public ChartLine getLine() {
        return lines;
    }

    @Override
    public void setFont(Font2 font) {
        this.font = font;
    }

    @Override
    public void setTextColor(Color2 color) {
        this.textColor = color;
    }

    @Override
    public void setShowRowLines(boolean show) {
        this.showRowLines = show;
    }

    @Override
    public void setShowColumnLines(boolean show) {
        this.showColumnLines = show;
    }

    @Override
    public void setShowOutline(boolean show) {
        this.showOutline = show;
    }

    @Override
    public void setShowLegendKeys(boolean show) {
        this.showLegendKeys = show;
    }
}
