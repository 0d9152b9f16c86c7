/*
 * Draws one connector element onto a graphics canvas: the constructor picks a transform from the
 * element's type, flips and rotation and concatenates it onto the canvas, and drawAll then layers
 * highlight, fill, outline stroke and text on top. The transform builders set the shared
 * transformed and mirrored flags, which drawContent later reads to undo rotation and flips for
 * bordered text. drawIcon and drawOutline store the path from createClip on element.clipPath, and
 * drawLabel fills whatever path is stored there. createClip and adjustBounds return an empty path
 * and the unchanged bounds in this class. The constructor must run before any draw call, because
 * every later drawing happens in the space set by the transform it concatenates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BaseDecoration implements Disposable {

    /**
     * Indicate if the drawn element is transformed.
     */
    public boolean transformed = false;

    /**
     * Indicate if it must be mirrored
     */
    public boolean mirrored = false;

    /**
     * Set while the fill of the element is being drawn.
     */
    public boolean inShadowPass = false;

    /**
     * X coordinate of this object.
     */
    public float originX;

    /**
     * Y coordinate of this object.
     */
    public float originY;

    public float offset = 0;

    /**
     * Canvas onto which shapes are drawn.
     */
    public AbstractGraphics canvas;

    /**
     * Element to draw.
     */
    public Connector element;

    /**
     * The element parameter and this.element are the same object, so writes through either affect
     * the caller's connector. Cases that break without assigning leave the identity transform,
     * which is still concatenated at the end.
     */
    public BaseDecoration(AbstractGraphics canvas, float x, float y, Connector element) {

        this.canvas = canvas;
        this.element = element;
        originX = x;
        originY = y;
        // The current position starts at the given origin and nothing in this class changes it
        // afterward.
        currentX = x;
        currentY = y;

        Transform transform = new Transform();

        // Rotation and flipping instructions
        switch (this.element.type) {
            case 0:
            case 19:
                // With no flip and no rotation the transform stays the identity, and transformed
                // and mirrored stay false.
                if (!element.flippedH && !element.flippedV && element.rotation == 0) {

                    break;
                }

                transform = makeFlipTransform(element);

                break;
            case 1:
                if (element.textOnly) {
                    // This branch writes flippedH on the shared element only to steer
                    // makeFlipTransform, and the saved value is written back once the transform is
                    // built, so the element leaves construction with its own flag. If the parent
                    // is not a GroupShape, the flag is used as is.
                    boolean savedH = element.flippedH;
                    DrawingObject drawing = element.content;

                    // Adjust the horizontal flip to the state of the holding parent while the transform is built.
                    if (drawing.parent instanceof GroupShape) {
                        // Horizontal flip is forced on when the parent is unflipped but the
                        // element is flipped vertically, or when the parent is flipped, the
                        // element is not flipped vertically and is not bordered. Otherwise
                        // orientation 6 forces it off.
                        if (!((GroupShape) drawing.parent).isHorizontallyFlipped() && element.flippedV) {
                            element.flippedH = true;
                        } else if (((GroupShape) element.content.parent).isHorizontallyFlipped() &&
                                !element.flippedV && !element.bordered) {
                            element.flippedH = true;
                        } else if (6 == element.orientation) {
                            element.flippedH = false;
                        }
                    }

                    transform = makeFlipTransform(element);

                    element.flippedH = savedH;

                    break;
                }

                // A rotation of zero or below keeps the identity, as does exactly 180 with a
                // vertical flip. For example, rotation 180 with flippedV set draws unrotated.
                if ((element.rotation <= 0) || ((element.rotation == 180) && element.flippedV)) {
                    break;
                }

                // A non-fixed-size element is rotated about the centre of its own x, y, width and
                // height. A fixed-size one is rotated about originX and originY plus half its
                // bounds size.
                if (!element.textOnly && !element.fixedSize) {
                    transform = makeRotation(element);

                    break;
                }

                transform = rotateAboutCenter(element.rotation);

                break;
            case 2:
            case 13:
            case 20:
            case 66:
            case 67:
            case 68:
            case 87:
            case 2061: {
                if (element.rotation == 0) {
                    break;
                }

                // The pivot box normally starts at the constructor origin. If either bounds
                // dimension is zero, the element's own bounds position is used instead.
                Rect3 bounds = new Rect3(originX, originY, element.getBounds().width, element.getBounds().height);

                if ((this.element.getBounds().height == 0) || (this.element.getBounds().width == 0)) {
                    bounds = new Rect3(this.element.getBounds().x, this.element.getBounds().y,
                            this.element.getBounds().width, this.element.getBounds().height);
                }

                // For example, origin (10, 20) with size 100 by 40 gives a pivot of (60, 40).
                // Translating there, rotating and translating back turns the shape about that
                // point.
                float midX = bounds.x + bounds.width / 2;
                float midY = bounds.y + bounds.height / 2;

                MathUtil.checkValue(midX);
                transform.translate(midX, midY);
                transform.rotate((float) element.rotation);
                transform.translate(-midX, -midY);

                transformed = true;

                break;
            }
            case 3:
                if (element.textOnly) {
                    transform = makeFlipTransform(element);

                    break;
                }

                // Non-fixed-size elements get flips plus rotation. Fixed-size ones fall through to
                // a plain pivot rotation that ignores the flip flags.
                if (!element.fixedSize) {
                    transform = makeFlippedRotation(element);

                    break;
                }

                if (element.rotation != 0) {
                    Rect3 bounds = new Rect3(originX, originY, element.getBounds().width, element.getBounds().height);

                    if ((this.element.getBounds().height == 0) || (this.element.getBounds().width == 0)) {
                        bounds = new Rect3(this.element.getBounds().x, this.element.getBounds().y,
                                this.element.getBounds().width, this.element.getBounds().height);
                    }

                    float midX = bounds.x + bounds.width / 2;
                    float midY = bounds.y + bounds.height / 2;

                    MathUtil.checkValue(midX);
                    transform.translate(midX, midY);
                    transform.rotate((float) element.rotation);
                    transform.translate(-midX, -midY);

                    transformed = true;
                }

                break;
            case 32:
                if (element.textOnly) {
                    // Text-only elements with no flip and no rotation keep the identity. Other
                    // elements here rotate about the pivot box and ignore flips.
                    if (!element.flippedH && !element.flippedV && element.rotation == 0) {
                        break;
                    }

                    transform = makeFlipTransform(element);

                    break;
                }

                if (element.rotation != 0) {
                    Rect3 bounds = new Rect3(originX, originY, element.getBounds().width, element.getBounds().height);

                    if ((this.element.getBounds().height == 0) || (this.element.getBounds().width == 0)) {
                        bounds = new Rect3(this.element.getBounds().x, this.element.getBounds().y,
                                this.element.getBounds().width, this.element.getBounds().height);
                    }

                    float midX = bounds.x + bounds.width / 2;
                    float midY = bounds.y + bounds.height / 2;

                    MathUtil.checkValue(midX);
                    transform.translate(midX, midY);
                    transform.rotate((float) element.rotation);
                    transform.translate(-midX, -midY);

                    transformed = true;
                }

                break;
            case 33:
            case 36:
            case 37:
            case 39:
            case 40:
            case 41:
            case 47:
            case 184:
                // Text-only elements are flipped about the centre of x, y, width and height. The
                // others use makeFlippedRotation, which adds the sideways shift.
                if (element.textOnly) {
                    transform = makeFlipTransform(element);

                    break;
                }

                transform = makeFlippedRotation(element);

                break;
            case 104:
            case 105:
                // These two types take the flipped rotation even when text-only.
                transform = makeFlippedRotation(element);

                break;
            case 34:
            case 35:
            case 38: {
                if (element.textOnly) {
                    transform = makeFlipTransform(element);

                    break;
                }

                float midX;
                float midY;

                // Unlike makeFlipTransform, this centre comes from getBounds(), and a sideways
                // element swaps width and height rather than x and y.
                if (this.element.isRotatedSideways()) {
                    midX = this.element.getBounds().height / 2 + this.element.getBounds().x;
                    midY = this.element.getBounds().width / 2 + this.element.getBounds().y;
                } else {
                    midX = this.element.getBounds().width / 2 + this.element.getBounds().x;
                    midY = this.element.getBounds().height / 2 + this.element.getBounds().y;
                }

                // flip the shape
                float scaleFlipX = element.flippedH ? -1 : 1;
                float scaleFlipY = element.flippedV ? -1 : 1;
                float transFlipX = 0;

                // A scale of -1 with translation 2 × mid maps x to 2 × mid − x, so the centre
                // stays fixed. For example, midX 50 sends 0 to 100 and 100 to 0.
                if (element.flippedH) {
                    transFlipX = midX * 2;
                    MathUtil.checkValue(transFlipX);
                }

                float transFlipY = 0;

                if (element.flippedV) {
                    transFlipY = midY * 2;
                    MathUtil.checkValue(transFlipY);
                }

                transform = new Transform(scaleFlipX, 0, 0, scaleFlipY, transFlipX, transFlipY);
                mirrored = true;
                // Exactly one flip reverses the turning direction, so rotation 30 with only
                // flippedH becomes -30. With both flips it stays 30.
                int angle = element.flippedH ^ element.flippedV ? -element.rotation : element.rotation;
                MathUtil.checkValue(midX);

                transform.rotateAbout(angle, new Point3(midX, midY));
                transformed = true;

                Size2 cb;

                // rotatedBounds gets the same swapped width and height as the centre, so the shift
                // matches the box that was turned.
                if (this.element.isRotatedSideways()) {
                    cb = rotatedBounds(element.rotation, this.element.getBounds().height, this.element.getBounds().width, element.flippedH, element.flippedV);
                } else {
                    cb = rotatedBounds(element.rotation, this.element.getBounds().width, this.element.getBounds().height, element.flippedH, element.flippedV);
                }

                // Move the rotated shape back into its bounds.
                transform.translate(cb.width, cb.height);

                break;
            }
            case 53:
                // Without a vertical flip, the element's stored rotation is raised by 180 through
                // setRotation, and that change persists after construction. The rotation used is
                // read back afterward, so 30 becomes 210 unless setRotation stores it differently.
                if (!element.flippedV) {
                    element.setRotation(element.rotation + 180);
                    transform = rotateAboutCenter(element.rotation);

                    break;
                }

                // With a vertical flip, only a positive rotation is applied, about the
                // origin-based centre.
                if (element.rotation > 0) {
                    transform = rotateAboutCenter(element.rotation);
                }

                break;
            case 54:
                // This case mirrors the previous one: the extra 180 is added only when the element
                // is flipped vertically.
                if (element.flippedV) {
                    element.setRotation(element.rotation + 180);
                    transform = rotateAboutCenter(element.rotation);

                    break;
                }

                if (element.rotation > 0) {
                    transform = rotateAboutCenter(element.rotation);
                }

                break;
            default:
                // Flips are ignored here, and only positive rotations produce a transform.
                if (element.rotation > 0) {
                    if (element.textOnly || element.fixedSize) {
                        transform = rotateAboutCenter(element.rotation);
                    } else {
                        transform = makeRotation(element);
                    }
                }

                break;
        }

        // Apply initial transform
        canvas.concatenateTransform(transform, 0);
    }

    /**
     * Apply the insets of the element onto the given bounds
     */
    public Rect3 insetTextBounds(Rect3 bounds) {
        // The first character of the text is the width sample, and "A" stands in when the text is
        // null or empty.
        String sample = (element.text == null || StringUtils.equal("", element.text)) ?
                "A" :
                Character.toString(element.text.charAt(0));
        float firstCharWidth = MathUtil.measureSize(canvas, !element.noWrap, sample, element.font).width;

        // If that character does not fit between the horizontal insets, the box is narrowed to the
        // character's width and centred on its old centre. For example, x 0, width 20, insets 8
        // and 8, character width 10 gives x 5 and width 10.
        if (firstCharWidth > bounds.width - element.insets.left - element.insets.right) {
            bounds.x = bounds.x + bounds.width / 2 - firstCharWidth / 2;
            bounds.width = firstCharWidth;
        } else {
            bounds.x += (float) element.insets.left;
            bounds.width -= (float) (element.insets.left + element.insets.right);
        }

        bounds.y += (float) element.insets.top;
        // The top and bottom insets are always applied, so height can drop to zero or below.
        // drawContent then draws nothing. The passed rectangle itself is changed and returned.
        bounds.height -= (float) (element.insets.top + element.insets.bottom);

        return bounds;
    }

    /**
     * Fills the clip path of the element with its fill.
     */
    public void drawLabel(AbstractGraphics canvas) {
        element.content.getFontInfo().getCount();

        // This path is whatever drawIcon or drawOutline last stored on the element. drawOutline
        // stores it just before calling this method.
        Path2 path = element.clipPath;

        canvas.fillPath(null, ShapeGeometry.createFill(element.helper, path), path);
    }

    /**
     * Draws the text of the element.
     *
     * @param bounds bounds of the drawing object. This rectangle may be altered by the method.
     */
    public void drawContent(Rect3 bounds) {
        // The text must not be null here, because equals is called on it. A lone newline draws
        // nothing.
        if (element.text.equals("\n")) {
            return;
        }

        // adjustBounds returns its argument as is in this class, so later in-place edits change
        // the rectangle the caller passed.
        Rect3 adjusted = adjustBounds(bounds);

        // Nothing to draw in empty bounds.
        if ((adjusted.height <= 0) || (adjusted.width <= 0)) {
            return;
        }

        float dy = 1;

        if (element.isRichText()) {
            // The rich-text path wraps all its translate, scale, slant and antialiasing changes in
            // one save and restore, then returns without running the plain-text path.
            canvas.saveState();
            canvas.setAntialiasing(4, false);

            // Measure the text on a single line and stretch it to fill the bounds.
            Size2 raw = canvas.measureTextWrapped(element.text, element.font, Integer.MAX_VALUE,
                    new MeasureContext(MeasureContext.getDefault()));
            // h is the font size times the line spacing for its style. baseline is h divided by
            // 2048: size 20 with spacing 1.2 gives h 24 and baseline about 0.0117, which is taken
            // off the measured height.
            float h = element.font.getSize() * element.font.metrics.getLineSpacing(element.font.getStyle());

            float baseline = h / 2048;

            raw.height -= baseline;

            Rect3 xfrm = new Rect3(adjusted.x, adjusted.y, adjusted.width, adjusted.height);
            TextWarp warp = element.textWarp;

            if (warp != null) {
                int warpType = warp.type;

                if (warpType == 172 || warpType == 173) {
                    // Slant the text by the warp's first adjustment.
                    float ratio = (float) (element.textWarp.getAdjustments().size() > 0 ?
                            element.textWarp.getAdjustments().get(0).getValue() : 0.5);
                    double skew;

                    if (element.textWarp.type == 172) {
                        // For width 100, height 50 and ratio 0.5, the skew is atan(0.25), about 14
                        // degrees with cosine about 0.970. The box then starts 25 below the top
                        // and is about 103.1 wide and 24.25 high.
                        skew = Math.atan(adjusted.height * ratio / adjusted.width);
                        xfrm.y = adjusted.height * ratio + adjusted.y;
                        xfrm.width = (float) (adjusted.width / Math.cos(skew));
                        xfrm.height = (float) (Math.cos(skew) * ((1 - ratio) * adjusted.height));
                    } else if (element.textWarp.type == 173) {
                        // Type 173 slants the other way, using the part above the ratio, and keeps
                        // the box at the top edge.
                        skew = -Math.atan((1 - ratio) * adjusted.height / adjusted.width);
                        xfrm.y = adjusted.y;
                        xfrm.width = (float) (adjusted.width / Math.cos(-skew));
                        xfrm.height = (float) (Math.cos(-skew) * (adjusted.height * ratio));
                    } else {
                        skew = 0;
                    }

                    // The matrix both slants by the angle and moves the origin to the box corner,
                    // so no separate translate is needed on this path.
                    Transform slant = new Transform((float) Math.cos(skew), (float) -Math.sin(skew), 0,
                            (float) (1.0 / Math.cos(skew)), xfrm.x, xfrm.y);
                    canvas.concatenateTransform(slant, 0);
                } else {
                    canvas.translate(xfrm.x, xfrm.y);
                }
            } else {
                canvas.translate(xfrm.x, xfrm.y);
            }

            float dx;

            if (raw.width > 0 && xfrm.width > 2) {
                // Two units of width are held back before stretching. For example, a box 102 wide
                // with text measured 50 wide gives dx 2, and a box 30 high with text 15 high gives
                // dy 2.
                dx = (xfrm.width - 2) / raw.width;
            } else {
                dx = 1;
            }

            if (raw.height > 0) {
                dy = xfrm.height / raw.height;
            }

            canvas.scale(dx, dy);

            // After the translate and scale, the box is expressed in unscaled units from the new
            // origin, so drawText fills it exactly. With dx 2, a width of 102 becomes 51, which
            // the scale draws as 102. The top moves up by 0.7 of the baseline.
            xfrm.x = 0;
            xfrm.y = baseline * -0.7f;
            xfrm.width /= dx;
            xfrm.height /= dy;

            float deltaScl = Math.max(dx, dy);

            LineFormat pattScale = null;
            List<LineFormat> scaledLines = new ArrayList<>();
            List<Double> savedWidths = new ArrayList<>();

            if ((element.element != null)) {
                pattScale = element.element.stroke;

                if (!pattScale.isEmpty()) {
                    // The glyph outline width is divided in place on the element's own line to offset
                    // the canvas.scale above. For example, dx 2 and dy 0.5 divide it by 2. The
                    // line is restored after the text is drawn, and so is each run's
                    // scale below.
                    scaledLines.add(pattScale);
                    savedWidths.add((double) pattScale.width);
                    pattScale.width /= deltaScl;
                }
            }

            // for children drawing also
            Iterable<LayoutItem> kids = element.textRuns;

            // Each text run's stroke is scaled the same way. Runs without an element or with an
            // empty stroke are skipped. The saved widths stay index-aligned with the scaled lines.
            if (kids != null) {
                for (LayoutItem v : kids) {
                    if (v.element == null) {
                        continue;
                    }

                    pattScale = v.element.stroke;

                    if (pattScale.isEmpty()) {
                        continue;
                    }

                    scaledLines.add(pattScale);
                    savedWidths.add((double) pattScale.width);
                    pattScale.width /= deltaScl;
                }
            }

            ShapeGeometry.drawText(canvas, element, xfrm, element.text, element.textStyle, element.font, element.color, element.alignment, element.margin, element.direction);

            // Adding the saved value minus the current value sets each width back to the saved
            // one. Walking backward matters when one line was divided twice: its first, undivided
            // width is written last.
            for (int i = scaledLines.size() - 1; i >= 0; i--) {
                scaledLines.get(i).width += savedWidths.get(i) - scaledLines.get(i).width;
            }

            canvas.restoreState();

            return;
        }

        ComponentInfo component = element.content.getRichText().getComponentInfo();
        // A null metrics object counts as format 202.
        int format = (component.metrics == null ? 202 : component.metrics.type);
        boolean isCounter = (format == 170 || format == 171 ||
                format == 169 || format == 168);

        // The four listed formats skip the text insets. For text-only elements, their box is even
        // moved up and left by the left and top insets.
        if (isCounter) {
            if (element.textOnly) {
                adjusted.x -= (float) element.insets.left;
                adjusted.y -= (float) element.insets.top;
            }
        } else {
            adjusted = insetTextBounds(adjusted);

            float fontSize = element.font.getSize();

            // Make the bounds at least as tall as the font size.
            if ((adjusted.height < fontSize) && ((int) element.angle == 0)) {
                // The box grows evenly about its centre. For example, height 10 with font 16 moves
                // y up by 3 and sets the height to 16. Only an angle that truncates to 0
                // qualifies.
                adjusted =
                        new Rect3(adjusted.x, adjusted.y - (fontSize - adjusted.height) / 2
                                , adjusted.width, fontSize);
            }

            if (element.rotation == 0) {
                boolean rotate = false;

                if (element.textStyle != 3) {
                    int angle = 0;

                    switch (element.textStyle) {
                        case 0:
                            angle = -90;

                            break;
                        case 1:
                            angle = 90;

                            break;
                    }

                    // Style 0 starts from -90, style 1 from 90 and others from 0. The text counts
                    // as vertical when the distance to the element angle is 90 or 270. For
                    // example, style 0 with angle 0 gives 90, and style 1 with angle 180 gives 90.
                    angle = Math.abs(angle - ((int) element.angle)) % 360;

                    if ((angle == 90) || (angle == 270)) {
                        rotate = true;
                    }
                }

                if (rotate) {
                    // Vertical text gets a box at least as wide as the font size, widened evenly
                    // about its centre.
                    if (adjusted.width < fontSize) {
                        adjusted =
                                new Rect3(adjusted.x - (fontSize - adjusted.width) / 2
                                        , adjusted.y, fontSize, adjusted.height);
                    }
                }
            }
        }

        if (element.indent != 0) {
            // Each indent level shifts the text right by 48 units without narrowing the box.
            adjusted.x += 48 * (float) element.indent;
        }

        // Compensate the rotation and flips of the drawing for bordered text.
        if (element.bordered) {
            canvas.saveState();

            float midX = adjusted.x + adjusted.width / 2;
            float midY = adjusted.y + adjusted.height / 2;
            boolean flipH = false;
            boolean flipv = false;
            // The content's rotation counts only if the constructor applied a transform, and its
            // flips count only if that transform mirrored.
            double angle = transformed ? element.content.getRotation() : 0;

            if (mirrored) {
                if (element.content.isHorizontallyFlipped()) {
                    flipH = true;
                }

                if (element.content.isVerticallyFlipped()) {
                    flipv = true;
                }
            }

            angle = (flipH ? -1 : 1) * (flipv ? -1 : 1) * angle;

            // If we are in group, then compensate for the transformation of the parents
            DrawingObject parent = element.content;

            // Each enclosing group toggles the flip flags and adds its rotation, signed by the
            // current flip parity. For example, content rotation 30 under a horizontally flipped
            // group with rotation 10 gives 30 − 10 = 20, which is then negated to -20.
            while (parent.isInGroup()) {
                parent = (DrawingObject) parent.parent;

                if (parent.isHorizontallyFlipped()) {
                    flipH = !flipH;
                }

                if (parent.isVerticallyFlipped()) {
                    flipv = !flipv;
                }

                angle += (flipH ? -1 : 1) * (flipv ? -1 : 1) * parent.getRotation();
            }

            // Java's % keeps the sign, so negative sums stay negative before the negation.
            angle %= 360;
            angle = -angle;

            Transform compensate = new Transform();
            MathUtil.checkValue(midX);
            compensate.translate(midX, midY);
            compensate.rotate((float) angle);
            // The inverse rotation and the flips are applied about the text box centre, so the box
            // keeps its place while its orientation is undone.
            compensate.multiply(new Transform(flipH ? -1 : 1, 0, 0, flipv ? -1 : 1, 0, 0),
                    0);
            compensate.translate(-midX, -midY);
            canvas.concatenateTransform(compensate, 0);
        }

        boolean autoFormat = (!element.noWrap && (element.content.getRichText().getComponentInfo().getMode() ==
                2) && ShapeGeometry.isEmpty(element.element) &&
                (element.angle == 0) &&
                (element.textStyle != 3) &&
                (element.textStyle != 0) &&
                (element.textStyle != 1) &&
                (element.text != null) &&
                (element.text.length() > 1));

        if (autoFormat) {
            // Widen the bounds to the measured text if it wraps.
            Rect3 size = adjusted.copy();

            // The measurement is made in a box of 10000 by 10000 so the limit does not constrain
            // the text.
            size.width = 10000;
            size.height = 10000;

            Size2 tmp = ShapeGeometry.measureLabel(canvas, element, size,
                    element.text, element.textStyle, element.font, element.color,
                    element.alignment, element.margin);

            // The bounds are replaced only when the text is wider than the box and taller than one
            // and a half font sizes. With font 12, the height must exceed 18.
            if ((tmp.width > adjusted.width) &&
                    (tmp.height > (element.font.getSize() * 3.0f / 2.0f))) {
                adjusted.width = tmp.width;
                adjusted.height = tmp.height;
            }
        }

        ShapeGeometry.drawText(canvas, element, adjusted, element.text, element.textStyle, element.font, element.color, element.alignment, element.margin, element.direction);

        // This restore pairs with the save made for bordered text above.
        if (element.bordered) {
            canvas.restoreState();
        }
    }

    /**
     * Draw the highlight
     */
    public void drawHighlight(AbstractGraphics canvas, float x, float y, float w, float h) {
        OuterShadow info = element.content.getFontInfo().getSelection();

        // Text-only elements and elements without selection info draw no highlight.
        if ((info != null) && !element.textOnly) {
            canvas.saveState();

            double length = ByteUtils.toDouble(info.length);
            // The converted length is scaled by the square root of two. Subtracting the content
            // rotation keeps the direction fixed on the page: info angle 45 with rotation 45 gives
            // 0, so length 10 moves the box about 14.14 to the right.
            double lengthInPixels = length * Math.sqrt(2);
            double angle = ByteUtils.toAngle(info.angle) - element.content.getRotation();
            double width = ByteUtils.toDouble(info.width);

            angle = Math.PI / 180 * angle;

            float dx = (float) (lengthInPixels * Math.cos(angle));
            float dy = (float) (lengthInPixels * Math.sin(angle));
            float lx = (float) (width * Math.cos(angle));
            float ly = (float) (width * Math.sin(angle));
            Rect3 box = new Rect3(x + dx, y + dy, w, h);
            // The shifted box goes through createClip, so the highlight takes whatever shape that
            // method builds.
            Path2 path = createClip(box);

            canvas.fillPath(null, new SolidBrush(info.getFill().getColor()), path);
            canvas.restoreState();
        }
    }

    /**
     * Creates the clip path for the given box. The default implementation returns an empty path.
     */
    public Path2 createClip(Rect3 box) {
        return new Path2();
    }

    public final Transform makeRotation(Connector el) {
        Transform imageXForm = new Transform();

        float midX;
        float midY;

        // Only a sideways element with swapped axes takes its centre from swapped x and y. All
        // other cases use the plain centre of x, y, width and height. Flips are ignored here.
        if (el.isRotatedSideways()) {
            if (el.axesSwapped) {
                midX = el.y + el.height / 2;
                midY = el.x + el.width / 2;
            } else {
                midX = el.x + el.width / 2;
                midY = el.y + el.height / 2;
            }
        } else {
            midX = el.x + el.width / 2;
            midY = el.y + el.height / 2;
        }

        // Apply rotation instructions.

        MathUtil.checkValue(midX);
        imageXForm.rotateAbout((float) el.rotation, new Point3(midX, midY));

        // The extra shift moves the swapped box back over its original place. For width 100 and
        // height 40, it is (-30, 30).
        if (el.isRotatedSideways() && el.axesSwapped) {
            imageXForm.translate((el.height / 2) - (el.width / 2), (el.width / 2) -
                    (el.height / 2));
        }

        transformed = true;

        return imageXForm;
    }

    /**
     * Returns the offset of a rotated rectangular box from its unrotated position.
     *
     * @param angle  The angle (in degree) of the box's rotation.
     * @param width  The total width of the bounding box.
     * @param height The total height of the bounding box.
     * @param flipH  whether the box is flipped horizontally
     * @param flipV  whether the box is flipped vertically
     * @return The offset, with the flips applied.
     */
    public Size2 rotatedBounds(int angle, float width, float height, boolean flipH, boolean flipV) {
        Size2 size = new Size2();
        double theta = ((double) angle / 180) * Math.PI;
        // These are the width and height of the box that encloses the rotated one. At 90 degrees,
        // a 100 by 40 box needs 40 by 100.
        size.width = (float) (Math.abs(Math.cos(theta)) * width + Math.abs(Math.sin(theta)) * height);
        size.height = (float) (Math.abs(Math.sin(theta)) * width + Math.abs(Math.cos(theta)) * height);

        // The distance of the origin to the center point
        width = (size.width - width) / 2;
        height = (size.height - height) / 2;

        // Adjust the position per flip info.
        double xScale = flipH ? -1.0 : 1.0;
        double yScale = flipV ? -1.0 : 1.0;

        // The half-growth is turned by the same angle. At 90 degrees with width 100 and height 40,
        // the half-growth is (-30, 30), which becomes the offset (30, 30). At 0 degrees the offset
        // is (0, 0).
        double newX = width * Math.cos(theta) + height * Math.sin(theta);
        double newY = -width * Math.sin(theta) + height * Math.cos(theta);
        newX *= xScale;
        newY *= yScale;
        size.width = (float) newX;
        size.height = (float) newY;

        return size;
    }

    /**
     * Strokes the outline of the element and stores the clip path on it.
     */
    public void drawIcon(AbstractGraphics canvas, float x, float y, float w, float h) {
        Rect3 box = new Rect3(x, y, w, h);
        Path2 path = createClip(box);

        // Storing the path lets drawLabel fill the same outline later.
        element.clipPath = path;
        canvas.saveState();

        GraphicsPen border = ShapeGeometry.createStrokeStyle(element.line);

        canvas.setFontSmoothing(4, true);
        canvas.drawPath(border, path);

        canvas.restoreState();
    }

    /**
     * Draws the content of the element within its size.
     */
    public void drawAtBounds() {
        // Whatever rectangle getBounds returns is handed on, and drawContent may change it in
        // place.
        drawContent(element.getBounds());
    }

    @Override
    public void finalize() {
        dispose();
    }

    @Override
    public void dispose() {
        // Later calls leave the flag set, so disposing twice has the same effect as once.
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Set once {@code dispose} has been called.
     */
    public boolean initialized = false;

    /**
     * Initial x position of the drawing.
     */
    public float currentX;

    /**
     * Initial y position of the drawing.
     */
    public float currentY;

    public Transform makeFlipTransform(Connector elm) {
        float midX;
        float midY;

        // Text-only elements always use the plain centre. Sideways ones swap the roles of x and y,
        // so midX comes from y plus half the height.
        if (elm.textOnly) {
            midX = elm.x + elm.width / 2;
            midY = elm.y + elm.height / 2;
        } else if (elm.isRotatedSideways()) {

            midX = elm.y + elm.height / 2;
            midY = elm.x + elm.width / 2;
        } else {

            midX = elm.x + elm.width / 2;
            midY = elm.y + elm.height / 2;
        }

        // flip the shape
        float scaleFlipX = elm.flippedH ? -1 : 1;
        float scaleFlipY = elm.flippedV ? -1 : 1;
        float transFlipX = 0;

        if (elm.flippedH) {
            transFlipX = midX * 2;
            MathUtil.checkValue(transFlipX);
        }

        float transFlipY = 0;

        if (elm.flippedV) {
            transFlipY = midY * 2;
            MathUtil.checkValue(transFlipY);
        }

        Transform flipTrans = new Transform(scaleFlipX, 0, 0, scaleFlipY, transFlipX, transFlipY);

        // Both flags are set whether or not either flip is on, so a call with no flips still marks
        // the decoration as mirrored.
        mirrored = true;

        // apply rotation on the flipped shape
        int angle = elm.flippedH ^ elm.flippedV ? -elm.rotation : elm.rotation;

        MathUtil.checkValue(midX);
        flipTrans.rotateAbout((float) angle, new Point3(midX, midY));
        transformed = true;

        return flipTrans;
    }

    public Transform makeFlippedRotation(Connector el) {
        // flip this object w.r.t. its center.
        float midX;
        float midY;

        // Sideways elements pivot about swapped x and y, as in makeFlipTransform.
        if (el.isRotatedSideways()) {
            midX = el.y + el.height / 2;
            midY = el.x + el.width / 2;
        } else {
            midX = el.x + el.width / 2;
            midY = el.y + el.height / 2;
        }

        // flip the shape
        float scaleFlipX = el.flippedH ? -1 : 1;
        float scaleFlipY = el.flippedV ? -1 : 1;
        float transFlipX = 0;

        if (el.flippedH) {
            transFlipX = midX * 2;
            MathUtil.checkValue(transFlipX);
        }

        float transFlipY = 0;

        if (el.flippedV) {
            transFlipY = midY * 2;
            MathUtil.checkValue(transFlipY);
        }

        Transform flipTrans = new Transform(scaleFlipX, 0, 0, scaleFlipY, transFlipX, transFlipY);

        mirrored = true;

        // apply rotation on the flipped shape
        int angle = el.flippedH ^ el.flippedV ? -el.rotation : el.rotation;
        MathUtil.checkValue(midX);

        flipTrans.rotateAbout(angle, new Point3(midX, midY));
        transformed = true;

        // compensate the translation of the flipped shape.
        if (el.isRotatedSideways()) {
            // Fixed-size or text-only sideways elements get the shift only at exactly 270 degrees
            // with no flips. All other sideways elements always get it. For width 100 and height
            // 40, the shift is (-30, 30).
            if (el.fixedSize || el.textOnly) {
                if ((el.rotation == 270) && !el.flippedV && !el.flippedH) {
                    flipTrans.translate((el.height / 2) - (el.width / 2),
                            (el.width / 2) - (el.height / 2));
                }
            } else {
                flipTrans.translate((el.height / 2) - (el.width / 2), (el.width / 2) -
                        (el.height / 2));
            }
        }

        return flipTrans;
    }

    public final Transform rotateAboutCenter(int rotation) {
        // rotate this object w.r.t. its center.
        float midX = originX + element.getBounds().width / 2;
        float midY = originY + element.getBounds().height / 2;
        Transform trans = new Transform();

        // apply rotation instructions on the shape
        MathUtil.checkValue(midX);
        trans.translate(midX, midY);
        trans.rotate((float) rotation);
        trans.translate(-midX, -midY);

        transformed = true;

        return trans;
    }

    /**
     * drawContent calls this before its empty-bounds check, and this class returns the same
     * rectangle.
     */
    public Rect3 adjustBounds(Rect3 bounds) {
        return bounds;
    }

    /**
     * Shifts the gradient angle of a fill whose angle is not fixed by the rotation of the element.
     *
     * @return whether the angle was shifted
     */
    public boolean shiftIfUnanchored(Connector v) {
        // Only a gradient (type 0) whose angle is not fixed is shifted. An empty fill is never
        // shifted.
        boolean affineTransform = (!v.helper.isEmpty() &&
                v.helper.getPaint().type == 0 &&
                !v.helper.getPaint().getGradient().angleFixed);

        if (affineTransform) {
            // The rotation is subtracted from the gradient angle. An angle of 90 with rotation
            // 30 becomes 60.
            v.helper.getPaint().getGradient().angle = v.helper.getPaint().getGradient().angle - v.rotation;
        }

        return affineTransform;
    }

    /**
     * Fills the clip path created for the given box, either with the fill of the element or
     * through {@code drawLabel}.
     */
    public void drawOutline(AbstractGraphics canvas, float x, float y, float w, float h) {
        Rect3 box = new Rect3(x, y, w, h);

        // The flag stays set while the clip is built and filled, and it is also cleared on the
        // early return when createClip gives null.
        inShadowPass = true;

        Path2 path = createClip(box);

        if (path == null) {
            inShadowPass = false;

            return;
        }

        canvas.saveState();
        canvas.setFontSmoothing(4, true);

        // The angle is read before shiftIfUnanchored changes it so it can be restored below. It
        // is restored whenever it was shifted.
        float position = element.helper.getPaint().getGradient().angle;
        boolean styleChange = shiftIfUnanchored(element);
        element.clipPath = path;

        // drawLabel fills element.clipPath, which was set to this same path just above, so both
        // branches fill one path.
        if (element.content.getFontInfo().getCount() == null) {
            // Fill the polygon of this object.
            canvas.fillPath(null, ShapeGeometry.createFill(element.helper, path), path);
        } else {
            drawLabel(canvas);
        }

        // Restore the gradient angle if it was shifted.
        if (styleChange) {
            element.helper.getPaint().getGradient().angle = position;
        }

        canvas.restoreState();

        inShadowPass = false;
    }

    /**
     * Draw all aspects of the drawing object. The default implementation invokes
     * {@code drawHighlight}, {@code drawOutline}, {@code drawIcon} and {@code drawAtBounds}.
     */
    public void drawAll() {
        element.getBounds();
        element.getBounds();

        // One save and restore brackets the whole sequence, so settings changed by any step do not
        // leak to the caller.
        canvas.saveState();
        canvas.setFontSmoothing(4, true);

        // Highlight and fill are drawn only when the fill is non-empty, the outline stroke only
        // when the line is non-empty, and the text always last, so it lies on top.
        if (!element.helper.isEmpty()) {
            drawHighlight(canvas, originX, originY, element.getBounds().width, element.getBounds().height);
            drawOutline(canvas, originX, originY, element.getBounds().width, element.getBounds().height);
        }

        if (!element.line.isEmpty()) {
            drawIcon(canvas, originX, originY, element.getBounds().width,
                    element.getBounds().height);
        }

        drawAtBounds();

        canvas.restoreState();
    }

}
