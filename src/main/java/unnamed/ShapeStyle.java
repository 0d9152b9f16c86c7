/*
 * Describes how a chart line is stroked and draws paths with it on the theme's canvas. The colour
 * comes either from the caller or from resolveColor, which picks a theme palette colour by
 * styleIndex while dirty and needsRedraw are both set. createRenderer builds a GraphicsPen from
 * that colour and the line width, and applyDash and applyArrow add dash pattern, compound stripes,
 * end caps and joins from the DimValue in styleData. fillType 0 hides the line, 1 and 2 use
 * fillColor, and 3 paints with the GradientFill in plotArea. The lazy getters for plotArea switch
 * fillType to 3 as a side effect.
 */
package unnamed;

public class ShapeStyle implements ChartLine {
    public boolean hasFill;

    /**
     * fillType keeps its field default of 1. Because dirty and needsRedraw start true, this empty
     * colour is replaced by resolveColor on first use.
     */
    public ShapeStyle(Scene theme, int styleIndex) {
        this.styleIndex = styleIndex;
        this.theme = theme;
        fillColor = new Color2();
        hasFill = false;
    }

    /** The line's width in pixels, as a length. */
    public Dimension2 getSize() {
        return new Dimension2(getLineWidth());
    }

    public Color2 getColor() {
        return getFillColor();
    }

    public Color2 getFillColor() {
        // With fillType 0 a fresh empty colour is returned, and the stored fillColor is left
        // untouched.
        if (fillType == 0) {

            return new Color2();
        } else {
            return fillColor;
        }
    }

    public void drawLine(float x1, float y1, float x2, float y2) {
        Path2 path = new Path2();
        path.addLine(x1, y1, x2, y2);
        draw(path);
    }

    public final void applyDash(GraphicsPen br) {
        // applyArrow reads br.paintState.width, so the pen must already carry the stroke width
        // when this runs. createRenderer builds each pen with the line width before calling here.
        float lineWidth = ((DimValue) getLineFormat()).width;
        DimValue s = getStyleData();

        if (((DimValue) getLineFormat()).capType == 2) br.paintState.dashCap = 2;

        // Dash codes 0 to 4 and 7 use mode 5 with an on/off pattern, and codes 5 and 6 pick modes
        // 2 and 0. Any other code leaves the pen's mode as it was.
        switch (s.dashType) {
            case 0:
                br.setMode(5);
                br.setCoefficients(new float[]{4, 3});
                break;
            case 1:
                br.setMode(5);
                br.setCoefficients(new float[]{4, 3, 1, 3});
                break;
            case 2:
                br.setMode(5);
                br.setCoefficients(new float[]{8, 3});
                break;
            case 3:
                br.setMode(5);
                br.setCoefficients(new float[]{8, 3, 1, 3});
                break;
            case 4:
                br.setMode(5);
                br.setCoefficients(new float[]{8, 3, 1, 3, 1, 3});
                break;
            case 5:
                br.setMode(2);
                break;
            case 6:
                br.setMode(0);
                break;
            case 7:
                br.setMode(5);
                // Thin lines scale the pattern with the width, so width 1 gives {3, 1.2}. From
                // 1.25 upward the fixed {3, 1} is used.
                if (lineWidth < 1.25f) {
                    br.setCoefficients(new float[]{3 * lineWidth, 1.2f * lineWidth});
                } else {
                    br.setCoefficients(new float[]{3, 1});
                }
                break;
        }

        // Compound codes 1 to 4 replace the coefficients with ascending fractions from 0 to 1. Any
        // other code leaves paintState.coefficients unchanged.
        switch (s.compoundType) {
            case 1:
                br.paintState.coefficients = new float[]{0, 1f / 6, 2f / 6, 4f / 6, 5f / 6, 1};
                break;
            case 2:
                br.paintState.coefficients = new float[]{0, 0.2f, 0.4f, 1};
                break;
            case 3:
                br.paintState.coefficients = new float[]{0, 0.6f, 0.8f, 1};
                break;
            case 4:
                br.paintState.coefficients = new float[]{0, 1f / 3f, 2f / 3f, 1};
                break;
        }

        // A head arrow takes over the end cap and a tail arrow the start cap. Only without an
        // arrow does capType 2 set cap style 2 at that end.
        if (s.headType != 0)
            applyArrow(br, s.headType, s.headLength, s.headWidth, true);
        else if (((DimValue) getLineFormat()).capType == 2) br.paintState.endCapStyle = 2;

        if (s.tailType != 0)
            applyArrow(br, s.tailType, s.tailLength, s.tailWidth, false);
        else if (((DimValue) getLineFormat()).capType == 2) br.paintState.startCapStyle = 2;

        // Join codes map in reverse: 1 to 2, 2 to 1 and 3 to 0. Other codes keep the pen's join.
        switch (s.joinType) {
            case 1:
                br.paintState.lineJoin = 2;
                break;
            case 2:
                br.paintState.lineJoin = 1;
                break;
            case 3:
                br.paintState.lineJoin = 0;
                break;
        }
    }

