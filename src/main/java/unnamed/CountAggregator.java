package unnamed;

/**
 * COUNT (numbers) and, with countAll, COUNTA (every value that is not empty, errors included).
 */
public class CountAggregator extends Aggregator {
    public int count;

    public CountAggregator(boolean countAll, boolean strict) {
        super(countAll, strict);
    }

    @Override
    public Value accumulate(Value value, EvalContext context, boolean fromList, int repeat) {
        Value resolved = value.resolve(context);
        int type = resolved.getType();
        if (type == 10) {
            return null;
        }
        if (includeAll || type == 3) {
            count += repeat;
        } else if (fromList && type != 0 && !(strict && type == 2) && resolved.toNumber(context, 7) != null) {
            count += repeat;
        }
        return null;
    }

    @Override
    protected Value add(double number, int repeat) {
        count += repeat;
        return null;
    }

    @Override
    public Value getResult() {
        return new IntNode(count);
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        return false;
    }
}
