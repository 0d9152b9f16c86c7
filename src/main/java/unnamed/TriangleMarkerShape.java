/*
 * Shapes a right-triangle decoration whose right-angle corner is chosen by the element's
 * orientation, numbered 1 to 4. createClip builds a closed triangle path that starts at the
 * current position and has the size of the given rectangle. adjustBounds reuses the same four
 * corner choices but takes its size from the element's bounds. It shrinks the passed rectangle to
 * half the width and 0.3 of the height, placed inside the triangle.
 */
package unnamed;

public class TriangleMarkerShape extends BaseDecoration {

  public TriangleMarkerShape(AbstractGraphics graphics,
                             float left,
                             float top,
                             Connector node) {
    super(graphics, left, top, node);
  }

  @Override
  public Path2 createClip(Rect3 path) {

    Path2 trianglePath = new Path2();
    Point3[] points = new Point3[3];
    // The orientation selects which corner holds the right angle.
    switch (element.orientation) {
      // Right angle at (currentX, currentY + height): points[0] and points[1] are the ends of the
      // hypotenuse.
      case 1:
        points[0] = new Point3(currentX, currentY);
        points[1] = new Point3(currentX + path.width, path.height + currentY);
        points[2] = new Point3(currentX, path.height + currentY);
        break;
      // Right angle at (currentX, currentY).
      case 2:
        points[0] = new Point3(currentX, currentY);
        points[1] = new Point3(currentX + path.width, currentY);
        points[2] = new Point3(currentX, path.height + currentY);
        break;
      // Right angle at (currentX + width, currentY).
      case 3:
        points[0] = new Point3(currentX, currentY);
        points[1] = new Point3(currentX + path.width, currentY);
        points[2] = new Point3(currentX + path.width, path.height + currentY);
        break;
      // Right angle at (currentX + width, currentY + height).
      case 4:
        points[0] = new Point3(currentX + path.width, currentY);
        points[1] = new Point3(currentX + path.width, path.height + currentY);
        points[2] = new Point3(currentX, path.height + currentY);
        break;
      default:
    }
    // Three edges are added in order, and close() then finishes the path as one shape.
    trianglePath.addLine(points[0], points[1]);
    trianglePath.addLine(points[1], points[2]);
    trianglePath.addLine(points[2], points[0]);
    trianglePath.close();
    return trianglePath;
  }

  @Override
  public Rect3 adjustBounds(Rect3 rect) {

    Point3 points[] = new Point3[3];

    // The size comes from the element's bounds, not from the rectangle passed in, whose width and
    // height are overwritten below.
    float mw = element.getBounds().width;
    float mh = element.getBounds().height;

    switch (element.orientation) {
      case 1:
        points[0] = new Point3(currentX, currentY);
        points[1] = new Point3(currentX + mw, currentY + mh);
        points[2] = new Point3(currentX, currentY + mh);
        // Example: currentX = currentY = 0, mw = 100, mh = 50 gives a rectangle from (10, 30) 50
        // wide and 15 high. Its corners all stay on the right-angle side of the hypotenuse from
        // (0,0) to (100,50).
        rect.x = points[0].x + 0.1f * mw;
        rect.y = points[0].y + 0.6f * mh;
        break;
      case 2:
        points[0] = new Point3(currentX, currentY);
        points[1] = new Point3(currentX + mw, currentY);
        points[2] = new Point3(currentX, currentY + mh);
        rect.x = points[0].x + 0.1f * mw;
        rect.y = points[0].y + 0.1f * mh;
        break;
      case 3:
        points[0] = new Point3(currentX, currentY);
        points[1] = new Point3(currentX + mw, currentY);
        points[2] = new Point3(currentX + mw, currentY + mh);
        rect.x = points[0].x + 0.4f * mw;
        rect.y = points[0].y + 0.1f * mh;
        break;
      case 4:
        points[0] = new Point3(currentX + mw, currentY);
        points[1] = new Point3(currentX + mw, currentY + mh);
        points[2] = new Point3(currentX, currentY + mh);
        rect.x = points[2].x + 0.4f * mw;
        rect.y = points[0].y + 0.6f * mh;
        break;
      default:
        // An unknown orientation returns the rectangle untouched, including its size.
        return rect;
    }

    // All four orientations get the same fractions of the element's size: half the width and 0.3
    // of the height.
    rect.width = mw * 0.5f;
    rect.height = mh * 0.3f;
    return rect;
  }
}
