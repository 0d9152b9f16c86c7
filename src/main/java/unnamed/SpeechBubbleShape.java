/*
 * Builds a closed twenty-point outline for an element inside a given area, after the constructor
 * mirrors the canvas according to the element's orientation. createClip computes the points from
 * the area size and optional adjustment values, then stores the rectangle of the shape's body in
 * bounds. adjustBounds returns that stored rectangle, so it reflects only the latest createClip
 * that produced points. Before any such call, bounds is the empty Rect3 created with the object.
 */
package unnamed;

/**
 * Фигура, контур которой строится из двадцати точек по размерам области и параметрам элемента.
 */
public class SpeechBubbleShape extends BaseDecoration
{
    /**
     * Replaced by createClip whenever it builds points; it keeps its previous value when the
     * outline is skipped.
     */
    public Rect3 bounds = new Rect3();

    /**
     * Конструктор для создания экземпляра фигуры.
     *
     * @param graphics  - Экземпляр, реализующий работу с канвасом.
     * @param width     - ширина области, на которой будет вписана фигура.
     * @param height    - высота области, на которой будет вписана фигура.
     * @param connector - элемент, для которого отрисовывается фигура.
     * @throws NullPointerException если канвас не задан.
     */
    public SpeechBubbleShape(
            AbstractGraphics graphics,
            float width,
            float height,
            Connector connector)
    {
        super(graphics, width, height, connector);
        // Orientation 2 flips vertically, 3 flips both ways and 4 flips horizontally; any other
        // value leaves the canvas transform as it is.
        switch (this.element.orientation)
        {
            case 2:
                // Negating y and then shifting by the element height keeps the flipped drawing
                // inside the element's own bounds.
                this.canvas.concatenateTransform(
                        new Transform(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, element.getBounds().height), 0);
                break;
            case 3:
                // Negating both axes and shifting by width and height turns the drawing half a
                // turn about the element's centre.
                this.canvas.concatenateTransform(
                        new Transform(-1.0f, 0.0f, 0.0f, -1.0f, element.getBounds().width, element.getBounds().height), 0);
                break;
            case 4:
                this.canvas.concatenateTransform(
                        new Transform(-1.0f, 0.0f, 0.0f, 1.0f, element.getBounds().width, 0.0f), 0);
                break;
        }
    }

