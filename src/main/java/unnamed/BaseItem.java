/*
 * Creates a chart element's font, area format and size model lazily, so an element without its own
 * settings keeps them null and falls back to the chart's. copyFrom copies another element's
 * settings into objects that belong to this element.
 */
package unnamed;

/**
 * A chart element with its own font, area and border. The font index points into the chart's
 * font table once the chart is laid out; -1 means none yet.
 */
public class BaseItem {
    public ChartBase chart;
    public FontState font;
    public int fontIndex = -1;
    public boolean linked;
    public AreaFormat source;
    public SizeModel sizeModel;

    public BaseItem(ChartBase chart) {
        this.chart = chart;
    }

    public AreaFormat getBlockState() {
        // Created on the first call, so any call gives the element an area format of its own.
        if (source == null) {
            source = new AreaFormat(this);
        }
        return source;
    }

    public SizeModel getSizeModel() {
        if (sizeModel == null) {
            sizeModel = new SizeModel(chart, this);
        }
        return sizeModel;
    }

    /**
     * The element's own font, or null while it uses the chart's.
     */
    public FontState getFont() {
        return font;
    }

    public FontState getOrCreateFont() {
        if (font == null) {
            font = new FontState(chart.pluginModel, this, true);
        }
        return font;
    }

    /**
     * The element's own text settings, or null while it uses the chart's.
     */
    public FontState getTextProperties() {
        // Returns the same object as getFont.
        return font;
    }

    public void copyFrom(BaseItem source, SheetLinkMapper context) {
        fontIndex = source.fontIndex;
        linked = source.linked;
        // Only the settings the source has are copied; where the source has none, this element's
        // own object is left as it was.
        if (source.font != null) {
            // getOrCreateFont comes first so the copy lands in an object this element owns rather
            // than sharing the source's font.
            getOrCreateFont().copyFrom(source.font, context);
        }
        if (source.source != null) {
            getBlockState().copyFrom(source.source);
        }
        if (source.sizeModel != null) {
            getSizeModel().copyFrom(source.sizeModel);
        }
    }
}
