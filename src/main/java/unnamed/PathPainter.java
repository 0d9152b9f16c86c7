/*
 * Turns drawing calls into render paths, text runs and images gathered in pathList, taking pen,
 * brush, fill mode and transform from the shared stateManager as each item is queued. When
 * collecting is set, line and curve calls append to currentSubpath instead. flushSubpath then
 * attaches that subpath to lastPath, and endPath adds lastPath to pathList, so these calls must
 * come in that order. Otherwise each call builds its own path and queues it through enqueuePath.
 * stateManager.settings acts as the current point, and applyPatternTransform places pathList into
 * strokeList under a scaling transform.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class PathPainter extends PainterBase {

    public boolean collecting = false;
    /**
     * Path completed by flushSubpath and endPath; it is set by the arc, chord, curve, ellipse,
     * poly-polygon and clipPath calls and cleared by endPath.
     */
    public RenderPath lastPath;
    public PathShape currentSubpath;
    public Stack savedStates = new Stack<>();

    public RenderGroup pathList = new RenderGroup();
    public RenderGroup strokeList = new RenderGroup(); // accumulate in nested element
    public Rect3 fillMode;
    public FontFallback fontFallback;

    public PathPainter(DrawingStateManager stateManager, FontFallback fontFallback) {
        super(stateManager);
        enabled = true;
        this.fontFallback = fontFallback;
    }

    @Override
    public void moveTo(Point3 p) {

        // When collecting, the segment from the current point to p is appended as a two-point
        // quad-curve list; otherwise a stroked, unfilled line is queued. Neither branch moves the
        // current point.
        if (collecting) {
            ensureSubpath();
            Point3[] ps = new Point3[2];
            ps[0] = stateManager.settings;
            ps[1] = p;
            currentSubpath.addQuadCurves(ps);
        } else {
            enqueuePath(RenderPath.fromLine(stateManager.settings, p), true, false);
        }
    }

    @Override
    public void paintPattern(Point3 pos, Color2 color) {
        // A zero-length line marks the single point. Its stroke is set here, and enqueuePath is
        // given neither pen nor brush, so the current pen does not replace this colour.
        RenderPath path = RenderPath.fromLine(pos, pos);
        path.stroke = new PaintStyles(color);
        enqueuePath(path, false, false);
    }

    @Override
    public void applyPatternTransform(Point3 destOffset, Size2 destSize) {

        Size2 srcSize = stateManager.source.getSize();

        // calculate scale
        float tileFactor = srcSize.width * srcSize.height;
        float areaFactor = destSize.width * destSize.height;

        // Maps the source size onto the destination: a 100x50 source drawn into 200x100 gives a
        // scale of 2 on each axis.
        float tileScaleX = destSize.width / srcSize.width;
        float tileScaleY = destSize.height / srcSize.height;

        // A zero or negative area on either side replaces both scales with 0.0001, avoiding the
        // infinity or NaN that a zero source dimension would give.
        if (tileFactor <= 0 || areaFactor <= 0) {
            tileScaleX = 0.0001f;
            tileScaleY = 0.0001f;
        }

        Transform matrix = new Transform(tileScaleX, 0, 0, tileScaleY, destOffset.x, destOffset.y);
        matrix.translate(-stateManager.source.getPage().getOrigin().x, -stateManager.source.getPage().getOrigin().y);
        // Each call replaces the transform but adds pathList to strokeList once more.
        strokeList.transform = matrix;
        strokeList.add(pathList);
    }

    @Override
    public void addArcSegment(Rect3 rect, Point3 start, Point3 end) {
        RenderPath path = new RenderPath();
        PathShape contour = new PathShape();
        path.addShape(contour);
        ArcShape arc = PathFactory.createArc(rect, start, end);
        // The contour starts where the created arc reports its start; the path is stroked only and
        // becomes lastPath.
        contour.startPoint = arc.getStart();
        contour.startSet = true;
        contour.addChild(arc);
        enqueuePath(path, true, false);
        lastPath = path;
    }

    @Override
    public void drawImageData(Rect3 outterRect, Rect3 display, byte[] imgData) {
        // outterRect is not read, and the image is placed by display. The group goes straight into
        // pathList, so only the current transform applies: no pen, no brush and no kind 11 check.
        RenderGroup element = new RenderGroup();
        Point3 pos = new Point3(display.x, display.y);
        Size2 size = new Size2(display.width, display.height);
        final ImageSegment imaage = new ImageSegment(pos, size, imgData);
        element.add(imaage);
        element.transform = stateManager.currentState.getTransform();
        pathList.add(element);
    }

    @Override
    public void addRoundRect(Rect3 rect, Size2 patch) {

        RenderPath path = new RenderPath();
        PathShape contour = new PathShape();
        path.addShape(contour);

        // hx and hy are half the corner box. The outline runs along the top, right, bottom and
        // left edges, each line ending where a corner arc begins; with patch 20x10 it starts 10 in
        // from the left on the top edge and stops 10 short of the right, then arcs down 5 onto the
        // right edge.
        float hx = patch.width / 2;
        float hy = patch.height / 2;
        contour.startPoint = new Point3(rect.x + hx, rect.y);
        contour.startSet = true;
        LineSegment l1 = new LineSegment();
        ByteUtil2.appendPoint(l1.points, new Point3(rect.getRight() - hx, rect.y));
        contour.addChild(l1);
        contour.addChild(PathFactory.createArc(new Rect3(rect.getRight() - patch.width, rect.y, patch.width, patch.height), new Point3(rect.getRight() - hx, rect.y), new Point3(rect.getRight(), rect.y + hy)));

        LineSegment l2 = new LineSegment();
        ByteUtil2.appendPoint(l2.points, new Point3(rect.getRight(), rect.getBottom() - hy));
        contour.addChild(l2);
        contour.addChild(PathFactory.createArc(new Rect3(rect.getRight() - patch.width, rect.getBottom() - patch.height, patch.width, patch.height), new Point3(rect.getRight(), rect.getBottom() - hy), new Point3(rect.getRight() - hx, rect.getBottom())));

        LineSegment l3 = new LineSegment();
        ByteUtil2.appendPoint(l3.points, new Point3(rect.x + hx, rect.getBottom()));
        contour.addChild(l3);
        contour.addChild(PathFactory.createArc(new Rect3(rect.x, rect.getBottom() - patch.height, patch.width, patch.height), new Point3(rect.x + hx, rect.getBottom()), new Point3(rect.x, rect.getBottom() - hy)));

        LineSegment l4 = new LineSegment();
        ByteUtil2.appendPoint(l4.points, new Point3(rect.x, rect.y + hy));
        contour.addChild(l4);
        contour.addChild(PathFactory.createArc(new Rect3(rect.x, rect.y, patch.width, patch.height), new Point3(rect.x, rect.y + hy), new Point3(rect.x + hx, rect.y)));

        enqueuePath(path, true, true);
    }

    @Override
    public void drawText(Point3 pos, String label) {
        drawString(pos, label);
    }

    @Override
    public void addPolyline(Point3[] pts) { // polyline
        // When collecting, the points are appended to the open subpath; otherwise an open contour
        // is stroked without fill, and lastPath stays unchanged.
        if (collecting) {
            ensureSubpath();
            currentSubpath.addQuadCurves(pts);
        } else {
            RenderPath path = new RenderPath();
            PathShape contour = PathShape.fromPoints(pts, false);
            path.addShape(contour);
            enqueuePath(path, true, false);
        }
    }

    @Override
    public void addRectangle(Rect3 rect) {
        enqueuePath(RenderPath.fromRect(rect), true, true);
    }

    @Override
    public void addChord(Rect3 rect, Point3 start, Point3 end) {
        RenderPath path = new RenderPath();
        PathShape contour = new PathShape();
        path.addShape(contour);
        ArcShape l1 = PathFactory.createArc(rect, start, end);
        contour.startPoint = l1.getStart();
        contour.startSet = true;
        contour.addChild(l1);
        LineSegment l2 = new LineSegment();
        // The chord runs from the arc's end back to the contour start, which closes the shape.
        ByteUtil2.appendPoint(l2.points, l1.getEnd());
        ByteUtil2.appendPoint(l2.points, contour.startPoint);
        contour.addChild(l2);
        contour.closed = true;

        enqueuePath(path, true, true);
        lastPath = path;
    }

    @Override
    public void addCurves(Point3[] pts) {
        if (collecting) {
            ensureSubpath();
            // pts must hold at least one point: the subpath first moves to pts[0], and that point
            // is then passed again along with the rest.
            currentSubpath.moveTo(pts[0]);
            currentSubpath.addQuadCurves(pts);
        } else {
            RenderPath path = new RenderPath();
            PathShape contour = PathShape.fromPoints(pts, true);
            path.addShape(contour);
            enqueuePath(path, true, true);
            lastPath = path;
        }
    }

    @Override
    public void fillRectangle(Rect3 rect) {
        enqueuePath(RenderPath.fromRect(rect), false, true);
    }

    @Override
    public void fillEllipse(Rect3 rect) {
        RenderPath path = PathFactory.createEllipse(rect);
        enqueuePath(path, true, true);
        lastPath = path;
    }

    @Override
    public void addSector(Rect3 rect, Point3 start, Point3 end) {
        RenderPath path = new RenderPath();
        PathShape contour = new PathShape();
        path.addShape(contour);
        ArcShape arc = PathFactory.createArc(rect, start, end);
        contour.startPoint = arc.getStart();
        contour.startSet = true;
        contour.addChild(arc);
        LineSegment l2 = new LineSegment();
        // Adds lines from the arc end through the ellipse centre to the contour start point.
        ByteUtil2.appendPoint(l2.points, new Point3(rect.x + rect.width / 2, rect.y + rect.height / 2));
        ByteUtil2.appendPoint(l2.points, contour.startPoint);
        contour.addChild(l2);
        enqueuePath(path, true, true);
    }

    @Override
    public void fillPolyPolygon(Point3[][] pts) {
        // The filled variant passes true to createPolyPolygon and applies both pen and brush;
        // addPolyPolygon passes false and strokes only.
        RenderPath path = PathFactory.createPolyPolygon(pts, true);
        enqueuePath(path, true, true);
        lastPath = path;
    }

    public void addPolyPolygon(Point3[][] pts) {
        if (collecting) {
            ensureSubpath();
            for (int i = 0; i < pts.length; i++) {
                currentSubpath.addQuadCurves(pts[i]);
            }
        } else {
            RenderPath path = PathFactory.createPolyPolygon(pts, false);
            enqueuePath(path, true, false);
            lastPath = path;
        }
    }

    public final void drawString(Point3 pos, String text) {

        // If shaping throws, fixedText stays the input; a failure while joining the tokens keeps
        // the partial join instead.
        String fixedText = text;
        FontSpec2 style = stateManager.currentState.getFontSpec();

        boolean isBiDiNeeded = TextShaping.isShapeNeeded(text);
        if (isBiDiNeeded) {
            try {
                String temp;
                List<TextToken> styleList = new ArrayList<>();
                TextToken bidiStyle = new TextToken();
                bidiStyle.text = text;
                bidiStyle.style = null;
                styleList.add(bidiStyle);

                styleList.size();
                TextShaper shaper = new TextShaper();
                shaper.shape(styleList, isBiDiNeeded);
                temp = "";
                try {
                    Collections.reverse(styleList);
                    for (TextToken style2 : styleList) {
                        temp += style2.text;
                    }
                } catch (Exception e) {
                    // keep what was collected so far
                }
                fixedText = temp;
            } catch (Exception e) {
                // fall back to the unshaped text
            }
        }

        FontProvider fontProvider = FontEngineProvider.getInstance();
        // The provider must be a FontFinder for this cast. If the current family cannot show the
        // text, a substitute family with the same size and style is used, and a null substitute
        // keeps the original font.
        if (!((FontFinder) fontProvider).canDisplay(style.family, style.style, fixedText, false)) {
            // substitute a font that can show the text
            String fontFamily = fontFallback.substitute(style.family, style.style, fixedText);
            if (fontFamily != null) {
                style = FontSpec2.obtain(fontFamily, style.size, style.style);
            }
        }

        GlyphRun element = new GlyphRun(style, stateManager.currentState.textColor, pos, fixedText);
        if (style.isUnderlined()) {
            element.decorationStyle = 1;
        }
        RenderGroup labels = new RenderGroup();

        labels.transform = stateManager.currentState.getTransform();

        // textPos is read back from pts[0], so it holds the adjusted position only if
        // computeTextPosition and transformPoints work on that same array.
        Point3[] pts = new Point3[1];
        pts[0] = pos;
        labels.transform.transformPoints(stateManager.currentState.computeTextPosition(pts, element.getLabelSize(), element.style));
        Point3 textPos = pts[0];

        // Once the group transform is scaled, font size and positions are divided by the scale to
        // keep their drawn size and place: size 12 with scaleY -2 becomes 6, and textPos (100,40)
        // with scale (2,2) gives origin (50,20).
        labels.transform.scale(stateManager.currentState.scaleX, stateManager.currentState.scaleY);

        // inverse scale on style size, because of new style matrix
        style = FontSpec2.obtain(style.family, style.size / Math.abs(stateManager.currentState.scaleY), style.style);
        element.origin = new Point3(textPos.x / stateManager.currentState.scaleX, textPos.y / stateManager.currentState.scaleY);

        // position each glyph by the per-character offsets
        if (stateManager.currentState.charOffsets != null) {
            float xpos = textPos.x;
            int offsetIndex = 0;

            // Each glyph gets its own run, and xpos advances by one charOffsets entry per UTF-16
            // char of the glyph, so a surrogate pair uses two entries and charOffsets needs one
            // entry for every char. Offsets 10 and 12 starting from x 100 place the glyphs at 100
            // and 110 before scaling.
            GlyphEntry[] glyphs = GlyphMap.INSTANCE.split(
                    fixedText);

            for (int i = 0; i < glyphs.length; i++) {
                Point3 charPos = new Point3(xpos / stateManager.currentState.scaleX, textPos.y
                        / stateManager.currentState.scaleY);
                String uc = GlyphMap.INSTANCE.toText(glyphs[i].codePoint);

                GlyphRun single = new GlyphRun(style,
                        stateManager.currentState.textColor, charPos, uc);
                if (style.isUnderlined()) {
                    single.decorationStyle = 1;
                }

                labels.add(single);
                for (int j = 0; j < uc.length(); j++) {
                    // The mask reads each offset as an unsigned 32-bit value.
                    xpos += (stateManager.currentState.charOffsets[offsetIndex] & 0xffffffffL);
                    offsetIndex++;
                }
            }
        } else {
            element.style = style;
            labels.add(element);
        }

        // background rectangle behind the text
        Rect3 fillRegion = new Rect3(element.origin, element.getLabelSize());
        RenderPath fillPath = RenderPath.fromRect(fillRegion);

        SolidBrush brush = new SolidBrush(stateManager.currentState.getColor());
        fillPath.fill = brush;

        // Skipped only when renderMode is 1 and the colour is pure white; & 0xff compares the low
        // byte of each channel with 255.
        if (stateManager.currentState.renderMode != 1
                || (stateManager.currentState.getColor().getRed() & 0xff) != 255
                || (stateManager.currentState.getColor().getGreen() & 0xff) != 255
                || (stateManager.currentState.getColor().getBlue() & 0xff) != 255) {
            // The copy is shifted by minus the style descent, so the translate leaves the label
            // transform untouched.
            fillPath.transform = labels.transform.copy();
            float hy = -element.style.descent;
            fillPath.transform.translate(0, hy);
            pathList.add(fillPath);
        }

        pathList.add(labels);

        // When flag bit 1 is set, the current point becomes pos, which is the start of the text,
        // not its end.
        if ((stateManager.currentState.flags & 1) == 1) {
            stateManager.settings = pos;
        }
    }

    /**
     * Maps fill mode 1 to 0 and 2 to 1. Any other value, say 3, throws an Exception naming it,
     * rethrown through sneakyThrow without a throws clause, so enqueuePath, fillShape, endPath and
     * flushSubpath can all end with it.
     */
    public static int convertFillMode(int fillMode) {
        try {
            int shapeFillMode = 0;
            switch (fillMode) {
                case 1:
                    shapeFillMode = 0;
                    break;
                case 2:
                    shapeFillMode = 1;
                    break;
                default:
                    throw new Exception("Unknown GDI fill mode[" + fillMode + "].");
            }
            return shapeFillMode;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void enqueuePath(RenderPath path, boolean strokePen, boolean fillBrush) {

        // strokePen and fillBrush overwrite any stroke or fill already on the path. A path left
        // with neither is dropped, and while the state kind is 11 every path is dropped after its
        // paint is set.
        if (strokePen) {
            path.stroke = PaintStyles.fromPaint(stateManager.currentState
                    .getPaint());
        }

        if (fillBrush) {
            path.fill = stateManager.currentState.getBrush();
        }

        if (path.stroke == null && path.fill == null) {// nothing to draw
            return;
        }

        if (stateManager.currentState.kind == 11) {
            return;
        }

        // Fill mode and transform are read at queue time; an unknown fill mode throws before the
        // path is added.
        path.fillMode = convertFillMode(stateManager.currentState.fillMode);
        path.transform = stateManager.currentState.getTransform();
        pathList.add(path);
    }

    public void fillShape(Rect3 clipRect, Brush brush) {
        // Uses the given brush with no pen, and skips enqueuePath's empty and kind 11 checks.
        RenderPath fillPath = RenderPath.fromRect(clipRect);
        fillPath.fill = brush;
        fillPath.fillMode = convertFillMode(stateManager.currentState.fillMode);
        fillPath.transform = stateManager.currentState.getTransform();
        pathList.add(fillPath);
    }

    public void clipPath(Point3[] points) {
        // When collecting, the current point moves to the first point before the cubic curves are
        // appended. Otherwise fewer than four points leave an empty open contour, which is still
        // queued and becomes lastPath.
        if (collecting) {
            if (points.length > 0) {
                Point3 p = points[0];
                stateManager.settings = p;
            }

            ensureSubpath();
            currentSubpath.addCubicCurves(points);
        } else {
            RenderPath path = new RenderPath();
            PathShape contour = new PathShape();
            contour.closed = false;

            if (points.length >= 4) {
                contour.moveTo(points[0]);
                contour.addCubicCurves(points);
            }
            path.addShape(contour);

            enqueuePath(path, true, false);
            lastPath = path;
        }
    }

    public void ensureTransform() {
        // Acts only when collecting, and lastPath must then be non-null; an existing transform is
        // kept, so the first copy wins.
        if (collecting) {
            if (lastPath.transform == null) {
                lastPath.transform = stateManager.currentState.getTransform()
                        .copy();
            }
        }
    }

    public final void ensureSubpath() {
        if (currentSubpath == null) {
            currentSubpath = new PathShape();
        }
    }

    public final void endPath() {
        // lastPath must be set. It is added without pen, brush or the kind 11 check, and once it
        // is cleared a pending subpath needs a new lastPath before flushSubpath.
        lastPath.fillMode = convertFillMode(stateManager.currentState.fillMode);
        pathList.add(lastPath);
        lastPath = null;
    }

    public final void flushSubpath(boolean closed) {
        if (currentSubpath == null) {
            return;
        }
        currentSubpath.closed = closed;
        // lastPath must be non-null here; clearing currentSubpath afterwards lets the next
        // ensureSubpath start a fresh one.
        lastPath.fillMode = convertFillMode(stateManager.currentState.fillMode);
        lastPath.addShape(currentSubpath);
        currentSubpath = null;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable, checked or not, is thrown unchanged.
        throw (T) thrown;
    }

}
