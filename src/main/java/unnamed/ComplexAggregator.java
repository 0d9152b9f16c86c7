/*
 * Folds argument values into one complex total. Each value is resolved, converted by
 * CanvasUtil.collectComplex and added to or multiplied into the total, and getResult formats the
 * total as text.
 */
package unnamed;

/** IMSUM (412) and IMPRODUCT (413): the sum or product of the complex numbers of the arguments. */
public class ComplexAggregator implements NodeVisitor {
    public final int functionId;
    public ComplexNumber total;

    public ComplexAggregator(int functionId) {
        this.functionId = functionId;
    }

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int count) {
        ComplexNumber[] number = new ComplexNumber[1];
        Value resolved = value.resolve(context);
        // A resolved value of type 10 is skipped and leaves the total unchanged.
        if (resolved.getType() == 10) {
            return null;
        }
        EvalError error = CanvasUtil.collectComplex(new Value[] {resolved}, context, 0, number);
        if (error != null) {
            return error;
        }
        for (int i = 0; i < count; i++) {
            // count repeats the value: with IMSUM, a count of 2 on an empty total first sets it to
            // z and then adds z, giving 2z. Any id other than 412 multiplies.
            total = total == null ? number[0] : functionId == 412 ? total.add(number[0]) : total.multiply(number[0]);
        }
        return null;
    }

    @Override
    public Value check(Value value, EvalContext context, boolean fromList) {
        return accumulate(value, context, fromList, 1);
    }

    @Override
    public Value getResult() {
        // With nothing accumulated, the result is the text of the complex zero.
        return new StringValue(ByteUtil2.stringOf(total == null ? new ComplexNumber(0.0, 0.0) : total));
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        // Ends the walk once a non-null result of type 0 comes back.
        return result != null && result.getType() == 0;
    }
}
