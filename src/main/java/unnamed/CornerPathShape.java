/*
 * Builds the closed outline of a bent arrow inside a rectangle: a shaft curves through an outer
 * and an inner arc to a triangular head on the opposite side. Four adjustment lengths, scaled from
 * the rectangle's shorter side, set shaft width, tip offset, head length and outer bend radius.
 * The element's orientation picks the corner of the bend and the arrow's direction.
 */
package unnamed;

public class CornerPathShape extends BaseDecoration {

    public CornerPathShape(AbstractGraphics abstractGraphics, float f, float f2, Connector connector) {
        super(abstractGraphics, f, f2, connector);
    }

    @Override // unnamed.BaseDecoration
    public Path2 createClip(Rect3 rect3) {
        float left = rect3.x;
        float top = rect3.y;
        float width = rect3.width;
        float height = rect3.height;
        // Scaling every adjustment by the shorter side keeps the shape's proportions when only one
        // dimension grows.
        float min = Math.min(width, height);
        TransformInfo cornerRadii = this.element.transform;
        float adj1;
        float adj2;
        float adj3;
        float adj4;
        // Stored values are divided by 100000 and multiplied by min, so 25000 with min 80 gives
        // 20. The first is computed inline and the other three through the helper with the same
        // divisor.
        if (cornerRadii != null && cornerRadii.values.size() > 0) {
            adj1 = this.element.transform.values.get(0).width / 100000.0f * min;
            adj2 = MathStringHelpers.computeListItemScaled(this.element.transform.values, 1, min, 100000.0f);
            adj3 = MathStringHelpers.computeListItemScaled(this.element.transform.values, 2, min, 100000.0f);
            adj4 = MathStringHelpers.computeListItemScaled(this.element.transform.values, 3, min, 100000.0f);
        } else {
            // For min 100 the defaults give adj1 23.83, adj2 and adj3 25, and adj4 43.75.
            adj1 = 0.2383f * min;
            adj2 = min * 0.25f;
            adj4 = min * 0.4375f;
            adj3 = adj2;
        }
        // No adjustment stays at exactly zero: each zero becomes 0.1 before the geometry below
        // uses it.
        if (adj1 == 0.0f) {
            adj1 = 0.1f;
        }
        if (adj2 == 0.0f) {
            adj2 = 0.1f;
        }
        if (adj3 == 0.0f) {
            adj3 = 0.1f;
        }
        if (adj4 == 0.0f) {
            adj4 = 0.1f;
        }
        // With the defaults at min 100, innerRadius is |43.75 - 23.83| = 19.92, halfShaft is
        // 11.915, and shaftOffset is 25 - 11.915 = 13.085, the distance from the edge to the shaft
        // line.
        float innerRadius = Math.abs(adj4 - adj1);
        float halfShaft = adj1 / 2.0f;
        float shaftOffset = adj2 - halfShaft;
        Path2 path = new Path2();
        // An orientation outside 1 to 4 adds no segments, so the returned path only gets closed.
        switch (this.element.orientation) {
            // Bend at top-left, head on the right: the head base sits adj3 in from the right edge
            // and the tip at top + adj2. With left 0, top 0, width 200 and defaults, that puts the
            // base at x 175 and the tip at (200, 25). The inner arc leads back to the bottom-left
            // edge.
            case 1: {
                float shaftY = top + shaftOffset;
                float outerDiameter = adj4 * 2.0f;
                path.arcTo(left, shaftY, outerDiameter, outerDiameter, 180.0f, 90.0f);
                float bendEndX = adj4 + left;
                float headBaseX = width - adj3 + left;
                path.lineTo(bendEndX, shaftY, headBaseX, shaftY);
                path.lineTo(headBaseX, shaftY, headBaseX, top);
                float right = width + left;
                float tipY = top + adj2;
                path.lineTo(headBaseX, top, right, tipY);
                float headBottom = adj2 * 2.0f + top;
                path.lineTo(right, tipY, headBaseX, headBottom);
                float innerY = tipY + halfShaft;
                path.lineTo(headBaseX, innerY, bendEndX, headBottom - shaftOffset);
                float innerX = adj1 + left;
                float innerDiameter = innerRadius * 2.0f;
                path.arcTo(innerX, innerY, innerDiameter, innerDiameter, 270.0f, -90.0f);
                float bottom = top + height;
                path.lineTo(innerX, bottom, left, bottom);
                break;
            }
            // Orientation 1 mirrored vertically: distances are measured up from the bottom, the
            // arcs sweep the other way, and the outline ends on the top edge.
            case 2: {
                float bottom = height + top;
                float shaftY = bottom - shaftOffset;
                float outerDiameter = adj4 * 2.0f;
                path.arcTo(left, shaftY - outerDiameter, outerDiameter, outerDiameter, 180.0f, -90.0f);
                float bendEndX = adj4 + left;
                float headBaseX = width - adj3 + left;
                path.lineTo(bendEndX, shaftY, headBaseX, shaftY);
                path.lineTo(headBaseX, shaftY, headBaseX, bottom);
                float right = width + left;
                float tipY = bottom - adj2;
                path.lineTo(headBaseX, bottom, right, tipY);
                path.lineTo(right, tipY, headBaseX, bottom - adj2 * 2.0f);
                float innerY = bottom - adj1 - shaftOffset;
                path.lineTo(headBaseX, innerY, bendEndX, innerY);
                float innerX = adj1 + left;
                float innerDiameter = innerRadius * 2.0f;
                path.arcTo(innerX, innerY - innerDiameter, innerDiameter, innerDiameter, 90.0f, 90.0f);
                path.lineTo(innerX, top, left, top);
                break;
            }
            // Orientation 2 mirrored horizontally: the bend sits at bottom-right, the head base
            // adj3 in from the left edge with its tip on that edge, and the outline ends at the
            // top-right.
            case 3: {
                float right = width + left;
                float outerDiameter = adj4 * 2.0f;
                float bottom = height + top;
                float shaftY = bottom - shaftOffset;
                path.arcTo(right - outerDiameter, shaftY - outerDiameter, outerDiameter, outerDiameter, 0.0f, 90.0f);
                float bendEndX = right - adj4;
                float headBaseX = adj3 + left;
                path.lineTo(bendEndX, shaftY, headBaseX, shaftY);
                path.lineTo(headBaseX, shaftY, headBaseX, bottom);
                float tipY = bottom - adj2;
                path.lineTo(headBaseX, bottom, left, tipY);
                path.lineTo(left, tipY, headBaseX, bottom - adj2 * 2.0f);
                float innerY = bottom - adj1 - shaftOffset;
                path.lineTo(headBaseX, innerY, bendEndX, innerY);
                float innerX = right - adj1;
                float innerDiameter = innerRadius * 2.0f;
                path.arcTo(innerX - innerDiameter, innerY - innerDiameter, innerDiameter, innerDiameter, 90.0f, -90.0f);
                path.lineTo(innerX, top, right, top);
                break;
            }
            // Bend at top-right, head pointing left with its tip at top + adj2; the outline ends
            // on the bottom edge at the right.
            case 4: {
                float right = width + left;
                float outerDiameter = adj4 * 2.0f;
                float shaftY = top + shaftOffset;
                path.arcTo(right - outerDiameter, shaftY, outerDiameter, outerDiameter, 0.0f, -90.0f);
                float bendEndX = right - adj4;
                float headBaseX = adj3 + left;
                path.lineTo(bendEndX, shaftY, headBaseX, shaftY);
                path.lineTo(headBaseX, shaftY, headBaseX, top);
                float tipY = top + adj2;
                path.lineTo(headBaseX, top, left, tipY);
                path.lineTo(left, tipY, headBaseX, adj2 * 2.0f + top);
                float innerY = top + adj1 + shaftOffset;
                path.lineTo(headBaseX, innerY, bendEndX, innerY);
                float innerX = right - adj1;
                float innerDiameter = innerRadius * 2.0f;
                path.arcTo(innerX - innerDiameter, innerY, innerDiameter, innerDiameter, 270.0f, 90.0f);
                float bottom = top + height;
                path.lineTo(innerX, bottom, right, bottom);
                break;
            }
            default:
                break;
        }
        path.close();
        return path;
    }
}
