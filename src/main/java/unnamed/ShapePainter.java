/*
 * Paints preset shapes and form controls on an AbstractGraphics canvas, each public method taking
 * the canvas and the Widget to draw. Preset outlines are laid out on a 21600 by 21600 grid that is
 * scaled onto the rectangle the renderer hands to createBounds. Straight-edged outlines go through
 * paintPolygon as x, y pairs, and curved or multi-figure ones go through paintPath, which feeds a
 * fresh Grid builder to a lambda. Adjust values come from DrawingUtils.adjust with a default for
 * each shape, so a widget without them still gets standard proportions. The control painters draw
 * directly with fixed colours, and no state is shared between calls.
 */
package unnamed;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.util.function.Consumer;

/**
 * Draws the widgets whose painting Widget.draw hands on: lines, text boxes and notes, custom geometry, and the
 * parts of form controls (raised buttons, scroll bars, drop-down boxes); and gives the transform of a rotated or
 * flipped widget and the text area of an oval.
 */
public final class ShapePainter {
    /**
     * No instances: every member is static.
     */
    private ShapePainter() {
    }

    /** The widget's flips (when pressed: focusable mirrors across, visible up and down) and rotation about its centre. */
    public static Transform getTransform(Widget w) {
        float cx = w.x + w.width / 2;
        float cy = w.y + w.height / 2;
        boolean flipH = w.pressed && w.focusable;
        boolean flipV = w.pressed && w.visible;
        // Each flip mirrors about a centre line. The translation 2 * cx sends x to 2cx - x, so
        // with cx = 50 a point at x = 30 lands on 70 and the box keeps its place.
        Transform t = new Transform(flipH ? -1 : 1, 0, 0, flipV ? -1 : 1, flipH ? 2 * cx : 0, flipV ? 2 * cy : 0);
        // One mirror reverses the sense of turning.
        t.rotateAbout(flipH ^ flipV ? -w.rotation : w.rotation, new Point3(cx, cy));
        return t;
    }

    /** The rectangle inscribed in the oval filling r: each side moves in by (1 - 1/sqrt(2)) / 2 of the size. */
    public static Rect3 getTextBounds(Rect3 r) {
        // k is about 0.1464, so a box 100 wide is inset 14.64 on each side and leaves a text width
        // of 70.71.
        float k = (float) ((1 - Math.sqrt(0.5)) / 2);
        return new Rect3(r.x + r.width * k, r.y + r.height * k, r.width * (1 - 2 * k), r.height * (1 - 2 * k));
    }

    /** A line from the widget's corner (x, y) to the opposite one. */
    public static void paintType1(AbstractGraphics canvas, Widget line) {
        // An empty border draws nothing, since a line has no fill.
        if (!line.border.isEmpty()) {
            canvas.drawLineSegment(TextUtils2.createStroke(line.border), line.x, line.y, line.x + line.width, line.y + line.height);
        }
    }

    /** A text box: fill, border, then the text inside the insets. */
    public static void paintType6(AbstractGraphics canvas, Widget box) {
        paintControlBackground(canvas, box);
        Rect3 r = box.getBounds();
        Insets in = box.insets;
        // The insets shrink the rectangle from each side: a box at x = 10, 100 wide, with left 4
        // and right 6, gives text from x = 14 over a width of 90.
        Rect3 textRect = new Rect3(r.x + (float) in.left, r.y + (float) in.top, r.width - (float) (in.left + in.right), r.height - (float) (in.top + in.bottom));
        TextUtils2.drawLabel(canvas, box, textRect, box.text, box.textStyle, box.font, box.color, box.alignment, box.margin);
    }

    /** A cell note, drawn as a text box. */
    public static void paintType25(AbstractGraphics canvas, Widget note) {
        paintType6(canvas, note);
    }

    /** The paths of the widget's own geometry, each filled and outlined, then the text in its box. */
    public static void paintCustomGeometry(AbstractGraphics canvas, Widget shape) {
        // Each path is filled before it is stroked, so its outline stays on top, and its brush is
        // made for that path. The label is drawn once, over the whole bounds, after all the paths.
        for (Path2 path : shape.getModel().getPaths()) {
            if (!shape.helper.isEmpty()) {
                canvas.fillPath(null, TextUtils2.createBrush(shape.helper, path), path);
            }
            if (!shape.border.isEmpty()) {
                canvas.drawPath(TextUtils2.createStroke(shape.border), path);
            }
        }
        TextUtils2.drawLabel(canvas, shape, shape.getBounds(), shape.text, shape.textStyle, shape.font, shape.color, shape.alignment, shape.margin);
    }

    /** The widget's box filled with its fill and outlined with its border, each when set. */
    public static void paintControlBackground(AbstractGraphics canvas, Widget control) {
        Rect3 r = control.getBounds();
        // The fill goes down before the border so it can't paint over it; an empty fill or border
        // is skipped and the other is still drawn.
        if (!control.helper.isEmpty()) {
            canvas.fillRectWithPaint(TextUtils2.createBrush(control.helper, r), r);
        }
        if (!control.border.isEmpty()) {
            canvas.drawRect(TextUtils2.createStroke(control.border), r.x, r.y, r.width, r.height);
        }
    }

    /** A raised 3D button: the face, a white edge top and left, a shadow and a black edge bottom and right. */
    public static void paintSpinButton(AbstractGraphics canvas, Rect3 r) {
        // The face goes down first and the bevel lines go over it. The white lines stop two units
        // short of the far sides, the shadow lines sit one unit inside the right and bottom, and
        // the black lines lie on the edge. So with right() = 10 the white runs to 8, the shadow is
        // at 9 and the black at 10.
        canvas.fillRect(new SolidBrush(ControlColors.FACE), r.x, r.y, r.width, r.height);
        GraphicsPen light = new GraphicsPen(Color2.white(), 1.0F);
        canvas.drawLineSegment(light, r.x + 1, r.y + 1, r.right() - 2, r.y + 1);
        canvas.drawLineSegment(light, r.x + 1, r.y + 1, r.x + 1, r.bottom() - 2);
        GraphicsPen shadow = new GraphicsPen(ControlColors.DARK_SHADOW, 1.0F);
        canvas.drawLineSegment(shadow, r.x + 1, r.bottom() - 1, r.right() - 1, r.bottom() - 1);
        canvas.drawLineSegment(shadow, r.right() - 1, r.y + 1, r.right() - 1, r.bottom() - 1);
        GraphicsPen dark = new GraphicsPen(Color2.black(), 1.0F);
        canvas.drawLineSegment(dark, r.x, r.bottom(), r.right(), r.bottom());
        canvas.drawLineSegment(dark, r.right(), r.y, r.right(), r.bottom());
    }

    /** The buttons and thumb of a scroll bar are raised buttons. */
    public static void paintScrollButton(AbstractGraphics canvas, Rect3 r) {
        paintSpinButton(canvas, r);
    }

    /** A black triangle in the middle of r pointing by dir (0 up, 1 down, 2 left, 3 right). */
    private static void paintArrow(AbstractGraphics canvas, Rect3 r, int dir) {
        // The triangle is size deep and 2 * size across, where size is a quarter of the shorter
        // side. A 20 by 12 rectangle gives size 3, a base 6 across, and the tip and base each 1.5
        // from the centre.
        float size = Math.min(r.width, r.height) / 4;
        float cx = r.x + r.width / 2;
        float cy = r.y + r.height / 2;
        Point3[] p;
        // s = -size puts the tip above the centre for dir 0 and left of it for dir 2. Any other
        // dir below 2 points down, and any other dir from 2 up points right.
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
        // A button is as long as the bar is thick but never more than half its length, so the two
        // buttons can't overlap. A bar 16 wide and 100 tall gets 16 by 16 buttons, and one 16 wide
        // and 20 tall gets buttons 10 long. A square bar counts as upright.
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
        // The button is 14 wide, or the whole box when that is narrower. The white field and its
        // frame are drawn first, so the button covers their right end.
        float buttonWidth = Math.min(14.0F, r.width);
        canvas.fillRect(new SolidBrush(Color2.white()), r.x, r.y, r.width, r.height);
        canvas.drawRect(new GraphicsPen(Color2.black(), 1.0F), r.x, r.y, r.width, r.height);
        Rect3 button = new Rect3(r.right() - buttonWidth, r.y, buttonWidth, r.height);
        paintSpinButton(canvas, button);
        paintArrow(canvas, button, 1);
        // The text field starts 2 in from the left and stops 2 short of the button.
        Rect3 field = new Rect3(r.x + 2, r.y, r.width - buttonWidth - 4, r.height);
        TextUtils2.drawLabel(canvas, box, field, box.text, box.textStyle, box.font, box.color, 7, box.margin);
    }

