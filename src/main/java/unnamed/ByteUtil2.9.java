package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.widget.CheckBox;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

// Drawing, rounding, colour, parsing and byte conversion helpers.
public class ByteUtil2 {

    // Rounds to the given number of decimal places, keeping at most 15 significant digits.
    // Mode -1 rounds down, 1 rounds up and any other value rounds half up.
    public static double roundSignificant(double number, int sigDigits, byte mode) {
        if (number == 0.0) {
            return number;
        }
        // Rounding below works on the absolute value. For negative input, mode 1 therefore rounds
        // away from zero and mode -1 toward zero.
        boolean negative;
        if (number < 0.0) {
            number = -number;
            negative = true;
        } else {
            negative = false;
        }
        // Position of the leading digit relative to the decimal point: 123.4 gives 3, 0.5 gives 0
        // and 0.05 gives -1. Casting truncates toward zero, so values below 1 need floor instead.
        int magnitude = (int) (number >= 1.0 ? Math.log10(number) : Math.floor(Math.log10(number))) + 1;
        // This is the number of significant digits left after rounding to sigDigits places. For
        // example, 123.456 to 2 places keeps 5.
        int precision = sigDigits + magnitude;
        // The value here is below a hundredth of the last kept unit, so only rounding up can give
        // a non-zero result. For example, 0.0004 to 1 place rounds up to 0.1 but otherwise returns
        // 0.0 without its sign.
        if (precision < -1 && mode != 1) {
            return 0.0;
        }
        if (precision > 15) {
            precision = 15;
        }
        // trim the value to 15 significant digits first
        double value;
        // Both branches round to 15 significant digits. The second one splits the scaling so
        // Math.pow never needs a power of ten outside the double range.
        if (magnitude < 339 && magnitude > -294) {
            // Adding 0.51 before floor rounds up once the dropped part reaches 0.49 of a unit.
            if (magnitude > 15) {
                double scale = Math.pow(10.0, magnitude - 15);
                value = Math.floor(number / scale + 0.51) * scale;
            } else if (magnitude >= 15) {
                value = Math.floor(number + 0.51);
            } else {
                double scale = Math.pow(10.0, 15 - magnitude);
                value = Math.floor(number * scale + 0.51) / scale;
            }
        } else {
            double trimmed;
            if (1 > magnitude) {
                double scale = Math.pow(10.0, 1 - magnitude);
                trimmed = Math.floor(number * scale * 1E14 + 0.51) / scale;
            } else {
                double scale = Math.pow(10.0, magnitude - 1);
                trimmed = Math.floor(number / scale * 1E14 + 0.51) * scale;
            }
            value = trimmed / 1E14;
        }
        // move the digits to keep in front of the decimal point, remembering how to undo it
        int shift = precision - magnitude;
        int restore;
        double shiftScale;
        double magnitudeScale;
        // Here the single shift fits in the double range. Otherwise it is split into a precision
        // step and a magnitude step, and restore records which multiplications and divisions the
        // switch below must reverse.
        if (shift > -324 && shift < 309) {
            if (shift < 0) {
                shiftScale = Math.pow(10.0, -shift);
                value /= shiftScale;
                restore = 1;
            } else if (shift > 0) {
                shiftScale = Math.pow(10.0, shift);
                value *= shiftScale;
                restore = 2;
            } else {
                shiftScale = 1.0;
                restore = 0;
            }
            magnitudeScale = 1.0;
        } else {
            int shiftRestore;
            if (precision < 0) {
                shiftScale = Math.pow(10.0, -precision);
                value /= shiftScale;
                shiftRestore = 1;
            } else if (precision > 0) {
                shiftScale = Math.pow(10.0, precision);
                value *= shiftScale;
                shiftRestore = 2;
            } else {
                shiftScale = 1.0;
                shiftRestore = 0;
            }
            if (magnitude < 0) {
                magnitudeScale = Math.pow(10.0, -magnitude);
                value *= magnitudeScale;
                restore = shiftRestore + 3;
            } else {
                magnitudeScale = Math.pow(10.0, magnitude);
                value /= magnitudeScale;
                restore = shiftRestore + 6;
            }
        }
        double result;
        if (mode != -1) {
            if (mode == 1) {
                // After subtracting 16, 10^precision is about one unit in the 16th significant
                // digit of value. Subtracting two such units keeps a value that is already whole
                // from being pushed up: with 3 digits, 123.0 stays 123 and 123.2 becomes 124.
                precision -= 16;
                result = Math.floor(value + 1.0 - Math.pow(10.0, precision) * 2.0);
            } else {
                // Worked example: 123.456 to 2 places is shifted to 12345.6, becomes 12346.1 here,
                // floors to 12346 and is divided back to 123.46.
                value += 0.5;
                precision -= 16;
                result = Math.floor(Math.pow(10.0, precision) + value);
            }
        } else {
            precision -= 16;
            // The small added term lets a value a hair below a whole number, from floating-point
            // error, floor to that number.
            result = Math.floor(Math.pow(10.0, precision) + value);
        }
        // undo the shifts and restore the sign
        switch (restore) {
            case 1:
                if (negative) {
                    result = -result;
                }
                result *= shiftScale;
                break;
            case 2:
                return (negative ? -result : result) / shiftScale;
            case 3:
                return (negative ? -result : result) / magnitudeScale;
            case 4:
                return (negative ? -result : result) / magnitudeScale * shiftScale;
            case 5:
                return (negative ? -result : result) / magnitudeScale / shiftScale;
            case 6:
                return (negative ? -result : result) * magnitudeScale;
            case 7:
                return (negative ? -result : result) * magnitudeScale * shiftScale;
            case 8:
                return (negative ? -result : result) * magnitudeScale / shiftScale;
            default:
                if (negative) {
                    result = -result;
                }
                break;
        }
        return result;
    }

