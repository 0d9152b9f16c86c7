/*
 * Declares what an operand tool offers: a selected flag that decides whether each value gets its
 * own expression, taking over a context's row and column, a type code, and copying into another
 * context.
 */
package unnamed;

/**
 * Applies one operand of a binary expression node to the values of a cursor, cell by cell
 * (RightBoundTransform, OperatorOperand). A selected tool builds a new expression for each value, so
 * earlier results stay valid; otherwise it reuses one expression.
 */
public interface SelectionTool {
    void setSelected(boolean selected);

    boolean isSelected();

    /** Takes the row and column of context into the tool's own context. */
    void copyPosition(EvalContext context);

    int getType();

    /** A copy working in context, or in the tool's own context when context is null. */
    SelectionTool copyFor(EvalContext context);
}
