/*
 * Sets up the canvas transform for one widget and then draws its fill, its border and its label.
 * The constructor picks a transform from the widget's subtype, its pressed, selected, focusable
 * and visible flags and its rotation, and concatenates it onto the canvas without saving state.
 * Every transform builder sets transformApplied, and drawText later checks it to save the canvas,
 * turn the label about the label's own center and restore the canvas afterwards. draw relies on
 * originX, originY and drawnRotation as the constructor set them.
 */
package unnamed;

public class WidgetShape implements Disposable {

    public boolean finished = false;
    /**
     * The flag stays false when the transform is left as the identity from new Transform(), and
     * drawText then draws the label without saving or turning the canvas.
     */
    public boolean transformApplied = false;

    public AbstractGraphics canvas;
    public Widget node;
    /**
     * These hold the constructor's x and y; rotateAroundCenter and the fill and border rectangles
     * use them instead of the widget's own x and y.
     */
    public float originX, originY;
    public float initialX, initialY;
    public float savedOffset = 0f;
    /** The angle this drawing turns the widget by: its rotation, plus 180 for the half-turned subtypes 53 and 54. */
    public int drawnRotation;


    public WidgetShape(AbstractGraphics canvas, float x, float y, Widget node) {
        this.canvas = canvas;
        this.node = node;
        this.originX = x;
        this.originY = y;
        this.initialX = x;
        this.initialY = y;
        this.drawnRotation = node.rotation;

        Transform t = new Transform();

        // pick the transform that matches the widget subtype
        switch (this.node.subtype) {
            case 13:
            case 20:
            case 87:
            case 136:
            case 32:
                // The transform turns about the center of the bounds: origin (10,20) with bounds
                // 100 by 40 gives the center (60,40). A zero width or height falls back to the
                // render bounds.
                if (this.node.rotation != 0) {
                    Rect3 rect = new Rect3(originX, originY, this.node.getBounds().width, this.node.getBounds().height);
                    if (this.node.getBounds().height == 0 || this.node.getBounds().width == 0)
                        rect = new Rect3(this.node.getRenderBounds().x, this.node.getRenderBounds().y, this.node.getRenderBounds().width, this.node.getRenderBounds().height);
                    float cX = rect.x + rect.width / 2;
                    float cY = rect.y + rect.height / 2;
                    MathUtil.checkValue(cX);
                    t.translate(cX, cY);
                    t.rotate(this.node.rotation);
                    t.translate(-cX, -cY);
                    transformApplied = true;
                }

                break;
            // A pressed widget is always flipped; otherwise only a positive rotation changes the
            // transform. In the inner test pressed is already false, so selected alone chooses a
            // centered rotation over buildScaleMatrix.
            case 4:
                if (this.node.pressed) {
                    boolean changeHorizontalSymmetry = this.node.focusable;
                    t = buildFlipMatrix(this.node);
                    this.node.focusable = changeHorizontalSymmetry;
                } else if (this.node.rotation > 0)
                    if (this.node.pressed || this.node.selected)
                        t = rotateAroundCenter(this.node.rotation);
                    else t = buildScaleMatrix(this.node);
                break;
            case 1:
                if (this.node.pressed) {
                    boolean changeHorizontalSymmetry = this.node.focusable;
                    t = buildFlipMatrix(this.node);
                    this.node.focusable = changeHorizontalSymmetry;
                } else if (this.node.rotation > 0 && (this.node.rotation != 180 || !this.node.visible)) {
                    if (this.node.selected)
                        t = rotateAroundCenter(this.node.rotation);
                    else t = buildScaleMatrix(this.node);
                }
                break;
            case 53:
                if (!this.node.visible) {
                    // Turns only this drawing; the widget's own rotation is left as it is, so
                    // another WidgetShape built for it turns it the same way.
                    this.drawnRotation = this.node.rotation + 180;
                    t = rotateAroundCenter(this.drawnRotation);
                } else if (this.node.rotation > 0) {
                    t = rotateAroundCenter(this.node.rotation);
                }
                break;
            // Mirrors case 53 with the visible test reversed: a visible widget with rotation 30 is
            // drawn at 210.
            case 54:
                if (this.node.visible) {
                    this.drawnRotation = this.node.rotation + 180;
                    t = rotateAroundCenter(this.drawnRotation);
                } else if (this.node.rotation > 0) {
                    t = rotateAroundCenter(this.node.rotation);
                }
                break;
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                // These subtypes always get a transform, even at rotation 0.
                if (this.node.pressed)
                    t = buildFlipMatrix(this.node);
                else
                    t = buildRotationMatrix(this.node);
                break;
            case 0:
                if (node.pressed) {
                    t = buildFlipMatrix(this.node);
                    break;
                } else if (node.focusable || node.visible || node.rotation != 0) {
                    t = buildRotationMatrix(this.node);
                }
                break;
            default:
                // A rotation of zero or less keeps the identity.
                if (node.rotation > 0) {
                    if (!node.pressed && !node.selected)
                        t = buildScaleMatrix(this.node);
                    else
                        t = rotateAroundCenter(node.rotation);
                }
        }

        // The transform goes straight onto the caller's canvas state, and nothing in this class
        // undoes it.
        this.canvas.concatenateTransform(t, 0);
    }


