/*
 * Stateless static helpers that each compute one fixed expression with the operands in a set
 * order. They cover float and double layout offsets, reads and trims of ArrayList entries counted
 * from the end, and insertions into a StringBuilder whose operand start positions are kept in a
 * parallel list. They also copy ints into byte arrays little-endian. The list helpers need Number
 * or Integer entries and throw IndexOutOfBoundsException for positions outside the list, while the
 * float helpers never throw, so a zero divisor gives Infinity or NaN.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Small shared expressions: offsets and ratios for layout, list and builder steps of the formula
 * decompiler, and little-endian byte copies for record writers.
 */
public final class MathUtils {

    private MathUtils() {
    }

    // ---- layout arithmetic

    public static float computeDiffDivAdd(float a, float b, float divisor, float add) {
        // Float division by a zero divisor gives Infinity or NaN instead of an exception; for
        // example a=10, b=4, divisor=2, add=1 gives 4.
        return (a - b) / divisor + add;
    }

    public static float computeDiffDivSum(float a, float b, float divisor, float add, float add2) {
        return (a - b) / divisor + add + add2;
    }

    /** Half a step (a / b) past position c, moved by d. */
    public static float computeDivAdd(float a, float b, float c, float d) {
        return a / b + c + d;
    }

    public static float computeSumDivAdd(float a, float b, float c, float d) {
        return c + a / b + d;
    }

    /** Half a step (a / b) past position c, moved back by d. */
    public static float computeDivAddSub(float a, float b, float c, float d) {
        return a / b + c - d;
    }

    public static float computeOffsetDivSubAlt(float a, float b, float divisor, float from) {
        return from - (a - b) / divisor;
    }

    /** origin + offset + extent / divisor: the centre of an extent placed at origin and shifted. */
    public static float computeCenterOffset(float extent, float divisor, float origin, float offset) {
        return origin + offset + extent / divisor;
    }

    public static double computeMulDivAdd(double a, double b, double divisor, double add) {
        return a * b / divisor + add;
    }

    public static float computeMulDivOffset(float a, float b, float divisor, float add) {
        return a * b / divisor + add;
    }

    public static double computeSubtractedRatio(double a, double b, double divisor, double from) {
        return from - a * b / divisor;
    }

    public static float computeScaledOffset(float value, float origin, float factor, float add) {
        // Maps value from a space that starts at origin: value 7, origin 3, factor 2, add 1 gives
        // 9.
        return (value - origin) * factor + add;
    }

    public static double computeSinScaledRatio(double angle, double pi, double halfTurn) {
        return Math.sin(angle * pi / halfTurn);
    }

    public static double computePowSumRoot(double a, double power, double add) {
        return Math.sqrt(Math.pow(a, power) + add);
    }

    /** Width of a box of the given height turned by angle (radians), plus the turned width part. */
    public static double rotatedWidth(double angle, float height, double turnedWidth) {
        return Math.sin(angle) * height + turnedWidth;
    }

    /** What is left of limit after the turned height of a box takes its share. */
    public static double fitWidth(double angle, float height, float limit) {
        return limit - Math.sin(angle) * height;
    }

    public static float scaleOffset(float length, float factor, float divisor, float base) {
        return base + length * factor / divisor;
    }

    public static float scaleOffsetUp(float length, float factor, float divisor, float base) {
        return base - length * factor / divisor;
    }

    public static float labelOffsetAbove(float length, float factor, float divisor, float base) {
        return base - length * factor / divisor;
    }

    public static float labelOffsetBelow(float length, float factor, float divisor, float base) {
        return base + length * factor / divisor;
    }

    // ---- value lists

    private static double at(ArrayList list, int index) {
        // Entries must be Number instances; doubleValue lets boxed Integer and Double entries mix,
        // and any other type throws ClassCastException.
        return ((Number) list.get(index)).doubleValue();
    }

    /** Distance from value to the entry before index. */
    public static double computeAbsListValue(ArrayList values, int index, double value) {
        // index must be at least 1, because index 0 reads position -1 and throws; values [2, 5],
        // index 2, value 9 gives |9 - 5| = 4.
        return Math.abs(value - at(values, index - 1));
    }

