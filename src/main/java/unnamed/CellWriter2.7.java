package unnamed;
import java.util.Arrays;

public class CellWriter2 {

    /**
     * Walks both ranges in step and feeds pairs of numbers to accumulator. A type 0 value from any
     * cell, or from combine or combineRepeated, ends the walk and is returned as is.
     */
    public static Value compareRanges(EvalContext context, PlaybackCursor range1, PlaybackCursor range2, Accumulator accumulator) {

        // Single cells on both sides, compare directly
        if(
            range1.isEmpty()
        ) {
            // When range1 reports isEmpty, only the item at (0, 0) on each side is compared.
            Value left = range1.getItem(0, 0).evaluate(context);

            if(left.getType() == 3) {
                Value right = range2.getItem(0, 0).evaluate(context);

                if(right.getType() == 3) {
                    double a = ((IntNode)left).value;
                    double b = ((IntNode)right).value;

                    Value result = accumulator.combine(a, b);

                    // Only a type 0 value from combine is returned; any other result, null
                    // included, is dropped and getResult gives the answer.
                    if(result != null && result.getType() == 0) {
                        return result;
                    }

                    return accumulator.getResult();

                } else if(right.getType() == 0) {
                    return right;
                } else {
                    if(isArrayLike(range2)) {
                        return Constants.WRONG_TYPE;
                    }

                    return accumulator.getMismatch();
                }
            } else if(left.getType() == 0) {
                // A type 0 left value is returned without evaluating range2.
                return left;
            } else {
                Value right = range2.getItem(0, 0).evaluate(context);

                if(right.getType() == 0) {
                    return right;

                } else {
                    // Neither side is a number here. The answer is WRONG_TYPE when range1 is
                    // array-like, or when range2 is array-like and its value is not a number.
                    if(isArrayLike(range1) || (right.getType() != 3 && isArrayLike(range2))) {
                        return Constants.WRONG_TYPE;
                    }

                    return accumulator.getMismatch();
                }
            }
        }

        range1.reset();
        range2.reset();

        // End of the current run of each range; irregular once a range is read by size
        boolean irregular;
        int end1;
        if(range1.isValid()) {
            end1 = range1.getWidth();
            irregular = false;
        } else {
            end1 = range1.getSize();
            irregular = true;
        }

        double first2 = 0;
        int end2;
        if(range2.isValid()) {
            end2 = range2.getWidth();
        } else {
            end2 = range2.getSize();
            irregular = true;
        }

        double first1 = 0;
        int position = 0;
        boolean needFirst1 = true;
        boolean needFirst2 = true;
        boolean hasFirst1 = false;
        boolean hasFirst2 = false;
        boolean canCombineRun = true;
        boolean noNumber1 = true;
        boolean noNumber2 = true;

        while(true) {
            nextRun: {
                int next;
                switchRange2: {
                    finish: {
                        int newEnd2;
                        // Each pass handles one boundary. position is where the current stretch
                        // starts, and end1 and end2 are where each range's current run stops.
                        if(end1 > position) {
                            // first cell of the run in range1
                            if(needFirst1) {
                                Value result = range1.getTail().evaluate(context);
                                if(result.getType() == 3) {
                                    first1 = ((IntNode)result).value;
                                    needFirst1 = false;
                                    hasFirst1 = true;
                                    noNumber1 = false;
                                } else {
                                    if(result.getType() == 0) {
                                        return result;
                                    }
                                    needFirst1 = false;
                                    // A first cell that is not a number also stops run combining
                                    // for good. A type 0 value is returned before any further cell
                                    // is read.
                                    canCombineRun = false;
                                }
                            }

                            if(end2 > position) {
                                // first cell of the run in range2
                                if(needFirst2) {
                                    Value result = range2.getTail().evaluate(context);
                                    if(result.getType() == 3) {
                                        first2 = ((IntNode)result).value;
                                        needFirst2 = false;
                                        hasFirst2 = true;
                                        noNumber2 = false;
                                    } else {
                                        if(result.getType() == 0) {
                                            return result;
                                        }
                                        needFirst2 = false;
                                        canCombineRun = false;
                                    }
                                }

                                int newEnd1;
                                if(end2 == end1) {
                                    if(canCombineRun) {
                                        // combineRepeated gets both run values and how many cells
                                        // share them; position 2 with end 5 gives a count of 3.
                                        Value result = accumulator.combineRepeated(first1, first2, end1 - position);

                                        if(result != null) {
                                            // EmptyValue.INSTANCE from combineRepeated turns run
                                            // combining off for the rest of the call; nothing sets
                                            // canCombineRun back to true.
                                            if(result == EmptyValue.INSTANCE) {
                                                canCombineRun = false;
                                            } else if(result.getType() == 0) {
                                                return result;
                                            }
                                        }
                                    }

                                    // If the walk is already irregular when both runs end
                                    // together, no further cell is read and control falls through
                                    // to the final result.
                                    if(!irregular) {
                                        Value left = range1.getRoot().evaluate(context);
                                        if(left.getType() == 3) {
                                            Value right = range2.getRoot().evaluate(context);
                                            if(right.getType() == 3) {
                                                Value combined = accumulator.combine(((IntNode)left).value, ((IntNode)right).value);
                                                if(combined != null && combined.getType() == 0) {
                                                    return combined;
                                                }
                                                noNumber1 = false;
                                                noNumber2 = false;
                                            } else {
                                                if(right.getType() == 0) {
                                                    return right;
                                                }
                                                noNumber1 = false;
                                            }
                                        } else {
                                            if(left.getType() == 0) {
                                                return left;
                                            }
                                            Value right = range2.getRoot().evaluate(context);
                                            if(right.getType() == 0) {
                                                return right;
                                            }
                                        }

                                        end1++;
                                        if(range1.isValid()) {
                                            newEnd1 = range1.getWidth();
                                        } else {
                                            newEnd1 = range1.getSize();
                                            // A size equal to the bumped end1 means range1 has no
                                            // more cells, so the walk ends.
                                            if(newEnd1 == end1) {
                                                break finish;
                                            }
                                            irregular = true;
                                        }

                                        if(range2.isValid()) {
                                            end2 = range2.getWidth();
                                            position = end1;
                                            end1 = newEnd1;
                                            continue;
                                        }
                                        end2 = range2.getSize();
                                        position = end1;
                                        end1 = newEnd1;
                                        break nextRun;
                                    }
                                } else {
                                    if(end2 <= end1) {
                                        if(canCombineRun) {
                                            Value result = accumulator.combineRepeated(first1, first2, end2 - position);

                                            if(result != null) {
                                                if(result == EmptyValue.INSTANCE) {
                                                    canCombineRun = false;
                                                } else if(result.getType() == 0) {
                                                    return result;
                                                }
                                            }
                                        }

                                        Value right = range2.getRoot().evaluate(context);
                                        if(right.getType() == 3) {
                                            if(hasFirst1) {
                                                Value combined = accumulator.combine(first1, ((IntNode)right).value);
                                                if(combined != null && combined.getType() == 0) {
                                                    return combined;
                                                }
                                            }
                                            noNumber2 = false;
                                        } else if(right.getType() == 0) {
                                            return right;
                                        }

                                        end2++;
                                        if(range2.isValid()) {
                                            int width2 = range2.getWidth();
                                            position = end2;
                                            end2 = width2;
                                            continue;
                                        }
                                        int size2 = range2.getSize();
                                        // A size equal to end2 means range2 has no more cells;
                                        // control then drops through to the final result.
                                        if(size2 != end2) {
                                            position = end2;
                                            end2 = size2;
                                            break nextRun;
                                        }
                                    } else {
                                        if(canCombineRun) {
                                            Value result = accumulator.combineRepeated(first1, first2, end1 - position);

                                            if(result != null) {
                                                if(result == EmptyValue.INSTANCE) {
                                                    canCombineRun = false;
                                                } else if(result.getType() == 0) {
                                                    return result;
                                                }
                                            }
                                        }

                                        Value left = range1.getRoot().evaluate(context);
                                        if(left.getType() == 3) {
                                            if(hasFirst2) {
                                                Value combined = accumulator.combine(((IntNode)left).value, first2);
                                                if(combined != null && combined.getType() == 0) {
                                                    return combined;
                                                }
                                            }
                                            noNumber1 = false;
                                        } else if(left.getType() == 0) {
                                            return left;
                                        }

                                        end1++;
                                        if(range1.isValid()) {
                                            newEnd1 = range1.getWidth();
                                            position = end1;
                                            end1 = newEnd1;
                                            continue;
                                        }
                                        newEnd1 = range1.getSize();
                                        if(newEnd1 != end1) {
                                            position = end1;
                                            end1 = newEnd1;
                                            break nextRun;
                                        }
                                    }
                                }
                            } else {
                                // run of range2 ended
                                Value right = range2.getRoot().evaluate(context);
                                // The cell is paired with first1 only when range1's run value was
                                // a number.
                                if(right.getType() == 3) {
                                    if(hasFirst1) {
                                        Value combined = accumulator.combine(first1, ((IntNode)right).value);
                                        if(combined != null && combined.getType() == 0) {
                                            return combined;
                                        }
                                    }
                                    noNumber2 = false;
                                } else if(right.getType() == 0) {
                                    return right;
                                }

                                end2++;
                                if(range2.isValid()) {
                                    newEnd2 = range2.getWidth();
                                    position = end2;
                                    end2 = newEnd2;
                                    continue;
                                }
                                next = range2.getSize();
                                // Equal size means range2 is exhausted and control drops through
                                // to the final result.
                                if(next != end2) {
                                    break switchRange2;
                                }
                            }
                        } else {
                            // run of range1 ended
                            if(end2 <= position) {
                                Value left = range1.getRoot().evaluate(context);
                                if(left.getType() == 3) {
                                    Value right = range2.getRoot().evaluate(context);
                                    if(right.getType() != 3) {
                                        if(right.getType() == 0) {
                                            return right;
                                        }
                                        noNumber1 = false;
                                    } else {
                                        Value combined = accumulator.combine(((IntNode)left).value, ((IntNode)right).value);
                                        if(combined != null && combined.getType() == 0) {
                                            return combined;
                                        }
                                        noNumber1 = false;
                                        noNumber2 = false;
                                    }
                                } else {
                                    if(left.getType() == 0) {
                                        return left;
                                    }
                                    Value right = range2.getRoot().evaluate(context);
                                    if(right.getType() != 3) {
                                        if(right.getType() == 0) {
                                            return right;
                                        }
                                    } else {
                                        noNumber2 = false;
                                    }
                                }

                                // end2 holds the index after this boundary until both runs restart
                                // there.
                                end2 = end1 + 1;
                                if(range1.isValid()) {
                                    end1 = range1.getWidth();
                                } else {
                                    end1 = range1.getSize();
                                    if(end1 == end2) {
                                        break finish;
                                    }
                                    irregular = true;
                                }

                                if(range2.isValid()) {
                                    newEnd2 = range2.getWidth();
                                    position = end2;
                                    end2 = newEnd2;
                                    continue;
                                }
                                next = range2.getSize();
                                break switchRange2;
                            }

                            // Range1's run ended while range2's goes on, so range1's cell is
                            // paired with first2, which is read here if still unknown.
                            Value left = range1.getRoot().evaluate(context);
                            if(left.getType() == 3) {
                                if(needFirst2) {
                                    Value tail = range2.getTail();
                                    if(tail.getType() == 3) {
                                        first2 = ((IntNode)tail).value;
                                        needFirst2 = false;
                                        hasFirst2 = true;
                                        noNumber2 = false;
                                    } else {
                                        if(tail.getType() == 0) {
                                            return tail;
                                        }
                                        needFirst2 = false;
                                        canCombineRun = false;
                                    }
                                }

                                if(hasFirst2) {
                                    Value combined = accumulator.combine(((IntNode)left).value, first2);
                                    if(combined != null && combined.getType() == 0) {
                                        return combined;
                                    }
                                }
                                noNumber1 = false;
                            } else {
                                if(left.getType() == 0) {
                                    return left;
                                }

                                if(needFirst2) {
                                    Value tail = range2.getTail();
                                    if(tail.getType() == 3) {
                                        first2 = ((IntNode)tail).value;
                                        needFirst2 = false;
                                        hasFirst2 = true;
                                        noNumber2 = false;
                                    } else {
                                        if(tail.getType() == 0) {
                                            return tail;
                                        }
                                        needFirst2 = false;
                                        canCombineRun = false;
                                    }
                                }
                            }

                            int nextPosition = end1 + 1;
                            if(range1.isValid()) {
                                end1 = range1.getWidth();
                                position = nextPosition;
                                continue;
                            }
                            end1 = range1.getSize();
                            if(end1 != nextPosition) {
                                // Range1 has more cells while range2's run goes on. end2 briefly
                                // holds nextPosition so the shared code after switchRange2 moves
                                // it into position, and the saved end2 comes back from next.
                                next = end2;
                                end2 = nextPosition;
                                break switchRange2;
                            }
                        }
                    }

                    // Both ranges done, result based on what was seen
                    if(noNumber1) {
                        // With no number from range1 the answer is WRONG_TYPE if range1 is
                        // array-like, or if range2 also gave no number and is array-like;
                        // otherwise it is the accumulator's mismatch value.
                        if(!isArrayLike(range1) && (!noNumber2 || !isArrayLike(range2))) {
                            return accumulator.getMismatch();
                        }

                        return Constants.WRONG_TYPE;
                    }

                    // Range1 gave a number, so only whether range2 is array-like decides between
                    // WRONG_TYPE and mismatch.
                    if(noNumber2) {
                        if(isArrayLike(range2)) {
                            return Constants.WRONG_TYPE;
                        }

                        return accumulator.getMismatch();
                    }

                    return accumulator.getResult();
                }
                // Reached only through break switchRange2. position takes the value held in end2,
                // end2 takes the value in next, and irregular is then set, as for break nextRun.
                position = end2;
                end2 = next;
            }
            // Every break out of nextRun marks the walk irregular; a plain continue leaves the
            // flag as it was.
            irregular = true;
        }
    }


