/*
 * Collects static helpers for the workbook and chart code: wrapping a stored metafile picture in
 * its file header, converting units and angles, and encoding and decoding strings as Latin-1 or
 * UTF-16LE in record layouts. It also handles relative row and column fields of compiled
 * references, statistics, and chart data-label text and drawing. Relative fields are written as
 * value less base and read back as value plus base, both wrapped to the field width, so a write
 * and a read round-trip. The pie and bar label helpers fill the entry list that flushLabels draws.
 */
package unnamed;

import java.util.ArrayList;

import java.nio.charset.StandardCharsets;

/** Screen resolution, text byte sizes, little-endian ints and lengths with units. */
public final class ByteUtils {
    /** The resolution the layout works at, in dots per inch. */
    public static final int DPI = 96;

    private ByteUtils() {
    }

    /**
     * The metafile file of a stored (deflated) metafile picture: an EMF as it is, a WMF (wmf) behind a
     * placeable header with its size in units of dpi, a PICT (pict) behind the 512-byte file header.
     */
    public static byte[] buildImage(boolean wmf, boolean pict, int width, int height, int dpi, byte[] data) {
        byte[] body;
        try {
            // Inflates the stored data. When the data does not inflate, the IOException path keeps
            // the bytes as given.
            java.util.zip.InflaterInputStream in = new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(data));
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reading stops when read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
        } catch (java.io.IOException e) {
            body = data;
        }
        // Only room for a header is made here: 22 bytes for a WMF, 512 zero bytes for a PICT, none
        // for an EMF. The body follows at that offset.
        int headerLength = wmf ? 22 : pict ? 512 : 0;
        byte[] file = new byte[headerLength + body.length];
        System.arraycopy(body, 0, file, headerLength, body.length);
        if (wmf) {
            // Ten 16-bit words go into bytes 0 to 19, low byte first. Width, height and dpi keep
            // only their low 16 bits.
            int[] words = {0xCDD7, 0x9AC6, 0, 0, 0, width, height, dpi, 0, 0};
            int checksum = 0;
            for (int i = 0; i < words.length; i++) {
                file[i * 2] = (byte) words[i];
                file[i * 2 + 1] = (byte) (words[i] >> 8);
                // The checksum is the XOR of the ten words and fills bytes 20 and 21.
                checksum ^= words[i] & 0xFFFF;
            }
            file[20] = (byte) checksum;
            file[21] = (byte) (checksum >> 8);
        }
        return file;
    }

    public static int getDpi() {
        return DPI;
    }

    /** A length in pixels (at 96 dpi) in points. */
    public static double convertPixels(int pixels) {
        // 96 px gives 72 pt.
        return pixels * 72.0 / DPI;
    }

    /** An angle given in 60000ths of a degree, in degrees. */
    public static double toAngle(int value) {
        // 5400000 gives 90 degrees.
        return value / 60000.0;
    }

    /** Drawing units (EMU) in an inch. */
    public static int unitsPerInch() {
        return 914400;
    }

    /** Pixels at the given resolution in points: 96 px at 96 dpi give 72. */
    public static double convertWithDpi(double pixels, int dpi) {
        return pixels * 72.0 / dpi;
    }

    /** The UTF-8 length of the text in bytes. */
    public static int byteLength(String s) {
        return s.getBytes(StandardCharsets.UTF_8).length;
    }

    /** Whether every character fits in one byte (code 0 to 255). */
    public static boolean isSingleByte(String s) {
        for (int i = 0; i < s.length(); i++) {
            // A character up to 0xFF, such as 'é', keeps the single-byte form. A single character
            // such as '€' switches the whole string to UTF-16LE.
            if (s.charAt(i) > 0xFF) {
                return false;
            }
        }
        return true;
    }

    /** The text's bytes as a binary workbook stores them: one byte a character when each fits, else UTF-16LE. */
    public static byte[] encode(String s) {
        // The byte count therefore shows which form was chosen: equal to the character count for
        // Latin-1 and twice it for UTF-16LE. The BIFF8 writeString reads its flag from this.
        return s.getBytes(isSingleByte(s) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE);
    }

    /** Writes the text at pos as encode(s) gives it and returns the count of bytes written. */
    public static int encodeString(byte[] buf, int pos, String s) {
        byte[] bytes = encode(s);
        // buf must have room for the full encoded length from pos.
        System.arraycopy(bytes, 0, buf, pos, bytes.length);
        return bytes.length;
    }

    /** The four little-endian bytes of the value. */
    public static byte[] toBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static double toDouble(int value) {
        return value;
    }

    /** A share of the chart (0 to 1) in chart units, of which the chart has 4000. */
    public static int toChartUnits(double share) {
        // 0.25 gives 1000. Math.round rounds halves up.
        return (int) Math.round(share * 4000);
    }

    /** The mean of values[from] to values[to - 1]. */
    public static double averageRange(double[] values, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += values[i];
        }
        // An empty range (from equal to to) divides 0 by 0 and gives NaN.
        return sum / (to - from);
    }

    /** A CSS length such as "12px", "9pt", "1in", "2.5cm", "10mm" or "14" (pixels) in pixels; 0 if unreadable. */
    public static double parseLength(String s) {
        String t = s.trim().toLowerCase(java.util.Locale.ROOT);
        double factor = 1;
        // Each factor turns its unit into 96-dpi pixels: 96/72 per point, 96 per inch, 96/2.54 per
        // centimetre and 96/25.4 per millimetre.
        String[][] units = {{"px", "1"}, {"pt", "1.3333333333333333"}, {"in", "96"}, {"cm", "37.79527559055118"}, {"mm", "3.779527559055118"}};
        for (String[] u : units) {
            if (t.endsWith(u[0])) {
                factor = Double.parseDouble(u[1]);
                // Every unit has two letters, so two characters are cut. "2.5cm" leaves "2.5" and
                // gives about 94.49 px.
                t = t.substring(0, t.length() - 2).trim();
                break;
            }
        }
        try {
            return Double.parseDouble(t) * factor;
        } catch (NumberFormatException e) {
            // Unknown units such as "em", or empty text, leave something that is not a number and
            // give 0.
            return 0;
        }
    }

    /** A 14-bit column from a formula reference word (bits 14 and 15 are its relative flags). */
    public static int readUnsigned14(byte[] data, int offset) {
        // Example: bytes 0x05, 0xC0 give 5, with the flag bits in 0xC0 dropped.
        return ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8) & 0x3FFF;
    }

    /**
     * Writes a 4-byte row: absolute values as given, relative ones less base; wrap keeps the
     * result in 0..1048575.
     */
    public static void writeIntAdjusted(byte[] data, int offset, int value, int base, boolean absolute, boolean wrap) {
        int v = absolute ? value : value - base;
        if (wrap) {
            // Wrapping keeps 20 bits: value 2 with base 5 gives -3, stored as 1048573.
            v &= 0xFFFFF;
        }
        data[offset] = (byte) v;
        data[offset + 1] = (byte) (v >> 8);
        data[offset + 2] = (byte) (v >> 16);
        data[offset + 3] = (byte) (v >> 24);
    }

    /** Writes a 14-bit column the same way, keeping the two flag bits of the word. */
    public static void writeShortAdjusted(byte[] data, int offset, int value, int base, boolean absolute, boolean wrap) {
        int v = absolute ? value : value - base;
        if (wrap) {
            v &= 0x3FFF;
        }
        data[offset] = (byte) v;
        // Only the low six bits of v's high byte are written, so the two flag bits already in the
        // word survive.
        data[offset + 1] = (byte) ((data[offset + 1] & 0xC0) | ((v >> 8) & 0x3F));
    }

    /** Writes the whole 16-bit word of a column; the caller puts the flag bits back. */
    public static void writeShortAdjustedAlt(byte[] data, int offset, int value, int base, boolean absolute, boolean wrap) {
        int v = absolute ? value : value - base;
        if (wrap) {
            v &= 0x3FFF;
        }
        data[offset] = (byte) v;
        // The whole high byte is overwritten, flag bits included.
        data[offset + 1] = (byte) (v >> 8);
    }

    /** A 4-byte row; when the flag byte's high bit marks it relative, it is taken from base (wrapping at 1048576). */
    public static int readWrappedIndex(byte[] data, int offset, int base, byte flag) {
        int v = ByteUtil2.readInt(data, offset);
        // Undoes writeIntAdjusted: stored 1048573 with base 5 gives 1048578, which the mask turns
        // back into 2.
        return ByteUtil2.hasHighBit(flag) ? (v + base) & 0xFFFFF : v;
    }

    /** A 14-bit column; when bit 6 of the flag byte marks it relative, it is taken from base (wrapping at 16384). */
    public static int readIndex(byte[] data, int offset, int base, byte flag) {
        int v = readUnsigned14(data, offset);
        // Stored 16381 (-3 wrapped to 14 bits) with base 5 gives 16386, which the mask turns back
        // into 2.
        return ByteUtil2.isBit6Set(flag) ? (v + base) & 0x3FFF : v;
    }

    /** A wide string: a 4-byte character count, then UTF-16LE characters. */
    public static String readString(byte[] data, int offset) {
        return readStringAt(data, new int[] {offset});
    }

    /** Reads a wide string at position[0] and moves position[0] past it. */
    public static String readStringAt(byte[] data, int[] position) {
        int count = ByteUtil2.readInt(data, position[0]);
        // Example: a count of 2 reads four bytes of characters and moves the position on by 8.
        String s = new String(data, position[0] + 4, count * 2, StandardCharsets.UTF_16LE);
        position[0] += 4 + count * 2;
        return s;
    }

    /** count characters at offset, one byte each when compressed, else UTF-16LE. */
    public static String readString(byte[] data, int offset, boolean compressed, int count) {
        return compressed ? new String(data, offset, count, StandardCharsets.ISO_8859_1)
                : new String(data, offset, count * 2, StandardCharsets.UTF_16LE);
    }

    /** A range of four 4-byte values: first row, last row, first column, last column. */
    public static CellRange readWideRange(byte[] data, int offset) {
        // The values sit at offsets 0, 4, 8 and 12 as first row, last row, first column and last
        // column. They are passed in offset order 0, 8, 4, 12, so the constructor receives first
        // row, first column, last row, last column.
        return new CellRange(ByteUtil2.readInt(data, offset), ByteUtil2.readInt(data, offset + 8),
                ByteUtil2.readInt(data, offset + 4), ByteUtil2.readInt(data, offset + 12));
    }

    /** The regularized incomplete beta function I_x(a, b), by its continued fraction. */
    public static double incompleteBeta(double x, double a, double b) {
        if (x <= 0) {
            return 0;
        }
        if (x >= 1) {
            return 1;
        }
        // Above (a + 1)/(a + b + 2), the symmetry I_x(a, b) = 1 - I_(1-x)(b, a) is used, so the
        // fraction is only evaluated on the lower side.
        if (x > (a + 1) / (a + b + 2)) {
            return 1 - incompleteBeta(1 - x, b, a);
        }
        // front is x^a (1 - x)^b / (a B(a, b)). The beta function is formed from logGamma sums and
        // exponentiated only once, so large a and b do not overflow midway.
        double front = Math.exp(logGamma(a + b) - logGamma(a) - logGamma(b) + a * Math.log(x) + b * Math.log(1 - x)) / a;
        double c = 1, d = 1 - (a + b) * x / (a + 1);
        // A value nearer zero than 1e-300 is replaced by 1e-300, so no later step divides by zero.
        d = 1 / (Math.abs(d) < 1e-300 ? 1e-300 : d);
        double f = d;
        for (int m = 1; m <= 300; m++) {
            // Each pass applies one even and one odd term of the fraction to the running product
            // f.
            double num = m * (b - m) * x / ((a + 2 * m - 1) * (a + 2 * m));
            d = 1 + num * d;
            c = 1 + num / c;
            d = 1 / (Math.abs(d) < 1e-300 ? 1e-300 : d);
            c = Math.abs(c) < 1e-300 ? 1e-300 : c;
            f *= c * d;
            num = -(a + m) * (a + b + m) * x / ((a + 2 * m) * (a + 2 * m + 1));
            d = 1 + num * d;
            c = 1 + num / c;
            d = 1 / (Math.abs(d) < 1e-300 ? 1e-300 : d);
            c = Math.abs(c) < 1e-300 ? 1e-300 : c;
            double delta = c * d;
            f *= delta;
            // Stops when a step changes f by less than 1e-15 relative. After 300 passes the
            // partial result is returned as it stands.
            if (Math.abs(delta - 1) < 1e-15) {
                break;
            }
        }
        return front * f;
    }

    /** ln Gamma(x) by the Lanczos approximation. */
    private static double logGamma(double x) {
        double[] g = {76.18009172947146, -86.50532032941677, 24.01409824083091, -1.231739572450155,
                0.1208650973866179e-2, -0.5395239384953e-5};
        // x must be positive, because the result divides by x and takes a logarithm.
        double y = x, tmp = x + 5.5;
        tmp -= (x + 0.5) * Math.log(tmp);
        double ser = 1.000000000190015;
        for (double c : g) {
            ser += c / ++y;
        }
        return -tmp + Math.log(2.5066282746310005 * ser / x);
    }

    /** The size of a data label's text in its font, wrapped to the room given and cut to it. */
    public static Point4 measureLabel(AbstractGraphics canvas, DataLabel label, Size2 room) {
        Size2 size = canvas.measureTextWrapped(label.text, label.box.ensureFont(), (int) room.width, null);
        Point4 result = new Point4();
        // Sizes are rounded up and capped by the room: text 40.2 wide in room 30 gives 30, and
        // text 12.3 high gives 13.
        result.x = (int) Math.ceil(Math.min(size.width, room.width));
        result.y = (int) Math.ceil(Math.min(size.height, room.height));
        return result;
    }

    /** Compressed (8-bit, Latin-1) text of the bytes. */
    public static String readCompressed(byte[] data, int offset, int length) {
        return new String(data, offset, length, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The anchor of a horizontal bar's data label: the bar's far end, on its centre line (barY). */
    public static Point3 computeLabelPoint(DrawObject drawObject, float barY, float barSize, float gap, float start, float length) {
        // x is start + length and y is barY.
        return new Point3(start + length, barY);
    }

    /** Keeps a bar's label entry for its slot when the value lies on the value axis. */
    public static void collectLabelData(double value, Object[] entry, ArrayList pending, ItemElement axis) {
        // Both bounds are inclusive, so a value equal to the axis minimum or maximum is kept.
        if (value >= axis.minValue && value <= axis.maxValue) {
            pending.add(entry);
        }
    }

    /** Gives a bar's point its label text: its value as the value handle formats it (a stacked bar shows its own value, not base + value). */
    public static void drawLabelItem(AbstractGraphics canvas, Link link, DrawObject drawObject, float barY, float barSize, float gap,
                                     float start, float length, double base) {
        link.text = AxisPainter.formatLabel(drawObject.topHandle, link.value);
    }

    /** Gives every drawable point of every series its label text, formatted by the value handle. */
    public static void prepareLabels(ItemElement categoryHandle, ItemElement valueHandle, WidgetGroup series, UiElement first) {
        for (UiElement element : series) {
            for (int i = 0; i < element.links.size(); i++) {
                Link link = element.links.getChild(i);
                // Null, skipped and hidden points keep whatever text they already had.
                if (link != null && !link.skipped && !link.isHidden()) {
                    link.text = AxisPainter.formatLabel(valueHandle, link.value);
                }
            }
        }
    }

    /** Draws the label text of each (series index, point index, anchor) entry centred on its anchor, in the chart font. */
    public static void flushLabels(AbstractGraphics canvas, DrawObject drawObject, ArrayList points) {
        Font2 font = drawObject.getFont();
        Brush brush = new SolidBrush(Color2.black());
        for (Object o : points) {
            Object[] entry = (Object[]) o;
            // Each entry is {series index, point index, anchor}, held as Integer, Integer and
            // Point3, in the layout drawPieLabels builds.
            Link link = drawObject.children.getWidget((Integer) entry[0]).links.getChild((Integer) entry[1]);
            // Points without text are passed over rather than drawn as empty text.
            if (link == null || link.text == null || link.text.isEmpty()) {
                continue;
            }
            Point3 anchor = (Point3) entry[2];
            Size2 size = canvas.measureText(link.text, font);
            // Subtracting half the measured size centres the text on the anchor.
            canvas.drawTextAt(link.text, font, brush, anchor.x - size.width / 2, anchor.y - size.height / 2);
        }
    }

    /** Draws a data label's text in its bounds, in its own font. */
    public static void drawLabelBox(DrawObject drawObject, DataLabel label) {
        // Nothing is drawn until bounds are set and the label is shown with non-empty text.
        if (label.bounds != null && label.isShown() && !label.text.isEmpty()) {
            drawObject.canvas.drawStyledStringRect(label.text, label.box.ensureFont(), new SolidBrush(Color2.black()), label.bounds, null);
        }
    }

    /** Draws the chart's popup text in the bounds of its host, in the host's font. */
    public static void drawLabelBox(DrawObject drawObject, ChartTitle popup) {
        if (popup.host.bounds != null && !popup.text.isEmpty()) {
            drawObject.canvas.drawStyledStringIn(popup.text, popup.host.ensureFont(), new SolidBrush(Color2.black()), popup.host.bounds, null);
        }
    }

    /**
     * Labels the slices of a pie (the first series' count points, clockwise from 12 o'clock, each
     * its share of the total): each label at 70% of the radius on its slice's middle angle.
     */
    public static void drawPieLabels(AbstractGraphics canvas, DrawObject drawObject, double interval, int count) {
        UiElement series = drawObject.children.getWidget(0);
        Dimensions plot = drawObject.transform;
        double total = 0;
        for (int i = 0; i < count; i++) {
            Link link = series.links.getChild(i);
            if (link != null && !link.skipped && !link.isHidden()) {
                total += Math.abs(link.value);
            }
        }
        // With no drawable value the sweeps would divide by zero, so no labels are drawn.
        if (total == 0) {
            return;
        }
        // Example: a 200 by 100 plot gives radius 35, which is 70% of half the shorter side.
        double radius = Math.min(plot.width, plot.height) / 2 * 0.7;
        double cx = plot.left + plot.width / 2;
        double cy = plot.top + plot.height / 2;
        // With y growing downward, -π/2 is straight above the centre, and rising angles run
        // clockwise.
        double angle = -Math.PI / 2;
        ArrayList points = new ArrayList();
        for (int i = 0; i < count; i++) {
            Link link = series.links.getChild(i);
            if (link == null || link.skipped || link.isHidden()) {
                continue;
            }
            // Values 1 and 3 (total 4) give sweeps π/2 and 3π/2, so the first label sits at the
            // middle angle -π/4.
            double sweep = Math.abs(link.value) / total * 2 * Math.PI;
            double middle = angle + sweep / 2;
            angle += sweep;
            link.text = AxisPainter.formatLabel(drawObject.topHandle, link.value);
            // Series index 0 matches the series read above, so flushLabels finds the same link.
            points.add(new Object[]{Integer.valueOf(0), Integer.valueOf(i), new Point3((float) (cx + radius * Math.cos(middle)), (float) (cy + radius * Math.sin(middle)))});
        }
        flushLabels(canvas, drawObject, points);
    }

    /**
     * Copies the formula code from start to end into out instruction by instruction (as MethodDecoder.rewriteCode does
     * the other way), and the block from extraStart to the end of the buffer into extra when there is one. The sheet
     * indexes (oldIndex to newIndex) are left as they are: BytecodeRewriter remaps them in its next pass.
     */
    public static void rewriteRange(byte[] code, int start, int end, int extraStart, ByteVector out, ByteVector extra, int oldIndex, int newIndex, boolean relative) {
        BaseCodeReader reader = new CodeInstructionReader();
        reader.reset(code, start, end);
        while (reader.hasNext()) {
            int at = reader.position();
            // When advance fails, the bytes from the failed instruction to end are copied
            // unchanged and the loop ends.
            if (!reader.advance()) {
                out.append(code, at, end - at);
                break;
            }
            // Each instruction's bytes are copied whole, from where it started to where the reader
            // stopped.
            out.append(code, at, reader.position() - at);
        }
        if (extra != null) {
            // The extra block runs to the end of the whole buffer, not to end.
            extra.append(code, extraStart, code.length - extraStart);
        }
    }

    /** The sum of the squared deviations from their mean of count values from start. */
    public static double sumOfSquaredDeviations(double[] values, int start, int count) {
        double mean = 0;
        for (int i = start; i < start + count; i++) {
            mean += values[i];
        }
        // A count of 0 makes the mean NaN, but the second loop then does not run and the result is
        // 0.
        mean /= count;
        double sum = 0;
        for (int i = start; i < start + count; i++) {
            // Example: 1, 2 and 3 have mean 2 and give 1 + 0 + 1 = 2.
            sum += (values[i] - mean) * (values[i] - mean);
        }
        return sum;
    }

    /** Writes text as a wide string (4-byte character count, then UTF-16LE characters) at offset; returns the offset after it. */
    public static int writeString(byte[] data, int offset, String text) {
        System.arraycopy(ByteUtil2.intToBytes(text.length()), 0, data, offset, 4);
        // data needs 4 + 2 × length bytes from offset. "ab" takes 8 bytes and returns offset + 8.
        byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(chars, 0, data, offset + 4, chars.length);
        return offset + 4 + chars.length;
    }

    /**
     * Writes text as a BIFF8 unicode string at offset: its character count (2 bytes), 1 when encoded holds
     * UTF-16 (more bytes than characters) else 0, then the encoded bytes.
     */
    public static void writeString(byte[] data, int offset, byte[] encoded, String text) {
        // Only the low 16 bits of the character count are stored.
        data[offset] = (byte) text.length();
        data[offset + 1] = (byte) (text.length() >> 8);
        // Empty text gives equal lengths and flag 0. For non-empty text from encode, the flag is 1
        // exactly when UTF-16LE was chosen.
        data[offset + 2] = (byte) (encoded.length != text.length() ? 1 : 0);
        System.arraycopy(encoded, 0, data, offset + 3, encoded.length);
    }

    /** Writes text as a wide string at position[0] and moves position[0] past it. */
    public static void writeString(byte[] data, int[] position, String text) {
        // position works as an in-out cursor, so several strings can be written back to back.
        position[0] = writeString(data, position[0], text);
    }
}