    /** How far the gap to the entry before index is from step, relative to scale. */
    public static double computeAbsNestedValue(ArrayList values, int index, double value, double step, double scale) {
        // values [2, 5], index 2, value 9, step 3, scale 2: gap 4, minus step gives 1, over scale
        // gives 0.5.
        return Math.abs(Math.abs(value - at(values, index - 1)) - step) / scale;
    }

    /** How far the gap to the entry at index is from step, relative to scale. */
    public static double neighbourGap(ArrayList values, int index, double value, double step, double scale) {
        // Unlike computeAbsNestedValue, this compares with the entry at index itself, not the one
        // before it.
        return Math.abs(Math.abs(value - at(values, index)) - step) / scale;
    }

    public static double stepAt(ArrayList values, int index, double value) {
        return Math.abs(value - at(values, index));
    }

    /** Index counted from the end: size - offset - index. */
    public static int computeListSizeSub(ArrayList list, int offset, int index) {
        // size 10, offset 2, index 3 gives 5; nothing checks bounds, so the result can be
        // negative.
        return list.size() - offset - index;
    }

    /** Index counted from the end: size + offset - index. */
    public static int computeListSizeDiff(ArrayList list, int offset, int index) {
        return list.size() + offset - index;
    }

    public static Object getListItemMinus(ArrayList list, int fromEnd) {
        // fromEnd 1 returns the last item; 0, or more than the size, throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static Object getListItemPlus(ArrayList list, int offset) {
        // offset must be negative to land inside the list; -1 is the last item.
        return list.get(list.size() + offset);
    }

    public static void removeLastItems(ArrayList list, int count) {
        // Removes from the tail one item at a time; a count above the size throws once the list is
        // empty, after the earlier removals have already happened.
        for (int i = 0; i < count; i++) {
            list.remove(list.size() - 1);
        }
    }

    public static void removeFrom(ArrayList list, int from) {
        // Keeps the first from items; a from at or above the size changes nothing, and a negative
        // from empties the list.
        while (list.size() > from) {
            list.remove(list.size() - 1);
        }
    }

    public static void replaceWithThreeItems(ArrayList list, Object a, Object b, Object c) {
        // Clearing first makes the list hold exactly these three items, whatever it held before.
        list.clear();
        list.add(a);
        list.add(b);
        list.add(c);
    }

    public static void addToList(int value, ArrayList list) {
        list.add(value);
    }

    // ---- formula text being built: positions of operands are kept in a list

    /** Starts a new operand at the current end of the text. */
    public static void addBuilderLengthValue(StringBuilder text, ArrayList starts) {
        // The stored start is the text length before the operand is appended, boxed to Integer,
        // which insertAndGetOffset later casts back.
        starts.add(text.length());
    }

    public static void addBuilderLengthEntry(StringBuilder text, ArrayList starts) {
        starts.add(text.length());
    }

    public static int addLengthAndSum(StringBuilder text, ArrayList starts, int index, int step) {
        starts.add(text.length());
        return index + step;
    }

    public static int computeMulAdd(int count, int size, int add, int index) {
        // count 3, size 4, add 2, index 1 gives 15; this is int arithmetic, so large products
        // wrap.
        return count * size + add + index;
    }

    /** (a - b) / c, 0 when c is 0, plus d: the record length in c-byte units past position d. */
    public static int computeSafeQuotientSum(int a, int b, int c, int d) {
        return SafeMath.divide(a - b, c) + d;
    }

    /** Inserts c at pos and returns where the operand fromEnd places down starts. */
    public static int insertAndGetOffset(StringBuilder text, int pos, char c, ArrayList starts, int fromEnd) {
        text.insert(pos, c);
        // Only the text changes: starts is read but not adjusted, and fromEnd 1 gives the last
        // recorded start.
        return (Integer) starts.get(starts.size() - fromEnd);
    }

