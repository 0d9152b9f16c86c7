/*
 * Models a drawable chart object that owns its surfaces, legend, title, five handles, data
 * controller, overlay widgets and nested child objects, and paints them onto a shared canvas. Both
 * constructors build every part through initialize, which also resets the type to 14 and sets size
 * and spacing defaults. render draws the frame, hands chart layout to LabelLayout3.renderChart,
 * paints overlay widgets, then each nested DrawObject at its own offset, and last an optional
 * caption whose font is fitted to the width. render draws onto the canvas field, so setCanvas must
 * come first; nested objects are given the parent's canvas before they render. dispose releases
 * its parts at most once.
 */
package unnamed;

import java.util.List;

public class DrawObject implements Viewport, LayoutElement {
	/**
	 * Export settings; getAttributes returns this instance and setAttributes replaces it outright.
	 */
	public ExportOptions attributes = new ExportOptions();
    /**
     * Primary surface: its limited width and height define getWidth and getHeight, its font is the
     * object's effective font, and its renderer and line settings drive the frame that render
     * draws.
     */
    public LayoutElement2 mainSurface;
    /**
     * Secondary surface; its autoSize flag decides whether getScaledBounds returns raw padding or
     * scaled values.
     */
    public LayoutElement2 secondarySurface;
    public WidgetOverlay overlay;
    public FormulaEngine style;
	public Outline matrix;
    public AxisOptions transform;
    public ChartLegend legend;
    public ChartTitle title;
    public Pen regularPen;
    public Pen highlightPen;
    public Rect3 bounds;
    public AbstractGraphics canvas;
    /**
     * The five handles are built in initialize with ids 0 to 4 (start 0, top 1, end 2, bottom 3,
     * center 4); end and bottom start hidden.
     */
    public ItemElement startHandle;
    public ItemElement endHandle;
    public ItemElement topHandle;
    public ItemElement bottomHandle;
    public ItemElement centerHandle;
    public ChartDataTable controller;
    /**
     * Child widgets disposed with this object; widgets refers to the same group, and setMaxHeight
     * pushes its limit onto each element.
     */
    public WidgetGroup children;
    public ChartBase listener;
    /**
     * Nested DrawObjects that render paints after the overlay, each translated by its own
     * positionX and positionY.
     */
    public ItemGroup childGroup;
    /**
     * Offset by which a parent's render translates this object when it sits in the parent's
     * childGroup.
     */
    public int positionX;
    public int positionY;
    /**
     * Numeric type code; initialize sets it to 14, and isTextElement, isGroupType, isImageType and
     * isSymbolType each test it against fixed code sets.
     */
    public int type;
    public int width;
    /**
     * Kept within 0 to 500 by their setters, which ignore out-of-range values; initialize starts
     * both at 150.
     */
    public int maxWidth;
    public int maxHeight;
    public int spacing;
    /**
     * Stored as given; getRotation reduces it modulo 360.
     */
    public int rotation;
    public int margin;
    /**
     * Padding values stored by setPadding and read by getScaledBounds.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public boolean locked = false;
	public boolean visible;
	public boolean active;
	public String typeName = "Other";
	/**
	 * Caption drawn over the chart by render; null or empty skips the caption.
	 */
	public String text;
	public int pageIndex = 0;
	public int pageCount = 0;
	public int pageOffset = 0;
    public float opacity = 0.0f;
    /**
     * Chooses the frame style in render: true draws a square-cornered fill and border, false a
     * rounded one with radius 13. initialize sets it to true.
     */
    public boolean pending;
    public Rect2 defaultBounds = Rect2.empty();
    public boolean dirty = false;
    public boolean hidden = false;
    public boolean enabled;
	public boolean focused = false;
    public PlotFrame plotArea;
    /**
     * Read by getTable and hasTable; initialize never assigns it, so hasTable stays false until
     * other code sets it. It is a separate field from controller.
     */
    public ChartDataTable dataTable;
    public ItemElement categoryAxisLayout;
    public ItemElement valueAxisLayout;
    public ItemElement secondaryCategoryAxisLayout;
    public ItemElement secondaryValueAxisLayout;
    public ItemElement axis;
    public boolean outerLayout;
    public boolean extended;
    public boolean layoutPending;
    public boolean padRange;
    /** Category labels sit centred in their slots; the axis across from the one drawn (radar/polar); the axis drawn with the freeform range. */
    public boolean centerCategories;
    public ItemElement oppositeAxis;
    public boolean freeform;
    public ItemElement freeformAxis;
    /** The series of the chart (the same group as children). */
    public WidgetGroup widgets;
    /** Axis layout options: pad the value range, categories between ticks, labels shifted half a step, label fit mode (2 drops labels that do not fit). */
    public final PlotOptions plotOptions = new PlotOptions();
    /**
     * These three names point to the same PlotOptions instance as plotOptions, so a change made
     * through any one is seen through all.
     */
    public final PlotOptions layout = plotOptions;
    public final PlotOptions options = plotOptions;
    public final PlotOptions renderOptions = plotOptions;

