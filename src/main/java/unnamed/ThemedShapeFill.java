/*
 * Holds the fill settings of one cell style and turns them into a Brush for drawing. Callers set
 * the state, fills, refs and flags through the ChartFill setters. render then asks createRenderer
 * for a brush: in state 1 this first derives the fill from the theme palette once, then picks fill
 * or altFill through isAltActive and scales its colour channels, while states 3 to 5 hand the work
 * to bodyFormat. The theme's canvas fills the path and the brush is disposed. applyColorOverride
 * recolours the fill or the body format stops depending on state and locked, copyFrom and
 * matchesStyle copy and compare whole styles, and dispose releases the body format once.
 */
package unnamed;

/**
 * Style for one cell, holding a fill, an alternate fill and a state. State 0 draws nothing, states
 * 3, 4 and 5 draw through bodyFormat, and state 1 takes its fill from the theme the first time a
 * renderer is built.
 */
public class ThemedShapeFill implements ChartFill {
    /**
     * Null until getFillDetails first runs, and copyFrom does not carry it over, so a copied style
     * makes its own details on first use.
     */
    public FillDetails fillDetails;

    /**
     * Set only by applySettings and carried over by copyFrom; nothing else in this class reads it.
     */
    public RecordBuffer lineRef;
    /**
     * Set by applyStyle. In state 2, applyColorOverride recolours the fill only while this ref is
     * present and active.
     */
    public RecordBuffer fillRef;

    /**
     * Starts true so the first createRenderer in state 1 derives the fill. resolveThemeColor
     * clears it, and only copyFrom sets it again.
     */
    public boolean needsRecalc = true;

    /**
     * Supplies the canvas render draws on, the palette plus the kind and type values
     * resolveThemeColor reads, and the listener handed to CellWriter2.cloneStyle.
     */
    public Scene theme;
    /**
     * isAltActive casts this to SeriesDataPoint whenever styleIndex is 7, so for that index it
     * must be one or the cast throws.
     */
    public Object owner;
    /**
     * 0 draws nothing, 1 takes its fill from the theme, 2 follows fillRef for overrides, and 3 to
     * 5 draw through bodyFormat. resolveThemeColor may lower 1 to 0.
     */
    public int state;
    /**
     * Picks the case in resolveThemeColor (0, 1, 3, 4, 14 or 15), and only the value 7 lets
     * isAltActive return true.
     */
    public int styleIndex;

    /**
     * The colour drawn while isAltActive is false. In state 1 the first theme resolve overwrites
     * it, replacing anything attachHandler stored.
     */
    public Color2 fill;
    /**
     * Drawn in place of fill while isAltActive is true. Nothing in this class derives it from the
     * theme.
     */
    public Color2 altFill;

    /**
     * Set by setHeaders. isAltActive reads it only after defaulted has been cleared.
     */
    public boolean overridden;
    public boolean defaulted;

    /**
     * Null until getSelection, getBodyFormat or copyFrom creates it. render and createRenderer
     * read the field directly in shape states, so one of those must have run first.
     */
    public BodyFormat bodyFormat;
    /**
     * Set by setGridlines. While true, applyColorOverride ignores every state except 1.
     */
    public boolean locked = false;

    /**
     * Set by the first dispose or finalize call. Once true, dispose does nothing, so the body
     * format is released at most once.
     */
    public boolean finalized = false;

    /**
     * New styles start in state 1 with defaulted set, so the fill comes from the theme and
     * isAltActive checks layout visibility, not the overridden flag.
     */
    public ThemedShapeFill(Scene theme, Object owner, int styleIndex) {
        this.theme = theme;
        this.owner = owner;
        this.styleIndex = styleIndex;
        // Both fills start as fresh colours, so createRenderer and matchesStyle have objects to
        // read before any setter or theme resolve runs.
        this.fill = new Color2();
        this.altFill = new Color2();
        overridden = false;
        defaulted = true;
        state = 1;
    }

    @Override
    public void setGridlines(boolean locked) {
        this.locked = locked;
    }

    @Override
    public BodyFormat getSelection() {
        // Created lazily and shared with getBodyFormat, so both return the same instance.
        if (bodyFormat==null)bodyFormat = new BodyFormat(this);
        return bodyFormat;
    }

    @Override
    public void attachHandler(Color2 fill) {
        // The caller's object is kept, not copied. The first theme resolve in state 1 or a later
        // override replaces this field.
        this.fill = fill;
    }

