/*
 * Static helpers that build strings, compute arithmetic and trigonometric formulas, index lists
 * from their size, copy little-endian integer bytes into buffers, write values to an OdfXmlWriter
 * or PrintWriter, and handle a few Android UI tasks such as inflating views, showing a snackbar
 * and toggling a refresh spinner. The class declares no fields, so nothing is shared between calls
 * and every method works only on its arguments. Several methods delegate to a sibling (copyAdvance
 * to putIntAfter, packBytes to putIntAdvance, extract to substringDifference, parsePoints to
 * parseSubstringValue, the double charPadding to the float one). Many methods make one change,
 * such as a copy, a put or a write, and then return an unrelated sum like a + b or i + step, so a
 * caller can move a position or counter forward in the same expression.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/** Small static helpers for string building, arithmetic, list and byte-array operations. */
public class MathStringHelpers {
    /**
     * Wraps name, id and iconRes in a new DrawerMenuItem and appends it at the end of items, so
     * the menu shows entries in the order of the calls; items must not be null.
     */
    public static void addMenuItem(String name, int id, int iconRes, ArrayList<DrawerMenuItem> items) {
        items.add(new DrawerMenuItem(name, id, iconRes));
    }

    /**
     * For a 10, b 4, t 0.5 and c 1 the result is (10 - 4) * 0.5 + 1 = 4; c is only added, it does
     * not take part in the difference.
     */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    /**
     * Returns a new builder that the caller owns and can keep appending to; append turns a null s
     * into the text "null".
     */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * The two strings are appended in order, so "ab" and "cd" give a builder holding "abcd".
     */
    public static StringBuilder newBuilder(String s, String s2) {
        return new StringBuilder().append(s).append(s2);
    }

    /**
     * Gives the same content as newBuilder(String): a fresh builder that starts with s.
     */
    public static StringBuilder builderOf(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Java string conversion turns a null argument into the text "null" rather than throwing.
     */
    public static String concat(String s, String s2) {
        return s + s2;
    }

    public static String concat(String s, String s2, String s3) {
        return s + s2 + s3;
    }

    /**
     * The int is written in decimal, so "row" and 3 give "row3".
     */
    public static String concat(String s, int i) {
        return s + i;
    }

    /**
     * The separator goes between the two parts: "a", "," and "b" give "a,b".
     */
    public static String join(String a, String sep, String b) {
        return a + sep + b;
    }

    public static String joinText(String a, String b) {
        return a + b;
    }

    /**
     * o is converted with String.valueOf, so a null object appears as "null" and any other object
     * as its toString.
     */
    public static String joinValue(String a, Object o, String b) {
        return a + o + b;
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        // Appends to the caller's builder, so sb keeps the added text afterwards, and the returned
        // string holds everything sb already contained before these appends.
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendJoined(StringBuilder sb, String a, String sep, String b) {
        // The separator is appended between a and b; the result is the whole builder text, not
        // only the three new parts.
        sb.append(a);
        sb.append(sep);
        sb.append(b);
        return sb.toString();
    }

    public static ArrayList newListWhileRefreshing(SwipeRefreshLayout layout, boolean refreshing) {
        // Delegates to setRefreshingAndCreateList, so the layout's refreshing state changes before
        // the new empty list is returned.
        return setRefreshingAndCreateList(layout, refreshing);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The inflater comes from the parent's context; root and attach go to LayoutInflater
        // unchanged, so with attach true and a non-null root the returned view is root, not the
        // inflated layout.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static int intAt(ArrayList list, int i) {
        // Unboxes the element at i; an element that is not an Integer throws ClassCastException
        // and a null element throws NullPointerException.
        return ((Integer) list.get(i)).intValue();
    }

    /** The index counted from the other end: size - offset - index. */
    public static int mirrorIndex(ArrayList list, int offset, int index) {
        // With size 10, offset 1 and index 2 the result is 7; nothing checks bounds, so large
        // offsets give a negative value.
        return list.size() - offset - index;
    }

    public static int putAndIncrement(int i, HashMap map, int key, int value, int step) {
        // Both ints are boxed to Integer for the map, and a key already present has its value
        // replaced.
        map.put(Integer.valueOf(key), Integer.valueOf(value));
        // The return ignores the map: i 4 and step 2 give 6, the caller's next counter value.
        return i + step;
    }

    public static float computeMulDivSubFloat(int a, float b, float c, float d) {
        // a is widened to float before the multiply: 3, 2.5, 5 and 1 give 3 * 2.5 / 5 - 1 = 0.5; a
        // zero c gives infinity or NaN, not an exception.
        return a * b / c - d;
    }

    public static double computeSinScaledAdd(double a, float b, double c) {
        // a is in radians: sin(π/2) * 2 + 1 = 3.
        return Math.sin(a) * b + c;
    }

    public static double cosScaleOffset(double a, float scale, double divisor, double offset) {
        // cos(0) * 4 / 2 + 1 = 3; scale is widened from float to double before the multiply.
        return Math.cos(a) * scale / divisor + offset;
    }

    public static double scaleOffset(double a, float scale, double divisor, double offset) {
        // 6 * 2 / 3 + 1 = 5; scale is the only float argument and is widened to double.
        return a * scale / divisor + offset;
    }

    public static double scaleOffset(double a, double scale, double offset) {
        // 4 * 0.5 + 1 = 3.
        return a * scale + offset;
    }

    public static int offsetOf(int a, int b, int c, int d) {
        // 2 * 3 + 4 + 5 = 15; int arithmetic wraps silently on overflow.
        return a * b + c + d;
    }

    public static StringBuilder builder(String s) {
        // Unlike newBuilder(String), the StringBuilder(String) constructor throws
        // NullPointerException for a null s instead of appending "null".
        return new StringBuilder(s);
    }

    public static byte[] getBytes(Charset2 charset, String s) {
        // The byte layout is whatever Charset2.encode produces for s.
        return charset.encode(s);
    }

    /** Copies the first len bytes of v's little-endian short from src into dest at dpos; returns a + b. */
    public static int putShortAt(int v, int src, byte[] dest, int dpos, int len, int a, int b) {
        // v 0x1234 gives the pair {0x34, 0x12}; src + len must not exceed 2 and dest must have
        // room at dpos, otherwise arraycopy throws IndexOutOfBoundsException; the returned sum
        // does not depend on the copy.
        System.arraycopy(new byte[] {(byte) v, (byte) (v >> 8)}, src, dest, dpos, len);
        return a + b;
    }

    /** Copies len bytes of bytes from srcPos into dest at pos + offset; returns a + b. */
    public static int putIntAfter(int pos, int offset, byte[] bytes, int srcPos, byte[] dest, int len, int a, int b) {
        // The destination index is pos + offset, so pos 10 and offset 2 write from index 12; bytes
        // must hold srcPos + len bytes.
        System.arraycopy(bytes, srcPos, dest, pos + offset, len);
        return a + b;
    }

    /** Copies len bytes of bytes from srcPos into dest at pos + offset; returns a + b (the next write position). */
    public static int copyAdvance(int pos, int offset, byte[] bytes, int srcPos, byte[] dest, int len, int a, int b) {
        return putIntAfter(pos, offset, bytes, srcPos, dest, len, a, b);
    }

    /** Copies len bytes of v's little-endian int from src into dest at dpos; returns a + b. */
    public static int putIntAdvance(int v, int src, byte[] dest, int dpos, int len, int a, int b) {
        // v 0x01020304 gives {0x04, 0x03, 0x02, 0x01}; src + len must not exceed 4.
        System.arraycopy(new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)}, src, dest, dpos, len);
        return a + b;
    }