    public static class PlotOptions {
        public boolean padRange;
        public boolean betweenTicks;
        public boolean shiftHalfStep;
        public int mode;
    }
    /** Dates count from 1904 instead of 1900. */
    public boolean date1904;
    public int gap;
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
	public boolean animating = false;
    public boolean wrapped = false;
    public double offsetX;
    public double offsetY;
    public boolean selected = false;
    public boolean disposed = false;
    public ItemElement horizontalScrollBar;
	/**
	 * Builds the parts with no font and a default colour, then gives the secondary surface a pen
	 * derived from the regular pen; that step has to follow initialize, which creates both.
	 */
	public DrawObject() {
        this.initialize(null, new Color2());
        this.secondarySurface.layoutHelper.pen = getPen(false).derive(55);

    }
    /**
     * With release true, the title, both surfaces, legend, outline, transform, controller,
     * handles, child widgets and nested DrawObjects are each released or disposed when not null,
     * recursing into nested objects; with release false only the flag is set. The disposed flag
     * makes every later call return at once.
     */
    public void dispose(boolean release) {
        if (disposed==false) {
            if (release) {
                if (title != null) {
                    title.release();
                }
                if (secondarySurface != null) {
                    secondarySurface.release(true);
                }
                if (mainSurface != null) {
                    mainSurface.release(true);
                }
                if (legend != null) {
                    legend.dispose(true);
                }
                if (matrix != null) {
                    matrix.release();
                }
                if (transform != null) {
                    transform.release();
                }
                if (controller != null) {
                    controller.dispose(true);
                }
                if (startHandle != null) {
                    startHandle.dispose(true);
                }
                if (endHandle != null) {
                    endHandle.dispose(true);
                }
                if (topHandle != null) {
                    topHandle.dispose(true);
                }
                if (bottomHandle != null) {
                    bottomHandle.dispose(true);
                }
                if (centerHandle != null) {
                    centerHandle.dispose(true);
                }
                if (children != null) {
                    for (int i0 = 0; i0 < children.size(); i0++) {
                        UiElement item = children.get(i0);
                        if (item != null) {
                            item.dispose(true);
                        }
                    }
                }
                if (childGroup != null) {
                    for (int i0 = 0; i0 < childGroup.size(); i0++) {
                        DrawObject shape = childGroup.items.get(i0);
                        if (shape != null) {
                            shape.dispose(true);
                        }
                    }
                }
            }
            // Set whether or not parts were released, so a later release() does nothing once
            // finalize has run dispose(false).
            disposed = true;
        }


    }
    /**
     * The 3D chart type codes: the single codes listed plus the inclusive ranges 9–11, 17–34,
     * 50–56 and 69–72. render() lays out and draws both kinds through LabelLayout3.renderChart.
     */
    public boolean isTextElement() {
        if (type == 3 || type == 4 || type == 5 || type == 43 || type == 45 || type == 48){return true;}
        if (type >= 9 && type <= 11){return true;}
        if (type >= 17 && type <= 34){return true;}
        if (type >= 50 && type <= 56){return true;}
        if (type >= 69 && type <= 72){return true;}
        return false;
    }