    @Override
    public void setZoom(int zoom) {
        // The state is stored as given, with no check, and it decides which branch render,
        // applyColorOverride and resolveThemeColor take.
        state = zoom;
    }

    @Override
    public void applyStyle(RecordBuffer ref) {
        this.fillRef = ref;
    }

    @Override
    public void setHeaders(boolean headers) {
        overridden = headers;
        // Any explicit call clears defaulted, so from then on isAltActive looks at overridden
        // instead of layout visibility.
        defaulted = false;
    }

    @Override
    public void applySettings(RecordBuffer ref) {
        this.lineRef = ref;
    }


    @Override
    public void detachHandler(Color2 altFill) {
        // The caller's object is kept. createRenderer draws it only while isAltActive is true.
        this.altFill = altFill;
    }

    /**
     * Shares the lazily created instance with getSelection, so either getter returns the same
     * object and sees the other's changes.
     */
    public BodyFormat getBodyFormat() {
        if (bodyFormat==null)bodyFormat = new BodyFormat(this);
        return bodyFormat;
    }

    @Override
    public int getActiveIndex() {
        // Returns the raw state, so it reads back what setZoom stored, or 0 after
        // resolveThemeColor has turned a state 1 style off.
        return state;
    }


    public void renderTo(Path2 bounds) {
        // Draws at scale 1, so createRenderer leaves the colour channels unchanged, and the same
        // path serves as both shape and bounds.
        render(bounds,1,bounds);
    }

    /**
     * State 0 or a null path or bounds draws nothing. In states 3, 4 and 5, bodyFormat must
     * already exist, because it is read directly here and in createRenderer. In those states the
     * brush is released only when the body format state is 3, 4 or 5; otherwise it always is.
     */
    public void render(Path2 path, float scale, Path2 bounds) {
        if (state==0)return;
        if (path==null || bounds==null)return;
        Brush r = createRenderer(bounds,scale);
        // The brush is made just before this call and, in the released cases, disposed just after
        // it, so it lives only for this one fill.
        theme.canvas.fillPath(null, r, path);
        if (isShapeState()) {
            int p = bodyFormat.getState();
            boolean outline = p == 3 || p == 4 || p ==  5;
            if (outline)r.dispose();
        } else {
            r.dispose();
        }
    }

    /**
     * Fills and refs are taken by reference, not copied. Body format fields go into this style's
     * own body format, which is created if needed. If other has none, this style's body format is
     * left unchanged. locked and finalized are not copied.
     */
    public void copyFrom(ThemedShapeFill other) {
        this.theme = other.theme;
        this.styleIndex = other.styleIndex;
        this.altFill = other.altFill;
        if (other.bodyFormat!=null) {
            BodyFormat target = getBodyFormat();
            BodyFormat source = other.bodyFormat;
            target.brush = source.brush;
            target.settings = source.settings;
            if (source.fillData!=null) {
                // The stops go through assign on this style's own list, so the list object of
                // other is not shared. When other has no fill data, this style keeps the stops it
                // had.
                target.getFillData().assign(source.fillData);
            }
            // The start and end refs are shared by reference, so a later change to one ref is seen
            // by both styles.
            target.startRef = source.startRef;
            target.endRef = source.endRef;
        }
        this.fill = other.fill;
        this.state = other.state;
        this.overridden = other.overridden;
        this.defaulted = other.defaulted;
        this.owner = other.owner;
        this.fillRef = other.fillRef;
        this.lineRef = other.lineRef;
        // Copying the flag means a copy of an already resolved style keeps its copied fill and
        // does not derive a new one from the copied theme.
        this.needsRecalc = other.needsRecalc;
    }


    public Color2 getFill() {
        // In state 0 a fresh default colour is returned, not the stored fill.
        if (state==0)return new Color2();
        return fill;
    }

    public Color2 getAltFill() {
        // Like getFill, state 0 gives a fresh default colour, so two state 0 styles compare equal
        // in matchesStyle whatever fills they store.
        if (state==0)return new Color2();
        return altFill;
    }



    /**
     * Shape states never count and state 0 always counts. Otherwise the result is true for alpha 0
     * to 250 and false for 251 to 255. The mask keeps alpha within 0 to 255.
     */
    public boolean hasVisibleFill() {
        if (isShapeState())return false;
        if (state==0)return true;
        int a = fill.getAlpha() & 0xFF;
        return a <= 250;
    }

