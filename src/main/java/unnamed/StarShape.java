/*
 * Builds the clip path of a sixteen-pointed star around the centre of the bounds. Outer points are
 * placed from the full width and height, and inner points from the radii r3 and r1, whose size
 * comes from the element's first transform value or from a default. Each loop pass adds two edges,
 * from one outer point through an inner point to the next outer point.
 */
package unnamed;

/**
 * 星形（Star）
 */
public class StarShape extends BaseDecoration {
    public StarShape(AbstractGraphics abstractGraphics, float currentX, float currentY, Connector connection) {
        super(abstractGraphics, currentX, currentY, connection);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        //1.start
        float startX = bounds.x;
        float startY = bounds.y;
        float shapeWidth = bounds.width;
        float shapeHeight = bounds.height;

        //2.计算adj
        float adj1;
        TransformInfo cornerRadii = element.transform;
        if (cornerRadii != null) {
            if (cornerRadii.values.size() > 0) {
                // This comparison always yields shapeHeight: a wider shape takes the minimum,
                // which is the height, and otherwise the maximum is the height.
                float minFmax = shapeWidth > shapeHeight ? Math.min(shapeWidth, shapeHeight) : Math.max(shapeWidth, shapeHeight);
                adj1 = MathStringHelpers.computeListItemScaled(element.transform.values, 0, minFmax, 100000.0f);
            } else {
                float minFmax = shapeWidth > shapeHeight ? Math.min(shapeWidth, shapeHeight) : Math.max(shapeWidth, shapeHeight);

                // The default adj1 is 0.38542 of that length; for example, a height of 100 gives
                // 38.542.
                adj1 = minFmax * 38542.0f / 100000.0f;
            }
        } else {
            float minFmax = shapeWidth > shapeHeight ? Math.min(shapeWidth, shapeHeight) : Math.max(shapeWidth, shapeHeight);

            adj1 = minFmax * 38542.0f / 100000.0f;
        }

        //3.计算内径：r1 纵向，r3 横向
        float r1 = shapeHeight - (bounds.height / 2.0f - adj1) * 2.0f;
        float r3 = (r1 * shapeWidth) / shapeHeight;

        //4.画十六角星
        Path2 path = new Path2();
        Point3[] point = new Point3[3];
        // 0.017453292519943295 is π/180, which turns the 22.5° steps into radians. Sixteen steps
        // cover 360°, so the last pass ends at the first outer point. Each inner point sits
        // halfway between its two outer points, at 22.5·i + 11.25°, and all coordinates are
        // truncated to int.
        for (int i = 0; i < 16; i++) {
            // 外顶点
            point[0] = new Point3((int) MathStringHelpers.computeMulDivAdd(Math.cos(22.5d * i * 0.017453292519943295d), shapeWidth, 2.0d, startX + shapeWidth / 2.0f),
                    (int) MathStringHelpers.computeMulDivAdd(-Math.sin(22.5d * i * 0.017453292519943295d), shapeHeight, 2.0d, startY + shapeHeight / 2.0f));
            // 下一个外顶点
            point[2] = new Point3((int) MathStringHelpers.computeCosRatio(22.5d * (i + 1) * 0.017453292519943295d, shapeWidth, 2.0d, startX + shapeWidth / 2.0f),
                    (int) MathStringHelpers.computeMulDivAdd(-Math.sin(22.5d * (i + 1) * 0.017453292519943295d), shapeHeight, 2.0d, startY + shapeHeight / 2.0f));
            // 两者之间的内顶点
            point[1] = new Point3((int) MathStringHelpers.computeMulDivAdd(Math.cos(((22.5d * i) + 11.25d) * 0.017453292519943295d), r3, 2.0d, startX + shapeWidth / 2.0f),
                    (int) MathStringHelpers.computeMulDivAdd(-Math.sin(((22.5d * i) + 11.25d) * 0.017453292519943295d), r1, 2.0d, startY + shapeHeight / 2.0f));
            path.addLine(point[0], point[1]);
            path.addLine(point[1], point[2]);
        }
        return path;
    }
}