    /** Fills, outlines and labels the polygon through the points (x, y pairs in 1/21600 of the widget's box). */
    private static void paintPolygon(AbstractGraphics canvas, Widget w, int... grid) {
        new TextBoxRenderer(canvas, w.x, w.y, w) {
            @Override
            public Path2 createBounds(Rect3 r) {
                // One point per pair, so an odd count leaves the last value unused. The points are
                // rebuilt from r on every call, so they follow the rectangle the renderer passes
                // in.
                Point3[] p = new Point3[grid.length / 2];
                for (int i = 0; i < p.length; i++) {
                    // A grid value of 10800 in a box at x = 10 that is 200 wide lands on 10 +
                    // 10800 * 200 / 21600 = 110.
                    p[i] = new Point3(r.x + grid[2 * i] * r.width / 21600f, r.y + grid[2 * i + 1] * r.height / 21600f);
                }
                return polygon(p);
            }
        }.paint();
    }

    /**
     * A star of the given number of points, starting at the right and turning upwards; its inner points lie at
     * 1 - adjust / 10800 of the outer radius (adjust 0, or def without one).
     */
    private static void paintSeal(AbstractGraphics canvas, Widget w, int points, int def) {
        // The default 2538 gives a ratio of about 0.765. An adjust of 10800 puts the inner points
        // on the centre, and a larger one gives a negative ratio that sends them across it.
        float ratio = 1 - DrawingUtils.adjust(w, 0, def) / 10800f;
        new TextBoxRenderer(canvas, w.x, w.y, w) {
            @Override
            public Path2 createBounds(Rect3 r) {
                Point3[] p = new Point3[2 * points];
                for (int i = 0; i < p.length; i++) {
                    // There are 2 * points vertices, 180 / points degrees apart: even ones on the
                    // outer ellipse, odd ones at ratio. y subtracts the sine, so rising angles
                    // move up the box. Eight points give 16 vertices 22.5 degrees apart.
                    double a = Math.PI * i / points;
                    float k = i % 2 == 0 ? 1 : ratio;
                    p[i] = new Point3((float) (r.x + r.width / 2 * (1 + k * Math.cos(a))), (float) (r.y + r.height / 2 * (1 - k * Math.sin(a))));
                }
                return polygon(p);
            }
        }.paint();
    }

