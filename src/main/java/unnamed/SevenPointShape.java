/*
 * Builds a closed seven-vertex outline inside bounds, offset by currentX and currentY. The vertex
 * layout depends on element.orientation.
 */
package unnamed;

public class SevenPointShape extends BaseDecoration{

    public SevenPointShape(AbstractGraphics graphics, float x, float y, Connector connector) {
        super(graphics, x, y, connector);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        Path2 path = new Path2();
        Point3 radius[] = new Point3[7];
        float startingPointX = currentX;
        float startingPointY = currentY;
        float screenWidth = bounds.width;
        float screenHeight = bounds.height;
        // Orientations 1 and 4 place one vertex at the top centre and a flat edge from 0.28 to
        // 0.72 of the width along the bottom. For 100 by 50 bounds at the origin, this gives
        // (50,0), (90,10), (100,32), (72,50), (28,50), (0,32) and (10,10). Orientations 2 and 3
        // flip this, with the flat edge on top and the point at the bottom centre.
        switch (element.orientation) {
            case 1:
            case 4:
                radius[0] = new Point3(startingPointX + (0.50F * screenWidth), startingPointY);
                radius[1] = new Point3(startingPointX + (0.90F * screenWidth), startingPointY + (0.20F * screenHeight));
                radius[2] = new Point3(startingPointX + (screenWidth), startingPointY + (0.64F * screenHeight));
                radius[3] = new Point3(startingPointX + (0.72F * screenWidth), startingPointY + (screenHeight));
                radius[4] = new Point3(startingPointX + (0.28F * screenWidth), startingPointY + (screenHeight));
                radius[5] = new Point3(startingPointX, startingPointY + (0.64F * screenHeight));
                radius[6] = new Point3(startingPointX + (0.10F * screenWidth), startingPointY + (0.20F * screenHeight));
                break;
            case 2:
            case 3:
                radius[0] = new Point3(startingPointX + (0.28F * screenWidth), startingPointY);
                radius[1] = new Point3(startingPointX + (0.72F * screenWidth), startingPointY);
                radius[2] = new Point3(startingPointX + (screenWidth), startingPointY + (0.36F * screenHeight));
                radius[3] = new Point3(startingPointX + (0.90F * screenWidth), startingPointY + (0.80F * screenHeight));
                radius[4] = new Point3(startingPointX + (0.50F * screenWidth), startingPointY + (screenHeight));
                radius[5] = new Point3(startingPointX + (0.10F * screenWidth), startingPointY + (0.80F * screenHeight));
                radius[6] = new Point3(startingPointX, startingPointY + (0.36F * screenHeight));
                break;
            default:break;
        }
        // Edges join the vertices in array order and then back to the first, so reordering the
        // array changes the outline.
        path.addLine(radius[0], radius[1]);
        path.addLine(radius[1], radius[2]);
        path.addLine(radius[2], radius[3]);
        path.addLine(radius[3], radius[4]);
        path.addLine(radius[4], radius[5]);
        path.addLine(radius[5], radius[6]);
        path.addLine(radius[6], radius[0]);
        path.close();
        return path;
    }
}
