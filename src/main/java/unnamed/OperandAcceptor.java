/*
 * Visits stored cells during a recalculation pass and evaluates the formula cells whose formula is
 * a single area reference to the writer's target cell. It returns true only on reaching the cell
 * at the writer's start and end coordinates; every other cell gives false. Cells that are rejected
 * or evaluated lower the writer's remaining count, but a matching cell whose state is not 0 leaves
 * the count as it is. Evaluation failures are swallowed so the cell can be tried again, until too
 * many occur in a row and the exception is rethrown.
 */
package unnamed;

public class OperandAcceptor implements Accumulator {
    public int retryCount;
    public int expectedFirst;
    public int expectedSecond;
    public EvalContext context;
    public BaseCodeReader cursor;
    public ChunkWriter state;

    public OperandAcceptor(EvalContext evalContext, ChunkWriter writer) {
        this.retryCount = 0;
        this.context = evalContext;
        this.cursor = evalContext.getCodeReader();
        this.state = writer;
        this.expectedFirst = writer.writeStart;
        this.expectedSecond = writer.writeEnd;
    }

    @Override
    public boolean accept(StoredRow cursor2, int position) {
        if (cursor2.getType(position) != 5) {
            this.state.remaining--;
            return false;
        }
        FormulaCellValue cell = (FormulaCellValue) cursor2.getValue(position);
        if (cell.getCalcState() == 2 || cell.isSkipped()) {
            this.state.remaining--;
            return false;
        } else if (cell.row == this.expectedFirst && cell.column == this.expectedSecond) {
            return true;
        } else {
            // A formula with no tokens is marked with state 2, so later visits reject it at the
            // first state check without parsing it again.
            this.cursor.reset(cell.formula, 0, -1);
            if (!this.cursor.hasNext()) {
                this.state.remaining--;
                cell.setCalcState((byte) 2);
                return false;
            }
            if (this.cursor.getTokenCount() != 1) {
                this.state.remaining--;
                return false;
            }
            ExternSheetRef area = this.cursor.readArea(this.context);
            // Only the low 14 bits of the column are compared (mask 16383), so any higher bits in
            // the reference's column do not prevent a match.
            if (area.row == this.state.target.row && (area.column & 16383) == this.state.target.column) {
                if (cell.getCalcState() == 0) {
                    this.context.setCurrentCell(cell);
                    this.context.depth = this.state.depth;
                    this.state.write(this.context);
                    EvaluationException e = null;
                    try {
                        cell.evaluate(this.state.chunk, this.context);
                        this.retryCount = 0;
                    } catch (EvaluationException t) {
                        cell.setCalcState((byte) 0);
                        // give up after a few failed attempts
                        if (this.retryCount <= 3) {
                            this.retryCount++;
                        } else {
                            e = t;
                        }
                    } finally {
                        this.state.finish();
                    }
                    if (e != null) {
                        throw e;
                    }
                    this.state.remaining--;
                    return false;
                }
                return false;
            }
            this.state.remaining--;
            return false;
        }
    }
}
