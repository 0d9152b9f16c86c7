/*
 * Holds the geometry, formats, text and control state of one drawable item and paints it onto a
 * canvas, choosing the drawing code by an integer type and, for type 30, by a preset subtype.
 * getBounds turns x, y, width and height into a rectangle. updateBounds and updateLayoutBounds
 * widen that rectangle for line width, rotation or captions, mostly through DrawingUtils, into
 * renderBounds and layoutBounds. renderBounds is cached: draw and getRenderBounds rebuild it only
 * while boundsValid is false. render draws onto targetCanvas with a layout shift that is undone
 * before draw returns, and a group draws its children without that shift.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is in public fields, and each painting helper is handed the whole widget, so the
 * fields below are read and written from outside this class as well as here.
 */
public class Widget implements Renderable {
    public boolean focusable;
    public boolean alignLeft;
    public int minWidth;
    public int minHeight;
    public int type2;
    public Widget parent;
    public Point3 minBounds;
    public Point3 maxBounds;
    /**
     * Rectangle used for drawing and for the size test in hasSize. updateBounds fills it,
     * getRenderBounds reads it, and draw moves it by the layout shift for the length of one draw
     * call.
     */
    public Rect3 renderBounds;
    /**
     * For type 30 this picks the preset shape painted by draw and the bounds rule used by
     * updateBounds. Values 20 and 32 also make hasSize true whatever the bounds are, even for
     * other types.
     */
    public int subtype;
    public int anchorX;
    public int anchorY;
    public int leftPadding;
    public int topPadding;
    public float offsetX;
    /** Whether offsetX and offsetY place the widget inside a group. */
    public boolean hasOffset;
    public float offsetY;
    /**
     * Canvas that render draws onto, set through setTargetCanvas; it has to be set before render
     * is called.
     */
    public AbstractGraphics targetCanvas;
    /**
     * Together with x, y and height this is the widget's own box; getBounds builds a new rectangle
     * from these four on every call.
     */
    public float width;
    public float height;
    public float x;
    public float y;
    public GeometryModel model;
    /**
     * Angle in degrees. setRotation keeps it from 0 to 360. Most bounds rules treat 0 and 180
     * alike as unrotated.
     */
    public int rotation = 0;
    /** The direction a pointed shape faces: 1 and 4 with its apex at the top, 2 and 3 at the bottom. */
    public int orientation = 1;
    /**
     * Fill format, replaced in the constructor by one bound to this widget; types 3 and 8 fill
     * only when it is not empty.
     */
    public FillFormat helper = null;
    /**
     * Line format, replaced in the constructor. Every bounds rule that pads for the line reads
     * border.width without a null check, so it has to stay set.
     */
    public LineFormat border = null;
    public Font2 font = DrawingUtils.DEFAULT_FONT;
    public Color2 color = Color2.black();
    /**
     * Passed to TextUtils2.drawLabel. In type 3 the values 7 and 9 move the label right by one
     * indent, and 0 and 8 trim that indent from its width.
     */
    public int alignment = 7;
    public int margin = 9;
    public int zOrder = 0;
    public int textStyle = 2;
    /**
     * In type 3 this chooses how the label rectangle is shrunk: true applies a font-based indent,
     * false applies all four insets.
     */
    public boolean visible = true;
    public WidgetListener listener = null;
    public WidgetAction action = null;
    /**
     * Type 3 reads it when visible is false and, when visible is true, for alignments 0, 7, 8 and
     * 9, so it needs setting before that type is drawn.
     */
    public Insets insets = null;
    public String text = "";
    public ArrayList entries = new ArrayList<>();
    /**
     * Control state: in a check box 1 draws a check mark and 2 a patterned fill; in an option
     * button 1 draws the filled dot.
     */
    public int state = 0;
    /**
     * Rows of a list box (type 18); each element is turned into text with ValueConverter.toText.
     */
    public List lines = new ArrayList<>();
    /**
     * Row indexes that a list box outlines; each element goes through ValueConverter.toInt and is
     * compared with the row index.
     */
    public List marks = new ArrayList<>();
    public String tag = "";
    /**
     * Index of the first list row drawn; the scroll thumb position is also derived from it.
     */
    public int scrollOffset = 0;
    /**
     * Passed with transform and rotation to DrawingUtils.transformBounds for preset 13.
     */
    public int scale = 1;
    /**
     * Drawn in order by a group (type 0), each inside its own saved canvas state.
     */
    public ArrayList<Widget> children = new ArrayList<>();
    public boolean selected = false;
    /**
     * When true on a child of a group, the group renders that child's document as a picture
     * instead of calling the child's draw.
     */
    public boolean hasDocument = false;
    public boolean pressed = false;
    public ChartBase document = null;
    /**
     * A group reads its rotation and flip flags, and type 8 casts it to ImageContent, so those
     * types need it set to a fitting object.
     */
    public DrawingObject content = null;
    /**
     * Bounds computed by updateLayoutBounds; they start as an empty rectangle at the origin and
     * are not read by draw.
     */
    public Rect3 layoutBounds = new Rect3(0.0F, 0.0F, 0.0F, 0.0F);
    /**
     * True once renderBounds matches the widget; draw and getRenderBounds call updateBounds only
     * while it is false.
     */
    public boolean boundsValid = false;
    /**
     * Passed to DrawingUtils.transformBounds for a rotated preset 13.
     */
    public TransformInfo transform = null;
    /**
     * For type 2 a true value keeps the render bounds unrotated; a group also copies it into each
     * chart's use3D flag.
     */
    public boolean enabled = false;
    /**
     * Copied by a group into each chart's rightAngle flag.
     */
    public boolean visible2 = false;
    public int type;

    /**
     * Replaces the null fill and line formats with new ones bound to this widget; the host
     * argument is not kept. The bounds rules read border straight after construction, so these
     * must be created here before any bounds are taken.
     */
    public Widget(WidgetHost host, int type) {
        this.type = type;
        helper = new FillFormat(this);
        border = new LineFormat(this);
    }

    /**
     * True for angles in the half-open ranges from 45 to 135 and from 225 to 315, that is, nearer
     * to 90 or 270 than to 0 or 180: 100 gives true, while 135 and 315 give false.
     */
    public boolean isRotatedSideways() {
        return (rotation >= 45 && rotation < 135) || (rotation >= 225 && rotation < 315);
    }

    /**
     * Leaves the canvas untouched when the render bounds have no area, otherwise draws with
     * doLayout true so the render bounds are moved onto x and y while painting.
     */
    public void render() {
        if (!hasSize()) {
            return;
        }

        draw(targetCanvas, true);
    }

    /**
     * Subtypes 20 and 32 always count as sized; every other widget needs positive render-bounds
     * width and height. Reading the render bounds runs updateBounds first if boundsValid is false.
     */
    public boolean hasSize() {
        return subtype == 20 ||
                subtype == 32 ||
                !(getRenderBounds().width <= 0.0F) && !(getRenderBounds().height <= 0.0F);
    }