    /**
     * Mirrors about the widget center, then rotates about that same center. Every caller in this
     * class passes a pressed widget, so the center comes from x, y, width and height; the sideways
     * swap applies only to callers that pass pressed as false.
     */
    public Transform buildFlipMatrix(Widget b) {
        Transform f;

        float cX, cY;

        if (!b.pressed) {
            if (b.isRotatedSideways()) {
                cX = b.y + b.height / 2;
                cY = b.x + b.width / 2;
            } else {
                cX = b.x + b.width / 2;
                cY = b.y + b.height / 2;
            }
        } else {
            cX = b.x + b.width / 2;
            cY = b.y + b.height / 2;
        }

        // A factor of -1 with an offset of twice the center reflects that axis about the center:
        // with cX 50, x 60 maps to 40.
        float hR = b.focusable ? -1f : 1f;
        float vR = b.visible ? -1f : 1f;
        float hT = b.focusable ? cX * 2 : 0;
        if (b.focusable) MathUtil.checkValue(hT);
        float vT = b.visible ? cY * 2 : 0;
        if (b.visible) MathUtil.checkValue(vT);


        f = new Transform(hR, 0f, 0f, vR, hT, vT);
        MathUtil.checkValue(cX);
        // A single mirror reverses the direction of turning, so the angle is negated when exactly
        // one of the two flips is set.
        f.rotateAbout((b.focusable ^ b.visible) ? -b.rotation : b.rotation, new Point3(cX, cY));

        transformApplied = true;

        return f;
    }

    /**
     * Builds the same mirror and rotation as buildFlipMatrix, then shifts the result according to
     * the sideways orientation, the pressed state and the angle.
     */
    public Transform buildRotationMatrix(Widget b) {
        Transform f;

        float cX, cY;

        if (b.isRotatedSideways()) {
            cX = 1 + b.height / 2;
            cY = 1 + b.width / 2;
        } else {
            cX = b.x + b.width / 2;
            cY = b.y + b.height / 2;
        }

        float hR = b.focusable ? -1f : 1f;
        float vR = b.visible ? -1f : 1f;

        float hT = b.focusable ? cX * 2 : 0;
        if (b.focusable) MathUtil.checkValue(hT);
        float vT = b.visible ? cY * 2 : 0;
        if (b.visible) MathUtil.checkValue(vT);

        f = new Transform(hR, 0f, 0f, vR, hT, vT);
        MathUtil.checkValue(cX);
        f.rotateAbout((b.focusable ^ b.visible) ? -b.rotation : b.rotation, new Point3(cX, cY));

        // The shift moves a box whose width and height swap when it turns; width 100 and height 40
        // give a shift of (-30, 30).
        if (b.isRotatedSideways()) {
            if (b.pressed) {
                if (b.rotation == 90)
                    f.translate(b.height / 2 - b.width / 2 + b.y, b.width / 2 - b.height / 2 - b.x);
                else if (b.rotation == 270)
                    f.translate(b.height / 2 - b.width / 2 + b.y, b.width / 2 - b.height / 2 + b.x);
                else
                    f.translate(b.height / 2 - b.width / 2, b.width / 2 - b.height / 2);
            } else
                f.translate(b.height / 2 - b.width / 2, b.width / 2 - b.height / 2);

        } else {
            // An upright widget at 0 or 180 has its transform moved to the widget's x and y.
            if (b.rotation == 180 || b.rotation == 0)
                f.translate(b.x, b.y);
        }

        transformApplied = true;

        return f;
    }

