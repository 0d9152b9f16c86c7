/*
 * Evaluates each item of one position in the held context and multiplies the results. It stops at
 * the first null, error or non-number, and count tracks how far any call got.
 */
package unnamed;

/**
 * Combines the cells that several ranges have at one position (CombinedCursor): by default their
 * product, as SUMPRODUCT takes it.
 */
public class Condition {
    public final EvalContext context;
    /** The most items any position had evaluated before the product stopped: an error lies among them. */
    public int count;

    public Condition(EvalContext context) {
        this.context = context;
    }

    /** The product of the items; the first error among them wins, and an item that is not a number gives 0. */
    public Value apply(Value[] items) {
        double product = 1.0;
        for (int i = 0; i < items.length; i++) {
            Value item = items[i];
            if (item == null) {
                return IntNode.ZERO;
            }
            // count is only ever raised, never reset, so across positions it keeps the largest
            // prefix evaluated; [2, 3, text] raises it to 3 and yields 0.
            count = Math.max(count, i + 1);
            Value value = item.evaluate(context);
            if (value.getType() == 0) {
                return value;
            }
            if (value.getType() != 3 || ((IntNode) value).isNaN()) {
                return IntNode.ZERO;
            }
            product *= ((IntNode) value).value;
        }
        return new IntNode(product);
    }

    /** The same combination evaluated in another context. */
    public Condition withContext(EvalContext context) {
        // The new instance starts with count 0.
        return new Condition(context);
    }
}