    /**
     * Unlike the no-argument constructor, this one leaves the secondary surface's pen as
     * initialize made it.
     */
    public DrawObject(Font2 font, Color2 color) {
		this.initialize(font, color);
	}

	/**
	 * Creates every owned part and resets defaults; being final, it cannot be overridden, so the
	 * constructors always run this version.
	 */
	public final void initialize(Font2 font, Color2 color) {
        this.regularPen = new Pen(null, false);
        this.highlightPen = new Pen(null, true);
		this.mainSurface = new LayoutElement2(this, this, 0);
        this.mainSurface.setWidth(533);
        this.mainSurface.setHeight(400);
        this.mainSurface.font = font;
        // The fill is set only for a non-empty colour; otherwise the surface keeps the fill it was
        // created with.
        if ((!color.empty)) {this.mainSurface.setFill(color);}
		this.startHandle = new ItemElement(this,0);
		this.endHandle = new ItemElement(this,2);
        this.endHandle.visible =false;
        this.topHandle = new ItemElement(this,1);
        this.bottomHandle = new ItemElement(this,3);
        this.bottomHandle.visible =false;
        this.centerHandle = new ItemElement(this,4);
        // Evaluated before type is set to 14 below, so it uses the type in place at that moment;
        // during construction that is 0, which leaves the centre handle hidden.
        this.centerHandle.visible = type == 3 || type == 17 || type == 27 || type == 34 || type == 43 || type == 56;
		this.controller = new ChartDataTable(this);
		this.active = false;
		this.visible = true;
		this.pending = true;
		this.legend = new ChartLegend(this, this, 10);
		this.children = new WidgetGroup(this);
		// widgets and children share one group.
		this.widgets = this.children;
        this.secondarySurface = new LayoutElement2(this, this, 1);
        this.title = new ChartTitle(this,this, 8);
        this.type = 14;
        this.locked = false;
        this.enabled = true;
        this.childGroup = new ItemGroup();
        this.maxWidth = 150;
        this.maxHeight = 150;
        this.width = 100;
        this.spacing = 100;
        this.margin =15;
        this.rotation = 20;
        this.transform = new AxisOptions(this);
        this.matrix = new Outline(this);
        this.overlay = new WidgetOverlay(this);
        this.style = new FormulaEngine();
        this.plotArea = new PlotFrame(this);
	}

    public PlotFrame getPlotArea() {return plotArea;}

    public ChartDataTable getTable() {return dataTable;}

    public boolean hasTable() {return dataTable != null;}

    public boolean isOuterLayout() {return outerLayout;}

    public boolean isExtended() {return extended;}

    /**
     * Both this and getDataIndex return date1904.
     */
    public boolean getFormatOptions() {return date1904;}

    public boolean getDataIndex() {return date1904;}

    public FormulaEngine getValueFormat() {return style;}

    public Font2 getFont() {return mainSurface.getEffectiveFont();}

    public int getSpacing() {return spacing;}

    public void setGap(int gap) {this.gap = gap;}

    public boolean hasLegend() {return legend != null;}