    /** Rectangle. */
    public static void paintShape1(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 0, 0, 21600, 0, 21600, 21600, 0, 21600);
    }

    /** Curved connector with one bend. */
    public static void paintShape37(AbstractGraphics canvas, Widget w) {
        new CurvedConnector2Shape(canvas, w.x, w.y, w).paint();
    }

    /** Chevron: its point at adjust 0 (16200) of the width. */
    public static void paintShape55(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 16200);
        // With the default 16200 the outline runs (0, 0), (16200, 0), (21600, 10800), (16200,
        // 21600), (0, 21600), (5400, 10800), so the notch at the back is 21600 - a deep, as deep
        // as the point.
        paintPolygon(canvas, w, 0, 0, a, 0, 21600, 10800, a, 21600, 0, 21600, 21600 - a, 10800);
    }

    /** Regular pentagon. */
    public static void paintShape56(AbstractGraphics canvas, Widget w) {
        new PentagonShape(canvas, w.x, w.y, w).paint();
    }

    /** 8-point star. */
    public static void paintShape58(AbstractGraphics canvas, Widget w) {
        paintSeal(canvas, w, 8, 2538);
    }

    /** 16-point star. */
    public static void paintShape59(AbstractGraphics canvas, Widget w) {
        paintSeal(canvas, w, 16, 2700);
    }

    /** 32-point star. */
    public static void paintShape60(AbstractGraphics canvas, Widget w) {
        new Star32Shape(canvas, w.x, w.y, w).paint();
    }

    /** Left arrow: the head ends at adjust 0 (5400) of the width, the shaft starts at adjust 1 (5400) of the height. */
    public static void paintShape66(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 5400);
        int b = DrawingUtils.adjust(w, 1, 5400);
        // With the defaults the shaft lies between y 5400 and 16200, from the right edge to x
        // 5400, and the head fills the full height from x 5400 to the tip at (0, 10800).
        paintPolygon(canvas, w, 21600, b, a, b, a, 0, 0, 10800, a, 21600, a, 21600 - b, 21600, 21600 - b);
    }

    /** Down arrow: the head starts at adjust 0 (16200) of the height, the shaft at adjust 1 (5400) of the width. */
    public static void paintShape67(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 16200);
        int b = DrawingUtils.adjust(w, 1, 5400);
        // With the defaults the shaft runs between x 5400 and 16200 down to y 16200, where the
        // head widens to the full width and narrows to the tip at (10800, 21600).
        paintPolygon(canvas, w, b, 0, b, a, 0, a, 10800, 21600, 21600, a, 21600 - b, a, 21600 - b, 0);
    }

    /** Up arrow: the head ends at adjust 0 (5400) of the height, the shaft starts at adjust 1 (5400) of the width. */
    public static void paintShape68(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 5400);
        int b = DrawingUtils.adjust(w, 1, 5400);
        paintPolygon(canvas, w, b, 21600, b, a, 0, a, 10800, 0, 21600, a, 21600 - b, a, 21600 - b, 21600);
    }

    /** Left-right arrow: heads adjust 0 (4320) long, the shaft from adjust 1 (5400) of the height. */
    public static void paintShape69(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 4320);
        int b = DrawingUtils.adjust(w, 1, 5400);
        // The tip is at the left, the left head's corners are at x = a, and the shaft lies between
        // y = b and 21600 - b. The right head mirrors the left one through 21600 - a.
        paintPolygon(canvas, w, 0, 10800, a, 0, a, b, 21600 - a, b, 21600 - a, 0, 21600, 10800, 21600 - a, 21600, 21600 - a, 21600 - b,
                a, 21600 - b, a, 21600);
    }

    /** Up-down arrow: the shaft from adjust 0 (5400) of the width, heads adjust 1 (4320) long. */
    public static void paintShape70(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 5400);
        int b = DrawingUtils.adjust(w, 1, 4320);
        paintPolygon(canvas, w, 0, b, 10800, 0, 21600, b, 21600 - a, b, 21600 - a, 21600 - b, 21600, 21600 - b, 10800, 21600, 0, 21600 - b,
                a, 21600 - b, a, b);
    }

    /** 24-point star. */
    public static void paintShape92(AbstractGraphics canvas, Widget w) {
        new Star24Shape(canvas, w.x, w.y, w).paint();
    }

    /** Flowchart process: a rectangle. */
    public static void paintShape109(AbstractGraphics canvas, Widget w) {
        paintShape1(canvas, w);
    }

    /** Flowchart decision: a diamond. */
    public static void paintShape110(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 10800, 0, 21600, 10800, 10800, 21600, 0, 10800);
    }

    /** Flowchart data: a parallelogram. */
    public static void paintShape111(AbstractGraphics canvas, Widget w) {
        new FlowchartDataShape(canvas, w.x, w.y, w).paint();
    }

    /** Flowchart document. */
    public static void paintShape114(AbstractGraphics canvas, Widget w) {
        new FlowchartDocumentShape(canvas, w.x, w.y, w).paint();
    }

    /** Flowchart multidocument. */
    public static void paintShape115(AbstractGraphics canvas, Widget w) {
        new FlowchartMultidocumentShape(canvas, w.x, w.y, w).paint();
    }

    /** Flowchart preparation: a flat hexagon. */
    public static void paintShape117(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 0, 10800, 4353, 0, 17214, 0, 21600, 10800, 17214, 21600, 4353, 21600);
    }

    /** Flowchart manual input: the top edge slopes up to the right. */
    public static void paintShape118(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 0, 4292, 21600, 0, 21600, 21600, 0, 21600);
    }

    /** Flowchart manual operation. */
    public static void paintShape119(AbstractGraphics canvas, Widget w) {
        new FlowchartManualOperationShape(canvas, w.x, w.y, w).paint();
    }

    /** Flowchart punched card: the top left corner cut off. */
    public static void paintShape121(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 4321, 0, 21600, 0, 21600, 21600, 0, 21600, 0, 4321);
    }

    /** Flowchart collate: two triangles meeting at the centre. */
    public static void paintShape125(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 0, 0, 21600, 21600, 0, 21600, 21600, 0);
    }

    /** Flowchart extract: a triangle pointing up. */
    public static void paintShape127(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 10800, 0, 21600, 21600, 0, 21600);
    }

    /** Flowchart merge: a triangle pointing down. */
    public static void paintShape128(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 0, 0, 21600, 0, 10800, 21600);
    }

    /** Flowchart off-page connector. */
    public static void paintShape177(AbstractGraphics canvas, Widget w) {
        new ArrowShapeGenerator(canvas, w.x, w.y, w).paint();
    }

    /** 4-point star. */
    public static void paintShape187(AbstractGraphics canvas, Widget w) {
        paintSeal(canvas, w, 4, 8100);
    }

    /** Builds an outline in 1/21600 of a box (the widget's), in canvas points. */
    private static final class Grid {
        final Rect3 r;
        final Path2 path = new Path2();

        Grid(Rect3 r) {
            this.r = r;
        }

        /**
         * x and y map grid values to canvas points: in a box at x = 10 that is 200 wide, x(5400) =
         * 10 + 5400 * 200 / 21600 = 60. Values outside 0 to 21600 land outside the box, which the
         * callout leaders rely on.
         */
        float x(float v) {
            return r.x + v * r.width / 21600f;
        }

        float y(float v) {
            return r.y + v * r.height / 21600f;
        }

        Grid move(float gx, float gy) {
            path.shape.moveTo(x(gx), y(gy));
            return this;
        }

        Grid line(float gx, float gy) {
            path.shape.lineTo(x(gx), y(gy));
            return this;
        }

        Grid quad(float cx, float cy, float gx, float gy) {
            path.shape.quadTo(x(cx), y(cy), x(gx), y(gy));
            return this;
        }

        Grid curve(float c1x, float c1y, float c2x, float c2y, float gx, float gy) {
            path.shape.curveTo(x(c1x), y(c1y), x(c2x), y(c2y), x(gx), y(gy));
            return this;
        }

        /** The arc of the ellipse in the box, from start sweeping clockwise (degrees), joined to the figure. */
        Grid arc(float bx, float by, float bw, float bh, float start, float sweep) {
            // The arc's box corner is mapped as a position, while its width and height are only
            // scaled, because they are lengths.
            path.addArc(x(bx), y(by), bw * r.width / 21600f, bh * r.height / 21600f, start, sweep);
            return this;
        }

        Grid ellipse(float bx, float by, float bw, float bh) {
            // Path2D.append with connect false keeps the ellipse a figure of its own rather than
            // joining it to the current point.
            path.shape.append(new Ellipse2D.Float(x(bx), y(by), bw * r.width / 21600f, bh * r.height / 21600f), false);
            path.startFigure();
            return this;
        }

        Grid close() {
            path.closeFigure();
            return this;
        }

        /** Turns what is drawn so far within the box: bit 2 swaps across and down, then bit 1 mirrors across, bit 4 up and down. */
        Grid turn(int how) {
            // The swap maps (x, y) to (r.x + k(y - r.y), r.y + (x - r.x) / k), a mirror in the
            // box's diagonal stretched so the box maps onto itself. In a box at (0, 0), 200 by
            // 100, k = 2 and the corner (200, 0) goes to (0, 100). The swap runs before the
            // mirrors, and only what the path already holds is moved, so turn belongs at the end
            // of a builder chain.
            if ((how & 2) != 0) {
                float k = r.width / r.height;
                path.shape.transform(new AffineTransform(0, 1 / k, k, 0, r.x - r.y * k, r.y - r.x / k));
            }
            if ((how & 1) != 0) {
                // Mirror across: x becomes 2 * r.x + r.width - x, so the left and right edges
                // trade places.
                path.shape.transform(new AffineTransform(-1, 0, 0, 1, 2 * r.x + r.width, 0));
            }
            if ((how & 4) != 0) {
                path.shape.transform(new AffineTransform(1, 0, 0, -1, 0, 2 * r.y + r.height));
            }
            return this;
        }

        /** The polyline through the points (x, y pairs), its inner corners rounded when round. */
        Grid polyline(boolean round, float... p) {
            move(p[0], p[1]);
            int n = p.length / 2;
            for (int i = 1; i < n - 1; i++) {
                if (round) {
                    // When rounded, each inner corner becomes a quadratic control point and the
                    // curve ends at the middle of the next segment. The points (0, 0), (10, 0),
                    // (10, 10) give a move to (0, 0), a curve with control (10, 0) to (10, 5),
                    // then a line to (10, 10).
                    quad(p[2 * i], p[2 * i + 1], (p[2 * i] + p[2 * i + 2]) / 2, (p[2 * i + 1] + p[2 * i + 3]) / 2);
                } else {
                    line(p[2 * i], p[2 * i + 1]);
                }
            }
            // The last point is always reached by a straight line; with a single pair the path is
            // a move and a line to the same point.
            return line(p[2 * n - 2], p[2 * n - 1]);
        }
    }

    /** Fills, outlines and labels the outline the builder draws in the widget's box. */
    private static void paintPath(AbstractGraphics canvas, Widget w, Consumer<Grid> outline) {
        new TextBoxRenderer(canvas, w.x, w.y, w) {
            @Override
            public Path2 createBounds(Rect3 r) {
                // A new Grid on each call, so repeated calls to createBounds don't stack figures
                // from earlier calls.
                Grid g = new Grid(r);
                outline.accept(g);
                return g.path;
            }
        }.paint();
    }

    /** Can: a body whose top and bottom are half ellipses adjust 0 (5400) high, and the top ellipse. */
    public static void paintShape22(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 5400);
        // The closed body is traced first, from the middle of the top cap's left end and round
        // both caps. The whole top ellipse then follows as a figure of its own, so the rim shows.
        // With a = 5400 each cap is a quarter of the height.
        paintPath(canvas, w, g -> g.move(0, a / 2).arc(0, 21600 - a, 21600, a, 180, -180).line(21600, a / 2).arc(0, 0, 21600, a, 0, -180).close()
                .ellipse(0, 0, 21600, a));
    }

    /** Donut: a ring adjust 0 (5400) thick. */
    public static void paintShape23(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 5400);
        paintPath(canvas, w, g -> {
            // Even-odd winding makes the inner ellipse a hole; the default 5400 leaves an inner
            // ellipse 10800 across, half the box.
            g.path.shape.setWindingRule(Path2D.WIND_EVEN_ODD);
            g.ellipse(0, 0, 21600, 21600).ellipse(a, a, 21600 - 2 * a, 21600 - 2 * a);
        });
    }

    /**
     * The points of an elbow connector from (0, 0) to (21600, 21600) with k adjust values (10800 each without
     * one): the bends move across to adjust 0, down to adjust 1, across to adjust 2, then on to the end.
     */
    private static float[] elbow(Widget w, int k) {
        // p[0] and p[1] stay 0 as the start point, and k adjust values need k + 3 points. k = 0
        // gives (0, 0), (21600, 0), (21600, 21600); k = 1 gives (0, 0), (a0, 0), (a0, 21600),
        // (21600, 21600); k = 2 gives (0, 0), (a0, 0), (a0, a1), (21600, a1), (21600, 21600).
        float[] p = new float[2 * (k + 3)];
        float x = 0;
        float y = 0;
        for (int i = 0; i < k; i++) {
            if (i % 2 == 0) {
                x = DrawingUtils.adjust(w, i, 10800);
            } else {
                y = DrawingUtils.adjust(w, i, 10800);
            }
            p[2 * i + 2] = x;
            p[2 * i + 3] = y;
        }
        // The extra corner keeps the alternation going: after a move down it goes across to the
        // right edge, and after a move across it goes down to the bottom.
        p[2 * k + 2] = k % 2 == 0 ? 21600 : x;
        p[2 * k + 3] = k % 2 == 0 ? y : 21600;
        p[2 * k + 4] = 21600;
        p[2 * k + 5] = 21600;
        return p;
    }

    /** Elbow connectors: 33 with one bend, 34 to 36 with one to three adjust values. */
    public static void paintShape33(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.polyline(false, elbow(w, 0)));
    }

    public static void paintShape34(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.polyline(false, elbow(w, 1)));
    }

    public static void paintShape35(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.polyline(false, elbow(w, 2)));
    }

    public static void paintShape36(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.polyline(false, elbow(w, 3)));
    }

    /** Curved connectors: the elbow connector's path with its bends rounded off. */
    public static void paintShape38(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.polyline(true, elbow(w, 1)));
    }

    public static void paintShape39(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.polyline(true, elbow(w, 2)));
    }

    public static void paintShape40(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.polyline(true, elbow(w, 3)));
    }

    /**
     * A callout: its box (outlined when bordered), a leader through the adjust points (x, y pairs, or the
     * defaults), an accent bar along the leader's box end when accent, then the text in the box.
     */
    private static void paintCallout(AbstractGraphics canvas, Widget w, boolean bordered, boolean accent, int... defaults) {
        Grid g = new Grid(w.getBounds());
        // The whole box is filled whether or not it is bordered.
        if (!w.helper.isEmpty()) {
            canvas.fillRectWithPaint(TextUtils2.createBrush(w.helper, g.r), g.r);
        }
        // The leader and accent bar need the border's pen, so without a border neither is drawn,
        // even for an unbordered callout.
        if (!w.border.isEmpty()) {
            GraphicsPen pen = TextUtils2.createStroke(w.border);
            if (bordered) {
                canvas.drawRect(pen, g.r.x, g.r.y, g.r.width, g.r.height);
            }
            // Adjust points may lie outside the box: the default x of -8280 puts the leader's far
            // end 8280 / 21600 of the width to the left of it.
            float[] p = new float[defaults.length];
            for (int i = 0; i < p.length; i++) {
                p[i] = DrawingUtils.adjust(w, i, defaults[i]);
            }
            // The leader gets its own Grid, so it is stroked alone and is neither filled nor
            // joined to the box.
            Grid leader = new Grid(g.r).polyline(false, p);
            if (accent) {
                // The bar stands at the x of the leader's last point, its end at the box, and runs
                // the full height; for shape 44's defaults that is x = -1800.
                float ax = p[p.length - 2];
                leader.move(ax, 0).line(ax, 21600);
            }
            canvas.drawPath(pen, leader.path);
        }
        TextUtils2.drawLabel(canvas, w, g.r, w.text, w.textStyle, w.font, w.color, w.alignment, w.margin);
    }

    /**
     * Shapes 41 to 52 come in threes with leaders of two, three and four points: 41 to 43 plain,
     * 44 to 46 with an accent bar, 47 to 49 bordered, 50 to 52 both.
     */
    public static void paintShape41(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, false, false, -8280, 24300, -1800, 4050);
    }

    public static void paintShape42(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, false, false, -10080, 24300, -3600, 4050, -1800, 4050);
    }

    public static void paintShape43(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, false, false, 23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050);
    }

    public static void paintShape44(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, false, true, -8280, 24300, -1800, 4050);
    }

    public static void paintShape45(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, false, true, -10080, 24300, -3600, 4050, -1800, 4050);
    }

    public static void paintShape46(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, false, true, 23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050);
    }

    public static void paintShape47(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, true, false, -8280, 24300, -1800, 4050);
    }

    public static void paintShape48(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, true, false, -10080, 24300, -3600, 4050, -1800, 4050);
    }

    public static void paintShape49(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, true, false, 23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050);
    }

    public static void paintShape50(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, true, true, -8280, 24300, -1800, 4050);
    }

    public static void paintShape51(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, true, true, -10080, 24300, -3600, 4050, -1800, 4050);
    }

    public static void paintShape52(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, true, true, 23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050);
    }

    /** Callouts with a bent leader: 178 plain, 179 with an accent bar, 180 bordered, 181 both. */
    public static void paintShape178(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, false, false, -1800, 24500, -1800, 4000);
    }

    public static void paintShape179(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, false, true, -1800, 24500, -1800, 4000);
    }

    public static void paintShape180(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, true, false, -1800, 24500, -1800, 4000);
    }

    public static void paintShape181(AbstractGraphics canvas, Widget w) {
        paintCallout(canvas, w, true, true, -1800, 24500, -1800, 4000);
    }

    /**
     * The side of the box (0 top, 1 right, 2 bottom, 3 left) facing the point (gx, gy), and on it the two ends
     * of a wedge base (3590 to 8970 or 12630 to 18010 along the side, on the half nearer the point).
     */
    private static float[] wedgeBase(float gx, float gy) {
        float dx = gx - 10800;
        float dy = gy - 10800;
        // The side follows the larger offset from the centre, and ties go to top or bottom. The
        // default tip (1350, 25920) has dx = -9450 and dy = 15120, so the wedge leaves the bottom.
        // Its x is below 10800, so it uses the span 3590 to 8970.
        int side = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 1 : 3) : (dy > 0 ? 2 : 0);
        boolean low = (side == 0 || side == 2 ? gx : gy) < 10800;
        return new float[] {side, low ? 3590 : 12630, low ? 8970 : 18010};
    }

    /** A box (corners rounded by r, 0 for square) with a wedge from the side facing the tip (tx, ty) to the tip. */
    private static void wedgeOutline(Grid g, float r, float tx, float ty) {
        float[] b = wedgeBase(tx, ty);
        int side = (int) b[0];
        // m is where each rounded corner begins. With r = 0 the quads collapse onto their end
        // points and the corners come out square.
        float m = 21600 - r;
        g.move(r, 0);
        if (side == 0) {
            g.line(b[1], 0).line(tx, ty).line(b[2], 0);
        }
        g.line(m, 0).quad(21600, 0, 21600, r);
        if (side == 1) {
            g.line(21600, b[1]).line(tx, ty).line(21600, b[2]);
        }
        g.line(21600, m).quad(21600, 21600, m, 21600);
        if (side == 2) {
            // The bottom and left are walked the other way, so their wedge bases run from b[2]
            // back to b[1] to keep the outline's direction.
            g.line(b[2], 21600).line(tx, ty).line(b[1], 21600);
        }
        g.line(r, 21600).quad(0, 21600, 0, m);
        if (side == 3) {
            g.line(0, b[2]).line(tx, ty).line(0, b[1]);
        }
        g.line(0, r).quad(0, 0, r, 0).close();
    }

    /** Wedge callouts, the tip at adjust 0 and 1 (1350, 25920): 61 on a box, 62 on a rounded box. */
    public static void paintShape61(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> wedgeOutline(g, 0, DrawingUtils.adjust(w, 0, 1350), DrawingUtils.adjust(w, 1, 25920)));
    }

    public static void paintShape62(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> wedgeOutline(g, 3600, DrawingUtils.adjust(w, 0, 1350), DrawingUtils.adjust(w, 1, 25920)));
    }

    /** Oval callout: the ellipse opens 20 degrees around the direction of the tip for the wedge. */
    public static void paintShape63(AbstractGraphics canvas, Widget w) {
        float tx = DrawingUtils.adjust(w, 0, 1350);
        float ty = DrawingUtils.adjust(w, 1, 25920);
        // The angle is taken in grid units. Starting at angle + 10 and sweeping 340 leaves 20
        // degrees of the ellipse out, and the line to the tip and the closing line bridge that
        // gap.
        float angle = (float) Math.toDegrees(Math.atan2(ty - 10800, tx - 10800));
        paintPath(canvas, w, g -> g.arc(0, 0, 21600, 21600, angle + 10, 340).line(tx, ty).close());
    }

    /** Quad arrow: head edges at adjust 0 (6480), shaft edges at adjust 1 (8640), heads adjust 2 (4320) deep. */
    public static void paintShape76(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 6480);
        int b = DrawingUtils.adjust(w, 1, 8640);
        int c = DrawingUtils.adjust(w, 2, 4320);
        int e = 21600;
        // e stands for 21600, and the points start at the left tip. With the defaults the left
        // head's base stands at x = 4320, with corners at y = 6480 and 15120. The shafts run 10800
        // - 8640 = 2160 either side of the centre lines, and their inner corners meet at (8640,
        // 8640) and its mirrors.
        paintPolygon(canvas, w, 0, 10800, c, a, c, b, b, b, b, c, a, c, 10800, 0, e - a, c, e - b, c, e - b, b, e - c, b, e - c, a, e, 10800,
                e - c, e - a, e - c, e - b, e - b, e - b, e - b, e - c, e - a, e - c, 10800, e, a, e - c, b, e - c, b, e - b, c, e - b, c, e - a);
    }

    /** Bevel: the box, its face inset by adjust 0 (2700) and the edges joining their corners. */
    public static void paintShape84(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 2700);
        float b = 21600 - a;
        // Three parts: the outer box, the inset face, and four corner lines, each started with
        // move so they stay separate. With the default the face is inset 2700 on every side.
        paintPath(canvas, w, g -> g.move(0, 0).line(21600, 0).line(21600, 21600).line(0, 21600).close()
                .move(a, a).line(b, a).line(b, b).line(a, b).close()
                .move(0, 0).line(a, a).move(21600, 0).line(b, a).move(21600, 21600).line(b, b).move(0, 21600).line(a, b));
    }

    /** Left bracket: its ends curve round in adjust 0 (1800). */
    public static void paintShape85(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 1800);
        paintPath(canvas, w, g -> g.move(21600, 0).quad(0, 0, 0, a).line(0, 21600 - a).quad(0, 21600, 21600, 21600));
    }

    /** Right bracket. */
    public static void paintShape86(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 1800);
        paintPath(canvas, w, g -> g.move(0, 0).quad(21600, 0, 21600, a).line(21600, 21600 - a).quad(21600, 21600, 0, 21600));
    }

    /** Left brace: ends curving in adjust 0 (1800), its point at adjust 1 (10800) of the height. */
    public static void paintShape87(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 1800);
        float m = DrawingUtils.adjust(w, 1, 10800);
        // The point is made of two quads meeting at (0, m), so it sits at height m, and each half
        // bends like a bracket a deep.
        paintPath(canvas, w, g -> g.move(21600, 0).quad(10800, 0, 10800, a).line(10800, m - a).quad(10800, m, 0, m)
                .quad(10800, m, 10800, m + a).line(10800, 21600 - a).quad(10800, 21600, 21600, 21600));
    }

    /** Right brace. */
    public static void paintShape88(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 1800);
        float m = DrawingUtils.adjust(w, 1, 10800);
        paintPath(canvas, w, g -> g.move(0, 0).quad(10800, 0, 10800, a).line(10800, m - a).quad(10800, m, 21600, m)
                .quad(10800, m, 10800, m + a).line(10800, 21600 - a).quad(10800, 21600, 0, 21600));
    }

    /** Striped right arrow: a right arrow (adjust 0 16200, adjust 1 5400) whose shaft starts with two stripes. */
    public static void paintShape93(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 16200);
        float b = DrawingUtils.adjust(w, 1, 5400);
        // Three closed figures: the arrow, whose shaft starts at x = 3375, and two stripes from 0
        // to 675 and from 1350 to 2700, as tall as the shaft.
        paintPath(canvas, w, g -> g.move(3375, b).line(a, b).line(a, 0).line(21600, 10800).line(a, 21600).line(a, 21600 - b).line(3375, 21600 - b).close()
                .move(0, b).line(675, b).line(675, 21600 - b).line(0, 21600 - b).close()
                .move(1350, b).line(2700, b).line(2700, 21600 - b).line(1350, 21600 - b).close());
    }

    /** Notched right arrow: a right arrow (adjust 0 16200, adjust 1 5400) with a notch cut into its tail. */
    public static void paintShape94(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 16200);
        int b = DrawingUtils.adjust(w, 1, 5400);
        // The notch scales with the shaft in integer arithmetic: the defaults give 5400 * 5400 /
        // 10800 = 2700.
        int n = (21600 - a) * b / 10800;
        paintPolygon(canvas, w, 0, b, a, b, a, 0, 21600, 10800, a, 21600, a, 21600 - b, 0, 21600 - b, n, 10800);
    }

    /** Flowchart predefined process: a box with a line down each side. */
    public static void paintShape112(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(0, 0).line(21600, 0).line(21600, 21600).line(0, 21600).close()
                .move(2540, 0).line(2540, 21600).move(19060, 0).line(19060, 21600));
    }

    /** Flowchart internal storage: a box with a line along its top and its left. */
    public static void paintShape113(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(0, 0).line(21600, 0).line(21600, 21600).line(0, 21600).close()
                .move(4230, 0).line(4230, 21600).move(0, 4230).line(21600, 4230));
    }

    /** Flowchart terminator: a box with round ends. */
    public static void paintShape116(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(3470, 0).line(18130, 0).arc(14660, 0, 6940, 21600, 270, 180).line(3470, 21600)
                .arc(0, 0, 6940, 21600, 90, 180).close());
    }

    /** Flowchart connector: a circle. */
    public static void paintShape120(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.ellipse(0, 0, 21600, 21600));
    }

    /** Flowchart summing junction: a circle crossed by its diagonals. */
    public static void paintShape123(AbstractGraphics canvas, Widget w) {
        // 3163 and 18437 are 10800 minus and plus 10800 / sqrt(2), where the diagonals meet the
        // circle, so the cross ends on it.
        paintPath(canvas, w, g -> g.ellipse(0, 0, 21600, 21600).move(3163, 3163).line(18437, 18437).move(3163, 18437).line(18437, 3163));
    }

    /** Flowchart or: a circle crossed upright. */
    public static void paintShape124(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.ellipse(0, 0, 21600, 21600).move(10800, 0).line(10800, 21600).move(0, 10800).line(21600, 10800));
    }

    /** Flowchart sort: a diamond halved across. */
    public static void paintShape126(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(10800, 0).line(21600, 10800).line(10800, 21600).line(0, 10800).close().move(0, 10800).line(21600, 10800));
    }

    /** Flowchart stored data: the left side bulges out, the right side curves in. */
    public static void paintShape130(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(3600, 0).line(21600, 0).arc(18000, 0, 7200, 21600, 270, -180).line(3600, 21600)
                .arc(0, 0, 7200, 21600, 90, 180).close());
    }

    /** Flowchart magnetic disk: a can with a cap 6800 high. */
    public static void paintShape132(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(0, 3400).arc(0, 14800, 21600, 6800, 180, -180).line(21600, 3400).arc(0, 0, 21600, 6800, 0, -180).close()
                .ellipse(0, 0, 21600, 6800));
    }

    /** Flowchart direct access storage: a can lying on its side, its end cap 6800 wide on the right. */
    public static void paintShape133(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(3400, 0).line(18200, 0).arc(14800, 0, 6800, 21600, 270, 180).line(3400, 21600)
                .arc(0, 0, 6800, 21600, 90, 180).close().ellipse(14800, 0, 6800, 21600));
    }

    /** Flowchart display: a point on the left, a round bulge on the right. */
    public static void paintShape134(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(0, 10800).line(3600, 0).line(17800, 0).arc(14200, 0, 7200, 21600, 270, 180).line(3600, 21600).close());
    }

    /** Flowchart delay: a box whose right half is a half ellipse. */
    public static void paintShape135(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(0, 0).line(10800, 0).arc(0, 0, 21600, 21600, 270, 180).line(0, 21600).close());
    }

    /** Flowchart alternate process: a box with rounded corners. */
    public static void paintShape176(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(2540, 0).line(19060, 0).quad(21600, 0, 21600, 2540).line(21600, 19060).quad(21600, 21600, 19060, 21600)
                .line(2540, 21600).quad(0, 21600, 0, 19060).line(0, 2540).quad(0, 0, 2540, 0).close());
    }

    /** Bracket pair: both brackets, their corners rounded by adjust 0 (3600). */
    public static void paintShape185(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 3600);
        paintPath(canvas, w, g -> g.move(a, 0).quad(0, 0, 0, a).line(0, 21600 - a).quad(0, 21600, a, 21600)
                .move(21600 - a, 0).quad(21600, 0, 21600, a).line(21600, 21600 - a).quad(21600, 21600, 21600 - a, 21600));
    }

    /** Brace pair: both braces, their curves adjust 0 (1800) deep, pointing out at mid-height. */
    public static void paintShape186(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 1800);
        float b = 21600 - a;
        paintPath(canvas, w, g -> g.move(2 * a, 0).quad(a, 0, a, a).line(a, 10800 - a).quad(a, 10800, 0, 10800).quad(a, 10800, a, 10800 + a)
                .line(a, 21600 - a).quad(a, 21600, 2 * a, 21600)
                .move(21600 - 2 * a, 0).quad(b, 0, b, a).line(b, 10800 - a).quad(b, 10800, 21600, 10800).quad(b, 10800, b, 10800 + a)
                .line(b, 21600 - a).quad(b, 21600, 21600 - 2 * a, 21600));
    }

    /** Maps x, y pairs of a shape pointing right onto one pointing by dir (0 right, 1 left, 2 down, 3 up). */
    private static int[] turned(int dir, int... p) {
        int[] q = new int[p.length];
        for (int i = 0; i < p.length; i += 2) {
            // dir 2 and 3 swap x and y, turning a right-pointing shape downward; then dir 1
            // mirrors x and dir 3 mirrors y. The tip (21600, 10800) lands at (0, 10800) for dir 1,
            // (10800, 21600) for 2 and (10800, 0) for 3.
            int x = dir < 2 ? p[i] : p[i + 1];
            int y = dir < 2 ? p[i + 1] : p[i];
            q[i] = dir == 1 ? 21600 - x : x;
            q[i + 1] = dir == 3 ? 21600 - y : y;
        }
        return q;
    }

    /**
     * An arrow callout pointing by dir (0 right, 1 left, 2 down, 3 up): the box ends at adjust 0, the head's edges
     * lie at adjust 1 from the sides, its base at adjust 2, the shaft's edges at adjust 3 (measured in the turned
     * shape's own direction, so a left arrow's box starts at adjust 0).
     */
    private static void paintArrowCallout(AbstractGraphics canvas, Widget w, int dir, int box, int head, int base, int shaft) {
        boolean back = dir == 1 || dir == 3;
        int a = DrawingUtils.adjust(w, 0, box);
        int h = DrawingUtils.adjust(w, 1, head);
        int b = DrawingUtils.adjust(w, 2, base);
        int s = DrawingUtils.adjust(w, 3, shaft);
        // turned mirrors the left and up shapes, so a and b are mirrored here first and come out
        // where the adjust values say. For shape 77, box 7200 becomes a = 14400, and the mirror
        // turns it back into a box edge at 7200 with the head to its left.
        if (back) {
            a = 21600 - a;
            b = 21600 - b;
        }
        paintPolygon(canvas, w, turned(dir, 0, 0, a, 0, a, s, b, s, b, h, 21600, 10800, b, 21600 - h, b, 21600 - s, a, 21600 - s, a, 21600, 0, 21600));
    }

    public static void paintShape77(AbstractGraphics canvas, Widget w) {
        paintArrowCallout(canvas, w, 1, 7200, 5400, 3600, 8100);
    }

    public static void paintShape78(AbstractGraphics canvas, Widget w) {
        paintArrowCallout(canvas, w, 0, 14400, 5400, 18000, 8100);
    }

    public static void paintShape79(AbstractGraphics canvas, Widget w) {
        paintArrowCallout(canvas, w, 3, 7200, 5400, 3600, 8100);
    }

    public static void paintShape80(AbstractGraphics canvas, Widget w) {
        paintArrowCallout(canvas, w, 2, 14400, 5400, 18000, 8100);
    }

    /** A box between two heads pointing out across (dir 0) or up and down (dir 2); adjust values as for one head. */
    private static void paintDoubleArrowCallout(AbstractGraphics canvas, Widget w, int dir) {
        int a = DrawingUtils.adjust(w, 0, 5400);
        int h = DrawingUtils.adjust(w, 1, 5400);
        int b = DrawingUtils.adjust(w, 2, 2700);
        int s = DrawingUtils.adjust(w, 3, 8100);
        int e = 21600;
        // The right head comes first, then the left head mirrored through e - value. dir 2 swaps
        // the axes, so the heads point up and down.
        paintPolygon(canvas, w, turned(dir, a, 0, e - a, 0, e - a, s, e - b, s, e - b, h, e, 10800, e - b, e - h, e - b, e - s, e - a, e - s, e - a, e,
                a, e, a, e - s, b, e - s, b, e - h, 0, 10800, b, h, b, s, a, s));
    }

    public static void paintShape81(AbstractGraphics canvas, Widget w) {
        paintDoubleArrowCallout(canvas, w, 0);
    }

    public static void paintShape82(AbstractGraphics canvas, Widget w) {
        paintDoubleArrowCallout(canvas, w, 2);
    }

    /** Waves from x0 to x1 along height y (periods whole waves, dipping first), amp deep. */
    private static Grid wave(Grid g, float x0, float x1, float y, float amp, int periods) {
        float step = (x1 - x0) / periods;
        // Control points 3.46 amp off the line put the curve's extremes amp off it.
        float c = 3.46f * amp;
        for (int i = 0; i < periods; i++) {
            float x = x0 + i * step;
            // The cubic's offset from the line is 3t(1 - t)(1 - 2t) c, which peaks near t = 0.21
            // at about 0.289 c, and 1 / 0.289 is about 3.46. When x1 < x0 the step is negative and
            // the wave runs backwards, which lets it trace the bottom edge.
            g.curve(x + step / 3, y + c, x + 2 * step / 3, y - c, x + step, y);
        }
        return g;
    }

    /** Wave: top and bottom edges one wave adjust 0 (2700) deep. */
    public static void paintShape64(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 2700);
        // The top edge runs from (0, a) to (21600, a), then down the right side. The bottom edge
        // comes back from right to left at 21600 - a, and the close goes up the left.
        paintPath(canvas, w, g -> wave(wave(g.move(0, a), 0, 21600, a, a, 1).line(21600, 21600 - a), 21600, 0, 21600 - a, a, 1).close());
    }

    /** Double wave: top and bottom edges two waves adjust 0 (1350) deep. */
    public static void paintShape188(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 1350);
        paintPath(canvas, w, g -> wave(wave(g.move(0, a), 0, 21600, a, a, 2).line(21600, 21600 - a), 21600, 0, 21600 - a, a, 2).close());
    }

    /** Flowchart punched tape: wavy top and bottom edges. */
    public static void paintShape122(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> wave(wave(g.move(0, 2230), 0, 21600, 2230, 2230, 1).line(21600, 19370), 21600, 0, 19370, 2230, 1).close());
    }

    /** Flowchart sequential access storage: a circle with a tail along its bottom to the right. */
    public static void paintShape131(AbstractGraphics canvas, Widget w) {
        // 18437 is 10800 + 10800 / sqrt(2), the same offset as the circle's points at 45 degrees.
        paintPath(canvas, w, g -> g.move(10800, 21600).arc(0, 0, 21600, 21600, 90, 315).line(21600, 18437).line(21600, 21600).close());
    }

    /** "No" symbol: a ring adjust 0 (2700) thick crossed by a bar as wide from top left to bottom right. */
    public static void paintShape57(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 2700);
        float r = 10800 - a;
        float t = a / 2;
        // l is half the bar's length, a chord of the inner circle of radius r at distance t from
        // the centre. With the default, r = 8100, t = 1350 and l is about 7987.
        float l = (float) Math.sqrt(r * r - t * t);
        float k = (float) Math.sqrt(0.5);
        paintPath(canvas, w, g -> {
            // Even-odd: the inner disc lies inside both ellipses and stays open. The bar's corners
            // lie on the inner circle, so the bar sits wholly in that disc and its third layer is
            // filled.
            g.path.shape.setWindingRule(Path2D.WIND_EVEN_ODD);
            g.ellipse(0, 0, 21600, 21600).ellipse(a, a, 21600 - 2 * a, 21600 - 2 * a);
            // The bar's corners: l along the diagonal and t across it, either way from the centre.
            g.move(10800 + k * (-l + t), 10800 + k * (-l - t)).line(10800 + k * (l + t), 10800 + k * (l - t))
                    .line(10800 + k * (l - t), 10800 + k * (l + t)).line(10800 + k * (-l - t), 10800 + k * (-l + t)).close();
        });
    }

    /** Lightning bolt. */
    public static void paintShape73(AbstractGraphics canvas, Widget w) {
        paintPolygon(canvas, w, 8458, 0, 0, 3923, 7564, 8416, 4993, 9720, 12197, 13904, 9987, 14934, 21600, 21600, 14768, 12911, 16558, 12016,
                11030, 6840, 12831, 6120);
    }

    /** Heart: two lobes meeting in a dip at the top and a point at the bottom. */
    public static void paintShape74(AbstractGraphics canvas, Widget w) {
        paintPath(canvas, w, g -> g.move(10800, 21600).curve(-2000, 11000, 0, -2400, 10800, 4300).curve(21600, -2400, 23600, 11000, 10800, 21600).close());
    }

    /** Smiley face: the face, two eyes, and a mouth whose middle is pulled to adjust 0 (17520). */
    public static void paintShape96(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 17520);
        // A quad's middle is (start + 2 * control + end) / 4, so a control at 2a - 15510 puts the
        // mouth's middle at height a. The default 17520 gives a control at 19530, and the middle
        // sits 2010 below the corners.
        paintPath(canvas, w, g -> g.ellipse(0, 0, 21600, 21600).ellipse(6140, 6350, 2330, 2330).ellipse(13130, 6350, 2330, 2330)
                .move(4870, 15510).quad(10800, 2 * a - 15510, 16730, 15510));
    }

    /** Sun: a disc inset by adjust 0 (5400) and eight rays round it. */
    public static void paintShape183(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 5400);
        paintPath(canvas, w, g -> {
            g.ellipse(a, a, 21600 - 2 * a, 21600 - 2 * a);
            // The ray bases sit at radius 10800 - 3a / 4, a quarter of a outside the disc and 8
            // degrees either side of each ray's direction, and the tips touch the box's inscribed
            // circle. By default the disc has radius 5400 and the bases lie at 6750.
            float inner = 10800 - a + a / 4;
            for (int i = 0; i < 8; i++) {
                double m = Math.toRadians(45 * i);
                double d = Math.toRadians(8);
                g.move((float) (10800 + 10800 * Math.cos(m)), (float) (10800 + 10800 * Math.sin(m)))
                        .line((float) (10800 + inner * Math.cos(m - d)), (float) (10800 + inner * Math.sin(m - d)))
                        .line((float) (10800 + inner * Math.cos(m + d)), (float) (10800 + inner * Math.sin(m + d))).close();
            }
        });
    }

    /** Moon: a crescent whose inner curve reaches adjust 0 (10800) across. */
    public static void paintShape184(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 10800);
        // The outer edge is half of an ellipse centred on the box's right edge and twice the box's
        // width. The inner edge is half of an ellipse starting at x = a and 2 * (21600 - a) wide,
        // so it reaches a; by default it spans 10800 to 32400.
        paintPath(canvas, w, g -> g.arc(0, 0, 43200, 21600, 270, -180).arc(a, 0, 2 * (21600 - a), 21600, 90, 180).close());
    }

    /**
     * Folded corner: the bottom right corner cut off along the line from (adjust 0, bottom) to (right, adjust 0)
     * (18900) and folded over it, so the flap's corner lies at (adjust 0, adjust 0).
     */
    public static void paintShape65(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 18900);
        // The first figure is the box with its corner cut, the second the flap. By default the cut
        // takes 2700 off the bottom and right edges, and the flap's corner sits at (18900, 18900).
        paintPath(canvas, w, g -> g.move(0, 0).line(21600, 0).line(21600, a).line(a, 21600).line(0, 21600).close()
                .move(a, 21600).line(a, a).line(21600, a).close());
    }

    /**
     * Block arc: a band adjust 1 (5400) thick along the ellipse, from adjust 0 (degrees in 1/65536, 180) turning
     * over the top to its mirror image.
     */
    public static void paintShape95(AbstractGraphics canvas, Widget w) {
        // The adjust is in 1/65536 of a degree, so the default 180 << 16 is 180 degrees. sweep = 2
        // * angle - 180, so 180 gives a half ring and 135 a quarter.
        float angle = DrawingUtils.adjust(w, 0, 180 << 16) / 65536f;
        float t = DrawingUtils.adjust(w, 1, 5400);
        float sweep = 2 * angle - 180;
        // The inner arc starts at sweep - angle, where the outer arc ended, and sweeps back, so
        // the two form one band. With angle 135 the outer arc runs from -135 to -45 and the inner
        // from -45 back to -135.
        paintPath(canvas, w, g -> g.arc(0, 0, 21600, 21600, -angle, sweep).arc(t, t, 21600 - 2 * t, 21600 - 2 * t, sweep - angle, -sweep).close());
    }

    /** An embedded (OLE) object: its fill, its preview picture over the box when its content holds one, its border. */
    public static void paintType24(AbstractGraphics canvas, Widget ole) {
        Rect3 r = ole.getBounds();
        if (!ole.helper.isEmpty()) {
            canvas.fillRectWithPaint(TextUtils2.createBrush(ole.helper, r), r);
        }
        // Fill, picture and border are drawn in that order, so the border lies on top; without
        // image content or a decoded picture only the fill and border show.
        if (ole.content instanceof ImageContent) {
            DecodedPicture picture = DrawingHelper.loadImage((ImageContent) ole.content);
            if (picture != null) {
                canvas.drawTextRunAt(picture, r.x, r.y, r.width, r.height);
                picture.data = null;
            }
        }
        if (!ole.border.isEmpty()) {
            canvas.drawRect(TextUtils2.createStroke(ole.border), r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Quad arrow callout: a box inset by adjust 0 (5400) with an arrow out of each side, head edges at adjust 1
     * (8100), head bases at adjust 2 (2700), shaft edges at adjust 3 (9400), all from the sides.
     */
    public static void paintShape83(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 5400);
        int h = DrawingUtils.adjust(w, 1, 8100);
        int b = DrawingUtils.adjust(w, 2, 2700);
        int s = DrawingUtils.adjust(w, 3, 9400);
        int e = 21600;
        // The path starts at the top arrow's left shaft corner on the inset box and goes round
        // through all four heads. With the defaults the box is inset 5400, each shaft spans 9400
        // to 12200, and each head base is 2700 from its side.
        paintPolygon(canvas, w, s, a, s, b, h, b, 10800, 0, e - h, b, e - s, b, e - s, a, e - a, a, e - a, s, e - b, s, e - b, h, e, 10800,
                e - b, e - h, e - b, e - s, e - a, e - s, e - a, e - a, e - s, e - a, e - s, e - b, e - h, e - b, 10800, e, h, e - b, s, e - b,
                s, e - a, a, e - a, a, e - s, b, e - s, b, e - h, 0, 10800, b, h, b, s, a, s, a, a);
    }

    /**
     * Ribbon: a raised middle panel between adjust 0 (5400) and its mirror, adjust 1 (18900) deep, and two tails
     * with notched ends set 21600 - adjust 1 lower, folded behind the panel; dir 3 turns it upside down (ribbon 2).
     */
    private static void paintRibbon(AbstractGraphics canvas, Widget w, int dir, int depth) {
        float a = DrawingUtils.adjust(w, 0, 5400);
        // For ribbon 2 the depth is mirrored here, and turn(4) mirrors the finished figure back.
        // The default 2700 becomes b = 18900 and ends up 2700 from the top.
        float b = dir == 3 ? 21600 - DrawingUtils.adjust(w, 1, depth) : DrawingUtils.adjust(w, 1, depth);
        float d = 21600 - b;
        float e = 21600;
        // m is halfway down the tails, where their notched ends point 2700 in from the sides; with
        // the defaults d = 2700 and m = 12150.
        float m = (d + e) / 2;
        paintPath(canvas, w, g -> {
            // One closed outline goes round the panel and the tails. Then come the two fold lines
            // up each panel side from b to d, each started with move so it stays open.
            g.move(a, 0).line(e - a, 0).line(e - a, d).line(e, d).line(e - 2700, m).line(e, e).line(e - a + d, e).line(e - a, b)
                    .line(a, b).line(a - d, e).line(0, e).line(2700, m).line(0, d).line(a, d).close()
                    .move(a, b).line(a, d).move(e - a, b).line(e - a, d);
            // turn comes after the whole outline because it moves only what is already drawn.
            if (dir == 3) {
                g.turn(4);
            }
        });
    }

    public static void paintShape53(AbstractGraphics canvas, Widget w) {
        paintRibbon(canvas, w, 0, 18900);
    }

    public static void paintShape54(AbstractGraphics canvas, Widget w) {
        paintRibbon(canvas, w, 3, 2700);
    }

    /** An explosion: a star whose points reach out to the radii (fractions of the half box) in turn, inner points at half. */
    private static void paintBurst(AbstractGraphics canvas, Widget w, float... reach) {
        paintPath(canvas, w, g -> {
            int n = reach.length;
            for (int i = 0; i < 2 * n; i++) {
                double angle = Math.PI * i / n;
                // There are 2n vertices 180 / n degrees apart: even ones at their own reach, odd
                // ones at 0.55 of the half box. Shape 71's twelve reaches give 24 vertices 15
                // degrees apart. Unlike paintSeal, y adds the sine.
                float k = i % 2 == 0 ? reach[i / 2] : 0.55f;
                float x = (float) (10800 + 10800 * k * Math.cos(angle));
                float y = (float) (10800 + 10800 * k * Math.sin(angle));
                if (i == 0) {
                    g.move(x, y);
                } else {
                    g.line(x, y);
                }
            }
            g.close();
        });
    }

    public static void paintShape71(AbstractGraphics canvas, Widget w) {
        paintBurst(canvas, w, 1f, 0.8f, 0.95f, 0.75f, 1f, 0.85f, 0.9f, 0.7f, 1f, 0.8f, 0.95f, 0.75f);
    }

    public static void paintShape72(AbstractGraphics canvas, Widget w) {
        paintBurst(canvas, w, 0.9f, 1f, 0.7f, 0.95f, 0.8f, 1f, 0.75f, 0.9f, 1f, 0.7f, 0.85f, 1f, 0.8f, 0.95f);
    }

    /** Text with no outline (plain text effect): only the widget's text is drawn. */
    public static void paintShape136(AbstractGraphics canvas, Widget w) {
        new TextBoxRenderer(canvas, w.x, w.y, w).paint();
    }

    /**
     * A scroll lying across (dir 0) or standing (dir 2): the sheet, rolled into a curl adjust 0 (2700) thick at
     * the top right and the bottom left.
     */
    private static void paintScroll(AbstractGraphics canvas, Widget w, int dir) {
        float a = DrawingUtils.adjust(w, 0, 2700);
        // The sheet is inset a / 2 on its curl sides, and each curl is a circle a across at
        // opposite corners. dir 2 makes Grid.turn swap the axes, standing the scroll up; 0 leaves
        // it lying.
        paintPath(canvas, w, g -> g.move(0, a / 2).line(21600 - a / 2, a / 2).line(21600 - a / 2, 21600 - a).line(a / 2, 21600 - a).close()
                .ellipse(21600 - a, 0, a, a).ellipse(0, 21600 - a, a, a).turn(dir));
    }

    public static void paintShape97(AbstractGraphics canvas, Widget w) {
        paintScroll(canvas, w, 2);
    }

    public static void paintShape98(AbstractGraphics canvas, Widget w) {
        paintScroll(canvas, w, 0);
    }

    /**
     * A band adjust 0 (5400) thick along the top half of a circle inside the box, ending on the right in a head
     * twice as wide pointing down and round; how turns the whole arrow (see Grid.turn).
     */
    private static void paintArcArrow(AbstractGraphics canvas, Widget w, int how) {
        float t = DrawingUtils.adjust(w, 0, 5400) / 2f;
        float m = 10800 - 2 * t;
        float tipX = (float) (10800 + m * Math.cos(Math.toRadians(35)));
        float tipY = (float) (10800 + m * Math.sin(Math.toRadians(35)));
        paintPath(canvas, w, g -> g.arc(10800 - m - t, 10800 - m - t, 2 * (m + t), 2 * (m + t), 180, 180).line(10800 + m + 2 * t, 10800)
                .line(tipX, tipY).line(10800 + m - 2 * t, 10800).arc(10800 - m + t, 10800 - m + t, 2 * (m - t), 2 * (m - t), 0, -180).close()
                .turn(how));
    }

    /** Circular arrow. */
    public static void paintShape99(AbstractGraphics canvas, Widget w) {
        paintArcArrow(canvas, w, 0);
    }

    /** Curved arrows: the arc arrow turned to point right (102), left (103), up (104) and down (105). */
    public static void paintShape102(AbstractGraphics canvas, Widget w) {
        paintArcArrow(canvas, w, 2);
    }

    public static void paintShape103(AbstractGraphics canvas, Widget w) {
        paintArcArrow(canvas, w, 3);
    }

    public static void paintShape104(AbstractGraphics canvas, Widget w) {
        paintArcArrow(canvas, w, 4);
    }

    public static void paintShape105(AbstractGraphics canvas, Widget w) {
        paintArcArrow(canvas, w, 0);
    }

    /** U-turn arrow: a band adjust 0 (5400) thick up the left, round the top and down to a head pointing down. */
    public static void paintShape101(AbstractGraphics canvas, Widget w) {
        float t = DrawingUtils.adjust(w, 0, 5400);
        float h = t / 2;
        float c = 21600 - 1.5f * t;
        // c is the inner edge of the right leg. With the default t = 5400, c = 13500 and the outer
        // arc's box is 18900 wide and 13500 tall. The head starts at y 14400 between x 10800 and
        // 21600 and narrows to the tip at (16200, 21600).
        paintPath(canvas, w, g -> g.move(0, 21600).line(0, c / 2).arc(0, 0, c + t, c, 180, 180).line(c + t, 14400).line(21600, 14400)
                .line(c + t / 2, 21600).line(c - h, 14400).line(c, 14400).line(c, c / 2).arc(t, t, c - t, c - 2 * t, 0, -180).line(t, 21600)
                .close());
    }

    /**
     * Arrows with shafts adjust 0 (5400) thick and heads twice as wide and adjust 1 (5400) deep: bent (91) up the
     * left and right along the top; bent up (90) along the bottom and up the right; left-up (89) from a corner at
     * the bottom right to the left and up; left-right-up (182) to both sides and up.
     */
    private static void paintElbowArrow(AbstractGraphics canvas, Widget w, int kind) {
        float t = DrawingUtils.adjust(w, 0, 5400);
        float d = DrawingUtils.adjust(w, 1, 5400);
        float e = 21600;
        float c = t; // head half-width
        paintPath(canvas, w, g -> {
            if (kind == 91) {
                // Kind 91: the top shaft is t thick about y = c, the leg goes down the left t
                // wide, and the head at the right spans 2c from y 0. With the defaults the top
                // shaft runs from y 2700 to 8100 and the head is 5400 deep from x 16200.
                g.move(0, e).line(0, c - t / 2).line(e - d, c - t / 2).line(e - d, 0).line(e, c).line(e - d, 2 * c).line(e - d, c + t / 2)
                        .line(t, c + t / 2).line(t, e).close();
            } else if (kind == 90) {
                // x is the upright shaft's left edge, which centres the shaft c in from the right,
                // under the head's tip at e - c.
                float x = e - c - t / 2;
                g.move(0, e - t).line(x, e - t).line(x, d).line(e - 2 * c, d).line(e - c, 0).line(e, d).line(x + t, d).line(x + t, e).line(0, e).close();
            } else if (kind == 89) {
                // m is the centre line of both shafts, which meet at (m, m) in the bottom right;
                // one head points up at x = m, the other left at y = m.
                float m = e - c;
                g.move(m - t / 2, d).line(m - c, d).line(m, 0).line(m + c, d).line(m + t / 2, d).line(m + t / 2, m + t / 2)
                        .line(d, m + t / 2).line(d, m + c).line(0, m).line(d, m - c).line(d, m - t / 2).line(m - t / 2, m - t / 2).close();
            } else {
                // The upright shaft is centred at 10800 and the cross bar at m, with a head at
                // each end of the bar.
                float m = e - c;
                float x = 10800;
                g.move(x - t / 2, d).line(x - c, d).line(x, 0).line(x + c, d).line(x + t / 2, d).line(x + t / 2, m - t / 2)
                        .line(e - d, m - t / 2).line(e - d, m - c).line(e, m).line(e - d, m + c).line(e - d, m + t / 2)
                        .line(d, m + t / 2).line(d, m + c).line(0, m).line(d, m - c).line(d, m - t / 2).line(x - t / 2, m - t / 2).close();
            }
        });
    }

    public static void paintShape89(AbstractGraphics canvas, Widget w) {
        paintElbowArrow(canvas, w, 89);
    }

    public static void paintShape90(AbstractGraphics canvas, Widget w) {
        paintElbowArrow(canvas, w, 90);
    }

    public static void paintShape91(AbstractGraphics canvas, Widget w) {
        paintElbowArrow(canvas, w, 91);
    }

    public static void paintShape182(AbstractGraphics canvas, Widget w) {
        paintElbowArrow(canvas, w, 182);
    }

    /** Cloud callout: a cloud of overlapping puffs and a trail of bubbles to the tip at adjust 0 and 1 (1350, 25920). */
    public static void paintShape106(AbstractGraphics canvas, Widget w) {
        float tx = DrawingUtils.adjust(w, 0, 1350);
        float ty = DrawingUtils.adjust(w, 1, 25920);
        paintPath(canvas, w, g -> {
            // A central puff 18000 across and eight puffs 9000 across, centred 8100 out at 45
            // degree steps. The bubbles sit 0.7, 0.85 and 1.0 of the way from the centre to the
            // tip and shrink from 2400 to 1200 to 800, so the last one is centred on the tip.
            g.ellipse(1800, 1800, 18000, 18000);
            for (int i = 0; i < 8; i++) {
                double angle = Math.PI * i / 4;
                g.ellipse((float) (10800 + 8100 * Math.cos(angle) - 4500), (float) (10800 + 8100 * Math.sin(angle) - 4500), 9000, 9000);
            }
            for (int i = 1; i <= 3; i++) {
                float k = 0.55f + 0.15f * i;
                float size = 2400f / i;
                g.ellipse(10800 + (tx - 10800) * k - size / 2, 10800 + (ty - 10800) * k - size / 2, size, size);
            }
        });
    }

    /** Ribbons whose panel and tails bow (107 down, 108 up), drawn as the straight ribbons. */
    public static void paintShape107(AbstractGraphics canvas, Widget w) {
        paintRibbon(canvas, w, 0, 18900);
    }

    public static void paintShape108(AbstractGraphics canvas, Widget w) {
        paintRibbon(canvas, w, 3, 2700);
    }
}
