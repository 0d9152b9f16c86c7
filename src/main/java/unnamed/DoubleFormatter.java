package unnamed;

/**
 * Range arguments of the array worksheet functions (TREND, LINEST, SUMPRODUCT...): opened, read into a matrix,
 * scanned for errors; and small conversions of the readers and writers (numbers, language codes, package parts).
 */
public final class DoubleFormatter {
    private DoubleFormatter() {
    }

    /**
     * Opens args[first], args[first + 1], ... as cursors into ranges (a missing optional argument leaves null, and
     * sizes, when given, gets each range's cell count); an error argument is returned after the opened cursors are
     * released, else null.
     */
    public static Value evaluateArgs(Value[] args, EvalContext context, int first, PlaybackCursor[] ranges, int[] sizes) {
        for (int i = 0; i < ranges.length && first + i < args.length; i++) {
            Value arg = args[first + i];
            if (arg == EmptyValue.INSTANCE) {
                continue;
            }
            Value value = arg.evaluate(context);
            if (value.getType() == 0) {
                for (int j = 0; j < i; j++) {
                    if (ranges[j] != null) {
                        ranges[j].release(true);
                    }
                }
                return value;
            }
            ranges[i] = value.openCursor(context, false);
            if (sizes != null) {
                sizes[i] = ranges[i].getSize();
            }
        }
        return null;
    }

    /** Reads the range's cells, row by row, as numbers into matrix; the first error, or #VALUE! for a cell without a number form, is returned, else null. */
    public static Value loadMatrix(PlaybackCursor range, double[][] matrix, EvalContext context, int requireType) {
        for (int r = 0; r < matrix.length; r++) {
            for (int c = 0; c < matrix[r].length; c++) {
                Value value = range.getItem(r, c).evaluate(context);
                if (value.getType() == 0) {
                    return value;
                }
                IntNode number = value.toNumber(context, requireType);
                if (number == null || Double.isNaN(number.value)) {
                    return Constants.VALUE;
                }
                matrix[r][c] = number.value;
            }
        }
        return null;
    }

    /**
     * Walks a range once its product can no longer be numeric (the scan state is the caller's): the first error cell
     * is returned when stopOnError, blank cells are passed over unless countBlanks; null when there is none.
     */
    public static Value evaluateStep(PlaybackCursor range, ScanState state, EvalContext context, boolean stopOnError, boolean countBlanks) {
        range.reset();
        while (range.isValid()) {
            Value value = range.getRoot().evaluate(context);
            if (value == EmptyValue.INSTANCE && !countBlanks) {
                continue;
            }
            if (stopOnError && value.getType() == 0) {
                range.release(true);
                return value;
            }
        }
        range.release(true);
        return null;
    }

    /** The double of a stored integer. */
    public static double fromInt(int value) {
        return value;
    }

    /** The shortest text of a number as a formula shows it (no trailing ".0"). */
    public static String format(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value).replace("E", "E+").replace("E+-", "E-");
    }

    /** The workbook language code of an LCID: its primary language with the default sub-language. */
    public static int toCode(short lcid) {
        return 1 << 10 | lcid & 0x3FF;
    }

    /** An XML reader over a package part (its name matched ignoring case and a leading '/' when ignoreCase), or null without one. */
    public static XmlInput findEntry(ContentTypes zip, String name, boolean ignoreCase) {
        FileEntry entry = ignoreCase ? zip.findEntry(name) : zip.getEntry(name);
        return entry == null ? null : new XmlInput(zip.open(entry).source);
    }
}