    /**
     * Starts from the plain box, which stays the result for any type with no case here, such as 9,
     * 14, 16 and 17, and for type 30 falls back on a padded box. Every path ends by setting
     * boundsValid, so the result is reused until that flag is cleared.
     */
    public final void updateBounds() {
        renderBounds = getBounds();
        switch (type) {
            case 0: {
                // Adds the line width to the size only, then lets applyBorder pad again; with a
                // 100 by 50 box and a border of width 2 the box becomes 102 by 52 and, if the
                // border is not empty, is inflated by 1.
                Rect3 rect = new Rect3(getBounds().x, getBounds().y, getBounds().width + border.width, getBounds().height + border.width);
                renderBounds = rect;
                renderBounds = applyBorder(rect);
                break;
            }
            case 1: {
                renderBounds = DrawingUtils.getType1Bounds(this);
                break;
            }
            case 2: {
                renderBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                // Angles other than 0 and 180 swap in the rotated box unless enabled is true, in
                // which case the unrotated box is kept; either way the border padding is added
                // afterwards.
                if (rotation != 0 && rotation != 180 && !enabled) {
                    renderBounds = DrawingUtils.rotateBounds(getBounds(), rotation);
                }
                renderBounds = applyBorder(renderBounds);
                break;
            }
            case 3:
            case 6:
            case 8:
            case 11:
            case 12:
            case 24: {
                // These types need only the border padding around the plain box.
                renderBounds = applyBorder(renderBounds);
                break;
            }
            case 7:
            case 18:
            case 20: {
                // Grows the size by the line width and then inflates by a fixed 0.5 whatever the
                // line width is.
                renderBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width + border.width, getBounds().height + border.width);
                renderBounds.inflate(0.5F, 0.5F);
                break;
            }
            case 19: {
                // leaves room for the caption above the frame
                float textHeight = text != null && !"".equals(text) ? 12.0F : 0.0F;
                renderBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width + border.width, getBounds().height + border.width);
                renderBounds.inflate(0.5F, 0.5F);
                // Raises the top by half the caption allowance and adds the same amount to the
                // height, so the bottom edge stays put: with a caption y drops by 6 and height
                // grows by 6. draw centres the caption on the top edge, which is why half the
                // allowance lies above the frame.
                renderBounds.y -= textHeight / 2.0F;
                renderBounds.height += textHeight / 2.0F;
                break;
            }
            case 25: {
                // Passes false here and true in updateLayoutBounds, so the two rectangles may
                // differ for this type.
                renderBounds = DrawingUtils.getType25Bounds(this, false);
                break;
            }
            case 30: {
                // Each preset with its own bounds rule gets a case; any other preset uses the
                // padded box in the default case.
                switch (subtype) {
                    case 13: {
                        renderBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                        // A rotation of 180 leaves an axis-aligned box the same size, so only
                        // other positive angles need the transformed box; the half line width is
                        // added in both cases.
                        if (rotation > 0 && rotation != 180) {
                            renderBounds = DrawingUtils.transformBounds(getBounds(), transform, scale, rotation);
                        }
                        float lineWidth = border.width;
                        renderBounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
                        break;
                    }
                    case 87: {
                        renderBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                        // Unrotated, this preset is padded by the full line width on each side;
                        // rotated, it takes the rotated box with no line padding.
                        if (rotation <= 0 || rotation == 180) {
                            float lineWidth = border.width;
                            renderBounds.inflate(lineWidth, lineWidth);
                        } else {
                            renderBounds = DrawingUtils.rotateBounds(getBounds(), rotation);
                        }
                        break;
                    }
                    case 136: {
                        renderBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                        // Only the rotated box is used for this preset; no line padding is added.
                        if (rotation > 0 && rotation != 180) {
                            renderBounds = DrawingUtils.rotateBounds(getBounds(), rotation);
                        }
                        break;
                    }
                    case 180: {
                        renderBounds = DrawingUtils.getShape180Bounds(this);
                        break;
                    }
                    case 32: {
                        // Uses the same bounds helper as type 1, matching draw, which paints this
                        // preset with paintType1.
                        renderBounds = DrawingUtils.getType1Bounds(this);
                        break;
                    }
                    case 33:
                    case 34:
                    case 35:
                    case 36: {
                        // Rotated presets 33 to 36 share one rotated-bounds helper; unrotated ones
                        // use their own helper.
                        if (rotation > 0 && rotation != 180) {
                            renderBounds = DrawingUtils.getRotatedShapeBounds(this);
                        } else {
                            renderBounds = DrawingUtils.getShape33Bounds(this);
                        }
                        break;
                    }
                    case 37:
                    case 38:
                    case 39:
                    case 40: {
                        // Same split as presets 33 to 36, with their own helper for the unrotated
                        // case.
                        if (rotation > 0 && rotation != 180) {
                            renderBounds = DrawingUtils.getRotatedShapeBounds(this);
                        } else {
                            renderBounds = DrawingUtils.getShape37Bounds(this);
                        }
                        break;
                    }
                    case 61:
                    case 62:
                    case 63: {
                        // false selects the render variant; updateLayoutBounds passes true.
                        renderBounds = DrawingUtils.getShape61Bounds(this, false);
                        break;
                    }
                    case 66:
                    case 67:
                    case 68: {
                        // Grows the size by the line width with no inflate step, unlike the
                        // default case.
                        renderBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width + border.width, getBounds().height + border.width);
                        break;
                    }
                    default: {
                        renderBounds = new Rect3(getBounds().x, getBounds().y,
                                getBounds().width + border.width, getBounds().height + border.width);
                        float lineWidth = border.width;
                        // half of the line lies outside the shape
                        renderBounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }

        // Marks renderBounds as current; getRenderBounds and draw skip recomputing until something
        // sets the flag back to false.
        boundsValid = true;
    }

