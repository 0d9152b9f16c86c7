package unnamed;

/**
 * Implementation of an explosion shaped AutoShape
 */
public class BurstShapeFactory extends ShapeRenderer
{
  public BurstShapeFactory(ShapeHost he, float l, float t, ShapeStyle s)
  {
    super(he, l, t, s);
  }

  @Override
  public ShapePath createClip(ShapeBounds r)
  {
    float left = r.left;
    float top = r.top;
    float width = r.width;
    float height = r.height;
    
    // With no adjust values, depth and both offsets are a quarter of the short side. For 200 x 100
    // that is 25 each.
    float shortSidePts = Math.min(width, height);

    float spikeOffsetXPts = 0.25f * shortSidePts;
    float spikeOffsetYPts = 0.25f * shortSidePts;
    float spikeDepthPts = 0.25f * shortSidePts;

    AdjustValueList adjValues = element.adjustValues;
    if (adjValues != null && adjValues.values.size() > 0)
    {
      // Adjust values 0, 1 and 2 give the depth, the Y offset and the X offset, each in
      // 1/100000ths of the short side.
      float preferredSpikeDepthPts = (Util.intValue(adjValues.values.get(0)) / 100000.0f) * shortSidePts;
      float preferredSpikeOffsetYPts =  ShapeMath.scaledAdjust(adjValues.values, 1, shortSidePts, 100000.0f);
      float preferredSpikeOffsetXPts =  ShapeMath.scaledAdjust(adjValues.values, 2, shortSidePts, 100000.0f);

      spikeDepthPts = preferredSpikeDepthPts;
      spikeOffsetYPts = preferredSpikeOffsetYPts;
      spikeOffsetXPts = preferredSpikeOffsetXPts;
    }
    
    // midX is relative to left and is added to it later. midY is absolute.
    float midX = width/2f;
    float halfDepthPts = spikeDepthPts/2f;

    // Horizontal positions come from spikeOffsetYPts and vertical ones from spikeOffsetXPts. For
    // 200 x 100 at 0,0 with defaults, this gives 75, with spike length 12.5 and inner half width
    // 87.5.
    float leftSpikeCenterXPts = midX - spikeOffsetYPts;
    float spikeLengthPts = spikeOffsetYPts - halfDepthPts;
    float innerHalfWidthPts = midX - halfDepthPts;

    float right = left+width;
    float bottom = top+height;
    float midY = top+height/2f;
    // For the same example, upperY is 37.5, lowerY is 62.5, the top and bottom spike Y values are
    // 25 and 75, and the side X values are 25 and 175.
    float upperY = midY-halfDepthPts;
    float lowerY = midY+halfDepthPts;
    float topSpikeY = top+spikeOffsetXPts;
    float bottomSpikeY = bottom-spikeOffsetXPts;
    float leftSpikeX = left+leftSpikeCenterXPts;
    float rightSpikeX = right-leftSpikeCenterXPts;
    float innerRightX = right-innerHalfWidthPts;
    float innerLeftX = leftSpikeX+spikeLengthPts;
    float sideRightX = right-spikeOffsetXPts;
    float sideLeftX = left+spikeOffsetXPts;
    float upperTipY = upperY-spikeLengthPts;
    float lowerTipY = lowerY+spikeLengthPts;
    
    // The points run top, right, bottom, left. The tips are points 1, 7, 13 and 19.
    ShapePoint pts[] = new ShapePoint[24];
    pts[0] = new ShapePoint(leftSpikeX, topSpikeY);
    pts[1] = new ShapePoint(left+midX, top);
    pts[2] = new ShapePoint(rightSpikeX, topSpikeY);
    pts[3] = new ShapePoint(innerRightX, topSpikeY);
    pts[4] = new ShapePoint(innerRightX, upperY);
    pts[5] = new ShapePoint(sideRightX, upperY);
    pts[6] = new ShapePoint(sideRightX, upperTipY);
    pts[7] = new ShapePoint(right, midY);
    pts[8] = new ShapePoint(sideRightX, lowerTipY);
    
    pts[9] = new ShapePoint(sideRightX, lowerY);
    pts[10] = new ShapePoint(innerRightX, lowerY);
    pts[11] = new ShapePoint(innerRightX, bottomSpikeY);
    pts[12] = new ShapePoint(rightSpikeX, bottomSpikeY);
    pts[13] = new ShapePoint(left+midX, bottom);
    pts[14] = new ShapePoint(leftSpikeX, bottomSpikeY);
    pts[15] = new ShapePoint(innerLeftX, bottomSpikeY);
    pts[16] = new ShapePoint(innerLeftX, lowerY);
    pts[17] = new ShapePoint(sideLeftX, lowerY);
    pts[18] = new ShapePoint(sideLeftX, lowerTipY);
    pts[19] = new ShapePoint(left, midY);
    pts[20] = new ShapePoint(sideLeftX, upperTipY);
    pts[21] = new ShapePoint(sideLeftX, upperY);
    pts[22] = new ShapePoint(innerLeftX, upperY);
    pts[23] = new ShapePoint(innerLeftX, topSpikeY);

    return ShapeMath.polygonPath(pts);
  }
}