    // Appends the number, padded with leading zeros (after any minus sign) to the given width.
    public static void appendZeroPadded(int value, int width, StringBuilder builder) {
        int start = builder.length();
        builder.append(value);
        // Zeros go after the minus sign, and width counts digits only: -5 with width 3 gives
        // "-005".
        if (value < 0) {
            start++;
        }
        int missing = width - (builder.length() - start);
        String zeros;
        // A width already met or exceeded leaves the number unpadded and untruncated. Gaps of more
        // than 10 zeros take the rebuild in the default case.
        switch (missing) {
            case 0:
                return;
            case 1:
                builder.insert(start, '0');
                return;
            case 2:
                zeros = "00";
                break;
            case 3:
                zeros = "000";
                break;
            case 4:
                zeros = "0000";
                break;
            case 5:
                zeros = "00000";
                break;
            case 6:
                zeros = "000000";
                break;
            case 7:
                zeros = "0000000";
                break;
            case 8:
                zeros = "00000000";
                break;
            case 9:
                zeros = "000000000";
                break;
            case 10:
                zeros = "0000000000";
                break;
            default:
                if (missing < 0) {
                    return;
                }
                String digits = builder.substring(start);
                builder.setLength(start);
                for (; missing > 0; missing--) {
                    builder.append('0');
                }
                builder.append(digits);
                return;
        }
        builder.insert(start, zeros);
    }

    @ColorInt
    public static int scaleColorAlpha(@ColorInt int color, float factor) {
        // Only alpha changes: alpha 255 with factor 0.5 gives Math.round(127.5) = 128.
        return android.graphics.Color.argb(Math.round(android.graphics.Color.alpha(color) * factor),
                android.graphics.Color.red(color), android.graphics.Color.green(color),
                android.graphics.Color.blue(color));
    }

    public static ColorKeyframeAnimation wrapList(JsonReader2 jsonReader, ParseContext parseContext) {
        return new ColorKeyframeAnimation(createPagedList(jsonReader, parseContext, ColorDeserializer.INSTANCE));
    }

    /**
     * When before is true this rounds up (mode 1), otherwise it rounds down (mode -1), both on the
     * absolute value.
     */
    public static double roundToDigits(double number, int sigDigits, boolean before) {
        return roundSignificant(number, sigDigits, (!before) ? ((byte) -1) : ((byte) 1));
    }