    // Length and width codes pick the arrow size relative to the stroke width.
    public final void applyArrow(GraphicsPen br, int type, int length, int width, boolean head) {
        // Both codes turn the stroke width into a size that shrinks as the stroke thickens. With
        // code 0, width 3.5 gives 3 and width 6 gives 2; code 1 runs from 5 down to 3; any other
        // code uses 5.
        float h, w;
        switch (length) {
            case 0:
                h = (br.paintState.width <= 2f ? 4f : (br.paintState.width < 3f ? 3.5f : (br.paintState.width < 4f ? 3f : (br.paintState.width < 5f ? 2.5f
                        : 2f))));
                break;
            case 1:
                h = (br.paintState.width <= 2f ? 5f : (br.paintState.width < 3f ? 4.5f : (br.paintState.width < 4f ? 4f : (br.paintState.width < 5f ? 3.5f
                        : 3f))));
                break;
            default:
                h = 5f;
        }
        switch (width) {
            case 0:
                w = (br.paintState.width <= 2f ? 4f : (br.paintState.width < 3f ? 3.5f : (br.paintState.width < 4f ? 3f : (br.paintState.width < 5f ? 2.5f
                        : 2f))));

                break;
            case 1:
                w = (br.paintState.width <= 2f ? 5f : (br.paintState.width < 3f ? 4.5f : (br.paintState.width < 4f ? 4f : (br.paintState.width < 5f ? 3.5f
                        : 3f))));

                break;
            default:
                w = 5f;
        }

        Offset geometry;

        // Types 1 and 2 store an Offset in the pen's endColor or startColor and set cap style 255,
        // and type 2 also sets angle 0.9. Types 3 and 4 use cap styles 19 and 18 with no geometry.
        // Any other type changes nothing.
        switch (type) {
            case 1:
                geometry = new Offset(h, w);
                if (head) {
                    br.endColor = geometry;
                    br.paintState.endCapStyle = 255;
                } else {
                    br.startColor = geometry;
                    br.paintState.startCapStyle = 255;
                }
                break;
            case 2:
                geometry = new Offset(h, w);
                geometry.angle = 0.9f;
                if (head) {
                    br.endColor = geometry;
                    br.paintState.endCapStyle = 255;
                } else {
                    br.startColor = geometry;
                    br.paintState.startCapStyle = 255;
                }
                break;
            case 3:
                if (head)
                    br.paintState.endCapStyle = 19;
                else
                    br.paintState.startCapStyle = 19;
                break;
            case 4:
                if (head)
                    br.paintState.endCapStyle = 18;
                else
                    br.paintState.startCapStyle = 18;
                break;
            case 5:
                // Type 5 builds an open V of two lines running from (±h/2, -w) to the origin and
                // attaches it to the chosen end with cap style 255.
                Path2 geom = new Path2();
                geom.addLine(h / 2, -w, 0, 0);
                geom.addLine(-h / 2, -w, 0, 0);

                PairHolder gc = new PairHolder(null, geom);
                gc.fillMode = 0;
                gc.lineMode = 2;
                gc.startStyle = 2;
                gc.endStyle = 2;

                if (head) {
                    br.endColor = gc;
                    br.paintState.endCapStyle = 255;
                } else {
                    br.startColor = gc;
                    br.paintState.startCapStyle = 255;
                }
                break;
        }
    }

