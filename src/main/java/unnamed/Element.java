/*
 * Declares what chart code reads from and changes on one element. Getters hand out linked objects
 * such as statistics sinks (Emitter is one StatsSink), layouts, points, trendlines, the marker and
 * the ChartLine getters getSizeA through getSizeF. The many setters take flags, ints and arrays.
 * Nothing here fixes an order of calls or a range of values; those rest with the implementations.
 */
package unnamed;

/** An element of a widget group of a chart view: its text, layouts, line formats and state flags. */
public interface Element {
    String getText();
    StatsSink getSecondarySink();
    StyleHost getPrimaryLayout();
    void setHighlighted(boolean val);
    void setLocked(boolean val);
    void setRotation(int v);
    void setThreshold(int v);
    Style getStyle();
    void setLabelFlag(boolean flag);
    void setFormatted(boolean flag);
    void setShadowed(boolean flag);
    /**
     * getSizeA to getSizeF each hand back a ChartLine; which line each one is rests with the
     * implementation.
     */
    ChartLine getSizeD();
    void setWrapped(boolean val);
    void setScale(int v);
    ChartLine getSizeB();
    void setMaxLimit(int v);
    ChartLine getSizeE();
    /**
     * The array is passed as it is; whether it is copied rests with the implementation.
     */
    void setConnectedIds(int[] val);
    int getOpcode();
    void setFontFlags(FontFlags rtl);
    void setOpacity(int op);
    int getSlot();
    /**
     * This overload sits beside the no-argument dispose() below; what the flag means rests with
     * the implementation.
     */
    void dispose(boolean flag);
    LinkView getDataLabel();
    StyleHost getSecondaryLayout();
    void setSlot(int slotIndex);
    void setMarked(boolean val);
    ChartLine getSizeC();
    void setDoubled(boolean val);
    StatsSink getPrimarySink();
    ConnectorView getConnector();
    /** The element's own data label (null when it has none), its points, and whether its label holds text or formatting of its own. */
    Link getTarget();
    ChildList getData();
    boolean hasContent();
    void setText(String value);
    void setOpcode(int newOpcode);
    void setHidden(boolean flag);
    void setLayerIndex(int layer);
    void setCustomSize(float v);
    boolean isDoubled();
    void setRatio(double v);
    ChartLine getSizeA();
    void dispose();
    DrawingContextView getWidthConstraint();
    void setPrimed(boolean flag);
    void setOffsetValue(int v);
    void setOffset(int off);
    ChartFill getPainter();
    void setWeight(int w);
    ChildListView getChildView();
    ChartLine getSizeF();
    GroupView getGroup();
    void setRotationOffset(int off);
    void setSizeLimit(int v);
    void setPinned(boolean flag);
    void setLevel(int idx);
    PointList getPoints();

    /** The values of the series' points with their error range, by point index. */
    CurveItem.List getCurveItems();

    RenderedPoint getExtraPoint();

    TrendlineList getTrendlines();

    SeriesMarker getMarker();

    void setBarShape(int shape);

    void setSplitType(int type);

    void setParentLabelLayout(int layout);

    void setVaryColors(boolean vary);

    void setUpDownBars(boolean show);

    void setSubtotals(int[] indexes);

    void setSmooth(boolean smooth);

    void setSizeRepresents(int what);

    void setShowNegativeBubbles(boolean show);

    void setSeriesLines(boolean show);

    void setQuartileExclusive(boolean exclusive);

    void setHighLowLines(boolean show);

    void setGroupOverlap(int overlap);

    /**
     * Gap width and gap depth take a short, so a caller holding an int must cast it, and values
     * outside -32768 to 32767 wrap.
     */
    void setGroupGapWidth(short width);

    void setGapDepth(short depth);

    void setDropLines(boolean show);

    void setDataLabelRange(boolean fromRange);

    void setBinned(boolean binned);

    void setBinCount(int count);

    void setShowGroupLines(boolean show);
}