    /**
     * Finds values[0] among the numbers of arguments[1] and returns its 1-based rank from the
     * smallest or the largest. Codes other than 216, 532 and 533 give null once the arguments are
     * read.
     */
    public static Value rankValue(int function, Value[] arguments, EvalContext context, int threads, int targetFunction) {
        // Get needle
        double[] values = new double[threads];

        Constants breakError = CanvasUtil.readNumbers(arguments, context, 0, values, 7);
        if(breakError != null) {
            return breakError;
        }

        // Get haystack
        int n = 0;
        double[] xs = null;

        if(arguments[1] != null) {
            PlaybackCursor range = arguments[1].toCursor(context, false);

            if(range.getStatus() == 0) {
                return range.getItem(0, 0);
            }

            // xs is sized by the range, but only the first n slots, the count from collectNumbers,
            // are filled and sorted.
            xs = new double[range.getSize()];

            range.reset();
            Value size = CanvasUtil.collectNumbers(range, xs, context, targetFunction);
            // setVisible(true) runs before the collection result is checked, so the error return
            // does not skip it.
            range.setVisible(true);

            if(size.getType() == 0) {
                return size;
            }

            n = (int)((IntNode)size).value;
        }

        // This check comes after the haystack is read, so errors from arguments 0 and 1 are
        // returned even for other codes.
        if(function != 216 && function != 532 && function != 533) {
            return null;
        }

        boolean flag = false;
        if(arguments.length > 2) {
            boolean[] flags = new boolean[1];

            breakError = CanvasUtil.readFlags(arguments, context, 2, flags);
            if(breakError != null) {
                return breakError;
            }
            flag = flags[0];
        }

        // Also covers a null arguments[1]: xs stays null and is never sorted or searched.
        if (n < 1) {
            return Constants.NOT_FOUND;
        }

        // Sort haystack ascending
        int size = n + 0;
        Arrays.sort(xs, 0, size);

        // With duplicates, binarySearch may land on any copy, so the code below walks to the first
        // or last one.
        int index = Arrays.binarySearch(xs, 0, size, values[0]);
        if (index < 0) {
            return Constants.NOT_FOUND;
        }

        if (function == 532) {
            double key = values[0];
            // repetition starts at 2 on the assumption that the neighbour checked next matches,
            // and drops to 1 when it does not.
            int repetition = 2;

            if (flag) {
                if (index < n - 1 && xs[index + 1] == key) {
                    for (int i = index + 2; i < n && xs[i] == key; i++) {
                        repetition++;
                    }
                } else {
                    repetition = 1;
                }

                // find first index
                if (index > 0 && xs[index - 1] == key) {
                    repetition++;
                    // index - 1 is already known to match, so the scan starts one further left;
                    // index++ undoes the step past the first copy.
                    index -= 2;
                    for (; index > -1 && xs[index] == key; index--) {
                        repetition++;
                    }
                    index++;
                }

                // ties share the average rank
                if (repetition > 1) {
                    return new IntNode(MathUtil.sumRanks(index, 1, index, repetition) / 2.0);
                }

                // Without ties the ascending rank is the 0-based index plus one.
                return new IntNode(index + 1);
            }

            // descending
            if (index > 0 && xs[index - 1] == key) {
                for (int i = index - 2; i > -1 && xs[i] == key; i--) {
                    repetition++;
                }
            } else {
                repetition = 1;
            }

            // find last index
            if (index < n - 1 && xs[index + 1] == key) {
                repetition++;
                index += 2;
                for (; index < n && xs[index] == key; index++) {
                    repetition++;
                }
                index--;
            }

            if (repetition > 1) {
                // index is the last copy and index - repetition + 1 the first, so this averages
                // their ranks from the largest. For xs = [1, 2, 2, 2, 5] and key 2: last 3, first
                // 1, (2 + 4) / 2 = 3.
                return new IntNode((n - index + n - (index - repetition + 1)) / 2.0);
            }

            return new IntNode(n - index);
        }

        if (flag) {
            if (index > 0 && xs[index - 1] == values[0]) {
                // find first occurrence
                index -= 2;
                double key = values[0];
                for (; index > -1 && xs[index] == key; index--) {}

                // The loop stops one before the first copy, so adding 2 gives the first copy's
                // 1-based position. For [1, 2, 2, 5] found at 2, the scan stops at 0 and returns
                // 2.
                return new IntNode(index + 2);
            }

            return new IntNode(index + 1);
        }

        // descending
        if (index < n - 1 && xs[index + 1] == values[0]) {
            // find last occurrence
            int i = index + 2;
            double key = values[0];
            for (; i < n && xs[i] == key; i++) {}

            // i ends one past the last copy, so n - i + 1 is that copy's rank from the largest.
            // For [1, 2, 2, 5] found at 1, i = 3 and the result is 2.
            return new IntNode(n - i + 1);
        }

        return new IntNode(n - index);
    }

