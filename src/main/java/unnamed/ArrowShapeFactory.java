/*
 * Builds the clip outline of an arrow-shaped auto shape as a five-point outline inside the given
 * bounds. The tip sits at the middle of the right or left side, depending on the element's shape
 * type. The head depth defaults to half the shorter side, and the first adjust value, read as
 * parts of 100000 of that side, replaces it.
 */
package unnamed;

/**
 * Implementation of an arrow shaped AutoShape
 */
public class ArrowShapeFactory extends AutoShapeRenderer
{
  public ArrowShapeFactory(AbstractGraphics he, float l, float t, AutoShapeStyle s)
  {
    super(he, l, t, s);
  }

  @Override
  public Path2 createClip(ShapeBounds r)
  {
    float left = r.left;
    float top = r.top;
    float width = r.width;
    float height = r.height;

    float shortSidePts = Math.min(width, height);

    float arrowDeptPts = 0.5f * shortSidePts;

    AdjustValueList adjValues = element.adjustValues;
    if (adjValues != null && adjValues.values.size() > 0)
    {
      // Example: bounds 200 by 100 with an adjust value of 25000 give 25000 / 100000 × 100 = 25
      // points of head depth.
      float preferredArrowHeadDepthPts = (Util.intValue(adjValues.values.get(0)) / 100000.0f) * shortSidePts;
      arrowDeptPts = preferredArrowHeadDepthPts;
    }
    
    Path2 path = new Path2();
    Point3 pts[] = new Point3[5];

    switch (element.shapeType)
    {
      // Types 1 and 2 put the tip at the right middle. For bounds 0,0,200,100 with the default
      // depth of 50, the points are (0,0), (150,0), (200,50), (150,100) and (0,100).
      case 1:
      case 2:
        pts[0] = new Point3(left, top);
        pts[1] = new Point3(left+width-arrowDeptPts, top);
        pts[2] = new Point3(left+width, top+height/2f);
        pts[3] = new Point3(left+width-arrowDeptPts, top+height);
        pts[4] = new Point3(left, top+height);

        path.addPolygon(pts);

        break;

      // Types 3 and 4 mirror the same points so the tip sits at the left middle. The fifth line
      // joins the last point back to the first.
      case 3:
      case 4:
        pts[0] = new Point3(left+width, top);
        pts[1] = new Point3(left+arrowDeptPts, top);
        pts[2] = new Point3(left, top+height/2f);
        pts[3] = new Point3(left+arrowDeptPts, top+height);
        pts[4] = new Point3(left+width, top+height);

        path.addLine(pts[0], pts[1]);
        path.addLine(pts[1], pts[2]);
        path.addLine(pts[2], pts[3]);
        path.addLine(pts[3], pts[4]);
        path.addLine(pts[4], pts[0]);
        break;
    }

    // other shape types give an empty path
    return path;
  }
}