    /** Copies len bytes of v's little-endian int from src into dest at dpos; returns next as little-endian bytes for the following field. */
    public static byte[] packBytes(int v, int src, byte[] dest, int dpos, int len, int next) {
        // The zero sums passed here are discarded; the copy into dest is the only effect of this
        // line.
        putIntAdvance(v, src, dest, dpos, len, 0, 0);
        // next 258 gives {2, 1, 0, 0}, the same low-byte-first order as the copied value.
        return new byte[] {(byte) next, (byte) (next >> 8), (byte) (next >> 16), (byte) (next >> 24)};
    }

    /** Copies s.length() * bytesPerChar bytes of the encoded text into dest at destPos. */
    public static void copyEncodedBytes(String s, int bytesPerChar, byte[] encoded, int srcPos, byte[] dest, int destPos) {
        // The copy length counts chars of s, not encoded bytes: "ab" with 2 bytes per char copies
        // 4 bytes, so encoded must hold srcPos + 4 and dest must hold destPos + 4.
        System.arraycopy(encoded, srcPos, dest, destPos, s.length() * bytesPerChar);
    }

    public static void addStringPairEntry(String s, String s2, ArrayList out) {
        // Appends one StringPair built from s and s2 at the end of out.
        out.add(new StringPair(s, s2)); out.size();
    }

    public static float computeOffsetRight(Rect3 o, float f, float f2) {
        // right 100, f 2 and f2 5 give 100 / 2 + 5 = 55.
        return o.right() / f + f2;
    }

    public static ChartDataLabel getPrimaryValue(Integer idx, ChildList children) {
        // Looks up the child stored under idx and returns its connector field rather than the
        // child itself.
        return children.findByKey(idx).connector;
    }

    public static float computeOffsetBottom(Rect3 o, float f, float f2) {
        // bottom 80, f 4 and f2 3 give 80 / 4 + 3 = 23.
        return o.bottom() / f + f2;
    }

    public static float sumOffsetX(Connector e, float f, float f2) {
        // The connector's x plus both offsets: x 10, 2 and 3 give 15.
        return e.x + f + f2;
    }

    public static AttributeKey createTwoStrings(String a, String b) {
        new AttributeKey(a, true);
        // The returned key is the one built from b, the last string, with true as its flag.
        AttributeKey result = new AttributeKey(b, true);
        return result;
    }

    public static float sumOffsetY(Connector e, float f, float f2) {
        // The connector's y plus both offsets: y 10, 2 and 3 give 15.
        return e.y + f + f2;
    }

    public static AttributeKey createThreeStrings(String a, String b, String d) {
        new AttributeKey(a, true);
        new AttributeKey(b, true);
        // The returned key is the one built from d, the last string, with true as its flag.
        AttributeKey result = new AttributeKey(d, true);
        return result;
    }

    public static float scaleWidthOffset(Connector e, float f, float f2) {
        // Line width scaled then shifted: width 2, f 1.5 and f2 3 give 6.
        return e.line.width * f + f2;
    }

    public static AttributeKey createFourStrings(String a, String b, String d, String g) {
        new AttributeKey(a, true);
        new AttributeKey(b, true);
        new AttributeKey(d, true);
        // The returned key is the one built from g, the last string, with true as its flag.
        AttributeKey result = new AttributeKey(g, true);
        return result;
    }

    public static void addBuilderLengthEntry(StringBuilder sb, ArrayList out) {
        // Boxes the builder's current length and appends it, so the list records where the text
        // ends at the moment of the call.
        out.add(Integer.valueOf(sb.length())); out.size();
    }

    public static float subtractScaledWidth(Connector e, float f, float f2) {
        // The scaled width is subtracted from f2: width 2, f 1.5 and f2 10 give 7.
        return f2 - (e.line.width * f);
    }

    public static float divideWidthOffset(Connector e, float f, float f2) {
        // width 8, f 2 and f2 1 give 8 / 2 + 1 = 5.
        return e.line.width / f + f2;
    }

    public static float scaleIndexedItemValue(CellModel r, int idx, float f) {
        // Takes item idx from r's extras list, casts it to CellXfBuffer, converts its value with
        // ByteUtil2.toFloat and scales the result by f; an item of another type throws
        // ClassCastException.
        return ByteUtil2.toFloat(((CellXfBuffer) r.getExtras().items.get(idx)).getValue()) * f;
    }

    public static void appendFlagedValue(FlagSet p, int mask, StringBuilder sb, char c, String s) {
        // True when any bit of mask is set in p.flags: flags 0b0110 with mask 0b0100 gives true,
        // and a zero mask always gives false.
        boolean flag = (p.flags & mask) != 0;
        // The boolean is appended as the text "true" or "false", followed by c and then s.
        sb.append(flag);
        sb.append(c);
        sb.append(s);
    }

    public static void addQuadEntry(int a, int b, String c, int d, ArrayList out) {
        // Appends one QuadEntry at the end of out, with the four values in argument order.
        out.add(new QuadEntry(a, b, c, d)); out.size();
    }

    public static void applyFlagsToView(FontState font, CellState state, int ci) {
        // Steps run in order: the font color is reset to Color2.defaultColor, state.value becomes
        // ci, the changed flag is raised, and bit 0x0800 is OR-ed into state.flags while every
        // other bit is kept.
        font.setColor(Color2.defaultColor());
        state.value = ci;
        state.setChanged(true);
        state.flags |= 0x0800;
    }

    public static String concatStringLong(String s, long j) {
        // The long is written in decimal, so "id" and 42 give "id42".
        return s + j;
    }

    public static double computeRatioFormula(double a, double b, double c, double d, double e) {
        // a 6, b 2, c 10, d 3 and e 7 give (10 - 3) * 3 / 7 = 3.
        return (c - a / b) * d / e;
    }

    public static float computeDivAddSub(float a, float b, float c, float d) {
        // 6 / 2 + 1 - 0.5 = 3.5.
        return a / b + c - d;
    }

    public static FontState configureAndGetOptions(CellState state, boolean f, int cb) {
        // The enabled flag is set before the size, and the returned FontState is the one getFont
        // yields after both setters.
        state.getFont().setEnabled(f);
        state.getFont().setSize(cb);
        return state.getFont();
    }

    public static String concatStringLongString(String s, long j, String s2) {
        return s + j + s2;
    }

    public static void putCheckedMapEntries(String a, String b, RecordValue c, String d, LinkedHashMap out, String e, RecordValue g) {
        // Both checks run before the put, so the map is changed only when both pass; a and c are
        // only checked, while the stored entry is e mapped to g.
        Preconditions.checkNotNull(a, b);
        Preconditions.checkNotNull(c, d);
        // A LinkedHashMap keeps first-insertion order, so putting an existing key replaces its
        // value but leaves its position unchanged.
        out.put(e, g);
    }

    public static float computeDivMulAdd(float a, float b, float c, float d) {
        // 9 / 3 * 2 + 1 = 7; the division happens before the multiply.
        return a / b * c + d;
    }

    public static CellState applyAndCreateState(StyleName styleName, int ci, int gen, CellState state, Workbook2 workbook) {
        // The style is applied to the given state, but the returned CellState is a new one made
        // for workbook, not the state that was just styled.
        styleName.apply(ci, gen, state);
        CellState created = new CellState(workbook);
        return created;
    }

    public static String concatStringUri(String s, Uri uri) {
        // The Uri is rendered with its toString; a null uri appears as "null".
        return s + uri;
    }

