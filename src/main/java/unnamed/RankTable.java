/*
 * Binds range cursors and parsed criteria pair by pair through addCriterion; createCursor then
 * walks the bound ranges together in a UnionCursor whose condition is AllMet. The arrays are sized
 * once for the number of pairs and count says how many are bound. AllMet matches items[i] with
 * criteria[i], so items follow binding order.
 */
package unnamed;

import java.util.Arrays;

/**
 * The criteria of a COUNTIFS-style function: range/criterion pairs. Its cursor walks the ranges in
 * step and gives TRUE where every cell meets its criterion, FALSE elsewhere. A function keeps the
 * table in its cache slot and binds the pairs again on each evaluation.
 */
public class RankTable implements CacheSlot {
    public final PlaybackCursor[] ranges;
    public final Criterion[] criteria;
    public int count;
    /** The index of the last pair bound, -1 before the first. */
    public int resolvedIndex = -1;
    /** The sheet part and cells of the range the matches are taken from (SUMIFS-like functions). */
    public ExternSheetRef area;
    public CellRange bounds;
    public boolean disposable;

    public RankTable(int pairs) {
        ranges = new PlaybackCursor[pairs];
        criteria = new Criterion[pairs];
    }

    public RankTable(int pairs, ExternSheetRef area, CellRange bounds) {
        this(pairs);
        this.area = area;
        this.bounds = bounds;
    }

    /** Binds the next pair; an error criterion is returned, otherwise null. A full table starts over. */
    public Value addCriterion(Value range, Value criterion, EvalContext context) {
        // A full table starts over at slot 0, so the next evaluation overwrites the earlier pairs
        // and the arrays never grow.
        if (count == ranges.length) {
            count = 0;
        }
        Value resolved = criterion.evaluate(context);
        // A criterion of type 0 unbinds every pair and is handed back to the caller.
        if (resolved.getType() == 0) {
            count = 0;
            resolvedIndex = -1;
            return resolved;
        }
        ranges[count] = range.openCursor(context, false);
        criteria[count] = Criterion.parse(resolved, context, true);
        resolvedIndex = count;
        count++;
        return null;
    }

    public PlaybackCursor createCursor(EvalContext context) {
        // Only the first count cursors are passed on; with two pairs bound in a three-pair table,
        // the third slot is left out.
        return new UnionCursor(Arrays.copyOf(ranges, count), new AllMet(context), context, EmptyValue.INSTANCE);
    }

    public PlaybackCursor matchCursor(EvalContext context) {
        return createCursor(context);
    }

    @Override
    public void setDisposable(boolean disposable) {
        this.disposable = disposable;
    }

    /** The table records no context state, so there is nothing to bring back. */
    @Override
    public void apply(EvalContext context) {
    }

    /** TRUE when each cell meets the criterion of its range; a missing cell is tested as blank. */
    private final class AllMet extends Condition {
        AllMet(EvalContext context) {
            super(context);
        }

        @Override
        public Value apply(Value[] items) {
            for (int i = 0; i < items.length; i++) {
                Value item = items[i] == null ? EmptyValue.INSTANCE : items[i];
                // One failed criterion makes the result FALSE: if the first cell meets its
                // criterion and the second does not, the answer is FALSE.
                if (!criteria[i].test(item, context)) {
                    return BooleanValue2.FALSE;
                }
            }
            return BooleanValue2.TRUE;
        }

        @Override
        public Condition withContext(EvalContext context) {
            return new AllMet(context);
        }
    }
}