    /**
     * Number codes 1, 2, 3 to 7, 11 and 12 to 17 map to fixed integers. A 7-character string goes
     * through BitCodes.toBinary and is read as base 2. Other types give WRONG_TYPE.
     */
    public static Value binaryFromCode(Value value) {
        if(value.getType() == 3) {
            // The cast truncates toward zero, so 3.9 is handled as 3.
            int i = (int)((IntNode)value).value;
            int x;

            if (i == 1) {
                x = 65;
            } else if (i == 11) {
                x = 64;
            } else if(i == 2) {
                x = 96;
            } else if(i > 2 && i < 8) {
                // Each step halves 96: code 3 gives 48 and code 7 gives 3.
                x = 96 >> (i - 2);
            } else if(i > 11 && i < 18) {
                // Code 12 gives 32 and code 17 gives 1. Codes 8 to 10 and all others are rejected.
                x = 64 >> (i - 11);
            } else {
                return Constants.INVALID_ARGUMENT;
            }

            return new IntNode(x);

        } else if(value.getType() == 2) {
            String s = ((StringValue)value).text;

            if(s.length() != 7) {
                return Constants.INVALID_ARGUMENT;
            }

            // The last character moves to the front before conversion, so "abcdefg" becomes
            // "gabcdef".
            s = s.charAt(6) + s.substring(0, 6);
            s = BitCodes.toBinary(s);

            if(s == null) {
                return Constants.INVALID_ARGUMENT;
            }

            // A null from toBinary has already been rejected, so parseInt only sees its output.
            return new IntNode(Integer.parseInt(s, 2));

        } else {
            return Constants.WRONG_TYPE;
        }
    }