    public static void setRippleColor(Drawable drawable, @ColorInt int rippleColor) {
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(ColorStateList.valueOf(rippleColor));
        }
    }

    public static FloatKeyframeAnimation buildDefault(JsonReader2 jsonReader, ParseContext parseContext) {
        return createTextBlock(jsonReader, parseContext, true);
    }

    public static double measureText(String text, FontFace fontFace, float fontSize, boolean logical) {
        try {
            if (logical) {
                // The logical width scales points by the resolution over 72, so a width of 72 at
                // resolution 96 gives 96. Any failure is rethrown as IllegalArgumentException.
                return (double) ((fontFace.measureWidth(text, fontSize) * ClockSource2.getResolution()) / 72.0f);
            }
            return (double) fontFace.measureWidthInt(text, fontSize);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static double roundDecimal(double number, int sigDigits) {
        return roundSignificant(number, sigDigits, (byte) 0);
    }

    /**
     * Fills the area with bands perpendicular to the line from startPoint to endPoint, with the
     * colour moving linearly from startColor to endColor. A vertical axis draws horizontal lines
     * across w, a horizontal axis draws vertical lines across h, and any other axis draws lines of
     * perpendicular slope.
     */
    public static void drawGradientLine(DrawingSurface surface, double x, double y, double w, double h,
            Point2D startPoint, Point2D endPoint, Color startColor, Color endColor) {
        int sr = startColor.getRed();
        int sg = startColor.getGreen();
        int sb = startColor.getBlue();
        int er = endColor.getRed();
        int eg = endColor.getGreen();
        int eb = endColor.getBlue();
        double position = startPoint.getX();
        double incrementX = endPoint.getX();
        double step = 1.0d;
        double position2 = startPoint.getY();
        double incrementY = endPoint.getY();
        if (position == incrementX) {
            double lh2 = Math.abs(incrementY - startPoint.getY());
            // Bands are one unit apart, or length/30 apart for spans under 30, so short spans
            // still get 30 colour steps. A stroke of 1.5 × step overlaps neighbouring bands so no
            // gaps show.
            if (lh2 < 30.0d) {
                step = lh2 / 30.0d;
            }
            // This is the direction of the gradient along y, either +1 or -1.
            double vectorY = (endPoint.getY() - startPoint.getY()) / Math.abs(endPoint.getY() - startPoint.getY());
            surface.setStroke(new BasicStroke((float) Math.abs(1.5d * step)));
            double length = 0.0d;
            // Running half a step past the length lets the last band reach endColor despite
            // accumulated floating-point error. Coincident points give a zero length and draw
            // nothing.
            while (length < (lh2 + (step / 2.0d))) {
                double ratio = length / lh2;
                surface.setColor(createClampedColor((int) (((er - sr) * ratio) + sr), (int) (((eg - sg) * ratio) + sg),
                        (int) (((eb - sb) * ratio) + sb)));
                surface.drawLine(x, position2, x + w, position2);
                length += step;
                position2 += vectorY * step;
            }
        } else if (position2 == incrementY) {
            double lw = Math.abs(endPoint.getX() - startPoint.getX());
            if (lw < 30.0d) {
                step = lw / 30.0d;
            }
            double vectorX = (endPoint.getX() - startPoint.getX()) / Math.abs(endPoint.getX() - startPoint.getX());
            surface.setStroke(new BasicStroke((float) Math.abs(1.5d * step)));
            double length2 = 0.0d;
            while (length2 < (lw + (step / 2.0d))) {
                double ratio2 = length2 / lw;
                surface.setColor(createClampedColor((int) (((er - sr) * ratio2) + sr), (int) (((eg - sg) * ratio2) + sg),
                        (int) (((eb - sb) * ratio2) + sb)));
                surface.drawLine(position, y, position, y + h);
                length2 += step;
                position += step * vectorX;
            }
        } else {
            double slope = (endPoint.getY() - startPoint.getY()) / (endPoint.getX() - startPoint.getX());
            // The tangent of the axis angle plus π/2 is the slope of the perpendicular.
            double slopeP = Math.tan(Math.atan2(endPoint.getY() - startPoint.getY(),
                    endPoint.getX() - startPoint.getX()) + 1.5707963267948966d);
            double startX = startPoint.getX();
            double bInit = (startX - startPoint.getX()) * slope + startPoint.getY();
            double y1Shift = MathStringHelpers.computeDiffScaled(x, startX, slopeP, bInit);
            double x2 = x + w;
            double y2Shift = MathStringHelpers.computeDiffScaled(x2, startX, slopeP, bInit);
            endPoint.getX();
            double endY = (endPoint.getX() - startPoint.getX()) * slope + startPoint.getY();
            double distance = (x - endPoint.getX()) * slopeP + endY - y1Shift;
            double distanceA = Math.abs(distance);
            if (distanceA < 30.0d) {
                step = distanceA / 30.0d;
            }
            double vectorDistanceX = distance / Math.abs(distance);
            surface.setStroke(new BasicStroke((float) Math.abs(1.5d * step)));
            for (double length3 = 0.0d; length3 <= (step / 2.0d) + distanceA; length3 += step) {
                double ratio3 = length3 / distanceA;
                surface.setColor(createClampedColor((int) (((er - sr) * ratio3) + sr), (int) (((eg - sg) * ratio3) + sg),
                        (int) (((eb - sb) * ratio3) + sb)));
                double startShift = vectorDistanceX * length3;
                surface.drawLine(x, y1Shift + startShift, x2, y2Shift + startShift);
            }
        }
    }

    public static int toPixels(double number) {
        return roundToInt(number / 0.00_28_34_64_57_98_42_98_46_8d);
    }

    public static IntegerKeyframeAnimation buildRecordList(JsonReader2 jsonReader, ParseContext parseContext) {
        return new IntegerKeyframeAnimation(createPagedList(jsonReader, parseContext, IntegerDeserializer.INSTANCE));
    }

    /**
     * null converts to 0. Failed conversions, including overflow, are reported as
     * ClassCastException.
     */
    public static float toFloat(Object num) {
        if (num == null) {
            return 0.0f;
        }
        if ((num instanceof Byte) || (num instanceof Integer) || (num instanceof Short) || (num instanceof Long)) {
            return ((Number) num).floatValue();
        }
        if (num instanceof Float) {
            return ((Float) num).floatValue();
        }
        if (num instanceof Double) {
            Double d = (Double) num;
            // Only doubles outside the float range throw. NaN passes this check, and very small
            // values become 0 or subnormal.
            if (d.doubleValue() > 3.4028234663852886E38d || d.doubleValue() < -3.4028234663852886E38d) {
                throw new ClassCastException(MathStringHelpers.concatStringObject("Overflow in Double to float conversion. Double value: ", num, "."));
            }
            return d.floatValue();
        } else if (num instanceof BigInteger) {
            float val = ((BigInteger) num).floatValue();
            if (val == Float.POSITIVE_INFINITY || val == Float.NEGATIVE_INFINITY) {
                throw new ClassCastException(MathStringHelpers.concatStringObject("Overflow in BigInteger to float conversion. BigInteger value: ", num, "."));
            }
            return val;
        } else if (num instanceof BigDecimal) {
            float val2 = ((BigDecimal) num).floatValue();
            if (val2 == Float.POSITIVE_INFINITY || val2 == Float.NEGATIVE_INFINITY) {
                throw new ClassCastException(MathStringHelpers.concatStringObject("Overflow in BigInteger to float conversion. BigDecimal value: ", num, "."));
            }
            return val2;
        } else if (num instanceof String) {
            try {
                return Float.parseFloat((String) num);
            } catch (NumberFormatException e) {
                throw new ClassCastException(MathStringHelpers.concatStringObject("Overflow in String to float conversion. String value: ", num, "."));
            }
        } else if (num instanceof Character) {
            // A Character converts to its UTF-16 code unit, so 'A' gives 65.0.
            return (float) ((Character) num).charValue();
        } else {
            throw new ClassCastException(MathStringHelpers.appendObjectClassName(num, MathStringHelpers.newBuilderWithString("Can't convert to float value of type '"), "'."));
        }
    }

    // 16.16 fixed-point division, rounded; division by zero gives the largest value
    public static int divideFixed(int x, int y) {
        int sign;
        if (x < 0) {
            x = -x;
            sign = -1;
        } else {
            sign = 1;
        }
        if (y < 0) {
            y = -y;
            sign = -sign;
        }
        // Adding half the divisor rounds to nearest. For example, 1.5 / 2.0 in 16.16 is (98304 <<
        // 16 + 65536) / 131072 = 49152, which is 0.75. Division by zero still takes the sign of x.
        // The mask keeps the low 32 bits, so results past the int range wrap.
        long result = (y == 0 ? 2147483647L : (((long) x << 16) + (y >> 1)) / y) & 4294967295L;
        return sign < 0 ? -(int) result : (int) result;
    }

    /**
     * Expects 0-9, A-F or a-f, so 'b' gives 11. Other characters are not checked.
     */
    public static int hexDigitValue(char c) {
        if (c <= '9') {
            return c - '0';
        }
        return (c <= 'F' ? c - 'A' : c - 'a') + 10;
    }

    /**
     * Results are returned through slot 0 of the two arrays. The image must be backed by a
     * DataBufferInt, or the cast throws ClassCastException.
     */
    public static void extractPixelBytes(BitMatrix image, byte[][] byteArray, int[] heightArray) {
        int[] pix = ((DataBufferInt) image.getImage().getRaster().getDataBuffer()).getData();
        byteArray[0] = new byte[(pix.length * 4)];
        heightArray[0] = byteArray[0].length / image.getStride();
        // Each int pixel is written low byte first, so 0xFF112233 becomes 0x33, 0x22, 0x11, 0xFF.
        for (int pixCount = 0; pixCount < pix.length; pixCount++) {
            byteArray[0][(pixCount * 4) + 0] = (byte) (pix[pixCount] & 255);
            byteArray[0][(pixCount * 4) + 1] = (byte) ((pix[pixCount] >> 8) & 255);
            byteArray[0][(pixCount * 4) + 2] = (byte) ((pix[pixCount] >> 16) & 255);
            byteArray[0][(pixCount * 4) + 3] = (byte) ((pix[pixCount] >> 24) & 255);
        }
    }

    /**
     * Only the characters after idx are examined, not text[idx] itself. They are matched against
     * "m/pm" or "/p" regardless of letter case, since OR-ing an ASCII letter with a space
     * lowercases it. Returns the matched length counting idx (5 or 3), or -1 when nothing matches.
     */
    public static int matchSlashTag(char[] text, int idx) {
        if (idx + 4 < text.length) {
            if (text[idx + 2] == '/') {
                if ((text[idx + 1] | ' ') == 'm' && (text[idx + 3] | ' ') == 'p' && (text[idx + 4] | ' ') == 'm') {
                    return 5;
                }
            } else if (text[idx + 1] == '/' && (text[idx + 2] | ' ') == 'p') {
                return 3;
            }
        } else if (idx + 2 < text.length && text[idx + 1] == '/' && (text[idx + 2] | ' ') == 'p') {
            return 3;
        }
        return -1;
    }

    public static ColorStateList resolveColorStateList(Context context, @AttrRes int styleAttr, ColorStateList baseColorStateList) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{styleAttr});
        try {
            TypedValue value = styledAttributes.peekValue(0);
            if (value != null) {
                // Types 28 to 31 are the TypedValue colour int types. A plain colour value
                // therefore goes through createTextColorStateList rather than getColorStateList.
                if (value.type >= 28 && value.type <= 31) {
                    return createTextColorStateList(context, value.data);
                }
                ColorStateList stateList = styledAttributes.getColorStateList(0);
                if (stateList != null) {
                    return stateList;
                }
            }
            return baseColorStateList;
        } finally {
            // Recycling in finally releases the TypedArray even when a lookup throws; it must not
            // be used afterwards.
            styledAttributes.recycle();
        }
    }

    public static int roundToInt(double d) {
        return (int) DoubleUtil.round(d);
    }

    public static void setRenderQuality(BitmapGraphics bitmapGraphics) {
        bitmapGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    }

    public static boolean resolveBoolean(Context context, @AttrRes int attrRes, boolean defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attrRes});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    // 16.16 fixed-point multiplication, rounded
    public static int multiplyFixed(int x, int y) {
        int sign;
        if (x < 0) {
            x = -x;
            sign = -1;
        } else {
            sign = 1;
        }
        if (y < 0) {
            y = -y;
            sign = -sign;
        }
        // Adding 32768, half of 1 << 16, rounds to nearest before the shift. For example, 1.5 ×
        // 2.0 is (98304 × 131072 + 32768) >> 16 = 196608, which is 3.0. The cast keeps only the
        // low 32 bits of larger products.
        int product = (int) ((long) x * y + 32768L >> 16);
        return sign <= 0 ? -product : product;
    }

    public static StyledText newSpec(String specString) {
        return new StyledText(specString, 3, 1);
    }

    @ColorInt
    public static int resolveColor(Context context, @AttrRes int attrRes) {
        // Returns 0 when the theme does not define the attribute.
        return resolveColorOrDefault(context, attrRes, 0);
    }

    /**
     * Descends through element 0 maxDepth times, so new int[2][5] with depth 1 gives 5. An empty
     * array at an outer level throws ArrayIndexOutOfBoundsException.
     */
    public static int getArrayLength(Object array, int maxDepth) {
        if (maxDepth == 0) {
            return Array.getLength(array);
        }
        return getArrayLength(Array.get(array, 0), maxDepth - 1);
    }

    @ColorInt
    public static int resolveColorOrDefault(Context context, @AttrRes int attrRes, @ColorInt int defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attrRes});
        try {
            return a.getColor(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int parseIntFlexible(String value) {
        // Without a dot the string goes to Integer.parseInt, so "1e3" throws. With a dot, "5.0"
        // gives 5 and "5.5" throws NumberFormatException.
        if (value.indexOf(".") == -1) {
            return Integer.parseInt(value);
        }
        double d = Double.parseDouble(value);
        if (((long) d) == d) {
            return (int) d;
        }
        throw new NumberFormatException(MathStringHelpers.concatTwoStrings("Failed to parse int:", value));
    }

    public static int parseNumberStyle(String string, int style) {
        int multiplier;
        if (style == 7 || style == 111) {
            multiplier = 10;
        } else if (style == 515 || style == 512) {
            multiplier = 16;
        } else {
            throw new IllegalArgumentException(MathStringHelpers.newBuilderWithString("NumberStyle {}")
                    .append(Integer.toString(style)).append(" not supported").toString());
        }
        // Parsing as a long and then narrowing lets a full 32-bit hex value through, so "FFFFFFFF"
        // in base 16 gives -1. Surrounding whitespace is trimmed first.
        return (int) Long.parseLong(string.trim(), multiplier);
    }

    public static short readShort(byte[] bArr, int i) {
        return (short) ((int) readLongLE(bArr, i, 2));
    }

    /**
     * Returns the index at which the object was stored.
     */
    public static int addAndGetIndex(ArrayList aux, Object obj) {
        aux.add(obj);
        return aux.size() - 1;
    }

    public static int readInt(byte[] bArr, int i) {
        return (int) readLongLE(bArr, i, 4);
    }

    /**
     * Draws concentric circle outlines around center, clipped to shape, with one colour segment
     * for each pair of adjacent colors. fractions needs at least colors.length entries. Any
     * exception is printed, and both Graphics copies are always disposed.
     */
    public static void paintRadialGradient(Graphics g, Shape shape, Point2D center, float radius, float[] fractions, Color[] colors) {
        Graphics2D g2dFinal = null;
        Graphics2D g2d = null;
        try {
            g2d = (Graphics2D) g.create();
            g2d.clip(shape);
            g2dFinal = (Graphics2D) g2d.create();
            double x = center.getX();
            double y = center.getY();
            double lineWidth = 0.0d;
            for (int i = 1; i < colors.length; i++) {
                Color c1 = colors[i - 1];
                Color c2 = colors[i];
                int r0 = c1.getRed();
                int g0 = c1.getGreen();
                int b1 = c1.getBlue();
                int r2 = c2.getRed();
                int g2 = c2.getGreen();
                int b22 = c2.getBlue();
                double radiusOffset = (fractions[i] - fractions[i - 1]) * radius;
                double lineWidthReductionFactor = 1.0d;
                if (radiusOffset < 30.0d) {
                    lineWidthReductionFactor = radiusOffset / 30.0d;
                }
                g2dFinal.setStroke(new BasicStroke((float) Math.abs(1.5d * lineWidthReductionFactor)));
                double length = 0.0d;
                while (length < (radiusOffset + (lineWidthReductionFactor / 2.0d))) {
                    double factor = length / radiusOffset;
                    g2dFinal.setColor(createClampedColor((int) ((r2 - r0) * factor + r0),
                            (int) ((g2 - g0) * factor + g0), (int) ((b22 - b1) * factor + b1)));
                    // The first pass has zero radius and draws nothing.
                    if (lineWidth > 0.0d) {
                        g2dFinal.draw(new Ellipse2D.Double(x, y, 2.0d * lineWidth, 2.0d * lineWidth));
                    }
                    length += lineWidthReductionFactor;
                    // Moving the top-left corner back by the same amount the radius grows keeps
                    // each circle centred on center. lineWidth carries over between segments, so
                    // each segment's rings continue outward from where the previous segment
                    // stopped.
                    x -= lineWidthReductionFactor;
                    y -= lineWidthReductionFactor;
                    lineWidth += lineWidthReductionFactor;
                }
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        } finally {
            if (g2dFinal != null) {
                g2dFinal.dispose();
            }
            if (g2d != null) {
                g2d.dispose();
            }
        }
    }

    public static void tintCheckBox(@NonNull CheckBox checkBox, @ColorInt int accentColor) {
        int parentTextColor = getContrastingTextColor(checkBox.getContext());
        // The four state sets pair with the four colours in order, and the last two share the
        // contrasting text colour.
        ColorStateList tintColor = new ColorStateList(new int[][]{new int[]{16842910, -16842912}, new int[]{16842910, 16842912}, new int[]{-16842910, -16842912}, new int[]{-16842910, 16842912}}, new int[]{resolveColor(checkBox.getContext(), ThemeAttrs.colorControlNormal), accentColor, parentTextColor, parentTextColor});
        setCheckBoxTint(checkBox, tintColor);
    }

    /**
     * Writes the IEEE 754 bits little-endian into buffer[index] through buffer[index + 7] and
     * returns the count written, 8. For example, 1.0 (bits 0x3FF0000000000000) becomes six zero
     * bytes, then 0xF0 and 0x3F.
     */
    public static int writeDouble(byte[] buffer, int index, double value) {
        long rawValue = Double.doubleToLongBits(value);
        int pos = index + 1;
        buffer[index] = (byte) ((int) (255 & rawValue));
        int pos2 = pos + 1;
        buffer[pos] = (byte) ((int) ((rawValue >> 8) & 255));
        int pos3 = pos2 + 1;
        buffer[pos2] = (byte) ((int) ((rawValue >> 16) & 255));
        int pos4 = pos3 + 1;
        buffer[pos3] = (byte) ((int) ((rawValue >> 24) & 255));
        int pos5 = pos4 + 1;
        buffer[pos4] = (byte) ((int) ((rawValue >> 32) & 255));
        int pos6 = pos5 + 1;
        buffer[pos5] = (byte) ((int) ((rawValue >> 40) & 255));
        buffer[pos6] = (byte) ((int) ((rawValue >> 48) & 255));
        buffer[pos6 + 1] = (byte) ((int) ((rawValue >> 56) & 255));
        return 8;
    }

    /**
     * Adds the absolute paths of plain files. A null, blank or missing path, or one that is not a
     * directory, adds nothing. includeSubDirs is read only when a subdirectory is found.
     */
    public static void collectFilePaths(String basePath, Boolean includeSubDirs, ArrayList filesArray) {
        if (basePath != null && basePath.trim().length() != 0) {
            File file = new File(basePath);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return;
                }
                for (File currentFile : files) {
                    if (currentFile.isFile()) {
                        filesArray.add(currentFile.getAbsolutePath());
                    } else if (currentFile.isDirectory() && includeSubDirs.booleanValue()) {
                        collectFilePaths(currentFile.getAbsolutePath(), true, filesArray);
                    }
                }
            }
        }
    }
}
