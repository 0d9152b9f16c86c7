/*
 * Computes several order-statistic and cash-flow style results from a sample of numbers, and holds
 * helpers for criteria-filtered aggregation, cell-state lookup, a recursive split calculation and
 * chart date labels. evaluatePercentile collects numbers from its first argument, or reuses an
 * array cached on the function node and picked by the context's row or column. It then reads the
 * trailing arguments as numbers and branches on the function id. A cache hit skips sorting, so the
 * sorting branches also sort a newly cached array on their error paths. evaluateRankWise builds or
 * reuses a criteria table on the node, then aggregates the matching cells into a caller-supplied
 * sink.
 */
package unnamed;
import java.util.Arrays;

public class CoreFunctions {

    /**
     * Collects numbers from args[0], possibly cached on the node, then computes the function
     * chosen by fn.func.getId() from them and the numbers in args[1..].
     */
    public static Value evaluatePercentile(FunctionNode fn, Value[] args, EvalContext ctx, int maxDepth) {
        // Becomes false only when the array comes from the cache, which later calls read as
        // already sorted.
        boolean needsSort = true;
        CachedSamples cached = null;
        double[] sorted = null;
        // -1 means no samples yet, which makes the collection step at 60 run.
        int count = -1;
        // Samples may be cached on the node: layout 3 holds one array, 2 one array per row, 1 one array per column.
        if (ctx.cacheEnabled) {
            RenderStateTracker marker = fn.cache;
            if (marker == null) {
                // The CachedSamples built here is never attached to the node, so what is stored in
                // it is lost after this call. Only the one attached at 25 is reused.
                cached = new CachedSamples();
            } else {
                CacheSlot state = marker.maskState;
                if (state == null) {
                    cached = new CachedSamples();
                    marker.maskState = cached;
                } else {
                    cached = (CachedSamples) state;
                    int type = cached.layout;
                    if (type == 3) {
                        sorted = (double[]) cached.data;
                        count = sorted.length;
                        // Clearing cached stops the collection step from storing the array again.
                        cached = null;
                        needsSort = false;
                    } else if (type == 2) {
                        double[][] data = (double[][]) cached.data;
                        // Slots are indexed from the range's first row: row 12 with firstRow 10
                        // reads slot 2. A null slot keeps cached set, so this row's samples are
                        // collected and stored.
                        sorted = data[ctx.row - ctx.range.firstRow];
                        if (sorted == null) {
                            count = -1;
                        } else {
                            count = sorted.length;
                            cached = null;
                            needsSort = false;
                        }
                    } else if (type == 1) {
                        double[][] data = (double[][]) cached.data;
                        sorted = data[ctx.column - ctx.range.firstColumn];
                        if (sorted == null) {
                            count = -1;
                        } else {
                            count = sorted.length;
                            cached = null;
                            needsSort = false;
                        }
                    } else {
                        // Any other layout, including a 0 left by an earlier call that could not
                        // cache, disables storing. A layout is chosen only for a freshly built
                        // CachedSamples.
                        cached = null;
                    }
                }
            }
        }
        if (count < 0) {
            Value argVal = args[0];
            PlaybackCursor cursor = argVal.openCursor(ctx, false);
            // At depth 0 the first item is returned as is, and no function is computed.
            if (cursor.getDepth() == 0) {
                return cursor.getItem(0, 0);
            }
            if (!(cursor.isScalar() && argVal.elementType() == 64)) {
                boolean cacheCurrent = ctx.valueType == 6;
                ArrayGrowable values = new ArrayGrowable(64, false, false, cacheCurrent);
                // A result of type 0 ends evaluation at once. For function 62 it is replaced by a
                // VALUE error.
                Value result = FormulaUtil.aggregateRange(cursor, values, ctx, true, true);
                cursor.release(true);
                if (result != null && result.getType() == 0) {
                    if (fn.func.getId() == 62) {
                        result = EvalError.VALUE;
                    }
                    return result;
                }
                // The growable buffer can be longer than count, so only the first count entries
                // are meaningful.
                sorted = values.data;
                count = values.count;
            } else {
                IntNode node = argVal.toNumber(ctx, maxDepth);
                if (node == null) {
                    return EvalError.VALUE;
                }
                // A single number becomes a one-element sample.
                sorted = new double[]{node.value};
                count = 1;
            }
            if (cached != null) {
                if (cached.layout == 0) {
                    // The layout comes from the first argument and is decided once per samples
                    // object.
                    cached.layout = args[0].cacheLayout(ctx, true);
                }
                if (cached.layout == 0) {
                    cached = null;
                } else {
                    // Trimming makes the cached length equal count, because a cache hit takes
                    // count from sorted.length (31, 40, 50).
                    if (sorted.length != count) {
                        double[] trimmed = new double[count];
                        System.arraycopy(sorted, 0, trimmed, 0, count);
                        sorted = trimmed;
                    }
                    if (cached.layout == 3) {
                        cached.data = sorted;
                    } else if (cached.layout == 2) {
                        double[][] data = (double[][]) cached.data;
                        if (data == null) {
                            // One slot per row of the range. Each row's evaluation fills only its
                            // own slot.
                            data = new double[ctx.range.getRowCount()][];
                            cached.data = data;
                        }
                        data[ctx.row - ctx.range.firstRow] = sorted;
                    } else {
                        double[][] data = (double[][]) cached.data;
                        if (data == null) {
                            data = new double[ctx.range.getColumnCount()][];
                            cached.data = data;
                        }
                        data[ctx.column - ctx.range.firstColumn] = sorted;
                    }
                }
            }
        }
        double[] params;
        if (args.length > 1) {
            params = new double[args.length - 1];
            // An error from any trailing argument is returned before any function branch runs.
            EvalError err = FormulaUtil.readNumbers(args, ctx, 1, params, 7);
            if (err != null) {
                return err;
            }
        } else {
            // With a single argument params is null, so branches that index params need at least
            // two arguments.
            params = null;
        }
        int funcId = fn.func.getId();
        if (funcId == 61) {
            if (count < 1) {
                return EvalError.DIV0;
            }
            double financeRate = params[0];
            double reinvestRate = params[1];
            // Counts the negative values. The rate needs both negative and non-negative values, or
            // it is DIV0.
            int ones = 0;

            for (int i = 0; i < count; i++) {
                if (sorted[i] < 0.0) {
                    ones++;
                }
            }
            if (ones != 0 && ones != count) {
                // The two arrays keep every index, with zeros in the other sign's places, so
                // period positions are kept when they are discounted.
                double[] posData = new double[count];
                double[] negData = new double[count];

                for (int i = 0; i < count; i++) {
                    if (sorted[i] < 0.0) {
                        negData[i] = sorted[i];
                    } else {
                        posData[i] = sorted[i];
                    }
                }
                double earnings = -CellWriter2.netPresentValue(reinvestRate, posData);
                // The negated NPV of the non-negative flows at the reinvest rate is carried
                // forward by (1+rate)^count. posData.length equals count.
                double posNpv = Math.pow(reinvestRate + 1.0, posData.length) * earnings;
                double negNpv = (financeRate + 1.0) * CellWriter2.netPresentValue(financeRate, negData);
                earnings = posNpv / negNpv;
                // The ratio of the carried-forward gains to the discounted outlays, raised to
                // 1/(count-1), minus 1.
                return new IntNode(Math.pow(earnings, 1.0 / (count - 1)) - 1.0);
            } else {
                return EvalError.DIV0;
            }
        } else if (funcId == 62) {
            // An empty reference whose reference type is not 96 gives VALUE, not NUM.
            if (count == 0 && args[0].isReference(ctx) && args[0].referenceType(ctx) != 96) {
                return EvalError.VALUE;
            }

            int n = 0;
            // Leading zeros are skipped. At least two values must follow them: [0, 0, -5] gives
            // n=2 and count-1=2, so NUM.
            while (n < count && sorted[n] == 0.0) {
                ++n;
            }
            if (n >= count - 1) {
                return EvalError.NUM;
            }

            double firstGuess = 0.1;
            if (params != null) {
                firstGuess = params[0];
            }

            double pvSum = 0.0;
            double negSum = 0.0;
            boolean hasPos = false;
            for (int i = n; i < count; i++) {
                double v = sorted[i];
                pvSum += v;
                if (v < 0.0) {
                    negSum -= v;
                } else if (!hasPos && v > 0.0) {
                    hasPos = true;
                }
            }

            // Needs at least one positive and one negative value after the leading zeros.
            if (!hasPos || !(negSum > 0.0)) {
                return EvalError.NUM;
            }
            // A near-zero undiscounted sum means a rate of 0 already balances the flows, so no
            // root search is needed.
            if (Math.abs(pvSum) <= 1.0E-7) {
                return IntNode.ZERO;
            }

            // The finder works on 1+rate, hence the +1 on every guess and the -1 on every result.
            // The tolerance is 1e-7 with 20 iterations per attempt.
            RootFinder finder = new BracketedRootFinder(sorted, n, count);
            if (finder.solve(firstGuess + 1.0, 1.0E-7, 20)) {
                return new IntNode(finder.value - 1.0);
            }
            // Fallback guess: sum / outlays / periods after the first. For [-100, 60, 60]: 20 /
            // 100 / 2 = 0.1.
            double altGuess = pvSum / negSum / (count - n - 1);
            if (finder.solve(altGuess + 1.0, 1.0E-7, 20)) {
                return new IntNode(finder.value - 1.0);
            }

            // Retry first with halved guesses, then stepping away from the guess.
            double originalDerivative;
            // Picks the step for the second retry loop. A negative fallback with a non-negative
            // guess replaces the guess. Below -0.1, a fallback of -0.5 gives a step of -0.1 + 0.05
            // = -0.05. Otherwise the step equals the guess.
            if (altGuess < 0.0) {
                if (firstGuess >= 0.0) {
                    if (altGuess < -0.1) {
                        firstGuess = altGuess;
                        originalDerivative = -0.1 - altGuess / 10.0;
                    } else {
                        firstGuess = altGuess;
                        originalDerivative = firstGuess;
                    }
                } else if (firstGuess < -0.1) {
                    originalDerivative = -0.1 - firstGuess / 10.0;
                } else {
                    originalDerivative = firstGuess;
                }
            } else {
                if (firstGuess <= 0.0) {
                    firstGuess = altGuess;
                }
                originalDerivative = firstGuess;
            }

            for (int i = 0; i < 10; ++i) {
                // Ten halvings: from 0.1 the guesses are 0.05, 0.025, ... down to about 0.0001.
                firstGuess /= 2.0;
                if (finder.solve(firstGuess + 1.0, 1.0E-7, 20)) {
                    return new IntNode(finder.value - 1.0);
                }
            }

            for (int i = 0; i < 10; ++i) {
                // Stepping starts from the last halved guess, not the starting one.
                firstGuess += originalDerivative;
                if (finder.solve(firstGuess + 1.0, 1.0E-7, 20)) {
                    return new IntNode(finder.value - 1.0);
                }
            }

            // Reached after 22 failed solves: 2 initial, 10 halved and 10 stepped.
            return EvalError.NUM;
        } else if (funcId == 331) {
            if (count < 1) {
                return EvalError.NUM;
            }
            // The fraction must lie in [0, 1). count 10 with 0.25 gives (int) 2.5 = 2, then 2 / 2
            // = 1 value dropped from each end.
            if (params[0] < 0.0 || params[0] >= 1.0) {
                if (!(!needsSort || cached == null)) {
                    // Sorts even on error so that an array just stored in the cache stays sorted
                    // for later hits.
                    Arrays.sort(sorted, 0, count);
                }
                return EvalError.NUM;
            }
            if (needsSort) {
                Arrays.sort(sorted, 0, count);
            }
            int cut = (int) (count * params[0]) / 2;
            // Averages between cut and count - cut, leaving out cut values at each end.
            return new IntNode(ByteUtils.averageRange(sorted, cut, count - cut));
        } else if (funcId == 324 || funcId == 543) {
            if (count < 2) {
                return EvalError.DIV0;
            }
            double rho;
            if (params.length > 1) {
                // A zero spread given as the second extra argument would divide by zero.
                if (params[1] == 0.0) {
                    return EvalError.DIV0;
                }
                rho = (CellWriter2.runningMean(sorted, 0, count, 1) - params[0]) / (params[1] / Math.sqrt(count - 0));
            } else {
                // Without a given spread, the sample's own variance divided by count gives the
                // standard error.
                rho = (CellWriter2.runningMean(sorted, 0, count, 1) - params[0]) / Math.sqrt(CellWriter2.variance(sorted, 1, count) / (count - 0));
            }
            rho = CanvasUtil.normalCdf(rho);
            // Returns the upper-tail probability 1 - CDF(z) of the z-score.
            rho = 1.0 - rho;
            if (Double.isInfinite(rho)) {
                return EvalError.DIV0;
            }
            return new IntNode(rho);
        } else if (funcId == 329 || funcId == 529 || funcId == 530) {
            if (count < 1) {
                return EvalError.NA;
            }
            if (count == 1) {
                // A single value ranks only itself, giving 1. Any other value is NA.
                if (params[0] == sorted[0]) {
                    return IntNode.ONE;
                }
                return EvalError.NA;
            }
            // Default precision of 3 digits. A given precision below 1 is NUM.
            int dp = 3;
            double ratio;
            double rounded;
            if (params.length > 1) {
                dp = (int) params[1];
                if (dp < 1) {
                    if (!(!needsSort || cached == null)) {
                        Arrays.sort(sorted, 0, count);
                    }
                    return EvalError.NUM;
                }
            }
            if (needsSort) {
                Arrays.sort(sorted, 0, count);
            }
            // Values outside [min, max] are NA.
            if (!(params[0] < sorted[0]) && !(params[0] > sorted[count - 1])) {
                if (fn.func.getId() == 530) {
                    double v = params[0];
                    int pos = Arrays.binarySearch(sorted, 0, count, v);
                    if (pos < 0) {
                        // A miss returns -(insertion point)-1, so this is the index of the nearest
                        // smaller element. It lies in 0..count-2 because v is within range.
                        int insert = -pos - 2;
                        // For [1,2,4,8] and v=3: insert=1, ratio=2+0.5=2.5, divided by count+1=5
                        // gives 0.5.
                        ratio = insert + 1.0 + (v - sorted[insert]) / (sorted[insert + 1] - sorted[insert]);
                    } else {
                        // Step back to the first of equal values.
                        if (pos > 0 && sorted[pos - 1] == v) {
                            while (--pos > 0 && sorted[pos - 1] == v) {
                            }
                        }
                        ratio = pos + 1.0;
                    }
                    ratio /= (count + 1.0);
                } else {
                    double v = params[0];
                    int pos = Arrays.binarySearch(sorted, 0, count, v);
                    if (pos < 0) {
                        int insert = -pos - 2;
                        // For [1,2,4,8] and v=3: insert=1, ratio=1+(3-2)/(4-2)=1.5, divided by
                        // count-1=3 gives 0.5.
                        ratio = insert + (v - sorted[insert]) / (sorted[insert + 1] - sorted[insert]);
                    } else {
                        // Step back to the first of equal values.
                        if (pos > 0 && sorted[pos - 1] == v) {
                            while (--pos > 0 && sorted[pos - 1] == v) {
                            }
                        }
                        ratio = pos;
                    }
                    ratio /= (count - 1.0);
                }
                if (ratio == 0.0) {
                    return IntNode.ZERO;
                }
                rounded = NumberUtils.roundSignificant(ratio);
                if (rounded == 1.0) {
                    return IntNode.ONE;
                }
                if (dp > 15) {
                    return new IntNode(rounded);
                } else {
                    double scale = Math.pow(10.0, dp);
                    // Truncates rather than rounds: 0.5678 at 3 digits gives 567/1000 = 0.567.
                    return new IntNode((long) (rounded * scale) / scale);
                }
            } else {
                return EvalError.NA;
            }
        } else if (funcId == 327 || funcId == 497) {
            if (count < 1) {
                return EvalError.NUM;
            }
            // Type 0 is the minimum and 4 the maximum. Types 1-3 interpolate at (count-1)*q. count
            // 5 with type 1 gives index 1.0.
            int type = (int) params[0];
            if (type == 0) {
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                return new IntNode(sorted[0]);
            } else if (type == 1) {
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                return new IntNode(CellWriter2.interpolate(sorted, (count - 1) * 0.25));
            } else if (type == 2) {
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                return new IntNode(CellWriter2.interpolate(sorted, (count - 1) * 0.5));
            } else if (type == 3) {
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                return new IntNode(CellWriter2.interpolate(sorted, (count - 1) * 0.75));
            } else if (type == 4) {
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                return new IntNode(sorted[count - 1]);
            } else {
                if (!(!needsSort || cached == null)) {
                    Arrays.sort(sorted, 0, count);
                }
                return EvalError.NUM;
            }
        } else if (funcId == 328 || funcId == 495) {
            if (count < 1) {
                return EvalError.NUM;
            }
            // The fraction must lie in [0, 1]. count 11 with 0.3 interpolates at index 3.0.
            if (params[0] < 0.0 || params[0] > 1.0) {
                if (!(!needsSort || cached == null)) {
                    Arrays.sort(sorted, 0, count);
                }
                return EvalError.NUM;
            }
            if (needsSort) {
                Arrays.sort(sorted, 0, count);
            }
            return new IntNode(CellWriter2.interpolate(sorted, (count - 1) * params[0]));
        } else if (funcId == 325) {
            // The rank is rounded up and counted from the largest: 2.1 becomes 3, giving
            // sorted[count-3].
            int rank = (int) Math.ceil(params[0]);
            if (rank >= 1 && rank <= count) {
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                return new IntNode(sorted[count - rank]);
            }
            if (!(!needsSort || cached == null)) {
                Arrays.sort(sorted, 0, count);
            }
            return EvalError.NUM;
        } else if (funcId == 326) {
            // The index is truncated and counted from the smallest, starting at 1.
            int index = (int) params[0];
            if (!(index <= count && index >= 1)) {
                if (!(!needsSort || cached == null)) {
                    Arrays.sort(sorted, 0, count);
                }
                return EvalError.NUM;
            }
            if (needsSort) {
                Arrays.sort(sorted, 0, count);
            }
            return new IntNode(sorted[index - 1]);
        } else if (funcId == 496) {
            if (count < 1) {
                return EvalError.NUM;
            }
            // The position is p*(count+1)-1: count 9 with p 0.25 gives 1.5. It must lie in [0,
            // count-1].
            double position = params[0] * (count + 1) - 1.0;
            if (position < 0.0 || position > count - 1.0) {
                if (!(!needsSort || cached == null)) {
                    Arrays.sort(sorted, 0, count);
                }
                return EvalError.NUM;
            }
            if (needsSort) {
                Arrays.sort(sorted, 0, count);
            }
            return new IntNode(CellWriter2.interpolate(sorted, position));
        } else if (funcId == 498) {
            if (count < 1) {
                return EvalError.NUM;
            }
            int type = (int) params[0];
            if (type == 1) {
                // Types 1 and 3 need at least 3 values. With count 3, type 1 gives 4*0.25-1 = 0.
                if (count < 3) {
                    if (!(!needsSort || cached == null)) {
                        Arrays.sort(sorted, 0, count);
                    }
                    return EvalError.NUM;
                }
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                return new IntNode(CellWriter2.interpolate(sorted, (count + 1) * 0.25 - 1.0));
            } else if (type == 2) {
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                // Type 2 has no minimum: count 1 gives position 0.
                return new IntNode(CellWriter2.interpolate(sorted, (count + 1) * 0.5 - 1.0));
            } else if (type == 3) {
                if (count < 3) {
                    if (!(!needsSort || cached == null)) {
                        Arrays.sort(sorted, 0, count);
                    }
                    return EvalError.NUM;
                }
                if (needsSort) {
                    Arrays.sort(sorted, 0, count);
                }
                return new IntNode(CellWriter2.interpolate(sorted, (count + 1) * 0.75 - 1.0));
            } else {
                if (!(!needsSort || cached == null)) {
                    Arrays.sort(sorted, 0, count);
                }
                return EvalError.NUM;
            }
        }
        // An unmatched function id gives null.
        return null;
    }

