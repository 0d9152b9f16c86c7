/*
 * Collects stateless helpers for rounding, unit conversion, text measurement and label building,
 * plus one shared measuring Graphics2D that is created lazily. Label text flows through splitLines
 * or splitLabelRuns into fillItems or addLabelRuns. Text sizes come from the AbstractGraphics
 * passed in. writeMetafile serialises a metafile's records into one byte array and hands it to the
 * output in a single write.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/** Rounding, unit conversions (96 dpi screen, 72 points per inch), copies and a graphics for measuring text. */
public final class MathUtil {
    /**
     * Created once by getMeasureGraphics and handed to every caller; it is never disposed.
     */
    private static Graphics2D measureGraphics;

    private MathUtil() {
    }

    /** value rounded to the given number of decimals. */
    public static float roundTo(float value, int decimals) {
        return (float) DoubleUtil.round(value, decimals);
    }

    public static double roundTo(double value, int decimals) {
        return DoubleUtil.round(value, decimals);
    }

    /** value cut down (towards negative infinity) to the given number of decimals. */
    public static double floorTo(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Going through Double.toString floors the printed digits, not the binary value:
        // floorTo(0.29, 2) stays 0.29, and floorTo(-1.25, 1) is -1.3.
        return new java.math.BigDecimal(Double.toString(value)).setScale(decimals, java.math.RoundingMode.FLOOR).doubleValue();
    }

    /** The number of decimals the value needs when written out (0 for whole numbers, 15 and up for float noise). */
    public static int decimalsOf(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // Example: 2.5 gives 1; 1200.0 strips to 1.2E+3 with scale -2 and so gives 0; 0.1 + 0.2
        // gives 17.
        return Math.max(0, new java.math.BigDecimal(Double.toString(value)).stripTrailingZeros().scale());
    }

    /** The decimals both values need. */
    public static int commonDecimals(double a, double b) {
        return Math.max(decimalsOf(a), decimalsOf(b));
    }

    /** Rounds half away from zero. */
    public static int roundToInt(double value) {
        // Halves go away from zero: 2.5 gives 3 and -2.5 gives -3, where Math.round would give -2.
        // Values beyond the int range clamp to its limits.
        return (int) (value < 0 ? -Math.floor(-value + 0.5) : Math.floor(value + 0.5));
    }

    public static int roundToInt(float value) {
        return roundToInt((double) value);
    }

    public static int round(double value) {
        return roundToInt(value);
    }

    public static int round(float value) {
        return roundToInt((double) value);
    }

    public static int ceilToInt(float value) {
        // The cast clamps out-of-range values and turns NaN into 0.
        return (int) Math.ceil(value);
    }

    public static int floorToInt(float value) {
        return (int) Math.floor(value);
    }

    public static int floorToInt(int value) {
        return value;
    }

