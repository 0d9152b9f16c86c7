/*
 * Maps the built-in worksheet functions between their file index and name, and keeps each one's
 * fixed argument count. Each instance loads the static ENTRIES rows into two hash maps. One maps
 * index to row for nameOf and argumentCount; the other maps the upper-case name to its index for
 * lookup. Indexes missing from the rows, such as 53 to 55, are simply absent from both maps.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;

/** The built-in worksheet functions by their file index, with the argument count of fixed ones. */
public final class FunctionTable {
    /** index, name, argument count (-1: variable). */
    private static final Object[][] ENTRIES = {
        {0, "COUNT", -1}, {1, "IF", -1}, {2, "ISNA", 1}, {3, "ISERROR", 1}, {4, "SUM", -1}, {5, "AVERAGE", -1},
        {6, "MIN", -1}, {7, "MAX", -1}, {8, "ROW", -1}, {9, "COLUMN", -1}, {10, "NA", 0}, {11, "NPV", -1},
        {12, "STDEV", -1}, {13, "DOLLAR", -1}, {14, "FIXED", -1}, {15, "SIN", 1}, {16, "COS", 1}, {17, "TAN", 1},
        {18, "ATAN", 1}, {19, "PI", 0}, {20, "SQRT", 1}, {21, "EXP", 1}, {22, "LN", 1}, {23, "LOG10", 1},
        {24, "ABS", 1}, {25, "INT", 1}, {26, "SIGN", 1}, {27, "ROUND", 2}, {28, "LOOKUP", -1}, {29, "INDEX", -1},
        {30, "REPT", 2}, {31, "MID", 3}, {32, "LEN", 1}, {33, "VALUE", 1}, {34, "TRUE", 0}, {35, "FALSE", 0},
        {36, "AND", -1}, {37, "OR", -1}, {38, "NOT", 1}, {39, "MOD", 2}, {40, "DCOUNT", 3}, {41, "DSUM", 3},
        {42, "DAVERAGE", 3}, {43, "DMIN", 3}, {44, "DMAX", 3}, {45, "DSTDEV", 3}, {46, "VAR", -1}, {47, "DVAR", 3},
        {48, "TEXT", 2}, {49, "LINEST", -1}, {50, "TREND", -1}, {51, "LOGEST", -1}, {52, "GROWTH", -1},
        {56, "PV", -1}, {57, "FV", -1}, {58, "NPER", -1}, {59, "PMT", -1}, {60, "RATE", -1}, {61, "MIRR", 3},
        {62, "IRR", -1}, {63, "RAND", 0}, {64, "MATCH", -1}, {65, "DATE", 3}, {66, "TIME", 3}, {67, "DAY", 1},
        {68, "MONTH", 1}, {69, "YEAR", 1}, {70, "WEEKDAY", -1}, {71, "HOUR", 1}, {72, "MINUTE", 1}, {73, "SECOND", 1},
        {74, "NOW", 0}, {75, "AREAS", 1}, {76, "ROWS", 1}, {77, "COLUMNS", 1}, {78, "OFFSET", -1}, {82, "SEARCH", -1},
        {83, "TRANSPOSE", 1}, {86, "TYPE", 1}, {97, "ATAN2", 2}, {98, "ASIN", 1}, {99, "ACOS", 1}, {100, "CHOOSE", -1},
        {101, "HLOOKUP", -1}, {102, "VLOOKUP", -1}, {105, "ISREF", 1}, {109, "LOG", -1}, {111, "CHAR", 1},
        {112, "LOWER", 1}, {113, "UPPER", 1}, {114, "PROPER", 1}, {115, "LEFT", -1}, {116, "RIGHT", -1},
        {117, "EXACT", 2}, {118, "TRIM", 1}, {119, "REPLACE", 4}, {120, "SUBSTITUTE", -1}, {121, "CODE", 1},
        {124, "FIND", -1}, {125, "CELL", -1}, {126, "ISERR", 1}, {127, "ISTEXT", 1}, {128, "ISNUMBER", 1},
        {129, "ISBLANK", 1}, {130, "T", 1}, {131, "N", 1}, {140, "DATEVALUE", 1}, {141, "TIMEVALUE", 1},
        {148, "INDIRECT", -1}, {162, "CLEAN", 1}, {163, "MDETERM", 1}, {164, "MINVERSE", 1}, {165, "MMULT", 2},
        {167, "IPMT", -1}, {168, "PPMT", -1}, {169, "COUNTA", -1}, {183, "PRODUCT", -1}, {184, "FACT", 1},
        {190, "ISNONTEXT", 1}, {197, "TRUNC", -1}, {198, "ISLOGICAL", 1}, {212, "ROUNDUP", 2}, {213, "ROUNDDOWN", 2},
        {216, "RANK", -1}, {219, "ADDRESS", -1}, {220, "DAYS360", -1}, {221, "TODAY", 0}, {227, "MEDIAN", -1},
        {228, "SUMPRODUCT", -1}, {229, "SINH", 1}, {230, "COSH", 1}, {231, "TANH", 1}, {247, "DB", -1},
        {252, "FREQUENCY", 2}, {261, "ERROR.TYPE", 1}, {269, "AVEDEV", -1}, {276, "COMBIN", 2}, {279, "EVEN", 1},
        {285, "FLOOR", 2}, {288, "CEILING", 2}, {298, "ODD", 1}, {336, "CONCATENATE", -1}, {337, "POWER", 2},
        {342, "RADIANS", 1}, {343, "DEGREES", 1}, {344, "SUBTOTAL", -1}, {345, "SUMIF", -1}, {346, "COUNTIF", 2},
        {347, "COUNTBLANK", 1}, {358, "GETPIVOTDATA", -1}, {359, "HYPERLINK", -1}, {361, "AVERAGEA", -1},
        {362, "MAXA", -1}, {363, "MINA", -1},
    };

