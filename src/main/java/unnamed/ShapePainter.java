package unnamed;

/**
 * Draws the widgets whose painting Widget.draw hands on: lines, text boxes and notes, custom geometry, and the
 * parts of form controls (raised buttons, scroll bars, drop-down boxes); and gives the transform of a rotated or
 * flipped widget and the text area of an oval.
 */
public final class ShapePainter {
    private ShapePainter() {
    }

    /** The widget's flips (when pressed: focusable mirrors across, visible up and down) and rotation about its centre. */
    public static Transform getTransform(Widget w) {
        float cx = w.x + w.width / 2;
        float cy = w.y + w.height / 2;
        boolean flipH = w.pressed && w.focusable;
        boolean flipV = w.pressed && w.visible;
        Transform t = new Transform(flipH ? -1 : 1, 0, 0, flipV ? -1 : 1, flipH ? 2 * cx : 0, flipV ? 2 * cy : 0);
        // One mirror reverses the sense of turning.
        t.rotateAbout(flipH ^ flipV ? -w.rotation : w.rotation, new Point3(cx, cy));
        return t;
    }

    /** The rectangle inscribed in the oval filling r: each side moves in by (1 - 1/sqrt(2)) / 2 of the size. */
    public static Rect3 getTextBounds(Rect3 r) {
        float k = (float) ((1 - Math.sqrt(0.5)) / 2);
        return new Rect3(r.x + r.width * k, r.y + r.height * k, r.width * (1 - 2 * k), r.height * (1 - 2 * k));
    }

    /** A line from the widget's corner (x, y) to the opposite one. */
    public static void paintType1(AbstractGraphics canvas, Widget line) {
        if (!line.border.isEmpty()) {
            canvas.drawLineSegment(TextUtils2.createStroke(line.border), line.x, line.y, line.x + line.width, line.y + line.height);
        }
    }

    /** A text box: fill, border, then the text inside the insets. */
    public static void paintType6(AbstractGraphics canvas, Widget box) {
        paintControlBackground(canvas, box);
        Rect3 r = box.getBounds();
        Insets in = box.insets;
        Rect3 textRect = new Rect3(r.x + (float) in.left, r.y + (float) in.top, r.width - (float) (in.left + in.right), r.height - (float) (in.top + in.bottom));
        TextUtils2.drawText(canvas, box, textRect, box.text, box.textStyle, box.font, box.color, box.alignment, box.margin);
    }

    /** A cell note, drawn as a text box. */
    public static void paintType25(AbstractGraphics canvas, Widget note) {
        paintType6(canvas, note);
    }

    /** The paths of the widget's own geometry, each filled and outlined, then the text in its box. */
    public static void paintCustomGeometry(AbstractGraphics canvas, Widget shape) {
        for (Path2 path : shape.getModel().getPaths()) {
            if (!shape.helper.isEmpty()) {
                canvas.fillPath(null, TextUtils2.createBrush(shape.helper, path), path);
            }
            if (!shape.border.isEmpty()) {
                canvas.drawPath(TextUtils2.createStroke(shape.border), path);
            }
        }
        TextUtils2.drawText(canvas, shape, shape.getBounds(), shape.text, shape.textStyle, shape.font, shape.color, shape.alignment, shape.margin);
    }

    /** The widget's box filled with its fill and outlined with its border, each when set. */
    public static void paintControlBackground(AbstractGraphics canvas, Widget control) {
        Rect3 r = control.getBounds();
        if (!control.helper.isEmpty()) {
            canvas.fillRectWithPaint(TextUtils2.createBrush(control.helper, r), r);
        }
        if (!control.border.isEmpty()) {
            canvas.drawRect(TextUtils2.createStroke(control.border), r.x, r.y, r.width, r.height);
        }
    }