    /** Inserts s at pos, drops the last count operands and returns how many are left. */
    public static int insertRemoveAndGetSize(StringBuilder text, int pos, String s, ArrayList starts, int count) {
        text.insert(pos, s);
        // The insert happens before the trim, and the returned size is the index the next recorded
        // operand will take.
        removeLastItems(starts, count);
        return starts.size();
    }

    /** Inserts s at pos and returns the index of the operand fromEnd places down. */
    public static int insertAndGetSizeDiff(StringBuilder text, int pos, String s, ArrayList starts, int fromEnd) {
        text.insert(pos, s);
        // Returns an index into starts, not a stored start: 5 starts with fromEnd 2 gives 3.
        return starts.size() - fromEnd;
    }

    public static StringBuilder newBuilderWithString(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String substringBetween(int end, int start, int unused, String s, int from) {
        // The third parameter is ignored. The start is raised to from when it is lower, so end 8,
        // start 2, from 4 gives characters 4 to 7, and an end below that start throws.
        return s.substring(Math.max(start, from), end);
    }

    // ---- record sizes and little-endian bytes

    public static int computeLengthProduct(String s, int charSize, int header) {
        // Byte length of a string of s.length() units of charSize bytes each, plus a fixed header:
        // 5 chars, 2 bytes and header 4 give 14.
        return s.length() * charSize + header;
    }

    public static int computeLengthSum(String s, int charSize, int header, int trailer) {
        return s.length() * charSize + header + trailer;
    }

    private static void putLE(int value, int from, byte[] target, int at, int length) {
        for (int i = 0; i < length; i++) {
            // Bit offset of the source byte being written; from skips the value's low-order bytes.
            int shift = (from + i) * 8;
            // Java masks int shift distances to five bits, so without this check shift 32 would
            // reread the lowest byte; bytes past the fourth are written as 0. Value 0x1234, from
            // 0, length 3 writes 0x34, 0x12, 0x00.
            target[at + i] = shift < 32 ? (byte) (value >>> shift) : 0;
        }
    }

    /** Writes length bytes of (value + add), little endian, starting at byte from of the value. */
    public static void copyIntBytesRange(int value, int add, int from, byte[] target, int at, int length) {
        // The add is done before splitting, so carries cross byte boundaries: 0xFF plus 1 writes
        // 0x00, 0x01.
        putLE(value + add, from, target, at, length);
    }

    public static int copyIntBytesAndSum(int value, int from, byte[] target, int at, int length, int position, int step) {
        putLE(value, from, target, at, length);
        // Writes first, then returns position plus step, so the caller advances its write cursor
        // in the same expression.
        return position + step;
    }

    public static void copyTwoIntBytesRanges(int v1, int from1, byte[] t1, int at1, int len1,
                                             int v2, int from2, byte[] t2, int at2, int len2) {
        putLE(v1, from1, t1, at1, len1);
        putLE(v2, from2, t2, at2, len2);
    }

    /** v moved forward by factor line widths of the connector (clear of a line end). */
    public static float scaleTfOffset(Connector element, float factor, float v) {
        return v + element.line.width * factor;
    }

    /** v moved back by factor line widths of the connector. */
    public static float scaleTfInset(Connector element, float factor, float v) {
        return v - element.line.width * factor;
    }

    /** v moved forward by the connector's line width divided by divisor. */
    public static float divideTfOffset(Connector element, float divisor, float v) {
        // divisor 2 moves v by half the line width: width 4 and v 10 give 12.
        return v + element.line.width / divisor;
    }

    /** The connector's x plus a and b. */
    public static float offsetFromX(Connector element, float a, float b) {
        return element.getX() + a + b;
    }

    /** The connector's y plus a and b. */
    public static float offsetFromY(Connector element, float a, float b) {
        return element.getY() + a + b;
    }

    /** x plus the rectangle's width divided by divisor (2: its horizontal centre). */
    public static float computeOffsetC(Rect3 rect, float divisor, float x) {
        return x + rect.getWidth() / divisor;
    }

    /** y plus the rectangle's height divided by divisor (2: its vertical centre). */
    public static float computeVerticalOffsetC(Rect3 rect, float divisor, float y) {
        return y + rect.getHeight() / divisor;
    }
}