    /**
     * Centers on originX and originY plus half the bounds, not on the widget's own position:
     * origin (0,0) with bounds 80 by 20 turns about (40,10).
     */
    public final Transform rotateAroundCenter(int rotation) {
        Transform f = new Transform();
        float originX = this.originX;
        float originY = this.originY;
        float width = node.getBounds().width;
        float height = node.getBounds().height;
        float cX = originX + width / 2;
        float cY = originY + height / 2;
        MathUtil.checkValue(cX);
        f.translate(cX, cY);
        f.rotate(rotation);
        f.translate(-cX, -cY);
        transformApplied = true;
        return f;
    }


    /**
     * Paints the fill, then the border, then the text, so each layer lies over the one before. The
     * fill and the border are each wrapped in saveState and restoreState, so their smoothing
     * change does not carry over to the label.
     */
    public void draw() {

        Rect3 rect = this.node.getBounds();
        rect = this.node.getBounds();



        if (!this.node.helper.isEmpty()) {
            AbstractGraphics g = canvas;
            Path2 path = this.createBounds(new Rect3(originX, originY, node.getBounds().width, node.getBounds().height));
            Brush brush = TextUtils2.createBrush(this.node.helper, path);
            g.saveState();
            g.setFontSmoothing(4, true);
            g.fillPath(null, brush, path);
            g.restoreState();
        }

        if (!this.node.border.isEmpty()) {
            AbstractGraphics g = canvas;
            Path2 path = this.createBounds(new Rect3(originX, originY, node.getBounds().width, node.getBounds().height));
            GraphicsPen f = TextUtils2.createStroke(this.node.border);
            g.saveState();
            g.setFontSmoothing(4, true);
            g.drawPath(f, path);
            g.restoreState();
        }

        this.drawSelf();
    }

    /**
     * Returns an empty path here; a subclass can override it to supply the outline that draw fills
     * and strokes.
     */
    public Path2 createBounds(Rect3 rect) {
        return new Path2();
    }

    public void drawSelf() {
        drawText(node.getBounds());
    }

