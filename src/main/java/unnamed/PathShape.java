/*
 * Builds a figure from points: a start point, set by a constructor, by moveTo or by the first
 * points added, plus child nodes for curves and polylines. accept calls visitFigure, then visits
 * the children through the container, then calls visitFigureEnd, so visitor calls nest in that
 * order.
 */
package unnamed;

public class PathShape extends NodeContainer {
    public boolean closed;
    /**
     * Only the first batch of points sets the start point; later batches leave it alone.
     */
    public boolean startSet = false;
    public Point3 startPoint;

    @Override
    public void accept(RenderVisitor pdfGraphicsVisitor) {
        pdfGraphicsVisitor.visitFigure(this);
        super.accept(pdfGraphicsVisitor);
        pdfGraphicsVisitor.visitFigureEnd(this);
    }

    /**
     * Takes overlapping runs of four points, where each segment's end is the next one's start.
     * Seven points give segments 0 to 3 and 3 to 6; eight points give the same two, and the last
     * point is dropped. Each segment goes into its own CurveList child.
     */
    public void addCubicCurves(Point3[] vector2DArr) {
        if (vector2DArr.length < 4) {
            return;
        }
        if (!this.startSet) {
            this.startPoint = vector2DArr[0];
            this.startSet = true;
        }
        int length = vector2DArr.length;
        int i = 0;
        while (i < length - 3) {
            CubicCurve curveSegment = new CubicCurve();
            curveSegment.start = vector2DArr[i + 0];
            curveSegment.control1 = vector2DArr[i + 1];
            curveSegment.control2 = vector2DArr[i + 2];
            curveSegment.end = vector2DArr[i + 3];
            CurveList partialContainer = new CurveList();
            ByteUtil2.addToList(partialContainer.items, curveSegment);
            addChild(partialContainer);
            i += 3;
        }
    }

    /**
     * Puts every point after the first into one LineSegment as a flat x, y array; the first point
     * counts only as a possible start. Three points give the four floats x1, y1, x2, y2.
     */
    public void addQuadCurves(Point3[] vector2DArr) {
        if (vector2DArr.length < 2) {
            return;
        }
        if (!this.startSet) {
            this.startPoint = vector2DArr[0];
            this.startSet = true;
        }
        float[] fArr = new float[(vector2DArr.length - 1) * 2];
        for (int i = 0; i < vector2DArr.length - 1; i++) {
            int i2 = i * 2;
            int i3 = i + 1;
            fArr[i2] = vector2DArr[i3].x;
            fArr[i2 + 1] = vector2DArr[i3].y;
        }
        addChild(new LineSegment(fArr));
    }

    public PathShape() {
    }

    public PathShape(Point3 vector2D) {
        this.startPoint = vector2D;
        this.startSet = true;
    }

    public void moveTo(Point3 vector2D) {
        this.startPoint = vector2D;
        this.startSet = true;
    }

    /**
     * Fewer than two points give an empty figure that starts at the origin. Otherwise the first
     * point becomes the start and the rest go into one LineSegment. closed only records z.
     */
    public static PathShape fromPoints(Point3[] vector2DArr, boolean z) {
        PathShape parentShape = new PathShape();
        parentShape.closed = z;
        if (vector2DArr.length < 2) {
            parentShape.startPoint = new Point3(0.0f, 0.0f);
            parentShape.startSet = true;
            return parentShape;
        }
        parentShape.moveTo(vector2DArr[0]);
        parentShape.addQuadCurves(vector2DArr);
        return parentShape;
    }
}