    public static double daysBetween(DateTimeValue a, DateTimeValue b) {
        // The tick difference is divided, truncated toward zero to an int, and then widened to
        // double. It is negative when b precedes a.
        return (int) ((b.ticks() - a.ticks()) / 864000000000L);
    }

    public static double iterateSplit(double idx, double amount, double splitRate, double remaining, double lastBalance, double prevRate, double balanceEpsilon) {
        // Once idx passes prevRate, the current amount is rounded and returned. Otherwise each
        // step recurses with idx+1, so the depth grows with prevRate - idx.
        if (idx > prevRate) {
            return CellWriter2.roundHalfAwayFromZero(amount);
        } else {
            // When lastBalance - (idx+1) is within 1e-4 of 2, half the remaining amount is taken
            // and splitRate becomes 1 for all later steps. Otherwise remaining*splitRate is taken.
            double balance = (Math.abs(lastBalance - (idx + 1.0) - 2.0) < 1.0E-4) ? remaining * 0.5 : remaining * splitRate;
            if (Math.abs(lastBalance - (idx + 1.0) - 2.0) < 1.0E-4) {
                splitRate = 1.0;
            }

            if (remaining < balanceEpsilon) {
                // remaining is below balanceEpsilon here, so the difference is negative and the
                // clamp makes balance 0.
                balance = remaining - balanceEpsilon;
                if (balance < 0.0) {
                    balance = 0.0;
                }
            }
            // The taken balance becomes the next amount, and remaining shrinks by it.
            return iterateSplit(idx + 1.0, balance, splitRate, remaining - balance, lastBalance, prevRate, balanceEpsilon);
        }
    }

