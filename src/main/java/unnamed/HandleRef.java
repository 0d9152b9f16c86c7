/*
 * Defines the settings a chart writer pushes onto one axis handle of a chart view. Most are plain
 * setters, often in pairs of an automatic flag and a value (crossing, major and minor unit,
 * maximum, minimum, base unit). The log base, units and bounds can also be read back. Other
 * getters return sub-objects (axis line, gridlines, title, fill, tick labels, display units) for
 * the caller to fill.
 */
package unnamed;

/**
 * One of the axis handles of a chart view (DrawObject: start = primary category, top = primary
 * value, end = secondary category, bottom = secondary value, center = series axis; Scene: its five
 * axis layers), as the chart writer fills it from an axis model.
 */
public interface HandleRef {
    void setEnabled(boolean enabled);

    void setAxisTag(String tag);

    void setDeleted(boolean deleted);

    ChartLine getAxisLine();

    /** 0 automatic, 1 at the maximum, 2 at the value. */
    void setCrosses(int crosses);

    void setCrossAuto(boolean auto);

    void setCrossValue(double value);

    void setCrossStart(double value);

    void setCrossEnd(double value);

    void setAsPercent(boolean percent);

    void setScaleType(int type);

    void setLogBase(double base);

    double getLogBase();

    void setLogarithmic(boolean logarithmic);

    void setReversed(boolean reversed);

    void setAlignment(int alignment);

    void setMajorUnitAuto(boolean auto);

    void setMajorUnit(double unit);

    double getMajorUnit();

    void setMinorUnitAuto(boolean auto);

    void setMinorUnit(double unit);

    double getMinorUnit();

    void setMaxAuto(boolean auto);

    void setMaxValue(double value);

    double getMaxValue();

    void setMinAuto(boolean auto);

    void setMinValue(double value);

    double getMinValue();

    /**
     * Major and minor gridlines are separate line objects, so each can be styled or left alone on
     * its own.
     */
    ChartLine getMajorGridlines();

    ChartLine getMinorGridlines();

    TitleView getTitle();

    void setMajorTickMark(int mark);

    void setMinorTickMark(int mark);

    void setTickLabelPosition(int position);

    void setBaseUnitAuto(boolean auto);

    boolean isBaseUnitAuto();

    void setBaseUnit(int unit);

    void setBaseUnitScale(int scale);

    ChartFill getFill();

    TickLabelHost getTickLabels();

    DisplayUnitHost getDisplayUnits();
}