    /**
     * If either side is a shape state, both must be, and their body formats are compared; this
     * creates the body formats if they are absent. Otherwise states and both fills must be equal.
     */
    public boolean matchesStyle(ThemedShapeFill other) {
        if (isShapeState() || other.isShapeState()) {
            if (isShapeState()!=other.isShapeState())return false;
            if (!getBodyFormat().matches(other.getBodyFormat()))return false;
        } else {
            if (state!=other.state)return false;
            // compare
            if (!getAltFill().equals(other.getAltFill()))return false;
            if (!getFill().equals(other.getFill()))return false;
        }
        return true;
    }

    /**
     * Only styleIndex 7 can be active, and then owner must be a SeriesDataPoint. Both paths need a theme
     * index type and a ready owner. An explicit setting also needs overridden, and a defaulted one
     * needs the layout to be visible.
     */
    public boolean isAltActive() {
        if (styleIndex==7 && !defaulted) {
            SeriesDataPoint con = (SeriesDataPoint) owner;
            boolean active = false;
            // The checks nest, so isReady runs only after the chart type passes isThemeIndex and
            // overridden is true.
            if (isThemeIndex(con.column.chartType))if (overridden)if (con.isReady())active = true;
            if (!active)return false;
        }
        else if (styleIndex==7 && defaulted) {
            SeriesDataPoint cr = (SeriesDataPoint) owner;
            boolean active = false;
            // Here the scene's visible flag takes the place of overridden. For example, a visible
            // scene, chart type 20 and a ready owner make the style active.
            if (isThemeIndex(cr.column.chartType))if (cr.column.scene.visible)if (cr.isReady())active = true;
            if (!active)return false;
        } else return false;
        return true;
    }

    public void applyColorOverride(Color2 c) {

        // State 1 takes the colour even when locked. Every other state is skipped while locked.
        if (state==1) fill = c;
        else if (!locked) {
            // In state 2, the colour is taken only when fillRef is set and active. Otherwise the
            // fill stays as it was.
            if (state == 2 && fillRef != null && fillRef.isActive()) {
                fill = c;
            }
            else if (this.state==5) {
                // Both ends start as the current brush colours, so when only the start ref is
                // active the end keeps its old colour.
                Color2 sc = getBodyFormat().brush.startColor;
                Color2 ec = getBodyFormat().brush.endColor;
                boolean spq = false;
                if (getBodyFormat().startRef!=null && getBodyFormat().startRef.isActive()) {
                    // cloneStyle builds the new end colour from c and the ref, with the theme's
                    // listener. Its result is used as it comes back.
                    sc = CellWriter2.cloneStyle(theme.listener,c,getBodyFormat().startRef);
                    spq = true;
                }
                if (getBodyFormat().endRef!=null && getBodyFormat().endRef.isActive()) {
                    ec = CellWriter2.cloneStyle(theme.listener,c,getBodyFormat().endRef);
                    spq = true;
                }
                // With neither ref active, the brush and the body format style stay unchanged.
                if (spq) {
                    int slope = getBodyFormat().brush.pattern;
                    // The body format's style is set to 5 before the brush is replaced. The old
                    // pattern value is carried into the new VisualBrush, which receives ec before
                    // sc.
                    getBodyFormat().style.setZoom(5);
                    getBodyFormat().brush = new VisualBrush(slope,ec,sc);
                }
            }
            else {
                // Only fill items with a present ref are recoloured. States 0 and 4 ignore the
                // override.
                if (this.state == 3) {
                    // Each stop is checked on its own. Stops whose source is null or inactive keep
                    // their colour, and an empty list changes nothing.
                    GradientStopList extra = getBodyFormat().getFillData();
                    for (int i = 0; i < extra.size(); i++) {
                        GradientStop es = extra.get(i);
                        if (es.source!=null && es.source.isActive()) {
                            // Each recoloured stop gets its own colour from cloneStyle, built from
                            // c and that stop's source.
                            es.color = CellWriter2.cloneStyle(theme.listener,c,es.source);
                        }
                    }
                }
            }
        }
    }

    /**
     * True for 6 to 11, 14 to 34 and 50 to 56. For example, 12 and 35 are false and 34 is true.
     */
    public final boolean isThemeIndex(int index) {
        if (index==6 || index==7 || index==8 || index==9 || index==10 || index==11)return true;
        if (index>=14 && index<=34)return true;
        if (index>=50 && index<=56)return true;
        return false;
    }

