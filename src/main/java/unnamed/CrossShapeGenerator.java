/*
 * Builds the clip outline of a right-angled arrow with a head at each end, the two heads pointing
 * along adjacent edges of the bounds. Sizes come from the element's transform values relative to
 * the shorter side, or default to a quarter of it, and element.minHeight picks one of four
 * mirrored layouts for the twelve points.
 */
package unnamed;

/**
 * Twelve-point decoration shape whose orientation is chosen by the element.
 */
public class CrossShapeGenerator extends BaseDecoration {

    public CrossShapeGenerator(AbstractGraphics g, float x, float y, Connector e) {
        super (g, x, y, e);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        Path2 clip = null;

        float x = bounds.x;
        float y = bounds.y;
        float w = bounds.width;
        float h = bounds.height;
        float f = Math.min(w,h);

        /*
         * Adjustment values, given in 1/100000 of the shorter side;
         * each defaults to a quarter of it.
         */
        float thickness,
              headWidth,
              headLength;

        TransformInfo mod = element.transform;
        // Transform values are used only when there is at least one; item 0 gives thickness =
        // width / 100000 * f, e.g. 25000 with a shorter side of 60 gives 15, and the helper scales
        // items 1 and 2 with the same side and divisor.
        if (mod != null && mod.values.size() > 0) {
            thickness = element.transform.values.get(0).width / 100000f * f;
            headWidth = MathStringHelpers.computeListItemScaled(element.transform.values, 1, f, 100000f);
            headLength = MathStringHelpers.computeListItemScaled(element.transform.values, 2, f, 100000f);
        } else {
            // For example a 100x60 box gives f = 60, so thickness, head length and head width are
            // all 15.
            thickness = f * 0.25f;
            headLength = thickness;
            headWidth = headLength;
        }
        // Measured from either base corner of a head, the shaft's edges lie wOffset in, which
        // centres the shaft on the tip; with defaults the head base spans 30, the tip sits at 15
        // and the shaft at 7.5 to 22.5.
        float wOffset = headWidth - thickness / 2.0f;

        /*
         * Point order depends on the orientation; any other value leaves the points unset.
         */
        clip = new Path2();
        Point3[] p = new Point3[12];
        // In every case points 0 to 2 are the first head (base, tip, base), 3 and 4 follow the
        // shaft's outer edge to the outer corner, 5 to 9 go round the second head, and 10 and 11
        // return along the inner edges.
        switch (element.minHeight) {
        // Case 1: up-pointing head at the top right, left-pointing head at the bottom left. With x
        // = y = 0 and defaults on 100x60: tip (85, 0), shaft x 77.5 to 92.5, second tip (0, 45),
        // bar y 37.5 to 52.5.
        case 1: {
            float headSpan = 2.0f * headWidth;
            float left = w - headSpan;
            float headY = y + headLength;
            p[0] = new Point3 (x + left, headY);
            p[1] = new Point3 (w - headWidth + x, y);
            p[2] = new Point3 (x + w, headY);
            float innerX = w - wOffset + x;
            p[3] = new Point3 (innerX, headY);
            float innerY = h - wOffset + y;
            p[4] = new Point3 (innerX, innerY);
            float barX = headLength + x;
            p[5] = new Point3 (barX, innerY);
            p[6] = new Point3 (barX, y + h);
            p[7] = new Point3 (x, h - headWidth + y);
            float rest = h - headSpan;
            p[8] = new Point3 (barX, y + rest);
            float barY = rest + wOffset + y;
            p[9] = new Point3 (barX, barY);
            float stemX = left + wOffset + x;
            p[10] = new Point3 (stemX, barY);
            p[11] = new Point3 (stemX, headY);
            break;
        }
        // Case 2 is case 1 flipped vertically: heads point down at the bottom right and left at
        // the top left.
        case 2: {
            float headSpan = 2.0f * headWidth;
            float left = w - headSpan;
            float bottom = h + y;
            float headY = bottom - headLength;
            p[0] = new Point3 (x + left, headY);
            p[1] = new Point3 (w - headWidth + x, bottom);
            p[2] = new Point3 (x + w, headY);
            float innerX = w - wOffset + x;
            p[3] = new Point3 (innerX, headY);
            float innerY = y + wOffset;
            p[4] = new Point3 (innerX, innerY);
            float barX = headLength + x;
            p[5] = new Point3 (barX, innerY);
            p[6] = new Point3 (barX, y);
            p[7] = new Point3 (x, headWidth + y);
            float turnY = y + headSpan;
            p[8] = new Point3 (barX, turnY);
            float barY = turnY - wOffset;
            p[9] = new Point3 (barX, barY);
            float stemX = left + wOffset + x;
            p[10] = new Point3 (stemX, barY);
            p[11] = new Point3 (stemX, headY);
            break;
        }
        // Case 3 is case 2 flipped horizontally: heads point down at the bottom left and right at
        // the top right.
        case 3: {
            float headSpan = 2.0f * headWidth;
            float headX = x + headSpan;
            float bottom = h + y;
            float headY = bottom - headLength;
            p[0] = new Point3 (headX, headY);
            p[1] = new Point3 (x + headWidth, bottom);
            p[2] = new Point3 (x, headY);
            float innerX = x + wOffset;
            p[3] = new Point3 (innerX, headY);
            float innerY = y + wOffset;
            p[4] = new Point3 (innerX, innerY);
            float right = x + w;
            float barX = right - headLength;
            p[5] = new Point3 (barX, innerY);
            p[6] = new Point3 (barX, y);
            p[7] = new Point3 (right, headWidth + y);
            float turnY = y + headSpan;
            p[8] = new Point3 (barX, turnY);
            float barY = turnY - wOffset;
            p[9] = new Point3 (barX, barY);
            float stemX = headX - wOffset;
            p[10] = new Point3 (stemX, barY);
            p[11] = new Point3 (stemX, headY);
            break;
        }
        // Case 4 is case 1 flipped horizontally: heads point up at the top left and right at the
        // bottom right.
        case 4: {
            float headSpan = 2.0f * headWidth;
            float headX = x + headSpan;
            float headY = y + headLength;
            p[0] = new Point3 (headX, headY);
            p[1] = new Point3 (x + headWidth, y);
            p[2] = new Point3 (x, headY);
            float innerX = x + wOffset;
            p[3] = new Point3 (innerX, headY);
            float bottom = y + h;
            float innerY = bottom - wOffset;
            p[4] = new Point3 (innerX, innerY);
            float right = x + w;
            float barX = right - headLength;
            p[5] = new Point3 (barX, innerY);
            p[6] = new Point3 (barX, bottom);
            p[7] = new Point3 (right, bottom - headWidth);
            float turnY = bottom - headSpan;
            p[8] = new Point3 (barX, turnY);
            float barY = turnY + wOffset;
            p[9] = new Point3 (barX, barY);
            float stemX = headX - wOffset;
            p[10] = new Point3 (stemX, barY);
            p[11] = new Point3 (stemX, headY);
            break;
        }
        default:
            break;
        }
        /*
         * Create a Path from the array of points.
         */
        clip.setPoints(p);

        return clip;
    }
    
}
