package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;

public class ByteUtil2 {

    public static void extractToFile(ArchiveHolder archive, String sourcePath, String destinationName) throws IOException {
        byte[] array = new byte[2048];
        InputStream inStream = null;
        FileOutputStream outStream = null;
        File file;
        try {
            inStream = archive.source.getContent().openStream();
            
            File dir = new File(sourcePath);
            // The mkdirs result is not checked; if the directory cannot be made, the
            // FileOutputStream constructor throws instead.
            if (!dir.exists())
                dir.mkdirs();
            
            file = new File(dir, destinationName);
            // An existing file of that name is truncated and overwritten.
            outStream = new FileOutputStream(file);
            
            int readCount; 
            // Copies in chunks of up to 2048 bytes; read may return fewer, so only readCount bytes
            // are written.
            while ((readCount = inStream.read(array)) != -1) {
                outStream.write(array, 0, readCount);
            }
            outStream.flush();
            
        } finally {
            // Close failures are printed and not rethrown, so an exception from the copy itself is
            // the one that reaches the caller.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static void writeValueElement(XmlWriter xml, String type, String value) {
        // The type attribute and the text both pass through stripInvalidChars, and the element is
        // closed here.
        xml.writer.startTag(null, "psf:Value");
        xml.writer.attribute("xsi:type", xml.stripInvalidChars(type));
        xml.writer.text(xml.stripInvalidChars(value));
        xml.writer.endTag();
    }
    
    public static void writePrintTicketHeader(XmlWriter writer) {
        // The root element is left open for the caller to fill and close; declaring the prefixes
        // here lets later psf: and xsi: names resolve.
        writer.writer.startDocument(true);
        writer.writer.startTag(null, "psf:PrintTicket");
        writer.writer.attribute("version", writer.stripInvalidChars("1"));
        writer.writer.attribute("xmlns:psf", writer.stripInvalidChars("http://schemas.microsoft.com/windows/2003/08/printing/printschemaframework"));
        writer.writer.attribute("xmlns:xsi", writer.stripInvalidChars("http://www.w3.org/2001/XMLSchema-instance"));
        writer.writer.attribute("xmlns:xsd", writer.stripInvalidChars("http://www.w3.org/2001/XMLSchema"));
        writer.writer.attribute("xmlns:ns0000", writer.stripInvalidChars("http://schemas.microsoft.com/windows/2006/06/printing/printschemakeywords/microsoftxpsdocumentwriter"));
        writer.writer.attribute("xmlns:psk", writer.stripInvalidChars("http://schemas.microsoft.com/windows/2003/08/printing/printschemakeywords"));
    }
    
    /**
     * Runs asynchronously on the shared I/O executor, so this returns before the transfer starts;
     * the delegate must be an ExecutorHolder or the cast throws.
     */
    public static void submitTask(TransferJob job, long off, long length, long totalLen, boolean async) {
        ((ExecutorHolder) AppContext.getInstance().delegate).ioExecutor.execute(new TransferTask(job, off, length, totalLen, async));
    }
    
    public static void writeOptionElement(XmlWriter xml, String name) {
        xml.writer.startTag(null, "psf:Option");
        // The element is left open; the caller must add its children and close it.
        xml.writer.attribute("name", xml.stripInvalidChars(name));
    }
    
    public static void tintCursor(@NonNull EditText editText,
                                  @ColorInt int cursorColor) {
        Context context = editText.getContext();
        // States are matched in order and the first match wins: disabled, and then idle, both get
        // colorControlNormal, and only the remaining states get cursorColor.
        ColorStateList colorList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused}, // neither pressed nor focused
                        new int[]{} // any other state
                },
                new int[]{
                        resolveColor(context, ThemeAttrs.colorControlNormal),
                        resolveColor(context, ThemeAttrs.colorControlNormal),
                        cursorColor
                }
        );
        // The AppCompat support tint is used when available, so the tint applies through the
        // compat path.
        if (editText instanceof AppCompatEditText) {
            ((AppCompatEditText) editText).setSupportBackgroundTintList(colorList);
        }
        else {
            editText.setBackgroundTintList(colorList);
        }
        // Private TextView fields are reached by reflection; any failure is printed and swallowed,
        // and the background tint set above still stays in place.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int fieldValue = f.getInt(editText);
            Field f2 = TextView.class.getDeclaredField("mEditor");
            f2.setAccessible(true);
            Object obj = f2.get(editText);
            Field f3 = obj.getClass().getDeclaredField("mCursorDrawable");
            f3.setAccessible(true);
            Drawable leftCursor = ContextCompat.getDrawable(editText.getContext(), fieldValue);
            Drawable rightCursor = ContextCompat.getDrawable(editText.getContext(), fieldValue);
            // Two drawables fill the two cursor slots, and each one gets the same SRC_IN filter so
            // the cursor shape is kept and recoloured.
            Drawable[] drawables = { leftCursor, rightCursor };
            leftCursor.setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
            rightCursor.setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
            f3.set(obj, drawables);
        }
        catch (NoSuchFieldException err) {
            err.getMessage();
            err.printStackTrace();
        }
        catch (Exception err) {
            err.printStackTrace();
        }
    }
    
    public static long parseNumber2(String s, NumberParseOptions opts) {
        try {
            // parseLong throws NumberFormatException directly, bypassing the catch below; only the
            // locale path goes through the rewrap.
            if (opts.integerOnly)
                return Long.parseLong(s.trim());

            // Locale-aware parsing, so group separators follow opts.locale.
            NumberFormat format = NumberFormat.getInstance(opts.locale);
            return (Long) format.parse(s.trim());
        }
        catch (final ParseException ex) {
            throw new NumberFormatException(
                    MathStringHelpers.concatThreeStrings(
                            "Failed to parse string[]",
                            s,
                            " into a number"));
        }
    }

    // Walks the token stream, clears bit 3 of reference tokens and shifts their
    // 16-bit and 8-bit parts by the given offsets.
    public static void adjustOffsets(byte[] data, int start, int end, int externalSheetStartIndex, int rangeStartIndex, WorkbookContext context) {
        int index;
        if (context.workbookSettings.isExtendedFormat()) {
            // With start == -1 the first two bytes hold the token length and tokens begin after a
            // 4-byte prefix, so a length of 10 gives index 4 and end 14.
            if (start == -1) {
                index = 4;
                end = (readUnsignedShort(data, 0) & 0xFFFF) + index;
            }
            else
                index = start;

            // An unknown header ends the walk at once, leaving the remaining bytes unchanged.
            while (index < end) {
                byte header = data[index];
                switch (header) {
                    case 1:
                    case 2:
                        index += 7;
                        break;

                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        index++;
                        break;

                    case 23:
                        // Variable length: a 2-byte count of 2-byte units plus 3 bytes, so a count
                        // of 5 skips 13 bytes.
                        index += (readUnsignedShort(data, index + 1) & 0xFFFF) * 2 + 3;
                        break;

                    case 25:
                        // Subtype 4 carries a 2-byte count at index+2 of 2-byte entries plus 6
                        // bytes, so a count of 3 skips 12; any other subtype is a fixed 4 bytes.
                        if (data[index + 1] == 4)
                            index += (readUnsignedShort(data, index + 2) & 0xFFFF) * 2 + 6;
                        else
                            index += 4;
                        break;

                    case 28:
                    case 29:
                        index += 2;
                        break;

                    case 30:
                    case 33:
                    case 41:
                    case 65:
                    case 73:
                    case 97:
                    case 105:
                        index += 3;
                        break;

                    case 31:
                    case 58:
                    case 60:
                    case 90:
                    case 92:
                    case 122:
                    case 124:
                        index += 9;
                        break;

                    case 32:
                    case 59:
                    case 61:
                    case 64:
                    case 91:
                    case 93:
                    case 96:
                    case 123:
                    case 125:
                        index += 15;
                        break;

                    case 34:
                    case 66:
                    case 98:
                        index += 4;
                        break;

                    case 35:
                    case 67:
                    case 99:
                        index += 5;
                        break;

                    case 36:
                    case 38:
                    case 39:
                    case 40:
                    case 42:
                    case 57:
                    case 68:
                    case 70:
                    case 71:
                    case 72:
                    case 74:
                    case 89:
                    case 100:
                    case 102:
                    case 103:
                    case 104:
                    case 106:
                    case 121:
                        index += 7;
                        break;

                    case 37:
                    case 43:
                    case 69:
                    case 75:
                    case 101:
                    case 107:
                        index += 13;
                        break;

                    case 44:
                    case 76:
                    case 108: {
                        // Mask 0xf7 clears only bit 3 of the header and keeps every other bit.
                        data[index] &= 0xf7;
                        // The flag byte at offset 6 decides which parts move: the high bit gates
                        // the part at index+1, and bit 6 gates the part at index+5.
                        byte b1 = data[index + 6];
                        if (hasHighBit(b1))
                            ByteUtils.writeIntAdjusted(data, index + 1, ByteUtils.readWrappedIndex(data, index + 1, externalSheetStartIndex, b1), externalSheetStartIndex, false, false);

                        if (isBit6Set(b1))
                            ByteUtils.writeShortAdjusted(data, index + 5, ByteUtils.readIndex(data, index + 5, rangeStartIndex, b1), rangeStartIndex, false, false);

                        index += 7;
                    }
                    break;

                    case 45:
                    case 77:
                    case 109: {
                        data[index] &= 0xf7;

                        // Two halves, each with its own flag byte: offset 10 governs the parts at
                        // index+1 and index+9, and offset 12 governs those at index+5 and
                        // index+11.
                        byte b1 = data[index + 10];
                        if (hasHighBit(b1))
                            ByteUtils.writeIntAdjusted(data, index + 1, ByteUtils.readWrappedIndex(data, index + 1, externalSheetStartIndex, b1), externalSheetStartIndex, false, false);

                        if (isBit6Set(b1))
                            ByteUtils.writeShortAdjusted(data, index + 9, ByteUtils.readIndex(data, index + 9, rangeStartIndex, b1), rangeStartIndex, false, false);

                        b1 = data[index + 12];
                        if (hasHighBit(b1))
                            ByteUtils.writeIntAdjusted(data, index + 5, ByteUtils.readWrappedIndex(data, index + 5, externalSheetStartIndex, b1), externalSheetStartIndex, false, false);

                        if (isBit6Set(b1))
                            ByteUtils.writeShortAdjusted(data, index + 11, ByteUtils.readIndex(data, index + 11, rangeStartIndex, b1), rangeStartIndex, false, false);

                        index += 13;
                    }
                    break;

                    default:
                        return;
                }
            }
        } else {
            if (start == -1) {
                // The prefix is 2 bytes here rather than 4, so a length of 10 gives index 2 and
                // end 12.
                index = 2;
                end = (readUnsignedShort(data, 0) & 0xFFFF) + index;
            } else
                index = start;

            while (index < end) {
                byte header = data[index];
                switch (header) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        index++;
                        break;

                    case 23: {
                        // The row byte only decides whether the column count is doubled, so cols 5
                        // with rows nonzero skips 13 bytes, and with rows 0 skips 8.
                        byte cols = data[index + 1];
                        byte rows = data[index + 2];
                        int v = cols & 0xFF;
                        if (rows != 0)
                            v *= 2;
                        index += (v + 3) & 0x0000FFFF;
                    }
                    break;

                    case 25:
                        if (data[index + 1] == 4)
                            index += (readUnsignedShort(data, index + 2) & 0xFFFF) * 2 + 6;
                        else
                            index += 4;
                        break;

                    case 28:
                    case 29:
                        index += 2;
                        break;

                    case 30:
                    case 33:
                    case 41:
                    case 65:
                    case 73:
                    case 97:
                    case 105:
                        index += 3;
                        break;

                    case 31:
                    case 37:
                    case 43:
                    case 69:
                    case 75:
                    case 101:
                    case 107:
                        index += 9;
                        break;

                    case 32:
                    case 64:
                    case 96:
                        index += 8;
                        break;

                    case 34:
                    case 66:
                    case 98:
                        index += 4;
                        break;

                    case 35:
                    case 36:
                    case 42:
                    case 67:
                    case 68:
                    case 74:
                    case 99:
                    case 100:
                    case 106:
                        index += 5;
                        break;

                    case 38:
                    case 39:
                    case 40:
                    case 57:
                    case 58:
                    case 60:
                    case 70:
                    case 71:
                    case 72:
                    case 89:
                    case 90:
                    case 92:
                    case 102:
                    case 103:
                    case 104:
                    case 121:
                    case 122:
                    case 124:
                        index += 7;
                        break;

                    case 59:
                    case 61:
                    case 91:
                    case 93:
                    case 123:
                    case 125:
                        index += 11;
                        break;

                    case 44:
                    case 76:
                    case 108: {
                        data[index] &= 0xf7;

                        // Flag byte at index+4: 0x80 gates the 16-bit part at index+1, and 0x40
                        // gates the 8-bit part at index+3.
                        if ((data[index + 4] & 0x80) != 0) {
                            int v = (readUnsignedShort(data, index + 1) & 0xFFFF) + externalSheetStartIndex;
                            // A single subtraction wraps the sum, e.g. 0xFFF0 + 0x20 = 0x10010
                            // becomes 0x0010; it stays in 16 bits only for offsets from 0 to
                            // 0xFFFF.
                            if (v > 0xFFFF)
                                v -= 0x10000;
                            // Only the first two bytes of intToBytes(v) are written back.
                            System.arraycopy(intToBytes(v), 0, data, index + 1, 2);
                        }

                        if ((data[index + 4] & 0x40) != 0) {
                            int v = (data[index + 3] & 0xFF) + rangeStartIndex;
                            // Same wrap on 8 bits: 0xF0 + 0x20 = 0x110 becomes 0x10.
                            if (v > 0xFF)
                                v -= 0x100;
                            data[index + 3] = (byte) v;
                        }

                        index += 5;
                    }
                    break;

                    case 45:
                    case 77:
                    case 109: {
                        data[index] &= 0xf7;

                        // Flag byte at index+6 governs the first pair (index+1 and index+5), and
                        // the one at index+8 governs the second pair (index+3 and index+7).
                        if ((data[index + 6] & 0x80) != 0) {
                            int v = (readUnsignedShort(data, index + 1) & 0xFFFF) + externalSheetStartIndex;
                            if (v > 0xFFFF)
                                v -= 0x10000;
                            System.arraycopy(intToBytes(v), 0, data, index + 1, 2);
                        }

                        if ((data[index + 6] & 0x40) != 0) {
                            int v = (data[index + 5] & 0xFF) + rangeStartIndex;
                            if (v > 0xFF)
                                v -= 0x100;
                            data[index + 5] = (byte) v;
                        }

                        if ((data[index + 8] & 0x80) != 0) {
                            int v = (readUnsignedShort(data, index + 3) & 0xFFFF) + externalSheetStartIndex;
                            if (v > 0xFFFF)
                                v -= 0x10000;
                            System.arraycopy(intToBytes(v), 0, data, index + 3, 2);
                        }

                        if ((data[index + 8] & 0x40) != 0) {
                            int v = (data[index + 7] & 0xFF) + rangeStartIndex;
                            if (v > 0xFF)
                                v -= 0x100;
                            data[index + 7] = (byte) v;
                        }

                        index += 9;
                    }
                    break;

                    default:
                        return;
                }
            }
        }
    }
    
    public static void reverseChars(char[] array) {
        if (array == null) {
            throw new NullPointerException("array");
        }
        int index1 = 0;
        int num1 = array.length - index1;
        if (num1 < 0) {
            throw new IndexOutOfBoundsException("length");
        }
        if (array.length - index1 < num1) {
            throw new IndexOutOfBoundsException("length");
        }
        int index2 = index1 + num1 - 1;
        // Length 0 gives index2 = -1 and length 1 gives 0, so both return unchanged.
        if (index1 >= index2)
            return;
        // Swaps from both ends toward the middle; with an odd length the centre element stays put.
        do {
            char ch = array[index1];
            array[index1] = array[index2];
            array[index2] = ch;
            ++index1;
            --index2;
        }
        while (index1 < index2);
    }
    
    public static double toPoints(double p) {
        return toPointsAtDpi(p, BitMatrixFactory.defaultDpi);
    }
    
    /**
     * A null array throws NullPointerException from array.length.
     */
    public static void reverseObjects(Object[] array) {
        int index1 = 0;
        int num1 = array.length - index1;
        if (num1 < 0) {
            throw new IndexOutOfBoundsException("length");
        }
        if (array.length - index1 < num1) {
            throw new IndexOutOfBoundsException("length");
        }
        // index2 starts one past the last element, and the pre-decrement in the loop moves it onto
        // the element before each swap.
        int index2 = index1 + num1;
        while (--index2 > index1) {
            Object obj = array[index2];
            array[index2] = array[index1];
            array[index1] = obj;
            ++index1;
        }
    }
    
    public static double toPointsAtDpi(double p, double dpi) {
        // 72 points per inch, so 300 px at 96 dpi gives 225 points.
        return p / dpi * 72.0;
    }
    
    public static boolean hasHighBit(byte data) {
        // (byte) 0x80 sign-extends to 0xFFFFFF80, and data sign-extends the same way, so the
        // result is nonzero only when bit 7 of data is set.
        return (data & (byte) 0x80) != 0;
    }
    
    public static int toInt(Object v) {
        // Throws ClassCastException when v is not a Number, and NullPointerException when v is
        // null.
        return ((Number) v).intValue();
    }
    
    public static boolean isWhitespace(char ch) {
        // Latin-1 fast path: space, tab through carriage return, no-break space and next-line.
        if (ch <= '\u00FF')
            return ch == ' ' || ch >= '\t' && ch <= '\r' || (ch == '\u00A0' || ch == '\u0085');
        // Types 12, 13 and 14 are Character.SPACE_SEPARATOR, LINE_SEPARATOR and
        // PARAGRAPH_SEPARATOR.
        switch (Character.getType(ch)) {
            case 12:
            case 13:
            case 14:
                return true;
            default:
                return false;
        }
    }
    
    public static long toLong(Object v) {
        // null maps to 0 rather than throwing.
        if (v == null)
            return 0;
        if (v instanceof Integer)
            return (long)((Integer) v).intValue();
        if (v instanceof Byte || v instanceof Short) {
            return ((Number) v).longValue();
        }
        if (v instanceof Long)
            return (long) v;
        if (v instanceof Float) {
            // Values outside about ±9.22e18 throw ClassCastException instead of clamping; NaN
            // passes this check and casts to 0.
            if (((Float) v).floatValue() > 9.223372E18F || ((Float) v).floatValue() < -9.223372E18F)
                throw new ClassCastException(MathStringHelpers.concatStringObject("Overflow in Float to long conversion. Float value: ", v, "."));
            return (long) ((Float) v).floatValue();
        }
        if (v instanceof Double) {
            if (((Double) v).doubleValue() > 9.223372036854776E+18 || ((Double) v).doubleValue() < -9.223372036854776E+18)
                throw new ClassCastException(MathStringHelpers.concatStringObject("Overflow in Double to long conversion. Double value: ", v, "."));
            return (long) ((Double) v).doubleValue();
        }
        if (v instanceof BigDecimal)
        {
            try {
                return ((BigDecimal) v).longValue();
            }
            catch (final ArithmeticException ex) {
                throw new ClassCastException(
                        MathStringHelpers.concatStringObject(
                                "Overflow in BigDecimal to long conversion. BigDecimal value: ",
                                v,
                                "."));
            }
        }
        if (v instanceof BigInteger) {
            // BigInteger.compareTo returns exactly -1, 0 or 1, so these tests catch values outside
            // the long range.
            if (((BigInteger) v).compareTo(BigInteger.valueOf(Long.MAX_VALUE)) == 1 ||
                    ((BigInteger) v).compareTo(BigInteger.valueOf(Long.MIN_VALUE)) == -1) {
                throw new ClassCastException(MathStringHelpers.concatStringObject("Overflow in BigInteger to long conversion. BigInteger value: ", v, "."));
            }
            return ((BigInteger) v).longValue();
        }
        if (v instanceof String) {
            try {
                // Any parse failure, such as "abc", is reported as ClassCastException, not only an
                // overflow.
                return Long.parseLong((String) v);
            } catch (final NumberFormatException ex) {
                throw new ClassCastException(MathStringHelpers.concatStringObject("Overflow in String to long conversion. String value: ", v, "."));
            }
        }
        if (v instanceof Boolean)
            return ((Boolean) v).booleanValue() ? 1L : 0;
        // A char maps to its UTF-16 code unit, e.g. 'A' gives 65.
        if (v instanceof Character)
            return ((Character) v).charValue();
        if (v instanceof Enum)
            return ((Enum) v).ordinal();
        // Every other type, including other Number subclasses, throws.
        throw new ClassCastException(MathStringHelpers.appendObjectClassName(v, MathStringHelpers.newBuilderWithString("Can't convert to long value of type '"), "'."));
    }
    
    public static Rect3 defaultBounds() {
        // Argument order matches fromRectangle (x, y, width, height): origin at 0,0 with a size of
        // 1024 by 1024.
        return new Rect3(0.0F, 0.0F, 1024.0F, 1024.0F);
    }
    
    public static long readLong(byte[] data, int index) {
        return readLongLE(data, index, 8);
    }
    
    public static Rect3 fromRectangle(Path2 value) {
        Rectangle rectangle = value.getBounds();
        return new Rect3(
                ((float) rectangle.getX()),
                ((float) rectangle.getY()),
                ((float) rectangle.getWidth()),
                ((float) rectangle.getHeight()));
    }

    public static boolean isWhitespaceAt(String s, int index) {
        if (s == null)
            throw new NullPointerException("s");
        // An index past the end throws RuntimeException here; a negative index instead reaches
        // charAt, which throws StringIndexOutOfBoundsException.
        if (index >= s.length())
            throw new RuntimeException("index");
        return isWhitespace(s.charAt(index));
    }
}
