/*
 * Each visitor callback writes path operators; hasPoint tracks whether the current figure has a
 * current point, which picks m or l and decides whether a curve moves first.
 */
package unnamed;

/** Writes the figures of a path to a content stream: m at a figure's start, l for lines, c for curves and arcs (h closes a figure drawn as a clip). */
public class PdfPathWriter extends RenderVisitor {
    private final PdfContentStream cs;
    /**
     * Cleared at each figure start and set by every point written.
     */
    private boolean hasPoint;

    public PdfPathWriter(PdfContentStream cs) {
        super(null);
        this.cs = cs;
    }

    private void point(Point3 p, String operator) {
        StringBuilder sb = new StringBuilder(32);
        PdfContentWriter.appendMatrix(p, sb);
        cs.writeOperator(sb.append(' ').append(operator).toString());
        hasPoint = true;
    }

    private void curve(CubicCurve c) {
        if (!hasPoint) {
            // c needs a current point, so a curve that opens a figure first moves to its start.
            point(c.start, "m");
        }
        StringBuilder sb = new StringBuilder(64);
        PdfContentWriter.appendMatrix(c.control1, sb);
        sb.append(' ');
        PdfContentWriter.appendMatrix(c.control2, sb);
        sb.append(' ');
        PdfContentWriter.appendMatrix(c.end, sb);
        cs.writeOperator(sb.append(" c").toString());
    }

    @Override
    public void visitFigure(PathShape figure) {
        // Cleared so a new figure starts with m instead of joining the previous one with l.
        hasPoint = false;
        if (figure.startSet) {
            point(figure.startPoint, "m");
        }
    }

    @Override
    public void visitFigureEnd(PathShape figure) {
        // Open figures are left as they are; h joins the last point back to the start.
        if (figure.closed) {
            cs.writeOperator("h");
        }
    }

    @Override
    public void visitLines(LineSegment lines) {
        for (Object p : lines.points) {
            // With no start point, lines (0,0) and (10,0) write "0 0 m 10 0 l".
            point((Point3) p, hasPoint ? "l" : "m");
        }
    }

    @Override
    public void visitArc(ArcShape arc) {
        // Moves to the arc's start, or draws a line to it, before its curves so the arc joins the
        // path.
        point(arc.getStart(), hasPoint ? "l" : "m");
        for (CubicCurve c : arc.toCurves()) {
            curve(c);
        }
    }

    @Override
    public void visitCurves(CurveList curves) {
        for (Object c : curves.items) {
            curve((CubicCurve) c);
        }
    }
}
