/*
 * A chart scene that owns its drawing parts: a viewport box for the chart area, a secondary box
 * for the plot, five axis layers, a legend, a data table, a series table, a title pane and child
 * scenes. Both constructors run initialize, which builds all of these with fixed defaults, so
 * every part exists before any getter or render call. Many interface setters store into fields of
 * other names (setRotation fills gap, setMargin fills columns, setSpacing fills inset), and the
 * getters read those fields back. render paints onto canvas, which the caller must set first, and
 * child scenes borrow the parent's canvas. release frees the parts once, guarded by released.
 */
package unnamed;

import java.util.List;

public class Scene implements Viewport {

    /**
     * getOutline returns this object.
     */
    public ConnectionCache backdrop;

    /**
     * Starts false from initialize; render does not check it.
     */
    public boolean visible;

    public boolean enabled;

    public boolean focusable;

    /**
     * Nested scenes. render draws each one at its own offsetX and offsetY, and release frees them
     * along with this scene.
     */
    public SceneList children;

    /**
     * When non-empty, render draws this text over the finished chart, with its font sized against
     * the center rect.
     */
    public String label;

    /**
     * Set to 2 by initialize.
     */
    public int kind;

    public RenderContext renderContext;

    /**
     * Shift a parent applies to the canvas before rendering this scene as a child.
     */
    public int offsetX;

    public int offsetY;

    public FormulaEngine options;

    public WidgetOverlay overlay;

    public AxisContext extraLayer;

    /**
     * Read by getScale and getScaledWidth. No method of this class assigns it, so it stays 0
     * unless it is set from outside.
     */
    public double scaleX;

    public double scaleY;

    public int marginLeft;

    public int marginTop;

    public int marginRight;

    public int marginBottom;

    /**
     * Must be set before render, which also hands it to each child scene.
     */
    public AbstractGraphics canvas;

    public AxisContext borderLayer;

    public AxisContext contentLayer;

    public AxisContext headerLayer;

    public AxisContext footerLayer;

    public Scroller scroller;

    /** The chart title; its box is the scroller's pane. */
    public final Title title = new Title();

    /**
     * Chart type code, 14 after initialize. isInlineType tests it, and render picks its renderer
     * from that test.
     */
    public int type;

    public NodeTable items;

    /**
     * Chart area box: its size is the scene size, its borders are the outer stroke and its text
     * body holds the background fill.
     */
    public CellStyle2 viewport;

    public CellStyle2 secondaryView;

    /** The plot area (the secondary view) and the series table (items) under the names the axis renderer reads. */
    public CellStyle2 plotArea;
    public NodeTable nodes;
    /** The series as the chart writer builds them (one element per series class, with the category anchors); the scene has no legacy chart, so its elements have none either. */
    public final WidgetGroup series = new WidgetGroup(null);
    /** Label fit mode: 2 drops labels whose rotated box does not fit. */
    public final DrawObject.PlotOptions textOptions = new DrawObject.PlotOptions();

    public SceneDataTable inputState;

    public Theme theme;

    public boolean selected;

    public boolean interactive;

    public boolean simplified;

    public ChartSceneLegend legend;

    public AxisContext bottomLayer;

    /**
     * setWidth keeps a new value only within 20..2000; default 100.
     */
    public int minWidth;

    /**
     * Written by setMaxWidth (0..500) and read by getMaxBreadth; default 150.
     */
    public int spacing;

    /**
     * Written by setMaxHeight (0..500), which also copies the value to each item; default 150.
     */
    public int borderWidth;

    /**
     * Written by setMargin; default 15.
     */
    public int columns;

    /**
     * Written by setRotation; default 20.
     */
    public int gap;

    /**
     * Written by setSpacing; default 100.
     */
    public int inset;

    public GridOffsets startEdge;
    public GridOffsets endEdge;
    public GridOffsets bottomEdge;

