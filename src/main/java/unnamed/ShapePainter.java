package unnamed;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.util.function.Consumer;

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

    /** Fills, outlines and labels the polygon through the points (x, y pairs in 1/21600 of the widget's box). */
    private static void paintPolygon(AbstractGraphics canvas, Widget w, int... grid) {
        new TextBoxRenderer(canvas, w.x, w.y, w) {
            @Override
            public Path2 createBounds(Rect3 r) {
                Point3[] p = new Point3[grid.length / 2];
                for (int i = 0; i < p.length; i++) {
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
        float ratio = 1 - DrawingUtils.adjust(w, 0, def) / 10800f;
        new TextBoxRenderer(canvas, w.x, w.y, w) {
            @Override
            public Path2 createBounds(Rect3 r) {
                Point3[] p = new Point3[2 * points];
                for (int i = 0; i < p.length; i++) {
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
        new DrawingTask(canvas, w.x, w.y, w).paint();
    }

    /** Chevron: its point at adjust 0 (16200) of the width. */
    public static void paintShape55(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 16200);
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
        new CircleShape(canvas, w.x, w.y, w).paint();
    }

    /** Left arrow: the head ends at adjust 0 (5400) of the width, the shaft starts at adjust 1 (5400) of the height. */
    public static void paintShape66(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 5400);
        int b = DrawingUtils.adjust(w, 1, 5400);
        paintPolygon(canvas, w, 21600, b, a, b, a, 0, 0, 10800, a, 21600, a, 21600 - b, 21600, 21600 - b);
    }

    /** Down arrow: the head starts at adjust 0 (16200) of the height, the shaft at adjust 1 (5400) of the width. */
    public static void paintShape67(AbstractGraphics canvas, Widget w) {
        int a = DrawingUtils.adjust(w, 0, 16200);
        int b = DrawingUtils.adjust(w, 1, 5400);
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
        new StarShape2(canvas, w.x, w.y, w).paint();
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
        new TrapezoidRenderer(canvas, w.x, w.y, w).paint();
    }

    /** Flowchart document. */
    public static void paintShape114(AbstractGraphics canvas, Widget w) {
        new BubbleShapeRenderer(canvas, w.x, w.y, w).paint();
    }

    /** Flowchart multidocument. */
    public static void paintShape115(AbstractGraphics canvas, Widget w) {
        new BubbleShapeLayout(canvas, w.x, w.y, w).paint();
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
        new ShapeElementPath(canvas, w.x, w.y, w).paint();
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
            path.addArc(x(bx), y(by), bw * r.width / 21600f, bh * r.height / 21600f, start, sweep);
            return this;
        }

        Grid ellipse(float bx, float by, float bw, float bh) {
            path.shape.append(new Ellipse2D.Float(x(bx), y(by), bw * r.width / 21600f, bh * r.height / 21600f), false);
            path.startFigure();
            return this;
        }

        Grid close() {
            path.closeFigure();
            return this;
        }

        /** The polyline through the points (x, y pairs), its inner corners rounded when round. */
        Grid polyline(boolean round, float... p) {
            move(p[0], p[1]);
            int n = p.length / 2;
            for (int i = 1; i < n - 1 && round; i++) {
                quad(p[2 * i], p[2 * i + 1], (p[2 * i] + p[2 * i + 2]) / 2, (p[2 * i + 1] + p[2 * i + 3]) / 2);
            }
            return line(p[2 * n - 2], p[2 * n - 1]);
        }
    }

    /** Fills, outlines and labels the outline the builder draws in the widget's box. */
    private static void paintPath(AbstractGraphics canvas, Widget w, Consumer<Grid> outline) {
        new TextBoxRenderer(canvas, w.x, w.y, w) {
            @Override
            public Path2 createBounds(Rect3 r) {
                Grid g = new Grid(r);
                outline.accept(g);
                return g.path;
            }
        }.paint();
    }

    /** Can: a body whose top and bottom are half ellipses adjust 0 (5400) high, and the top ellipse. */
    public static void paintShape22(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 5400);
        paintPath(canvas, w, g -> g.move(0, a / 2).arc(0, 21600 - a, 21600, a, 180, -180).line(21600, a / 2).arc(0, 0, 21600, a, 0, -180).close()
                .ellipse(0, 0, 21600, a));
    }

    /** Donut: a ring adjust 0 (5400) thick. */
    public static void paintShape23(AbstractGraphics canvas, Widget w) {
        float a = DrawingUtils.adjust(w, 0, 5400);
        paintPath(canvas, w, g -> {
            g.path.shape.setWindingRule(Path2D.WIND_EVEN_ODD);
            g.ellipse(0, 0, 21600, 21600).ellipse(a, a, 21600 - 2 * a, 21600 - 2 * a);
        });
    }

    /**
     * The points of an elbow connector from (0, 0) to (21600, 21600) with k adjust values (10800 each without
     * one): the bends move across to adjust 0, down to adjust 1, across to adjust 2, then on to the end.
     */
    private static float[] elbow(Widget w, int k) {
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
        if (!w.helper.isEmpty()) {
            canvas.fillRectWithPaint(TextUtils2.createBrush(w.helper, g.r), g.r);
        }
        if (!w.border.isEmpty()) {
            GradientFilter pen = TextUtils2.createStroke(w.border);
            if (bordered) {
                canvas.drawRect(pen, g.r.x, g.r.y, g.r.width, g.r.height);
            }
            float[] p = new float[defaults.length];
            for (int i = 0; i < p.length; i++) {
                p[i] = DrawingUtils.adjust(w, i, defaults[i]);
            }
            Grid leader = new Grid(g.r).polyline(false, p);
            if (accent) {
                float ax = p[p.length - 2];
                leader.move(ax, 0).line(ax, 21600);
            }
            canvas.drawPath(pen, leader.path);
        }
        TextUtils2.drawText(canvas, w, g.r, w.text, w.textStyle, w.font, w.color, w.alignment, w.margin);
    }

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
}