    public void paintNode(Rect2 bounds) {
        // Converts the bounds and paints at scale 1, using the same path for the shape and the
        // bounds.
        paintStyle(new Rect3(bounds.x, bounds.y, bounds.width, bounds.height));
    }
    /**
     * A fresh Path2 is built on each call, so nothing is kept between paints. render then uses it
     * as both shape and bounds.
     */
    public void paintStyle(Rect3 bounds) {
        Path2 d = new Path2();
        d.setBounds(bounds);
        render(d,1,d);
    }

    /**
     * The theme colour is resolved first so the fill is current. For plain fills, each colour
     * channel is multiplied by scale and alpha is kept. For example, red 200 at scale 0.5 becomes
     * 100, and scale 1 leaves the colour unchanged.
     */
    public Brush createRenderer(Path2 bounds, float scale) {
        resolveThemeColor();
        // Evaluated after the resolve, so the choice between fill and altFill sees any state
        // change the resolve made.
        boolean active = isAltActive();
        Brush r;
        if (isShapeState()) {
            r = this.bodyFormat.paintWith(bounds,active,scale);
        }
        else {
            Color2 p = fill;
            if (active) {
                p = altFill;
            }
            // Alpha is masked but never multiplied, so scale changes the colour but not its
            // transparency.
            int alpha = p.getAlpha() & 0xFF;
            int uid = 0xFF;
            float xScale = scale;
            // Each channel is masked to 0 to 255, multiplied, then truncated toward zero. For
            // example, 255 at scale 0.5 gives 127.5, which becomes 127.
            int red = (int)((p.getRed()   & uid) * xScale);
            int blue = (int)((p.getBlue()  & uid) * xScale);
            int green = (int)((p.getGreen() & uid) * xScale);

            // The channels are passed in the order alpha, red, green, blue, whatever order they
            // were computed in.
            p = Color2.fromArgb(alpha, red, green, blue);
            r = new SolidBrush(p);
        }
        return r;
    }

    /**
     * Only sets the flag, so a later dispose() skips bodyFormat.dispose().
     */
    @Override
    public void finalize() {
        if (!finalized) {
            finalized = true;
        }
    }

    @Override
    public void dispose() {
        // Runs at most once. Later calls do nothing.
        if (!finalized) {
            // The body format is disposed only if one was ever created. The flag is set either
            // way, so later calls skip this block.
            if (bodyFormat!=null)bodyFormat.dispose();
            finalized = true;
        }
    }