    public void draw(Path2 path) {
        resolveColor();
        if (!isVisible()) {
            return;
        }

        // The renderer gets its own copy of the path, from which a gradient brush is built, and is
        // disposed once the path is drawn.
        final GraphicsPen renderer = createRenderer(path.clone());
        theme.canvas.drawPath(renderer, path);
        renderer.dispose();
    }

    public void drawSegment(Point3 p1, Point3 p2) {
        Path2 p = new Path2();
        p.addLine(p1.x, p1.y, p2.x, p2.y);

        draw(p);
    }

    public void drawRect(Rect2 r) {
        drawShape(new Rect3(r.x, r.y, r.width, r.height));
    }

    /**
     * Two styles that both have fillType 0 match. Otherwise the fill type, the gradient or fill
     * colour, and every line attribute must agree. A style with any head or tail arrow never
     * matches here, not even itself; matchesStyle compares arrows instead.
     */
    public boolean equalsStyle(ShapeStyle style) {
        boolean hasstyle = hasStyle();
        boolean oStyle = style.hasStyle();
        boolean hasfillstyle1 = hasstyle;
        boolean hasfillstyle2 = oStyle;
        if (hasfillstyle1 != hasfillstyle2) return false;

        if (!hasstyle) return true;
        if (!oStyle) return true;

        if (fillType != style.fillType) return false;

        // The getters cannot create a gradient here, because both plotArea fields are already
        // non-null.
        if (fillType == 3) {

            if ((plotArea != null && style.plotArea == null) || (plotArea == null && style.plotArea != null))
                return false;
            else if (plotArea != null && style.plotArea != null && !getChartGroup().isSameAs(style.getChartGroup()))
                return false;
        } else {
            if (!getFillColor().equals(style.getFillColor())) return false;
        }

        if ((styleData != null && style.styleData == null) || (styleData == null && style.styleData != null))
            return false;
        else if (styleData == null || style.styleData == null) return true;
        else {
            boolean lineSame = styleData.width == style.styleData.width && styleData.compoundType == style.styleData.compoundType &&
                    styleData.dashType == style.styleData.dashType && styleData.capType == style.styleData.capType &&
                    styleData.joinType == style.styleData.joinType && styleData.headType == style.styleData.headType &&
                    styleData.headLength == style.styleData.headLength && styleData.headWidth == style.styleData.headWidth &&
                    styleData.tailType == style.styleData.tailType && styleData.tailLength == style.styleData.tailLength &&
                    styleData.tailWidth == style.styleData.tailWidth;

            if (lineSame && styleData.headType == 0 && styleData.tailType == 0)
                return true;
            return false;
        }
    }

