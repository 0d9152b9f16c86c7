/*
 * Declares everything a chart drawing surface exposes: geometry setters, state flags, links to the
 * owning chart, canvas and formula engine, accessors for handles and parts, and chart-wide display
 * options. Only the contract is declared, so every behaviour comes from the implementing class.
 * Several members form getter and setter pairs over one value: locked, wrapped, selected and
 * attributes.
 */
package unnamed;

import java.util.List;

/**
 * A rendered chart surface: the modern Scene or the legacy DrawObject, with its axis handles,
 * legend, text and style parts.
 */
public interface Viewport {
    void render();

    Dimensions getDimensions();

    int getWidth();

    int getHeight();

    void setWidth(int width);

    /**
     * Maximum sizes here and the fixed sizes at setFixedWidth and setFixedHeight are separate
     * setters, and the interface ties no constraint between them.
     */
    void setMaxWidth(int maxWidth);

    void setMaxHeight(int h);

    void setPositionX(int x);

    void setPositionY(int positionY);

    void setPending(boolean pending);

    void setLocked(boolean value);

    boolean isLocked();

    void setSpacing(int spacing);

    void setRotation(int angle);

    void setText(String text);

    /**
     * Both setHidden and setVisible are declared; how the two interact is up to the
     * implementation.
     */
    void setHidden(boolean value);

    void setVisible(boolean visible);

    void setActive(boolean active);

    boolean isWrapped();

    void setWrapped(boolean wrapped);

    void setType(int type);

    void setTypeName(String name);

    void setChart(ChartBase chart);

    void setCanvas(AbstractGraphics canvas);

    void setFormulaEngine(FormulaEngine value);

    /**
     * Returns the FormulaEngine type that setFormulaEngine takes, not a style type.
     */
    FormulaEngine getStyle();

    int getZOrder();

    void setLayer(int layer);

    boolean isSelected();

    void setSelected(boolean value);

    void setSelectable(boolean selectable);

    void setFocusable(boolean focusable);

    void setEnabled(boolean enabled);

    void setMargin(int margin);

    void setAnchor(int anchor);

    void setScale(int s);

    void setOverflow(boolean overflow);

    void setAlignment(int alignment);

    ExportOptions getAttributes();

    void setAttributes(ExportOptions attribute);

    /**
     * Five handle accessors, all of type HandleRef.
     */
    HandleRef getTopHandleRef();

    HandleRef getBottomHandleRef();

    HandleRef getCenterHandleRef();

    HandleRef getStartHandleRef();

    HandleRef getEndHandleRef();

    DataTableView getControllerRef();

    /**
     * Three OptionsRef accessors; the extra two carry the suffixes B and C.
     */
    OptionsRef getOptions();

    OptionsRef getOptionsB();

    OptionsRef getOptionsC();

    OutlineRef getOutline();

    LegendHost getMenuHost();

    ItemGroupRef getItemGroup();

    WidgetGroupRef getGroup();

    StyleHost getStyleHost();

    StyleHost getSecondaryStyleHost();

    TitleView getPopupRef();

    /**
     * dataSeries is a raw List, so its element type is not checked at compile time.
     */
    void applyColors(Color2[] palette, int paletteIndex, int colorMode, List dataSeries);

    void setLegendVisible(boolean visible);

    void setShowDataTable(boolean show);

    void setDisplayBlanksAs(int mode);

    void setChartStyle(int style);

    void setRoundedCorners(boolean rounded);

    void setFixedWidth(int width);

    void setFixedHeight(int height);

    void setInnerLayout(boolean inner);

    /**
     * The only short parameter here; the other numeric settings take an int.
     */
    void setPerspective(short perspective);

    void setRightAngle(boolean rightAngle);

    void setAutoScaling(boolean autoScaling);

    void setPrinting(boolean printing);

    void setPrintPreview(boolean printPreview);

    /**
     * Takes no arguments and returns nothing; what it releases is up to the implementation.
     */
    void release();
}
