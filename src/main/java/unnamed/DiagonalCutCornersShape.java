/*
 * Builds the clipping outline and the inner content box of a cut-corner rectangle. createClip
 * picks an outline from the two corner sizes: both zero gives the rectangle, one nonzero gives a
 * hexagon, and both nonzero give an octagon; with no adjustments it draws a default hexagon.
 * drawAtBounds works out the sizes again from the element's own bounds, insets the box by half the
 * larger size and hands it to drawContent. Both methods read element.transform and
 * element.orientation and keep no state of their own.
 */
package unnamed;

/**
 * Rectangle with diagonally cut corners. Adjustments 0 and 1 give two corner sizes, and the
 * direction decides which corners take which size.
 */
public class DiagonalCutCornersShape extends BaseDecoration {
  /**
   * All state, including the element read below, lives in BaseDecoration.
   */
  public DiagonalCutCornersShape(AbstractGraphics canvas, float xoffset, float yoffset, Connector el) {
    super(canvas, xoffset, yoffset, el);
  }

  /**
   * Builds the outline for box b. The corner sizes come from the 16% default or from the
   * adjustment list, and the branch picked by which sizes are zero fills the point array and adds
   * its segments in order.
   */
  @Override
  public Path2 createClip(Rect3 b) {
    Path2 path = new Path2();
    Rect3 bounds = b;
    // Six points serve every hexagon, and each branch replaces this array with its own.
    Point3[] points = new Point3[6];

    // Both sizes start at 0, so a size that is never set drops out of the zero tests below.
    float maxAbsAngle = 0;
    float minAbsAngle = 0;

    // A null transform still cuts corners, unlike an empty adjustment list.
    if (element.transform == null) {
      // without adjustments a single default corner size is cut
      maxAbsAngle = Math.min(b.width, b.height) * 0.16f;
      // The default size is 16% of the shorter side, so a 200 x 100 box cuts 16. Directions 1 and
      // 3 cut the top-right and bottom-left corners, while 2 and 4 cut the top-left and
      // bottom-right.
      switch (element.orientation) {
        // With a 200 x 100 box at (0, 0) and size 16, the points are (0,0), (184,0), (200,16),
        // (200,100), (16,100), (0,84).
        case 1:
        case 3:
          points = new Point3[]{new Point3(b.x, b.y), new Point3(b.right() - maxAbsAngle, b.y), new Point3(
                  b.right(), b.y + maxAbsAngle), new Point3(b.right(), b.bottom()),
                  new Point3(b.x + maxAbsAngle, b.bottom()),
                  new Point3(b.x, b.bottom() - maxAbsAngle)};
          break;
        // The same box mirrored gives (16,0), (200,0), (200,84), (184,100), (0,100), (0,16).
        case 2:
        case 4:
          points = new Point3[]{
                  new Point3(b.x + maxAbsAngle,
                          b.y), new Point3(b.right(), b.y),
                  new Point3(b.right(), b.bottom() - maxAbsAngle),
                  new Point3(
                          b.right() - maxAbsAngle,
                          b.bottom()),
                  new Point3(b.x, b.bottom()),
                  new Point3(b.x,
                          b.y + maxAbsAngle)
          };
          break;
      }

      // The points run clockwise from the top edge, so consecutive segments trace one closed
      // outline.
      path.addSegment(points[0], points[1]);

      path.addSegment(points[1], points[2]);

      path.addSegment(points[2], points[3]);

      path.addSegment(points[3], points[4]);

      path.addSegment(points[4], points[5]);

      path.addSegment(points[5], points[0]);

    } else {
      // Index 0 feeds maxAbsAngle and index 1 feeds minAbsAngle, each computed against the shorter
      // side. An empty list leaves both at 0, so the outline is a plain rectangle.
      if (element.transform.values.size() > 0) {

        // Both items scale against the shorter side, so a wide box and a tall box with the same
        // short side cut the same amount.
        maxAbsAngle = MathStringHelpers.computeListItemScaled(
                element.transform.values, 0,
                Math.min(b.width, b.height), 100000);

        minAbsAngle = MathStringHelpers.computeListItemScaled(
                element.transform.values, 1,
                Math.min(b.width, b.height), 100000);
      }

      // Only the first size is set: six points with a single corner size, and the layout is chosen
      // by direction.
      if (maxAbsAngle != 0f && minAbsAngle == 0f) {
        // A lone first size swaps the default pairing: orientations 1 and 3 cut the top-left and
        // bottom-right corners, while 2 and 4 cut the top-right and bottom-left.
        switch (element.orientation) {
          case 1:
            // Size 20 on a 200 x 100 box at (0, 0) gives (20,0), (200,0), (200,80), (180,100),
            // (0,100), (0,20).
            points = new Point3[]{
                    new Point3(b.x + maxAbsAngle, b.y),
                    new Point3(b.right(), b.y),
                    new Point3(b.right(), b.bottom() - maxAbsAngle),
                    new Point3(
                            b.right() - maxAbsAngle,
                            b.bottom()),
                    new Point3(b.x, b.bottom()),
                    new Point3(b.x,
                            b.y + maxAbsAngle)
            };
            break;
          case 2:
            points = new Point3[]{new Point3(b.x, b.y), new Point3(b.right() - maxAbsAngle, b.y), new Point3(
                    b.right(), b.y + maxAbsAngle), new Point3(b.right(), b.bottom()),
                    new Point3(b.x + maxAbsAngle, b.bottom()),
                    new Point3(b.x, b.bottom() - maxAbsAngle)};
            break;
          case 3:
            points = new Point3[]{
                    new Point3(b.x + maxAbsAngle,
                            b.y), new Point3(b.right(), b.y),
                    new Point3(b.right(), b.bottom() - maxAbsAngle),
                    new Point3(
                            b.right() - maxAbsAngle,
                            b.bottom()),
                    new Point3(b.x, b.bottom()),
                    new Point3(b.x,
                            b.y + maxAbsAngle)
            };
            break;
          case 4:
            points = new Point3[]{new Point3(b.x, b.y), new Point3(b.right() - maxAbsAngle, b.y), new Point3(
                    b.right(), b.y + maxAbsAngle), new Point3(b.right(), b.bottom()),
                    new Point3(b.x + maxAbsAngle, b.bottom()),
                    new Point3(b.x, b.bottom() - maxAbsAngle)};
            break;
        }

        path.addSegment(points[0], points[1]);

        path.addSegment(points[1], points[2]);

        path.addSegment(points[2], points[3]);

        path.addSegment(points[3], points[4]);

        path.addSegment(points[4], points[5]);

        path.addSegment(points[5], points[0]);

      } else if (maxAbsAngle == 0f && minAbsAngle != 0f) {
        switch (element.orientation) {
          case 1:
            // Size 10 on the same box gives (0,0), (190,0), (200,10), (200,100), (10,100), (0,90).
            points = new Point3[]{new Point3(b.x, b.y), new Point3(b.right() - minAbsAngle, b.y), new Point3(
                    b.right(), b.y + minAbsAngle), new Point3(b.right(), b.bottom()),
                    new Point3(b.x + minAbsAngle, b.bottom()),
                    new Point3(b.x, b.bottom() - minAbsAngle)};
            break;
          case 2:
            points = new Point3[]{
                    new Point3(b.x + minAbsAngle,
                            b.y), new Point3(b.right(), b.y),
                    new Point3(b.right(), b.bottom() - minAbsAngle),
                    new Point3(
                            b.right() - minAbsAngle,
                            b.bottom()),
                    new Point3(b.x, b.bottom()),
                    new Point3(b.x,
                            b.y + minAbsAngle)
            };
            break;
          case 3:
            points = new Point3[]{new Point3(b.x, b.y), new Point3(b.right() - minAbsAngle, b.y), new Point3(
                    b.right(), b.y + minAbsAngle), new Point3(b.right(), b.bottom()),
                    new Point3(b.x + minAbsAngle, b.bottom()),
                    new Point3(b.x, b.bottom() - minAbsAngle)};
            break;
          case 4:
            points = new Point3[]{new Point3(b.x + minAbsAngle,
                    b.y), new Point3(b.right(), b.y),
                    new Point3(b.right(), b.bottom() - minAbsAngle),
                    new Point3(
                            b.right() - minAbsAngle,
                            b.bottom()),
                    new Point3(b.x, b.bottom()),
                    new Point3(b.x,
                            b.y + minAbsAngle)
            };
            break;
        }

        path.addSegment(points[0], points[1]);

        path.addSegment(points[1], points[2]);

        path.addSegment(points[2], points[3]);

        path.addSegment(points[3], points[4]);

        path.addSegment(points[4], points[5]);

        path.addSegment(points[5], points[0]);

      } else if (maxAbsAngle != 0f && minAbsAngle != 0f) {
        points = new Point3[8];
        // Orientations 1 and 3 put the first size on the top-left and bottom-right corners and the
        // second size on the other two; orientations 2 and 4 swap them.
        switch (element.orientation) {
          case 1:
            // First size 20 and second size 10 on a 200 x 100 box at (0, 0) give (20,0), (190,0),
            // (200,10), (200,80), (180,100), (10,100), (0,90), (0,20).
            points = new Point3[]{
                    new Point3(b.x + maxAbsAngle,
                            b.y), new Point3(
                    b.right() - minAbsAngle, b.y),
                    new Point3(b.right(), b.y + minAbsAngle),
                    new Point3(b.right(),
                            b.bottom() - maxAbsAngle), new Point3(
                    b.right() - maxAbsAngle, b.bottom()),
                    new Point3(b.x
                            + minAbsAngle, b.bottom()),
                    new Point3(b.x,
                            b.bottom() - minAbsAngle), new Point3(
                    b.x, b.y + maxAbsAngle)
            };
            break;
          case 2:
            // The same sizes here give (10,0), (180,0), (200,20), (200,90), (190,100), (20,100),
            // (0,80), (0,10).
            points = new Point3[]{
                    new Point3(b.x + minAbsAngle,
                            b.y), new Point3(
                    b.right() - maxAbsAngle, b.y),
                    new Point3(b.right(), b.y + maxAbsAngle),
                    new Point3(b.right(),
                            b.bottom() - minAbsAngle), new Point3(
                    b.right() - minAbsAngle, b.bottom()),
                    new Point3(b.x
                            + maxAbsAngle, b.bottom()),
                    new Point3(b.x,
                            b.bottom() - maxAbsAngle), new Point3(
                    b.x, b.y + minAbsAngle)
            };
            break;
          case 3:
            points = new Point3[]{
                    new Point3(b.x + maxAbsAngle,
                            b.y), new Point3(
                    b.right() - minAbsAngle, b.y),
                    new Point3(b.right(), b.y + minAbsAngle),
                    new Point3(b.right(),
                            b.bottom() - maxAbsAngle), new Point3(
                    b.right() - maxAbsAngle, b.bottom()),
                    new Point3(b.x
                            + minAbsAngle, b.bottom()),
                    new Point3(b.x,
                            b.bottom() - minAbsAngle), new Point3(
                    b.x, b.y + maxAbsAngle)
            };
            break;
          case 4:
            points = new Point3[]{
                    new Point3(b.x + minAbsAngle,
                            b.y), new Point3(
                    b.right() - maxAbsAngle, b.y),
                    new Point3(b.right(), b.y + maxAbsAngle),
                    new Point3(b.right(),
                            b.bottom() - minAbsAngle), new Point3(
                    b.right() - minAbsAngle, b.bottom()),
                    new Point3(b.x
                            + maxAbsAngle, b.bottom()),
                    new Point3(b.x,
                            b.bottom() - maxAbsAngle), new Point3(
                    b.x, b.y + minAbsAngle)
            };
            break;
        }

        // Eight segments close the octagon back at points[0].
        path.addSegment(points[0], points[1]);

        path.addSegment(points[1], points[2]);

        path.addSegment(points[2], points[3]);

        path.addSegment(points[3], points[4]);

        path.addSegment(points[4], points[5]);

        path.addSegment(points[5], points[6]);

        path.addSegment(points[6], points[7]);

        path.addSegment(points[7], points[0]);

      } else if (maxAbsAngle == 0f && minAbsAngle == 0f) {
        path.addRect(bounds);
      }
    }
    // Closes whichever outline the branches above added.
    path.closePath();
    return path;
  }

