package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageView;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import shared.Context2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Stroke;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A helper for basic type conversion.
 *
 */
public class ByteUtil2 {



    public static Context2 sharedContext;



    public static boolean hasActiveTarget(Element element) {
        // A null target counts as inactive.
        return element.getTarget() != null && !element.getTarget().isInactive();
    }


    public static boolean equalsIgnoreCase(String s1, String s2) {
        return StringUtil.compare(s1, s2, true) == 0;
    }

    public static boolean isExistingFile(String Value) {
        // Null, empty and directory paths all count as not existing.
        if ((Value == null) || ("".equals(Value)))
            return false;
        File f = new File(Value);
        return ((f.exists()) && (!f.isDirectory()));
    }

    // Checks, ignoring case, whether "eneral" follows the given index.
    public static boolean isGeneralKeywordAt(char[] chars, int length) {
        // Checks indices length+1 through length+6; the bound keeps length+6 inside the array.
        // OR-ing with 32 lowercases ASCII capitals, so "ENERAL" also matches.
        return ((length + 6 < chars.length) && (((int) chars[length + 1] | 32) == ((int) 'e')) && (((int) chars[length + 2] | 32) == ((int) 'n')) && (((int) chars[length + 3] | 32) == ((int) 'e')) && (((int) chars[length + 4] | 32) == ((int) 'r')) && (((int) chars[length + 5] | 32) == ((int) 'a')) && (((int) chars[length + 6] | 32) == ((int) 'l')));
    }


    public static void requestPermissionIfNeeded(Fragment fragment, String permission, int requestCode) {
        // Below API 23 permissions are granted at install, so nothing is requested. A fragment
        // without a context is skipped too.
        if (Build.VERSION.SDK_INT >= 23 && fragment.getContext() != null) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }


    public static StyledText createBuffer(String str) {
        return new StyledText(str, 2, 3);
    }

    public static byte[] doubleToBytes(double v) {
        return longToBytes(Double.doubleToLongBits(v));
    }

    public static byte[] intToBytes(int v) {
        byte[] buf = new byte[4];
        writeLongLE(buf, 0, 4, v);
        return buf;
    }

    public static long readUnsignedInt(byte[] buf, int offset) {
        int l = readInt(buf, offset);
        // A negative int is reinterpreted as unsigned, so -1 becomes 4294967295.
        if (l < 0)
            return 0xffffffffL & (long) l;
        return l;
    }


    public static Color createClampedColor(int r, int g, int b) {
        // Each channel is clamped to 0..255, so (300, -5, 128) becomes (255, 0, 128).
        if (r < 0)
            r = 0;
        if (r > 255)
            r = 255;
        if (g < 0)
            g = 0;
        if (g > 255)
            g = 255;
        if (b < 0)
            b = 0;
        if (b > 255)
            b = 255;
        return new Color(r, g, b);
    }

    public static byte[] longToBytes(long v) {
        byte[] buf = new byte[8];
        writeLongLE(buf, 0, 8, v);
        return buf;
    }

    /**
     * A null value gives 0. Float and Double values truncate toward zero (3.9 gives 3), and NaN
     * passes the range checks and yields 0.
     */
    public static short toShort(Object Value) {
        if (Value == null)
            return (short) 0;
        if (Value instanceof Integer) {
            Integer Number = (Integer) Value;
            if (Number > 32767 || Number < -32768)
                throw new ClassCastException("Overflow in int to short conversion. int value: " + Value + ".");
            return Number.shortValue();
        }
        if (Value instanceof Byte || Value instanceof Short)
            return ((Number) Value).shortValue();
        if (Value instanceof Long) {
            Long Number = (Long) Value;
            if (Number > 32767L || Number < -32768L)
                throw new ClassCastException("Overflow in long to short conversion. long value: " + Value + ".");
            return Number.shortValue();
        }
        if (Value instanceof Float) {
            Float Number = (Float) Value;
            if (Number > 32767.0f || Number < -32768.0f)
                throw new ClassCastException("Overflow in Float to short conversion. Float value: " + Value + ".");
            return Number.shortValue();
        }
        if (Value instanceof Double) {
            Double Number = (Double) Value;
            if (Number > 32767.0d || Number < -32768.0d)
                throw new ClassCastException("Overflow in Double to short conversion. Double value: " + Value + ".");
            return Number.shortValue();
        }
        if (Value instanceof BigInteger) {
            BigInteger Number = (BigInteger) Value;
            if (Number.compareTo(BigInteger.valueOf(32767L)) == 1 || Number.compareTo(BigInteger.valueOf(-32768L)) == -1)
                throw new ClassCastException("Overflow in BigInteger to short conversion. BigInteger value: " + Value + ".");
            return Number.shortValue();
        }
        if (Value instanceof String) {
            try {
                return Short.parseShort((String) Value);
            } catch (NumberFormatException e) {
                throw new ClassCastException("Overflow in String to int conversion. String value: " + Value + ".");
            }
        }
        if (Value instanceof Boolean)
            return ((Boolean) Value).booleanValue() ? (short) 1 : (short) 0;
        if (Value instanceof Character)
            return (short) ((Character) Value).charValue();
        throw new ClassCastException(Utils.appendType(Value, new StringBuilder("Can't convert to Short value of type '"), "'."));
    }


