/*
 * Builds a widget's polygon outline from its node's bounds and adjust values. The method first
 * resolves four measurements from node.transform.values, where each entry carries a type id in
 * height and a raw amount in width. Missing measurements fall back to fixed fractions of 21600 of
 * the width or height. It then derives the insets, and node.scale picks one of two vertically
 * mirrored eleven-point outlines. Each outline is symmetric about the box's vertical centre line,
 * with an apex at the top or bottom centre, and its points go into a new Path2 that is returned.
 */
package unnamed;

public class DialLayout extends WidgetShape{
    @Override
    public Path2 createBounds(Rect3 bb) {
        // The origin comes from the inherited initialX and initialY fields and the size from the
        // node's bounds, so every point is an absolute coordinate rather than an offset from zero.
        float x = initialX, y = initialY;
        float w = node.getBounds().width;
        float h = node.getBounds().height;
        
        // cutAdj insets the two corners beside the apex from each side, cutAdj2 is the depth of
        // the full-width band, cutAdj3 places the row holding those corners, and cutAdj4 insets
        // the inner column from each side.
        float cutAdj = 0;
        float cutAdj2 = 0;
        float cutAdj3 = 0;
        float cutAdj4 = 0;
        // adjust values are matched by their type id (327..330); unmatched combinations leave all at 0
        switch (node.transform.values.size()){
            // With one value, its id alone decides which measurement is taken from its width (327
            // cutAdj2, 328 cutAdj, 329 cutAdj3, 330 cutAdj4); the other three keep their fixed
            // defaults.
            case 1:
                if(node.transform.values.get(0).height == 327){
                    // Example: if ByteUtil2.toFloat gives 10800 and h is 200, cutAdj2 = 200 -
                    // 10800 / 21600 * 200 = 100, so in the apex-up orientation the band fills the
                    // lower half.
                    cutAdj2 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) / 21600f * h;
                    cutAdj = 5233 * w / 21600;
                    cutAdj3 = 18106 * h / 21600;
                    cutAdj4 = 7905 * w / 21600;
                } else if(node.transform.values.get(0).height == 328){
                    cutAdj2 = 14294 * h / 21600;
                    // For ids 328 and 330 the amount goes through MathStringHelpers.scaleValue
                    // against w and 21600, not the ByteUtil2 path used for the height-based
                    // measurements.
                    cutAdj = MathStringHelpers.scaleValue(node.transform.values.get(0).width, w, 21600);
                    cutAdj3 = 18106 * h / 21600;
                    cutAdj4 = 7905 * w / 21600;
                } else if(node.transform.values.get(0).height == 329){
                    cutAdj2 = 14294 * h / 21600;
                    cutAdj = 5233 * w / 21600;
                    cutAdj3 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) * h / 21600f;
                    cutAdj4 = 7905 * w / 21600;
                } else if(node.transform.values.get(0).height == 330){
                    cutAdj2 = 14294 * h / 21600;
                    cutAdj = 5233 * w / 21600;
                    cutAdj3 = 18106 * h / 21600;
                    cutAdj4 = MathStringHelpers.scaleValue(node.transform.values.get(0).width, w, 21600);
                }
                break;
            case 2:
                // Two values match only when listed in ascending id order; for example ids 328
                // then 327 fall through every branch.
                if(node.transform.values.get(0).height == 327 && node.transform.values.get(1).height == 328){
                    cutAdj2 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) / 21600f * h;
                    cutAdj = MathStringHelpers.scaleValue(node.transform.values.get(1).width, w, 21600);
                    cutAdj3 = 18106 * h / 21600;
                    cutAdj4 = 7905 * w / 21600;
                } else if(node.transform.values.get(0).height == 327 && node.transform.values.get(1).height == 329){
                    cutAdj2 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) / 21600f * h;
                    cutAdj = 5233 * w / 21600;
                    cutAdj3 = h - ByteUtil2.toFloat(node.transform.values.get(1).width) * h / 21600f;
                    cutAdj4 = 7905 * w / 21600;
                } else if(node.transform.values.get(0).height == 327 && node.transform.values.get(1).height == 330){
                    cutAdj2 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) / 21600f * h;
                    cutAdj = 5233 * w / 21600;
                    cutAdj3 = 18106 * h / 21600;
                    cutAdj4 = MathStringHelpers.scaleValue(node.transform.values.get(1).width, w, 21600);
                } else if(node.transform.values.get(0).height == 328 && node.transform.values.get(1).height == 329){
                    cutAdj2 = 14294 * h / 21600;
                    cutAdj = MathStringHelpers.scaleValue(node.transform.values.get(0).width, w, 21600);
                    cutAdj3 = h - ByteUtil2.toFloat(node.transform.values.get(1).width) * h / 21600f;
                    cutAdj4 = 7905 * w / 21600;
                } else if(node.transform.values.get(0).height == 328 && node.transform.values.get(1).height == 330){
                    cutAdj2 = 14294 * h / 21600;
                    cutAdj = MathStringHelpers.scaleValue(node.transform.values.get(0).width, w, 21600);
                    cutAdj3 = 18106 * h / 21600;
                    cutAdj4 = MathStringHelpers.scaleValue(node.transform.values.get(1).width, w, 21600);
                } else if(node.transform.values.get(0).height == 329 && node.transform.values.get(1).height == 330){
                    cutAdj2 = 14294 * h / 21600;
                    cutAdj = 5233 * w / 21600;
                    cutAdj3 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) * h / 21600f;
                    cutAdj4 = MathStringHelpers.scaleValue(node.transform.values.get(1).width, w, 21600);
                }
                break;
            case 3:
                // With three values exactly one id is absent and the same ascending order is
                // required; the measurement for the missing id keeps its fixed default.
                if(node.transform.values.get(0).height == 327 && node.transform.values.get(1).height == 328 && node.transform.values.get(2).height == 329){
                    cutAdj2 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) / 21600f * h;
                    cutAdj = MathStringHelpers.scaleValue(node.transform.values.get(1).width, w, 21600);
                    cutAdj3 = h - ByteUtil2.toFloat(node.transform.values.get(2).width) * h / 21600f;
                    cutAdj4 = 7905 * w / 21600;
                } else if(node.transform.values.get(0).height == 327 && node.transform.values.get(1).height == 328 && node.transform.values.get(2).height == 330){
                    cutAdj2 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) / 21600f * h;
                    cutAdj = MathStringHelpers.scaleValue(node.transform.values.get(1).width, w, 21600);
                    cutAdj3 = 18106 * h / 21600;
                    cutAdj4 = MathStringHelpers.scaleValue(node.transform.values.get(2).width, w, 21600);
                } else if(node.transform.values.get(0).height == 327 && node.transform.values.get(1).height == 329 && node.transform.values.get(2).height == 330){
                    cutAdj2 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) / 21600f * h;
                    cutAdj = 5233 * w / 21600;
                    cutAdj3 = h - ByteUtil2.toFloat(node.transform.values.get(1).width) * h / 21600f;
                    cutAdj4 = MathStringHelpers.scaleValue(node.transform.values.get(2).width, w, 21600);
                } else if(node.transform.values.get(0).height == 328 && node.transform.values.get(1).height == 329 && node.transform.values.get(2).height == 330){
                    cutAdj2 = 14294 * h / 21600;
                    cutAdj = MathStringHelpers.scaleValue(node.transform.values.get(0).width, w, 21600);
                    cutAdj3 = h - ByteUtil2.toFloat(node.transform.values.get(1).width) * h / 21600f;
                    cutAdj4 = MathStringHelpers.scaleValue(node.transform.values.get(2).width, w, 21600);
                }
                break;
            case 4:
                // With four values the ids are not checked at all. Position alone assigns index 0
                // to cutAdj2, 1 to cutAdj, 2 to cutAdj3 and 3 to cutAdj4, and cutAdj4 here is
                // ByteUtil2.toFloat times w over 21600 rather than scaleValue.
                cutAdj2 = h - ByteUtil2.toFloat(node.transform.values.get(0).width) / 21600f * h;
                cutAdj = MathStringHelpers.scaleValue(node.transform.values.get(1).width, w, 21600);
                cutAdj3 = h - ByteUtil2.toFloat(node.transform.values.get(2).width) * h / 21600f;
                cutAdj4 = ByteUtil2.toFloat(node.transform.values.get(3).width) * w / 21600;
                break;
            default:
                // No values, or more than four, use only the fixed fractions; with w = h = 216
                // this gives cutAdj2 142.94, cutAdj 52.33, cutAdj3 181.06 and cutAdj4 79.05.
                cutAdj2 = 14294 * h / 21600;
                cutAdj = 5233 * w / 21600;
                cutAdj3 = 18106 * h / 21600;
                cutAdj4 = 7905 * w / 21600;
                break;
        }
        
        // This reduces to cutAdj, just as midX reduces to cutAdj4 and thirdsY to cutAdj3, while
        // lowerY is the complementary h - cutAdj3 used by the apex-up outline.
        float thirdsX = w/2 - (w/2 - cutAdj);
        float midX = w/2 - (w - 2*cutAdj4)/2;
        float lowerY = h - cutAdj3;
        float thirdsY = h - (h - cutAdj3);
        float xB = 0.0f;
        Point3[] points = new Point3[11];
        Path2 geom = new Path2();
        // Scales 1 and 4 share the apex-up outline and scales 2 and 3 the apex-down one; each case
        // fills all eleven slots in outline order and returns at once.
        switch (node.scale){
            case 1:
            case 4:
                xB = x + w/2;
                // Traced with the 216 by 216 defaults: the band spans y+73.06 to y+216 at full
                // width, and the column edges at x+79.05 and x+136.95 rise to y+34.94. The corners
                // sit at x+52.33 and x+163.67 on that row, and the apex is at (x+108, y).
                points[0] = new Point3(x, y + h - cutAdj2);
                points[1] = new Point3(x + midX, y + h - cutAdj2);
                points[2] = new Point3(x + midX, y + lowerY);
                points[3] = new Point3(x + thirdsX, y + lowerY);
                points[4] = new Point3(xB, y);
                points[5] = new Point3(x + w - thirdsX, y + lowerY);
                points[6] = new Point3(x + w - midX, y + lowerY);
                points[7] = new Point3(x + w - midX, y + h - cutAdj2);
                points[8] = new Point3(x + w, y + h - cutAdj2);
                // These two points run the outline along the bottom edge from the right side back
                // to the left, next to points[0].
                points[9] = new Point3(x + w, y + h);
                points[10] = new Point3(x, y + h);
                geom.setPoints(points);
                return geom;
            case 2:
            case 3:
                xB = x + w/2;
                // Mirror image of the apex-up outline: the band hangs from the top edge down to
                // y+cutAdj2, the corner row sits at y+cutAdj3, and the apex points[5] is at the
                // bottom centre.
                points[0] = new Point3(x, y);
                points[1] = new Point3(x, y + cutAdj2);
                points[2] = new Point3(x + midX, y + cutAdj2);
                points[3] = new Point3(x + midX, y + thirdsY);
                points[4] = new Point3(x + thirdsX, y + thirdsY);
                points[5] = new Point3(xB, y + h);
                points[6] = new Point3(x + w - thirdsX, y + thirdsY);
                points[7] = new Point3(x + w - midX, y + thirdsY);
                points[8] = new Point3(x + w - midX, y + cutAdj2);
                points[9] = new Point3(x + w, y + cutAdj2);
                points[10] = new Point3(x + w, y);
                geom.setPoints(points);
                return geom;
            default:
                // Any other scale value passes the array as allocated, so all eleven entries are
                // null.
                geom.setPoints(points);
                return geom;
        }
    }
    
    /**
     * Passes the graphics context, origin and widget unchanged to WidgetShape, whose initialX and
     * initialY fields createBounds reads.
     */
    public DialLayout(AbstractGraphics gr, float x, float y, Widget w){
        super(gr, x, y, w);
    }
}