    // Resolves the theme-driven default fill once, while the style is in state 1.
    public void resolveThemeColor() {
        // The state and flag checks make the work happen once. needsRecalc is cleared at the end
        // even when no case changed the fill, so unmatched indices are not revisited.
        if (this.state!=1)return;
        if (!needsRecalc)return;
        // The dk1 colour is the base that cases 0, 14 and 15 tint.
        Color2 pt = theme.renderContext.palette.getColor("dk1");
        Color2 p;
        // Only style indices 0, 1, 3, 4, 14 and 15 have cases. Any other index leaves the fill
        // untouched, though the flag below is still cleared.
        switch (styleIndex) {
            case 0:
                // Mode up to 32 uses bg1, 33 to 40 uses lt1, and anything higher uses dk1. The
                // result is then forced opaque.
                if (theme.kind <= 32) {
                    p = theme.renderContext.palette.getColor("bg1");
                } else if (theme.kind <= 40) {
                    p = theme.renderContext.palette.getColor("lt1");
                } else p = pt;
                fill = p;
                fill = Color2.withAlpha(0xFF, fill);
                break;
            case 1:
                // For these tile types or inline types, the state drops to 0, so the style stops
                // drawing for good.
                boolean line = theme.type == 44 || theme.type == 45 || theme.type == 48 || theme.type == 49 || theme.type == 47 || theme.type == 46 || theme.type == 35 || theme.type == 36;
                // Defaulting stays allowed unless the theme is an inline type or one of the listed
                // type values. Either check alone is enough to block it.
                boolean canDefault = true;
                if (theme.isInlineType()) {
                    canDefault = false;
                }
                if (line) {
                    canDefault = false;
                }
                if (canDefault) {
                    // With background true, modes up to 32 take bg1 instead of keeping the fill.
                    // For example, mode 10 gives an opaque bg1.
                    applyThemeFill(true);
                } else {
                    // Later render calls stop at their state 0 check. This method will not run
                    // again either, because the state is no longer 1.
                    this.state = 0;
                }
                break;
            case 3:
            case 4:
                // In modes up to 32, applyThemeFill(false) leaves the fill as it was.
                applyThemeFill(false);
                break;
                                case 14:
                                    int themeUsage = theme.kind;
                                    // Modes repeat in blocks of eight. The first two of each block
                                    // tint dk1 by 0.25 or 0.05, and the next six pick an accent
                                    // tinted by 0.25. For example, mode 5, 13, 21, 29 or 45 gives
                                    // accent3. Modes 33 to 40 and 42 use lt1. Modes above 48 leave
                                    // the fill unchanged and not forced opaque.
                                    if (themeUsage==1) {
                                        // Example: mode 1 tints dk1 by 0.25, and the result is
                                        // then made fully opaque after the chain.
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.25);
                                        fill = pv;
                                    }
                                    else if (themeUsage==2) {
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.05);
                                        fill = pv;
                                    }
                                    else if (themeUsage <= 8) {
                                        // Modes 3 to 8 map to accent1 to accent6. For example,
                                        // mode 4 gives accent2, which is then tinted by 0.25.
                                        Color2 pv = theme.renderContext.palette.getColor("accent" + (themeUsage - 2));
                                        fill = pv;
                                        fill = theme.renderContext.palette.tint(pv,0.25);
                                    }
                                    else if (themeUsage==9) {
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.25);
                                        fill = pv;
                                    }
                                    else if (themeUsage==10) {
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.05);
                                        fill = pv;
                                    }
                                    else if (themeUsage >=11 && themeUsage <= 16) {
                                        Color2 pv = theme.renderContext.palette.getColor("accent" + (themeUsage - 10));
                                        fill = pv;
                                        fill = theme.renderContext.palette.tint(pv,0.25);
                                    }
                                    else if (themeUsage==17) {
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.25);
                                        fill = pv;
                                    }
                                    else if (themeUsage==18) {
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.05);
                                        fill = pv;
                                    }
                                    else if (themeUsage >=19 && themeUsage <= 24) {
                                        Color2 pv = theme.renderContext.palette.getColor("accent" + (themeUsage - 18));
                                        fill = pv;
                                        fill = theme.renderContext.palette.tint(pv,0.25);
                                    }
                                    else if (themeUsage==25) {
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.25);
                                        fill = pv;
                                    }
                                    else if (themeUsage==26) {
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.05);
                                        fill = pv;
                                    }
                                    else if (themeUsage >=27 && themeUsage <= 32) {
                                        Color2 pv = theme.renderContext.palette.getColor("accent" + (themeUsage - 26));
                                        fill = pv;
                                        fill = theme.renderContext.palette.tint(pv,0.25);
                                    }
                                    else if (themeUsage >=33 && themeUsage <= 40) {
                                        Color2 pv = theme.renderContext.palette.getColor("lt1");
                                        fill = pv;
                                    }
                                    else if (themeUsage==41) {
                                        Color2 pv = theme.renderContext.palette.tint(pt,0.25);
                                        fill = pv;
                                    }
                                    else if (themeUsage==42) {
                                        Color2 pv = theme.renderContext.palette.getColor("lt1");
                                        fill = pv;
                                    }
                                    else if (themeUsage >=43 && themeUsage <= 48) {
                                        Color2 pv = theme.renderContext.palette.getColor("accent" + (themeUsage - 42));
                                        fill = pv;
                                        fill = theme.renderContext.palette.tint(pv,0.25);
                                    }
                                    else break;
                                    // Every mode that matched a branch ends here, so lt1 and the
                                    // plain tints are made fully opaque too.
                                    fill = Color2.withAlpha(0xFF, fill);
                                break;
                                    case 15:
                                        // Same block layout as case 14, but dk1 is tinted by 0.85
                                        // or 0.95 and accents are shaded by 0.25. Mode 36 gives
                                        // accent2, and mode 42 keeps dk1 as is.
                                        p = pt;
                                        int ivx = theme.kind;
                                        if (ivx==1) {
                                            fill = theme.renderContext.palette.tint(p,0.85);
                                        }
                                        else if (ivx==2) {
                                            fill = theme.renderContext.palette.tint(p,0.95);
                                        }
                                        else if (ivx <= 8) {
                                            Color2 pv = theme.renderContext.palette.getColor("accent" + (ivx - 2));
                                            fill = pv;
                                            fill = theme.renderContext.palette.shade(pv,0.25);
                                        }
                                        else if (ivx==9) {
                                            fill = theme.renderContext.palette.tint(p,0.85);
                                        }
                                        else if (ivx==10) {
                                            fill = theme.renderContext.palette.tint(p,0.95);
                                        }
                                        else if (ivx >=11 && ivx <= 16) {
                                            Color2 pv = theme.renderContext.palette.getColor("accent" + (ivx - 10));
                                            fill = pv;
                                            fill = theme.renderContext.palette.shade(pv,0.25);
                                        }
                                        else if (ivx==17) {
                                            fill = theme.renderContext.palette.tint(p,0.85);
                                        }
                                        else if (ivx==18) {
                                            fill = theme.renderContext.palette.tint(p,0.95);
                                        }
                                        else if (ivx >=19 && ivx <= 24) {
                                            Color2 pv = theme.renderContext.palette.getColor("accent" + (ivx - 18));
                                            fill = pv;
                                            fill = theme.renderContext.palette.shade(pv,0.25);
                                        }
                                        else if (ivx==25) {
                                            fill = theme.renderContext.palette.tint(p,0.85);
                                        }
                                        else if (ivx==26) {
                                            fill = theme.renderContext.palette.tint(p,0.95);
                                        }
                                        else if (ivx >=27 && ivx <= 32) {
                                            Color2 pv = theme.renderContext.palette.getColor("accent" + (ivx - 26));
                                            fill = pv;
                                            fill = theme.renderContext.palette.shade(pv,0.25);
                                        }
                                        else if (ivx==33) {
                                            // In this case, modes 33 and 34 keep the tint pattern,
                                            // where case 14 would use lt1.
                                            fill = theme.renderContext.palette.tint(p,0.85);
                                        }
                                        else if (ivx==34) {
                                            fill = theme.renderContext.palette.tint(p,0.95);
                                        }
                                        else if (ivx >=35 && ivx <= 40) {
                                            Color2 pv = theme.renderContext.palette.getColor("accent" + (ivx - 34));
                                            fill = pv;
                                            fill = theme.renderContext.palette.shade(pv,0.25);
                                        }
                                        else if (ivx==41) {
                                            fill = theme.renderContext.palette.tint(p,0.85);
                                        }
                                        else if (ivx==42) {
                                            // The opaque step after the chain still applies to
                                            // this untinted dk1.
                                            fill = p;
                                        }
                                        else if (ivx >=43 && ivx <= 48) {
                                            Color2 pv = theme.renderContext.palette.getColor("accent" + (ivx - 42));
                                            fill = pv;
                                            fill = theme.renderContext.palette.shade(pv,0.25);
                                        }
                                        else break;
                                        fill = Color2.withAlpha(0xFF, fill);
                                        break;

        }
        needsRecalc = false;
    }

    /**
     * Mode up to 32 uses bg1, but only for a background; otherwise the fill is left unchanged.
     * Modes 33 and 34 tint dk1 by 0.2. Modes 35 to 40 tint an accent by 0.2, for example mode 37
     * gives accent3. Any other mode tints dk1 by 0.95. fill is used as a temporary until it is
     * reassigned, then forced opaque.
     */
    public final void applyThemeFill(boolean background) {
        Color2 p;
        int ivq = theme.kind;
        if (ivq<=32) {
            // Returning here also skips the opaque step, so the fill keeps its colour and alpha.
            if (!background)return;
            p = theme.renderContext.palette.getColor("bg1");
        }
        else if (ivq<=34) {
            fill = theme.renderContext.palette.getColor("dk1");
            p = theme.renderContext.palette.tint(fill,0.2);
        }
        else if (ivq >=35 && ivq <= 40) {
            // Example: mode 40 gives accent6, which is tinted by 0.2 and then made opaque.
            p = theme.renderContext.palette.getColor("accent" + (ivq - 34));
            fill = p;
            p = theme.renderContext.palette.tint(fill,0.2);
        } else {
            fill = theme.renderContext.palette.getColor("dk1");
            p = theme.renderContext.palette.tint(fill,0.95);
        }
        fill = p;
        fill = Color2.withAlpha(0xFF, fill);
    }

    public boolean isShapeState() {
        // These three states draw through bodyFormat instead of the plain fills.
        return state==3 || state==5 || state==4;
    }

    /** The gradient, picture and pattern details of the fill, made on first use. */
    @Override
    public FillDetails getFillDetails() {
        if (fillDetails == null) {
            fillDetails = new FillDetails(this);
        }
        return fillDetails;
    }
}
