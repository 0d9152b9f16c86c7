/*
 * Builds the outline of a 32-point star that fills the target rectangle, for a text box renderer.
 * Outer points lie on the ellipse of the rectangle, and inner points on a smaller ellipse with the
 * same centre and aspect ratio. The inner size comes from the first entry of node.transform.sizes,
 * or from a default factor when there is none. The constructor only passes its arguments to
 * TextBoxRenderer.
 */
package unnamed;

public class Star32Shape extends TextBoxRenderer
{
    public Star32Shape(AbstractGraphics graphicsContext, float lineWidthOffset, float lineWidthScale, Widget node)
    {
        super(graphicsContext, lineWidthOffset, lineWidthScale, node);
    }

    @Override
    public Path2 createBounds(Rect3 target)
    {
        final float x = target.x;
        final float y = target.y;
        final float width = target.width;
        final float height = target.height;

        float arcFraction;
        // With an adjustment, the fraction is 1 - width/10800, scaled by half the height.
        // Otherwise it is 0.7708333 of half the height. For a height of 100, the default gives
        // 38.54, so the inner height is 77.08.
        if (node.transform.sizes.size() > 0)
        {
            // An adjustment of 0 gives half the height, so inner points sit on the outer ellipse;
            // an adjustment of 10800 gives 0, so innerHeight and innerWidth become 0.
            arcFraction = 1.0F - ByteUtil2.unbox(Integer.valueOf(node.transform.sizes.get(0).width)) / 10800.0F;
            arcFraction *= height / 2.0F;
        }
        else
        {
            arcFraction = height / 2.0F;
            arcFraction *= 0.7708333F;
        }

        float innerOuterDiff = target.height / 2.0F - arcFraction;
        // innerOuterDiff is the gap between the outer and inner radius; doubling it removes that
        // gap from both the top and the bottom of the height.
        float innerHeight = height - innerOuterDiff * 2.0F;
        // The inner ellipse keeps the outer one's aspect ratio.
        float innerWidth = width * innerHeight / height;

        Path2 translateOut = new Path2();
        Point3[] points = new Point3[3];

        // 32 steps of 11.25 degrees cover 360 degrees. Each step joins the outer point at its
        // start, an inner point at its midpoint (5.625 degrees on), and the outer point at its
        // end, giving 64 zigzag segments.
        for (int i = 0; i < 32; i++)
        {
            double startDegrees = i * 11.25;
            double angleRad = startDegrees * 0.017453292519943295;
            // Multiplying by 0.0174532925... converts degrees to radians. The y term is negated
            // because screen y grows downward, and the int casts truncate the coordinates.
            points[0] = new Point3((int)MathStringHelpers.computeMulDivAdd(Math.cos(angleRad), width, 2.0F, x + width / 2.0F),
                    (int)MathStringHelpers.computeMulDivAdd(-Math.sin(angleRad), height, 2.0F, y + height / 2.0F));

            angleRad = (i + 1) * 11.25 * 0.017453292519943295;
            // The end point's x goes through computeCosRatio with the angle itself. Its angle
            // equals the next step's start angle, and step 31 ends at 360 degrees.
            points[2] = new Point3((int)MathStringHelpers.computeCosRatio(angleRad, width, 2.0F, x + width / 2.0F),
                    (int)MathStringHelpers.computeMulDivAdd(-Math.sin(angleRad), height, 2.0F, y + height / 2.0F));

            angleRad = (startDegrees + 5.625) * 0.017453292519943295;
            points[1] = new Point3((int)MathStringHelpers.computeMulDivAdd(Math.cos(angleRad), innerWidth, 2.0F, x + width / 2.0F),
                    (int)MathStringHelpers.computeMulDivAdd(-Math.sin(angleRad), innerHeight, 2.0F, y + height / 2.0F));

            translateOut.addSegment(points[0], points[1]);
            translateOut.addSegment(points[1], points[2]);
        }

        return translateOut;
    }
}
