/*
 * Builds an L-shaped six-corner outline inside the given bounds, measured from the inherited
 * currentX and currentY. nWidth is the thickness of the vertical arm and nDepth is the thickness
 * of the horizontal arm; both come from the first two transform values, or default to half the
 * shorter side. Orientation picks the edges the arms run along: 1 is left and bottom, 2 is top and
 * left, 3 is top and right, 4 is right and bottom. When both sizes are zero or negative, it
 * returns an open two-segment corner instead.
 */
package unnamed;

public class PolygonPathBuilder extends BaseDecoration {

    public PolygonPathBuilder(AbstractGraphics canvas, float px, float py, Connector element) {
        super(canvas, px, py, element);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        Path2 ret = new Path2();

        Point3[] arPoints = new Point3[6];
        float nDepth;
        float nWidth;

        if(element.transform!=null &&
                element.transform.values.size()>0){
            // Values 0 and 1 of the transform list are each scaled relative to the shorter side of
            // the bounds.
            nDepth = MathStringHelpers.computeListItemScaled(element.transform.values, 0, Math.min(bounds.width,bounds.height), 100000.0F);
            nWidth = MathStringHelpers.computeListItemScaled(element.transform.values, 1, Math.min(bounds.width,bounds.height), 100000.0F);
        }else{
            // Example: bounds of 200 by 100 give 50 for both sizes.
            nDepth = Math.min(bounds.width,bounds.height)*0.5F;
            nWidth = 0.5F*Math.min(bounds.width,bounds.height);
        }

        // The fallback applies only when both sizes are non-positive. If just one is non-positive,
        // the six-corner shape is still built.
        if(nDepth<=0&&nWidth<=0){
            // The fallback runs down the left edge and then along the bottom, and the path is left
            // unclosed.
            arPoints[0] = new Point3((currentX),(currentY));
            arPoints[1] = new Point3((currentX), (currentY + bounds.height));
            arPoints[2] = new Point3((currentX + bounds.width), (currentY + bounds.height));
            ret.addLine(arPoints[0], arPoints[1]);
            ret.addLine(arPoints[1], arPoints[2]);
            return ret;
        } else {
            // Orientation values outside 1 to 4 leave all six points null before they are joined
            // below.
            switch(element.orientation){
                case 1:
                    arPoints[0] = new Point3((currentX),(currentY));
                    arPoints[1] = new Point3((currentX + nWidth), (currentY));
                    arPoints[2] = new Point3((currentX + nWidth), (bounds.height - nDepth + currentY));
                    arPoints[3] = new Point3((currentX + bounds.width), (bounds.height - nDepth + currentY));
                    arPoints[4] = new Point3((currentX + bounds.width),(currentY + bounds.height));
                    arPoints[5] = new Point3((currentX),(currentY + bounds.height));
                    break;
                case 2:
                    // Example with 200 by 100 bounds and both sizes 50: the corners are (0,0),
                    // (200,0), (200,50), (50,50), (50,100) and (0,100), offset by currentX and
                    // currentY.
                    arPoints[0] = new Point3((currentX),(currentY));
                    arPoints[1] = new Point3((currentX + bounds.width),(currentY));
                    arPoints[2] = new Point3((currentX + bounds.width),(currentY + nDepth));
                    arPoints[3] = new Point3((currentX + nWidth), (currentY + nDepth));
                    arPoints[4] = new Point3((currentX + nWidth), (currentY + bounds.height));
                    arPoints[5] = new Point3((currentX),(currentY + bounds.height));
                    break;
                case 3:
                    arPoints[0] = new Point3((currentX),(currentY));
                    arPoints[1] = new Point3((currentX + bounds.width),(currentY));
                    arPoints[2] = new Point3((currentX + bounds.width),(currentY + bounds.height));
                    arPoints[3] = new Point3((bounds.width - nWidth + currentX), (currentY + bounds.height));
                    arPoints[4] = new Point3((bounds.width - nWidth + currentX), (currentY + nDepth));
                    arPoints[5] = new Point3((currentX), (currentY + nDepth));
                    break;
                case 4:
                    arPoints[0] = new Point3((bounds.width - nWidth + currentX), (currentY));
                    arPoints[1] = new Point3((currentX + bounds.width), (currentY));
                    arPoints[2] = new Point3((currentX + bounds.width), (currentY + bounds.height));
                    arPoints[3] = new Point3((currentX), (currentY + bounds.height));
                    arPoints[4] = new Point3((currentX), (bounds.height - nDepth + currentY));
                    arPoints[5] = new Point3((bounds.width - nWidth + currentX), (bounds.height - nDepth + currentY));
                    break;
            }
        }
        ret.addLine(arPoints[0], arPoints[1]);
        ret.addLine(arPoints[1], arPoints[2]);
        ret.addLine(arPoints[2], arPoints[3]);
        ret.addLine(arPoints[3], arPoints[4]);
        ret.addLine(arPoints[5], arPoints[0]);
        ret.close();
        return ret;
    }
}
