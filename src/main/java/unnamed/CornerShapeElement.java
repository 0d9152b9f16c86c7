/*
 * Draws a scroll-like shape with rolled ends from five separately built path pieces.
 * buildCornerPath computes one curl size from the element's smaller side and returns one piece for
 * the element's orientation, 1 to 4. Piece 0 is the outline and, as a side effect, stores the text
 * area in the bounds field. drawAll builds all five pieces, fills them when a fill is set and
 * strokes them when a line is set. It then passes bounds to the inherited drawContent, so piece 0
 * must be built before that call.
 */
package unnamed;

public class CornerShapeElement extends BaseDecoration {
    /**
     * Text area written by piece 0 of buildCornerPath and read by drawAll; starts as an empty
     * Rect3 and is left unchanged when the orientation is not 1 to 4.
     */
    public Rect3 bounds = new Rect3();

    // Piece 0 is the main outline and also updates the text bounds; pieces 1 to 4 are the rolled parts.
    public final Path2 buildCornerPath(float x, float y, float width, float height, int corner) {

        // The offset below is the curl size used by every piece. It comes from element.width and
        // element.height rather than from the width and height arguments, so it only matches the
        // drawn box when callers pass the element's own size, as drawAll does.
        Path2 path = new Path2();
        float offset = 0f;

        // With a first transform value v, offset = v * min(width, height) / 100000; with no values
        // or no transform, 13630 is used in place of v. Example: a 200 by 100 element with no
        // values gives 100 * 13630 / 100000 = 13.63.
        if (element.transform != null) {
            if (element.transform.values.size() > 0) {
                float width2 = element.width > element.height ? element.height : element.width;
                offset = ByteUtil2.toFloat(element.transform.values.get(0)) * width2 / 100000;
            } else {
                offset = (element.width > element.height ? element.height : element.width) * 13630 / 100000;
            }
        } else {
            offset = (element.width > element.height ? element.height : element.width) * 13630 / 100000;
        }

        // The orientations mirror one another: 1 puts the main curl at the top right and the side
        // roll on the left, 2 flips that top to bottom, 3 mirrors 2 left to right, and 4 mirrors 1
        // left to right. Any other orientation matches no case and returns an empty path.
        switch (element.orientation) {
            case 1:
                switch (corner) {
                    // Outline for orientation 1: starts with the top-right curl, runs left along y
                    // + offset, turns down through the left curl, follows bottom - offset to the
                    // right, then climbs the right edge back toward the start.
                    case 0: {
                        float right = x + width;
                        float arcX = right - offset;
                        path.arcTo(arcX, y, offset, offset, 0, 90);
                        float half = offset / 2f;
                        float innerRight = right - half;
                        float top = y + offset;
                        float innerLeft = x + half;
                        path.addLine(innerRight, top, innerLeft, top);
                        path.arcTo(x, top, offset, offset, 270, -180);
                        float twice = 2f * offset;
                        float oneAndHalf = 1.5f * offset;
                        path.addLine(innerLeft, y + twice, innerLeft, y + oneAndHalf);
                        path.arcTo(0.5f * offset + x, 1.25f * offset + y, half, half, 180, 180);
                        float bottom = y + height;
                        float lowerY = bottom - offset;
                        path.addLine(x + offset, lowerY, innerRight, lowerY);
                        path.arcTo(arcX, bottom - twice, offset, offset, 90, -90);
                        path.addLine(right, bottom - oneAndHalf, right, y + half);
                        // The text area starts half an offset from the left and one offset from
                        // the top and measures width - offset by height - 2 * offset. With the 200
                        // by 100 example at the origin and offset 13.63, this is (6.815, 13.63,
                        // 186.37, 72.74).
                        bounds = new Rect3(innerLeft, top, width - offset, height - twice);
                        return path;
                    }
                    // Piece 1 is a half-size arc followed, after startFigure, by a three-sided box
                    // between x positions right - offset and right - half, spanning y + half to y
                    // + offset.
                    case 1: {
                        float right = x + width;
                        float arcX = right - offset;
                        float half = offset / 2f;
                        path.arcTo(arcX, 0.25f * offset + y, half, half, 180, -180);
                        path.startFigure();
                        float innerRight = right - half;
                        float midY = y + half;
                        float top = y + offset;
                        path.addLine(innerRight, midY, innerRight, top);
                        path.addLine(innerRight, top, arcX, top);
                        path.addLine(arcX, top, arcX, midY);
                        return path;
                    }
                    // Piece 2 joins the half-size arc with a full-size arc swept 270 degrees in
                    // the top-right offset square, then adds a short line at right - half from y +
                    // offset up to y + half.
                    case 2: {
                        float right = x + width;
                        float half = offset / 2f;
                        float arcX = right - offset;
                        path.arcTo(arcX, 0.25f * offset + y, half, half, 0, 180);
                        path.arcTo(arcX, y, offset, offset, 180, 270);
                        path.startFigure();
                        float innerRight = right - half;
                        path.addLine(innerRight, y + offset, innerRight, y + half);
                        return path;
                    }
                    // Piece 3 is the left-side roll: a line at x + offset from y + 1.5 * offset
                    // down to half an offset above the bottom, a half-turn arc in the bottom-left
                    // offset square, the return line at x, and, after startFigure, an arc in the
                    // square below the top curl.
                    case 3: {
                        float lineX = x + offset;
                        float topY = 1.5f * offset + y;
                        float bottom = y + height;
                        float bottomY = bottom - offset / 2f;
                        path.addLine(lineX, topY, lineX, bottomY);
                        path.arcTo(x, bottom - offset, offset, offset, 0, 180);
                        path.addLine(x, bottomY, x, topY);
                        path.startFigure();
                        path.arcTo(x, y + offset, offset, offset, 180, -180);
                        return path;
                    }
                    // Any corner value other than 0 to 3, including 4, gives this closed piece:
                    // the small inner arc followed by a quarter arc in the square at (x, y +
                    // offset).
                    default: {
                        float half = offset / 2f;
                        path.arcTo(0.5f * offset + x, 1.25f * offset + y, half, half, 180, 180);
                        path.arcTo(x, y + offset, offset, offset, 0, 90);
                        path.closePath();
                        return path;
                    }
                }
            case 2:
                switch (corner) {
                    // Orientation 2 repeats orientation 1 flipped top to bottom: each y measured
                    // from the top there is measured from the bottom here, such as y + offset
                    // becoming bottom - offset, and the sweep signs are reversed.
                    case 0: {
                        float right = x + width;
                        float arcX = right - offset;
                        float bottom = y + height;
                        float lowerY = bottom - offset;
                        path.arcTo(arcX, lowerY, offset, offset, 0, -90);
                        float half = offset / 2f;
                        float innerRight = right - half;
                        float innerLeft = x + half;
                        path.addLine(innerRight, lowerY, innerLeft, lowerY);
                        float twice = 2f * offset;
                        float upperY = bottom - twice;
                        path.arcTo(x, upperY, offset, offset, 90, 180);
                        float oneAndHalf = 1.5f * offset;
                        path.addLine(innerLeft, upperY, innerLeft, bottom - oneAndHalf);
                        path.arcTo(0.5f * offset + x, bottom - 1.75f * offset, half, half, 180, -180);
                        float left = x + offset;
                        float top = y + offset;
                        path.addLine(left, top, innerRight, top);
                        path.arcTo(arcX, top, offset, offset, 270, 90);
                        path.addLine(right, y + oneAndHalf, right, bottom - half);
                        // Unlike orientation 1, the text area starts a full offset from the left
                        // at x + offset; its size stays width - offset by height - 2 * offset.
                        bounds = new Rect3(left, top, width - offset, height - twice);
                        return path;
                    }
                    case 1: {
                        float right = x + width;
                        float arcX = right - offset;
                        float bottom = y + height;
                        float half = offset / 2f;
                        path.arcTo(arcX, bottom - 0.75f * offset, half, half, 180, 180);
                        path.startFigure();
                        float innerRight = right - half;
                        float midY = bottom - half;
                        float lowerY = bottom - offset;
                        path.addLine(innerRight, midY, innerRight, lowerY);
                        path.addLine(innerRight, lowerY, arcX, lowerY);
                        path.addLine(arcX, lowerY, arcX, midY);
                        return path;
                    }
                    case 2: {
                        float right = x + width;
                        float bottom = y + height;
                        float half = offset / 2f;
                        float arcX = right - offset;
                        path.arcTo(arcX, bottom - 0.75f * offset, half, half, 0, -180);
                        float lowerY = bottom - offset;
                        path.arcTo(arcX, lowerY, offset, offset, 180, -270);
                        float innerRight = right - half;
                        path.addLine(innerRight, lowerY, innerRight, bottom - half);
                        return path;
                    }
                    case 3: {
                        float bottom = y + height;
                        float lineEndY = bottom - 1.5f * offset;
                        // The helper's return value becomes the start y of the inner line at x +
                        // offset; that line ends 1.5 offsets above the bottom, and the lower arc
                        // follows after startFigure.
                        float lineStartY = MathStringHelpers.addLineToFraction(offset, 2f, y, path, x, lineEndY, x);
                        path.arcTo(x, y, offset, offset, 180, 180);
                        float lineX = x + offset;
                        path.addLine(lineX, lineStartY, lineX, lineEndY);
                        path.startFigure();
                        path.arcTo(x, bottom - 2f * offset, offset, offset, 0, -180);
                        return path;
                    }
                    // Closed fallback piece, the bottom-edge counterpart of the orientation 1
                    // default piece.
                    default: {
                        float bottom = y + height;
                        float half = offset / 2f;
                        path.arcTo(0.5f * offset + x, bottom - 1.75f * offset, half, half, 180, -180);
                        path.arcTo(x, bottom - 2f * offset, offset, offset, 0, -90);
                        path.closePath();
                        return path;
                    }
                }
            case 3:
                switch (corner) {
                    // Orientation 3 mirrors orientation 2 left to right: the main curl moves to
                    // the bottom-left corner and the side roll to the right edge.
                    case 0: {
                        float bottom = y + height;
                        float lowerY = bottom - offset;
                        path.arcTo(x, lowerY, offset, offset, 180, 90);
                        float half = offset / 2f;
                        float innerLeft = x + half;
                        float right = x + width;
                        float innerRight = right - half;
                        path.addLine(innerLeft, lowerY, innerRight, lowerY);
                        float arcX = right - offset;
                        float twice = 2f * offset;
                        float upperY = bottom - twice;
                        path.arcTo(arcX, upperY, offset, offset, 90, -180);
                        float oneAndHalf = 1.5f * offset;
                        path.addLine(innerRight, upperY, innerRight, bottom - oneAndHalf);
                        path.arcTo(arcX, bottom - 1.75f * offset, half, half, 0, 180);
                        float top = y + offset;
                        path.addLine(arcX, top, innerLeft, top);
                        path.arcTo(x, top, offset, offset, 270, -90);
                        path.addLine(x, y + oneAndHalf, x, bottom - half);
                        // The text area begins at x itself, with the offset trimmed from the
                        // right; for the 200 by 100 example it is (0, 13.63, 186.37, 72.74).
                        bounds = new Rect3(x, top, width - offset, height - twice);
                        return path;
                    }
                    case 1: {
                        float bottom = y + height;
                        float half = offset / 2f;
                        path.arcTo(0.5f * offset + x, bottom - 0.75f * offset, half, half, 180, 180);
                        path.startFigure();
                        float lineX = x + offset;
                        float midY = bottom - half;
                        float lowerY = bottom - offset;
                        path.addLine(lineX, midY, lineX, lowerY);
                        float innerLeft = x + half;
                        path.addLine(lineX, lowerY, innerLeft, lowerY);
                        path.addLine(innerLeft, lowerY, innerLeft, midY);
                        return path;
                    }
                    // Piece 2 here has no trailing line: just the small arc and a 270-degree arc
                    // in the bottom-left offset square.
                    case 2: {
                        float half = offset / 2f;
                        float bottom = y + height;
                        path.arcTo(x + half, bottom - 0.75f * offset, half, half, 180, 180);
                        path.arcTo(x, bottom - offset, offset, offset, 0, 270);
                        return path;
                    }
                    case 3: {
                        float right = x + width;
                        float bottom = y + height;
                        float lineEndY = bottom - 1.5f * offset;
                        // Same helper as in orientation 2 but anchored at the right edge; its
                        // result starts the inner line at right - offset.
                        float lineStartY = MathStringHelpers.addLineToFraction(offset, 2f, y, path, right, lineEndY, right);
                        float arcX = right - offset;
                        path.arcTo(arcX, y, offset, offset, 0, -180);
                        path.addLine(arcX, lineStartY, arcX, lineEndY);
                        path.startFigure();
                        path.arcTo(arcX, bottom - 2f * offset, offset, offset, 180, 180);
                        return path;
                    }
                    default: {
                        float arcX = x + width - offset;
                        float bottom = y + height;
                        float half = offset / 2f;
                        path.arcTo(arcX, bottom - 1.75f * offset, half, half, 0, 180);
                        path.arcTo(arcX, bottom - 2f * offset, offset, offset, 180, 90);
                        path.closePath();
                        return path;
                    }
                }
            case 4:
                switch (corner) {
                    // Orientation 4 mirrors orientation 1 left to right: the curl starts at the
                    // top-left corner and the side roll runs down the right edge.
                    case 0: {
                        path.arcTo(x, y, offset, offset, 180, -90);
                        float half = offset / 2f;
                        float innerLeft = x + half;
                        float top = y + offset;
                        float right = x + width;
                        float innerRight = right - half;
                        path.addLine(innerLeft, top, innerRight, top);
                        float arcX = right - offset;
                        path.arcTo(arcX, top, offset, offset, 270, 180);
                        float twice = 2f * offset;
                        float oneAndHalf = 1.5f * offset;
                        path.addLine(innerRight, y + twice, innerRight, y + oneAndHalf);
                        path.arcTo(arcX, 1.25f * offset + y, half, half, 0, -180);
                        float bottom = y + height;
                        float lowerY = bottom - offset;
                        path.addLine(arcX, lowerY, innerLeft, lowerY);
                        path.arcTo(x, bottom - twice, offset, offset, 90, 90);
                        path.addLine(x, bottom - oneAndHalf, x, y + half);
                        // The text area starts at x, as in orientation 3, and keeps the one-offset
                        // top margin of orientation 1.
                        bounds = new Rect3(x, top, width - offset, height - twice);
                        return path;
                    }
                    case 1: {
                        float half = offset / 2f;
                        path.arcTo(0.5f * offset + x, 0.25f * offset + y, half, half, 180, -180);
                        path.startFigure();
                        float lineX = x + offset;
                        float midY = y + half;
                        float top = y + offset;
                        path.addLine(lineX, midY, lineX, top);
                        float innerLeft = x + half;
                        path.addLine(lineX, top, innerLeft, top);
                        path.addLine(innerLeft, top, innerLeft, midY);
                        return path;
                    }
                    case 2: {
                        float half = offset / 2f;
                        path.arcTo(x + half, 0.25f * offset + y, half, half, 180, -180);
                        path.arcTo(x, y, offset, offset, 0, -270);
                        return path;
                    }
                    // Right-side roll: a line at the right edge, a lower half-turn arc, the return
                    // line at right - offset, then, after startFigure, the arc under the top curl.
                    case 3: {
                        float right = x + width;
                        float topY = 1.5f * offset + y;
                        float bottom = y + height;
                        float bottomY = bottom - offset / 2f;
                        path.addLine(right, topY, right, bottomY);
                        float arcX = right - offset;
                        path.arcTo(arcX, bottom - offset, offset, offset, 0, 180);
                        path.addLine(arcX, bottomY, arcX, topY);
                        path.startFigure();
                        path.arcTo(arcX, y + offset, offset, offset, 180, -180);
                        return path;
                    }
                    default: {
                        float arcX = x + width - offset;
                        float half = offset / 2f;
                        path.arcTo(arcX, 1.25f * offset + y, half, half, 0, -180);
                        path.arcTo(arcX, y + offset, offset, offset, 180, -90);
                        path.closePath();
                        return path;
                    }
                }
        }
        // Reached only for orientations outside 1 to 4; the path is empty and bounds is not
        // updated.
        return path;
    }