    /** Throws ArithmeticException unless the value is a finite number. */
    public static void checkValue(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new ArithmeticException("Overflow or underflow in the arithmetic operation.");
        }
    }

    /** The value rounded to a whole pixel. */
    public static float snap(float value) {
        // Math.round rounds halves up, so snap(-2.5) is -2, unlike roundToInt's -3.
        return Math.round(value);
    }

    public static double difference(double a, double b) {
        return a - b;
    }

    /** The next axis position: a + step, rounded to 15 significant digits so repeated steps do not drift. */
    public static double addStep(double a, double step) {
        double sum = a + step;
        // Zero, NaN and infinities skip the rounding; BigDecimal cannot take NaN or infinity.
        if (sum == 0 || Double.isNaN(sum) || Double.isInfinite(sum)) {
            return sum;
        }
        // Example: 0.1 + 0.2 sums to 0.30000000000000004 and comes back as 0.3.
        return new java.math.BigDecimal(sum).round(new java.math.MathContext(15)).doubleValue();
    }

    public static double log10(double value) {
        // Zero gives negative infinity and a negative value gives NaN, as Math.log10 does.
        return Math.log10(value);
    }

    public static double log10(float value) {
        return Math.log10(value);
    }

    public static double log10(int value) {
        return Math.log10(value);
    }

    public static double fromLog(double value) {
        return Math.pow(10, value);
    }

    /** The angle in degrees brought into 0 (inclusive) to 360 (exclusive). */
    public static double normalizeAngle(double degrees) {
        double a = degrees % 360;
        // % keeps the dividend's sign, so -30 stays -30 and is lifted to 330, while 725 becomes 5.
        return a < 0 ? a + 360 : a;
    }

    public static int toInt(float value) {
        // Truncates toward zero: -2.7 gives -2.
        return (int) value;
    }

    /** top plus the share (1 / divisor) of what is left of outer after inner. */
    public static float centerOffset(float outer, float inner, float divisor, float top) {
        // Example: outer 100, inner 40, divisor 2 and top 10 give 10 + 60 / 2 = 40, centring the
        // inner span.
        return top + (outer - inner) / divisor;
    }

    public static float divideAndAdd(float a, float b, float c, float d) {
        return a / b + c + d;
    }

    public static float pixelsToPoints(int pixels) {
        // 96 pixels make 72 points, so 1 pixel is 0.75 point and 12 points are 16 pixels.
        return pixels * 72f / 96f;
    }

    public static float pointsToPixels(float points) {
        return points * 96f / 72f;
    }

    /** A line width in points, in pixels. */
    public static double lineWidthPx(double points) {
        return points * 96 / 72;
    }

    /** Whether the rectangle has no area. */
    public static boolean isEmptyRect(Rect2 r) {
        // Zero or negative sides both count as empty.
        return r.width <= 0 || r.height <= 0;
    }

    public static boolean isEmpty(Rect2 r) {
        return isEmptyRect(r);
    }

    public static boolean isBlank(String s) {
        // trim drops every character up to U+0020, so tabs and line breaks alone are blank, while
        // isEmptyText treats " " as text.
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmptyText(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isValid(String s) {
        return !isBlank(s);
    }

    public static Rect3 copyOf(Rect3 r) {
        // A new instance, so changes to the copy leave r as it was.
        return new Rect3(r.x, r.y, r.width, r.height);
    }

    public static Point3 copy(Point3 p) {
        return new Point3(p.x, p.y);
    }

    public static Point3 copyPoint(Point3 p) {
        return copy(p);
    }

    /** Puts a point at (0, 0) in each empty slot of the array. */
    public static void fillPoints(Point3[] points) {
        for (int i = 0; i < points.length; i++) {
            if (points[i] == null) {
                // Each empty slot gets its own object, so moving one filled point never moves
                // another; non-null points are kept.
                points[i] = new Point3();
            }
        }
    }

    public static Font2 createFont(String name, float size, int style) {
        return new Font2(name, size, style);
    }

    /** A graphics on a 1x1 image, for font metrics. */
    public static synchronized Graphics2D getMeasureGraphics() {
        if (measureGraphics == null) {
            // One 1x1 image is enough because only font metrics are read. The method is
            // synchronized, so concurrent first calls still create a single instance shared by
            // all.
            measureGraphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        }
        return measureGraphics;
    }

    public static Graphics2D getGraphics() {
        return getMeasureGraphics();
    }

    /** The size text takes when laid out (wrapped) in a box of the given size. */
    public static Size2 measureText(AbstractGraphics g, String text, Font2 font, Size2 box) {
        return g.measureTextBounds(text, font, box, new MeasureContext());
    }

    public static Size2 measureStringBounds(AbstractGraphics g, String text, Font2 font, Point4 box) {
        // The Point4's x and y serve as the box width and height.
        return measureText(g, text, font, new Size2(box.x, box.y));
    }

    /** The size of text on one line; typographic measures the glyphs tightly, without the font's padding. */
    public static Size2 measureSize(AbstractGraphics g, boolean typographic, String text, Font2 font) {
        if (!typographic) {
            return g.measureText(text, font);
        }
        return g.measureTextAtPoint(text, font, new Point3(), new MeasureContext(MeasureContext.TYPOGRAPHIC_FLAGS));
    }

    /** The drawing box of a chart view inside its outer size, inset by half the border width when the border is shown. */
    public static Rect3 computeBounds(Viewport view, Dimensions size, float lineWidth, boolean border) {
        Rect3 box = new Rect3(size.left, size.top, size.width, size.height);
        if (border) {
            // Each edge is inset by half the width because a border stroke centred on the box edge
            // reaches that far outside it; with lineWidth 4 the inset is 2.
            box.inset(lineWidth / 2, lineWidth / 2);
        }
        return box;
    }

    /** A font of its own for an element, equal to the given (chart default) font. */
    public static Font2 toFont(Font2 font) {
        // Each call makes a new Font2 for the element rather than returning the given font.
        return new Font2(font.getName(), font.getSize(), font.getStyle());
    }

    /** Puts a point at (0, 0) in each empty slot of the array. */
    public static void initPoints(android.graphics.PointF[] points) {
        for (int i = 0; i < points.length; i++) {
            if (points[i] == null) {
                points[i] = new android.graphics.PointF();
            }
        }
    }

    /**
     * The first rank plus the last rank of count tied values whose ranks run from start in steps of step: halved,
     * the rank they share (RANK.AVG).
     */
    public static int sumRanks(int first, int step, int start, int count) {
        // Example: three values tied at ranks 3, 4 and 5 give sumRanks(3, 1, 3, 3) = 3 + 3 + 2 =
        // 8, halved to the shared rank 4.
        return first + start + (count - 1) * step;
    }

    /**
     * The lines a wrapped label is laid out in: the text split at its line breaks, at most limit lines (0 for no
     * limit), empty lines left out unless keepEmpty. With wrapMode 0 the label is not wrapped and there are none.
     */
    public static java.util.ArrayList<String> splitLines(String text, int wrapMode, int limit, boolean keepEmpty) {
        java.util.ArrayList<String> lines = new java.util.ArrayList<>();
        if (wrapMode == 0 || text == null) {
            return lines;
        }
        // The pattern splits at \n and \r\n but not at a lone \r, and split drops trailing empty
        // lines, so "a\n\n" yields only "a".
        for (String line : text.split("\r?\n")) {
            // The limit counts kept lines only: limit 2 on "a\n\nb\nc" without keepEmpty gives "a"
            // and "b".
            if (limit > 0 && lines.size() == limit) {
                break;
            }
            if (keepEmpty || !line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Adds the lines to the paragraph as text runs in font and color, with a line break between two lines. */
    public static void fillItems(java.util.List lines, Style paragraph, Font2 font, Color2 color, ExclusiveFlags flags) {
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                // Three lines give five items: line, separator, line, separator, line; each
                // separator has empty text.
                paragraph.items.add(new StructureNode("", font, color, flags, 0));
            }
            paragraph.items.add(new StructureNode((String) lines.get(i), font, color, flags, 1));
        }
    }

    /**
     * The drawing font of a model font (style bits 1 bold, 2 italic, 4 underline, 8 strikeout); when text is given
     * and the face cannot show all of it, the logical dialog face stands in.
     */
    public static Font2 toDrawingFont(String text, FontState font) {
        // The bits combine, so a bold underlined font gets style 1 | 4 = 5.
        int style = (font.isBold() ? 1 : 0) | (font.isItalic() ? 2 : 0) | (font.isUnderlined() ? 4 : 0) | (font.isStrikeout() ? 8 : 0);
        Font2 result = new Font2(font.getName(), (float) font.getSize(), style, 3, (byte) font.getCharset());
        // canDisplayUpTo returns -1 when every character can be shown, otherwise the first index
        // that can't. text must not be null, and empty text skips the check.
        if (!text.isEmpty() && result.awtFont.canDisplayUpTo(text) != -1) {
            result = new Font2(java.awt.Font.DIALOG, (float) font.getSize(), style, 3, (byte) font.getCharset());
        }
        return result;
    }

    private static final String[] FIELDS = {"[SERIES NAME]", "[CATEGORY NAME]", "[VALUE]", "[XVALUE]", "[YVALUE]", "[CELLRANGE]", "[PERCENTAGE]"};

    /**
     * The runs of a label text: plain pieces and the data label fields ([VALUE], [SERIES NAME]...) each on their
     * own, unless keepWhole; direction 1 (right to left) lists them last first. The font is the run font to come.
     */
    public static ArrayList splitLabelRuns(String text, int direction, FontState font, boolean keepWhole) {
        ArrayList runs = new ArrayList();
        int start = 0;
        // keepWhole skips the scan entirely, so the whole text becomes one run; empty text gives
        // no runs.
        for (int i = 0; !keepWhole && i < text.length(); i++) {
            for (String field : FIELDS) {
                // Example: "Total: [VALUE] units" gives "Total: ", "[VALUE]" and " units";
                // matching is exact and case-sensitive.
                if (text.startsWith(field, i)) {
                    if (i > start) {
                        runs.add(text.substring(start, i));
                    }
                    runs.add(field);
                    start = i + field.length();
                    // Set one before the field's end because the loop's i++ then lands on the
                    // first character after it.
                    i = start - 1;
                    break;
                }
            }
        }
        if (start < text.length()) {
            runs.add(text.substring(start));
        }
        if (direction == 1) {
            // The whole run order flips, not the characters within a run.
            java.util.Collections.reverse(runs);
        }
        return runs;
    }

    /** Adds the runs to styles in one font, colour and flags; the data label fields become named runs (type 2). */
    public static void addLabelRuns(ArrayList runs, Style styles, Font2 font, Color2 color, ExclusiveFlags flags) {
        for (Object run : runs) {
            String text = (String) run;
            // Each run must be a String; a plain piece whose text equals a field name also becomes
            // type 2.
            styles.add(text, font, color, flags, java.util.Arrays.asList(FIELDS).contains(text) ? 2 : 0);
        }
    }

    /** The size of text wrapped to the box width, no taller than the box. */
    public static Size2 measureTextInBounds(AbstractGraphics graphics, String text, Font2 font, Point4 box) {
        return measureBounded(graphics, text, font, new Size2(box.x, box.y));
    }

    /** The size of text wrapped to the box width, no taller than the box. */
    public static Size2 measureBounded(AbstractGraphics graphics, String text, Font2 font, Size2 box) {
        // The wrap width is box.width truncated to int, and both sides of the result are then
        // capped: a 120 by 80 measure in a 100 by 50 box gives 100 by 50.
        Size2 size = graphics.measureTextWrapped(text, font, (int) box.width, new MeasureContext());
        return new Size2(Math.min(size.width, box.width), Math.min(size.height, box.height));
    }

    /** The font of a legend entry without its own: the chart's face and size, plain. */
    public static Font2 defaultFont(Font2 chartFont) {
        return new Font2(chartFont.name, chartFont.size, 0);
    }

    /**
     * Writes a metafile to out: an enhanced metafile as its records (type, size, data; an end record is added when
     * missing), a Windows metafile with a placeable header framing it at width x height at the options' dpi, its
     * standard header, its records and the end record.
     */
    public static void writeMetafile(ByteStream out, Metafile metafile, RenderOptions options, int width, int height) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        if (metafile.isNew()) {
            int last = -1;
            for (EmfRecord record : metafile.entries) {
                byte[] data = record.data == null ? new byte[0] : record.data;
                // Each record's data is padded to a multiple of four bytes, and its size counts
                // the 8-byte type and size header: 5 data bytes give padded 8 and size 16.
                int padded = (data.length + 3) & ~3;
                writeLittle(bytes, record.type, 4);
                writeLittle(bytes, 8 + padded, 4);
                bytes.write(data, 0, data.length);
                bytes.write(new byte[padded - data.length], 0, padded - data.length);
                last = record.type;
            }
            // An empty entry list leaves last at -1, so the output is then the end record alone, a
            // 20-byte record of type 14.
            if (last != 14) {
                int[] eof = {14, 20, 0, 16, 20};
                for (int value : eof) {
                    writeLittle(bytes, value, 4);
                }
            }
        } else {
            int[] placeable = {0xCDD7, 0x9AC6, 0, 0, 0, width, height, options.dpiX, 0, 0};
            int checksum = 0;
            for (int word : placeable) {
                // The checksum XORs the low 16 bits of the ten words, matching what writeLittle
                // writes for them.
                checksum ^= word & 0xFFFF;
                // Values above 16 bits lose their upper bits here, so a width of 70000 is written
                // as 4464.
                writeLittle(bytes, word, 2);
            }
            writeLittle(bytes, checksum, 2);
            // The size in 16-bit words starts with the 9-word standard header and the 3-word end
            // record, and the largest record is never smaller than that end record.
            long words = 9 + 3;
            int largest = 3;
            for (RecordEntry record : metafile.records) {
                // A record takes 3 words for its size and function plus its data rounded up to
                // whole words: 5 data bytes make 3 + 3 = 6.
                int size = 3 + (record.size + 1) / 2;
                words += size;
                largest = Math.max(largest, size);
            }
            writeLittle(bytes, 1, 2);
            writeLittle(bytes, 9, 2);
            writeLittle(bytes, 0x300, 2);
            writeLittle(bytes, (int) words, 4);
            writeLittle(bytes, metafile.header.objectCount, 2);
            writeLittle(bytes, largest, 4);
            writeLittle(bytes, 0, 2);
            for (RecordEntry record : metafile.records) {
                writeLittle(bytes, 3 + (record.size + 1) / 2, 4);
                writeLittle(bytes, record.function, 2);
                bytes.write(record.data, 0, record.size);
                if (record.size % 2 != 0) {
                    // An odd-length record gets one padding byte, matching the rounded-up word
                    // count above.
                    bytes.write(0);
                }
            }
            // The closing record: a size of 3 words and function 0.
            writeLittle(bytes, 3, 4);
            writeLittle(bytes, 0, 2);
        }
        byte[] result = bytes.toByteArray();
        out.write(result, 0, result.length);
    }

    private static void writeLittle(java.io.ByteArrayOutputStream bytes, int value, int count) {
        for (int i = 0; i < count; i++) {
            // Little-endian: the low byte is written first, and only count bytes of value are
            // kept.
            bytes.write(value >>> (8 * i) & 0xFF);
        }
    }

    /** Whether the text needs complex script shaping: right-to-left runs or an Indic, Thai, Lao or Tibetan letter. */
    public static boolean isComplexText(String text) {
        if (text == null) {
            return false;
        }
        char[] chars = text.toCharArray();
        // requiresBidi is true when any character calls for right-to-left handling.
        if (java.text.Bidi.requiresBidi(chars, 0, chars.length)) {
            return true;
        }
        for (char c : chars) {
            // This range spans the Devanagari through Tibetan blocks; null or empty text returns
            // false.
            if (c >= '\u0900' && c <= '\u0fff') {
                return true;
            }
        }
        return false;
    }
}