    public boolean initialized = false;
    public String category = "Other";
    public int index = 0;
    public int level = 0;
    public int order = 0;
    public float angle = 0.0F;
    public boolean rotated = false;
    public boolean autoLayout = true;
    public Rect2 clipBounds = Rect2.empty();
    public boolean hovered = false;
    public boolean pressed = false;
    public ExportOptions exportOptions = new ExportOptions();
    public boolean clipped = false;
    /**
     * Once widthSet is true, getEffectiveWidth returns this instead of getWidth. It is set through
     * setHeaderSize.
     */
    public int width = 0;
    /**
     * Once heightSet is true, getEffectiveHeight returns this instead of getHeight. It is set
     * through setMode.
     */
    public int height = 0;
    public boolean widthSet = false;
    public boolean heightSet = false;
    public int zIndex = 0;
    /**
     * The flag that isLocked and setLocked read and write.
     */
    public boolean overlayShown = false;
    /**
     * Set once by release, so that later calls do nothing.
     */
    public boolean released = false;
    public Rect2 outerBounds = Rect2.empty();
    /** Settings the chart writer hands the view: blanks (0 gap, 1 zero, 2 span), style number, 3-D and print options, fixed pixel size, layout and what is shown. */
    public int displayBlanksAs;
    public int chartStyle;
    public boolean roundedCorners;
    public short perspective;
    public boolean rightAngle;
    public boolean autoScaling;
    public boolean printing;
    public boolean printPreview;
    public int fixedWidth;
    public int fixedHeight;
    public boolean innerLayout;
    public boolean legendVisible;
    public boolean showDataTable;
    /** Dates count from 1904 instead of 1900. */
    public boolean date1904;
    public boolean forceBetween;
    public ChartBase listener;
    public boolean fitText;
    public int gridMode = -1;
    public int tileType;
    public int tone;
    public int chartType;
    public boolean paintOnly;
    public boolean gridEnabled;
    public boolean showBorder;
    public boolean showGrid;
    public boolean polar;
    public GridOffsets offsets;
    public AxisContext axis;
    public AxisContext primaryAxis;

    public Scene() {
        initialize(null, new Color2());
    }

    public Scene(Font2 font2, Color2 bgColor) {
        initialize(font2, bgColor);
    }

    /**
     * Builds every part the getters return and is run once by each constructor. The viewport
     * starts at 480 by 288 with a 1.0 border line, and the background colour replaces the default
     * fill only when that colour isn't marked unset.
     */
    public final void initialize(Font2 rendererSettings, Color2 backgroundColor) {
        this.kind = 2;
        this.renderContext = new RenderContext(this);
        this.viewport = new CellStyle2(this, this, 0, 0);
        this.viewport.setWidth(480);
        this.viewport.setHeight(288);
        ((DimValue) this.viewport.borders.getLineFormat()).width = 1.0f;
        this.viewport.getFillColor();
        // The constructor's font, which is null from the no-arg constructor, becomes the viewport
        // font that getFont and getRenderArea read back.
        this.viewport.font = rendererSettings;
        if (!backgroundColor.unset) {
            this.viewport.useDefaultFill = false;
            this.viewport.fill = backgroundColor;
        }
        // The layers are built with numbers 0 to 4. Only the border layer (0) and the header layer
        // (1) start enabled.
        this.borderLayer = new AxisContext(this, 0);
        this.contentLayer = new AxisContext(this, 2);
        this.contentLayer.enabled = false;
        this.headerLayer = new AxisContext(this, 1);
        this.footerLayer = new AxisContext(this, 3);
        this.footerLayer.enabled = false;
        this.bottomLayer = new AxisContext(this, 4);
        this.bottomLayer.enabled = false;
        this.selected = false;
        this.interactive = true;
        this.simplified = true;
        this.legend = new ChartSceneLegend(this, this);
        this.inputState = new SceneDataTable(this);
        this.items = new NodeTable(this);
        // nodes and plotArea hold the same objects as items and secondaryView, so the axis
        // renderer and this scene share them.
        this.nodes = this.items;
        this.secondaryView = new CellStyle2(this, this, 1, 1);
        this.plotArea = this.secondaryView;
        // The scroller's pane is the title's box (see Title.getHostBase) and supplies the title
        // layout in reportLayout.
        this.scroller = new Scroller(this, this, 8, 10);
        this.type = 14;
        this.minWidth = 100;
        this.spacing = 150;
        this.borderWidth = 150;
        this.inset = 100;
        this.columns = 15;
        this.gap = 20;
        this.startEdge = new GridOffsets(this);
        this.endEdge = new GridOffsets(this);
        this.bottomEdge = new GridOffsets(this);
        this.backdrop = new ConnectionCache(this);
        this.overlay = new WidgetOverlay(this);
        this.visible = false;
        this.enabled = true;
        this.focusable = false;
        this.children = new SceneList();
        this.options = new FormulaEngine();
    }

    /**
     * Reports 1 for a viewport 0 wide, so the scene never has zero width; any other width passes
     * through unchanged.
     */
    @Override
    public int getWidth() {
        if (this.viewport.getWidth() == 0) {
            return 1;
        }
        return this.viewport.getWidth();
    }