    /**
     * Only type 7 values, and type 6 calls with function code 32 outside raw mode, are resolved.
     * Anything else is returned unchanged. The recursion ends only when a step yields a value of
     * another kind.
     */
    public static Value dereference(Value value, EvalContext context) {
        int type = value.getType();
        Value resolved;

        if(type != 6) {
            if(type != 7) {
                return value;
            }
            resolved = value.resolve(context);
        } else {
            FunctionNode fn = (FunctionNode)value;
            if(context.raw || fn.call.function.getCode() != 32) {
                return value;
            }
            resolved = fn.resolve(context);
        }

        // resolve again until nothing is left to resolve
        return dereference(resolved, context);
    }


    /**
     * Counts cells that are neither type 10 nor empty text. Returns cursor.getIndex() times
     * getJumpCount() minus that count. A resolution that is not type 8 is returned as is.
     */
    public static Value countNonBlank(Value value, EvalContext context) {
        Value range = CanvasUtil.resolveRange(value, context);
        if(range.getType() != 8) {
            return range;
        }

        int count = 0;
        PlaybackCursor cursor = range.toCursor(context, false);

        cursor.reset();

        while(cursor.isValid()) {
            Value tail = cursor.getRoot().evaluate(context);

            if(tail.getType() != 10 &&
               (tail.getType() != 2 || !((StringValue)tail).text.equals(""))
            )
                count++;
        }
        // setVisible(true) runs before getIndex and getJumpCount are read.
        cursor.setVisible(true);

        int jumps = cursor.getJumpCount();
        double result = cursor.getIndex() * jumps - count;

        return new IntNode(result);
    }