    /**
     * Invisible lines get a 1-pixel pen with an empty colour. Otherwise the pen carries the fill
     * colour, line width and dash settings. For fillType 3 a second pen is built around a brush
     * from the gradient, shaped by path, and returned in its place.
     */
    public GraphicsPen createRenderer(Path2 path) {
        resolveColor();
        if (!isVisible()) {
            return new GraphicsPen(new Color2(), 1.0f);
        }
        final GraphicsPen renderer;

        if (!isVisible()) {
            renderer = new GraphicsPen(new Color2(), 1.0f);
        } else {
            renderer = new GraphicsPen(getFillColor(), (float) getLineWidth());
            applyDash(renderer);
        }

        if (fillType == 3) {

            if (plotArea == null) {
                // With fillType 3 and no gradient yet, an empty GradientFill is created, so the
                // brush below always has one.
                plotArea = new GradientFill();
                setFillType(3);
            }

            if (plotArea != null) {
                Brush pattern = getChartGroup().createBrush(path, renderer, 1);
                GraphicsPen patternRenderer = new GraphicsPen(pattern, (float) getLineWidth());
                // Dash, arrow and join settings live on the pen, so they must be applied again to
                // the new one.
                applyDash(patternRenderer);
                return patternRenderer;
            }
        }
        return renderer;
    }

    /**
     * Adopts fill as the line colour where the fill type allows it. fillType 1 always takes it,
     * and any other non-zero type takes it while needsRedraw is set. fillType 2 also takes it when
     * the parent is active, and fillType 3 recolours each gradient stop whose source is active
     * through CellWriter2.cloneStyle.
     */
    public void updateFill(Color2 fill) {
        if ((needsRedraw && fillType != 0) || fillType == 1) {
            fillColor = fill;
        }

        if (fillType == 2) {
            if (parent != null && parent.isActive()) {
                fillColor = fill;
            }
        } else if (fillType == 3) {
            GradientStopList ser = getChartGroup().getStops();
            for (int i = 0; i < ser.size(); i++) {
                GradientStop pt = ser.get(i);
                if (pt.source != null && pt.source.isActive()) {
                    pt.color = CellWriter2.cloneStyle(theme.listener, fill, pt.source);
                }
            }
        }
    }

    /**
     * Same checks as equalsStyle, except that arrow settings are compared rather than ruled out,
     * so two styles with identical arrows match.
     */
    public boolean matchesStyle(ShapeStyle style) {
        if (hasStyle() != style.hasStyle()) return false;

        if (!hasStyle()) return true;
        if (!style.hasStyle()) return true;

        if (fillType != style.fillType) return false;

        if (fillType == 3) {

            if ((plotArea != null && style.plotArea == null) || (plotArea == null && style.plotArea != null))
                return false;
            else if (plotArea != null && style.plotArea != null && !getChartGroup().isSameAs(style.getChartGroup()))
                return false;
        } else {
            if (!getFillColor().equals(style.getFillColor())) return false;
        }

        if ((styleData != null && style.styleData == null) || (styleData == null && style.styleData != null))
            return false;
        else if (styleData == null || style.styleData == null) return true;
        else {
            boolean lineSame = styleData.width == style.styleData.width && styleData.compoundType == style.styleData.compoundType &&
                    styleData.dashType == style.styleData.dashType && styleData.capType == style.styleData.capType &&
                    styleData.joinType == style.styleData.joinType && styleData.headType == style.styleData.headType &&
                    styleData.headLength == style.styleData.headLength && styleData.headWidth == style.styleData.headWidth &&
                    styleData.tailType == style.styleData.tailType && styleData.tailLength == style.styleData.tailLength &&
                    styleData.tailWidth == style.styleData.tailWidth && styleData.headType == style.styleData.headType &&
                    styleData.tailType == style.styleData.tailType;

            if (lineSame) return true;
            return false;
        }
    }

    public void copyFrom(ShapeStyle style) {
        // theme, styleIndex, parent, visibility and offsets are not copied and keep this style's
        // values.
        dirty = style.dirty;
        needsRedraw = style.needsRedraw;
        // The same Color2 object as the source's is used.
        fillColor = style.fillColor;
        if (style.styleData != null)
            styleData = (DimValue) style.getStyleData().copy();
        fillType = style.fillType;
        // The source gradient is copied into this style's own GradientFill. getChartGroup creates
        // that fill on demand and sets fillType 3.
        if (style.plotArea != null)
            getChartGroup().copyFrom(style.getChartGroup());
        hasFill = style.hasFill;
    }

