/*
 * Evaluates a conditional format at one cell; subclasses decide what to draw through render and
 * renderParts. Callers acquire a context placed at the target cell, use it with evaluate and
 * evaluateOperand, then hand it back to releaseContext. evaluateOperand reads one sorted array of
 * the covered cells' numbers, built by numbers, for lowest, highest, percent and percentile.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A conditional format drawn in one cell: the cell, the context its formulas are evaluated in and
 * the cells the format covers, over which the lowest, highest, percent and percentile thresholds
 * are taken. result is the cell's value once evaluate has run.
 */
public abstract class FormatRenderer {
    /** Threshold kinds (FormatCondition.Threshold.kind), as the CFVO record of the binary format codes them. */
    public static final int NUMBER = 1;
    public static final int LOWEST = 2;
    public static final int HIGHEST = 3;
    public static final int PERCENT = 4;
    public static final int PERCENTILE = 5;
    public static final int FORMULA = 7;

    public EvalContext context;
    public Cell target;
    public ArrayList cells;
    public Value result;

    public FormatRenderer(EvalContext context, Cell target, ArrayList cells) {
        this.context = context;
        this.target = target;
        this.cells = cells;
    }

    /** What the format draws in r; null draws nothing. */
    public abstract RenderGroup render(Rect3 r, double[] data, int dataStartIdx, int dataEndIdx);

    public abstract ArrayList renderParts(Rect3 r);

    public abstract boolean isEnabled();

    /** A context of its own, at the cell, for evaluating the cell and the thresholds. */
    public EvalContext acquireContext() {
        // A new object is used, so setting row and column here leaves the renderer's own context
        // object untouched.
        EvalContext ctx = new EvalContext(context);
        if (target != null) {
            ctx.row = target.row;
            ctx.column = target.column;
        }
        return ctx;
    }

    public void releaseContext(EvalContext ctx) {
        ctx.release();
    }

    /** The cell's value; a formula cell gives its last result. */
    public void evaluate(EvalContext ctx) {
        result = target == null ? EmptyValue.INSTANCE : CanvasUtil.fromObject(valueOf(target), ctx);
    }

    /** The number a threshold stands for among the covered cells. */
    public IntNode evaluateOperand(FormatCondition.Threshold threshold, EvalContext ctx) {
        switch (threshold.kind) {
            case LOWEST:
            case HIGHEST:
            case PERCENT:
            case PERCENTILE:
                double[] numbers = numbers(ctx);
                // With no numeric cell among those covered, every range-based threshold is zero.
                if (numbers.length == 0) {
                    return IntNode.ZERO;
                }
                double low = numbers[0];
                double high = numbers[numbers.length - 1];
                if (threshold.kind == LOWEST) {
                    return new IntNode(low);
                }
                if (threshold.kind == HIGHEST) {
                    return new IntNode(high);
                }
                // Linear between lowest and highest: with numbers 10 and 30 and value 25, the
                // threshold is 10 + 20 * 0.25 = 15.
                if (threshold.kind == PERCENT) {
                    return new IntNode(low + (high - low) * threshold.value / 100.0);
                }
                // PERCENTILE.INC: rank p * (n - 1), between the two numbers around it.
                double rank = threshold.value / 100.0 * (numbers.length - 1);
                // With numbers {10, 20, 30, 40} and value 50, rank is 1.5, below is 1 and above is
                // 2, giving 20 + 10 * 0.5 = 25. min keeps above in range when rank lands on the
                // last index.
                int below = (int) Math.floor(rank);
                int above = Math.min(below + 1, numbers.length - 1);
                return new IntNode(numbers[below] + (numbers[above] - numbers[below]) * (rank - below));
            case FORMULA:
                // Evaluated at the context's row and column, which acquireContext set to the
                // target. A non-numeric result ends with an exception.
                Value value = FormulaCellValue.evaluateTokens(threshold.formula, ctx.row, ctx.column, ctx);
                IntNode number = value.toNumber(ctx, 3);
                if (number == null) {
                    throw new IllegalStateException("The threshold formula gives no number");
                }
                return number;
            // NUMBER and any unknown kind use the stored value as it is.
            case NUMBER:
            default:
                return new IntNode(threshold.value);
        }
    }

    /** The numbers among the covered cells, lowest first. */
    private double[] numbers(EvalContext ctx) {
        // Sized for every cell, then cut to the numeric count and sorted, so the first and last
        // entries are the lowest and highest.
        double[] numbers = new double[cells.size()];
        int count = 0;
        for (Object o : cells) {
            Value value = CanvasUtil.fromObject(valueOf((Cell) o), ctx);
            // Values of any other type are skipped.
            if (value.getType() == 3) {
                numbers[count++] = ((IntNode) value).value;
            }
        }
        numbers = Arrays.copyOf(numbers, count);
        Arrays.sort(numbers);
        return numbers;
    }

    private static Object valueOf(Cell cell) {
        // Taken from resolved(): a cell of type 3 gives getString(), and any other cell gives its
        // raw value.
        Cell resolved = cell.resolved();
        return resolved.type == 3 ? resolved.getString() : resolved.value;
    }
}
