/*
 * Renders a text element with a four-point line callout. The constructor applies a mirror
 * transform chosen by orientation, and drawAll fills the box, draws the callout lines and then
 * calls drawAtBounds for the text. Both draw methods compute the same four points, either from
 * fixed fractions of the box size or from the element's transform values. They shift the box by
 * how far those points reach past its left or top edge, or past its right or bottom edge when
 * flipped.
 */
package unnamed;

public class TextItemRenderer extends BaseDecoration {

    public TextItemRenderer(AbstractGraphics graphics, float parentWidth, float parentHeight, Connector connector) {
        super(graphics, parentWidth, parentHeight, connector);

        Transform transform = null;
        // Orientation 2 negates y and translates by the height, 3 negates both axes and translates
        // by width and height, and 4 negates x and translates by the width; any other value leaves
        // the canvas unchanged.
        switch (element.orientation) {
            case 2:
                transform = new Transform(1, 0, 0, -1, 0, element.getBounds().height);

                canvas.concatenateTransform(transform, 0);
                break;
            case 3:
                transform = new Transform(-1, 0, 0, -1, element.getBounds().width, element.getBounds().height);

                canvas.concatenateTransform(transform, 0);
                break;
            case 4:
                transform = new Transform(-1, 0, 0, 1, element.getBounds().width, 0);

                canvas.concatenateTransform(transform, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the text into a box of the element's size, offset by the same callout overflow that
     * drawAll uses, so the text and the filled rectangle line up.
     */
    @Override
    public void drawAtBounds() {
        float baseLeft = element.x;
        float baseTop = element.y;
        float baseWidth = element.width;
        float baseHeight = element.height;

        float slopeLeftStartX;
        float slopeLeftStartY;
        float slopeRightEndX;
        float slopeRightEndY;
        float slopeLeftEndX;
        float slopeLeftEndY;
        float slopeRightStartX;
        float slopeRightStartY;

        // Without transform values the points are fixed fractions of the box; for example, a 120
        // by 80 box puts the first point at about (-10, 15).
        if (element.transform == null || element.transform.values.size() == 0) {
            slopeLeftStartX = -0.08333f * baseWidth;
            slopeLeftStartY = 0.1875f * baseHeight;

            slopeRightEndX = -0.16667F * baseWidth;
            slopeRightEndY = 0.18750F * baseHeight;

            slopeLeftEndX = -0.16667F * baseWidth;
            slopeLeftEndY = 1F * baseHeight;

            slopeRightStartX = -0.08333F * baseWidth;
            slopeRightStartY = 1.12963F * baseHeight;
        } else {
            // Values are read in pairs, with the even index scaled by height for Y and the odd
            // index scaled by width for X, so each pair is stored Y first.
            slopeLeftStartX = (MathStringHelpers.computeListItemDivided(this.element.transform.values, 1, 100000) * element.width);
            slopeLeftStartY = (MathStringHelpers.computeListItemDivided(this.element.transform.values, 0, 100000) * element.height);

            slopeRightEndX = (MathStringHelpers.computeListItemDivided( this.element.transform.values, 3, 100000) * element.width);
            slopeRightEndY = (MathStringHelpers.computeListItemDivided(this.element.transform.values, 2, 100000) * element.height);

            slopeLeftEndX = (MathStringHelpers.computeListItemDivided(this.element.transform.values, 5, 100000) * element.width);
            slopeLeftEndY = (MathStringHelpers.computeListItemDivided(this.element.transform.values, 4, 100000) * element.height);

            slopeRightStartX = (MathStringHelpers.computeListItemDivided(this.element.transform.values, 7, 100000) * element.width);
            slopeRightStartY = (MathStringHelpers.computeListItemDivided(this.element.transform.values, 6, 100000) * element.height);
        }

        // The nested ternaries take the minimum of the first three X values, and the next line
        // folds in the fourth. With width 120 the default X values are -10, -20, -20 and -10, so
        // minX is -20 and maxX is -10.
        float minX = (slopeLeftEndX > (slopeLeftStartX > slopeRightEndX ? slopeRightEndX : slopeLeftStartX)) ? ((slopeLeftStartX > slopeRightEndX) ? slopeRightEndX : slopeLeftStartX) : slopeLeftEndX;
        minX = slopeRightStartX > minX ? minX : slopeRightStartX;

        float maxX = (slopeLeftEndX < (slopeLeftStartX < slopeRightEndX ? slopeRightEndX : slopeLeftStartX)) ? ((slopeLeftStartX < slopeRightEndX) ? slopeRightEndX : slopeLeftStartX) : slopeLeftEndX;
        maxX = slopeRightStartX < maxX ? maxX : slopeRightStartX;

        float minY = (slopeLeftEndY > (slopeLeftStartY > slopeRightEndY ? slopeRightEndY : slopeLeftStartY)) ? ((slopeLeftStartY > slopeRightEndY) ? slopeRightEndY : slopeLeftStartY) : slopeLeftEndY;
        minY = slopeRightStartY > minY ? minY : slopeRightStartY;

        float maxY = (slopeLeftEndY < (slopeLeftStartY < slopeRightEndY ? slopeRightEndY : slopeLeftStartY)) ? ((slopeLeftStartY < slopeRightEndY) ? slopeRightEndY : slopeLeftStartY) : slopeLeftEndY;
        maxY = slopeRightStartY < maxY ? maxY : slopeRightStartY;



        // Each value is the overflow past one edge, or zero when inside. With the 120 by 80
        // defaults the Y values run 15 to about 90.37, so the left overflow is 20, the right 0,
        // the bottom about 10.37 and the top 0.
        float specialLeftDx = minX < 0f ? -minX : 0f;
        float specialRightDx = maxX > baseWidth ? maxX - baseWidth : 0f;
        float specialBottomDy = maxY > baseHeight ? maxY - baseHeight : 0f;
        float specialTopDy1 = minY < 0f ? -minY : 0f;

        // flippedH takes the right overflow instead of the left, and flippedV the bottom instead
        // of the top; unflipped, the example box moves 20 right and 0 down.
        float specialLeftDx1 = element.flippedH ? specialRightDx : specialLeftDx;
        float specialTopDy2 = !element.flippedV ? specialTopDy1 : specialBottomDy;


        Rect3 textBox = new Rect3(baseLeft + specialLeftDx1, baseTop + specialTopDy2, baseWidth, baseHeight);

        if (!element.line.isEmpty()) {
            textBox.inset(-(this.element.line.width / 2), -(this.element.line.width / 2));
        }

        // shift or shrink the text box depending on the alignment
        float inset = ShapeGeometry.getQuarterSize(this.element.font);
        // Alignments 7 and 9 move the box right by the quarter size, and 0 and 8 narrow it by the
        // same amount; other alignments leave it as it is.
        switch (this.element.alignment) {
            case 7:
            case 9:
                textBox.x += inset;
                break;
            case 0:
            case 8:
                textBox.width -= inset;
                break;
        }



        // Text that is only a newline draws nothing, and the box computed above is discarded.
        if (element.text.equals("\n")) return;

        ShapeGeometry.drawText(
                canvas,
                element,
                textBox,
                element.text,
                element.textStyle,
                element.font,
                element.color,
                element.alignment,
                element.margin,
                element.direction);
    }

    /**
     * Fills the offset box when the fill helper is not empty, draws four callout segments with the
     * line pen, and finally calls drawAtBounds, so the text is drawn after the fill and the lines.
     */
    @Override
    public void drawAll() {
        Path2 destPath = new Path2();

        float baseLeft = element.x;
        float baseTop = element.y;
        float baseWidth = element.width;
        float baseHeight = element.height;

        float leftStartX; // P1
        float leftStartY;
        float rightEndX; // P2
        float rightEndY;
        float leftEndX; // P3
        float leftEndY;
        float rightStartX; // P4
        float rightStartY;

        // A null transform and an empty value list both fall back to the same default fractions
        // that drawAtBounds uses.
        if (element.transform == null) {
            leftStartX = -0.08333f * baseWidth;
            leftStartY = 0.1875f * baseHeight;

            rightEndX = -0.16667F * baseWidth;
            rightEndY = 0.18750F * baseHeight;

            leftEndX = -0.16667F * baseWidth;
            leftEndY = 1F * baseHeight;

            rightStartX = -0.08333F * baseWidth;
            rightStartY = 1.12963F * baseHeight;
        } else {
            if (element.transform.values.size() > 0) {
                leftStartX = (MathStringHelpers.computeListItemDivided(element.transform.values, 1, 100000) * element.width);
                leftStartY = (MathStringHelpers.computeListItemDivided(element.transform.values, 0, 100000) * element.height);

                rightEndX = (MathStringHelpers.computeListItemDivided(element.transform.values, 3, 100000) * element.width);
                rightEndY = (MathStringHelpers.computeListItemDivided(element.transform.values, 2, 100000) * element.height);

                leftEndX = (MathStringHelpers.computeListItemDivided(element.transform.values, 5, 100000) * element.width);
                leftEndY = (MathStringHelpers.computeListItemDivided(element.transform.values, 4, 100000) * element.height);

                rightStartX = (MathStringHelpers.computeListItemDivided(element.transform.values, 7, 100000) * element.width);
                rightStartY = (MathStringHelpers.computeListItemDivided(element.transform.values, 6, 100000) * element.height);
            }
            else {
                leftStartX = (element.width * -0.08333f);
                leftStartY = (element.height * 0.1875f);

                rightEndX = (element.width * -0.16667f);
                rightEndY = (element.height * 0.18750f);

                leftEndX = (element.width * -0.16667f);
                leftEndY = (element.height * 1f);

                rightStartX = (element.width * -0.08333f);
                rightStartY = (element.height * 1.12963f);
            }
        }

        float minX = (leftEndX > (leftStartX > rightEndX ? rightEndX : leftStartX)) ? ((leftStartX > rightEndX) ? rightEndX : leftStartX) : leftEndX;
        minX = rightStartX > minX ? minX : rightStartX;

        float maxX = (leftEndX < (leftStartX < rightEndX ? rightEndX : leftStartX)) ? ((leftStartX < rightEndX) ? rightEndX : leftStartX) : leftEndX;
        maxX = rightStartX < maxX ? maxX : rightStartX;

        float minY = (leftEndY > (leftStartY > rightEndY ? rightEndY : leftStartY)) ? ((leftStartY > rightEndY) ? rightEndY : leftStartY) : leftEndY;
        minY = rightStartY > minY ? minY : rightStartY;

        float maxY = (leftEndY < (leftStartY < rightEndY ? rightEndY : leftStartY)) ? ((leftStartY < rightEndY) ? rightEndY : leftStartY) : leftEndY;
        maxY = rightStartY < maxY ? maxY : rightStartY;



        // Overflow is measured here, before the flips below, so the box offset comes from the
        // unflipped points.
        float specialLeftDx = minX < 0f ? -minX : 0f;
        float specialRightDx = maxX > this.element.width ? maxX - this.element.width : 0f;
        float specialBottomDy = maxY > this.element.height ? maxY - this.element.height : 0f;
        float specialTopDy1 = minY < 0f ? -minY : 0f;

        float specialLeftDx1 = element.flippedH ? specialRightDx : specialLeftDx;
        float specialTopDy2 = !element.flippedV ? specialTopDy1 : specialBottomDy;



        // Mirrors the X values within the box as width minus x; with width 120 the defaults -10
        // and -20 become 130 and 140.
        if (this.element.flippedH) {
            float world_Width = baseWidth;
            leftStartX = world_Width - leftStartX;
            rightEndX = world_Width - rightEndX;
            leftEndX = world_Width - leftEndX;
            rightStartX = world_Width - rightStartX;
        }

        if (this.element.flippedV) {
            float worldHeight = baseHeight;
            leftStartY = worldHeight - leftStartY;
            rightEndY = worldHeight - rightEndY;
            leftEndY = worldHeight - leftEndY;
            rightStartY = worldHeight - rightStartY;
        }

        float boxLeft = baseLeft + specialLeftDx1;
        float boxTop = baseTop + specialTopDy2;
        // path only feeds createFill; the fill is drawn with destPath, an identical rectangle that
        // is built only when the helper is not empty.
        Path2 path = new Path2();
        path.segment.moveTo(boxLeft, boxTop);

        path.segment.lineTo(boxLeft + baseWidth, boxTop);
        path.segment.lineTo(boxLeft + baseWidth, boxTop + baseHeight);
        path.segment.lineTo(boxLeft, boxTop + baseHeight);
        path.segment.close();

        Brush brush = ShapeGeometry.createFill(element.helper, path);
        GraphicsPen pen = ShapeGeometry.createStrokeStyle(element.line);

        if (!this.element.helper.isEmpty()) {
            destPath.segment.moveTo(boxLeft, boxTop);

            destPath.segment.lineTo(boxLeft + baseWidth, boxTop);
            destPath.segment.lineTo(boxLeft + baseWidth, boxTop + baseHeight);
            destPath.segment.lineTo(boxLeft, boxTop + baseHeight);
            destPath.segment.close();

            this.canvas.fillPath(null, brush, destPath);
        }

        // The first three segments chain P1 to P2, P2 to P3 and P3 to P4, all relative to the box
        // corner, and the fourth is a vertical line at P1's x spanning the box height.
        canvas.drawLineSegment(pen,
                boxLeft + leftStartX,
                boxTop + leftStartY,
                boxLeft + rightEndX,
                boxTop + rightEndY);

        canvas.drawLineSegment(pen,
                boxLeft + rightEndX,
                boxTop + rightEndY,
                boxLeft + leftEndX,
                boxTop + leftEndY);

        canvas.drawLineSegment(pen,
                boxLeft + leftEndX,
                boxTop + leftEndY,
                boxLeft + rightStartX,
                boxTop + rightStartY);

        canvas.drawLineSegment(pen,
                boxLeft + leftStartX,
                boxTop,
                boxLeft + leftStartX,
                boxTop + baseHeight);
        drawAtBounds();
    }
}
