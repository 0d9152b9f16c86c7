/*
 * Tracks the current PdfGraphicsState so each setter writes an operator only when the value
 * actually changes. saveState and restoreState keep a stack of snapshots in step with the q and Q
 * operators they emit, so calls must be paired, with the save before the restore.
 */
package unnamed;

import java.util.ArrayDeque;

/** Writes graphics-state operators to a content stream and keeps the state they set; q and Q save and restore it. */
public class GraphicsStateManager {
    public PdfGraphicsState state = new PdfGraphicsState();
    private final ArrayDeque<PdfGraphicsState> saved = new ArrayDeque<>();

    public void saveState(PdfContentStream cs) {
        // A copy is pushed, not state itself, so later setters change only the live state and Q
        // can bring back the old values.
        saved.push(state.copy());
        cs.writeOperator("q");
    }

    public void restoreState(PdfContentStream cs) {
        // pop on an empty deque throws, so a restore without an earlier save fails before Q is
        // written.
        state = saved.pop();
        cs.writeOperator("Q");
    }

    public void setLineWidth(float width, PdfContentStream cs) {
        // Equal widths write nothing, since the stream already carries that width.
        if (width != state.lineWidth) {
            state.lineWidth = width;
            StringBuilder sb = new StringBuilder(16);
            PdfContentWriter.appendFloat(width, sb);
            cs.writeOperator(sb.append(" w").toString());
        }
    }

    /** The stroking (RG) or the filling (rg) colour. */
    public void setColor(Color2 color, boolean stroke, PdfContentStream cs) {
        Color2 current = stroke ? state.strokeColor : state.color;
        // Colours match by their value field; a null current colour always leads to a write.
        if (current != null && current.value == color.value) {
            return;
        }
        if (stroke) {
            state.strokeColor = color;
        } else {
            state.color = color;
        }
        StringBuilder sb = new StringBuilder(32);
        PdfContentWriter.appendColor(color, sb);
        cs.writeOperator(sb.append(stroke ? " RG" : " rg").toString());
    }
}