    public static Value evaluateRankWise(FunctionNode fn, Value[] args, EvalContext ctx, NodeVisitor sink) {
        Value resolved = CanvasUtil.resolve(args[0], ctx);
        // Values that are not type 8, such as errors, are returned unchanged.
        if (resolved.getType() != 8) {
            return resolved;
        } else {
            // Records the state depth so that every exit below can restore it.
            int stackTop = ctx.savedState;
            RankTable table;
            if (ctx.cacheEnabled) {
                RenderStateTracker ca = fn.cache;
                // Saved before criteria are added, and restored on both the error path (541) and
                // the normal path (548).
                ctx.saveState();
                if (ca == null) {
                    StoredReference ref = ((FormulaCellNode) resolved).ref;
                    // Criteria come in pairs after the range: 5 arguments give 2 criteria.
                    table = new RankTable(args.length / 2, ref.getArea(), ref.bounds());
                } else {
                    CacheSlot cs = ca.maskState;
                    if (cs == null) {
                        StoredReference ref = ((FormulaCellNode) resolved).ref;
                        table = new RankTable(args.length / 2, ref.getArea(), ref.bounds());
                        ca.maskState = table;
                    } else {
                        table = (RankTable) cs;
                    }
                }
            } else {
                StoredReference ref = ((FormulaCellNode) resolved).ref;
                table = new RankTable(args.length / 2, ref.getArea(), ref.bounds());
            }

            // Criteria are added only while resolvedIndex is -1 or below, so a table reused from
            // the node may skip this loop.
            if (!(table.resolvedIndex > -1)) {
                for (int i = 1; i < args.length; i += 2) {
                    // Each pair is a criterion argument followed by its partner argument. The
                    // first error stops evaluation.
                    Value err = table.addCriterion(args[i], args[i + 1], ctx);
                    if (err != null) {
                        if (ctx.cacheEnabled) {
                            ctx.restoreState(stackTop);
                        }
                        return err;
                    }
                }
            }
            if (ctx.cacheEnabled) {
                ctx.restoreState(stackTop);
            }

            // Joins the criteria matches with the range's cells and an expression cursor, so the
            // sink receives only matching cells.
            CompositeCursor2 it = new CompositeCursor2(table.matchCursor(ctx), resolved.openCursor(ctx, false), new ExpressionCursor(ctx), ctx);
            Value cv = FormulaUtil.aggregateRange(it, sink, ctx, true, true);
            it.release(true);
            // A type 0 result from aggregation takes the place of the sink's result.
            if (cv != null && cv.getType() == 0) {
                return cv;
            } else {
                return sink.getResult();
            }
        }
    }

    public static CellState findValue(Worksheet sheet, int key) {
        // -1 means the key has no row.
        int sourceIdx = sheet.cellAccess.indexOf(key);
        if (sourceIdx != -1) {
            RowView ref = sheet.cellAccess.rowAt(sourceIdx);
            // A row without state gives null, the same as a missing row.
            return ref.hasState() ? ref.state() : null;
        } else {
            return null;
        }
    }

    /** A chart label of a date in a number format code; without showSeconds the time is rounded to the minute. */
    public static String formatDate(FormulaEngine engine, DateTimeValue date, String formatCode, boolean showSeconds) {
        double serial = DateSerialConverter.toSerial(date, false);
        if (!showSeconds) {
            // Rounds to the nearest 1/1440: a serial of 0.50035 gives 720.504 + 0.5, floored to
            // 721, divided by 1440 gives 0.500694.
            serial = Math.floor(serial * 1440.0 + 0.5) / 1440.0;
        }
        return engine.format(serial, formatCode);
    }

    /** A chart label of a raw value (a serial the calendar lacks) in a number format code. */
    public static String formatRaw(FormulaEngine engine, Object value, String formatCode) {
        // The value goes to the formatter as given, with no serial conversion.
        return engine.format(value, formatCode);
    }
}