    @Override
    public int getHeight() {
        if (this.viewport.getHeight() == 0) {
            return 1;
        }
        return this.viewport.getHeight();
    }

    /**
     * With bl false, as from finalize, this only marks the scene released and frees no parts. With
     * true it frees each non-null part, every item and every child scene (recursively, with true).
     * In both cases a second call does nothing.
     */
    public void release(boolean bl) {
        if (!this.released) {
            if (bl) {
                if (this.scroller != null) {
                    this.scroller.release();
                }
                if (this.secondaryView != null) {
                    this.secondaryView.release(true);
                }
                if (this.viewport != null) {
                    this.viewport.release(true);
                }
                if (this.legend != null) {
                    this.legend.release(true);
                }
                if (this.inputState != null) {
                    this.inputState.release(true);
                }
                if (this.startEdge != null) {
                    this.startEdge.release();
                }
                if (this.endEdge != null) {
                    this.endEdge.release();
                }
                if (this.bottomEdge != null) {
                    this.bottomEdge.release();
                }
                if (this.backdrop != null) {
                    this.backdrop.release();
                }
                if (this.borderLayer != null) {
                    this.borderLayer.release(true);
                }
                if (this.contentLayer != null) {
                    this.contentLayer.release(true);
                }
                if (this.headerLayer != null) {
                    this.headerLayer.release(true);
                }
                if (this.footerLayer != null) {
                    this.footerLayer.release(true);
                }
                if (this.bottomLayer != null) {
                    this.bottomLayer.release(true);
                }
                if (this.items != null) {
                    // Null slots in items and children are skipped.
                    for (int i2 = 0; i2 < this.items.size(); ++i2) {
                        ColumnRef graphicItem = this.items.get(i2);
                        if (graphicItem == null) continue;
                        graphicItem.release(true);
                    }
                }
                if (this.children != null) {
                    for (int i3 = 0; i3 < this.children.size(); ++i3) {
                        Scene viewportChart = this.children.scenes.get(i3);
                        if (viewportChart == null) continue;
                        viewportChart.release(true);
                    }
                }
            }
            this.released = true;
        }
    }

    @Override
    public void release() {
        this.release(true);
    }

    public int getType() {
        return this.type;
    }

    public CellStyle2 getViewport() {
        return this.viewport;
    }

    @Override
    public StyleHost getStyleHost() {
        return this.viewport;
    }

    public CellStyle2 getSecondaryView() {
        return this.secondaryView;
    }

    public CellStyle2 getPlotArea() {
        return this.secondaryView;
    }

    /** Axis labels may be turned on to vertical only while the scene lays itself out. */
    public boolean allowsVerticalLabels() {
        return this.autoLayout;
    }

    @Override
    public StyleHost getSecondaryStyleHost() {
        return this.secondaryView;
    }

    @Override
    public TitleView getPopupRef() {
        return this.title;
    }

    public ChartSceneLegend getMenuBar() {
        return this.legend;
    }

    @Override
    public LegendHost getMenuHost() {
        return this.legend;
    }

    @Override
    public WidgetGroupRef getGroup() {
        return this.series;
    }

    public NodeTable getItems() {
        return this.items;
    }

    @Override
    public ItemGroupRef getItemGroup() {
        return this.children;
    }

    /**
     * getOptions, getOptionsB and getOptionsC return startEdge, endEdge and bottomEdge, in that
     * order.
     */
    @Override
    public OptionsRef getOptions() {
        return this.startEdge;
    }

    public GridOffsets getStartEdge() {
        return this.startEdge;
    }

    @Override
    public OptionsRef getOptionsB() {
        return this.endEdge;
    }