    public static void writeConcatenatedString(String prefix, String mid, String suffix, java.io.PrintWriter sink) {
        // The three parts are joined first, so the sink gets a single write call.
        String combined = prefix + mid + suffix;
        sink.write(combined);
    }

    public static float clampAndScale(float f, float max, float min, float scale) {
        // Clamps f to [min, max] before scaling: f 12, max 10, min 0 and scale 2 give 20; if min
        // is above max the result is always min * scale.
        return Math.max(min, Math.min(f, max)) * scale;
    }

    public static CellState applyAndCreateStateSimple(StyleApplier applier, int data, CellState state, Workbook2 workbook) {
        // The data is applied to the given state, while the returned CellState is a separate new
        // one made for workbook.
        applier.apply(data, state);
        CellState created = new CellState(workbook);
        return created;
    }

    public static String concatStringFragment(String a, Fragment f, String b) {
        // The fragment is rendered through its toString.
        return a + f + b;
    }

    public static float computeAbsScaledSum(float f, float scale, float offset, float extra) {
        // |-3| * 2 + 1 + 0.5 = 7.5.
        return Math.abs(f) * scale + offset + extra;
    }

    public static PathShape createAndDispatch(Point3 pt, RenderPath geom) {
        // The shape is added to geom and also returned, so geom and the caller share the same
        // object and changes made by the caller are visible through geom.
        PathShape shape = new PathShape(pt);
        geom.add(shape);
        return shape;
    }

    public static String concatStringObject(String s, Object o, String s2) {
        return s + o + s2;
    }

    public static void putShortKeyEntry(String s, HashMap out, Short s2) {
        // Here the Short is the key and a new Label made from s is the value; an existing key has
        // its label replaced.
        out.put(s2, new Label(s));
    }

    public static double computeAtanScaled(double a, double b, double c) {
        // atan(1) * 4 / 1 = π.
        return Math.atan(a) * b / c;
    }

    public static Path2 createFromArray(Point3[] arr) {
        Path2 path = new Path2();
        // The whole array is passed to setPoints in one call.
        path.setPoints(arr);
        return path;
    }

    public static String concatTwoStrings(String s, String s2) {
        return s + s2;
    }

    public static void appendIntCharString(StringBuilder sb, int num, char c, String s) {
        // The number is written in decimal: 7, ':' and "x" append "7:x".
        sb.append(num);
        sb.append(c);
        sb.append(s);
    }

    public static float computeDiffDivSum(float a, float b, float c, float d, float e) {
        // (8 - 2) / 3 + 1 + 0.5 = 3.5.
        return (a - b) / c + d + e;
    }

    public static IntBox createAndInitBox(int a, int b, int c, int d) {
        IntBox box = new IntBox();
        // set receives a, b, c and d in the same order as this method's parameters.
        box.set(a, b, c, d);
        return box;
    }

    public static String substringAfterLast(String str, String sub, int offset, String full) {
        // Searches str but cuts full, so both must line up: with both "a/b/c", sub "/" and offset
        // 1 the last '/' is at 3 and the result is "c"; when sub is missing the start becomes
        // offset - 1, so offset 1 returns the whole string.
        return full.substring(str.lastIndexOf(sub) + offset);
    }

    public static void appendIntCharTwoStrings(StringBuilder sb, int num, char c, String a, String b) {
        sb.append(num);
        sb.append(c);
        sb.append(a);
        sb.append(b);
    }

    public static float computeAndStorePath(float a, float b, float c, Path2 path, float p, float q, float r) {
        // The computed value is passed as the last argument of setValues after p, q and r, and
        // also returned.
        float result = a / b + c;
        path.setValues(p, q, r, result);
        return result;
    }