    public static Color copyColor(Color srcColor) {
        if (srcColor == null)
            return null;
        // Alpha is kept along with the RGB channels.
        return new Color(srcColor.getRed(), srcColor.getGreen(), srcColor.getBlue(), srcColor.getAlpha());
    }

    public static void deleteFile(String FileName) {
        try {
            File file = new File(FileName);
            // A missing file is not an error; only a failed delete raises IOException.
            if (file.exists()) {
                if (!file.delete())
                    throw new IOException("Can't delete " + FileName + "!");
            }
        } catch (Throwable thrown) {
            // passes the checked exception on unchanged
            throw rethrow(thrown);
        }
    }


    public static Font copyFont(Font srcFont) {
        if (srcFont == null)
            return null;
        // Carries only the name, style and integer size into the new Font.
        return new Font(srcFont.getName(), srcFont.getStyle(), srcFont.getSize());
    }

    public static Paint copyPaint(Paint srcPaint) {
        if (srcPaint == null)
            return null;
        if (srcPaint instanceof Color) {
            Color tmpPaint = (Color) srcPaint;
            return new Color(tmpPaint.getRed(), tmpPaint.getGreen(), tmpPaint.getBlue(), tmpPaint.getAlpha());
        }
        if (srcPaint instanceof GradientPaint) {
            GradientPaint tmpPaint = (GradientPaint) srcPaint;
            return new GradientPaint(tmpPaint.getPoint1(), tmpPaint.getColor1(), tmpPaint.getPoint2(), tmpPaint.getColor2(), tmpPaint.isCyclic());
        }
        // A Paint that is neither Color nor GradientPaint is returned as the same instance.
        return srcPaint;
    }