    @Override
    public void drawAll() {
        float x = element.x;
        float y = element.y;
        float width = element.width;
        float height = element.height;
        // Rectangle path over the element's full box, passed to createFill along with the fill
        // settings; it is separate from the five shape pieces.
        Path2 clip = new Path2();
        clip.path.moveTo(x, y);
        clip.path.lineTo(x + width, y);
        clip.path.lineTo(x + width, y + height);
        clip.path.lineTo(x, y + height);
        clip.path.close();

        Brush brush = ShapeGeometry.createFill(element.helper, clip);
        GraphicsPen pen = ShapeGeometry.createStrokeStyle(element.line);

        // All five pieces are built even when neither fill nor line is drawn, because building
        // piece 0 is what refreshes bounds for the drawContent call at the end.
        Path2 path0 = buildCornerPath(x, y, width, height, 0);
        Path2 path1 = buildCornerPath(x, y, width, height, 1);
        Path2 path2 = buildCornerPath(x, y, width, height, 2);
        Path2 path3 = buildCornerPath(x, y, width, height, 3);
        Path2 path4 = buildCornerPath(x, y, width, height, 4);

        // Fills all run before any stroke, so no fill here covers an outline. Pieces are filled in
        // the order 0, 1, 3, 2, 4, and where pieces overlap, a later fill paints over an earlier
        // one, so reordering these calls changes which piece shows on top.
        if (!element.helper.isNone()) {
            canvas.fillPath(null, brush, path0);
            canvas.fillPath(null, brush, path1);
            canvas.fillPath(null, brush, path3);
            canvas.fillPath(null, brush, path2);
            canvas.fillPath(null, brush, path4);
        }

        if (!element.line.isNone()) {
            canvas.drawPath(pen, path0);
            canvas.drawPath(pen, path1);
            canvas.drawPath(pen, path2);
            canvas.drawPath(pen, path3);
            canvas.drawPath(pen, path4);
        }
        // Content is laid out in the text area from piece 0 rather than in the full element box.
        super.drawContent(bounds);
    }

    public CornerShapeElement(AbstractGraphics canvas, float x, float y, Connector element) {
        super(canvas, x, y, element);
    }
}
