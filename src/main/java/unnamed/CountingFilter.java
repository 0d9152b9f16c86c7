/*
 * Counts elements that pass a test set by the strict and skipEmpty flags and by whether the input
 * is an element list. accumulate adds the row weight to count for each match, check adds one, and
 * getResult wraps the running count in an IntNode.
 */
package unnamed;

public class CountingFilter implements NodeVisitor {

    public int count = 0;
    public boolean strict;
    public boolean skipEmpty;

    public CountingFilter(boolean strict, boolean skipNulls) {
        this.strict = strict;
        this.skipEmpty = skipNulls;
    }

    @Override
    public Value accumulate(Value element, EvalContext context, boolean isElementList, int row) {
        element = element.resolve(context);
        // A match adds row to count and returns null, and a miss returns FALSE. For example, with
        // a list, strict true and skipEmpty false, any resolved element other than EmptyValue
        // matches.
        if (isElementList ? element.getType() == 3 || strict && element != EmptyValue.INSTANCE && (!skipEmpty || element.getType() != 0)
                : element.getType() != 0 && (strict || element.getPart(context, 7) != null)) {
            count += row;
            return null;
        }
        return BooleanValue2.FALSE;
    }

    @Override
    public Value check(Value element, EvalContext context, boolean isElementList) {
        Value resolved;
        if (strict) {
            // In strict mode a non-list EmptyValue element is counted without being resolved.
            if (isElementList || element != EmptyValue.INSTANCE) {
                resolved = element.resolve(context);
                if (resolved == EmptyValue.INSTANCE || (skipEmpty && resolved.getType() == 0)) {
                    return BooleanValue2.FALSE;
                }
            }
        } else {
            resolved = element.resolve(context);
            if (isElementList ? resolved.getType() != 3 : resolved.getPart(context, 7) == null) {
                return BooleanValue2.FALSE;
            }
        }
        count++;
        return null;
    }

    @Override
    public Value getResult() {
        return new IntNode(count);
    }

    @Override
    public boolean isDone(Value result, boolean currentItem) {
        return currentItem && result == EmptyValue.INSTANCE;
    }
}