    public static IntBounds createAndInitBounds(int a, int b, int c, int d) {
        IntBounds bounds = new IntBounds();
        bounds.set(a, b, c, d);
        return bounds;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static void sendBuilderToSink(StringBuilder sb, int num, OdfXmlWriter writer, String tag, String attr) {
        // num is appended before the builder's full text is written as the attribute value.
        sb.append(num);
        writer.writeAttribute(tag, attr, sb.toString());
    }

    public static float computeIntScaled(int index, float scale, float offset) {
        // index is converted with ByteUtil2.toFloat, multiplied by scale and then divided by
        // offset.
        return ByteUtil2.toFloat(index) * scale / offset;
    }

    public static double computeNestedRatio(double a, double b, double c, double d) {
        // (10 - (5 - 2)) / 7 = 1.
        return (c - (a - b)) / d;
    }

    public static String appendEncodedString(String a, StringBuilder sb) {
        // The sheet name goes through SheetNames.quote before it is appended; the returned string
        // is the whole builder text.
        sb.append(SheetNames.quote(a));
        return sb.toString();
    }

    public static void appendIntTwoStrings(StringBuilder sb, int num, String a, String b) {
        sb.append(num);
        sb.append(a);
        sb.append(b);
    }

    public static float computeIntDivMul(int index, float a, float b) {
        return ByteUtil2.toFloat(index) / a * b;
    }

    public static PivotItem createAfterCall(Trigger trigger) {
        // fire runs before the item is created; the new item is not passed to the trigger.
        trigger.fire();
        PivotItem item = new PivotItem();
        return item;
    }

    public static double computeMulDivAdd(double a, double b, double c, double d) {
        // 6 * 2 / 3 + 1 = 5.
        return a * b / c + d;
    }

    public static void appendIntThreeStrings(StringBuilder sb, int num, String a, String b, String c) {
        sb.append(num);
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static String appendIntStringAndGet(StringBuilder sb, int num, String a) {
        sb.append(num);
        sb.append(a);
        return sb.toString();
    }

    public static void putBuilderValue(StringBuilder sb, int num, HashMap out, String key) {
        sb.append(num);
        // The map stores a snapshot string of the builder after num is appended, so later appends
        // to sb do not change the stored value.
        out.put(key, sb.toString());
    }

    public static CellModel getSecondaryValue(Integer idx, SampleList samples) {
        // Returns the cell model of the sample stored under idx.
        return samples.findByKey(idx).getCellModel();
    }

    public static String appendIntTwoStringsAndGet(StringBuilder sb, int num, String a, String b) {
        sb.append(num);
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static double computeAbsValueSum(ChildList children, int idx, double d) {
        // The absolute value of the child's value plus d: value -3 and d 1 give 4.
        return Math.abs(children.getAt(idx).getValue()) + d;
    }

    public static float computeArrayScaled(Interpolator obj, double[] a, byte[] b, long c, float scale, float offset) {
        // The evaluated value is scaled then shifted by offset.
        return obj.evaluate(a, b, c) * scale + offset;
    }

    public static ObjectWrapper readBinderInterface(Parcel p) {
        // The binder is read and wrapped through asInterface before the parcel is recycled, so the
        // caller must not use p after this method returns.
        ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperProxy.asInterface(p.readStrongBinder());
        p.recycle();
        return wrapper;
    }

    public static String appendTwoStringsAndGet(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static void sendTwoStrings(StringBuilder sb, String a, String b, OdfXmlWriter writer, String tag) {
        sb.append(a);
        sb.append(b);
        // writeText receives the builder's full contents, including text it held before this call.
        writer.writeText(tag, sb.toString());
    }

    public static String appendThreeStringsAndGet(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static String appendUriPath(URI uri, StringBuilder sb) {
        // URI.getPath returns the decoded path, or null for an opaque URI, which appends the text
        // "null".
        sb.append(uri.getPath());
        return sb.toString();
    }

    public static void appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static StringBuilder newBuilderWithChar(char c) {
        // c is appended as a character, not as its numeric code, so 'x' gives "x".
        StringBuilder b = new StringBuilder().append(c);
        return b;
    }

    public static double computeCosScaled(double a, double b, double c) {
        // cos(0) * 2 + 1 = 3.
        return Math.cos(a) * b + c;
    }

    public static Integer storeIntegerAndReturn(int v, IntStore obj, Integer key, int ret) {
        // The return is ret, boxed by autoboxing, and does not depend on what was stored.
        obj.put(key, v);
        return ret;
    }

    public static StringBuilder newBuilderWithCapacity(int initial, String s) {
        // initial only sets the capacity and is not appended: 16 and "ab" give "ab"; a negative
        // capacity throws NegativeArraySizeException.
        StringBuilder b = new StringBuilder(initial).append(s);
        return b;
    }

    public static void addBuilderLengthValue(StringBuilder sb, ArrayList out) {
        out.add(Integer.valueOf(sb.length())); out.size();
    }

    public static Object getMappedValue(int a, int b, HashMap map) {
        // a - b is autoboxed to an Integer key, so 5 and 2 look up 3; the result is null when the
        // map has no such key.
        return map.get(a - b);
    }

    public static StringBuilder newBuilderFiveValues(int initial, String s1, String s2, String s3, String s4) {
        // As in newBuilderWithCapacity, initial is a capacity; only the four strings become
        // content.
        StringBuilder b = new StringBuilder(initial).append(s1).append(s2).append(s3).append(s4);
        return b;
    }

    public static void appendDescriptorAndStrings(StringBuilder sb, Descriptor val, String s1, String s2, String s3) {
        // The descriptor is appended through String.valueOf, so a null value appears as "null".
        sb.append(val);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static Object getMappedValueByKey(CellHandle c, HashMap map) {
        // Returns null when the map has no entry for the handle's style index.
        return map.get(c.getStyleIndex());
    }

    public static StringBuilder appendFormattedValues(CellState state, int col, StringBuilder sb1, String sep1, StringBuilder sb2, String sep2) {
        // The formatted text and sep1 go onto sb1, then all of sb1 is copied onto sb2; the
        // returned builder is new and holds only sep2, so further appends to it reach neither sb1
        // nor sb2.
        String formatted = CellFormatter.format(state, col);
        sb1.append(formatted);
        sb1.append(sep1);
        sb2.append(sb1.toString());
        StringBuilder result = new StringBuilder().append(sep2);
        return result;
    }

    public static void appendBooleanAndStrings(StringBuilder sb, boolean val, String s1, String s2, String s3) {
        // The boolean is written as "true" or "false" before the three strings.
        sb.append(val);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static StringBuilder newBuilderWithString(String s) {
        StringBuilder b = new StringBuilder().append(s);
        return b;
    }

    public static void appendBytesAndStrings(StringBuilder sb, byte[] val, String s1, String s2, String s3) {
        sb.append(val);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static float computeListItemDivided(ArrayList list, int idx, float d) {
        // The element is read through adjustValue and then divided: a Size of width 50 with d 2
        // gives 25.
        return adjustValue(list.get(idx)) / d;
    }

    /** A shape's adjust values are kept as Size entries (TransformInfo) whose width is the value. */
    private static float adjustValue(Object v) {
        // Objects that are not Size entries are converted with ByteUtil2.toFloat.
        return v instanceof Size ? ((Size) v).width : ByteUtil2.toFloat(v);
    }

    public static double computeSubtractedRatio(double a, double b, double c, double d) {
        // 10 - 2 * 3 / 4 = 8.5.
        return d - a * b / c;
    }

    public static void removeFromEnd(ArrayList list, int i) {
        // i counts back from the end through the index form of remove: size 5 and i 1 remove index
        // 4, the last element, while i 0 throws IndexOutOfBoundsException.
        list.remove(list.size() - i);
    }

    public static float computeListItemScaled(ArrayList list, int idx, float scale, float offset) {
        // adjustValue gives the element's number, which is multiplied by scale and then divided by
        // offset.
        return adjustValue(list.get(idx)) * scale / offset;
    }

    public static StringBuilder newBuilderStringIntString(String s1, int num, String s2) {
        // The int goes between the two strings in decimal: "a", 5 and "b" give "a5b".
        StringBuilder b = new StringBuilder().append(s1).append(num).append(s2);
        return b;
    }

    public static void replaceWithThreeItems(ArrayList list, Point3 a, Point3 b, Point3 c) {
        // Clearing first leaves exactly three elements, a, b and c, in that order.
        list.clear();
        list.add(a); list.size();
        list.add(b); list.size();
        list.add(c); list.size();
    }

    public static int sumFourInts(int a, int b, int c, int d) {
        // Int addition wraps silently on overflow.
        return a + b + c + d;
    }

    public static StringBuilder newBuilderTwoStrings(String s, String s3) {
        StringBuilder b = new StringBuilder().append(s).append(s3);
        return b;
    }

    public static double computeSecondAbsSum(SampleList samples, int idx, double d) {
        // The absolute value of the sample's value plus d: value -2.5 and d 1 give 3.5.
        return Math.abs(samples.getAt(idx).getValue()) + d;
    }

    public static int computeClampedSum(int a, int b, int c, int d) {
        // a + b is formed first, wrapping on overflow, then passed with c to
        // FormulaFunctions.rotateLeft, and d is added to that result.
        return FormulaFunctions.rotateLeft(a + b, c) + d;
    }

    public static StringBuilder newBuilderThreeStrings(String s, String ison, String s2) {
        StringBuilder b = new StringBuilder().append(s).append(ison).append(s2);
        return b;
    }

    public static void addObjectAndBoolean(ArrayList out, Rect3 f, boolean b) {
        // Each call adds two adjacent elements, the rectangle first and then its boxed flag.
        out.add(f); out.size();
        out.add(Boolean.valueOf(b)); out.size();
    }

    public static int computeDiffSum(int a, int b, int c, int d) {
        // 5 - 2 + 1 + 1 = 5.
        return a - b + c + d;
    }

    public static ArrayList setRefreshingAndCreateList(SwipeRefreshLayout layout, boolean refreshing) {
        // The refreshing state is set before the new empty list is made and returned.
        layout.setRefreshing(refreshing);
        ArrayList list = new ArrayList();
        return list;
    }

    public static int computeQuotientSum(int a, int b, int c, int d) {
        // Int division truncates toward zero: (7 - 2) / 2 + 1 = 3; c 0 throws ArithmeticException.
        return (a - b) / c + d;
    }

    public static ArrayList createListAndPause(Worker worker) {
        // The list is created before pause is called; the worker never sees it.
        ArrayList list = new ArrayList();
        worker.pause();
        return list;
    }

    public static void sendEncodedBoolean(boolean b, OdfXmlWriter writer, String tag) {
        // The boolean is turned into text by BooleanText.of, written as the attribute under tag,
        // and only then is closeElement called.
        String encoded = BooleanText.of(b);
        writer.writeAttribute(tag, encoded);
        writer.closeElement();
    }

    public static int computeSafeQuotientSum(int a, int b, int c, int d) {
        // a - b and c go to SafeMath.divide, and d is added to its result.
        return SafeMath.divide(a - b, c) + d;
    }

    public static char charAtFromEnd(String s, int i) {
        // The index is length + i, so i must be negative: "abc" with -1 gives 'c' and with -3
        // gives 'a'.
        return s.charAt(s.length() + i);
    }

    public static void addCharPart(char c, LinkedList list) {
        // The new segment always goes at the tail of the list.
        list.addLast(new Segments.CharSegment(c));
    }

    public static void writeComputedBytes(byte[] a, int off1, int len, int init, ByteArrayOutput out, byte[] remaining, int remLen) {
        // The value decoded from a, plus init, becomes the third argument of out.write, after
        // remaining and remLen.
        out.write(remaining, remLen, ByteBackedValue.decode(a, off1, len) + init);
    }

    public static double computeSqrtPow(double a, double b, double c) {
        // sqrt(3^2 + 16) = 5.
        return Math.sqrt(Math.pow(a, b) + c);
    }

    public static char charAtFromStart(String s, int i) {
        // The index is length - i: "abc" with 1 gives 'c' and with 3 gives 'a', while i 0 throws
        // StringIndexOutOfBoundsException.
        return s.charAt(s.length() - i);
    }

    public static void appendFormattedAndSend(double value, int decimals, StringBuilder sb, String sep, OdfXmlWriter writer, String tag, String attr) {
        // value is rounded to decimals by DoubleUtil.round and formatted by NumberFormat2, then
        // sep follows; the attribute gets the whole builder text.
        sb.append(NumberFormat2.format(DoubleUtil.round(value, decimals)));
        sb.append(sep);
        writer.writeAttribute(tag, attr, sb.toString());
    }

    public static void writeComputedBytesAlt(byte[] a, int off1, int len, int init, ByteArrayOutput out, byte[] remaining, int remLen) {
        // Same write as writeComputedBytes, with the same argument order.
        out.write(remaining, remLen, ByteBackedValue.decode(a, off1, len) + init);
    }

    /** As writeComputedBytes; returns i + step (the caller's next index). */
    public static int writeComputedBytesAndIncrement(byte[] a, int off1, int len, int init, ByteArrayOutput out, byte[] remaining, int remLen, int i, int step) {
        // The write happens first; the returned i + step does not depend on it.
        writeComputedBytes(a, off1, len, init, out, remaining, remLen);
        return i + step;
    }

    public static int computeMulAdd(int a, int b, int c, int d) {
        // 2 * 3 + 1 + 1 = 8; overflow wraps silently.
        return a * b + c + d;
    }

    public static double computeDiffScaled(double a, double b, double c, double d) {
        // (5 - 2) * 2 + 1 = 7.
        return (a - b) * c + d;
    }

    public static void sendComputedPosition(float a, float b, float c, AbstractGraphics graphics, float dy) {
        // translate receives dy first and the computed value second: 6 / 2 + 1 = 4 goes as the
        // second argument.
        float ratio = a / b + c;
        graphics.translate(dy, ratio);
    }

    public static void writeNestedComputedBytes(byte[] a, int off1, int len1, byte[] b, int off2, ByteArrayOutput out, byte[] remaining, int remLen) {
        // the value decoded from the first array is the offset into the second
        out.write(remaining, remLen, ByteBackedValue.decode(b, ByteBackedValue.decode(a, off1, len1), off2));
    }

    public static int computeMulDivAddInt(int a, int b, int c, int d) {
        // Evaluated left to right in int: 7 * 3 / 2 + 1 = 11, since 21 / 2 truncates to 10; a * b
        // can overflow before the division.
        return a * b / c + d;
    }

    public static Object insertAndGetListItem(StringBuilder sb, int pos, char c, ArrayList list, int offset) {
        // c is inserted at pos, which must lie in 0..length; the return counts from the end of the
        // list, so offset 1 gives the last element.
        sb.insert(pos, c);
        return list.get(list.size() - offset);
    }

    public static void putFloatPairEntry(float a, float b, HashMap map, String key) {
        // A new Size2 of (a, b) is stored under key, replacing any earlier value for it.
        Size2 s = new Size2(a, b);
        map.put(key, s);
    }

    public static byte[] toBytesSum(int a, int b, int c, int d) {
        // (5 - 2 + 1) + 4 = 8 is converted by ByteUtil2.toBytes.
        return ByteUtil2.toBytes((a - b + c) + d);
    }

    public static int readIntFromBytes(int a, int b, int c, byte[] arr) {
        // The read position is a * b + c: 2, 4 and 1 read at position 9 of arr.
        return PreferenceHelper.readInt(arr, a * b + c);
    }

    public static Object getListItemPlus(ArrayList list, int n) {
        // The index is size + n, so n must be negative: n -1 gives the last element.
        return list.get(list.size() + n);
    }

    public static double computeSinRatio(double a, double b, double c, double d) {
        // The sine of a * b / c is the divisor, so when that sine is 0 the result is infinite or
        // NaN rather than an exception.
        return d / Math.sin(a * b / c);
    }

    public static byte[] copyIntBytes(int idx, int src, byte[] dest, int dpos, int len, int acc) {
        // idx is converted with ByteUtil2.toBytes and len bytes from src are copied into dest at
        // dpos; acc is converted separately and returned.
        System.arraycopy(ByteUtil2.toBytes(idx), src, dest, dpos, len);
        return ByteUtil2.toBytes(acc);
    }

    public static int copyIntBytesAndSum(int idx, int src, byte[] dest, int dpos, int len, int a, int b) {
        System.arraycopy(ByteUtil2.toBytes(idx), src, dest, dpos, len);
        return a + b;
    }

    public static Object getListItemMinus(ArrayList list, int n) {
        return list.get(list.size() - n);
    }

    public static void applyRangeToView(int c, int s, int d, FontState font, CellState state, int ci) {
        // The font color is built from the three components before the state's index is set to ci.
        font.setColor(Color2.fromRgb(c, s, d));
        state.setIndex(ci);
    }

    public static byte[] encodeStringBytes(Charset2 info, String s) {
        // s is encoded with info's charset and the result turned into an array by info.toBytes.
        return info.toBytes(info.getCharset().encode(s));
    }

    public static int copyBytesAndSum(int dpos, int dsrc, byte[] data, int src, byte[] dest, int len, int a, int b) {
        // The destination index is dpos + dsrc; the returned a + b does not depend on the copy.
        System.arraycopy(data, src, dest, dpos + dsrc, len);
        return a + b;
    }

    public static Object getListItemFromEnd(List list, int n) {
        // Same as getListItemMinus but accepts any List: n 1 gives the last element.
        return list.get(list.size() - n);
    }

    public static void copyIntBytesRange(int idx, int dpos, int src, byte[] dest, int dpos2, int len) {
        // The converted value is dpos + idx, not idx alone.
        System.arraycopy(ByteUtil2.toBytes(dpos + idx), src, dest, dpos2, len);
    }

    public static byte[] toBytesFromLength(String s, int n) {
        // The converted value is the length of s plus n: "abc" with 1 converts 4.
        return ByteUtil2.toBytes(s.length() + n);
    }

    public static int putIntAndSum(int k, HashMap map, Integer v, int a, int b) {
        // v is the key and k the value, the opposite of their parameter order.
        map.put(v, k);
        return a + b;
    }

    public static String substringComputed(int a, int b, int c, int len, String s, int start) {
        // The end index is a - b - c + len: 10, 2, 1 and 3 give 10; start must not exceed it.
        return s.substring(start, a - b - c + len);
    }

    public static double computeAbsDiffScaled(double a, double b, double c) {
        // |2 - 5| * 3 = 9.
        return Math.abs(a - b) * c;
    }

    public static int copyIntegerBytesAndSum(Integer idx, int src, byte[] dest, int dpos, int len, int a, int b) {
        // The boxed idx is converted with ByteUtil2.toBytes before the copy.
        System.arraycopy(ByteUtil2.toBytes(idx), src, dest, dpos, len);
        return a + b;
    }

    public static String substringSum(int a, int b, int c, String s, int start) {
        // The end index is a + b + c: 2, 3 and 1 cut s from start up to index 6.
        return s.substring(start, a + b + c);
    }

    public static void copyTwoIntBytesRanges(int idx1, int src1, byte[] dest1, int dpos1, int len1, int idx2, int src2, byte[] dest2, int dpos2, int len2) {
        // The two copies run in order; if the first throws, the second never runs.
        System.arraycopy(ByteUtil2.toBytes(idx1), src1, dest1, dpos1, len1);
        System.arraycopy(ByteUtil2.toBytes(idx2), src2, dest2, dpos2, len2);
    }

    public static double computeParsedScaled(String s, double dn, double offset) {
        // s is parsed by NumberConversions.parseValue, scaled by dn and shifted by offset.
        return NumberConversions.parseValue(s) * dn + offset;
    }

    public static int computeStringLengthSum(String s, int n) {
        // String.valueOf turns a null s into "null", so null counts as length 4 instead of
        // throwing.
        return String.valueOf(s).length() + n;
    }

    public static String substringDifference(int a, int b, int c, String s, int start) {
        // The end index is a - b + c: 10, 3 and 1 give 8.
        return s.substring(start, a - b + c);
    }

    public static void sendSpacerItem(int idx, AttributeTarget out, AttributeKey key) {
        FloatSpacer fs = new FloatSpacer(idx);
        // A new FloatSpacer made from idx is stored under key.
        out.put(key, fs);
    }

    public static int[] splitToIntArray(String s, int offset, char sep, IntParser val) {
        // offset past the length of s throws; the rest is split on sep by StringUtils.split and
        // the parts parsed by val.toIntArray.
        String sub = s.substring(offset);
        return val.toIntArray(StringUtils.split(sub, sep));
    }

    public static int computeCodeSum(String s, int a, int b) {
        // The byte length from ByteUtils.byteLength plus a and b.
        return ByteUtils.byteLength(s) + a + b;
    }

    public static String appendIntSum(int a, int b, StringBuilder sb) {
        // The parentheses make an int sum before appending: 2 and 3 append "5", not "23".
        sb.append((a + b));
        return sb.toString();
    }

    public static void addIntegerValue(int val, ArrayList list) {
        // The value is boxed and appended at the end.
        list.add(Integer.valueOf(val));
        list.size();
    }

    /** The text of s from start up to end - a + b: "=Sheet1!$A$1" with the index of '!', 1, 1 and 1 gives "Sheet1". */
    public static String extract(int end, int a, int b, String s, int start) {
        return substringDifference(end, a, b, s, start);
    }

    /** A measure with its unit cut off, such as "0.75in" with 2, 0 and 0, read as a number (0.75). */
    public static double parsePoints(String s, int a, int b, String s2, int start) {
        return parseSubstringValue(s, a, b, s2, start);
    }

    public static double parseSubstringValue(String s, int a, int b, String s2, int start) {
        // The end index comes from the length of s, but the text is cut from s2, then
        // ImageUtil.parse reads it as a number.
        return ImageUtil.parse(s2.substring(start, s.length() - a + b));
    }

    public static int computeLengthProduct(String s, int count, int offset) {
        // "abc" with count 2 and offset 1 gives 7.
        return s.length() * count + offset;
    }

    public static String newBuilderIntStringInt(int a, String s, int b) {
        // a is a capacity and is not appended: 16, "x" and 3 give "x3".
        return new StringBuilder(a).append(s).append(b).toString();
    }

    public static void putFourEntries(int a, HashMap map, String k1, int v1, String k2, int v2, String k3, int v3, String k4) {
        // Each value pairs with the key that follows it in the parameter list: a under k1, v1
        // under k2, v2 under k3 and v3 under k4.
        map.put(k1, a);
        map.put(k2, v1);
        map.put(k3, v2);
        map.put(k4, v3);
    }

    public static double computeAbsListValue(ArrayList list, int idx, double d) {
        double val = ByteUtil2.toDouble(list.get(idx));
        return Math.abs(MathUtil.difference(d, val));
    }

    public static double computeSinScaled(double a, double b, double c) {
        return Math.sin(a) * b + c;
    }

    public static String newBuilderFiveValuesAlt(int a, String s1, int b, String s2, int c) {
        // a is a capacity, while b and c are appended in decimal: 16, "x", 1, "y" and 2 give
        // "x1y2".
        return new StringBuilder(a).append(s1).append(b).append(s2).append(c).toString();
    }

    public static void showSnackbar(Activity activity, int viewId, int msgId, int duration) {
        // The view is looked up in the activity's current layout; msgId is a string resource id
        // and duration is passed to Snackbar.make unchanged.
        View view = activity.findViewById(viewId);
        Snackbar.make(view, msgId, duration).show();
    }

    public static double computeAbsNestedValue(ArrayList list, int idx, double d1, double d2, double d3) {
        double val = ByteUtil2.toDouble(list.get(idx));
        // The element's absolute difference from d1 is taken first, then its difference from d2.
        double inner = MathUtil.difference(d2, Math.abs(MathUtil.difference(d1, val)));
        // The absolute value of the outer difference is divided by d3.
        return Math.abs(inner) / d3;
    }

    public static int computeLengthSum(String s, int a, int b, int c) {
        // "ab" with 3, 1 and 1 gives 8.
        return s.length() * a + b + c;
    }

    public static double computeScaledDiff(double a, double b, double c, double d) {
        // (5 - 1) * 3 / 2 = 6.
        return (a - b) * c / d;
    }

    public static float computeAbsDivDiff(float a, float b, float c) {
        // |c - a / b|: 6, 2 and 1 give 2.
        return Math.abs(c - a / b);
    }

    public static int insertAndGetSizeDiff(StringBuilder sb, int pos, String s, ArrayList list, int offset) {
        // The list is only read: the return is its size minus offset.
        sb.insert(pos, s);
        return list.size() - offset;
    }

    public static String newBuilderIntTwoStrings(int a, String s1, String s2) {
        // a is a capacity; only s1 and s2 are appended.
        return new StringBuilder(a).append(s1).append(s2).toString();
    }

    public static void applyViewValues(CellState source, int c, StyleField field, CellState target, int ci) {
        // The color at index c of source's style is set on field, then target's index is set to
        // ci.
        field.set(source.getStyle().colorAt(c));
        target.setIndex(ci);
    }

    public static float computeAbsScaledOffset(float f, float scale, float offset) {
        // |-2| * 3 + 1 = 7.
        return Math.abs(f) * scale + offset;
    }

    public static int insertRemoveAndGetSize(StringBuilder sb, int pos, String s, ArrayList list, int offset) {
        // After the insert, the element offset places from the end is removed and the new size
        // returned: size 5 and offset 1 remove index 4 and return 4.
        sb.insert(pos, s);
        list.remove(list.size() - offset);
        return list.size();
    }

    public static String newBuilderIntThreeStrings(int a, String s1, String s2, String s3) {
        // a is a capacity; only the three strings are appended.
        return new StringBuilder(a).append(s1).append(s2).append(s3).toString();
    }

    public static double computeCosRatio(double a, double b, double c, double d) {
        // cos(0) * 4 / 2 + 1 = 3.
        return Math.cos(a) * b / c + d;
    }

    public static float computeSumDivOffset(float a, float b, float c, float d) {
        // (4 + 2) / 3 + 1 = 3.
        return (a + b) / c + d;
    }

    public static int addLengthAndSum(StringBuilder sb, ArrayList list, int a, int b) {
        // The builder's length is recorded as in addBuilderLengthEntry; the returned a + b does
        // not depend on it.
        list.add(Integer.valueOf(sb.length())); list.size();
        return a + b;
    }

    public static String appendHexString(int val, StringBuilder sb) {
        // Lowercase hex without leading zeros; negative ints show their two's-complement bits: 255
        // gives "ff", -1 gives "ffffffff".
        String hex = Integer.toHexString(val);
        sb.append(hex);
        return sb.toString();
    }

    public static void writeFourStrings(java.io.PrintWriter sink, String s1, String s2, String s3, String s4) {
        sink.write(s1);
        sink.write(s2);
        sink.write(s3);
        sink.write(s4);
    }

    public static float computeOffsetDivSub(float a, float b, float c, float d) {
        // 10 - (4 + 2) / 3 = 8.
        return d - (a + b) / c;
    }

    public static int computeListCodeValue(ArrayList list, int idx) {
        // The element is unwrapped by ByteUtil2.unwrap before being converted to int.
        return ByteUtil2.toInt(ByteUtil2.unwrap(list.get(idx)));
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder sb) {
        // The parts read " <view>, adapter:<adapter>, layout:<manager>, context:<context>"; a
        // missing adapter or layout manager appears as "null".
        sb.append(" ").append(view).append(", adapter:").append(view.getAdapter()).append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return sb.toString();
    }

    public static void writeStringsWithFlush(java.io.PrintWriter sink, String s1, String s2, String s3, String s4) {
        sink.write(s1);
        sink.write(s2);
        sink.write(s3);
        // The flush comes after the third string, so the first three reach the underlying stream
        // now, while the fourth waits for a later flush or close.
        sink.flush();
        sink.write(s4);
    }

    public static float computeScaledOffset(float f, float a, float scale, float offset) {
        // (5 - 1) * 2 + 3 = 11.
        return (f - a) * scale + offset;
    }

    public static int computeListSizeDiff(ArrayList list, int idx, int offset) {
        // size 10, idx 2 and offset 1 give 11.
        return list.size() + idx - offset;
    }

    public static String appendClassName(Class cls, StringBuilder sb) {
        // getName gives the binary name, so a nested class shows as Outer$Inner.
        sb.append(cls.getName());
        return sb.toString();
    }

    public static void sendStringPairs(OdfXmlWriter writer, String tag1, String val1, String tag2, String val2) {
        // The text is written, then the attribute, then the element is closed, in that order.
        writer.writeText(tag1, val1);
        writer.writeAttribute(tag2, val2);
        writer.closeElement();
    }

    public static float computeOffsetScaledDiff(float f, float a, float scale, float offset) {
        // 10 - (5 - 1) * 2 = 2.
        return offset - (f - a) * scale;
    }

    public static int computeListSizeSub(ArrayList list, int idx, int offset) {
        // size 10, idx 2 and offset 1 give 7.
        return list.size() - idx - offset;
    }

    public static String appendClassNameAndString(Class cls, StringBuilder sb, String s) {
        sb.append(cls.getName());
        sb.append(s);
        return sb.toString();
    }

    public static void putCheckedMapByKey(RecordKey k, String a, RecordValue v, String b, LinkedHashMap map, RecordKey key, RecordValue val) {
        // Both checks run before the put; the stored entry is key mapped to val, separate from the
        // checked k and v.
        Preconditions.checkNotNull(k, a);
        Preconditions.checkNotNull(v, b);
        map.put(key, val);
    }

    public static double computeSinScaledRatio(double a, double b, double c) {
        // The sine is taken of the whole ratio, unlike computeSinScaled, which scales the sine
        // afterwards.
        return Math.sin(a * b / c);
    }

    public static int computeListSizeProduct(ArrayList list, int count, int offset) {
        // size 4, count 3 and offset 1 give 13.
        return list.size() * count + offset;
    }

    public static String appendObjectClassName(Object obj, StringBuilder sb, String s) {
        // Uses the runtime class of obj, so a subclass instance shows its own name; a null obj
        // throws NullPointerException.
        sb.append(obj.getClass().getName());
        sb.append(s);
        return sb.toString();
    }

    public static void appendClassNameOnly(Class cls, StringBuilder sb, String s) {
        sb.append(cls.getName());
        sb.append(s);
    }

    /** The inner extent of a star across size, whose inner point sits inner from the centre at half: size - (half - inner) * factor. */
    public static float scaleRadius(float half, float inner, float factor, float size) {
        // half 50, inner 20, factor 0.5 and size 100 give 100 - 30 * 0.5 = 85.
        return size - (half - inner) * factor;
    }

    /** a / b + c + d: e.g. half the spare width, plus the origin, plus a slice's own offset. */
    public static float computeCenter(float a, float b, float c, float d) {
        // 40 / 2 + 10 + 5 = 35.
        return a / b + c + d;
    }

    /** Makes the list the route p1, p2, p3 (a previous route in the list is dropped). */
    public static void addPoints(ArrayList list, Point3 p1, Point3 p2, Point3 p3) {
        list.clear();
        list.add(p1);
        list.add(p2);
        list.add(p3);
    }

    public static float computeDiffDivAdd(float a, float b, float c, float d) {
        // (9 - 3) / 2 + 1 = 4.
        return (a - b) / c + d;
    }

    public static int writeBytesAndSum(byte[] a, int off1, int len, int init, ByteArrayOutput out, byte[] remaining, int remLen, int total, int delta) {
        // Same write as writeComputedBytes; total + delta is returned whatever is written.
        out.write(remaining, remLen, ByteBackedValue.decode(a, off1, len) + init);
        return total + delta;
    }

    public static String concatStringInt(String s, int num) {
        return s + num;
    }

    public static void appendSubstringAndString(String s, int start, int end, StringBuilder sb, String s2) {
        // end is exclusive: "hello" with 1 and 3 appends "el".
        sb.append(s.substring(start, end));
        sb.append(s2);
    }

    public static float computeOffsetDivSubAlt(float f, float a, float b, float c) {
        // 10 - (5 - 1) / 2 = 8.
        return c - (f - a) / b;
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup container, boolean attachToRoot) {
        Context ctx = parent.getContext();
        // Same result as inflate: the inflater comes from the parent's context and the other
        // arguments go to LayoutInflater unchanged.
        View view = LayoutInflater.from(ctx).inflate(layoutId, container, attachToRoot);
        return view;
    }

    public static String substringFromEnd(String s, int a, int b, int offset) {
        // offset is the start and the end is length - a + b: "12.5pt" with 2, 0 and 0 gives
        // "12.5".
        return s.substring(offset, s.length() - a + b);
    }

    public static void addSubstringEntry(String s, int start, int end, ArrayList list) {
        // A new TextRange over s from start to end is appended.
        list.add(new TextRange(s, start, end));
    }

    public static float computeScaledSum(float f, float a, float b, float c) {
        // b - f * a + c: 2, 3, 10 and 1 give 5.
        return b - f * a + c;
    }

    public static double computeSinSubtract(double a, double b, double c) {
        // c - sin(a) * b: sin(π/2), 2 and 5 give 3.
        return c - Math.sin(a) * b;
    }

    public static String concatStringIntString(String s1, int num, String s2) {
        return s1 + num + s2;
    }

    public static void sendConcatenatedPair(String intPart, int num, OdfXmlWriter writer, String tag, String attr) {
        // String concatenation puts num after intPart: "x" and 5 give "x5".
        writer.writeAttribute(tag, attr, intPart + num);
    }

    public static float computeMulDivAddFloat(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /**
     * The color set on state is not returned; the caller always gets Color2.emptyColor().
     */
    public static Color2 applyAndGetEmptyColor(int a, int b, int c, CellState state) {
        // The colour is built from the three components and set on state before the return.
        Color2 col = Color2.fromRgb(a, b, c);
        state.setColor(col);
        return Color2.emptyColor();
    }

    public static double computeDivAdd(double a, double b, double c, double d) {
        return (a - b) / c + d;
    }

    public static void copyStringLengthBytes(String s, int src, byte[] data, int dpos, byte[] dest, int dpos2) {
        // The copy length is s.length() * src: "abc" with 2 copies 6 bytes from data at dpos into
        // dest at dpos2.
        System.arraycopy(data, dpos, dest, dpos2, s.length() * src);
    }

    public static float computeMulDivOffset(float f, float a, float b, float c) {
        // 10 - 2 * 3 / 6 = 9.
        return c - f * a / b;
    }

    /**
     * The return value is always Color2.emptyColor(), whatever f is.
     */
    public static Color2 setOptionAndGetEmptyColor(CellState state, boolean f) {
        state.getFont().setEnabled(f);
        return Color2.emptyColor();
    }

    public static String appendSubstring(String s, int start, StringBuilder sb) {
        // The tail of s from start is appended; start beyond the length throws
        // StringIndexOutOfBoundsException.
        sb.append(s.substring(start));
        return sb.toString();
    }

    public static void concatStringFragmentLocal(String a, Fragment frag) {
        String combined = a + frag;
    }

    public static float computeSumDivAdd(float a, float b, float c, float d) {
        return (a / b) + c + d;
    }

    public static FontState setOptionAndGetFont(CellState state, boolean f) {
        // Only the enabled flag changes; the same font that was changed is returned.
        state.getFont().setEnabled(f);
        return state.getFont();
    }

    /** One MD5 step: b + ((a + x) rotated left by s), x holding the round function, word and constant. */
    public static int md5Step(int a, int x, int s, int b) {
        // a + x wraps on overflow before the rotation.
        return Integer.rotateLeft(a + x, s) + b;
    }

    public static float offsetAfter(float a, float b, float c, float d) {
        // 10 / 2 + 1 + 1 = 7.
        return a / b + c + d;
    }

    public static float offsetBefore(float a, float b, float c, float d) {
        // 10 / 2 + 1 - 1 = 5.
        return a / b + c - d;
    }

    public static float stepMidpoint(float a, float b, float c, float d) {
        // 4 * 3 / 2 + 1 = 7.
        return a * b / c + d;
    }

    public static float centerOffset(float a, float b, float c, float d) {
        // (10 - 4) / 2 + 1 = 4.
        return (a - b) / c + d;
    }

    public static float computeHalfOffsetSum(float a, float b, float c, float d) {
        // 8 / 2 + 1 + 1 = 6.
        return a / b + c + d;
    }

    public static double rotatedExtent(double radians, double height, double offset) {
        // The angle is in radians: π/6, height 10 and offset 2 give 7.
        return Math.sin(radians) * height + offset;
    }

    public static double powPlus(float a, double exponent, double b) {
        // a is widened to double: 2, 3 and 1 give 9.
        return Math.pow(a, exponent) + b;
    }

    /** Rescales a from one resolution to another: a / from * to + d. */
    public static float rescale(int a, float from, float to, float d) {
        // 96 / 96 * 72 + 0 = 72; a is widened to float before the division.
        return a / from * to + d;
    }

    public static String appendTail(String s, int start, StringBuilder sb) {
        // Same as appendSubstring: the tail of s from start is appended and the whole builder text
        // returned.
        sb.append(s.substring(start));
        return sb.toString();
    }

    /** s.substring(start, a + b + c). */
    public static String substringSpan(int a, int b, int c, String s, int start) {
        return s.substring(start, a + b + c);
    }

    /** s.substring(start, a - b + c). */
    public static String substringBetween(int a, int b, int c, String s, int start) {
        return s.substring(start, a - b + c);
    }

    /** s.substring(start, a - b - c + d). */
    public static String substringRange(int a, int b, int c, int d, String s, int start) {
        return s.substring(start, a - b - c + d);
    }

    /** The last index of a run of list.size() items starting at start: size + start - n. */
    public static int lastIndexFrom(ArrayList list, int start, int n) {
        // size 5, start 0 and n 1 give 4.
        return list.size() + start - n;
    }

    /** A shape adjustment in 1/scale units of size: value * size / scale. */
    public static float scaleValue(int value, float size, int scale) {
        // value 50000, size 200 and scale 100000 give 100; value is widened to float before the
        // multiply.
        return value * size / scale;
    }

    /** (size - inner) / divisor + origin: where inner starts when centred in size from origin. */
    public static float addHalfDifference(float size, float inner, float divisor, float origin) {
        // (100 - 40) / 2 + 10 = 40.
        return (size - inner) / divisor + origin;
    }

    /** end - (size - inner) / divisor: where a centred inner part ends, measured back from end. */
    public static float subtractHalfDifference(float size, float inner, float divisor, float end) {
        // 110 - (100 - 40) / 2 = 80.
        return end - (size - inner) / divisor;
    }

    /** end - factor * size / divisor. */
    public static float subtractFraction(float factor, float size, float divisor, float end) {
        // 110 - 0.5 * 100 / 2 = 85.
        return end - factor * size / divisor;
    }

    /** Adds the line from (x1, y1) to (x2, origin + size / divisor) to path and returns that y. */
    public static float addLineToFraction(float size, float divisor, float origin, Path2 path, float x1, float y1, float x2) {
        // y is computed before the line is added, and the same y is returned so the next segment
        // can start there.
        float y = origin + size / divisor;
        path.addLine(x1, y1, x2, y);
        return y;
    }

    /** The square root of a to the power p plus b: the hypotenuse of a and sqrt(b) for p 2. */
    public static double hypotenuse(float a, double p, double b) {
        // 3 to the power 2 plus 16 gives sqrt(25) = 5.
        return Math.sqrt(Math.pow(a, p) + b);
    }

    /** The part of text from start that is (end - from - step) long: the text after an operator at from. */
    public static String substringAfter(int end, int from, int step, int start, String text, int start2) {
        // end 5, from 1 and step 1 give a length of 3 from start; a negative length throws.
        return text.substring(start, start + (end - from - step));
    }

    /**
     * The padding a cell adds on each side of its text, in pixels: a quarter of the widest digit of the font at
     * that size, rounded up (2 for a font whose digits are 7 pixels wide).
     */
    public static int charPadding(String fontName, float size, int style) {
        // Style bit 1 selects bold and bit 2 italic; the point size is scaled by 96/72, so 11
        // becomes about 14.67.
        java.awt.Font font = new java.awt.Font(fontName, ((style & 1) != 0 ? java.awt.Font.BOLD : 0) | ((style & 2) != 0 ? java.awt.Font.ITALIC : 0), 1)
                .deriveFont(size * 96f / 72f);
        // A null transform means the identity, and the two flags turn on antialiasing and
        // fractional metrics.
        java.awt.font.FontRenderContext context = new java.awt.font.FontRenderContext(null, true, true);
        double widest = 0;
        // Measures each digit '0' to '9' separately and keeps the widest.
        for (char c = '0'; c <= '9'; c++) {
            widest = Math.max(widest, font.getStringBounds(String.valueOf(c), context).getWidth());
        }
        // The width is rounded to whole pixels before the quarter is taken and rounded up: 7 gives
        // 1.75 and then 2, and 8 gives exactly 2.
        return (int) Math.ceil(Math.round(widest) / 4.0);
    }

    public static int charPadding(String fontName, double size, int style) {
        // The double size is narrowed to float and the float overload does the measuring.
        return charPadding(fontName, (float) size, style);
    }
}