    /**
     * Holds the whole row, so the name and the argument count both come from one lookup.
     */
    private final HashMap<Integer, Object[]> byIndex = new HashMap<>();
    /**
     * Keys are the names exactly as written in ENTRIES, all upper case, which is why lookup
     * uppercases its input.
     */
    private final HashMap<String, Integer> byName = new HashMap<>();

    public FunctionTable() {
        for (Object[] entry : ENTRIES) {
            // Rows are inserted in order, so a later row with the same key would replace an
            // earlier one.
            this.byIndex.put((Integer) entry[0], entry);
            this.byName.put((String) entry[1], (Integer) entry[0]);
        }
    }

    /** The name of the function at index, or null. */
    public String nameOf(int index) {
        // Unknown or skipped indexes, for example 53, give null.
        Object[] entry = this.byIndex.get(index);
        return entry == null ? null : (String) entry[1];
    }

    /** Fixed argument count of the function at index; -1 for variable or unknown. */
    public int argumentCount(int index) {
        Object[] entry = this.byIndex.get(index);
        // -1 covers both a variable count, as for SUM, and an index not in the table, so use
        // nameOf to tell them apart. NA gives 0 and ROUND gives 2.
        return entry == null ? -1 : (Integer) entry[2];
    }

    /** index + 1 of a function name (a leading _xlfn. ignored), 0 when unknown. */
    public int lookup(String name) {
        // Only the exact lower-case prefix _xlfn. is removed, and this happens before uppercasing.
        String key = name.startsWith("_xlfn.") ? name.substring(6) : name;
        Integer index = this.byName.get(key.toUpperCase(Locale.ROOT));
        // The result is one more than the index because COUNT has index 0. "count" gives 1;
        // "_xlfn.sum" becomes SUM, index 4, and returns 5; an unknown name returns 0.
        return index == null ? 0 : index + 1;
    }
}
