/*
 * Builds the clip outline of an explosion-shaped auto shape as a 24-point polygon, with one spike
 * tip at the middle of each side. The spikes meet a central cross whose arms are spikeDepthPts
 * wide. Every size is a quarter of the shorter side unless adjust values replace it.
 */
package unnamed;

/**
 * Implementation of an explosion shaped AutoShape
 */
public class BurstShapeFactory extends AutoShapeRenderer
{
  public BurstShapeFactory(AbstractGraphics he, float l, float t, AutoShapeStyle s)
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

    float spikeOffsetXPts = 0.25f * shortSidePts;
    float spikeOffsetYPts = 0.25f * shortSidePts;
    float spikeDepthPts = 0.25f * shortSidePts;

    AdjustValueList adjValues = element.adjustValues;
    if (adjValues != null && adjValues.values.size() > 0)
    {
      // Adjust value 0 sets the cross arm width, and values 1 and 2 are read by
      // ShapeMath.scaledAdjust with the same 100000 scale.
      float preferredSpikeDepthPts = (Util.intValue(adjValues.values.get(0)) / 100000.0f) * shortSidePts;
      float preferredSpikeOffsetYPts =  ShapeMath.scaledAdjust(adjValues.values, 1, shortSidePts, 100000.0f);
      float preferredSpikeOffsetXPts =  ShapeMath.scaledAdjust(adjValues.values, 2, shortSidePts, 100000.0f);

      spikeDepthPts = preferredSpikeDepthPts;
      spikeOffsetYPts = preferredSpikeOffsetYPts;
      spikeOffsetXPts = preferredSpikeOffsetXPts;
    }
    
    // midX is a half width relative to left, not an absolute x, which is why pts[1] and pts[13]
    // add left to it.
    float midX = width/2f;
    float halfDepthPts = spikeDepthPts/2f;

    // Going by the formulas, spikeOffsetYPts is the half-width of each spike's base, and
    // spikeOffsetXPts is how far each base sits in from its side. innerLeftX and innerRightX
    // reduce to left+midX∓halfDepthPts, and the tip ys to midY∓spikeOffsetYPts.
    float leftSpikeCenterXPts = midX - spikeOffsetYPts;
    float spikeLengthPts = spikeOffsetYPts - halfDepthPts;
    float innerHalfWidthPts = midX - halfDepthPts;

    float right = left+width;
    float bottom = top+height;
    float midY = top+height/2f;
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
    
    // Example with bounds 0,0,100,100 and the defaults: points run (25,25), (50,0), (75,25),
    // (62.5,25), (62.5,37.5), (75,37.5), (75,25), (100,50) and onward clockwise, ending at
    // (37.5,25).
    Point3 pts[] = new Point3[24];
    pts[0] = new Point3(leftSpikeX, topSpikeY);
    pts[1] = new Point3(left+midX, top);
    pts[2] = new Point3(rightSpikeX, topSpikeY);
    pts[3] = new Point3(innerRightX, topSpikeY);
    pts[4] = new Point3(innerRightX, upperY);
    pts[5] = new Point3(sideRightX, upperY);
    pts[6] = new Point3(sideRightX, upperTipY);
    pts[7] = new Point3(right, midY);
    pts[8] = new Point3(sideRightX, lowerTipY);
    
    pts[9] = new Point3(sideRightX, lowerY);
    pts[10] = new Point3(innerRightX, lowerY);
    pts[11] = new Point3(innerRightX, bottomSpikeY);
    pts[12] = new Point3(rightSpikeX, bottomSpikeY);
    pts[13] = new Point3(left+midX, bottom);
    pts[14] = new Point3(leftSpikeX, bottomSpikeY);
    pts[15] = new Point3(innerLeftX, bottomSpikeY);
    pts[16] = new Point3(innerLeftX, lowerY);
    pts[17] = new Point3(sideLeftX, lowerY);
    pts[18] = new Point3(sideLeftX, lowerTipY);
    pts[19] = new Point3(left, midY);
    pts[20] = new Point3(sideLeftX, upperTipY);
    pts[21] = new Point3(sideLeftX, upperY);
    pts[22] = new Point3(innerLeftX, upperY);
    pts[23] = new Point3(innerLeftX, topSpikeY);

    return ShapeMath.polygonPath(pts);
  }
}
