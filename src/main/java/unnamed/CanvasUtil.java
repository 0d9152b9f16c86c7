/*
 * Static helpers with no shared state except LOCALE_NAMES, which is filled once when the class
 * loads. They fall into groups: drawing and outline geometry on AbstractGraphics, bounding-box
 * growth through a one-element Rect3 array, conversion of formula Values, and a statistics chain
 * (logGamma feeds lowerGammaRatio, which feeds the normal functions and their Halley-refined
 * inverse). The rest covers formula references packed into longs, sheet-name resolution, and pivot
 * summaries, where collectValues fills the list, count and error flag that aggregate then reads.
 */
package unnamed;

import java.awt.geom.PathIterator;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Growing a bounding box (held in box[0]) to take in points and edges, turning outlines into geometry, parsing XML,
 * and the gamma and normal distribution functions of the worksheet functions.
 */
public final class CanvasUtil {
    /**
     * The class has only static members, so it is never instantiated.
     */
    private CanvasUtil() {
    }

    /**
     * The outline as a geometry element: one figure per sub-path, with lines, cubic curves (quadratic ones raised)
     * and closes; every coordinate is mapped to the device with the graphics' horizontal resolution.
     */
    public static RenderPath toGeometry(PathIterator it, AbstractGraphics g) {
        RenderPath geometry = new RenderPath();
        // Fill mode 1 stands for the non-zero winding rule; any other winding rule gives 0.
        geometry.fillMode = it.getWindingRule() == PathIterator.WIND_NON_ZERO ? 1 : 0;
        // Holds up to three points of the current segment and is reused for every segment.
        float[] c = new float[6];
        PathShape figure = null;
        // Collects the coordinates of consecutive line segments so that each run becomes one
        // LineSegment instead of one child per point.
        ArrayList<Float> line = new ArrayList<>();
        // The end of the previous segment, needed as the start of a curve. A path must begin with
        // SEG_MOVETO, since figure and last are first set there.
        Point3 last = null;
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            for (int i = 0; i < 6; i++) {
                // All six values are mapped even when the segment uses fewer; the unused ones are
                // ignored below.
                c[i] = g.mapLength(c[i], g.dpiX);
            }
            // Any segment that is not a line ends the current run of lines. The run is flushed
            // before a move starts a new figure, so lines stay in the figure they were drawn in.
            if (type != PathIterator.SEG_LINETO && !line.isEmpty()) {
                flushLine(figure, line);
            }
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    last = new Point3(c[0], c[1]);
                    figure = new PathShape(last);
                    geometry.add(figure);
                    break;
                case PathIterator.SEG_LINETO:
                    line.add(c[0]);
                    line.add(c[1]);
                    last = new Point3(c[0], c[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                case PathIterator.SEG_CUBICTO: {
                    CubicCurve curve = new CubicCurve();
                    curve.start = last;
                    if (type == PathIterator.SEG_QUADTO) {
                        // Raises a quadratic curve to a cubic: each control point lies two thirds
                        // of the way from one end toward the quadratic control point. Example:
                        // start (0,0), control (3,0), end (3,3) give control1 (2,0) and control2
                        // (3,1).
                        curve.control1 = new Point3(last.x + 2f / 3 * (c[0] - last.x), last.y + 2f / 3 * (c[1] - last.y));
                        curve.control2 = new Point3(c[2] + 2f / 3 * (c[0] - c[2]), c[3] + 2f / 3 * (c[1] - c[3]));
                        curve.end = new Point3(c[2], c[3]);
                    } else {
                        curve.control1 = new Point3(c[0], c[1]);
                        curve.control2 = new Point3(c[2], c[3]);
                        curve.end = new Point3(c[4], c[5]);
                    }
                    CurveList curves = new CurveList();
                    curves.items.add(curve);
                    // Each curve is added to the figure in a CurveList of its own.
                    figure.addChild(curves);
                    last = curve.end;
                    break;
                }
                default:
                    // Reached for SEG_CLOSE: the figure is marked closed, and segments that follow
                    // without a move keep adding to the same figure.
                    figure.closed = true;
                    break;
            }
        }
        // Lines that end the path have no segment after them to flush them, so they are flushed
        // here.
        if (!line.isEmpty()) {
            flushLine(figure, line);
        }
        return geometry;
    }