    /**
     * Uses getWidth and getHeight, so a zero surface size yields a 1-pixel rectangle at the stored
     * position.
     */
    public Rect2 getOuterBounds() {return new Rect2(positionX, positionY, getWidth(), getHeight());}
	/**
	 * Draws in a fixed order, each layer over the previous one: frame, chart content, overlay
	 * widgets, nested objects, caption.
	 */
	@Override
	public void render() {
        int j0;
        // Corner radius for the rounded frame drawn when pending is false.
        int j1 = 13;
		AbstractGraphics g = this.canvas;
        {
            this.getWidth();
            this.getHeight();
            this.mainSurface.layoutHelper.getLineWidth();
            Dimensions size = this.getDimensions();
            // Frame rectangle from the outer dimensions, the border line width and whether the
            // border is visible.
            Rect3 paddingRect = MathUtil.computeBounds(this, size,
                    (float) this.mainSurface.layoutHelper.getLineWidth(), this.mainSurface.layoutHelper.isVisible());
            Rect3 paddingRect1 = new Rect3(paddingRect.x,paddingRect.y, paddingRect.width, paddingRect.height);
            if (this.pending == true) {
                SharedHelpers.fillKey(g, paddingRect1, mainSurface.renderer);
                SharedHelpers.strokeKey(g, new Rect3(paddingRect.x,paddingRect.y, paddingRect.width, paddingRect.height), mainSurface.layoutHelper);

            } else {
                // The brush and pen made for the rounded frame are disposed in finally blocks, so
                // they are released even if drawing throws.
                Brush pen = SharedHelpers.createBrush(mainSurface.renderer, paddingRect1);
                try {CellWriter2.drawRoundRect (g, pen, paddingRect1.x,paddingRect1.y, paddingRect1.width, paddingRect1.height, (float)j1);}
                finally {pen.dispose();}
                GraphicsPen base = SharedHelpers.createPen(mainSurface.layoutHelper);
                try {SharedHelpers.strokeRoundRect (g, base, paddingRect.x,paddingRect.y, paddingRect.width, paddingRect.height,(float)j1);}
                finally {base.dispose();}
            }
            // Chart content is laid out and drawn after the frame, so it paints on top of the
            // fill.
            if (isTextElement()) {LabelLayout3.renderChart(this);} else {LabelLayout3.renderChart(this);}

        };
        {
            WidgetOverlay painter = this.overlay;
            Object owner = painter.owner;
            if (owner instanceof DrawObject) {
                DrawObject lineShape = (DrawObject) owner;

            }

            // Each widget draws inside its own saved graphics state, restored after draw, so one
            // widget's state changes do not reach the next.
            for (Widget widget : painter.widgets) {
                {
                    g.saveState();
                    widget.draw(g, false);
                }
                g.restoreState();
            }
        }
        // Each nested object is drawn with a translation to its positionX and positionY
        // concatenated onto the current transform, then the state is restored so offsets do not
        // accumulate; an object at (30, 40) draws with its origin at (30, 40) relative to this
        // object's origin.
        for (int i0 = 0; i0 < childGroup.size(); i0++) {
            DrawObject shape = childGroup.items.get(i0);
            this.canvas.saveState();
            TransformMatrix matrix = new TransformMatrix();
            {
                matrix.translate(shape.positionX, shape.positionY);
            }
            this.canvas.concatenateTransform(matrix, 0);
            // The nested object takes this canvas, replacing any it had, because its render draws
            // through its own canvas field.
            shape.canvas = this.canvas;
            shape.render();
            this.canvas.restoreState();
        }
        {
            String str1 = this.text;
            if ((str1 != null)) {
                if (!("" .equals(str1))) {

                    float j3 = this.getWidth();
                    float k4 = this.getHeight();
                    // The font search starts at 10 pt regular style and moves one point per step.
                    int fontSizePt = 10;
                    String fontName = "Microsoft Sans Serif";
                    int fontStyle = 0;


                    {
                        SolidBrush brush = new SolidBrush(Color2.fromArgb(100, 120, 120, 191));
                        boolean wasTooSmall = false;
                        boolean wasTooLarge = false;
                        Font2 font2;
                        Size2 measured;

                        // Grow or shrink the font until the text takes 55% to 80% of the width,
                        // stopping once both directions were tried or the size reaches 1.
                        while (true) {
                            font2 = MathUtil.createFont(fontName, (float)fontSizePt, fontStyle);

                            measured = this.canvas.backend.measureText(str1, font2);


                            if ((measured.width < j3 * 0.55)) {


                                wasTooSmall = true;
                                fontSizePt ++;

                            }

                            else
                                if ((measured.width > j3 * 0.8)) {


                                    wasTooLarge = true;
                                    fontSizePt--;

                                } else {
                                    break;
                                }

                            // The loop also ends once the size falls to 1 or has moved both up and
                            // down. With width 200 (band 110 to 160): 10 pt measures 100, so the
                            // size goes to 11; 11 pt measures 170, so the size drops to 10 with
                            // both flags set and the loop ends, leaving font2 and measured at the
                            // 11 pt values used below.
                            if (!(fontSizePt > 1 && (!wasTooSmall || !wasTooLarge))) {
                                break;
                            }
                        }

                        float x1 =  MathUtils.computeDiffDivAdd(j3, measured.width, 2, 0);

                        float y1 =  MathUtils.computeDiffDivAdd(k4, measured.height, 2, 0);

                        // The caption box is exactly the measured text size.
                        float width1 = measured.width;
                        float height1 = measured.height;

                        // When the surface is filled and antialiasing mode is not 4, mode 4 is set
                        // inside a saved state; j0 records this so the state is restored only when
                        // it was saved.
                        if ((this.mainSurface.renderer.isFilled() && this.canvas.state.antialiasing != 4)) {
                            this.canvas.saveState();
                            this.canvas.setAntialiasing(4, false);
                            j0=1;
                        }else{
                            j0=0;
                        }
                        this.canvas.drawTextInternal(str1, font2, brush, x1, y1, width1, height1, null);

                        if (j0 != 0) {
                            this.canvas.restoreState();
                        }
                        brush.dispose();
                    }

                }
            }
        }
    }