    /**
     * Строит контур фигуры из двадцати точек и запоминает область её границ.
     *
     * @param bounds - экземпляр класса Rect3 - область, отведённая для рисования фигуры
     * @return - объект Path2 с контуром фигуры
     */
    @Override
    public Path2 createClip(Rect3 bounds)
    {
        Path2 path = new Path2();
        // Entries stay null unless the outline is built, and the bounds update below relies on
        // that.
        Point3[] points = new Point3[20];
        // Defaults scale with the shorter side: with a side of 100000, semicircle is 23520 and
        // connectorWidth 11759; angle defaults to 110 degrees.
        float semicircle = 23520f * Math.min(bounds.width, bounds.height) / 100000f;
        float connectorWidth = Math.min(bounds.width, bounds.height) * 11759f / 100000f;
        float angle = 110f;
        // When the element has adjustment values, all three defaults are replaced by entries 0, 1
        // and 2 of that list, read through MathStringHelpers against the shorter side or the given
        // divisors.
        if (element.transform != null)
        {
            if (element.transform.values.size() > 0)
            {
                semicircle = MathStringHelpers.computeListItemScaled(
                        element.transform.values, 0, Math.min(bounds.width, bounds.height), 100000f);
                angle = MathStringHelpers.computeListItemDivided(element.transform.values, 1, 60000f);
                connectorWidth = MathStringHelpers.computeListItemScaled(
                        element.transform.values, 2, Math.min(bounds.width, bounds.height), 100000f);
            }
        }
        // sign is negative below 90 degrees and picks the first point layout; 90 degrees and above
        // take the second. With the default 110, the mirrored angle is 70 degrees.
        int sign = Float.compare(angle, 90f);
        // Angle in radians; angles above 90 degrees are mirrored.
        float radians = (float) ((sign < 0 ? (double) angle : 180.0F - angle) * 0.017453292519943295);
        // connectorX is 13.5% of the width; for a 200 by 100 area it is 27, and widthX below
        // becomes 173.
        float connectorX = bounds.width * 0.135f;
        float twiceSemicircle = semicircle * 2.0f;
        // Centres the stack of two semicircles and the connector vertically; for the 200 by 100
        // area, semicircle is 23.52 and connectorWidth is 11.759, so connectorY = (100 - 47.04 -
        // 11.759) / 2 ≈ 20.6.
        float connectorY = (bounds.height - twiceSemicircle - connectorWidth) / 2.0f;
        double theta = radians;
        float widthX = bounds.width - connectorX;
        // At 70 degrees, rise ≈ 0.342 * 23.52 ≈ 8.04 and run ≈ 0.940 * 23.52 ≈ 22.1.
        float rise = (float) (Math.cos(theta) * semicircle);
        float run = (float) (semicircle * Math.sin(theta));
        float topGap = connectorY - rise;
        float bottomY = bounds.height - connectorY;
        // Continuing the example, topGap ≈ 12.56, topShift ≈ 12.56 / 2.747 ≈ 4.57, bottomY ≈ 79.4
        // and fullShift ≈ 28.9.
        float topShift = (float) (topGap / Math.tan(theta));
        float fullShift = (float) ((bounds.height - connectorY) / Math.tan(theta));
        // Centres the slanted span horizontally; in the example, sideMargin = (200 - 22.1 - 28.9)
        // / 2 = 74.5.
        float sideMargin = (bounds.width - run - fullShift) / 2.0f;
        float x1;
        float x4;
        float x7;
        float x8;
        float x11;
        float x12;
        float x14;
        float x17;
        float x18;
        // Below 90 degrees, each x is measured inward from sideMargin on the left or right by a
        // depth divided by tan(theta). The depth is topGap plus whatever semicircles and connector
        // lie above that row.
        if (sign < 0)
        {
            x4 = bounds.width - sideMargin - (twiceSemicircle + connectorWidth + topGap) / (float) Math.tan(theta);
            float upperDepth = topGap + semicircle;
            float lowerDepth = upperDepth + connectorWidth;
            x7 = bounds.width - sideMargin - lowerDepth / (float) Math.tan(theta);
            x8 = bounds.width - sideMargin - upperDepth / (float) Math.tan(theta);
            x11 = bounds.width - sideMargin - topGap / (float) Math.tan(theta);
            x12 = bounds.width - sideMargin;
            float fullDepth = topGap + twiceSemicircle + connectorWidth;
            x14 = fullDepth / (float) Math.tan(theta) + sideMargin;
            x1 = fullDepth / (float) Math.tan(theta) + sideMargin;
            x17 = lowerDepth / (float) Math.tan(theta) + sideMargin;
            x18 = upperDepth / (float) Math.tan(theta) + sideMargin;
        } else
        {
            float upperDepth = topGap + semicircle;
            x7 = bounds.width - sideMargin - upperDepth / (float) Math.tan(theta);
            float lowerDepth = upperDepth + connectorWidth;
            x4 = bounds.width - sideMargin - topShift;
            x8 = bounds.width - sideMargin - lowerDepth / (float) Math.tan(theta);
            float fullDepth = topGap + twiceSemicircle + connectorWidth;
            x11 = bounds.width - sideMargin - fullDepth / (float) Math.tan(theta);
            x12 = bounds.width - sideMargin - (fullDepth + connectorY) / (float) Math.tan(theta);
            x1 = fullDepth / (float) Math.tan(theta) + sideMargin;
            x17 = upperDepth / (float) Math.tan(theta) + sideMargin;
            x18 = lowerDepth / (float) Math.tan(theta) + sideMargin;
            x14 = 0.0f;
        }
        // A semicircle of zero or less skips the outline entirely: the points stay null, the path
        // gets no segments and the stored bounds are not updated.
        if (!(semicircle <= 0))
        {
            if (sign < 0)
            {
                // The points trace the top edge left to right with a peak at currentY between
                // points 1 and 4. They then go down the right side at widthX with an inward notch
                // at points 6 to 9, back along the bottom with a trough at full height near point
                // 13, and up the left side at connectorX with a notch at points 16 to 19.
                points[0] = new Point3(this.currentX + connectorX, this.currentY + connectorY);
                points[1] = new Point3(this.currentX + sideMargin + topShift, this.currentY + connectorY);
                points[2] = new Point3(this.currentX + sideMargin, this.currentY + rise);
                points[3] = new Point3(this.currentX + sideMargin + run, this.currentY);
                points[4] = new Point3(this.currentX + x4 + topShift, this.currentY + connectorY);
                points[5] = new Point3(this.currentX + widthX, this.currentY + connectorY);
                points[6] = new Point3(this.currentX + widthX, this.currentY + connectorY + semicircle);
                points[7] = new Point3(this.currentX + x7 + topShift, this.currentY + connectorY + semicircle);
                points[8] = new Point3(this.currentX + x8 + topShift, this.currentY + connectorY + semicircle + connectorWidth);
                points[9] = new Point3(this.currentX + widthX, this.currentY + connectorY + semicircle + connectorWidth);
                points[10] = new Point3(this.currentX + widthX, this.currentY + connectorY + twiceSemicircle + connectorWidth);
                points[11] = new Point3(this.currentX + x11 + topShift,
                        this.currentY + connectorY + twiceSemicircle + connectorWidth);
                points[12] = new Point3(this.currentX + x12 + topShift, this.currentY + bounds.height - rise);
                points[13] = new Point3(this.currentX + bounds.width - sideMargin - run + topShift,
                        this.currentY + bounds.height);
                points[14] = new Point3(this.currentX + x14, this.currentY + bottomY);
                points[15] = new Point3(this.currentX + connectorX, this.currentY + bottomY);
                points[16] = new Point3(this.currentX + connectorX,
                        this.currentY + connectorY + semicircle + connectorWidth);
                points[17] = new Point3(this.currentX + x17,
                        this.currentY + connectorY + semicircle + connectorWidth);
                points[18] = new Point3(this.currentX + x18, this.currentY + connectorY + semicircle);
                points[19] = new Point3(this.currentX + connectorX, this.currentY + connectorY + semicircle);
            } else
            {
                // Same walk as above, but the peak uses x1 and fullShift, and the bottom trough
                // sits near sideMargin, matching the reversed slant.
                points[0] = new Point3(this.currentX + connectorX, this.currentY + connectorY);
                points[1] = new Point3(this.currentX + x1 - topShift, this.currentY + connectorY);
                points[2] = new Point3(this.currentX + sideMargin + fullShift, this.currentY);
                points[3] = new Point3(this.currentX + sideMargin + fullShift + run, this.currentY + rise);
                points[4] = new Point3(this.currentX + x4, this.currentY + connectorY);
                points[5] = new Point3(this.currentX + widthX, this.currentY + connectorY);
                points[6] = new Point3(this.currentX + widthX, this.currentY + connectorY + semicircle);
                points[7] = new Point3(this.currentX + x7, this.currentY + connectorY + semicircle);
                points[8] = new Point3(this.currentX + x8, this.currentY + connectorY + semicircle + connectorWidth);
                points[9] = new Point3(this.currentX + widthX, this.currentY + connectorY + semicircle + connectorWidth);
                points[10] = new Point3(this.currentX + widthX, this.currentY + connectorY + twiceSemicircle + connectorWidth);
                points[11] = new Point3(this.currentX + x11,
                        this.currentY + connectorY + twiceSemicircle + connectorWidth);
                points[12] = new Point3(this.currentX + x12, this.currentY + bounds.height);
                points[13] = new Point3(this.currentX + sideMargin - topShift,
                        this.currentY + bounds.height - rise);
                points[14] = new Point3(this.currentX + sideMargin, this.currentY + bottomY);
                points[15] = new Point3(this.currentX + connectorX, this.currentY + bottomY);
                points[16] = new Point3(this.currentX + connectorX, this.currentY + connectorY + semicircle + connectorWidth);
                points[17] = new Point3(this.currentX + x17 - topShift, this.currentY + connectorY + semicircle + connectorWidth);
                points[18] = new Point3(this.currentX + x18 - topShift, this.currentY + connectorY + semicircle);
                points[19] = new Point3(this.currentX + connectorX, this.currentY + connectorY + semicircle);
            }
            // Each segment joins consecutive points and the last one returns to point 0, so the
            // array order is the order of the outline.
            path.addSegment(points[0], points[1]);
            path.addSegment(points[1], points[2]);
            path.addSegment(points[2], points[3]);
            path.addSegment(points[3], points[4]);
            path.addSegment(points[4], points[5]);
            path.addSegment(points[5], points[6]);
            path.addSegment(points[6], points[7]);
            path.addSegment(points[7], points[8]);
            path.addSegment(points[8], points[9]);
            path.addSegment(points[9], points[10]);
            path.addSegment(points[10], points[11]);
            path.addSegment(points[11], points[12]);
            path.addSegment(points[12], points[13]);
            path.addSegment(points[13], points[14]);
            path.addSegment(points[14], points[15]);
            path.addSegment(points[15], points[16]);
            path.addSegment(points[16], points[17]);
            path.addSegment(points[17], points[18]);
            path.addSegment(points[18], points[19]);
            path.addSegment(points[19], points[0]);
            path.close();
        }
        // points[0] is set only when the outline was built, so the stored bounds otherwise keep
        // their earlier value.
        if (points[0] != null)
        {
            // Spans from point 0 to point 5's x and point 15's y, covering the body between
            // connectorX and widthX and between connectorY and bottomY, without the peak or
            // trough; in the example that is 146 by 58.8 at offset (27, 20.6) from the current
            // position.
            this.bounds = new Rect3(points[0].x, points[0].y, (points[5].x - points[0].x), (points[15].y - points[0].y));
        }
        return path;
    }

    /**
     * Возвращает область границ, вычисленную в createClip.
     */
    @Override
    public Rect3 adjustBounds(Rect3 bounds)
    {
        // The argument is ignored; the result is whatever createClip last stored.
        return this.bounds;
    }
}