    private static void flushLine(PathShape figure, ArrayList<Float> line) {
        float[] coords = new float[line.size()];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = line.get(i);
        }
        // The list is cleared after copying so the next run starts empty.
        figure.addChild(new LineSegment(coords));
        line.clear();
    }

    /** Widens box[0] so that it reaches x. */
    public static void includeX(Rect3[] box, float x) {
        // The Rect3 is replaced, not changed, and the array lets the caller see the new box.
        // Example: x 10, width 5 (right 15) and x 20 give left 10, width 10; x 4 gives left 4,
        // width 11.
        Rect3 r = box[0];
        float left = Math.min(r.x, x);
        float right = Math.max(r.getRight(), x);
        box[0] = new Rect3(left, r.y, right - left, r.height);
    }

    /** Heightens box[0] so that it reaches y. */
    public static void includeY(Rect3[] box, float y) {
        Rect3 r = box[0];
        float top = Math.min(r.y, y);
        float bottom = Math.max(r.getBottom(), y);
        box[0] = new Rect3(r.x, top, r.width, bottom - top);
    }

    public static void clipToX(Rect3[] box, float x) {
        // Grows the box exactly as includeX does; it never shrinks it.
        includeX(box, x);
    }

    public static void clipToY(Rect3[] box, float y) {
        includeY(box, y);
    }

    public static void includePoint(Rect3[] box, Point3 p) {
        includeX(box, p.x);
        includeY(box, p.y);
    }

    /** The DOM of the XML text; IllegalArgumentException if it is not well-formed. */
    public static org.w3c.dom.Document parseXml(String xml, boolean namespaceAware) {
        try {
            // A new factory is made on each call, so the namespace setting applies only to this
            // parse.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(namespaceAware);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // The checked parser exceptions become one unchecked exception, with the cause kept.
            throw new IllegalArgumentException("Invalid XML: " + e.getMessage(), e);
        }
    }

    /** A reader of the package's XML part; null when the part is missing and optional, else IllegalArgumentException. */
    public static XmlPullReader openXml(ZipArchive zip, String path, boolean optional) {
        FileEntry entry = zip.getEntry(path);
        if (entry == null) {
            if (optional) {
                return null;
            }
            throw new IllegalArgumentException(path + " is missing");
        }
        return new XmlPullReader(zip.getContent(entry));
    }

    /**
     * Moves the reader to the next element among the current node's siblings: true on it, false
     * when their parent's end is reached (which is then passed).
     */
    public static boolean nextElement(XmlPullReader reader) {
        // Text between elements is skipped first, so whitespace does not stop the walk.
        while (reader.node.type == XmlPullReader.TEXT) {
            reader.advance();
        }
        if (reader.node.type == XmlPullReader.ELEMENT) {
            return true;
        }
        if (reader.node.type == XmlPullReader.END_ELEMENT) {
            // The parent's end tag is consumed, so the caller's loop stops with the reader after
            // that parent. Any node type other than text, element or end tag returns false without
            // moving.
            reader.advance();
        }
        return false;
    }

    /** A row or column cursor stretched to size cells; the cells past its own are empty. */
    public static PlaybackCursor resize(PlaybackCursor vector, int size) {
        return new BoundedCursor(vector, size);
    }

    /** Whether the text is a number. */
    public static boolean isNumber(String s) {
        try {
            // Trims first and accepts anything Double.parseDouble accepts, such as "1e3", "NaN" or
            // "Infinity"; a null string throws NullPointerException.
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A brush for the fill over the bounds: for a shaded fill a gradient from the colour down to the colour darkened
     * by shade (0.5 halves it), else the solid colour.
     */
    public static Brush createBrush(FillFormat fill, Rect3 bounds, float shade) {
        if (fill.isShaded()) {
            // The shade is negated before adjustShade, so a positive shade darkens the end colour
            // of the gradient.
            return new GradientBrush(bounds, fill.color, ColorAdjuster.adjustShade(fill.color, -shade), 1);
        }
        return new SolidBrush(fill.color);
    }

    /** Whether two rows of values have the same length and match item by item (null only matching null). */
    public static boolean arraysEqual(Value[] a, Value[] b) {
        if (a == null || b == null) {
            // Two null arrays count as equal, and one null array never equals an array.
            return a == b;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] == null ? b[i] != null : b[i] == null || !a[i].matches(b[i])) {
                return false;
            }
        }
        return true;
    }

    public static double intToDouble(Integer value) {
        // Unboxes the Integer, so a null value throws NullPointerException.
        return value.doubleValue();
    }

    /** A number as formula text. */
    public static String formatNumber(double d) {
        return NumberFormat2.format(d);
    }

    /** Whether a sheet name must be quoted in a formula. */
    public static boolean needsQuotes(String sheetName) {
        return SheetNames.needsQuoting(sheetName);
    }

    /** Whether the character takes two columns: CJK ideographs, kana, Hangul and full-width forms. */
    public static boolean isWideChar(char c) {
        return (c >= 0x1100 && c <= 0x115F) || (c >= 0x2E80 && c <= 0xA4CF) || (c >= 0xAC00 && c <= 0xD7A3)
                || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFE30 && c <= 0xFE4F) || (c >= 0xFF00 && c <= 0xFF60)
                || (c >= 0xFFE0 && c <= 0xFFE6);
    }

    public static boolean isNarrowChar(char c) {
        // The exact complement of isWideChar: every character outside its ranges is narrow.
        return !isWideChar(c);
    }

    /**
     * Whether a character stacked in vertical text is drawn turned by 90 degrees: the full-width
     * brackets, dashes, ellipses, wave dashes and the long vowel mark, whose shapes run along the
     * line (rotated forms of vertical East Asian typesetting); other characters stand upright.
     */
    public static boolean needsRotation(char c) {
        return c == 0x2014 || c == 0x2015 || c == 0x2025 || c == 0x2026 || (c >= 0x3008 && c <= 0x3011)
                || (c >= 0x3014 && c <= 0x301C) || c == 0x30FC || c == 0xFF08 || c == 0xFF09 || c == 0xFF0D
                || (c >= 0xFF1C && c <= 0xFF1E) || c == 0xFF3B || c == 0xFF3D || c == 0xFF3F
                || (c >= 0xFF5B && c <= 0xFF5E) || c == 0xFFE3;
    }

    /**
     * The nine series coefficients that logGamma sums, the constant term first.
     */
    private static final double[] LANCZOS = {0.99999999999980993, 676.5203681218851, -1259.1392167224028,
            771.32342877765313, -176.61502916214059, 12.507343278686905, -0.13857109526572012,
            9.9843695780195716e-6, 1.5056327351493116e-7};

    /** ln Γ(x) for x > 0 (Lanczos, g = 7). */
    public static double logGamma(double x) {
        if (x < 0.5) {
            // Reflection: ln Γ(x) = ln(π / |sin πx|) − ln Γ(1 − x). The absolute value keeps the
            // logarithm defined for negative x, where the sine can be negative.
            return Math.log(Math.PI / Math.abs(Math.sin(Math.PI * x))) - logGamma(1 - x);
        }
        // The series is written for x − 1, with t = (x − 1) + 7.5.
        x -= 1;
        double a = LANCZOS[0];
        double t = x + 7.5;
        for (int i = 1; i < 9; i++) {
            a += LANCZOS[i] / (x + i);
        }
        // The Lanczos form ½ ln 2π + (x + ½) ln t − t + ln(series sum), with x already lowered by
        // 1. Example: logGamma(5) is about ln 24, so gamma(5) returns about 24.
        return 0.5 * Math.log(2 * Math.PI) + (x + 0.5) * Math.log(t) - t + Math.log(a);
    }

    /** Γ(x); for x below 0.5 through the reflection formula. */
    public static double gamma(double x) {
        if (x < 0.5) {
            // Uses the reflection formula directly, so the sign of sin πx carries through and Γ of
            // a negative non-integer can come out negative.
            return Math.PI / (Math.sin(Math.PI * x) * gamma(1 - x));
        }
        return Math.exp(logGamma(x));
    }

    /** The regularized lower incomplete gamma function P(a, x) (series below a + 1, continued fraction above). */
    public static double lowerGammaRatio(double a, double x) {
        if (x <= 0) {
            // P(a, 0) is 0, and negative x is treated the same way.
            return 0;
        }
        // Below a + 1 the series converges quickly: it sums xⁿ / (a(a+1)…(a+n)) until a term falls
        // below 1e-16 of the sum or 1000 terms are reached, then multiplies by xᵃ e⁻ˣ / Γ(a).
        if (x < a + 1) {
            double term = 1 / a;
            double sum = term;
            for (int n = 1; n < 1000; n++) {
                term *= x / (a + n);
                sum += term;
                if (Math.abs(term) < Math.abs(sum) * 1e-16) {
                    break;
                }
            }
            return sum * Math.exp(-x + a * Math.log(x) - logGamma(a));
        }
        // From a + 1 up, a continued fraction for the upper part Q is evaluated by the Lentz
        // scheme; 1e-300 takes the place of a zero denominator so no step divides by zero.
        double b = x + 1 - a;
        double c = 1 / 1e-300;
        double d = 1 / b;
        double h = d;
        for (int i = 1; i < 1000; i++) {
            double an = -i * (i - a);
            b += 2;
            d = an * d + b;
            if (Math.abs(d) < 1e-300) {
                d = 1e-300;
            }
            c = b + an / c;
            if (Math.abs(c) < 1e-300) {
                c = 1e-300;
            }
            d = 1 / d;
            double delta = d * c;
            h *= delta;
            if (Math.abs(delta - 1) < 1e-16) {
                break;
            }
        }
        // Returns 1 − Q. Example: a 1 and x 2 take this branch and give 1 − e⁻² ≈ 0.8647.
        return 1 - Math.exp(-x + a * Math.log(x) - logGamma(a)) * h;
    }

    /** The gamma distribution's cumulative probability at x with shape a and scale 1. */
    public static double gammaCumulative(double a, double x) {
        return lowerGammaRatio(a, x);
    }

    /** The standard normal cumulative distribution Φ(z). */
    public static double standardNormalCdf(double z) {
        // P(0.5, z²/2) is erf(|z|/√2), the probability of landing within |z| of 0; half of it is
        // added to or taken from 0.5 by the sign of z. Example: z 0 gives 0.5, and z 1.96 gives
        // about 0.975.
        double p = lowerGammaRatio(0.5, z * z / 2);
        return z < 0 ? 0.5 * (1 - p) : 0.5 * (1 + p);
    }

    public static double normalCdf(double z) {
        return standardNormalCdf(z);
    }

    /** The normal distribution at x: cumulative, or the density. */
    public static double normalDistribution(double x, double mean, double deviation, boolean cumulative) {
        // A deviation of 0 makes z infinite or NaN; nothing here checks for it.
        double z = (x - mean) / deviation;
        return cumulative ? standardNormalCdf(z) : Math.exp(-z * z / 2) / (deviation * Math.sqrt(2 * Math.PI));
    }

    /** Φ⁻¹(p) for 0 < p < 1 (Acklam's approximation, refined by one Halley step). */
    public static double standardNormalInverse(double p) {
        if (p <= 0 || p >= 1) {
            // The tails take log(p) and log(1 − p), which are undefined at the end points.
            throw new IllegalArgumentException("p must lie strictly between 0 and 1");
        }
        double[] a = {-3.969683028665376e+01, 2.209460984245205e+02, -2.759285104469687e+02, 1.383577518672690e+02, -3.066479806614716e+01, 2.506628277459239e+00};
        double[] b = {-5.447609879822406e+01, 1.615858368580409e+02, -1.556989798598866e+02, 6.680131188771972e+01, -1.328068155288572e+01};
        double[] c = {-7.784894002430293e-03, -3.223964580411365e-01, -2.400758277161838e+00, -2.549732539343734e+00, 4.374664141464968e+00, 2.938163982698783e+00};
        double[] d = {7.784695709041462e-03, 3.224671290700398e-01, 2.445134137142996e+00, 3.754408661907416e+00};
        double x;
        // Three regions: the lower tail uses a rational function of q = √(−2 ln p), the upper tail
        // mirrors it with the sign flipped, and the centre uses a rational function of r = (p −
        // 0.5)², multiplied by q.
        if (p < 0.02425) {
            double q = Math.sqrt(-2 * Math.log(p));
            x = (((((c[0] * q + c[1]) * q + c[2]) * q + c[3]) * q + c[4]) * q + c[5]) / ((((d[0] * q + d[1]) * q + d[2]) * q + d[3]) * q + 1);
        } else if (p > 1 - 0.02425) {
            double q = Math.sqrt(-2 * Math.log(1 - p));
            x = -(((((c[0] * q + c[1]) * q + c[2]) * q + c[3]) * q + c[4]) * q + c[5]) / ((((d[0] * q + d[1]) * q + d[2]) * q + d[3]) * q + 1);
        } else {
            double q = p - 0.5;
            double r = q * q;
            x = (((((a[0] * r + a[1]) * r + a[2]) * r + a[3]) * r + a[4]) * r + a[5]) * q
                    / (((((b[0] * r + b[1]) * r + b[2]) * r + b[3]) * r + b[4]) * r + 1);
        }
        // One Halley step: e is the error of the estimate's cumulative value, u divides it by the
        // density at x, and x − u / (1 + x·u/2) corrects x. Example: p 0.5 gives x 0 and e 0, so 0
        // is returned unchanged.
        double e = standardNormalCdf(x) - p;
        double u = e * Math.sqrt(2 * Math.PI) * Math.exp(x * x / 2);
        return x - u / (1 + x * u / 2);
    }

    public static double normalInverse(double p, double mean, double deviation) {
        // Scales and shifts the standard result, so deviation must be positive for p to keep its
        // meaning.
        return mean + deviation * standardNormalInverse(p);
    }

    /** Strokes a line with a chart pen: its colour and width; an invisible pen draws nothing. */
    public static void drawLine(AbstractGraphics g, float x1, float y1, float x2, float y2, Pen pen) {
        if (pen == null || !pen.isVisible()) {
            // A missing pen and an invisible pen both draw nothing.
            return;
        }
        GraphicsPen stroke = new GraphicsPen(pen.color, pen.getWidth());
        g.drawLineSegment(stroke, x1, y1, x2, y2);
        // A stroke is made and disposed for every line, so nothing is kept between calls.
        stroke.dispose();
    }

    /** Strokes a line with a shape's line style (colour, width, dashes, arrows). */
    public static void drawLine(AbstractGraphics g, float x1, float y1, float x2, float y2, ShapeStyle style) {
        if (style == null || !style.isVisible()) {
            return;
        }
        Path2 path = new Path2();
        // The line is built as a path so that the style's renderer can be made for it and draw its
        // dashes and arrows.
        path.addLine(x1, y1, x2, y2);
        GraphicsPen stroke = style.createRenderer(path);
        g.drawPath(stroke, path);
        stroke.dispose();
    }

    /** Strokes a one-unit line in a plain colour. */
    public static void drawLine(AbstractGraphics g, float x1, float y1, float x2, float y2, Color2 color) {
        GraphicsPen stroke = new GraphicsPen(color);
        g.drawLineSegment(stroke, x1, y1, x2, y2);
        stroke.dispose();
    }

    public static void drawSegment(AbstractGraphics g, Point3 start, Point3 end, Pen pen) {
        drawLine(g, start.x, start.y, end.x, end.y, pen);
    }

    /** A number result; NaN and infinities are #NUM!. */
    public static Value toNumberValue(double d) {
        // Example: 1/0 is infinite, so it becomes #NUM!.
        return Double.isNaN(d) || Double.isInfinite(d) ? EvalError.NUM : new IntNode(d);
    }

    public static Value fromLong(long value) {
        // The long becomes a double, so values beyond 2⁵³ lose their lowest digits.
        return new IntNode((double) value);
    }

    public static Value[][] toValues(double[][] matrix) {
        Value[][] values = new Value[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            // Each result row takes its own source row's length, so uneven rows stay uneven.
            values[i] = new Value[matrix[i].length];
            for (int j = 0; j < matrix[i].length; j++) {
                values[i][j] = toNumberValue(matrix[i][j]);
            }
        }
        return values;
    }

    /** The cells of a cursor as a value: the cell itself for one cell, else an array. */
    public static Value toValue(PlaybackCursor cursor) {
        if (cursor.isScalar()) {
            // getIndex gives the row count and getJumpCount the column count, as everywhere in
            // this class.
            return cursor.getItem(0, 0);
        }
        int rows = cursor.getIndex();
        int columns = cursor.getJumpCount();
        Value[][] cells = new Value[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                cells[row][column] = cursor.getItem(row, column);
            }
        }
        return new JaggedArrayValue(cells);
    }

    public static Value evaluateArgument(Value arg, EvalContext context) {
        return arg.evaluate(context);
    }

    /** The argument as a reference where it is one. */
    public static Value resolveRange(Value arg, EvalContext context) {
        return arg.resolve(context, true);
    }

    public static Value dereference(Value arg, EvalContext context) {
        return arg.dereference(context);
    }

    public static Value resolve(Value arg, EvalContext context) {
        return arg.resolve(context);
    }

    public static Value coerce(Value arg, EvalContext context) {
        return arg.evaluateFully(context);
    }

    /** A number written as text, or null. */
    public static IntNode parseNumber(String text, EvalContext context) {
        try {
            // Trims, then parses with Java's rules; the context is not consulted, and a null text
            // throws NullPointerException.
            return new IntNode(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A value of a Java object: text, number, boolean, date or empty. */
    public static Value fromObject(Object object, EvalContext context) {
        if (object == null) {
            return EmptyValue.INSTANCE;
        }
        // Checked before the boxed types, so a Value passes through unchanged.
        if (object instanceof Value) {
            return (Value) object;
        }
        if (object instanceof Boolean) {
            return (Boolean) object ? BooleanValue2.TRUE : BooleanValue2.FALSE;
        }
        if (object instanceof Number) {
            // Goes through toNumberValue, so a NaN or infinite number becomes #NUM!.
            return toNumberValue(((Number) object).doubleValue());
        }
        if (object instanceof DateTimeValue) {
            // Dates become their serial numbers in the context's date system.
            return new IntNode(context.toSerial((DateTimeValue) object));
        }
        return new StringValue(object.toString());
    }

    /** The type code of a class of values: 3 boolean, 9 int, 14 double, 16 date, 18 text, 1 other. */
    public static int typeCode(Class<?> type) {
        // Exact class matches only: a subclass or a primitive class such as int.class falls
        // through to 1.
        if (type == Boolean.class) {
            return 3;
        }
        if (type == Character.class) {
            return 4;
        }
        if (type == Byte.class) {
            return 6;
        }
        if (type == Short.class) {
            return 7;
        }
        if (type == Integer.class) {
            return 9;
        }
        if (type == Long.class) {
            return 11;
        }
        if (type == Float.class) {
            return 13;
        }
        if (type == Double.class) {
            return 14;
        }
        if (type == java.math.BigDecimal.class) {
            return 15;
        }
        if (type == DateTimeValue.class) {
            return 16;
        }
        if (type == String.class) {
            return 18;
        }
        return 1;
    }

    /** Equality of the = operator: numbers by value, texts ignoring case, empty as 0, "" or FALSE. */
    public static boolean valuesEqual(Value left, Value right, EvalContext context) {
        // The type codes used here are 10 empty, 3 number, 2 text, 1 boolean and 0 error.
        int leftType = left.getType();
        int rightType = right.getType();
        if (leftType == 10 && rightType == 10) {
            return true;
        }
        // An empty value equals a blank-like value. Example: empty = "" and empty = FALSE are both
        // true.
        if (leftType == 10) {
            return isBlankLike(right);
        }
        if (rightType == 10) {
            return isBlankLike(left);
        }
        // Different types never compare equal, so the number 1 does not equal the text "1".
        if (leftType != rightType) {
            return false;
        }
        if (leftType == 3) {
            // Numbers compare exactly, with no tolerance for rounding.
            return ((IntNode) left).value == ((IntNode) right).value;
        }
        if (leftType == 2) {
            // Example: "abc" = "ABC" is true.
            return ((StringValue) left).text.equalsIgnoreCase(((StringValue) right).text);
        }
        // Other types fall back to identity, then to isSameAs.
        return left == right || left.isSameAs(right);
    }

    private static boolean isBlankLike(Value value) {
        switch (value.getType()) {
            case 3:
                return ((IntNode) value).value == 0.0;
            case 2:
                return ((StringValue) value).text.isEmpty();
            case 1:
                // FALSE is recognized only as the shared FALSE constant.
                return value == BooleanValue2.FALSE;
            default:
                return false;
        }
    }

    /**
     * The value of a stored cell; a formula gives its last result, with a mode other than 0
     * calculated first when it is not.
     */
    public static Value cellValue(WorkbookSheet sheet, Cell cell, int mode, EvalContext context) {
        if (cell == null) {
            return EmptyValue.INSTANCE;
        }
        if (cell.type == 5) {
            FormulaCellValue formula = (FormulaCellValue) cell.value;
            if (mode != 0) {
                // The formula is resolved before its result is read so the result is current; with
                // mode 0 a stale stored result is returned as it is.
                formula.resolve(context);
            }
            return formula.getResult();
        }
        return fromRaw(cell.type, cell.value);
    }

    /** The value of a stored cell content that is not a formula (the types of Cell). */
    public static Value fromRaw(int type, Object value) {
        // Stored types: 1 double, 6 integer, 2 boolean, 3 and 4 text; every other type, formulas
        // included, reads as empty.
        switch (type) {
            case 1:
                return new IntNode((Double) value);
            case 6:
                return new IntNode(intToDouble((Integer) value));
            case 2:
                return (Boolean) value ? BooleanValue2.TRUE : BooleanValue2.FALSE;
            case 3:
            case 4:
                return new StringValue(String.valueOf(value));
            default:
                return EmptyValue.INSTANCE;
        }
    }

    /** The value of a cell of a sheet; a formula is calculated first when recalc is set and it is not. */
    public static Value evaluateCell(Worksheet sheet, int row, int col, boolean recalc, EvalContext context) {
        // The lookup probes with a Cell that holds only the column.
        Cell cell = sheet.cellAccess.cells.lookup(row, new Cell(col), 4);
        return cell == null ? EmptyValue.INSTANCE : cellValue(sheet.context, cell, recalc ? 1 : 0, context);
    }

    /**
     * Reads the numbers of a cursor's cells in order into out: an error cell ends the reading
     * and is returned, other cells are skipped. flags are the calling function's reading rules,
     * passed through. The count read otherwise, as a number.
     */
    public static Value readNumbers(PlaybackCursor cursor, double[] out, EvalContext context, int flags) {
        int count = 0;
        int index = 0;
        int columns = cursor.getJumpCount();
        // Reading restarts at the first cell whatever the cursor read before.
        cursor.reset();
        // Cells are read row by row: index / columns is the row and index % columns the column.
        // Example: with 3 columns, index 4 is row 1, column 1. A cursor with no columns reads
        // nothing, and reading stops once out is full.
        while (index < cursor.getIndex() * columns && count < out.length) {
            Value value = cursor.getItem(index / columns, index % columns).evaluateFully(context);
            index++;
            if (value.getType() == 0) {
                return value;
            }
            // Text, boolean and empty values are skipped without being counted.
            if (value.getType() == 3) {
                out[count++] = ((IntNode) value).value;
            }
        }
        // The result is the count of numbers stored, at most out.length.
        return new IntNode(count);
    }

    /** Fills out[column][row] with the numbers of a cursor's cells; the first error or non-number cell (#VALUE!) is returned, else null. */
    public static EvalError fillMatrix(PlaybackCursor cursor, double[][] out, EvalContext context, int flags) {
        // out is column-major, out[column][row], and its sizes decide how many cells are read, not
        // the cursor's size.
        for (int column = 0; column < out.length; column++) {
            for (int row = 0; row < out[column].length; row++) {
                Value value = cursor.getItem(row, column).evaluateFully(context);
                if (value.getType() == 0) {
                    return (EvalError) value;
                }
                // A value that cannot become a number stops the fill with #VALUE!, so unlike
                // readNumbers no cell is skipped.
                IntNode number = value.toNumber(context, 7);
                if (number == null) {
                    return EvalError.VALUE;
                }
                out[column][row] = number.value;
            }
        }
        return null;
    }

    /** Puts bytes into 32-bit words, low byte first, starting at byte position of the words. */
    public static void copyToWords(int[] words, int position, byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) {
            int at = position + i;
            // A byte's place in its word is (at % 4) × 8 bits. Example: at 5 goes into word 1,
            // bits 8 to 15, and the word's other bytes are kept.
            int shift = (at & 3) << 3;
            words[at >> 2] = (words[at >> 2] & ~(0xFF << shift)) | ((data[offset + i] & 0xFF) << shift);
        }
    }

    /**
     * Filled once by the static block below; keys are the hex ids, values the locale names.
     */
    private static final java.util.Map<Integer, String> LOCALE_NAMES = new java.util.HashMap<>();

    static {
        // Each entry is "hexid:name". Both short ids and full ids appear, so toLanguageTag's
        // fallback to the low ten bits can still find a name.
        String[] table = {
            "01:ar", "0401:ar-SA", "02:bg", "0402:bg-BG", "03:ca", "0403:ca-ES", "04:zh", "0404:zh-TW", "0804:zh-CN",
            "0C04:zh-HK", "1004:zh-SG", "05:cs", "0405:cs-CZ", "06:da", "0406:da-DK", "07:de", "0407:de-DE",
            "0807:de-CH", "0C07:de-AT", "08:el", "0408:el-GR", "09:en", "0409:en-US", "0809:en-GB", "0C09:en-AU",
            "1009:en-CA", "1409:en-NZ", "1809:en-IE", "4009:en-IN", "0A:es", "0C0A:es-ES", "080A:es-MX",
            "0B:fi", "040B:fi-FI", "0C:fr", "040C:fr-FR", "080C:fr-BE", "0C0C:fr-CA", "100C:fr-CH", "0D:he",
            "040D:he-IL", "0E:hu", "040E:hu-HU", "0F:is", "040F:is-IS", "10:it", "0410:it-IT", "11:ja",
            "0411:ja-JP", "12:ko", "0412:ko-KR", "13:nl", "0413:nl-NL", "0813:nl-BE", "14:nb", "0414:nb-NO",
            "15:pl", "0415:pl-PL", "16:pt", "0416:pt-BR", "0816:pt-PT", "18:ro", "0418:ro-RO", "19:ru",
            "0419:ru-RU", "1A:hr", "041A:hr-HR", "1B:sk", "041B:sk-SK", "1D:sv", "041D:sv-SE", "1E:th",
            "041E:th-TH", "1F:tr", "041F:tr-TR", "21:id", "0421:id-ID", "22:uk", "0422:uk-UA", "24:sl",
            "0424:sl-SI", "25:et", "0425:et-EE", "26:lv", "0426:lv-LV", "27:lt", "0427:lt-LT", "29:fa",
            "0429:fa-IR", "2A:vi", "042A:vi-VN", "39:hi", "0439:hi-IN", "3E:ms", "043E:ms-MY"
        };
        for (String entry : table) {
            int colon = entry.indexOf(':');
            // The text before the colon is parsed in base 16.
            LOCALE_NAMES.put(Integer.parseInt(entry.substring(0, colon), 16), entry.substring(colon + 1));
        }
    }

    /** The locale name ("en-US") of a Windows language id, or null for an id not known. */
    public static String findLocaleName(short languageId) {
        // & 0xFFFF reads the short as unsigned, so an id with the top bit set does not become a
        // negative key.
        return LOCALE_NAMES.get(languageId & 0xFFFF);
    }


    // References while a formula is parsed, packed in a long: the row in the low 32 bits, the
    // column with StoredReference's relative flags in bits 32 to 47; WHOLE_ROW or WHOLE_COLUMN mark a
    // reference to rows or columns only, and both together an invalid reference.

    public static final long WHOLE_ROW = 0x10000000000000L;
    /**
     * WHOLE_ROW is bit 52 and WHOLE_COLUMN bit 53, above the column bits 32 to 47, so the marks
     * never clash with a column or its flags.
     */
    public static final long WHOLE_COLUMN = 0x20000000000000L;
    public static final long INVALID_REF = WHOLE_ROW | WHOLE_COLUMN;

    /**
     * The column and its relative flags go into the high half, and the row is ORed into the low
     * half. The row must not be negative, since sign extension would fill the high bits.
     */
    public static long makeRef(int col, boolean colRelative, int row, boolean rowRelative) {
        long bits = col | (colRelative ? StoredReference.COL_RELATIVE : 0) | (rowRelative ? StoredReference.ROW_RELATIVE : 0);
        return (bits << 32) | row;
    }

    /** A whole row (a row number written alone, as in 3:5). */
    public static long toIndexValue(int row, boolean relative) {
        // A row-only reference carries column 0, absolute, as a placeholder.
        return WHOLE_ROW | makeRef(0, false, row, relative);
    }

    /** A whole column (a column written alone, as in A:C). */
    public static long makeColRef(int col, boolean relative) {
        return WHOLE_COLUMN | makeRef(col, relative, 0, false);
    }

    /** The cells from one packed reference to another, on the sheets of area (null: the formula's sheet). */
    public static StoredReference toTarget(long start, long end, ExternSheetRef area) {
        // & 0xFFFF keeps bits 32 to 47 and drops the WHOLE_ROW and WHOLE_COLUMN marks.
        int firstBits = (int) (start >>> 32) & 0xFFFF;
        int lastBits = (int) (end >>> 32) & 0xFFFF;
        int firstRow = (int) start;
        int lastRow = (int) end;
        // Only start's mark is checked, so end is taken to be the same kind. For whole rows, the
        // first column is cleared to column 0 and the last set to MAX_COL, both absolute; the rows
        // keep their numbers and flags.
        if ((start & WHOLE_ROW) != 0) {
            firstBits = firstBits & ~StoredReference.MAX_COL & ~StoredReference.COL_RELATIVE;
            lastBits = (lastBits & ~StoredReference.COL_RELATIVE) | StoredReference.MAX_COL;
        } else if ((start & WHOLE_COLUMN) != 0) {
            // For whole columns, the rows span 0 to MAX_ROW, both absolute.
            firstRow = 0;
            lastRow = StoredReference.MAX_ROW;
            firstBits &= ~StoredReference.ROW_RELATIVE;
            lastBits &= ~StoredReference.ROW_RELATIVE;
        }
        // A single cell only when both ends are identical and unmarked. Example: A:A packs the
        // same long twice, but WHOLE_COLUMN sends it to an area over all rows.
        if (start == end && (start & INVALID_REF) == 0) {
            return area == null ? new StoredReference(firstRow, firstBits) : new StoredReference.SingleRef(area, firstRow, firstBits);
        }
        return StoredReference.withArea(area, firstRow, firstBits, lastRow, lastBits);
    }

    /**
     * Reads complex numbers ("3+4i", "-2j", or plain numbers) from args[first..] into out; an
     * error argument is returned, a text that is no complex number gives #NUM!, else null.
     */
    public static EvalError collectComplex(Value[] args, EvalContext context, int first, ComplexNumber[] out) {
        // Stops at out's length or at the last argument, whichever comes first; entries of out
        // past that keep their old values.
        for (int i = 0; i < out.length && first + i < args.length; i++) {
            Value value = args[first + i].evaluateFully(context);
            if (value.getType() == 0) {
                return (EvalError) value;
            }
            if (value.getType() == 3) {
                out[i] = new ComplexNumber(((IntNode) value).value, 0.0);
                continue;
            }
            // A value with no text form gives #VALUE!.
            StringValue text = value.toText(context);
            if (text == null) {
                return EvalError.VALUE;
            }
            try {
                // Empty text counts as 0; any parse failure of the text becomes #NUM!.
                out[i] = new ComplexNumber(text.text.isEmpty() ? "0" : text.text);
            } catch (RuntimeException e) {
                return EvalError.NUM;
            }
        }
        return null;
    }

    /** Reads date serials from args[first..] into out as calendar dates; an error is returned, else null. */
    public static EvalError collectDates(Value[] args, EvalContext context, int first, CalendarDate[] out) {
        // Reads at most out.length serials and never past the last argument.
        double[] serials = new double[Math.min(out.length, args.length - first)];
        EvalError error = FormulaUtil.readNumbers(args, context, first, serials, 7);
        if (error != null) {
            return error;
        }
        for (int i = 0; i < serials.length; i++) {
            // Each serial must be valid in the context's date system; the first one that is not
            // gives #NUM!.
            if (!context.isValidSerial(serials[i])) {
                return EvalError.NUM;
            }
            DateTimeValue date = context.toDate(serials[i]);
            // Only the year, month and day are kept, so any time of day is dropped.
            out[i] = new CalendarDate(date.getYear(), date.getMonth(), date.getDay());
        }
        return null;
    }

    /** The stroke of a chart line property: its colour and width. */
    public static GraphicsPen createImageFilter(Property line) {
        // The line width is narrowed to float for the pen.
        return new GraphicsPen(line.getColor(), (float) line.getLineWidth());
    }

    /** Strokes a line with a chart line property; an invisible property draws nothing. */
    public static void drawLineWithFilter(AbstractGraphics g, float x1, float y1, float x2, float y2, Property line) {
        if (line == null || !line.isVisible()) {
            return;
        }
        GraphicsPen stroke = createImageFilter(line);
        g.drawLineSegment(stroke, x1, y1, x2, y2);
        stroke.dispose();
    }

    public static void drawLineWithFilter(AbstractGraphics g, float x1, float y1, float x2, float y2, Pen pen) {
        drawLine(g, x1, y1, x2, y2, pen);
    }

    /** Strokes the outline of a box with a chart line property. */
    public static void drawBorder(AbstractGraphics g, float x, float y, float width, float height, Property line) {
        if (line == null || !line.isVisible()) {
            return;
        }
        GraphicsPen stroke = createImageFilter(line);
        g.drawRect(stroke, x, y, width, height);
        stroke.dispose();
    }

    public static void drawBorder(AbstractGraphics g, Rect2 box, Property line) {
        drawBorder(g, box.x, box.y, box.width, box.height, line);
    }

    public static void drawBoxWithFilter(AbstractGraphics g, Rect3 box, Property line) {
        drawBorder(g, box.x, box.y, box.width, box.height, line);
    }

    /** Fills a box with a chart fill; an unfilled one paints nothing. */
    public static void fillBoxWithBrushSource(AbstractGraphics g, Rect3 box, Painter fill) {
        if (fill == null || !fill.isFilled()) {
            return;
        }
        // Paints only the fill's solid colour.
        g.fillRect(new SolidBrush(fill.getColor()), box.x, box.y, box.width, box.height);
    }

    public static void fillBackground(AbstractGraphics g, Rect3 box, Painter fill) {
        fillBoxWithBrushSource(g, box, fill);
    }

    /** Reads date serials from args[first..] into dates; an error or a serial out of range (#NUM!) is returned, else null. */
    public static EvalError readDates(Value[] args, EvalContext context, int first, DateTimeValue[] dates) {
        // Works like collectDates, but keeps the full DateTimeValue, time included.
        double[] serials = new double[Math.min(dates.length, args.length - first)];
        EvalError error = FormulaUtil.readNumbers(args, context, first, serials, 7);
        if (error != null) {
            return error;
        }
        for (int i = 0; i < serials.length; i++) {
            if (!context.isValidSerial(serials[i])) {
                return EvalError.NUM;
            }
            dates[i] = context.toDate(serials[i]);
        }
        return null;
    }

    /** The cells two ranges share, or null when they share none. */
    public static CellRange intersect(CellRange a, CellRange b) {
        return RangeGeometry.intersect(a, b);
    }

    public static boolean isSameRange(CellRange a, CellRange b) {
        // Compares only the bounds; whatever else a range holds is ignored.
        return a.firstRow == b.firstRow && a.lastRow == b.lastRow && a.firstColumn == b.firstColumn && a.lastColumn == b.lastColumn;
    }

    /** Sorts ranges (CellRange items) by their first row, then their first column. */
    public static void sortRanges(java.util.ArrayList ranges) {
        // The list is cast, so an item that is not a CellRange throws ClassCastException when
        // compared. Collections.sort is stable, so ranges with the same start keep their order.
        java.util.Collections.sort((java.util.List<CellRange>) ranges, (a, b) ->
                a.firstRow != b.firstRow ? Integer.compare(a.firstRow, b.firstRow) : Integer.compare(a.firstColumn, b.firstColumn));
    }

    /**
     * Applies an operator or function cell by cell to two cursors: a single row or column serves
     * every row or column of the other side, positions past an end give #N/A. The results as a
     * cursor over an array.
     */
    public static PlaybackCursor combine(PlaybackCursor left, PlaybackCursor right, EvalContext context, Operand operation) {
        // The result takes the larger extent of each side. Example: a 1×3 left and a 2×1 right
        // give 2×3: the left row serves both rows and the right column serves all three columns.
        int rows = Math.max(left.getIndex(), right.getIndex());
        int columns = Math.max(left.getJumpCount(), right.getJumpCount());
        Value[][] results = new Value[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                Value a = itemAt(left, row, column);
                Value b = itemAt(right, row, column);
                if (a == null || b == null) {
                    results[row][column] = EvalError.NA;
                    continue;
                }
                // One Operand is reused for every cell, so both operands are set right before each
                // evaluation.
                operation.setLeft(a);
                operation.setRight(b);
                results[row][column] = operation.evaluate(false);
            }
        }
        // Both cursors are released once read, so callers must not use them after combine.
        left.release(true);
        right.release(true);
        return new JaggedArrayValue(results).openCursor(context, false);
    }

    /** The item at row, column, a single row or column standing for all; null past the cursor's end. */
    private static Value itemAt(PlaybackCursor cursor, int row, int column) {
        int rows = cursor.getIndex();
        int columns = cursor.getJumpCount();
        // A single row or column repeats for every position. A cursor with 0 rows or columns gives
        // null, so those cells become #N/A.
        int r = rows == 1 ? 0 : row;
        int c = columns == 1 ? 0 : column;
        return r < rows && c < columns ? cursor.getItem(r, c) : null;
    }

    /** The locale name of a Windows language id, or of its primary language, else "en-US". */
    public static String toLanguageTag(short languageId) {
        String name = findLocaleName(languageId);
        if (name == null) {
            // Falls back to the low ten bits of the id. Example: 0x4409 is not in the table, but
            // 0x009 is, giving "en".
            name = findLocaleName((short) (languageId & 0x3FF));
        }
        return name == null ? "en-US" : name;
    }

    /** Stores a number in a cell's content. */
    public static void writeDouble(double value, Cell cell) {
        // Type 1 is the double type that fromRaw reads back.
        cell.type = 1;
        cell.value = value;
    }

    /** The text of a formula stored as text: a flag byte, then 1-byte (flag 0) or UTF-16 characters. */
    public static String toText(byte[] formula) {
        if (formula == null || formula.length < 1) {
            return null;
        }
        // Example: {0, 'A', 'B'} gives "AB". Any flag other than 0 decodes UTF-16LE, where a
        // leftover odd byte becomes a replacement character.
        return formula[0] == 0
                ? new String(formula, 1, formula.length - 1, java.nio.charset.StandardCharsets.ISO_8859_1)
                : new String(formula, 1, formula.length - 1, java.nio.charset.StandardCharsets.UTF_16LE);
    }

    // Sheet parts of references while a formula is parsed. Only sheets of the parser's own
    // workbook resolve; the sheet reference index of a sheet part is its first sheet's index.

    /** "Sheet1" or "Sheet1:Sheet3" (quotes allowed) of the workbook book (null: the parser's), or null. */
    public static ResolvedSheetRef resolveSheet(Workbook2 book, String text, FormulaParser2 parser) {
        if (book == null) {
            book = parser.book;
        }
        if (book == null || text == null || text.isEmpty()) {
            return null;
        }
        // A quoted name loses its outer quotes and each doubled quote becomes one. Example:
        // 'Bob''s' reads as Bob's. The length check keeps a lone "'" from being stripped.
        String names = text.length() > 1 && text.startsWith("'") && text.endsWith("'")
                ? text.substring(1, text.length() - 1).replace("''", "'") : text;
        // The colon splits a sheet range; both ends must name existing sheets, or the result is
        // null.
        int colon = names.indexOf(':');
        WorkbookSheet first = book.findSheetByName(colon < 0 ? names : names.substring(0, colon));
        WorkbookSheet last = colon < 0 ? first : book.findSheetByName(names.substring(colon + 1));
        if (first == null || last == null) {
            return null;
        }
        // The text as written is kept for rendering the reference later.
        return new ResolvedSheetRef(first.index, new ExternSheetRef(0, first.index, last.index), text);
    }

    /** A sheet part "[n]First:Last" of book n; only the parser's own book (0) resolves. */
    public static ResolvedSheetRef resolveBookRef(FormulaParser2 parser, String text, int bookIndex, String firstSheet, String lastSheet,
                                           boolean quiet) {
        // Any book other than the parser's own, or a part with no sheet, does not resolve.
        if (bookIndex != 0 || firstSheet == null) {
            return null;
        }
        ResolvedSheetRef sheets = resolveSheet(null, lastSheet == null ? firstSheet : firstSheet + ":" + lastSheet, parser);
        // Keeps the resolved sheets but takes the full text, book part included.
        return sheets == null ? null : new ResolvedSheetRef(sheets.refIndex, sheets.sheets, text);
    }

    /**
     * A sheet part naming its book: "[Book.xlsx]Sheet1" resolves when the book is the parser's own
     * workbook; a text without a sheet is a sheet of the own workbook.
     */
    public static ResolvedSheetRef resolveNamedBookRef(FormulaParser2 parser, String text, String bookText, String firstSheet,
                                                String lastSheet, boolean quiet) {
        if (firstSheet == null) {
            // Without a sheet, the book text itself is resolved as a sheet name of the parser's
            // book.
            return resolveSheet(null, bookText, parser);
        }
        String own = parser.workbook == null || parser.workbook.filePath == null ? null : SheetNames.getFileName(parser.workbook.filePath);
        // The book is matched by file name, ignoring case; an unsaved workbook has no name and
        // matches nothing.
        if (own == null || !own.equalsIgnoreCase(bookText)) {
            return null;
        }
        return resolveBookRef(parser, text, 0, firstSheet, lastSheet, quiet);
    }

    /** A node referring to the cell at row, column of the formula's sheet (relative in both ways). */
    public static Value cellReference(int row, int column) {
        return new FormulaCellNode(64, new StoredReference(row, column | StoredReference.ROW_RELATIVE | StoredReference.COL_RELATIVE));
    }

    /** The value of a cell of a linked book that is loaded; #REF! for a book or sheet not there. */
    public static Value evaluateExternal(EvalContext context, int bookIndex, int sheetIndex, int row, int col) {
        // bookIndex must be within supportingBooks; a book that is listed but not loaded gives
        // #REF!.
        Workbook2 book = context.settings.book.supportingBooks.items.get(bookIndex).externalBook;
        if (book == null || sheetIndex >= book.count()) {
            return EvalError.REF;
        }
        WorkbookSheet sheet = book.getSheetAt(sheetIndex);
        // Read without recalculation, in a new context for that sheet with that book's view.
        return evaluateCell(sheet.sheet, row, col, false, new EvalContext(sheet, context.settings.getView(bookIndex)));
    }

    /** The x of the beta distribution (alpha, beta) whose cumulative probability is p. */
    public static double inverseDistribution(double p, double alpha, double beta) {
        BetaContinuedFraction solver = new BetaContinuedFraction(alpha, beta, p);
        solver.solve(0.5, 1e-12, 200);
        // The root is read from the solver after solve returns.
        return solver.root;
    }

    /** An absent value counts as 0 when a number is required (precision 1) rather than only wanted. */
    public static boolean defaultsToZero(int precision) {
        // Any non-zero precision counts as required.
        return precision != 0;
    }

    /** The sheet part of a reference token as written, or null for the formula's own sheet. */
    public static String findTextValue(FormulaToken token) {
        // The token must be a RangeNode, or a ClassCastException is thrown.
        ResolvedSheetRef sheets = ((RangeNode) token).sheets();
        return sheets == null ? null : sheets.text;
    }

    /** A name that is a boolean or error literal, or starts like a number or holds a quote or bracket. */
    public static boolean isSpecialName(String name) {
        // Upper-casing with Locale.ROOT keeps the result the same whatever the default locale,
        // such as Turkish.
        String upper = name.toUpperCase(java.util.Locale.ROOT);
        // The empty check runs before charAt(0), so an empty name does not throw. Example: "true"
        // and "2019Sales" are special, "Sales" is not.
        return upper.equals("TRUE") || upper.equals("FALSE") || upper.startsWith("#") || name.isEmpty()
                || Character.isDigit(name.charAt(0)) || name.indexOf('\'') >= 0 || name.indexOf('[') >= 0 || name.indexOf(']') >= 0
                || name.indexOf('!') >= 0;
    }

    /** The Windows language id of a language code (an LCID); its low 16 bits. */
    public static short toLanguageId(int code) {
        // Keeps the low 16 bits. Example: 0x00010409 gives 0x0409.
        return (short) (code & 0xffff);
    }

    /** Opens a cursor on each of args[first..] into out; an argument's error, or missing when there is no cursor. */
    public static EvalError collectRanges(Value[] args, EvalContext context, int first, PlaybackCursor[] out, EvalError missing) {
        for (int i = 0; i < out.length; i++) {
            if (first + i >= args.length) {
                return missing;
            }
            Value arg = args[first + i];
            // The argument is checked as given, before any evaluation, so only an error literal or
            // error node stops here.
            if (arg.getType() == 0) {
                return (EvalError) arg;
            }
            // A null cursor is reported as missing, as is running out of arguments.
            out[i] = arg.openCursor(context, false);
            if (out[i] == null) {
                return missing;
            }
        }
        return null;
    }

    /** The text of args[index] into out[0] (null when empty); the argument's error, or null. */
    public static EvalError readFieldName(Value[] args, EvalContext context, int index, String[] out) {
        Value value = args[index].evaluateFully(context);
        if (value.getType() == 0) {
            return (EvalError) value;
        }
        StringValue text = value.toText(context);
        if (text == null) {
            return EvalError.VALUE;
        }
        // Empty text is stored as null, so callers treat "" as no name at all.
        out[0] = text.text.isEmpty() ? null : text.text;
        return null;
    }

    /** The page in black and white: each pixel black or white by its luminance, with the page's resolution. */
    public static BitmapBuffer toBlackAndWhite(BitmapBuffer source) {
        java.awt.image.BufferedImage image = source.image;
        java.awt.image.BufferedImage bw = new java.awt.image.BufferedImage(image.getWidth(), image.getHeight(),
                java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                int alpha = argb >>> 24;
                // Weighted luminance with weights 0.299, 0.587 and 0.114.
                double luma = 0.299 * (argb >> 16 & 0xff) + 0.587 * (argb >> 8 & 0xff) + 0.114 * (argb & 0xff);
                // Blends the pixel over white by its alpha: a fully transparent pixel becomes 255
                // and turns white, while an opaque grey of 100 stays 100 and turns black.
                luma = 255 - alpha / 255.0 * (255 - luma);
                // The threshold is 128: below it black, from it up white.
                bw.setRGB(x, y, luma < 128 ? 0xff000000 : 0xffffffff);
            }
        }
        BitmapBuffer result = new BitmapBuffer(bw);
        result.dpiX = source.dpiX;
        result.dpiY = source.dpiY;
        return result;
    }

    /** The parser for compiling the stored formula again: its per-formula state cleared. */
    public static FormulaParser2 prepare(byte[] formula, FormulaParser2 parser) {
        // State left from an earlier formula is cleared; the same parser is returned.
        parser.resetState();
        return parser;
    }

    /**
     * The code read by reader (another format's tokens) compiled again by parser, through its
     * text; without sized the result starts with its 4-byte length, as the input did. Null when
     * it does not compile.
     */
    public static byte[] convert(BaseCodeReader reader, FormulaParser2 parser, boolean sized) {
        FormulaTextRenderer renderer = new FormulaTextRenderer(parser.workbook, 0);
        renderer.tokens = reader;
        StringBuilder text = new StringBuilder();
        // The reader's tokens are rendered to formula text, which the parser then compiles again.
        renderer.parseTokens(text);
        byte[] code = parser.parse(text.toString(), false);
        if (code == null || sized) {
            return code;
        }
        // Example: 10 bytes of code give a 14-byte array, with the length at offset 0 and the code
        // from offset 4.
        byte[] prefixed = new byte[code.length + 4];
        ByteUtil2.putInt(prefixed, 0, code.length);
        System.arraycopy(code, 0, prefixed, 4, code.length);
        return prefixed;
    }

    /** The range of an array formula when the rows it moves to (rowShift from origRow) stay on the sheet; else null. */
    public static CellRange findRange(CellRange range, int origRow, int rowShift) {
        // Only checks the bounds and returns the same range, not moved. Example: first row 2 with
        // shift −3 gives −1, so null.
        if (range == null || range.firstRow + rowShift < 0 || range.lastRow + rowShift > StoredReference.MAX_ROW) {
            return null;
        }
        return range;
    }

    /**
     * Converts a cell's content in place to type (1 number, 2 boolean, 4 text); a content that
     * has no such form (text that is no number) stays as it is.
     */
    public static void exchange(int type, Cell cell) {
        // Read through fromRaw so the current content's type is known; a formula reads as empty
        // and is never changed.
        Value value = fromRaw(cell.type, cell.value);
        int from = value.getType();
        switch (type) {
            case 1: {
                // A number stays a number (an integer becomes a double), a boolean becomes 1 or 0,
                // and numeric text is parsed after trimming; anything else gives null and stays
                // unchanged.
                Double number = from == 3 ? Double.valueOf(((IntNode) value).value)
                        : cell.type == 2 ? Double.valueOf((Boolean) cell.value ? 1.0 : 0.0)
                        : (cell.type == 3 || cell.type == 4) && isNumber(String.valueOf(cell.value)) ? Double.valueOf(String.valueOf(cell.value).trim()) : null;
                if (number != null) {
                    writeDouble(number, cell);
                }
                break;
            }
            case 2:
                if (cell.type == 1 || cell.type == 6) {
                    // Any non-zero number becomes TRUE.
                    cell.value = ((IntNode) value).value != 0.0;
                    cell.type = 2;
                } else if (cell.type == 3 || cell.type == 4) {
                    String text = String.valueOf(cell.value).trim();
                    // Only the words TRUE and FALSE, in any case, convert; other text stays.
                    if (text.equalsIgnoreCase("TRUE") || text.equalsIgnoreCase("FALSE")) {
                        cell.value = text.equalsIgnoreCase("TRUE");
                        cell.type = 2;
                    }
                }
                break;
            case 4:
                if (cell.type == 1 || cell.type == 6) {
                    // Numbers become their formula text through formatNumber.
                    cell.value = formatNumber(((IntNode) value).value);
                    cell.type = 4;
                } else if (cell.type == 2 || cell.type == 3) {
                    // Type 3 text moves to type 4; content already of type 4 stays as it is.
                    cell.value = cell.type == 2 ? ((Boolean) cell.value ? "TRUE" : "FALSE") : String.valueOf(cell.value);
                    cell.type = 4;
                }
                break;
            default:
                break;
        }
    }

    /** The value of a cell of a pivot table's sheet; a formula is calculated first with recalc. */
    public static Value pivotCellValue(Cells cells, int row, int col, boolean recalc, EvalContext context) {
        CellHandle cell = cells.getCell(row, col, false);
        // The context's own sheet is passed on as the sheet of the cell.
        return cell == null ? EmptyValue.INSTANCE : cellValue(context.sheet, cell.cellData, recalc ? 1 : 0, context);
    }

    /**
     * The values of a data field over the records rows (RowValues; excluded ones skipped): an
     * indexed field's keys are item positions in its cache field. Numbers are kept for every
     * function but COUNT (1), which keeps every non-blank value; count[0] gets their number and
     * hasError[0] is set when an error value is met (the error is then the list's only entry).
     * With singleRef only the first record counts.
     */
    public static java.util.ArrayList collectValues(java.util.ArrayList rows, boolean singleRef, PivotFieldRef field, boolean[] fieldFlags,
            int function, PivotCache cache, int[] count, boolean[] hasError) {
        java.util.ArrayList values = new java.util.ArrayList();
        // The field is looked up by its place in the cache; when it is not found there, its own
        // index is used.
        int index = cache.fields == null ? -1 : cache.fields.indexOf(field.cacheField);
        if (index < 0) {
            index = field.index;
        }
        for (Object row : rows) {
            RowValues record = (RowValues) row;
            if (record.excluded) {
                continue;
            }
            Object value = record.keys[index];
            // For an indexed field the key is an item position, replaced by the cache field's item
            // at that position.
            if (value instanceof Integer && fieldFlags != null && fieldFlags[index]) {
                value = field.cacheField.items.get((Integer) value);
            }
            if (value instanceof EvalError) {
                // An error drops everything collected so far and is the only entry returned;
                // count[0] may still hold earlier counts, which aggregate ignores once hasError is
                // set.
                values.clear();
                values.add(value);
                hasError[0] = true;
                return values;
            }
            // COUNT keeps every non-null value except empty text; the other functions keep numbers
            // only, stored as Double.
            if (value instanceof Number || function == 1 && value != null && !"".equals(value)) {
                values.add(value instanceof Number ? ((Number) value).doubleValue() : value);
                count[0]++;
            }
            // Stops after the first record that is not excluded, even when that record added
            // nothing.
            if (singleRef) {
                break;
            }
        }
        return values;
    }

    /**
     * A data field's summary of values (collectValues): 0 sum, 1 count, 2 average, 3 max, 4 min,
     * 5 product, 6 count of numbers, 7 stdDev, 8 stdDevp, 9 var, 10 varp. An error met is returned.
     */
    public static Value aggregate(int function, int count, java.util.ArrayList values, boolean hasError) {
        if (hasError) {
            return (EvalError) values.get(0);
        }
        // COUNT and count of numbers return the count without reading the values.
        if (function == 1 || function == 6) {
            return new IntNode(count);
        }
        if (count == 0) {
            // With no values, average and the deviation and variance functions give #DIV/0!; the
            // others give 0.
            return function == 2 || function >= 7 ? EvalError.DIV0 : IntNode.ZERO;
        }
        double sum = 0.0;
        double product = 1.0;
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        for (Object value : values) {
            // Every value is cast to Double, which collectValues guarantees for every function
            // except COUNT.
            double d = (Double) value;
            sum += d;
            product *= d;
            max = Math.max(max, d);
            min = Math.min(min, d);
        }
        double squares = 0.0;
        for (Object value : values) {
            // A second pass sums the squares around the mean. Example: values 2, 4 and 6 give mean
            // 4 and squares 8, so var is 4, stdDev 2, and varp 8/3.
            squares += ((Double) value - sum / count) * ((Double) value - sum / count);
        }
        switch (function) {
            case 2:
                return new IntNode(sum / count);
            case 3:
                return new IntNode(max);
            case 4:
                return new IntNode(min);
            case 5:
                return new IntNode(product);
            case 7:
            case 9:
                // The sample forms divide by count − 1, so they need at least two values.
                if (count < 2) {
                    return EvalError.DIV0;
                }
                return new IntNode(function == 7 ? Math.sqrt(squares / (count - 1)) : squares / (count - 1));
            case 8:
                return new IntNode(Math.sqrt(squares / count));
            case 10:
                return new IntNode(squares / count);
            // Reached for 0 and for any code not listed above.
            default:
                return new IntNode(sum);
        }
    }

    /** A timing with a sequence or cues gets its delay and duration made. */
    public static void initTiming(TimingSpec timing) {
        // The delay is made before the duration.
        timing.ensureDelay();
        timing.ensureDuration();
    }

    /** A width spec made for a drawing starts at the drawing's width in pixels. */
    public static void attachWidthSpec(DrawingObject drawing, WidthSpec spec) {
        spec.setValue(drawing.getWidthPx());
    }

    public static void attachHeightSpec(DrawingObject drawing, HeightSpec spec) {
        spec.setValue(drawing.getHeightPx());
    }

    /**
     * The column and pixel offset reached from offset in column col of the drawing's sheet after
     * size pixels (negative walks left, stopping at column 0): {column, offset}.
     */
    public static int[] offsetColumnPx(DrawingObject drawing, int col, double offset, int size) {
        Worksheet sheet = drawing.sheet.sheet.sheet;
        // Starts from the offset, truncated, plus the size in pixels.
        int at = (int) offset + size;
        // Walks left, adding each column's width, until the position is not negative or column 0
        // is reached. Example: 64-pixel columns, column 2, offset 10, size −30: −20 becomes 44 in
        // column 1.
        while (at < 0 && col > 0) {
            col--;
            at += sheet.getColumnWidthPixels(col);
        }
        // Walks right, removing widths while the position reaches past the column. Example: column
        // 2, offset 10, size 100: 110 becomes 46 in column 3. Zero-width columns are passed over
        // while the position is positive.
        while (at > 0 && at >= sheet.getColumnWidthPixels(col) && col < StoredReference.MAX_COL) {
            at -= sheet.getColumnWidthPixels(col);
            col++;
        }
        // A position still negative at column 0 is clamped to 0.
        return new int[] {col, Math.max(0, at)};
    }

    /** Line charts: each point labelled where the line passes, in the middle of its category slot. */
    public static void drawStyleLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count) {
        // Passes the baseline, interval and count on to the stacked-label drawing unchanged.
        Logger4.drawStackedLabels(canvas, drawObject, baseline, interval, count);
    }

    /** Stacked lines, or with twoWay 100% stacked lines: each point at the top of the stack of its slot. */
    public static void drawTwoWayLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count, boolean twoWay) {
        if (twoWay) {
            // The 100% stacked case is drawn as area labels and needs no baseline.
            Logger4.drawAreaLabels(canvas, drawObject, interval, count);
        } else {
            Logger4.drawBarLabels(canvas, drawObject, baseline, interval, count);
        }
    }

    /** Charts labelled at their points without a crossing: values measured up from the bottom of the plot. */
    public static void drawPlainLabels(AbstractGraphics canvas, DrawObject drawObject) {
        int count = 0;
        for (UiElement element : drawObject.children) {
            // The count is the largest number of links held by any child.
            count = Math.max(count, element.links.size());
        }
        // The baseline is the bottom of the plot (top plus height), and the top handle's minimum
        // value is passed as the interval.
        Logger4.drawStackedLabels(canvas, drawObject, drawObject.transform.top + drawObject.transform.height, drawObject.topHandle.minValue, count);
    }

    /** A name in a pivot table formula: the field (column) of that name in the table of context. */
    public static FormulaToken resolveStringRef(ResolvedSheetRef context, String name, FormulaParser2 parser) {
        // The reference is built at position 0 with the name; the parser is not consulted.
        return new TableRef.TableRange(context, new CellRef.RefPosition(0, name));
    }

    /** Reads what is left in the reader as the spec's label text. */
    public static void readLabel(TextReader reader, TextSpec spec) {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[256];
        int n;
        // Reads up to 256 characters at a time until read returns 0 or less; the label is then
        // replaced, not appended to.
        while ((n = reader.read(buf, 0, buf.length)) > 0) {
            sb.append(buf, 0, n);
        }
        spec.label = sb.toString();
    }

    /** A formula's tokens read back as its text, for the cell it is parsed for. */
    public static final class FormulaText implements ParsedRecord {
        /**
         * The record the text was parsed for, kept together with the record's kind.
         */
        public final Object owner;
        public final int kind;
        public final String text;

        public FormulaText(int kind, Object owner, String text) {
            this.kind = kind;
            this.owner = owner;
            this.text = text;
        }
    }

    /**
     * Reads the formula tokens[start..end] (end -1: to the end) of owner as text, references relative
     * to (row + rowOffset, column + columnOffset) when relative is set, in the document's reference mode.
     */
    public static ParsedRecord parseRecord(int kind, Object owner, boolean relative, byte[] tokens, int start, int end,
            int rowOffset, int columnOffset, FormulaContext context, FormulaOptions options) {
        // An end below 0 means the tokens run to the end of the array.
        int last = end < 0 ? tokens.length : end;
        // Without relative, row and column are −1 and go to the formatter that way.
        int row = relative ? options.row + rowOffset : -1;
        int column = relative ? options.column + columnOffset : -1;
        // A reference mode of 1 is passed to the formatter as the flag set to true.
        char[] text = context.getFormatter().format(row, column, tokens, start, last, options.referenceMode == 1, false);
        return new FormulaText(kind, owner, StringUtil.asString(text));
    }
}
