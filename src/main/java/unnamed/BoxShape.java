/*
 * Builds the clip outline and the inner content bounds for a four-sided shape whose top and bottom
 * edges are shifted against each other by a corner amount, giving a slanted parallelogram.
 * createClip and adjustBounds both derive that amount the same way: from the first transform value
 * scaled against the shorter side with divisor 100000, or 0.23958 of the shorter side when there
 * is no such value. A zero or negative amount makes both methods fall back to a plain rectangle.
 */
package unnamed;

public class BoxShape extends BaseDecoration {

  @Override
  public Path2 createClip(Rect3 bounds) {
    Path2 clip = new Path2();
    // Example: bounds 200 by 100 with no transform values gives 0.23958 * 100 = 23.958.
    float cornerDim = element.transform != null && element.transform.values.size() > 0
        ? MathStringHelpers.computeListItemScaled(element.transform.values, 0, Math.min(bounds.width, bounds.height), 100000.0F)
        : 0.23958F * Math.min(bounds.width, bounds.height);
    if (cornerDim > 0.0F) {
      Point3[] corners = new Point3[4];
      // Orientations 1 and 3 shift the top edge right and the bottom edge left; 2 and 4 give the
      // mirror image. Each case traces the corners clockwise from the top left.
      switch (element.orientation) {
        case 1:
          corners[0] = new Point3(currentX + cornerDim, currentY);
          corners[1] = new Point3(bounds.width + currentX, currentY);
          corners[2] = new Point3(bounds.width - cornerDim + currentX, bounds.height + currentY);
          corners[3] = new Point3(currentX, bounds.height + currentY);
          break;
        case 2:
          corners[0] = new Point3(currentX, currentY);
          corners[1] = new Point3(bounds.width - cornerDim + currentX, currentY);
          corners[2] = new Point3(bounds.width + currentX, bounds.height + currentY);
          corners[3] = new Point3(cornerDim + currentX, bounds.height + currentY);
          break;
        case 3:
          corners[0] = new Point3(currentX + cornerDim, currentY);
          corners[1] = new Point3(bounds.width + currentX, currentY);
          corners[2] = new Point3(bounds.width - cornerDim + currentX, bounds.height + currentY);
          corners[3] = new Point3(currentX, bounds.height + currentY);
          break;
        case 4:
          corners[0] = new Point3(currentX, currentY);
          corners[1] = new Point3(bounds.width - cornerDim + currentX, currentY);
          corners[2] = new Point3(bounds.width + currentX, bounds.height + currentY);
          corners[3] = new Point3(cornerDim + currentX, bounds.height + currentY);
      }

      // The four lines join the corners in order and end back at the first corner, closing the
      // outline.
      clip.addLine(corners[0], corners[1]);
      clip.addLine(corners[1], corners[2]);
      clip.addLine(corners[2], corners[3]);
      clip.addLine(corners[3], corners[0]);
    } else {
      clip.addRect(bounds);
    }

    clip.close();
    return clip;
  }

  @Override
  public Rect3 adjustBounds(Rect3 bounds) {
    float originX = this.originX;
    float originY = this.originY;
    float shapeWidth = element.getBounds().width;
    float shapeHeight = element.getBounds().height;
    // Uses the element's own bounds, not the passed bounds, for the shorter side, so the corner
    // amount matches the one used by createClip.
    float cornerDim = element.transform != null && element.transform.values.size() > 0
        ? MathStringHelpers.computeListItemScaled(element.transform.values, 0, Math.min(shapeWidth, shapeHeight), 100000.0F)
        : 0.23958F * Math.min(shapeWidth, shapeHeight);
    float xMargin = bounds.width * 0.08F;
    float yMargin = bounds.height * 0.08F;
    if (cornerDim > 0.0F) {
      // In this branch the passed Rect3 is changed in place and returned, while the other branch
      // returns a new Rect3. Example: shape and bounds both 200 by 100 at origin 0: margins 16 and
      // 8, corner 23.958, inset about 10.06, so x about 26.06, y about 18.06, width about 147.88,
      // height about 63.88.
      float adjustedRadius = cornerDim / 2.0F * 0.84000003F;
      bounds.x = originX + xMargin + adjustedRadius;
      bounds.y = originY + yMargin + adjustedRadius;
      bounds.width = shapeWidth - 2.0F * (xMargin + adjustedRadius);
      bounds.height = shapeHeight - 2.0F * (yMargin + adjustedRadius);
      return bounds;
    } else {
      return new Rect3(
          bounds.x + xMargin,
          bounds.y + yMargin,
          bounds.width - 2.0F * xMargin,
          bounds.height - 2.0F * yMargin
      );
    }
  }

  public BoxShape(AbstractGraphics graphicSet, float originX, float originY, Connector connectorShape) {
    super(graphicSet, originX, originY, connectorShape);
  }
}