    /**
     * Returns the width raised to a floor of a quarter point. If getDpi returns 96, a width of 0.2
     * is 0.15 points, so 96 * 0.25 / 72, about 0.33, is returned instead. Negative widths pass
     * through unchanged and make isVisible false.
     */
    public double getLineWidth() {
        if (fillType == 0)
            return 0;

        if (((DimValue) getLineFormat()).width >= 0
                && (((DimValue) getLineFormat()).width * 72.0) / ByteUtils.getDpi() < 0.25) {
            return ByteUtils.getDpi() * 0.25 / 72.0;
        }
        return ((DimValue) getLineFormat()).width;
    }

    // Picks the default line colour from the theme for this style index.
    public void resolveColor() {
        // With needsRedraw false, dirty stays true and the caller's colour is kept.
        if (!dirty) return;
        if (!needsRedraw) return;

        // Palette keys are chosen by theme.kind band. For example, styleIndex 3 with kind 36 takes
        // dk1 shaded by 0.5. Every palette colour is forced to alpha 255, and indices not listed
        // leave fillColor as it is but still clear dirty.
        switch (styleIndex) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 13:
                if (theme.kind <= 32) {
                    fillColor = theme.renderContext.palette.getColor("tx1");
                    fillColor = theme.renderContext.palette.shade(fillColor, 0.75);
                    fillColor = Color2.withAlpha(255, fillColor);
                } else {
                    fillColor = theme.renderContext.palette.getColor("dk1");
                    fillColor = theme.renderContext.palette.shade(fillColor, 0.75);
                    fillColor = Color2.withAlpha(255, fillColor);
                }
                break;
            case 3:
                if (theme.kind <= 32) {
                    fillColor = theme.renderContext.palette.getColor("tx1");
                    fillColor = theme.renderContext.palette.shade(fillColor, 0.5);
                    fillColor = Color2.withAlpha(255, fillColor);
                } else if (theme.kind <= 40) {
                    fillColor = theme.renderContext.palette.getColor("dk1");
                    fillColor = theme.renderContext.palette.shade(fillColor, 0.5);
                    fillColor = Color2.withAlpha(255, fillColor);
                } else {
                    fillColor = theme.renderContext.palette.getColor("dk1");
                    fillColor = theme.renderContext.palette.shade(fillColor, 0.9);
                    fillColor = Color2.withAlpha(255, fillColor);
                }
                break;
            case 12:
            case 15:
            case 14:
            case 11:
            case 10:
            case 1:
            case 6:
                fillColor = new Color2();
                break;
            case 16:
            case 17:
                if (theme.kind <= 16) {
                    fillColor = theme.renderContext.palette.getColor("tx1");
                    fillColor = Color2.withAlpha(255, fillColor);
                } else if (theme.kind <= 32) {
                    fillColor = new Color2();
                } else if (theme.kind <= 34) {
                    fillColor = theme.renderContext.palette.getColor("dk1");
                    fillColor = Color2.withAlpha(255, fillColor);
                } else if (theme.kind <= 40) {
                    // Kinds 35 to 40 map to accent1 through accent6, so kind 37 takes accent3.
                    fillColor = theme.renderContext.palette.getColor("accent" + (theme.kind - 34));
                    fillColor = theme.renderContext.palette.tint(fillColor, 0.25);
                    fillColor = Color2.withAlpha(255, fillColor);
                } else {
                    fillColor = new Color2();
                }

                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                if (theme.kind <= 32) {
                    fillColor = theme.renderContext.palette.getColor("tx1");
                    fillColor = Color2.withAlpha(255, fillColor);
                } else if (theme.kind <= 34) {

                    fillColor = theme.renderContext.palette.getColor("dk1");
                    fillColor = Color2.withAlpha(255, fillColor);
                } else if (theme.kind <= 40) {
                    fillColor = theme.renderContext.palette.getColor("dk1");
                    fillColor = Color2.withAlpha(255, fillColor);
                } else {
                    fillColor = theme.renderContext.palette.getColor("lt1");
                    fillColor = Color2.withAlpha(255, fillColor);
                }
                break;
        }
        dirty = false;
    }

    public Object copy() {
        ShapeStyle style = new ShapeStyle(theme, styleIndex);
        // The copy starts from the resolved colour but is still dirty. If needsRedraw is set, its
        // next resolveColor replaces that colour again.
        resolveColor();
        style.fillColor = getFillColor();
        style.needsRedraw = needsRedraw;
        style.styleData = (DimValue) getStyleData().copy();
        style.setFillType(fillType);
        // Set after setFillType, so the gradient object is shared with this style even when
        // fillType is not 3, unlike copyFrom.
        style.plotArea = plotArea;
        return style;
    }

    /** Whether the line is drawn: isVisible. */
    public boolean isShown() {
        return isVisible();
    }

    public boolean isVisible() {
        resolveColor();
        // fillType 3 never looks at the colour. Fill types 1 and 2 also need a colour that is not
        // marked none and has non-zero alpha.
        if (!visible || !hasStyle()) return false;

        if (getLineWidth() <= 0) return false;

        if (fillType == 0)
            return false;
        else if ((fillType == 1 || fillType == 2) &&
                getFillColor().none)
            return false;
        else if ((fillType == 1 || fillType == 2) &&
                getFillColor().getAlpha() == 0)
            return false;
        return true;
    }

    public void setParent(RecordBuffer parent) {
        this.parent = parent;
    }

    @Override
    public void setFillType(int type) {
        // Any type but 3 drops the gradient, so switching away and back starts from a new, empty
        // GradientFill.
        if (type != 3)
            plotArea = null;
        fillType = type;
    }

    @Override
    public LineFormat getLineFormat() {
        // Created on first use, so applyDash and getLineWidth never see null.
        if (styleData == null)
            styleData = new DimValue();
        return styleData;
    }

    @Override
    public void setNeedsRedraw(boolean needsRedraw) {
        this.needsRedraw = needsRedraw;
    }

    @Override
    public FillFormat getFillFormat() {
        // Asking for the fill format turns this into a gradient style: fillType becomes 3 even if
        // it was 0, which also makes hasStyle true.
        if (plotArea == null) {
            plotArea = new GradientFill();
            setFillType(3);
        }

        return plotArea;
    }

    public void drawShape(Rect3 r) {
        Path2 p = new Path2();
        p.addRect(r);
        draw(p);
    }

    @Override
    public void setFillColor(Color2 fillColor) {
        this.fillColor = fillColor;
    }

    public Scene getTheme() {
        return theme;
    }

    public DimValue getStyleData() {
        if (styleData == null) styleData = new DimValue();
        return styleData;
    }

    public boolean hasStyle() {
        return fillType != 0;
    }

    public GradientFill getChartGroup() {
        // equalsStyle and matchesStyle call this only when plotArea already exists, so comparing
        // styles never switches the fill type.
        if (plotArea == null) {
            plotArea = new GradientFill();
            setFillType(3);
        }

        return plotArea;
    }

    /**
     * dirty marks a colour that resolveColor still has to compute. needsRedraw lets resolveColor
     * and updateFill replace fillColor.
     */
    public boolean dirty = true;
    public int fillType = 1;
    public Color2 fillColor;
    public GradientFill plotArea;
    public DimValue styleData;
    public boolean needsRedraw = true;
    public Scene theme;
    public int styleIndex;
    public RecordBuffer parent;
    /** Indices of the shapes a connector's ends are attached to; -1 when loose. */
    public int startShape = -1;
    public int endShape = -1;
    public int status;
    public boolean visible = true;
    public boolean hasOffset;
    public float offsetX;
    public float offsetY;
}
