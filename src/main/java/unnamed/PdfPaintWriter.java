/*
 * Stroke colour and width go through the graphics-state manager, while caps, join, miter limit and
 * dashes are written to the stream directly.
 */
package unnamed;

/** Sets a page's stroke (colour, width, caps, join, miter limit, dashes) and fill colour through its graphics-state manager. */
public class PdfPaintWriter {
    private final GraphicsStateManager state;
    private final PdfContentStream cs;

    public PdfPaintWriter(GraphicsStateManager state, PdfContentStream cs) {
        this.state = state;
        this.cs = cs;
    }

    /** The stroke style; the enclosing q/Q restores the previous one. */
    public void push(PaintStyles s) {
        // A null style writes nothing.
        if (s == null) {
            return;
        }
        // With no colour, the stroke colour already in effect stays.
        if (s.color != null) {
            state.setColor(s.color, true, cs);
        }
        // Only startCap chooses the PDF line cap, so startCap 1 writes "2 J" whatever the end cap
        // is.
        state.setLineWidth(s.strokeWidth, cs);
        // caps 0 flat, 1 square, 2 round -> PDF 0 butt, 2 projecting, 1 round
        cs.writeOperator((s.startCap == 1 ? 2 : s.startCap == 2 ? 1 : 0) + " J");
        // joins 0 miter, 1 bevel, 2 round -> PDF 0 miter, 2 bevel, 1 round
        cs.writeOperator((s.lineJoin == 1 ? 2 : s.lineJoin == 2 ? 1 : 0) + " j");
        StringBuilder sb = new StringBuilder();
        PdfContentWriter.appendFloat(s.miterLimit, sb);
        cs.writeOperator(sb.append(" M").toString());
        // Dashes are multiples of the stroke width, floored at 0.1 so a zero width still gives
        // dashes; width 2 with dashes {3, 1} writes "[6 2 ] 0 d".
        float w = Math.max(s.strokeWidth, 0.1f);
        float[] dashes = DashPatterns.build(s, false);
        sb.setLength(0);
        sb.append('[');
        for (float d : dashes) {
            PdfContentWriter.appendFloat(d * w, sb);
            sb.append(' ');
        }
        sb.append("] ");
        // With no dashes this writes "[] 0 d", a solid line, and the offset is ignored.
        PdfContentWriter.appendFloat(dashes.length == 0 ? 0 : s.dashOffset * w, sb);
        cs.writeOperator(sb.append(" d").toString());
    }

    /** A solid brush's colour as the fill (or stroke) colour; gradients are painted as shadings instead. */
    public void apply(Brush brush, boolean stroke) {
        // Any other brush leaves the current colour unchanged here.
        if (brush instanceof SolidBrush) {
            state.setColor(((SolidBrush) brush).color, stroke, cs);
        }
    }
}