    @Override
    public OptionsRef getOptionsC() {
        return this.bottomEdge;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(boolean bl) {
        this.visible = bl;
    }

    public SceneDataTable getInputHandler() {
        return this.inputState;
    }

    @Override
    public DataTableView getControllerRef() {
        return this.inputState;
    }

    @Override
    public void setRotation(int n2) {
        this.gap = n2;
    }

    public int getGap() {
        return this.gap;
    }

    @Override
    public void setMargin(int n2) {
        this.columns = n2;
    }

    public int getColumns() {
        return this.columns;
    }

    public void setMargins(int n2, int n3, int n4, int n5) {
        this.marginLeft = n2;
        this.marginTop = n3;
        this.marginRight = n4;
        this.marginBottom = n5;
    }

    @Override
    public void setPositionX(int n2) {
        this.offsetX = n2;
    }

    @Override
    public void setPositionY(int n2) {
        this.offsetY = n2;
    }

    @Override
    public void setSpacing(int n2) {
        this.inset = n2;
    }

    /**
     * A value below 0 or above 500 is dropped without notice, and the old value stays.
     */
    @Override
    public void setMaxWidth(int n2) {
        if (n2 >= 0 && n2 <= 500) {
            this.spacing = n2;
        }
    }

    /**
     * A value in range goes to the scene and to every item in items; for example, 200 sets all of
     * them to 200.
     */
    @Override
    public void setMaxHeight(int n2) {
        if (n2 >= 0 && n2 <= 500) {
            this.borderWidth = n2;
            for (ColumnRef graphicItem : this.items) {
                if (n2 >= 0 && n2 <= 500) {
                    graphicItem.borderWidth = n2;
                }
            }
        }
    }

    /**
     * Only 20..2000 is kept; any other value leaves minWidth as it was.
     */
    @Override
    public void setWidth(int n2) {
        if (n2 >= 20 && n2 <= 2000) {
            this.minWidth = n2;
        }
    }

    public void setHeaderSize(int n2) {
        this.width = n2;
        this.widthSet = true;
    }

    public void setMode(int n2) {
        this.height = n2;
        this.heightSet = true;
    }

    /**
     * Returns the width from setHeaderSize once it has been given, even if that width is 0.
     * Otherwise it returns getWidth, which is at least 1.
     */
    public int getEffectiveWidth() {
        if (this.widthSet) {
            return this.width;
        }
        return this.getWidth();
    }

    public int getEffectiveHeight() {
        if (this.heightSet) {
            return this.height;
        }
        return this.getHeight();
    }

    /**
     * Viewport width divided by the override width once setHeaderSize has run, otherwise 1. For
     * example, a 480 viewport with header size 240 gives 2.0.
     */
    public float getWidthRatio() {
        if (this.widthSet) {
            return (float) this.getWidth() / this.getEffectiveWidth();
        }
        return 1.0F;
    }

    @Override
    public OutlineRef getOutline() {
        return this.backdrop;
    }

    @Override
    public ExportOptions getAttributes() {
        return this.exportOptions;
    }

    @Override
    public void setAttributes(ExportOptions exportOptions) {
        this.exportOptions = exportOptions;
    }

    @Override
    public void setTypeName(String string) {
        this.category = string;
    }

    // Types drawn by the inline renderer.
    public boolean isInlineType() {
        // The default type 14 is not in this list, so a newly built scene is drawn by
        // ChartRenderer.
        switch (this.type) {
            case 3:
            case 4:
            case 5:
            case 9:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 43:
            case 45:
            case 48:
            case 69:
            case 70:
            case 71:
            case 72: {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes 73 to 79 match. render does not consult this test.
     */
    public boolean isMapType() {
        switch (this.type) {
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79: {
                return true;
            }
        }
        return false;
    }

    /**
     * Offsets the origin by half the border width, truncated to int before halving: a 3.0 line
     * gives 1 and a 1.0 line gives 0. The width and height stay the full scene size and are not
     * reduced by the offset.
     */
    public Rect2 getCenterRect() {
        this.viewport.borders.resolveColor();
        int n2 = (int) this.viewport.borders.getLineWidth() / 2;
        return new Rect2(n2, n2, this.getWidth(), this.getHeight());
    }

    /**
     * Adds the border width to the size only when the border is visible. A width strictly between
     * 0 and 1 counts as 1 pixel, and other widths go through MathUtil.round. For example, 480 by
     * 288 with a 0.5 line gives 481 by 289.
     */
    public Point4 getOffsetBounds() {
        this.viewport.borders.resolveColor();
        if (this.viewport.borders.isVisible()) {
            int n2;
            double d2 = this.viewport.borders.getLineWidth();
            if (d2 > 0.0 && d2 < 1.0) {
                n2 = 1;
            } else {
                n2 = MathUtil.round(d2);
            }
            return new Point4(this.getWidth() + n2, this.getHeight() + n2);
        }
        return new Point4(this.getWidth(), this.getHeight());
    }

    /**
     * Loads the palette held by renderContext: n2 and n3 become its range bounds, each int[] in
     * list replaces the range at its own index or is added past the end, and clrArray overwrites
     * the leading colours.
     */
    @Override
    public void applyColors(Color2[] clrArray, int n2, int n3, List list) {
        PaletteBuffer colorScheme = this.renderContext.palette;
        colorScheme.rangeStart = n2;
        colorScheme.rangeEnd = n3;
        for (int i2 = 0; i2 < list.size(); ++i2) {
            int[] nArray = (int[]) list.get(i2);
            // Removing and then reinserting replaces index i2. When i2 was the last index, the
            // removal leaves no slot to insert before, so the entry goes to ByteUtil.append.
            if (i2 < colorScheme.ranges.size()) {
                colorScheme.ranges.remove(i2);
                if (i2 < colorScheme.ranges.size()) {
                    colorScheme.ranges.add(i2, nArray);
                    continue;
                }
            }
            ByteUtil.append(colorScheme.ranges, nArray);
        }
        // An empty clrArray leaves every colour unchanged. Otherwise each given colour is made
        // opaque (alpha 255), while unset entries and slots past the input get the palette
        // default. For example, 3 colours into 8 slots fill slots 0-2 and reset slots 3-7. Input
        // beyond the palette length is ignored.
        if (clrArray.length > 0) {
            int n4;
            for (n4 = 0; n4 < clrArray.length && n4 < colorScheme.colors.length; ++n4) {
                if (SystemColors.isUnset(clrArray[n4])) {
                    colorScheme.colors[n4] = colorScheme.defaultColor(n4);
                    continue;
                }
                colorScheme.colors[n4] = Color2.fromArgb(255, clrArray[n4].getRed() & 255, clrArray[n4].getGreen() & 255, clrArray[n4].getBlue() & 255);
            }
            if (n4 < colorScheme.colors.length) {
                while (n4 < colorScheme.colors.length) {
                    colorScheme.colors[n4] = colorScheme.defaultColor(n4);
                    ++n4;
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean bl) {
        this.enabled = bl;
    }

    public boolean isFocusableFlag() {
        return this.focusable;
    }

    @Override
    public void setFocusable(boolean bl) {
        this.focusable = bl;
    }

    public boolean isClipped() {
        return this.clipped;
    }

    @Override
    public void setWrapped(boolean bl) {
        this.clipped = bl;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Accepted and ignored; setOverflow below does the same.
     */
    @Override
    public void setSelectable(boolean bl) {
    }

    @Override
    public void setOverflow(boolean bl) {
    }

    /**
     * Drives autoLayout, which allowsVerticalLabels reports.
     */
    @Override
    public void setActive(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    @Override
    public boolean isLocked() {
        return this.overlayShown;
    }

    @Override
    public void setLocked(boolean bl) {
        this.overlayShown = bl;
    }

    /**
     * Passes false, so a scene being finalized is only marked released and its parts are not freed
     * from here.
     */
    @Override
    public void finalize() {
        this.release(false);
    }

    public int getKind() {
        return this.kind;
    }

    public void setKind(int n2) {
        this.kind = n2;
    }

    @Override
    public void setPending(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractive() {
        return this.interactive;
    }

    /**
     * Toggles simplified, which decides in render whether the frame is a plain rectangle or a
     * rounded outline.
     */
    @Override
    public void setHidden(boolean bl) {
        this.simplified = bl;
    }

    @Override
    public void setType(int tileType) {
        this.type = tileType;
    }

    @Override
    public FormulaEngine getStyle() {
        return this.options;
    }

    @Override
    public void setFormulaEngine(FormulaEngine formulaEngine) {
        this.options = formulaEngine;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void setLayer(int zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public HandleRef getTopHandleRef() {
        return this.headerLayer;
    }

    public AxisContext getHeaderLayer() {
        return this.headerLayer;
    }

    @Override
    public HandleRef getBottomHandleRef() {
        return this.footerLayer;
    }

    public AxisContext getFooterLayer() {
        return this.footerLayer;
    }

    public AxisContext getBottomLayer() {
        return this.bottomLayer;
    }

    @Override
    public HandleRef getStartHandleRef() {
        return this.borderLayer;
    }

    public AxisContext getBorderLayer() {
        return this.borderLayer;
    }

    @Override
    public HandleRef getEndHandleRef() {
        return this.contentLayer;
    }

    public AxisContext getContentLayer() {
        return this.contentLayer;
    }

    /**
     * The center handle is bottomLayer, one of the layers that start disabled.
     */
    @Override
    public HandleRef getCenterHandleRef() {
        return this.bottomLayer;
    }

    public Scroller getScroller() {
        return this.scroller;
    }

    public Font2 getFont() {
        return this.viewport.getFont();
    }

    public void setCanvas(AbstractGraphics canvas2) {
        this.canvas = canvas2;
    }

    public AbstractGraphics getCanvas() {
        return this.canvas;
    }

    /**
     * The canvas must be set before calling this. Layers are drawn in this order: background fill,
     * chart content, border stroke, overlay shapes, child scenes, then the label overlay.
     * Drawing the border after the content keeps it on top.
     */
    @Override
    public void render() {
        Path2 scaledPath;
        AbstractGraphics canvas2;

        this.viewport.borders.resolveColor();
        this.viewport.textBody.resolveThemeColor();
        // The bounds come from the outer size, the border line width and whether the border is
        // visible.
        Rect3 scaledRect2 = MathUtil.computeBounds(this, this.getDimensions(), (float) this.viewport.borders.getLineWidth(), this.viewport.borders.isVisible());
        // simplified, true from initialize, paints a plain rectangle background; otherwise the
        // background follows a rounded outline.
        if (this.simplified) {
            this.viewport.textBody.paintStyle(scaledRect2);
        } else {
            // Rounded rectangle outline
            float radius = 26f;
            // Each corner is a 90-degree arc in a 26-unit square, taken clockwise from top-right
            // (start 270) through bottom-right (0), bottom-left (90) and top-left (180), and the
            // arcs are joined by straight edges.
            float radiusHalf = 13f;
            float f25 = scaledRect2.x;
            float f45 = scaledRect2.y;
            float f30 = scaledRect2.width;
            float f40 = scaledRect2.height;

            canvas2 = this.canvas;
            // The saved state confines the font-smoothing change to this outline.
            canvas2.saveState();
            canvas2.setFontSmoothing(4, true);
            scaledPath = new Path2();
            scaledPath.addLine(f25 + radiusHalf, f45, f25 + f30 - radius, f45);
            scaledPath.addArc(f25 + f30 - radius, f45, radius, radius, 270f, 90f);
            scaledPath.addLine(f25 + f30, f45 + radiusHalf, f25 + f30, f45 + f40 - radius);
            scaledPath.addArc(f25 + f30 - radius, f45 + f40 - radius, radius, radius, 0f, 90f);
            scaledPath.addLine(f25 + f30 - radius, f45 + f40, f25 + radiusHalf, f45 + f40);
            scaledPath.addArc(f25, f45 + f40 - radius, radius, radius, 90f, 90f);
            scaledPath.addLine(f25, f45 + f40 - radius, f25, f45 + radiusHalf);
            scaledPath.addArc(f25, f45, radius, radius, 180f, 90f);
            scaledPath.close();

            this.viewport.textBody.render(scaledPath, 1.0f, scaledPath);
            canvas2.restoreState();
        }
        if (this.isInlineType()) {
            InlineChartRenderer.render(this);
        } else {
            ChartRenderer.render(this);
        }
        // The bounds are computed again after the chart renderer has run, so the border stroke
        // uses the border and text-body state that the renderer leaves.
        this.viewport.borders.resolveColor();
        this.viewport.textBody.resolveThemeColor();
        scaledRect2 = MathUtil.computeBounds(this, this.getDimensions(), (float) this.viewport.borders.getLineWidth(), this.viewport.borders.isVisible());
        if (this.simplified) {
            this.viewport.borders.drawShape(scaledRect2);
        } else {
            float radius = 26f;
            float radiusHalf = 13f;
            float f25 = scaledRect2.x;
            float f45 = scaledRect2.y;
            float f30 = scaledRect2.width;
            float f40 = scaledRect2.height;

            canvas2 = this.canvas;
            canvas2.saveState();
            canvas2.setFontSmoothing(4, true);
            scaledPath = new Path2();
            scaledPath.addLine(f25 + radiusHalf, f45, f25 + f30 - radius, f45);
            scaledPath.addArc(f25 + f30 - radius, f45, radius, radius, 270f, 90f);
            scaledPath.addLine(f25 + f30, f45 + radiusHalf, f25 + f30, f45 + f40 - radius);
            scaledPath.addArc(f25 + f30 - radius, f45 + f40 - radius, radius, radius, 0f, 90f);
            scaledPath.addLine(f25 + f30 - radius, f45 + f40, f25 + radiusHalf, f45 + f40);
            scaledPath.addArc(f25, f45 + f40 - radius, radius, radius, 90f, 90f);
            scaledPath.addLine(f25, f45 + f40 - radius, f25, f45 + radiusHalf);
            scaledPath.addArc(f25, f45, radius, radius, 180f, 90f);
            scaledPath.close();

            this.viewport.borders.draw(scaledPath);
            canvas2.restoreState();
        }
        // When the owner is a Scene whose text body has no visible fill, each overlay widget is
        // switched to invisible before it is drawn, and the flag stays false afterwards.
        WidgetOverlay handler = this.overlay;
        canvas2 = this.canvas;
        Object owner = handler.owner;
        Scene ownerScene;
        if (owner instanceof Scene) {
            ownerScene = (Scene) owner;
        } else {
            ownerScene = null;
        }
        for (Widget shape : handler.widgets) {
            if (ownerScene != null && !ownerScene.viewport.textBody.hasVisibleFill()) {
                shape.visible = false;
            }
            canvas2.saveState();
            shape.draw(canvas2, false);
            canvas2.restoreState();
        }
        // Each child draws on this canvas, shifted by its own offset inside a saved state, so the
        // shift doesn't carry over to later children.
        for (int n2 = 0; n2 < this.children.size(); ++n2) {
            Scene viewportChart = this.children.scenes.get(n2);
            this.canvas.saveState();
            TransformMatrix matrix = new TransformMatrix();
            matrix.translate(viewportChart.offsetX, viewportChart.offsetY);
            this.canvas.concatenateTransform(matrix, 0);
            viewportChart.canvas = this.canvas;
            viewportChart.render();
            this.canvas.restoreState();
        }
        String text = this.label;
        if (text != null && !"".equals(text)) {
            Rect2 rect2 = this.getCenterRect();
            int fontSize = 10;
            // Translucent paint, with alpha 100 of 255.
            SolidBrush paint = new SolidBrush(Color2.fromArgb(100, 120, 120, 191));
            boolean grew = false;
            boolean shrank = false;
            // Resize the font until the text spans 55%-80% of the width, or the size stops oscillating.
            while (true) {
                Font2 font = MathUtil.createFont("Arail", (float) fontSize, 0);
                Size2 size = this.canvas.backend.measureText(text, font);
                if (size.width < rect2.width * 0.55) {
                    ++fontSize;
                    grew = true;
                    // The loop stops once the size has moved both up and down, or once it reaches
                    // 1, and it draws with the font just measured. For example, in a 400-wide rect
                    // the band is 220 to 320: the first size measured inside the band is drawn,
                    // and if one step jumps right across the band, the size just measured is
                    // drawn.
                    if (fontSize > 1 && (!grew || !shrank)) continue;
                } else if (size.width > rect2.width * 0.8) {
                    --fontSize;
                    shrank = true;
                    if (fontSize > 1 && (!grew || !shrank)) continue;
                }
                float x = MathUtils.computeDiffDivAdd(rect2.width, size.width, 2.0f, rect2.x);
                float y = MathUtils.computeDiffDivAdd(rect2.height, size.height, 2.0f, rect2.y);
                boolean restore = false;
                // When the background fill is visible and the canvas antialiasing is not 4, the
                // text is drawn after setAntialiasing(4, false) inside a saved state that is
                // restored afterwards.
                if (this.viewport.textBody.hasVisibleFill() && this.canvas.state.antialiasing != 4) {
                    this.canvas.saveState();
                    this.canvas.setAntialiasing(4, false);
                    restore = true;
                }
                this.canvas.drawTextInternal(text, font, paint, x, y, size.width, size.height, null);
                if (restore) {
                    this.canvas.restoreState();
                }
                break;
            }
        }
    }

    /**
     * Moves only the first rect so that it lies within the scene: a negative x or y goes to 0, and
     * then an overrun on the right or bottom pulls the rect back. For example, in a 480-wide
     * scene, x 450 with width 60 becomes 420. The right and bottom steps run last, so a rect
     * larger than the scene ends with a negative x or y.
     */
    public void clampBounds(Rect3[] rect2Array) {
        if (rect2Array[0].x < 0.0f) {
            rect2Array[0].x = 0.0f;
        }
        if (rect2Array[0].y < 0.0f) {
            rect2Array[0].y = 0.0f;
        }
        if (rect2Array[0].getRight() > this.getWidth()) {
            rect2Array[0].x = this.getWidth() - rect2Array[0].width;
        }
        if (rect2Array[0].getBottom() > this.getHeight()) {
            rect2Array[0].y = this.getHeight() - rect2Array[0].height;
        }
    }

    @Override
    public void setText(String string) {
        this.label = string;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The larger of the two scale factors. */
    public float getScale() {
        return (float) Math.max(scaleX, scaleY);
    }

    /**
     * Viewport width times scaleX, rounded; for example, 480 at 1.5 gives 720. It uses the raw
     * viewport width, so a width of 0 stays 0 rather than the 1 that getWidth reports.
     */
    public int getScaledWidth() {
        return (int) Math.round(viewport.getWidth() * scaleX);
    }

    /** The font text falls back to: the viewport's. */
    public Font2 getRenderArea() {
        return viewport.getFont();
    }

    /** The outer size: the viewport plus a shown border (see getOffsetBounds). */
    @Override
    public Dimensions getDimensions() {
        Point4 size = getOffsetBounds();
        return new Dimensions(size.x, size.y);
    }

    public boolean isWrapped() {
        return this.clipped;
    }

    /** The widest a side block may be: the value setMaxWidth keeps. */
    public int getMaxBreadth() {
        return this.spacing;
    }

    public int getZOrder() {
        return this.zIndex;
    }

    public void setChart(ChartBase chart) {
        this.listener = chart;
    }

    /** Accepted and ignored, as by DrawObject. */
    public void setAnchor(int anchor) {
    }

    /** Accepted and ignored, as by DrawObject. */
    public void setScale(int s) {
    }

    /** Accepted and ignored, as by DrawObject. */
    public void setAlignment(int alignment) {
    }

    /**
     * Reports the laid-out parts for the chart model (ChartWriter.createAxisConfig, after the scene
     * was painted once): size, plot box, the chart area, plot and title boxes, the series table and
     * the band styles (background: the chart area; overlay: the plot).
     */
    public void reportLayout(AxisConfig config) {
        config.width = getWidth();
        config.height = getHeight();
        Rect2 plot = secondaryView.getBounds();
        config.plotLeft = plot.x;
        config.plotTop = plot.y;
        config.plotRight = plot.getRight();
        config.plotBottom = plot.getBottom();
        config.chartAreaStyle = new StyleSpec(viewport);
        config.plotElement = new StyleSpec(secondaryView);
        config.plotLayout = new PlotLayout(config.plotElement);
        config.titleLayout.box = new StyleSpec(scroller.pane);
        config.columns = items;
        // backgroundStyle and overlayStyle receive the scene's own viewport and secondaryView
        // objects, so later style edits on the scene show through the config.
        config.backgroundStyle.cellStyle = viewport;
        config.backgroundStyle.shapeStyle = viewport.borders;
        config.overlayStyle.cellStyle = secondaryView;
        config.overlayStyle.shapeStyle = secondaryView.borders;
    }

    public void setDisplayBlanksAs(int mode) {
        this.displayBlanksAs = mode;
    }

    public void setChartStyle(int style) {
        this.chartStyle = style;
    }

    public void setRoundedCorners(boolean rounded) {
        this.roundedCorners = rounded;
    }

    public void setPerspective(short perspective) {
        this.perspective = perspective;
    }

    public void setRightAngle(boolean rightAngle) {
        this.rightAngle = rightAngle;
    }

    public void setAutoScaling(boolean autoScaling) {
        this.autoScaling = autoScaling;
    }

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    public void setPrintPreview(boolean printPreview) {
        this.printPreview = printPreview;
    }

    public void setFixedWidth(int width) {
        this.fixedWidth = width;
    }

    public void setFixedHeight(int height) {
        this.fixedHeight = height;
    }

    public void setInnerLayout(boolean inner) {
        this.innerLayout = inner;
    }

    public void setLegendVisible(boolean visible) {
        this.legendVisible = visible;
    }

    public void setShowDataTable(boolean show) {
        this.showDataTable = show;
    }

    /** The text and look of the chart title, laid out in the scroller's pane. */
    public class Title implements TitleView {
        public String text = "";
        public Style styles = new Style();
        public int rotation;
        public boolean visible;
        public int fontSize = 1;
        public int fontWeight = 1;
        public boolean mirrored;
        public boolean outlined;
        public int padding;

        @Override
        public String getText() {
            return text;
        }

        @Override
        public void setText(String text) {
            this.text = text;
        }

        /**
         * Reads scroller.pane from the enclosing scene on each call, so a replaced scroller or
         * pane is picked up.
         */
        @Override
        public StyleHost getHostBase() {
            return scroller.pane;
        }

        @Override
        public Style getStyles() {
            return styles;
        }

        @Override
        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void setFontSize(int size) {
            this.fontSize = size;
        }

        @Override
        public void setFontWeight(int weight) {
            this.fontWeight = weight;
        }

        @Override
        public void setMirrored(boolean mirrored) {
            this.mirrored = mirrored;
        }

        @Override
        public void setOutlined(boolean outlined) {
            this.outlined = outlined;
        }

        @Override
        public void setPadding(int padding) {
            this.padding = padding;
        }
    }
}
