/*
 * Turns the arguments of worksheet functions into plain Java values and feeds ranges to visitors.
 * The read helpers evaluate and resolve each argument, stop at the first error value they meet and
 * fill an array the caller supplies. So the caller chooses how many values to read by the array's
 * length, and presets defaults for optional flags. aggregateRange walks a cursor over a range and
 * turns the gaps between stored cells into counted blank runs. createCriterion and copy are small
 * helpers for lookups and for duplicating token arrays.
 */
package unnamed;

/**
 * Argument helpers of the worksheet functions: numbers read from arguments, the cells of a range
 * fed to a NodeVisitor, and lookup criteria.
 */
public final class FormulaUtil {

    private FormulaUtil() {
    }

    /**
     * Reads args[first], args[first + 1], ... as numbers into values (as many as values holds);
     * an error argument is returned as it is, one without a number form gives #VALUE!, else null.
     */
    public static EvalError readNumbers(Value[] args, EvalContext context, int first, double[] values, int requireType) {
        // args must hold at least first + values.length elements; for example, values of length 2
        // with first 1 reads args[1] and args[2]. On an error, reading stops: later arguments are
        // never evaluated, and the rest of values keeps its old contents.
        for (int i = 0; i < values.length; i++) {
            Value value = args[first + i].evaluate(context).resolve(context);
            // Type 0 is the error type here. The error is handed back unchanged so the caller can
            // return it as its own result.
            if (value.getType() == 0) {
                return (EvalError) value;
            }
            IntNode number = value.toNumber(context, requireType);
            if (number == null) {
                return EvalError.VALUE;
            }
            values[i] = number.value;
        }
        return null;
    }

    /** Reads arguments as texts into texts, as readNumbers does numbers. */
    public static EvalError readStrings(Value[] args, EvalContext context, int first, String[] texts) {
        // Same contract as readNumbers: args needs first + texts.length elements, and the first
        // error or non-text stops the reading.
        for (int i = 0; i < texts.length; i++) {
            Value value = args[first + i].evaluate(context).resolve(context);
            if (value.getType() == 0) {
                return (EvalError) value;
            }
            StringValue text = value.toStringValue(context);
            if (text == null) {
                return EvalError.VALUE;
            }
            texts[i] = text.text;
        }
        return null;
    }

    /**
     * Reads the optional logical arguments from args[first] into flags; flags past the arguments
     * given keep their value. A number reads as true unless 0.
     */
    public static EvalError readBooleans(Value[] args, EvalContext context, int first, boolean[] flags) {
        // Bounded by both flags.length and args.length, so missing trailing arguments leave the
        // caller's defaults. With flags {true, false} and only args[first] present, only flags[0]
        // is read.
        for (int i = 0; i < flags.length && first + i < args.length; i++) {
            Value value = args[first + i].evaluate(context).resolve(context);
            if (value.getType() == 0) {
                return (EvalError) value;
            }
            // A number (type 3) is tested directly against 0 instead of going through toBoolean,
            // so 0.5 reads as true.
            if (value.getType() == 3) {
                flags[i] = ((IntNode) value).value != 0.0;
                continue;
            }
            Value flag = value.toBoolean(context);
            if (flag == null) {
                return EvalError.VALUE;
            }
            flags[i] = flag.isBooleanTrue(context);
        }
        return null;
    }

    /**
     * Feeds the cells of range to visitor in order: stored cells one by one and, unless skipBlanks,
     * each run of cells that are not stored as the range's blank value with the run's length.
     * Returns the first answer the visitor ends the walk on (when stopWhenDone), else null.
     */
    public static Value aggregateRange(PlaybackCursor range, NodeVisitor visitor, EvalContext context, boolean skipBlanks, boolean stopWhenDone) {
        // blank is the value fed for the cells without a stored entry. next is the first position
        // not yet fed and starts at 0 with the reset.
        Value blank = range.getTail();
        int next = 0;
        range.reset();
        while (range.isValid()) {
            int position = range.getWidth();
            // position - next is the gap since the last stored cell. With stored cells at 2 and 5
            // in a range of size 8, the visitor gets blank x2, cell 2, blank x2, cell 5, then
            // blank x2 after the loop.
            if (!skipBlanks && position > next) {
                Value result = visitor.accumulate(blank, context, false, position - next);
                // isDone is told false for a blank run and true for a stored cell. Without
                // stopWhenDone every result is ignored and the method returns null.
                if (stopWhenDone && result != null && visitor.isDone(result, false)) {
                    return result;
                }
            }
            Value result = visitor.accumulate(range.getRoot(), context, false, 1);
            if (stopWhenDone && result != null && visitor.isDone(result, true)) {
                return result;
            }
            next = position + 1;
        }
        // The trailing run covers the positions after the last stored cell up to getSize(). A
        // range with no stored cells makes it the whole range.
        if (!skipBlanks && next < range.getSize()) {
            Value result = visitor.accumulate(blank, context, false, range.getSize() - next);
            if (stopWhenDone && result != null && visitor.isDone(result, false)) {
                return result;
            }
        }
        return null;
    }

    /** An "=" criterion on the value itself (a lookup value is never read as "&gt;5" and the like). */
    public static Criterion createCriterion(Value value, EvalContext context, boolean wildcards) {
        // resolve runs before the criterion is built, so matching is done against the resolved
        // value and not the unresolved argument.
        return new Criterion(Criterion.EQUAL, value.resolve(context), wildcards);
    }

    /**
     * A copy of formula tokens for a copied object; a formula in the R1C1-relative form moves with
     * its anchor, so only the bytes are copied. Null stays null.
     */
    public static byte[] copy(byte[] formula, int sheet, int row, int column, SheetLinkMapper copy) {
        // The sheet, row, column and mapper are not used. clone makes a separate array, so editing
        // the copy leaves the source tokens untouched.
        return formula == null ? null : formula.clone();
    }
}