    /**
     * Without secondary auto-size, the four padding values go into a Rect2 as they are. With
     * auto-size, each is scaled to a 4000-unit range of the main surface's limited size less 10,
     * rounded by adding 0.5 and truncating: limited width 410 gives 400, so paddingLeft 50 becomes
     * 50 * 4000 / 400 = 500; limited height 210 with paddingTop 20 gives 400.
     */
    public Rect2 getScaledBounds() {
        Rect2 selection;
        if (!secondarySurface.autoSize) {selection = new Rect2(paddingLeft, paddingTop, paddingRight, paddingBottom);}
        else {
            int i = mainSurface.getLimitedWidth() - 10 ;
            int j = mainSurface.getLimitedHeight() - 10 ;
            float i5 = (float)i;
            float j5 = (float)j;
            int d = (int)(paddingLeft * 4000.0f / i5 + 0.5);
            int h = (int)(paddingTop * 4000.0f / j5 + 0.5);
            int x = (int)(paddingRight * 4000.0f / i5 + 0.5);
            int y = (int)(paddingBottom * 4000.0f / j5+ 0.5);
            selection = new Rect2(d, h, x, y);
        }
        return selection;
    };

    /**
     * Codes 44 to 49; 45 and 48 are also reported by isTextElement.
     */
    public boolean isGroupType() {
        return (type == 44 || type == 45 || type == 48 || type == 49 || type == 47  || type == 46) ;
    };

    public boolean isImageType() {
        return (type == 35 || type == 36);
    }
    public boolean isSymbolType() {
        return (type == 57 || type == 59  || type == 58);
    }

	/**
	 * Outer size: the surface size plus the border width when the border is visible. A width
	 * strictly between 0 and 1 counts as 1, so a hairline border still adds a pixel: a 100 x 80
	 * surface with a 0.5 border gives 101 x 81. Other widths go through MathUtil.round.
	 */
	@Override
	public Dimensions getDimensions() {
		int width = this.getWidth();
		int height = this.getHeight();
            if ((this.mainSurface.layoutHelper.isVisible())) {
                double w = this.mainSurface.layoutHelper.getLineWidth();
                int w2;
                if ((w > 0.0 && w < 1.0)) {
                    w2 = 1;
                } else {
                    w2 = MathUtil.round(w);
                }
                height += w2;
                width += w2;
            }

		return new Dimensions(width, height);
	}