    /**
     * Tests arguments[0] against the criteria in arguments[1] and adds numbers from arguments[2],
     * or from the tested cells themselves when there is no third argument or it starts at the same
     * place. Every return first calls setVisible(true) on each cursor opened.
     */
    public static Value aggregateMatching(int fn, Value[] arguments, EvalContext context) {
        // Get cells
        Value start = CanvasUtil.resolveRange(arguments[0], context);
        if(start.getType() != 8) {
            return start;
        }

        PlaybackCursor cursor = start.toCursor(context, false);
        // cursor2 stays the same object unless the sum range is elsewhere, and that identity
        // selects the single-range path below.
        PlaybackCursor cursor2 = cursor;

        // Get criteria
        GradientBrush criteria = CanvasUtil.parseCriteria(arguments[1], context, false);

        // Get sums
        if(arguments.length > 2) {
            boolean diffPosition = false;
            FormulaCellNode node = (FormulaCellNode)start;
            BranchTarget a = node.ref;

            Value sumCells = CanvasUtil.resolveRange(arguments[2], context);
            if(sumCells.getType() != 8) {
                cursor.setVisible(true);
                return sumCells;
            }

            FormulaCellNode sumNode = (FormulaCellNode)sumCells;
            BranchTarget sumRef = sumNode.ref;

            // Only the low 14 bits of column are compared, so higher bits never make the positions
            // differ.
            if(a.row != sumRef.row || (a.column & 0x3fff) != (sumRef.column & 0x3fff)) {
                diffPosition = true;

            } else if(a.getSheets() != sumRef.getSheets()) {
                // Check for differences in sheet
                AreaRef sheetRef = null;

                // When only one side names sheets, the positions differ unless that side is a
                // single sheet in the current book and sheet.
                if(a.getSheets() == null) {
                    sheetRef = sumRef.getSheets();
                } else if(sumRef.getSheets() == null) {
                    sheetRef = a.getSheets();
                }

                if(sheetRef != null) {
                    int ru = sheetRef.book & 0xffff;
                    if(ru != context.book.id) {
                        diffPosition = true;

                    } else {
                        ru = sheetRef.firstSheet;
                        if(ru != sheetRef.lastSheet || (ru & 0xffff) != context.sheet) {
                            diffPosition = true;
                        }
                    }

                } else {
                    AreaRef sheets = a.getSheets();
                    AreaRef sumSheets = sumRef.getSheets();

                    if(sheets.book != sumSheets.book || sheets.firstSheet != sumSheets.firstSheet || sheets.lastSheet != sumSheets.lastSheet) {
                        diffPosition = true;
                    }
                }
            }

            // Adjust reference
            if(diffPosition) {
                int w = a.getColumnCount();
                int h = a.getRowCount();

                if(sumRef.getRowCount() != h || sumRef.getColumnCount() != w) {

                    // For fn 482 and 484 a size mismatch gives WRONG_TYPE instead of a resize.
                    if(fn == 482 || fn == 484) {
                        cursor.setVisible(true);
                        return Constants.WRONG_TYPE;
                    }

                    // Resize
                    sumRef = sumRef.withArea(sumRef.row, sumRef.column & 0x3fff, h + sumRef.row - 1, (sumRef.column & 0x3fff) + w - 1);
                    // The sum range keeps its top-left cell and takes the criteria shape. A 3-row,
                    // 2-column criteria range with sums starting at row 10, column 4 becomes rows
                    // 10 to 12, columns 4 to 5.
                    sumCells = new FormulaCellNode(sumNode.source, sumRef);
                }

                cursor2 = sumCells.toCursor(context, false);
            }
        }


        int count = 0;
        double sum = 0;

        if(cursor == cursor2) {
            // Matching on numerals alone?
            if(criteria.getValueType() == 3) {
                cursor.reset();

                while(cursor.isValid()) {
                    Value v = cursor.getRoot().evaluate(context);

                    // Only type 3 cells count, whatever else the criteria accepts.
                    if(v.getType() == 3 && criteria.matchesNumber(v)) {
                        count++;
                        sum += ((IntNode)v).value;
                    }
                }

            } else if(criteria.operand.getCode() != 11) {
                // Reached only when the operand code is not 11. With code 11 no cell is scanned
                // and the result comes from a zero count.
                cursor.reset();

                while(cursor.isValid()) {
                    Value v = cursor.getRoot().evaluate(context);
                    if(v.getType() == 3 && criteria.matches(v, context)) {
                        count++;
                        sum += ((IntNode)v).value;
                    }
                }
            }
            cursor.setVisible(true);

            return resultByCode(fn, sum, count);
        }

        // Run iteration
        cursor.reset();
        cursor2.reset();

        // No cells, return zero
        if(!cursor2.isValid()) {
            cursor.setVisible(true);
            cursor2.setVisible(true);

            return resultByCode(fn, 0, 0);
        }


        // Get whether blank values are applicable
        boolean emptyApplies = criteria.matches(EmptyValue.INSTANCE, context);

        // The criteria cursor may skip places. Both cursors' getMaxSize and getPadding are
        // compared so that each sum cell pairs with the criteria cell at the same place.
        if(cursor.isValid()) {
            outer:
            while(true) {
                int rows = cursor.getMaxSize();
                int padding = cursor.getPadding();

                while(true) {
                    int rows2 = cursor2.getMaxSize();
                    int padding2 = cursor2.getPadding();

                    while(true) {
                        if(rows == rows2) {
                            // same cell in both ranges
                            if(padding == padding2) {
                                // The criteria is tested only where both cursors stand at the same
                                // place; a type 0 sum value there is returned at once.
                                if(criteria.matches(cursor.getRoot().evaluate(context), context)) {

                                    Value fallback = cursor2.getRoot().evaluate(context);

                                    if(fallback.getType() == 3) {
                                        count++;
                                        sum += ((IntNode)fallback).value;

                                    } else if(fallback.getType() == 0) {
                                        cursor.setVisible(true);
                                        cursor2.setVisible(true);
                                        return fallback;
                                    }
                                }

                                // next, exhausted cursor 2
                                if(!cursor2.isValid()) {
                                    cursor.setVisible(true);
                                    cursor2.setVisible(true);

                                    return resultByCode(fn, sum, count);
                                }

                                if(!cursor.isValid()) {
                                    break outer;
                                }

                                continue outer;
                            }

                            // else continue with smallest offset
                            if(padding >= padding2) {
                                // When isInRange fails, no sum cell is left to pair and the sum
                                // stands as it is.
                                if(!cursor2.isInRange(rows, padding)) {
                                    cursor.setVisible(true);
                                    cursor2.setVisible(true);
                                    return resultByCode(fn, sum, count);
                                }

                                break;
                            }

                            if(!cursor.isInRange(rows2, padding2)) {
                                break outer;
                            }

                        } else {
                            if(rows >= rows2) {
                                // cursor2 is at a place the criteria cursor skipped. That place
                                // counts as blank, so its number is added only when blank matches
                                // the criteria.
                                if(emptyApplies) {
                                    Value fallback = cursor2.getRoot().evaluate(context);

                                    if(fallback.getType() == 3) {
                                        count++;
                                        sum += ((IntNode)fallback).value;
                                    }

                                    if(!cursor2.isValid()) {
                                        cursor.setVisible(true);
                                        cursor2.setVisible(true);
                                        return resultByCode(fn, sum, count);
                                    }

                                    break;
                                }

                                if(!cursor2.isInRange(rows, padding)) {
                                    cursor.setVisible(true);
                                    cursor2.setVisible(true);
                                    return resultByCode(fn, sum, count);
                                }

                                break;
                            }

                            if(!cursor.isInRange(rows2, padding2)) {
                                break outer;
                            }
                        }

                        rows = cursor.getMaxSize();
                        padding = cursor.getPadding();
                    }
                }
            }
        }


        // still add up
        cursor.setVisible(true);

        // Once the criteria cursor runs out, the remaining sum cells pair with blanks and add only
        // if blank matches. The do-while reads the current cell before testing isValid.
        if(emptyApplies) {

            do {
                Value fallback = cursor2.getRoot().evaluate(context);

                if(fallback.getType() == 3) {
                    count++;
                    sum += ((IntNode)fallback).value;
                }
            } while(cursor2.isValid());

            cursor2.setVisible(true);

            return resultByCode(fn, sum, count);
        }

        cursor2.setVisible(true);

        return resultByCode(fn, sum, count);
    }
}