    /** A raised 3D button: the face, a white edge top and left, a shadow and a black edge bottom and right. */
    public static void paintSpinButton(AbstractGraphics canvas, Rect3 r) {
        canvas.fillRect(new SolidBrush(ControlColors.FACE), r.x, r.y, r.width, r.height);
        GradientFilter light = new GradientFilter(Color2.white(), 1.0F);
        canvas.drawLineSegment(light, r.x + 1, r.y + 1, r.right() - 2, r.y + 1);
        canvas.drawLineSegment(light, r.x + 1, r.y + 1, r.x + 1, r.bottom() - 2);
        GradientFilter shadow = new GradientFilter(ControlColors.DARK_SHADOW, 1.0F);
        canvas.drawLineSegment(shadow, r.x + 1, r.bottom() - 1, r.right() - 1, r.bottom() - 1);
        canvas.drawLineSegment(shadow, r.right() - 1, r.y + 1, r.right() - 1, r.bottom() - 1);
        GradientFilter dark = new GradientFilter(Color2.black(), 1.0F);
        canvas.drawLineSegment(dark, r.x, r.bottom(), r.right(), r.bottom());
        canvas.drawLineSegment(dark, r.right(), r.y, r.right(), r.bottom());
    }

    /** The buttons and thumb of a scroll bar are raised buttons. */
    public static void paintScrollButton(AbstractGraphics canvas, Rect3 r) {
        paintSpinButton(canvas, r);
    }

    /** A black triangle in the middle of r pointing by dir (0 up, 1 down, 2 left, 3 right). */
    private static void paintArrow(AbstractGraphics canvas, Rect3 r, int dir) {
        float size = Math.min(r.width, r.height) / 4;
        float cx = r.x + r.width / 2;
        float cy = r.y + r.height / 2;
        Point3[] p;
        if (dir < 2) {
            float s = dir == 0 ? -size : size;
            p = new Point3[] {new Point3(cx, cy + s / 2), new Point3(cx - size, cy - s / 2), new Point3(cx + size, cy - s / 2)};
        } else {
            float s = dir == 2 ? -size : size;
            p = new Point3[] {new Point3(cx + s / 2, cy), new Point3(cx - s / 2, cy - size), new Point3(cx - s / 2, cy + size)};
        }
        canvas.fillPolygon(new SolidBrush(Color2.black()), p);
    }

    /** A scroll bar, upright when it is taller than wide: the track with an arrow button at each end. */
    public static void paintType17(AbstractGraphics canvas, Widget bar) {
        Rect3 r = bar.getBounds();
        canvas.fillRect(new SolidBrush(ControlColors.FACE), r.x, r.y, r.width, r.height);
        boolean upright = r.height >= r.width;
        float side = upright ? Math.min(r.width, r.height / 2) : Math.min(r.height, r.width / 2);
        Rect3 first = upright ? new Rect3(r.x, r.y, r.width, side) : new Rect3(r.x, r.y, side, r.height);
        Rect3 last = upright ? new Rect3(r.x, r.bottom() - side, r.width, side) : new Rect3(r.right() - side, r.y, side, r.height);
        paintScrollButton(canvas, first);
        paintArrow(canvas, first, upright ? 0 : 2);
        paintScrollButton(canvas, last);
        paintArrow(canvas, last, upright ? 1 : 3);
    }

    /** A drop-down box: a white field with a black frame and the text, and a button with a down arrow on the right. */
    public static void paintType20(AbstractGraphics canvas, Widget box) {
        Rect3 r = box.getBounds();
        float buttonWidth = Math.min(14.0F, r.width);
        canvas.fillRect(new SolidBrush(Color2.white()), r.x, r.y, r.width, r.height);
        canvas.drawRect(new GradientFilter(Color2.black(), 1.0F), r.x, r.y, r.width, r.height);
        Rect3 button = new Rect3(r.right() - buttonWidth, r.y, buttonWidth, r.height);
        paintSpinButton(canvas, button);
        paintArrow(canvas, button, 1);
        Rect3 field = new Rect3(r.x + 2, r.y, r.width - buttonWidth - 4, r.height);
        TextUtils2.drawText(canvas, box, field, box.text, box.textStyle, box.font, box.color, 7, box.margin);
    }
}