    public static byte[] shortToBytes(short v) {
        byte[] buf = new byte[2];
        writeLongLE(buf, 0, 2, (long) v);
        return buf;
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics, not a Context, and truncates. At density 2.0, 10 dp
        // gives 20.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics()
        );
    }


    public static Stroke copyStroke(Stroke srcStroke) {
        if (srcStroke == null)
            return null;
        if (srcStroke instanceof BasicStroke) {
            BasicStroke tmpStroke = (BasicStroke) srcStroke;
            return new BasicStroke(tmpStroke.getLineWidth(), tmpStroke.getEndCap(), tmpStroke.getLineJoin(), tmpStroke.getMiterLimit(), tmpStroke.getDashArray(), tmpStroke.getDashPhase());
        }
        // A Stroke other than BasicStroke is returned as the same instance.
        return srcStroke;
    }


    public static double[] copyDoubleArray(double[] srcArray) {
        if (srcArray == null)
            return null;
        double[] result = new double[srcArray.length];
        for (int i = 0; i < srcArray.length; ++i) {
            result[i] = srcArray[i];
        }
        return result;
    }


    public static int readUnsignedShort(byte[] buf, int offset) {
        int s = readShort(buf, offset);
        // A negative short is reinterpreted as unsigned, so -1 becomes 65535.
        if (s < 0)
            return 0xffff & (int) s;
        return s;
    }

    public static float[] getDashPattern(PaintStyles paint) {
        boolean capsMatch = paint.startCap == 2 || paint.startCap == 1 || paint.endCap == 2 || paint.endCap == 1;
        boolean joinMatches = paint.lineJoin == 2;
        float[] result = DashPatterns.build(paint, capsMatch || joinMatches);
        // zero-length entries get a tiny length instead
        for (int i = 0; i < result.length; ++i) {
            if (result[i] == 0.0f)
                result[i] = 0.01f;
        }
        return result;
    }


    public static String toStringValue(Object Value) {
        // A null value returns null, not the string "null".
        if (Value == null)
            return null;
        if (Value instanceof String)
            return (String) Value;
        if (Value instanceof Byte)
            return ((Byte) Value).toString();
        if (Value instanceof Boolean)
            return ((Boolean) Value).toString();
        if (Value instanceof Short)
            return ((Short) Value).toString();
        if (Value instanceof Integer)
            return ((Integer) Value).toString();
        if (Value instanceof Long)
            return ((Long) Value).toString();
        if (Value instanceof Float)
            return ((Float) Value).toString();
        if (Value instanceof Double)
            return ((Double) Value).toString();
        return Value.toString();
    }

    public static Object toTypedArray(ArrayList list, Class clazz) {
        // Array.newInstance on a primitive class would return a primitive array, and the cast to
        // Object[] would fail. So primitive classes are first mapped to their wrapper class.
        if (clazz == Double.TYPE) {
            clazz = Double.class;
        } else if (clazz == Integer.TYPE) {
            clazz = Integer.class;
        } else if (clazz == Short.TYPE) {
            clazz = Short.class;
        } else if (clazz == Byte.TYPE) {
            clazz = Byte.class;
        } else if (clazz == Character.TYPE) {
            clazz = Character.class;
        } else if (clazz == Boolean.TYPE) {
            clazz = Boolean.class;
        }
        Object[] array = (Object[]) Array.newInstance(clazz, list.size());
        return list.toArray(array);
    }


    public static String toUnsignedString(byte b, int radix) {
        long l = (long) b;
        // Maps the signed byte to 0..255 before formatting. -1 with radix 16 gives "ff".
        if (l < 0) {
            l += 256;
        }
        return Long.toString(l, radix);
    }

    public static int[] copyIntArray(int[] srcArray) {
        if (srcArray == null)
            return null;
        int[] result = new int[srcArray.length];
        for (int i = 0; i < srcArray.length; i++) {
            result[i] = srcArray[i];
        }
        return result;
    }


    // Blends the color channels in linear sRGB space, alpha directly.
    public static int interpolateColor(float fraction, int startValue, int endValue) {
        // Equal colors return unchanged, so the result does not drift from rounding through the
        // linear conversion.
        if (startValue == endValue)
            return startValue;
        // Channels are unpacked as ARGB: alpha in bits 24-31, red 16-23, green 8-15, blue 0-7,
        // each scaled to 0..1.
        final float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float startR = srgbToLinear(((startValue >> 16) & 0xff) / 255.0f);
        float startG = srgbToLinear(((startValue >>  8) & 0xff) / 255.0f);
        float startB = srgbToLinear(((startValue      ) & 0xff) / 255.0f);
        float endR = srgbToLinear(((endValue >> 16) & 0xff) / 255.0f);
        float endG = srgbToLinear(((endValue >>  8) & 0xff) / 255.0f);
        float endB = srgbToLinear(((endValue      ) & 0xff) / 255.0f);
        final float endA = ((endValue >> 24) & 0xff) / 255.0f;
        float a = Utils.interpolate(endA, startA, fraction, startA);
        float r = Utils.interpolate(endR, startR, fraction, startR);
        float g = Utils.interpolate(endG, startG, fraction, startG);
        float b = Utils.interpolate(endB, startB, fraction, startB);
        r = linearToSrgb(r) * 255.0f;
        g = linearToSrgb(g) * 255.0f;
        b = linearToSrgb(b) * 255.0f;
        // Alpha is blended without gamma conversion, and each channel is rounded back to 0..255
        // before being packed.
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }




    public static String intToString(int value) {
        return Integer.toString(value);
    }


    public static byte toByte(int Value) {
        // Only -128..127 is accepted. 200 throws instead of wrapping.
        if (Value > 127 || Value < -128) {
            StringBuilder sb = new StringBuilder();
            sb.append("Overflow in int to byte conversion. int value: ");
            sb.append(Integer.toString(Value));
            sb.append(".");
            throw new ClassCastException(sb.toString());
        }
        return (byte) (Value & 255);
    }


    public static double readDouble(byte[] buf, int offset) {
        return Double.longBitsToDouble(readLong(buf, offset));
    }

    public static int compareInts(int i1, int i2) {
        if (i1 == i2)
            return 0;
        if (i1 > i2)
            return 1;
        return -1;
    }

    /**
     * Integer is tested first as the common case. A null value gives 0, and an Enum gives its
     * ordinal.
     */
    public static int toInt2(Object Value) {
        if (Value == null)
            return 0;
        if (Value instanceof Integer)
            return (Integer) Value;
        if (Value instanceof Byte || Value instanceof Short)
            return ((Number) Value).intValue();
        if (Value instanceof Long) {
            Long Number = (Long) Value;
            if (Number > 2147483647L || Number < -2147483648L)
                throw new ClassCastException("Overflow in long to int conversion. long value: " + Value + ".");
            return Number.intValue();
        }
        if (Value instanceof Float) {
            Float Number = (Float) Value;
            if (Number > 2.14748365E9f || Number < -2.14748365E9f)
                throw new ClassCastException("Overflow in Float to int conversion. Float value: " + Value + ".");
            return Number.intValue();
        }
        if (Value instanceof Double) {
            Double Number = (Double) Value;
            if (Number > 2.147483647E9d || Number < -2.147483648E9d)
                throw new ClassCastException("Overflow in Double to int conversion. Double value: " + Value + ".");
            return Number.intValue();
        }
        if (Value instanceof BigInteger) {
            BigInteger Number = (BigInteger) Value;
            if (Number.compareTo(BigInteger.valueOf(2147483647L)) == 1 || Number.compareTo(BigInteger.valueOf(-2147483648L)) == -1)
                throw new ClassCastException("Overflow in BigInteger to int conversion. BigInteger value: " + Value + ".");
            return Number.intValue();
        }
        if (Value instanceof String) {
            try {
                String s = (String) Value;
                // parseInt is given the string without a leading '+'.
                if (s.startsWith("+"))
                    s = s.substring(1);
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                throw new ClassCastException("Overflow in String to int conversion. String value: " + Value + ".");
            }
        }
        if (Value instanceof Boolean)
            return ((Boolean) Value).booleanValue() ? 1 : 0;
        if (Value instanceof Character)
            return (int) ((Character) Value).charValue();
        if (Value instanceof Enum)
            return ((Enum) Value).ordinal();
        throw new ClassCastException(Utils.appendType(Value, new StringBuilder("Can't convert to Integer value of type '"), "'."));
    }

    public static long swapEndianInt(long i) {
        // Masks to the low 32 bits, then reverses the four bytes. 0x11223344 becomes 0x44332211,
        // and the result is always in 0..0xFFFFFFFF.
        long i2 = 4294967295L & i;
        return ((i2 & 255) << 24) | ((65280 & i2) << 8) | ((16711680 & i2) >> 8) | ((i2 & 4278190080L) >> 24);
    }

    public static String matrixToString(Transform matrix) {
        // Needs at least six values and joins the first six with commas.
        float[] values = matrix.getValues();
        StringBuilder sb = new StringBuilder(64);
        sb.append(NumberFormat2.format(values[0])).append(',')
                .append(NumberFormat2.format(values[1])).append(',')
                .append(NumberFormat2.format(values[2])).append(',')
                .append(NumberFormat2.format(values[3])).append(',')
                .append(NumberFormat2.format(values[4])).append(',')
                .append(NumberFormat2.format(values[5]));

        return getNormalizedValue(sb);
    }

    public static String bytesToBase64(byte[] bytes) {
        // A null array is reported under the name "inArray", the same as encodeBase64.
        if (bytes == null) {
            throw new NullPointerException("inArray");
        }
        return encodeBase64(bytes, 0, bytes.length);
    }

    public static void copyStream(ByteStream srcStream, ByteStream destStream) {
        if (srcStream == null) {
            throw new IllegalArgumentException("srcStream");
        }
        byte[] bfr = new byte[4096];
        while (true) {
            int rdCount = srcStream.read(bfr, 0, 4096);
            // A read count of 0 ends the copy, so srcStream must signal its end that way.
            if (rdCount != 0) {
                destStream.write(bfr, 0, rdCount);
            } else {
                return;
            }
        }
    }


    public static ColorStateList createTextColorStateList(Context context, int color) {
        // ColorStateList uses the first state set that matches. The disabled set comes first, and
        // the empty set matches everything, so it acts as the fallback.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}};
        int defaultColor = resolveColor(context, android.R.attr.textColorPrimary);

        // A color of 0 means the theme's primary text color.
        if (color == 0) {
            color = defaultColor;
        }

        int disabledColor = scaleColorAlpha(color, 0.4f);

        int[] colors = new int[]{disabledColor, color};

        return new ColorStateList(states, colors);
    }

    public static void zeroFill(byte[] buf, int offset, int cnt) {
        // Zeroes the half-open range from offset to offset + cnt.
        Arrays.fill(buf, offset, cnt + offset, Byte.valueOf((byte) 0));
    }

    @ColorInt
    public static int getContrastingTextColor(Context context) {
        @ColorInt int color = resolveColor(context, android.R.attr.textColorPrimary);

        // Black is chosen when isLightColor holds for the primary text color, white otherwise.
        if (isLightColor(color)) {
            color = android.graphics.Color.BLACK;
        } else {
            color = android.graphics.Color.WHITE;
        }

        return scaleColorAlpha(color, 0.3f); // try to tone it down with transparency
    }

    public static boolean isNotEmpty(String str) {
        return (str != null && !"".equals(str));
    }

    public static int computeScaledSize(int paramInt1, int paramInt2, int paramInt3, int paramInt4, ImageView.ScaleType paramScaleType) {
        double d1;
        // With both paramInt1 and paramInt2 zero there is nothing to scale by, so paramInt3 is
        // returned as is.
        if (paramInt1 == 0 && paramInt2 == 0)
            return paramInt3;
        if (paramScaleType == ImageView.ScaleType.FIT_XY)
            return (paramInt1 == 0) ? paramInt3 : paramInt1;
        if (paramInt1 == 0) {
            return (int) (paramInt3 * ((double) paramInt2 / paramInt4));
        }
        if (paramInt2 == 0) {
            return paramInt1;
        }
        // d3 is paramInt4 / paramInt3. With paramInt3 = 200 and paramInt4 = 100, d3 = 0.5. Then
        // paramInt1 = 300 and paramInt2 = 100 give 300*0.5 = 150, which is over 100, so the result
        // is 100/0.5 = 200.
        double d3 = (double) paramInt4 / paramInt3;
        // CENTER_CROP tests the opposite way. For the same numbers 150 < 100 is false, so it
        // returns 300.
        if (paramScaleType == ImageView.ScaleType.CENTER_CROP) {
            d1 = paramInt1;
            return (d1 * d3 < paramInt2) ? (int)(paramInt2 / d3) : paramInt1;
        }
        d1 = paramInt1;
        return (d1 * d3 > paramInt2) ? (int)(paramInt2 / d3) : paramInt1;
    }
    /**
     * Expects s in 0..1. Values up to 0.04045 use the linear segment. For example 0.5 maps to
     * about 0.214.
     */
    public static float srgbToLinear(float s) {
        if (s <= 0.04045f)
            return s / 12.92f;
        else
            return (float) Math.pow((s + 0.055f) / 1.055f, 2.4f);
    }
    public static String encodeBase64(byte[] inArray, int offset, int length) {
        if (inArray == null) {
            throw new NullPointerException("inArray");
        }
        if (offset < 0 || offset > inArray.length) {
            throw new IndexOutOfBoundsException("offset");
        }
        if (length < 0 || length > inArray.length - offset) {
            throw new IndexOutOfBoundsException("length");
        }
        final String trAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        // Estimates the output size in long arithmetic so a large length cannot overflow int. For
        // length 3 it gives 5*4/3 = 6, at least the 4 chars needed.
        final int capacity = (int)((length + 2L) * 4L / 3L);
        StringBuilder sb = new StringBuilder(capacity);

        int c;
        int p = 0;
        int l = 0;
        final int end = offset + length;
        for (int i = offset; i < end; ++i) {
            c = (int)inArray[i] & 0xff;
            // l holds the p bits not yet emitted. Each byte adds 8 and every full 6 bits become
            // one char, so after the loop p is 0, 2 or 4.
            l = (l << 8) + c;
            p += 8;

            while (p >= 6) {
                p -= 6;
                sb.append(trAlphabet.charAt(l >> p));
                l &= (1 << p) - 1;
            }
        }

        // A leftover byte leaves 2 bits, shifted left to fill 6, plus two '='. One input byte 0x4D
        // gives "T", then 1<<4 = 16 gives "Q", so "TQ==".
        if (length % 3 == 1) {
            sb.append(trAlphabet.charAt(l << (6 - p)));
            sb.append('=');
            sb.append('=');
        }
        else if (length % 3 == 2) {
            sb.append(trAlphabet.charAt(l << (6 - p)));
            sb.append('=');
        }

        return sb.toString();
    }
    public static float[] copyFloatArray(float[] srcArray) {
        if (srcArray == null)
            return null;
        float[] result = new float[srcArray.length];
        for (int i = 0; i < srcArray.length; i++) {
            result[i] = srcArray[i];
        }
        return result;
    }


    public static DateTimeValue toDateTime(Object Value) {
        // A null value maps to DateTimeValue.EMPTY rather than null.
        if (Value == null)
            return DateTimeValue.EMPTY;
        if (Value instanceof DateTimeValue)
            return (DateTimeValue) Value;
        if (Value instanceof Date)
            return new DateTimeValue((Date) Value);
        if (Value instanceof Long)
            return new DateTimeValue(((Long) Value).longValue());
        if (Value instanceof String)
            return DateTimeValue.parse((String) Value);
        throw new ClassCastException(Utils.appendType(Value, new StringBuilder("Can't convert to DateTime value of type '"), "'."));
    }
    /**
     * Inverse of srgbToLinear. The cutoff 0.0031308 is 0.04045 / 12.92, so both segments meet at
     * the same point.
     */
    public static float linearToSrgb(float s) {
        if (s <= 0.0031308f)
            return s * 12.92f;
        else
            return (float) (1.055f * Math.pow(s, 1/2.4f) - 0.055f);
    }
    public static String floatsToString(float[] array) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            result.append(NumberFormat2.format(array[i]));
            if (i < (array.length - 1)) {
                result.append(" ");
            }
        }
        return getNormalizedValue(result);
    }


    public static String getLineJoinName(int paramInt) {
        String str = "Bevel";
        switch (paramInt) {
            // 0 and 3 map to "Miter", 2 to "Round", and 1 or any other value to "Bevel".
            case 0:
            case 3:
                return "Miter";
            case 1:
                return str;
            case 2:
                return "Round";
        }
        return str;
    }


    public static char toChar(String value) {
        // Only a string of exactly one char is accepted. Null throws too.
        if (value == null || value.length() != 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("Overflow in String to Char conversion. String must be exactly one character long. String value: '");
            sb.append(value);
            sb.append("'.");
            throw new ClassCastException(sb.toString());
        }
        return value.charAt(0);
    }


    public static StringBuilder appendByte(StringBuilder sb, byte b) {
        sb.append(Byte.toString(b));
        return sb;
    }

    public static boolean hasLength(String str) {
        return str != null && str.length() != 0;
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static double measureChar(char aChar, FontFace font, float size, boolean applyKerning) {
        try {
            // Any failure from the font is rethrown as IllegalArgumentException.
            if (applyKerning) {
                return font.getKernedAdvance(aChar, size);
            } else {
                return font.getAdvance(aChar, size);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static StringBuilder appendRepeatedChar(StringBuilder sb, char aChar, int charCount) {
        for (int i = 0; i < charCount; i++) {
            sb.append(aChar);
        }
        return sb;
    }

    public static String toDecimalString(int decimal) {
        return Integer.toString(decimal);
    }

    public static boolean isLightColor(@ColorInt int color) {
        // This is the weighted luma 0.299R + 0.587G + 0.114B over 255, subtracted from 1. The
        // method returns true when that is at least 0.5, i.e. for luma up to 127.5. Black gives
        // 1.0 and true; white gives 0.0 and false.
        double darkness = 1 - (0.299 * android.graphics.Color.red(color) + 0.587 * android.graphics.Color.green(color) + 0.114 * android.graphics.Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    public static double pointsToPixels(double points, double dpi) {
        // 72 points make one inch. 12 pt at 96 dpi gives 16.
        return points / 72.0D * dpi;
    }

    public static StringBuilder replaceAll(StringBuilder sb, String oldStr, String newStr) {
        // An empty oldStr would match at every index, so it is rejected.
        if ("".equals(oldStr)) {
            throw new IllegalArgumentException("oldStr");
        }
        int index = 0;
        int oldStrLength = oldStr.length();

        while ((index = sb.indexOf(oldStr, index)) >= 0) {
            sb.replace(index, index + oldStrLength, newStr);
            // Searching resumes after the inserted text, so a newStr that contains oldStr is not
            // matched again. "a" with "a"→"aa" gives "aa".
            index += newStr.length();
        }

        return sb;
    }

    public static byte[] copyByteArray(byte[] srcArray) {
        if (srcArray == null)
            return null;
        byte[] result = new byte[srcArray.length];
        for (int i = 0; i < srcArray.length; i++) {
            result[i] = srcArray[i];
        }
        return result;
    }
    @Nullable
    public static <T> List<Keyframe<T>> createPagedList(JsonReader2 reader2, ParseContext ParseContext, ValueFunction<T> valueFunction) {
        return PagedListLoader.parse(reader2, ParseContext, 1.0F, valueFunction);
    }

}