    /**
     * Mirrors updateBounds into layoutBounds and leaves renderBounds alone. The differences are
     * that type 2 ignores rotation, types 25 and 61 to 63 ask their helpers for the layout
     * variant, and the padding used for type 0 and for the default preset is swapped between the
     * two methods.
     */
    public final void updateLayoutBounds() {
        Rect3 rect = getBounds();
        layoutBounds = rect;

        switch (type) {
            case 0: {
                // Inflates by half the line width even when the border is empty, where applyBorder
                // would have returned the box unchanged.
                layoutBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width + border.width, getBounds().height + border.width);
                float lineWidth = border.width;
                layoutBounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
                break;
            }
            case 1: {
                layoutBounds = DrawingUtils.getType1Bounds(this);
                break;
            }
            case 2:
            case 3:
            case 6:
            case 8:
            case 11:
            case 12:
            case 24: {
                // Type 2 is grouped here, so its layout box is never rotated, whatever rotation
                // and enabled hold.
                layoutBounds = applyBorder(layoutBounds);
                break;
            }
            case 7:
            case 18:
            case 20: {
                layoutBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width + border.width, getBounds().height + border.width);
                layoutBounds.inflate(0.5F, 0.5F);
                break;
            }
            case 19: {
                // Same fixed 12-unit caption allowance as in updateBounds, half of it placed above
                // the frame.
                float textHeight = text != null && !"".equals(text) ? 12.0F : 0.0F;
                layoutBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width + border.width, getBounds().height + border.width);
                layoutBounds.inflate(0.5F, 0.5F);
                layoutBounds.y -= textHeight / 2.0F;
                layoutBounds.height += textHeight / 2.0F;
                break;
            }
            case 25: {
                layoutBounds = DrawingUtils.getType25Bounds(this, true);
                break;
            }
            case 30: {
                switch (subtype) {
                    case 13: {
                        layoutBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                        if (rotation > 0 && rotation != 180) {
                            // Same rotation test and line padding as the matching render rule.
                            layoutBounds = DrawingUtils.transformBounds(getBounds(), transform, scale, rotation);
                        }
                        float lineWidth = border.width;
                        layoutBounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
                        break;
                    }
                    case 87: {
                        layoutBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                        // Unrotated, the box is padded by the full line width; rotated, the
                        // rotated box is used with no padding.
                        if (rotation <= 0 || rotation == 180) {
                            float lineWidth = border.width;
                            layoutBounds.inflate(lineWidth, lineWidth);
                        } else {
                            layoutBounds = DrawingUtils.rotateBounds(getBounds(), rotation);
                        }
                        break;
                    }
                    case 136: {
                        layoutBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                        if (rotation > 0 && rotation != 180) {
                            // Only the rotation changes this preset's layout box.
                            layoutBounds = DrawingUtils.rotateBounds(getBounds(), rotation);
                        }
                        break;
                    }
                    case 180: {
                        layoutBounds = DrawingUtils.getShape180Bounds(this);
                        break;
                    }
                    case 32: {
                        layoutBounds = DrawingUtils.getType1Bounds(this);
                        break;
                    }
                    case 33:
                    case 34:
                    case 35:
                    case 36: {
                        // Same helpers and rotation test as the render rule.
                        if (rotation > 0 && rotation != 180) {
                            layoutBounds = DrawingUtils.getRotatedShapeBounds(this);
                        } else {
                            layoutBounds = DrawingUtils.getShape33Bounds(this);
                        }
                        break;
                    }
                    case 37:
                    case 38:
                    case 39:
                    case 40: {
                        // Same helpers and rotation test as the render rule.
                        if (rotation > 0 && rotation != 180) {
                            layoutBounds = DrawingUtils.getRotatedShapeBounds(this);
                        } else {
                            layoutBounds = DrawingUtils.getShape37Bounds(this);
                        }
                        break;
                    }
                    case 61:
                    case 62:
                    case 63: {
                        // true asks the helper for the layout variant of these presets.
                        layoutBounds = DrawingUtils.getShape61Bounds(this, true);
                        break;
                    }
                    case 66:
                    case 67:
                    case 68: {
                        // Line width added to the size with no further padding.
                        layoutBounds = new Rect3(getBounds().x, getBounds().y, getBounds().width + border.width, getBounds().height + border.width);
                        break;
                    }
                    default: {
                        // Unlike the default render rule, which inflates by half the line width,
                        // this one pads through applyBorder.
                        Rect3 rect2 = new Rect3(getBounds().x, getBounds().y,
                                getBounds().width + border.width, getBounds().height + border.width);
                        layoutBounds = rect2;
                        layoutBounds = applyBorder(rect2);
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }

        // Sets the same flag as updateBounds, but only once renderBounds has been filled, so
        // getRenderBounds and draw still run updateBounds the first time.
        boundsValid = renderBounds != null;
    }

    /**
     * Returns the argument itself when the border is empty, so a caller cannot count on getting a
     * copy. Otherwise it returns a new padded rectangle: lines up to width 1 inflate by their full
     * width, thicker ones by half of it. Width 0.5 pads by 0.5, width 1 by 1, width 3 by 1.5, so
     * lines of width 1 and 2 pad alike.
     */
    public final Rect3 applyBorder(Rect3 renderRect) {
        if (border.isEmpty()) {
            return renderRect;
        }
        Rect3 rect = new Rect3(renderRect.x, renderRect.y, renderRect.width, renderRect.height);
        float lineWidth = border.width;
        if (lineWidth <= 1.0F) {
            rect.inflate(lineWidth, lineWidth);
        } else {
            rect.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        }
        return rect;
    }

    /**
     * Brings the render bounds up to date, shifts the widget when doLayout is true, paints it with
     * the code picked by type and subtype, and then undoes the shift. Painting code that reads x,
     * y or the render bounds therefore sees the shifted values. Types with no case here, among
     * them 3's neighbours 4, 5 and 10, paint nothing.
     */
    public void draw(AbstractGraphics canvas, boolean doLayout) {
        if (!boundsValid) {
            updateBounds();
        }

        float dx = 0.0F;
        float dy = 0.0F;
        if (doLayout) {
            // Moves the widget by the distance between its origin and its render-bounds origin, so
            // the render bounds end up where x and y were. With x = 10 and a render-bounds x of 8,
            // dx is 2, x becomes 12 and the render bounds start at 10. The widget is moved back
            // once drawn, so every call with doLayout true shifts it from the same place.
            dx = this.x - getRenderBounds().x;
            dy = this.y - getRenderBounds().y;

            // renderBounds moves by the same amount as x and y, so during painting it keeps the
            // same offset from the box that getBounds returns.
            this.x += dx;
            this.y += dy;

            this.renderBounds.x += dx;
            this.renderBounds.y += dy;
        }

        switch (type) {
            case 0: {
                // group: draws its children, charts as rendered images
                if (content.getRotation() > 0.0 || content.isHorizontallyFlipped()
                        || content.isVerticallyFlipped()) {
                    canvas.concatenateTransform(ShapePainter.getTransform(this), 0);
                }
                for (int i = 0; i < children.size(); i++) {

                    // Each child runs inside its own saveState and restoreState pair, so state one
                    // child sets on the canvas is rolled back before the next child.
                    canvas.saveState();
                    Widget child = children.get(i);
                    if (child.hasDocument) {
                        ChartBase chart = child.document;

                        // Every chart in the group receives the group's enabled and visible2 flags
                        // before it renders.
                        chart.use3D = isEnabled();
                        chart.rightAngle = isVisible2();

                        // The chart renders into an in-memory byte stream with the default style;
                        // an empty stream draws nothing, and the finally blocks close the stream
                        // and dispose the picture even if drawing throws.
                        ByteArrayOutput streamOut = new ByteArrayOutput();
                        try {
                            chart.drawWithOptions(streamOut, ChartStyle.getDefault());
                            if (streamOut.size() > 0L) {
                                DecodedPicture textRun = DecodedPicture.decode(streamOut);
                                try {
                                    // The whole picture is the source, and the destination is the
                                    // child's box with each value truncated toward zero by the int
                                    // cast, so a box at 10.7, 20.2 is drawn at 10, 20.
                                    if (textRun.getWidth() > 0 && textRun.getHeight() > 0) {
                                        float chartWidth = textRun.getWidth();
                                        float chartHeight = textRun.getHeight();
                                        Rect3 bounds2 = child.getBounds();

                                        canvas.drawGlyphs(textRun, new Rect2(((int) bounds2.x), ((int) bounds2.y),
                                                ((int) bounds2.width), ((int) bounds2.height)), 0, 0,
                                                ((int) chartWidth), ((int) chartHeight), 2);
                                    }
                                } finally {
                                    textRun.dispose();
                                }
                            }
                        } finally {
                            streamOut.close();
                        }
                    } else {
                        // Children are drawn with doLayout false, so they are painted at their own
                        // x and y without the layout shift.
                        child.draw(canvas, false);
                    }
                    canvas.restoreState();
                }
                break;
            }
            case 1: {
                ShapePainter.paintType1(canvas, this);
                break;
            }
            case 2: {
                // The painter receives x and y as they are now, which includes the layout shift
                // when doLayout is true.
                new Type2Painter(canvas, this.x, this.y, this).paint();
                break;
            }
            case 3: {
                // A box that DrawingHelper.isEmptyRect rejects draws neither the ellipse nor the
                // label.
                if (DrawingHelper.isEmptyRect(getBounds())) {
                    break;
                }

                Rect3 rect = getBounds();

                // Fills the ellipse inscribed in the box, built as a closed full-circle arc path.
                if (!helper.isEmpty()) {
                    Brush fillBrush = TextUtils2.createBrush(helper, getBounds());
                    Path2 path = new Path2();
                    path.addArc(rect.x, rect.y, rect.width, rect.height, 0.0F, 360.0F);
                    path.closeFigure();
                    canvas.fillPath(null, fillBrush, path);
                }

                if (!border.isEmpty()) {
                    LineFormat lineFormat = border;
                    // Sets dashStyle and compoundType to 0 on the widget's own border object so
                    // the outline is solid; these values are left in place after drawing.
                    lineFormat.dashStyle = 0;
                    lineFormat.compoundType = 0;
                    canvas.drawEllipse(TextUtils2.createStroke(lineFormat), rect.x, rect.y, rect.width, rect.height);
                }

                Rect3 labelRect = ShapePainter.getTextBounds(getBounds());

                if (!border.isEmpty()) {
                    // Shrinks the label area by half the line width on each side: a border of
                    // width 4 calls inflate with -2.
                    float w = -(border.width / 2.0F);
                    labelRect.inflate(w, w);
                }

                // When visible is true, the indent applies only when the matching inset is 0. When
                // false, a zero top inset first raises the area by 1, and then all four insets
                // shrink it.
                if (visible) {
                    float indent = TextUtils2.computeUnit(this.font.getSize());
                    if (alignment != 7 && alignment != 9) {
                        if ((alignment == 0 || alignment == 8) && (int) this.insets.right == 0) {
                            labelRect.width -= indent;
                        }
                    } else if ((int) this.insets.left == 0) {
                        labelRect.x += indent;
                    }
                } else {
                    if (0.0 == this.insets.top) {
                        labelRect.y -= 1.0F;
                    }
                    labelRect.x += (float) this.insets.left;
                    labelRect.width -= (float) (this.insets.left + this.insets.right);
                    labelRect.y += (float) this.insets.top;
                    labelRect.height -= (float) (this.insets.top + this.insets.bottom);
                }

                // the text area is at least one font line high
                int fontHeight = this.font.getHeight();
                float labelHeight = labelRect.height;
                float fontHeightF = fontHeight;
                if (labelHeight < fontHeightF) {
                    // A 10-high area with a 16-high font becomes 16 high and moves up by 3, so it
                    // grows equally above and below its old centre.
                    labelRect = new Rect3(
                            labelRect.x, labelRect.y - (fontHeightF - labelHeight) / 2.0F,
                            labelRect.width, fontHeightF);
                }
                TextUtils2.drawLabel(canvas, this, labelRect, this.text, this.textStyle, this.font, this.color, this.alignment, this.margin);
                break;
            }
            case 6: {
                ShapePainter.paintType6(canvas, this);
                break;
            }
            case 7: {
                // raised 3D button with text
                Color2 faceColor = ControlColors.FACE;
                Color2 shadowColor = ControlColors.DARK_SHADOW;
                Color2 lightColor = Color2.white();
                Color2 darkColor = Color2.black();
                Rect3 rect = getBounds();
                // Face fill first, then three one-unit outlines drawn in turn: a shadow line one
                // unit inside the bottom and right edges, a white top and left edge, and a black
                // bottom and right edge drawn over them.
                canvas.fillRect(new SolidBrush(faceColor), rect.x, rect.y, rect.width, rect.height);
                Path2 shadowPath = new Path2();
                shadowPath.addLine(rect.x + 1.0F, rect.bottom() - 1.0F, rect.right() - 1.0F, rect.bottom() - 1.0F);
                shadowPath.addLine(rect.right() - 1.0F, rect.y + 1.0F, rect.right() - 1.0F, rect.bottom() - 1.0F);
                canvas.drawPath(new GraphicsPen(shadowColor, 1.0F), shadowPath);
                Path2 lightPath = new Path2();
                lightPath.addLine(rect.x, rect.y, rect.right(), rect.y);
                float left = rect.x;
                lightPath.addLine(left, rect.y, left, rect.bottom());
                canvas.drawPath(new GraphicsPen(lightColor, 1.0F), lightPath);
                Path2 darkPath = new Path2();
                darkPath.addLine(rect.x, rect.bottom(), rect.right(), rect.bottom());
                darkPath.addLine(rect.right(), rect.y, rect.right(), rect.bottom());
                canvas.drawPath(new GraphicsPen(darkColor, 1.0F), darkPath);
                canvas.saveState();
                // Clipping to the box keeps the caption inside the button; restoreState drops the
                // clip before the method goes on.
                canvas.clipToRect(getBounds());
                TextUtils2.drawLabel(canvas, this, getBounds(), this.text, this.textStyle, this.font, this.color, this.alignment,
                        this.margin);
                canvas.restoreState();
                break;
            }
            case 8: {
                // Adds the widget's transform before painting; nothing in this case restores the
                // canvas state afterwards.
                canvas.concatenateTransform(ShapePainter.getTransform(this), 0);
                float tmpX = this.x;
                float tmpY = this.y;
                float tmpW = this.width;
                float tmpH = this.height;
                Rect3 itemBounds = new Rect3(tmpX, tmpY, tmpW, tmpH);

                if (!this.helper.isEmpty()) {
                    canvas.fillRectWithPaint(TextUtils2.createBrush(this.helper, itemBounds), itemBounds);
                }
                // The cast throws ClassCastException if content is not an ImageContent.
                ImageContent imgInfo = (ImageContent) content;
                DecodedPicture imgTextRun = DrawingHelper.loadImage(imgInfo);
                // With no picture, the case ends here, so neither the image nor the border is
                // drawn, though the fill may already be.
                if (imgTextRun == null) {
                    break;
                }

                CropRect cropInfo = imgInfo.getCrop();
                double left = cropInfo.getLeft();
                double right = cropInfo.getRight();
                double top = cropInfo.getTop();
                double bottom = cropInfo.getBottom();
                Point4 realSize = imgTextRun.size;
                // Crop values are used as fractions of the picture size: for 200 by 100 with left
                // 0.1, right 0.2, top 0 and bottom 0.5 the source starts at 20, 0 and is 140 by
                // 50.
                float srcX = (float) (realSize.x * left);
                float srcY = (float) (realSize.y * top);
                float srcWidth = (float) (realSize.x * (1.0 - left - right));
                float srcHeight = (float) ((1.0 - top - bottom) * realSize.y);
                // The test is on the sum, so crops that add up to 0 draw the whole picture
                // stretched over the box, and any other sum draws the cropped source region into
                // the box truncated to ints.
                if (left + right + top + bottom != 0.0) {
                    Rect2 rb = new Rect2((int) this.x, (int) this.y, (int) this.width, (int) this.height);

                    canvas.drawGlyphs(imgTextRun, rb, (int) srcX, (int) srcY, (int) srcWidth, (int) srcHeight, 2);
                } else {
                    canvas.drawTextRunAt(imgTextRun, this.x, this.y, this.width, this.height);
                }
                imgTextRun.data = null;

                if (!this.border.isEmpty()) {
                    LineFormat lineFormat = this.border;
                    // The dash and compound settings are saved and put back afterwards, so the
                    // solid outline drawn here leaves the border object as it was.
                    int savedDashStyle = lineFormat.dashStyle;
                    int savedCompoundType = lineFormat.compoundType;

                    lineFormat.dashStyle = 0;
                    lineFormat.compoundType = 0;
                    GraphicsPen gradientFilter = TextUtils2.createStroke(lineFormat);
                    float v = this.border.width / 2.0F;
                    // Pushes the outline out by half the line width on each side before drawing
                    // the rectangle.
                    itemBounds.inflate(v, v);
                    canvas.drawRect(gradientFilter, itemBounds.x, itemBounds.y, itemBounds.width, itemBounds.height);
                    LineFormat restored = this.border;
                    restored.dashStyle = savedDashStyle;
                    restored.compoundType = savedCompoundType;
                }
                break;
            }
            case 9: {
                ShapePainter.paintCustomGeometry(canvas, this);
                break;
            }
            case 11: {
                // check box
                float boxLeft = this.x;
                float boxTop = this.y;
                float boxHeight = this.height;
                ShapePainter.paintControlBackground(canvas, this);
                // The 10 by 10 box sits 5 units in from the left edge; the label starts after the
                // box plus the gap from DrawingHelper.getTextGap.
                float checkX = boxLeft + 5.0F;
                float checkY = MathUtil.centerOffset(boxHeight, 10.0F, 2.0F, boxTop);

                canvas.fillRect(new SolidBrush(Color2.white()), checkX, checkY, 10.0F, 10.0F);

                if (state == 1) {
                    Path2 path = new Path2();
                    float midX = checkX + 5.0F;
                    float midY = checkY + 8.0F;
                    // The check mark runs from 3, 6 down to 5, 8 and up to 7, 4, measured from the
                    // box corner.
                    path.addLine(3.0F + checkX, checkY + 6.0F, midX, midY);
                    path.addLine(midX, midY, 7.0F + checkX, checkY + 4.0F);
                    canvas.drawPath(new GraphicsPen(Color2.black(), 1.0F), path);
                } else if (state == 2) {
                    canvas.fillRect(new VisualBrush(12, Color2.black(), Color2.white()), checkX, checkY, 10.0F, 10.0F);
                }
                // The frame is drawn after any fill so it stays visible over it.
                canvas.drawRect(new GraphicsPen(Color2.black(), 1.0F), checkX, checkY, 10.0F, 10.0F);

                MeasureContext ctx = MeasureContext.getDefault();
                MeasureContext ctx2 = new MeasureContext(ctx);
                ctx2.flags |= 0x2000;
                float f = this.width + 1.0F;
                // The layout width is the widget width plus 1, raised to the width of the first
                // character, or of "a" when the text is empty: a width of 5 with a first character
                // 7 wide gives 7. The result sets the text's drawn width and height.
                Size2 sampleSize = canvas.measureText(this.text.length() > 0 ? this.text.substring(0, 1) : "a", this.font);
                float sampleWidth = sampleSize.width;
                float sizeWidth = f < sampleWidth ? sampleWidth : f;
                Size2 size = new Size2(sizeWidth, sampleSize.height);
                Size2 size2 = canvas.measureTextBounds(this.text, this.font, size, ctx2);

                float textX = checkX + 10.0F + DrawingHelper.getTextGap(canvas, this.font);
                float textHeight = size2.height;
                float textY = MathUtil.centerOffset(boxHeight, textHeight, 2.0F, boxTop);
                float textWidth = size2.width;
                canvas.drawTextInternal(this.text, this.font, new SolidBrush(this.color), textX, textY, textWidth, textHeight, ctx2);
                break;
            }
            case 12: {
                // option button
                float boxLeft = this.x;
                float boxTop = this.y;
                float boxHeight = this.height;
                ShapePainter.paintControlBackground(canvas, this);
                float circleX = boxLeft + 5.0F;
                float circleY = MathUtil.centerOffset(boxHeight, 10.0F, 2.0F, boxTop);

                canvas.drawArc(new GraphicsPen(Color2.black(), 1.0F), circleX, circleY, 10.0F, 10.0F, 0.0F, 360.0F);

                // The white interior is inset 1 unit inside the 10-unit ring, leaving the ring
                // visible around it.
                canvas.fillRoundRect(new SolidBrush(Color2.white()), circleX + 1.0F, circleY + 1.0F, 8.0F, 8.0F, -90.0F, 450.0F);

                if (state == 1) {
                    // The 5-unit dot is placed 2.5 units inside the 10-unit ring, so it is
                    // centred: 2.5 + 5 + 2.5 = 10.
                    canvas.fillRoundRect(new SolidBrush(Color2.black()), circleX + 2.5F, circleY + 2.5F, 5.0F, 5.0F, 0.0F, 360.0F);
                }
                MeasureContext ctx = MeasureContext.getDefault();
                MeasureContext ctx2 = new MeasureContext(ctx);
                ctx2.flags |= 0x2000;
                float size2H = this.width + 1.0F;
                // Text is measured and placed as for the check box, starting after the 10-unit
                // circle plus the text gap.
                Size2 sampleSize = canvas.measureText(this.text.length() > 0 ? this.text.substring(0, 1) : "a", this.font);
                float size2W = sampleSize.width;
                float sizeWidth = size2H < size2W ? size2W : size2H;
                Size2 sizeN = new Size2(sizeWidth, sampleSize.height);
                Size2 size3 = canvas.measureTextBounds(this.text, this.font, sizeN, ctx2);

                float textX = circleX + 10.0F + DrawingHelper.getTextGap(canvas, this.font);

                float textHeight = size3.height;
                float textY = MathUtil.centerOffset(boxHeight, textHeight, 2.0F, boxTop);
                float textWidth = size3.width;
                canvas.drawTextInternal(this.text, this.font, new SolidBrush(this.color), textX, textY, textWidth, textHeight, ctx2);
                break;
            }
            case 14: {
                Rect3 labelRect = getBounds();
                int fontHeight = this.font.getHeight();
                float labelHeight = labelRect.height;
                float fontHeightF = fontHeight;
                if (labelHeight < fontHeightF) {
                    labelRect = new Rect3(
                            labelRect.x, labelRect.y - (fontHeightF - labelHeight) / 2.0F,
                            labelRect.width, fontHeightF);
                }
                // Draws the text in black with alignment 7 and margin 9 in place of the widget's
                // color, alignment and margin.
                TextUtils2.drawLabel(canvas, this, labelRect, this.text, this.textStyle, this.font, Color2.black(), 7, 9);
                break;
            }
            case 16: {
                // spin button: an up arrow over a down arrow
                Rect3 rect = getBounds();
                canvas.fillRect(new SolidBrush(Color2.white()), rect.x, rect.y, rect.width, rect.height);
                // The top half of the box holds the up button and the bottom half the down button.
                Rect3 upRect = new Rect3(rect.x, rect.y, rect.width, rect.height / 2.0F);
                ShapePainter.paintSpinButton(canvas, upRect);
                float upWidth = upRect.width;
                float upHeight = upRect.height;
                // The arrow half-width is a quarter of the smaller side of the half box: a 16 by
                // 20 widget gives a 16 by 10 half, 10 / 2 / 2 = 2.5, and a shift of 1. The apex
                // then sits 1 above the centre and the base 1.5 below it.
                float arrowSize = (upHeight < upWidth ? upHeight / 2.0F : upWidth / 2.0F) / 2.0F;
                float upCenterX = upRect.width / 2.0F + upRect.x;
                float upCenterY = upRect.height / 2.0F + upRect.y;
                float arrowShift = 0.4F * arrowSize;
                Point3 upMiddlePoint = new Point3(upCenterX, upCenterY - arrowShift);
                Point3 upLeftPoint = new Point3(upMiddlePoint.x - arrowSize, upMiddlePoint.y + arrowSize);
                Point3 upRightPoint = new Point3(upMiddlePoint.x + arrowSize, upLeftPoint.y);
                canvas.fillPolygon(new SolidBrush(Color2.black()), new Point3[]{upMiddlePoint, upLeftPoint, upRightPoint});
                float halfHeight = rect.height / 2.0F;
                Rect3 downRect = new Rect3(rect.x, rect.y + halfHeight, rect.width, halfHeight);
                ShapePainter.paintSpinButton(canvas, downRect);
                float downCenterX = downRect.width / 2.0F + downRect.x;
                float downTipY = MathUtil.divideAndAdd(downRect.height, 2.0F, downRect.y, arrowShift);
                Point3 downMiddle = new Point3(downCenterX, downTipY);
                // The down arrow is the up arrow flipped, with its base corners above the apex and
                // the same half-width reused.
                Point3 downLeftPoint = new Point3(downMiddle.x - arrowSize, downMiddle.y - arrowSize);
                Point3 downRightPoint = new Point3(downMiddle.x + arrowSize, downLeftPoint.y);
                canvas.fillPolygon(new SolidBrush(Color2.black()), new Point3[]{downMiddle, downLeftPoint, downRightPoint});
                break;
            }
            case 17: {
                ShapePainter.paintType17(canvas, this);
                break;
            }
            case 18: {
                // list box with a vertical scroll bar
                Rect3 rect3 = getBounds();
                float left = rect3.x;
                float top = rect3.y;
                // The rows take the width minus the 14-unit scroll-bar strip.
                float listWidth = rect3.width - 14.0F;
                float listHeight = rect3.height;
                canvas.fillRect(new SolidBrush(Color2.white()), left, top, listWidth, listHeight);

                // Only the top, left and bottom edges are drawn; the scroll bar closes the right
                // side.
                Path2 path = new Path2();
                float right = left + listWidth;
                path.addLine(left, top, right, top);
                float bottom = listHeight + top;
                path.addLine(left, top, left, bottom);
                path.addLine(left, bottom, right, bottom);
                canvas.drawPath(new GraphicsPen(Color2.black(), 1.0F), path);

                // Rows are one measured "a" high. A row is started whenever its top is above the
                // bottom minus 1, so the last row drawn may reach past the box; the loop also
                // stops when the rows run out.
                float lineH = canvas.backend.measureString("a", this.font).height;
                float lineY = rect3.y + 1.0F;
                int line = scrollOffset;
                while (lines != null && line < lines.size() && lineY < rect3.bottom() - 1.0F) {
                    String lineText = ValueConverter.toText(lines.get(line));
                    float lineX = rect3.x + 1.0F;
                    float maxLineW = listWidth - 2.0F;
                    canvas.drawTextInternal(lineText, this.font, new SolidBrush(this.color), lineX,
                            lineY, maxLineW, lineH, null);

                    if (marks != null) {
                        for (Object mark : marks) {
                            // Every mark equal to the row index outlines that row, so duplicate
                            // marks draw the same outline again.
                            if (ValueConverter.toInt(mark) == line) {
                                canvas.drawRect(new GraphicsPen(Color2.black(), 1.0F), lineX, lineY,
                                        maxLineW, lineH);
                            }
                        }
                    }
                    lineY += lineH;
                    line++;
                }
                // Index of the last row drawn, or scrollOffset minus 1 when none was drawn.
                int number = line - 1;

                // The scroll bar starts one unit right of the list; its top button is 11 high and
                // is drawn with a white inner left edge, shadow lines on the inner bottom and
                // right edges, and black outer right and bottom edges.
                float upX = right + 1.0F;
                float barHeight = rect3.height;
                canvas.fillRect(new SolidBrush(Color2.fromRgb(212, 208, 200)), upX,
                        top, 14.0F, barHeight + 1.0F);

                canvas.fillRect(new SolidBrush(ControlColors.FACE), upX, top,
                        14.0F, 11.0F);

                GraphicsPen item = new GraphicsPen(Color2.white(), 1.0F);
                float innerX = upX + 1.0F;
                float innerTop = top + 1.0F;
                float buttonBottom = 11.0F + top;
                float innerBottom = buttonBottom - 1.0F;
                canvas.drawLineSegment(item, innerX, innerTop, innerX, innerBottom);

                GraphicsPen item0 = new GraphicsPen(ControlColors.DARK_SHADOW, 1.0F);
                float barRight = upX + 14.0F;
                canvas.drawLineSegment(item0, innerX, buttonBottom, barRight - 2.0F, buttonBottom);

                GraphicsPen item1 = new GraphicsPen(ControlColors.DARK_SHADOW, 1.0F);
                float innerRight = barRight - 1.0F;
                canvas.drawLineSegment(item1, innerRight, innerTop, innerRight, innerBottom);

                Path2 path2 = new Path2();
                path2.addLine(barRight, top, barRight, buttonBottom);
                path2.addLine(innerRight, buttonBottom, barRight, buttonBottom);
                canvas.drawPath(new GraphicsPen(Color2.black(), 1.0F), path2);

                // A 2 by 2 dot set 5 units into each button marks the arrow.
                canvas.fillRect(new SolidBrush(Color2.black()), upX + 5.0F, top + 5.0F,
                        2.0F, 2.0F);

                Rect3 downButton = new Rect3(upX, barHeight + top - 11.0F,
                        14.0F, 11.0F);
                ShapePainter.paintScrollButton(canvas, downButton);

                canvas.fillRect(new SolidBrush(Color2.black()), downButton.x + 5.0F, downButton.y + 5.0F, 2.0F, 2.0F);

                // The thumb is drawn only while rows past the last one drawn remain. With 20 rows,
                // scrollOffset 0 and rows 0 to 7 drawn, number becomes 8, so the thumb height is
                // 0.4 of the track. A 100-high box has a 78-unit track, giving a 31.2-high thumb
                // starting 1/20 of the track, 3.9 units, below the top button.
                if (lines != null && number - scrollOffset < lines.size() - 1) {
                    number++;
                    float thumbRatio = (float) number / lines.size();
                    float thumbHeight = (rect3.height - 11.0F - downButton.height) * thumbRatio;
                    float offsetRatio = (float) (scrollOffset + 1) / lines.size();
                    float thumbY = buttonBottom + (rect3.height - 11.0F - downButton.height) * offsetRatio;
                    ShapePainter.paintScrollButton(canvas, new Rect3(upX, thumbY, 14.0F, thumbHeight));
                }
                break;
            }
            case 19: {
                // group box: frame with the caption set into the top edge
                GraphicsPen framePen = new GraphicsPen(Color2.black(), 1.0F);
                Size2 textSize = canvas.measureText(this.text, this.font);
                float frameX = this.x;
                float frameY = this.y;
                float frameW = this.width;
                float frameH = this.height;
                float textW1 = textSize.width;
                // The caption starts 8 units in, and gap is how far the top edge runs back from
                // the right: a 100-wide frame with 30-wide text gives a gap of 62, so the top line
                // leaves 8 to 38 open for the caption. If text and two 8-unit margins exceed the
                // width, the text width is cut to the width minus 16 and the gap is 8.
                float tempRight = frameW - 8.0F;
                float gap;
                if (textW1 + 8.0F + 8.0F > frameW) {
                    textSize.width = tempRight - 8.0F;
                    gap = 8.0F;
                } else {
                    gap = tempRight - textW1;
                }

                Path2 path2 = new Path2();
                float textLeft = frameX + 8.0F;
                path2.addLine(frameX, frameY, textLeft, frameY);
                float frameBottom = frameH + frameY - 1.0F;
                path2.addLine(frameX, frameY, frameX, frameBottom);
                float frameRight = frameW + frameX;
                path2.addLine(frameX, frameBottom, frameRight, frameBottom);
                path2.addLine(frameRight, frameBottom, frameRight, frameY);
                path2.addLine(frameRight, frameY, frameRight - gap, frameY);
                canvas.drawPath(framePen, path2);

                float textHeight = textSize.height;
                float textWidth = textSize.width;
                // The caption is centred on the top edge, which is the part updateBounds allows
                // for above the frame.
                canvas.drawTextInternal(this.text, this.font, new SolidBrush(Color2.black()), textLeft, frameY - textHeight / 2.0F,
                        textWidth, textHeight, null);
                break;
            }
            case 20: {
                ShapePainter.paintType20(canvas, this);
                break;
            }
            case 24: {
                ShapePainter.paintType24(canvas, this);
                break;
            }
            case 25: {
                ShapePainter.paintType25(canvas, this);
                break;
            }
            case 30: {
                // Presets with no case here, such as 14, 17, 18, 24 to 31, 75 and 100, fall to the
                // default case. Presets 20 and 32 share the type 1 painting, 136 and 172 share a
                // painter, and 202 uses the type 6 painting.
                switch (subtype) {
                    case 0:
                        ShapePainter.paintCustomGeometry(canvas, this);
                        break;
                    case 1:
                        ShapePainter.paintShape1(canvas, this);
                        break;
                    case 2:
                        // The painter objects take the canvas, the current x and y and the widget,
                        // and draw in paint.
                        new RoundRectShape(canvas, this.x, this.y, this).paint();
                        break;
                    case 3:
                        new Shape3Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 4:
                        new DiamondShapeRenderer(canvas, this.x, this.y, this).paint();
                        break;
                    case 5:
                        new IsoscelesTriangleShape(canvas, this.x, this.y, this).paint();
                        break;
                    case 6:
                        new Shape6Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 7:
                        new Shape7Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 8:
                        new Shape8Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 9:
                        new SixPointShape(canvas, this.x, this.y, this).paint();
                        break;
                    case 10:
                        new Shape10Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 11:
                        new Shape11Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 12:
                        new Shape12Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 13:
                        new Shape13Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 15:
                        new Shape15Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 16:
                        new Shape16Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 19:
                        new LayoutShapeElement(canvas, this.x, this.y, this).paint();
                        break;
                    case 20:
                    case 32:
                        ShapePainter.paintType1(canvas, this);
                        break;
                    case 21:
                        new Shape21Painter(canvas, this.x, this.y, this).paint();
                        break;
                    case 22:
                        ShapePainter.paintShape22(canvas, this);
                        break;
                    case 23:
                        ShapePainter.paintShape23(canvas, this);
                        break;
                    case 33:
                        ShapePainter.paintShape33(canvas, this);
                        break;
                    case 34:
                        ShapePainter.paintShape34(canvas, this);
                        break;
                    case 35:
                        ShapePainter.paintShape35(canvas, this);
                        break;
                    case 36:
                        ShapePainter.paintShape36(canvas, this);
                        break;
                    case 37:
                        ShapePainter.paintShape37(canvas, this);
                        break;
                    case 38:
                        ShapePainter.paintShape38(canvas, this);
                        break;
                    case 39:
                        ShapePainter.paintShape39(canvas, this);
                        break;
                    case 40:
                        ShapePainter.paintShape40(canvas, this);
                        break;
                    case 41:
                        ShapePainter.paintShape41(canvas, this);
                        break;
                    case 42:
                        ShapePainter.paintShape42(canvas, this);
                        break;
                    case 43:
                        ShapePainter.paintShape43(canvas, this);
                        break;
                    case 44:
                        ShapePainter.paintShape44(canvas, this);
                        break;
                    case 45:
                        ShapePainter.paintShape45(canvas, this);
                        break;
                    case 46:
                        ShapePainter.paintShape46(canvas, this);
                        break;
                    case 47:
                        ShapePainter.paintShape47(canvas, this);
                        break;
                    case 48:
                        ShapePainter.paintShape48(canvas, this);
                        break;
                    case 49:
                        ShapePainter.paintShape49(canvas, this);
                        break;
                    case 50:
                        ShapePainter.paintShape50(canvas, this);
                        break;
                    case 51:
                        ShapePainter.paintShape51(canvas, this);
                        break;
                    case 52:
                        ShapePainter.paintShape52(canvas, this);
                        break;
                    case 53:
                        ShapePainter.paintShape53(canvas, this);
                        break;
                    case 54:
                        ShapePainter.paintShape54(canvas, this);
                        break;
                    case 55:
                        ShapePainter.paintShape55(canvas, this);
                        break;
                    case 56:
                        ShapePainter.paintShape56(canvas, this);
                        break;
                    case 57:
                        ShapePainter.paintShape57(canvas, this);
                        break;
                    case 58:
                        ShapePainter.paintShape58(canvas, this);
                        break;
                    case 59:
                        ShapePainter.paintShape59(canvas, this);
                        break;
                    case 60:
                        ShapePainter.paintShape60(canvas, this);
                        break;
                    case 61:
                        ShapePainter.paintShape61(canvas, this);
                        break;
                    case 62:
                        ShapePainter.paintShape62(canvas, this);
                        break;
                    case 63:
                        ShapePainter.paintShape63(canvas, this);
                        break;
                    case 64:
                        ShapePainter.paintShape64(canvas, this);
                        break;
                    case 65:
                        ShapePainter.paintShape65(canvas, this);
                        break;
                    case 66:
                        ShapePainter.paintShape66(canvas, this);
                        break;
                    case 67:
                        ShapePainter.paintShape67(canvas, this);
                        break;
                    case 68:
                        ShapePainter.paintShape68(canvas, this);
                        break;
                    case 69:
                        ShapePainter.paintShape69(canvas, this);
                        break;
                    case 70:
                        ShapePainter.paintShape70(canvas, this);
                        break;
                    case 71:
                        ShapePainter.paintShape71(canvas, this);
                        break;
                    case 72:
                        ShapePainter.paintShape72(canvas, this);
                        break;
                    case 73:
                        ShapePainter.paintShape73(canvas, this);
                        break;
                    case 74:
                        ShapePainter.paintShape74(canvas, this);
                        break;
                    case 76:
                        ShapePainter.paintShape76(canvas, this);
                        break;
                    case 77:
                        ShapePainter.paintShape77(canvas, this);
                        break;
                    case 78:
                        ShapePainter.paintShape78(canvas, this);
                        break;
                    case 79:
                        ShapePainter.paintShape79(canvas, this);
                        break;
                    case 80:
                        ShapePainter.paintShape80(canvas, this);
                        break;
                    case 81:
                        ShapePainter.paintShape81(canvas, this);
                        break;
                    case 82:
                        ShapePainter.paintShape82(canvas, this);
                        break;
                    case 83:
                        ShapePainter.paintShape83(canvas, this);
                        break;
                    case 84:
                        ShapePainter.paintShape84(canvas, this);
                        break;
                    case 85:
                        ShapePainter.paintShape85(canvas, this);
                        break;
                    case 86:
                        ShapePainter.paintShape86(canvas, this);
                        break;
                    case 87:
                        ShapePainter.paintShape87(canvas, this);
                        break;
                    case 88:
                        ShapePainter.paintShape88(canvas, this);
                        break;
                    case 89:
                        ShapePainter.paintShape89(canvas, this);
                        break;
                    case 90:
                        ShapePainter.paintShape90(canvas, this);
                        break;
                    case 91:
                        ShapePainter.paintShape91(canvas, this);
                        break;
                    case 92:
                        ShapePainter.paintShape92(canvas, this);
                        break;
                    case 93:
                        ShapePainter.paintShape93(canvas, this);
                        break;
                    case 94:
                        ShapePainter.paintShape94(canvas, this);
                        break;
                    case 95:
                        ShapePainter.paintShape95(canvas, this);
                        break;
                    case 96:
                        ShapePainter.paintShape96(canvas, this);
                        break;
                    case 97:
                        ShapePainter.paintShape97(canvas, this);
                        break;
                    case 98:
                        ShapePainter.paintShape98(canvas, this);
                        break;
                    case 99:
                        ShapePainter.paintShape99(canvas, this);
                        break;
                    case 101:
                        ShapePainter.paintShape101(canvas, this);
                        break;
                    case 102:
                        ShapePainter.paintShape102(canvas, this);
                        break;
                    case 103:
                        ShapePainter.paintShape103(canvas, this);
                        break;
                    case 104:
                        ShapePainter.paintShape104(canvas, this);
                        break;
                    case 105:
                        ShapePainter.paintShape105(canvas, this);
                        break;
                    case 106:
                        ShapePainter.paintShape106(canvas, this);
                        break;
                    case 107:
                        ShapePainter.paintShape107(canvas, this);
                        break;
                    case 108:
                        ShapePainter.paintShape108(canvas, this);
                        break;
                    case 109:
                        ShapePainter.paintShape109(canvas, this);
                        break;
                    case 110:
                        ShapePainter.paintShape110(canvas, this);
                        break;
                    case 111:
                        ShapePainter.paintShape111(canvas, this);
                        break;
                    case 112:
                        ShapePainter.paintShape112(canvas, this);
                        break;
                    case 113:
                        ShapePainter.paintShape113(canvas, this);
                        break;
                    case 114:
                        ShapePainter.paintShape114(canvas, this);
                        break;
                    case 115:
                        ShapePainter.paintShape115(canvas, this);
                        break;
                    case 116:
                        ShapePainter.paintShape116(canvas, this);
                        break;
                    case 117:
                        ShapePainter.paintShape117(canvas, this);
                        break;
                    case 118:
                        ShapePainter.paintShape118(canvas, this);
                        break;
                    case 119:
                        ShapePainter.paintShape119(canvas, this);
                        break;
                    case 120:
                        ShapePainter.paintShape120(canvas, this);
                        break;
                    case 121:
                        ShapePainter.paintShape121(canvas, this);
                        break;
                    case 122:
                        ShapePainter.paintShape122(canvas, this);
                        break;
                    case 123:
                        ShapePainter.paintShape123(canvas, this);
                        break;
                    case 124:
                        ShapePainter.paintShape124(canvas, this);
                        break;
                    case 125:
                        ShapePainter.paintShape125(canvas, this);
                        break;
                    case 126:
                        ShapePainter.paintShape126(canvas, this);
                        break;
                    case 127:
                        ShapePainter.paintShape127(canvas, this);
                        break;
                    case 128:
                        ShapePainter.paintShape128(canvas, this);
                        break;
                    case 130:
                        ShapePainter.paintShape130(canvas, this);
                        break;
                    case 131:
                        ShapePainter.paintShape131(canvas, this);
                        break;
                    case 132:
                        ShapePainter.paintShape132(canvas, this);
                        break;
                    case 133:
                        ShapePainter.paintShape133(canvas, this);
                        break;
                    case 134:
                        ShapePainter.paintShape134(canvas, this);
                        break;
                    case 135:
                        ShapePainter.paintShape135(canvas, this);
                        break;
                    case 136:
                    case 172:
                        ShapePainter.paintShape136(canvas, this);
                        break;
                    case 176:
                        ShapePainter.paintShape176(canvas, this);
                        break;
                    case 177:
                        ShapePainter.paintShape177(canvas, this);
                        break;
                    case 178:
                        ShapePainter.paintShape178(canvas, this);
                        break;
                    case 179:
                        ShapePainter.paintShape179(canvas, this);
                        break;
                    case 180:
                        ShapePainter.paintShape180(canvas, this);
                        break;
                    case 181:
                        ShapePainter.paintShape181(canvas, this);
                        break;
                    case 182:
                        ShapePainter.paintShape182(canvas, this);
                        break;
                    case 183:
                        ShapePainter.paintShape183(canvas, this);
                        break;
                    case 184:
                        ShapePainter.paintShape184(canvas, this);
                        break;
                    case 185:
                        ShapePainter.paintShape185(canvas, this);
                        break;
                    case 186:
                        ShapePainter.paintShape186(canvas, this);
                        break;
                    case 187:
                        ShapePainter.paintShape187(canvas, this);
                        break;
                    case 188:
                        ShapePainter.paintShape188(canvas, this);
                        break;
                    case 202:
                        ShapePainter.paintType6(canvas, this);
                        break;
                    default: {
                        // unknown preset: draw the model's own geometry, if any
                        if (this.model != null && getModel().getPaths().size() > 0) {
                            ShapePainter.paintCustomGeometry(canvas, this);
                        }
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }

        // Undoes the layout shift; when doLayout was false, dx and dy are 0 and nothing changes.
        // The cached render bounds are therefore back in the widget's own coordinates for the next
        // call.
        this.x -= dx;
        this.y -= dy;
        this.renderBounds.x -= dx;
        this.renderBounds.y -= dy;
    }

    public GeometryModel getModel() {
        return model;
    }

    /**
     * Changes how type 2 bounds treat rotation but does not clear boundsValid, so render bounds
     * already computed are kept.
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * A new rectangle on each call, so callers can change the result without moving the widget.
     */
    public Rect3 getBounds() {
        return new Rect3(x, y, width, height);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Folds the angle into the range 0 to 360: -90 and -450 become 270, 450 becomes 90 and 720
     * becomes 0, while 360 and -360 both become 360. The bounds rules treat 360 as rotated, unlike
     * 0. boundsValid is not cleared here.
     */
    public void setRotation(int rotation) {
        if (rotation < 0) {
            this.rotation = 360 + (rotation % 360);
        } else {
            this.rotation = (rotation > 360) ? (rotation % 360) : rotation;
        }
    }

    /**
     * Sets the flag that a group copies into each chart's rightAngle.
     */
    public void setVisible2(boolean visible) {
        visible2 = visible;
    }

    /**
     * Sets the canvas that render draws onto.
     */
    public void setTargetCanvas(AbstractGraphics graphics) {
        targetCanvas = graphics;
    }

    /**
     * Computes the render bounds on first use or after boundsValid is cleared; otherwise it
     * returns the cached rectangle itself rather than a copy.
     */
    public Rect3 getRenderBounds() {
        if (!boundsValid) {
            updateBounds();
        }
        return renderBounds;
    }

    /**
     * Read by a group when it sets each chart's rightAngle flag.
     */
    public boolean isVisible2() {
        return visible2;
    }
}