    public void drawText(Rect3 rect) {
        // A label that is exactly one newline draws nothing and leaves the canvas state untouched.
        if(this.node.text.equals("\n"))
            return;

        if (!this.node.border.isEmpty()) {
            float wL = this.node.border.width;
            rect.inset(-(wL / 2), -(wL / 2));
        }
        // With alignment 7 and no left inset, the text moves right and narrows by the side
        // bearing; with alignment 8 and no right inset, it only narrows.
        float lSB = TextUtils2.getSideBearing(this.node.font.getSize());

        if (this.node.alignment == 7 && (int) this.node.insets.left == 0) {
            rect.x += lSB;
            rect.width -= lSB;
        } else if (this.node.alignment == 8 && (int) this.node.insets.right == 0) {
            rect.width -= lSB;
        }



        rect.x += (float) this.node.insets.left;
        rect.width -= (float) (this.node.insets.left + this.node.insets.right);

        rect.y += (float) this.node.insets.top;
        rect.height -= (float) (this.node.insets.top + this.node.insets.bottom);

        // A rect 10 high with a font 16 high moves up by 3 and becomes 16 high.
        int th = this.node.font.getHeight();

        // keep at least one line of text height, centered vertically
        if (rect.height < th) rect = new Rect3(rect.x, rect.y - (th - rect.height) / 2, rect.width, th);

        if (transformApplied) {
            this.canvas.saveState();
            // The center is truncated to whole units, and the canvas turns about it so the label
            // rotates in place.
            int xT = (int) (rect.x + rect.width / 2);
            int yT = (int) (rect.y + rect.height / 2);
            this.canvas.translate(xT, yT);

            // One-element arrays let the anonymous Runnable pass its results out, because it can
            // capture only effectively final locals.
            final Transform[] ft = {new Transform()};
            final double[] fr = {0};

            if (4 == this.node.content.getShapeType()
                    || 1 == this.node.subtype)
                // accumulate rotation and flips over the enclosing groups
                new Runnable() {
                    public void run() {
                        float b = 1.0f, c = 1.0f;
                        fr[0] = node.content.getRotation();
                        if (node.content.isHorizontallyFlipped()) b = -b;
                        if (node.content.isVerticallyFlipped()) c = -c;
                        fr[0] = b * c * fr[0];
                        DrawingObject group = node.content;
                        // Each flip found on the way up the enclosing groups reverses the sign
                        // applied to later angles. Content at 30 flipped horizontally, inside an
                        // unflipped group at 10, sums to -40.
                        while (group.isInGroup()) {
                            group = (DrawingObject) group.parent;
                            if (group.isHorizontallyFlipped()) b = -b;
                            if (group.isVerticallyFlipped()) c = -c;
                            fr[0] += b * c * group.getRotation();
                        }

                        // The remainder keeps its sign and stays strictly between -360 and 360.
                        fr[0] = (float) (fr[0] % 360d);
                        ft[0] = new Transform(b, 0f, 0f, c, 0, 0);
                    }
                }.run();
            else {
                // Other widgets use the constructor's angle, which for subtypes 53 and 54 can
                // include the extra half turn.
                fr[0] = this.drawnRotation;
            }

            Transform t = ft[0];

            double r = fr[0];

            // The canvas turns by the negative angle and then applies the accumulated flips before
            // moving back from the label center.
            this.canvas.rotate(-(float) r);
            this.canvas.concatenateTransform(t, 0);

            this.canvas.translate(-xT, -yT);
        }


        TextUtils2.drawLabel(this.canvas, node, rect, this.node.text,
                this.node.textStyle, this.node.font, this.node.color,
                this.node.alignment, this.node.margin);
        // Pairs with the saveState above, so the label's own transform is removed and the
        // constructor's transform stays on the canvas.
        if (transformApplied) {
            this.canvas.restoreState();
        }

    }

    /**
     * Only rotates about the center, with an extra shift for sideways widgets when visible2 is
     * set.
     */
    public final Transform buildScaleMatrix(Widget b) {
        Transform f = new Transform();
        float rot = b.rotation;
        float deltaZoom = Math.abs(b.width - b.height);

        float cX, cY;


        // The center swaps axes only when the widget is sideways and visible2 is set.
        if (b.isRotatedSideways()) {
            if (b.visible2) {
                cX = b.y + b.height / 2;
                cY = b.x + b.width / 2;
            } else {
                cX = b.x + b.width / 2;
                cY = b.y + b.height / 2;
            }
        } else {
            cX = b.x + b.width / 2;
            cY = b.y + b.height / 2;
        }

        MathUtil.checkValue(cX);
        f.rotateAbout(rot, new Point3(cX, cY));
        if (b.isRotatedSideways()) {
            if (b.visible2) {
                f.translate(b.height / 2 - b.width / 2, b.width / 2 - b.height / 2);
            }
        }

        transformApplied = true;

        return f;
    }

    @Override
    public void dispose() {
        // Sets the finished flag on the first call; finalize calls this method as well.
        if (!finished) {
            finished = true;
        }
    }


    @Override
    public void finalize() {
        dispose();
    }
}