    /**
     * Insets the element's bounds by half the larger corner size and draws the content into that
     * box. The sizes here are scaled against element.getBounds() instead of a box passed in.
     */
    @Override
    public void drawAtBounds() {
        // Content is inset so it stays clear of the cut corners.
        Rect3 b = element.getBounds();

        // These are computed afresh here; nothing is shared with createClip.
        float maxAbsAngle = 0;
        float minAbsAngle = 0;

        if (element.transform == null) {
            // Unlike createClip, the default size goes to minAbsAngle, and maxAbsAngle stays 0.
            minAbsAngle = Math.min(b.width, b.height) * 0.16f;
        } else if (element.transform.values.size() > 0) {

            maxAbsAngle = MathStringHelpers.computeListItemScaled(
                    element.transform.values, 0,
                    Math.min(b.width, b.height), 100000);

            minAbsAngle = MathStringHelpers.computeListItemScaled(
                    element.transform.values, 1,
                    Math.min(b.width, b.height), 100000);
        }
        // Shrinks only if at least one size is positive. Sizes at or below 0, or an empty
        // adjustment list, leave the bounds unchanged.
        if (!(maxAbsAngle <= 0) || !(minAbsAngle <= 0)) {
            // Works on a new Rect3, so the rectangle returned by getBounds is not changed here.
            Rect3 shrink = new Rect3(b.x, b.y, b.width, b.height);
            // Sizes of 20 and 30 give halves of 10 and 15, and the larger one, 15, wins.
            float strokeSize = maxAbsAngle / 2;

            // shrink by the larger of the two half sizes
            if (!(strokeSize > minAbsAngle / 2)) {
                strokeSize = minAbsAngle / 2;
            }
            // Half the larger size comes off every side, so width and height each lose it twice.
            // With the default on 200 x 100, 16 gives 8, and the box becomes 184 x 84 at (x + 8, y
            // + 8).
            shrink.x += strokeSize;
            shrink.width = shrink.width - strokeSize;
            shrink.width = shrink.width - strokeSize;
            shrink.y += strokeSize;
            shrink.height = shrink.height - strokeSize;
            shrink.height = shrink.height - strokeSize;
            b = shrink;
        }
        // drawContent gets either the inset copy or, when no size is positive, the rectangle from
        // getBounds itself.
        super.drawContent(b);
    }
}