	/**
	 * Accepts 0 to 500 only; an out-of-range value changes neither this object nor its children.
	 * In range, the limit is also copied onto each child element.
	 */
	@Override
	public void setMaxHeight(int h) {
		if (h >= 0 && h <= 500) {
			this.maxHeight = h;
            for (UiElement shape : (Iterable<UiElement>) children) {{if (h >= 0 && h <= 500) {{shape.maxHeight = h;}}}}
		}
    }


    public AxisOptions getTransform() {return this.transform;}

	@Override
	public void setPending(boolean pending) {this.pending = pending;}

	@Override
	public HandleRef getTopHandleRef() {return topHandle;}

	@Override
	public DataTableView getControllerRef() {return this.controller;}

	/**
	 * true selects highlightPen, false regularPen.
	 */
	public Pen getPen(boolean highlight) {return (highlight == true) ? this.highlightPen : this.regularPen;}

	@Override
	public ExportOptions getAttributes() {return attributes;}

	@Override
	public void setLocked(boolean value) {this.locked = value;}

	public WidgetGroup getChildren() {return children;}

	public LayoutElement2 getMainSurface() {return mainSurface;}

	@Override
	public void setSpacing(int spacing) { this.spacing = spacing;}

	public int getType() {return type;}

	public ChartDataTable getController() {return this.controller;}

	@Override
	public void setRotation(int angle) {this.rotation = angle;}

	/**
	 * getOptions, getOptionsB and getOptionsC all return the same transform object.
	 */
	@Override
	public OptionsRef getOptions() {return this.transform;}

	public ChartLegend getLegend() {return this.legend;}

	@Override
	public OutlineRef getOutline() {return this.matrix;}

	/**
	 * A limited width of 0 reports as 1, so callers never get a zero size; getHeight does the same
	 * for height.
	 */
	@Override
	public int getWidth() {return (mainSurface.getLimitedWidth()==0 ? 1 : mainSurface.getLimitedWidth()); }

	@Override
	public int getHeight() {return (mainSurface.getLimitedHeight()==0 ? 1 : mainSurface.getLimitedHeight());}

	public boolean isActive() {return this.active;}

	@Override
	public void setText(String text) {this.text = text;}

	public int getMargin() {return margin;}

	public Outline getMatrix() {return this.matrix;}

	/**
	 * getMenuHost exposes the legend and getPopupRef the title, under their interface types.
	 */
	@Override
	public LegendHost getMenuHost() {return this.legend;}

	@Override
	public void setHidden(boolean value) {this.hidden = value;}

	@Override
	public OptionsRef getOptionsB() {return this.transform;}

	@Override
	public boolean isWrapped() {return this.wrapped;}

	@Override
	public void setFormulaEngine(FormulaEngine value) {this.style = value;}

	@Override
	public ItemGroupRef getItemGroup() {return this.childGroup;}

	@Override
	public void setType(int type) {this.type = type;}

	public void setBounds(Rect3 bounds) {this.bounds = bounds;}

