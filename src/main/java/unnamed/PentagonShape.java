/*
 * Builds the closed outline of a pentagon inside the shape's box, offset by the renderer's initial
 * position. Orientations 1 and 4 place a vertex at top centre with a flat bottom edge;
 * orientations 2 and 3 flip this, with a flat top edge and a vertex at bottom centre.
 */
package unnamed;

public class PentagonShape extends TextBoxRenderer {
    public PentagonShape(AbstractGraphics g, float x, float y, Widget widget) {
        super(g, x, y, widget);
    }

    @Override
    public Path2 createBounds(Rect3 shapeSize) {
        Path2 path = new Path2();
        Point3[] pentagonPoints = new Point3[5];
        switch (this.node.orientation) {
            case 1:
            case 4:
                pentagonPoints[0] = new Point3((shapeSize.width / 2.0f) + this.initialX, this.initialY);
                // Side vertices sit 24% of the half-height above the vertical centre, and bottom
                // corners sit 62% of the half-width either side of centre. Example: a 100 by 100
                // box at the origin gives (50,0), (100,38), (81,100), (19,100), (0,38).
                pentagonPoints[1] = new Point3(shapeSize.width + this.initialX, ((shapeSize.height / 2.0f) - ((shapeSize.height / 2.0f) * 0.24f)) + this.initialY);
                pentagonPoints[2] = new Point3(((shapeSize.width / 2.0f) + ((shapeSize.width / 2.0f) * 0.62f)) + this.initialX, shapeSize.height + this.initialY);
                pentagonPoints[3] = new Point3(((shapeSize.width / 2.0f) - ((shapeSize.width / 2.0f) * 0.62f)) + this.initialX, shapeSize.height + this.initialY);
                pentagonPoints[4] = new Point3(this.initialX, ((shapeSize.height / 2.0f) - ((shapeSize.height / 2.0f) * 0.24f)) + this.initialY);
                break;
            case 2:
            case 3:
                pentagonPoints[0] = new Point3(MathStringHelpers.computeDivMulAdd(shapeSize.width, 2.0f, 0.38f, this.initialX), this.initialY);
                // In the flipped form the top-right corner is 62% of the half-width right of
                // centre, and the side vertices sit 24% of the half-height below centre. Example:
                // for 100 by 100 this gives (81,0), (100,62), (50,100), (0,62).
                pentagonPoints[1] = new Point3(((shapeSize.width / 2.0f) + ((shapeSize.width / 2.0f) * 0.62f)) + this.initialX, this.initialY);
                pentagonPoints[2] = new Point3(shapeSize.width + this.initialX, ((shapeSize.height / 2.0f) + ((shapeSize.height / 2.0f) * 0.24f)) + this.initialY);
                pentagonPoints[3] = new Point3((shapeSize.width / 2.0f) + this.initialX, shapeSize.height + this.initialY);
                pentagonPoints[4] = new Point3(this.initialX, ((shapeSize.height / 2.0f) + ((shapeSize.height / 2.0f) * 0.24f)) + this.initialY);
                break;
        }
        // The five edges join the points in order, and closePath ends the outline.
        path.addLine(pentagonPoints[0], pentagonPoints[1]);
        path.addLine(pentagonPoints[1], pentagonPoints[2]);
        path.addLine(pentagonPoints[2], pentagonPoints[3]);
        path.addLine(pentagonPoints[3], pentagonPoints[4]);
        path.addLine(pentagonPoints[4], pentagonPoints[0]);
        path.closePath();
        return path;
    }
}