	/**
	 * Stores the four padding values that getScaledBounds reads.
	 */
	public void setPadding(boolean update, int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

	@Override
	public OptionsRef getOptionsC() {return this.transform;}

	public Font2 getRenderContext() {return mainSurface.getEffectiveFont();}

	@Override
	public HandleRef getBottomHandleRef() {return bottomHandle;}

	@Override
	public void setChart(ChartBase chart) {this.listener = chart;}

	public boolean isVisible() {return this.visible;}

	public LayoutElement2 getSecondarySurface() {return this.secondarySurface;}

	@Override
	public HandleRef getCenterHandleRef() {return centerHandle;}

	/**
	 * Java's remainder keeps the sign: 380 gives 20, 720 gives 0, and -30 stays -30.
	 */
	public int getRotation() {return (this.rotation % 360);}

	@Override
	public WidgetGroupRef getGroup() {return this.children;}

	@Override
	public void setPositionX(int x) {this.positionX = x;}

	public Rect3 getBounds() {return bounds;}

	public AbstractGraphics getCanvas() {return canvas;}

    @Override
    public HandleRef getEndHandleRef() {return endHandle;}

	@Override
	public FormulaEngine getStyle() {return this.style;}

	@Override
	public void setCanvas(AbstractGraphics canvas) {this.canvas = canvas;}

	@Override
	public void setPositionY(int positionY) {this.positionY = positionY;}

	public boolean isHidden() { return this.hidden; }

	public ItemElement getStartHandle() {return startHandle;}

	public ItemElement getTopHandle() {return topHandle;}

	/**
	 * Only marks the object disposed; owned parts are released only by dispose(true) or release().
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void finalize()  {this.dispose(false);}

	@Override
	public void setActive(boolean active) {this.active = active;}

	@Override
	public void setVisible(boolean visible) { this.visible = visible;	}

    /**
     * Always 0 for this class.
     */
    @Override
    public int getZOrder(){return 0;}

    /**
     * Same 0 to 500 range as setMaxHeight, but children are left unchanged.
     */
    @Override
    public void setMaxWidth(int maxWidth) {if (maxWidth >= 0 && maxWidth <= 500 ){this.maxWidth = maxWidth;}}

	@Override
	public void setTypeName(String name) { typeName = name;	}

	/**
	 * Values outside 20 to 2000 are ignored. This width field is separate from getWidth, which
	 * reads the main surface.
	 */
	@Override
	public void setWidth(int width) { if (width >= 20 && width <= 2000){this.width = width;}}

	@Override
	public void setWrapped(boolean wrapped) { this.wrapped = wrapped;}

	@Override
	public boolean isSelected() { return this.selected;}

	@Override
	public StyleHost getStyleHost() {return mainSurface;}

	@Override
	public void setSelected(boolean value) {this.selected = value; }

	/**
	 * release() is the route that frees owned parts, through dispose(true).
	 */
	@Override
	public void release() {this.dispose(true);}

	@Override
	public void setEnabled(boolean enabled) {this.enabled = enabled;}

	@Override
	public void setSelectable(boolean selectable){}


	@Override
	public void setMargin(int margin) { this.margin =margin;}

	@Override
	public void setAnchor(int anchor){}

	@Override
	public void setScale(int s){}

	@Override
	public StyleHost getSecondaryStyleHost() {return this.secondarySurface;}

	@Override
	public void setOverflow(boolean overflow) {}

	@Override
	public void setAttributes(ExportOptions attribute){attributes = attribute;}

	@Override
	public void setAlignment(int alignment) {}

	@Override
	public void setLayer(int layer){}

	@Override
	public TitleView getPopupRef() {return this.title;}

	public ChartTitle getPopup() {return this.title;}

	@Override
	public void setFocusable(boolean focusable) {}

	@Override
	public boolean isLocked() {return this.locked;};

	@Override
	public HandleRef getStartHandleRef() {return startHandle;}

	public ItemElement getBottomHandle() {return bottomHandle;}

	public ItemElement getCenterHandle() {return centerHandle;}

    public ItemElement getEndHandle() {return endHandle;}


    /**
     * Only the palette is used: it goes to the regular pen with false and to the highlight pen
     * with true.
     */
    @Override
    public void applyColors(Color2[] palette, int paletteIndex, int colorMode, List dataSeries) {
		regularPen.applyPalette(palette, false);
		highlightPen.applyPalette(palette, true);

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

    /** The chart title. */
    public ChartTitle getTitle() {
        return title;
    }

    /**
     * False when no chart has been attached through setChart; otherwise the attached chart
     * decides.
     */
    public boolean isCategoryChart() {
        return listener != null && listener.isCategoryChart();
    }
}
