package unnamed;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParsePosition;

public class ByteUtil2 {
    /**
     * Any failure to resolve is rethrown as IllegalArgumentException wrapping the cause.
     */
    public static FontFace lookupResult(String family, int style) {
        try {
            return ((FontFinder) FontEngineProvider.getInstance()).getResolver().resolve(family, style, false);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * True as soon as any one kind of content is present. Later checks are skipped after the first
     * hit.
     */
    public static boolean hasAnyData(Element target) {
        return hasActiveTarget(target)
                || (target.getData() != null)
                || target.hasContent()
                || ((target instanceof Geometry2) && ((Geometry2) target).geometry != null)
                || hasItems(target);
    }

    public static Rect3 copyBounds(Rect2 source) {
        return new Rect3(source.left, source.top, source.right, source.bottom);
    }

    public static Rect3 duplicateBounds(Rect3 source) {
        return new Rect3(source.left, source.top, source.right, source.bottom);
    }

    /**
     * A caller that asked for the raw OkHttp response keeps the body open. Otherwise its source is
     * closed and close errors are ignored.
     */
    public static void closeResponseBody(ArchiveHolder holder, RequestOptions options) {
        boolean keepRaw = options.responseType == ResponseType.OK_HTTP_RESPONSE;
        if (!keepRaw && holder != null) {
            ResponseContent responseBody = holder.body;
            if (responseBody != null && responseBody.getSource() != null) {
                try {
                    holder.body.getSource().close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A missing resource throws instead of returning null.
     */
    public static ByteStream findResource(String name) {
        ByteArrayOutput stream = ResourceLoader.find(name);
        if (stream == null) {
            throw new IllegalStateException(PlaceholderFormatter.format("Cannot find resource '{0}'.", name));
        }
        return stream;
    }

    /**
     * Reads the stream to its end. Seekable streams with a positive length are read from position
     * 0 into one array of that size. Others are read through a growing buffer. Any failure becomes
     * DataReadException with code 18.
     */
    public static byte[] readAllBytes(ByteStream is) {
        try {
            if (is.canSeek()) {
                long size = is.length();
                if (size > 0L) {
                    // Seeking to 0 means the whole stream is returned whatever the current
                    // position was.
                    is.seek(0L);
                    byte[] result = new byte[(int) size];
                    int read = is.read(result, 0, result.length);
                    if (read < result.length) do {
                        read += is.read(result, read, result.length - read);
                    } while (read < result.length);

                    return result;
                }
            }

            byte[] result = new byte[8192];
            // A first read that returns fewer than 8192 bytes is taken as the whole stream and
            // trimmed to that size.
            int read = is.read(result, 0, result.length);
            if (read < result.length) {
                byte[] copy = new byte[read];
                System.arraycopy(result, 0, copy, 0, read);
                return copy;
            }

            // grows the buffer by its own size, but by at most 1 MB at a time
            while (true) {
                byte[] grown;
                // A full buffer is probed with one single-byte read. End of stream here means the
                // buffer held exactly the data.
                int value = is.read();
                if (value < 0) {
                    return result;
                }

                // For example, sizes go 8192, 16384, 32768 and so on up to 1048576, after which
                // each step adds exactly 1 MB.
                grown = new byte[result.length + Math.min(result.length, 1048576)];
                System.arraycopy(result, 0, grown, 0, result.length);
                grown[result.length] = (byte) value;

                // The probed byte already sits at result.length, so the rest is read after it. A
                // short read ends the loop with an exact-size copy.
                int tail = is.read(grown, result.length + 1, grown.length - result.length - 1);
                if (tail < grown.length - result.length - 1) {
                    byte[] exact = new byte[result.length + tail + 1];
                    System.arraycopy(grown, 0, exact, 0, exact.length);
                    return exact;
                }

                result = grown;
            }
        } catch (Exception e) {
            throw new DataReadException(18, "Failed to read data from Stream", e);
        }
    }

    /**
     * Prefers the stream's own toByteArray and falls back to readAllBytes if that throws. The
     * stream is closed only when closeStream is set and toByteArray succeeded.
     */
    public static byte[] readBytes(ByteStream stream, boolean closeStream) {
        byte[] direct;
        try {
            direct = stream.toByteArray();
        } catch (Exception e) {
            try {
                return readAllBytes(stream);
            } catch (Exception e2) {
                throw new DataReadException(18, "Failed to read data from stream", e2);
            }
        }

        try {
            if (closeStream) {
                stream.close();
            }
            return direct;
        } catch (Exception e) {
            throw new DataReadException(18, "Failed to read data from stream", e);
        }
    }

    /**
     * Decodes the response body into a bitmap no larger than the size computed from the target. A
     * 0 by 0 target decodes at full size. A body that cannot be read leaves an empty array, which
     * fails to decode and yields an error result carrying the holder.
     */
    public static BitmapResult<Bitmap> decodeScaledBitmap(ArchiveHolder holder, int targetWidth, int targetHeight, Bitmap.Config config, ImageView.ScaleType scaleType) {
        Bitmap bitmap;
        Bitmap downscaled;
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] bytes = new byte[0];

        try {
            BufferedByteSource stream = (BufferedByteSource) PreferenceHelper.wrap(holder.body.getSource());
            stream.buffer.readFrom(stream.source);
            bytes = stream.buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapResult<Bitmap> result;
        if (targetWidth != 0 || targetHeight != 0) {
            // A bounds-only pass reads the source dimensions without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sourceWidth = options.outWidth;
            int sourceHeight = options.outHeight;
            int scaledWidth = computeScaledSize(targetWidth, targetHeight, sourceWidth, sourceHeight, scaleType);
            // Same helper as for the width, with width and height arguments swapped.
            int scaledHeight = computeScaledSize(targetHeight, targetWidth, sourceHeight, sourceWidth, scaleType);
            options.inJustDecodeBounds = false;
            // Taking the smaller axis ratio keeps the subsampled image at least as large as the
            // target on both axes.
            double ratio = Math.min((double) sourceWidth / (double) scaledWidth, (double) sourceHeight / (double) scaledHeight);
            float sample = 1.0F;

            // largest power of two not above the ratio
            while ((sample * 2.0F) <= ratio) {
                sample *= 2.0F;
            }

            // For example, 4000x3000 down to 500x375 gives ratio 8 and sample 8. A ratio of 6
            // gives 4, and a ratio below 2 leaves 1.
            options.inSampleSize = (int) sample;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Subsampling only shrinks by powers of two, so an image still larger than the target
            // is scaled exactly and the intermediate bitmap is recycled.
            if (bitmap != null && (bitmap.getWidth() > scaledWidth || bitmap.getHeight() > scaledHeight)) {
                downscaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                bitmap.recycle();
                bitmap = downscaled;
            }

            if (bitmap == null) {
                result = new BitmapResult<>(new ResponseData(holder));
                return result;
            }

            return new BitmapResult<>(bitmap);
        }

        // The preferred config is applied only on this full-size path.
        options.inPreferredConfig = config;
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            return new BitmapResult<>(new ResponseData(holder));
        }

        return new BitmapResult<>(bitmap);
    }

    /**
     * Reads one value after a tag byte: text for tag 23, a 16-bit unsigned number for tag 30, or a
     * double for tag 31. Returns null for length 0, an unknown tag, or a size that does not match
     * the tag.
     */
    public static Object parseValue(Workbook2 workbook, byte[] bytes, int offset) {
        Object result = null;
        int length;
        if (workbook.workbookSettings.isExtendedFormat()) {
            length = bytes.length;
            // offset -1 means the data begins with its own length, a 4-byte int here and a 2-byte
            // value in the other format, and the value starts right after it. Otherwise the size
            // checks compare against the whole array length.
            if (offset == -1) {
                length = readInt(bytes, 0);
                offset = 4;
            }

            if (length != 0) {
                switch (bytes[offset]) {
                    case 23:
                        // Tag byte, two count bytes and two bytes per character, so a count of 5
                        // needs length 13.
                        int charBytes = (readUnsignedShort(bytes, offset + 1) & 0xffff) * 2;
                        if (charBytes + 3 == length) {
                            result = Charset2.getInstance().decode(bytes, offset + 3, charBytes);
                        }
                        break;
                    case 30:
                        // Tag byte plus two value bytes.
                        if (length == 3) {
                            result = readUnsignedShort(bytes, offset + 1) & 0xffff;
                        }
                        break;
                    case 31:
                        // Tag byte plus eight value bytes.
                        if (length == 9) {
                            result = readDouble(bytes, offset + 1);
                        }
                        break;
                }
            }
        } else {
            length = bytes.length;
            if (offset == -1) {
                length = 65535 & readUnsignedShort(bytes, 0);
                offset = 2;
            }

            if (length != 0) {
                switch (bytes[offset]) {
                    case 23:
                        int cnt = bytes[offset + 1] & 255;
                        // A zero flag byte means one byte per character. With cnt 4 the length
                        // must be 7, otherwise 11.
                        boolean compressed = bytes[offset + 2] == 0;
                        if (compressed ? cnt + 3 == length : cnt * 2 + 3 == length) {
                            result = ByteUtils.readString(bytes, offset + 3, compressed, cnt);
                        }
                        break;
                    case 30:
                        if (length == 3) {
                            result = readUnsignedShort(bytes, offset + 1) & 0xffff;
                        }
                        break;
                    case 31:
                        if (length == 9) {
                            result = readDouble(bytes, offset + 1);
                        }
                }
            }
        }

        return result;
    }

    /**
     * Returns {width, height} of the image scaled to targetDPI, or {0, 0} if reading fails.
     */
    public static int[] getImageSize(boolean defaultResMetadata, byte[] imageData, int targetDPI) {
        int[] size = new int[2];

        try {
            ByteArrayOutput internalimage = new ByteArrayOutput(imageData);
            TextRun pngreader = TextRun.read(internalimage);
            // Bit 4096 of the flags marks a stored resolution. Without it, 96 is used on both
            // axes.
            boolean knowResolution = (pngreader.getFlags() & 4096) == 4096;
            double dpcmx = 96.0;
            double dpcmy = 96.0;
            if (knowResolution) {
                dpcmx = pngreader.resolutionX;
                dpcmy = pngreader.resolutionY;
            }

            // With defaultResMetadata and no stored resolution, the pixel size is returned
            // unscaled. In the other cases, 192 pixels at 96 scaled to 72 gives 192*72/96 + 0.5,
            // which truncates to 144.
            if (defaultResMetadata) {
                if (knowResolution) {
                    size[0] = (int) ((double) (pngreader.getWidth() * targetDPI) / dpcmx + 0.5);
                    size[1] = (int) ((double) (pngreader.getHeight() * targetDPI) / dpcmy + 0.5);
                } else {
                    size[0] = pngreader.getWidth();
                    size[1] = pngreader.getHeight();
                }
            } else {
                size[0] = (int) ((double) (pngreader.getWidth() * targetDPI) / dpcmx + 0.5);
                size[1] = (int) ((double) (pngreader.getHeight() * targetDPI) / dpcmy + 0.5);
            }

            pngreader.data = null;
            internalimage.close();
        } catch (Exception ignored) {
        }

        return size;
    }

    /**
     * Only a Canvas2 can have items, so any other element gives false.
     */
    public static boolean hasItems(Element value) {
        return value instanceof Canvas2 && ((Canvas2) value).items.size() > 0;
    }

    public static String toHexColor(Color2 color) {
        return MathStringHelpers.builderOf("#").append(NumberFormat2.toHexString(color.value)).toString();
    }

    public static String formatIsoDate(DateTimeValue dateTimeValue) {
        // The backslashes make T and Z literal characters, and the invariant options keep the
        // output independent of the current locale.
        return dateTimeValue.toDateTime().format("yyyy-MM-dd\\THH:mm:ss\\Z", NumberParseOptions.invariant);
    }

    /**
     * The top byte selects the encoding. Marker 0 keeps red in the low byte and blue in bits 16 to
     * 23, so 0x00336699 gives red 0x99, green 0x66 and blue 0x33. Markers 1 and 128 name a preset
     * by the low 16 bits, marker 2 passes the low 24 bits to fromRgb, and any other marker gives a
     * default Color2.
     */
    public static Color2 colorFromInt(int encodedColor) {
        int marker = (encodedColor >> 24) & 255;
        int preset = encodedColor & '\uffff';

        switch (marker) {
            case 0:
                int r = encodedColor & 255;
                int g = (encodedColor & '\uff00') >> 8;
                int b = (encodedColor & 16711680) >> 16;
                return Color2.fromComponents(r, g, b);
            case 1:
                return presetColor(preset);
            case 2:
                int rgb = encodedColor & 16777215;
                return Color2.fromRgb(rgb);
            case 128:
                return presetColor(preset);
            default:
                return new Color2();
        }
    }

    /**
     * Null gives 0, true and false give 1 and 0, and an enum gives its ordinal. BigDecimal or
     * BigInteger values that overflow to infinity throw ClassCastException, as does an unsupported
     * type.
     */
    public static double toDouble(Object value) {
        if (value == null) return 0.0;
        if (value instanceof Double) return (Double) value;

        if (value instanceof BigDecimal) {
            double number = ((BigDecimal) value).doubleValue();
            if (number == Double.POSITIVE_INFINITY || number == Double.NEGATIVE_INFINITY) {
                throw new ClassCastException(
                        MathStringHelpers.joinValue(
                                "Overflow in BigDecimal to double conversion. BigDecimal value: ",
                                value,
                                "."
                        )
                );
            }
            return number;
        } else if (value instanceof BigInteger) {
            double number = ((BigInteger) value).doubleValue();
            if (number == Double.POSITIVE_INFINITY || number == Double.NEGATIVE_INFINITY) {
                throw new ClassCastException(
                        MathStringHelpers.joinValue(
                                "Overflow in BigInteger to double conversion. BigInteger value: ",
                                value,
                                "."
                        )
                );
            }
            return number;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            // The exponent is normalized to 'E' with no '+', so "1.5e+3" becomes "1.5E3". An 'E'
            // at index 0 is left alone.
            String text = ((String) value).trim().replace('e', 'E');
            int exponentIndex = text.indexOf('E');
            if ((exponentIndex > 0) && (text.length() > exponentIndex + 1) && (text.charAt(exponentIndex + 1) == '+')) {
                text = text.substring(0, exponentIndex + 1) + text.substring(exponentIndex + 2);
            }

            ParsePosition position = new ParsePosition(0);
            NumberFormat2.ParserHolder holder = NumberFormat2.parser;
            Number parsed;
            // the shared format is used when free, otherwise a clone of the prototype
            parse:
            {
                if (holder.inUse) {
                    parsed = ((NumberFormat) holder.prototype.clone()).parse(text, position);
                } else {
                    // NumberFormat is not thread-safe. The lock only guards claiming the flag,
                    // which is rechecked inside it. Parsing runs outside the lock, and a thread
                    // that finds the flag set parses with its own clone instead of waiting.
                    synchronized (holder.format) {
                        if (holder.inUse) {
                            parsed = ((NumberFormat) holder.prototype.clone()).parse(text, position);
                            break parse;
                        }
                        holder.inUse = true;
                    }
                    parsed = holder.format.parse(text, position);
                    holder.inUse = false;
                }
            }
            // Text the parser did not consume is rejected, so "12abc" throws.
            if (position.getIndex() < text.length()) {
                throw new NumberFormatException(MathStringHelpers.joinText("Input string was not in a correct format: ", text));
            }
            return parsed.doubleValue();
        } else if (value instanceof Boolean) {
            return ((Boolean) value) ? 1.0 : 0.0;
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).ordinal();
        } else {
            throw new ClassCastException(MathStringHelpers.appendTypeName(value, MathStringHelpers.builderOf("Can't convert to Double value of type '"), "'."));
        }
    }

    /**
     * Written as "x,y" with no space.
     */
    public static String toPairString(Point3 point) {
        String first = NumberFormat2.formatNumber(point.x);
        String second = NumberFormat2.formatNumber(point.y);
        return first + "," + second;
    }

    /**
     * Doubles go through DoubleParser. A whole float prints without a fraction, so 3.0f gives "3".
     * Other floats use Float.toString with '.' replaced by the current decimal separator, for
     * example "2.5" becoming "2,5". Anything else uses toString.
     */
    public static String toNumberString(Object value) {
        if (value instanceof Double) {
            return DoubleParser.format((Double) value);
        } else if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            long longValue = (long) floatValue;
            if (longValue == floatValue) {
                return Long.toString(longValue);
            } else {
                String text = Float.toString(floatValue);
                if (text.indexOf(46) > -1) {
                    char separator = NumberParseOptions.current.numberFormat.decimalSeparator.charAt(0);
                    return separator != '.' ? text.replace('.', separator) : text;
                } else {
                    return text;
                }
            }
        } else {
            return value.toString();
        }
    }

    /**
     * Rewrites a number or date format between the locale's separators and the invariant '.', ','
     * and '/': convert true goes from the locale to invariant, false goes the other way. Each ';'
     * section is handled on its own. The format comes back unchanged when the symbols are
     * invariant and the locale id has no date converter.
     */
    public static String formatPattern(String format, ParseContext2 context, boolean convert) {
        SymbolSet npi = context.symbols;
        boolean isSystemFormat = !npi.isInvariant;
        DateTokenConverter formatter = null;
        short formatId = context.localeId;

        // date token converter chosen by locale id
        switch (formatId) {
            case 6:
            case 1030:
                formatter = new DanishDateConverter();
                break;
            case 7:
            case 1031:
            case 2055:
            case 3079:
            case 4103:
            case 5127:
                formatter = new GermanDateConverter();
                break;
            case 16:
            case 1040:
            case 2064:
                formatter = new ItalianDateConverter();
                break;
            case 4:
            case 17:
            case 1028:
            case 1041:
            case 2052:
            case 3076:
            case 4100:
            case 5124:
            case 31748:
                formatter = new CjkDateConverter();
                break;
            case 12:
            case 1036:
            case 2060:
            case 4108:
                formatter = new FrenchDateConverter();
                break;
            case 14:
            case 1038:
                formatter = new HungarianDateConverter();
                break;
            case 25:
            case 35:
            case 1049:
            case 1059:
            case 1092:
                formatter = new CyrillicDateConverter();
                break;
            default:
                break;
        }

        if (isSystemFormat || formatter != null) {
            char sourceDecimal;
            char sourceGroup;
            char sourceSlash;
            char replacementDecimal;
            char replacementGroup;
            char replacementSlash;
            // Source characters are the ones looked for and replacement characters the ones
            // written.
            if (convert) {
                sourceDecimal = npi.decimalSeparator;
                sourceGroup = npi.groupSeparator;
                sourceSlash = npi.dateSeparator;
                replacementDecimal = '.';
                replacementGroup = 44;
                replacementSlash = 47;
            } else {
                sourceDecimal = '.';
                sourceGroup = 44;
                sourceSlash = 47;
                replacementDecimal = npi.decimalSeparator;
                replacementGroup = npi.groupSeparator;
                replacementSlash = npi.dateSeparator;
            }

            char[] firstPassOutputChars = format.toCharArray();
            StringBuilder firstPassOut = new StringBuilder(firstPassOutputChars.length << 1);
            TokenInfo result = new TokenInfo();
            // Output position of the one decimal separator replaced in the current section, or -1.
            // It is kept so that the replacement can be undone if the section turns out not to be
            // a plain number.
            int decimalIndex = -1;
            boolean hasNumericToken = false;
            boolean inNumericToken = false;
            boolean isDateMode = false;
            int index = 0;

            while (index < firstPassOutputChars.length) {
                char here = firstPassOutputChars[index];
                int j;
                if (isSystemFormat) {
                    switch (here) {
                        case 'D':
                        case 'H':
                        case 'M':
                        case 'S':
                        case 'Y':
                        case 'd':
                        case 'h':
                        case 'm':
                        case 's':
                        case 'y':
                            if (formatter != null) {
                                result.flags = 0;
                                if (convert) {
                                    index = formatter.toInvariant(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut, result);
                                } else {
                                    index = formatter.toLocalized(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut, result);
                                }

                                if (result.flags != 48) {
                                    hasNumericToken = true;
                                    inNumericToken = false;
                                    isDateMode = true;
                                }
                                continue;
                            }

                            firstPassOut.append(here);
                            ++index;
                            hasNumericToken = true;
                            inNumericToken = false;
                            isDateMode = true;
                            continue;

                        case 'a':
                        case 'A':
                            j = matchSlashTag(firstPassOutputChars, index);
                            if (j > 0) {
                                firstPassOut.append(firstPassOutputChars, index, j);
                                index += j;
                                hasNumericToken = true;
                                inNumericToken = false;
                                isDateMode = true;
                                continue;
                            }
                            break;
                        case 'g':
                        case 'G':
                            // A keyword matched by isEnableKeywordAt is copied as its seven
                            // characters without conversion.
                            if (isEnableKeywordAt(firstPassOutputChars, index)) {
                                firstPassOut.append(firstPassOutputChars, index, 7);
                                index += 7;
                                continue;
                            }

                            if (formatter != null) {
                                result.flags = 0;
                                if (convert) {
                                    index = formatter.toInvariant(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut, result);
                                } else {
                                    index = formatter.toLocalized(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut, result);
                                }

                                if (result.flags != 48) {
                                    hasNumericToken = true;
                                    inNumericToken = false;
                                    isDateMode = true;
                                }
                                continue;
                            }

                            firstPassOut.append(here);
                            ++index;
                            hasNumericToken = true;
                            inNumericToken = false;
                            isDateMode = true;
                            continue;
                        default:
                            // Date separators are swapped only after a date token, and group
                            // separators only inside a run of '#' or '0'. Anywhere else these
                            // characters fall through as literals.
                            if (isDateMode) {
                                if (here == sourceSlash) {
                                    firstPassOut.append(replacementSlash);
                                    ++index;
                                    continue;
                                }
                            } else if (inNumericToken) {
                                if (here == sourceDecimal) {
                                    // Only the first decimal separator in a section is replaced. A
                                    // second one is copied as is and ends the digit run, and it
                                    // also sets hasNumericToken, so the first replacement is
                                    // reverted later.
                                    if (decimalIndex < 0) {
                                        decimalIndex = firstPassOut.length();
                                        firstPassOut.append(replacementDecimal);
                                        ++index;
                                    } else {
                                        firstPassOut.append(here);
                                        hasNumericToken = true;
                                        inNumericToken = false;
                                        ++index;
                                    }
                                    continue;
                                }

                                if (here == sourceGroup) {
                                    firstPassOut.append(replacementGroup);
                                    ++index;
                                    continue;
                                }
                            }
                            break;
                        case '#':
                        case '0':
                            if (!hasNumericToken && !inNumericToken) {
                                // A separator just before the first digit, as in ".00", was
                                // already copied as a literal, so it is rewritten in place as the
                                // last output character.
                                if (index > 0 && firstPassOutputChars[index - 1] == sourceDecimal) {
                                    decimalIndex = firstPassOut.length() - 1;
                                    firstPassOut.setCharAt(decimalIndex, replacementDecimal);
                                }

                                inNumericToken = true;
                            }

                            firstPassOut.append(here);
                            ++index;
                            continue;
                        case ';':
                            firstPassOut.append(here);
                            // At a section end the replaced decimal is put back unless the section
                            // is still in its digit run. All per-section state then resets.
                            if (inNumericToken) {
                                inNumericToken = false;
                            } else if (decimalIndex > -1) {
                                firstPassOut.setCharAt(decimalIndex, sourceDecimal);
                            }

                            ++index;
                            decimalIndex = -1;
                            hasNumericToken = false;
                            isDateMode = false;
                            continue;
                    }

                    // Without a converter, every other character goes through
                    // FormatScanner.copyLiteral, which returns the next index to read.
                    if (formatter == null) {
                        index = FormatScanner.copyLiteral(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut);
                        continue;
                    }

                    result.flags = 0;
                    if (convert) {
                        index = formatter.toInvariant(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut, result);
                    } else {
                        index = formatter.toLocalized(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut, result);
                    }

                    if ((result.flags & 0xff & 0xf0) == 16) {
                        hasNumericToken = true;
                        inNumericToken = false;
                        isDateMode = true;
                    }
                } else {
                    // formatter is never null here: the symbols are invariant on this path, so the
                    // outer check only let it through with a converter. Only slash tags and the
                    // seven-character keyword bypass the converter.
                    if (here == 'a' || here == 'A') {
                        j = matchSlashTag(firstPassOutputChars, index);
                        if (j > 0) {
                            firstPassOut.append(firstPassOutputChars, index, j);
                            index += j;
                            continue;
                        }
                    }

                    if (here != 'g' && here != 'G' || !isEnableKeywordAt(firstPassOutputChars, index)) {
                        result.flags = 0;
                        if (convert) {
                            index = formatter.toInvariant(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut, result);
                        } else {
                            index = formatter.toLocalized(firstPassOutputChars, index, firstPassOutputChars.length, firstPassOut, result);
                        }
                        continue;
                    }

                    firstPassOut.append(firstPassOutputChars, index, 7);
                    index += 7;
                }
            }

            // A last section that saw a date token or a second separator gets its decimal
            // replacement undone.
            if (hasNumericToken && decimalIndex > -1) {
                firstPassOut.setCharAt(decimalIndex, sourceDecimal);
            }

            // firstPassOut is a StringBuilder, so toNumberString takes its toString branch.
            return toNumberString(firstPassOut);
        } else {
            return format;
        }
    }

    /**
     * Always returns the given response. A null options throws NullPointerException. A missing
     * body returns at once, and a failure to wrap or release the source only prints its stack
     * trace.
     */
    public static ResponseData releaseImage(ResponseData response, RequestOptions options, int eventCode) {
        if (options == null) {
            throw null;
        } else {
            ByteSourceHandle decoder;
            try {
                if (response.holder == null || response.holder.body == null || response.holder.body.getSource() == null) {
                    return response;
                }
                decoder = PreferenceHelper.wrap(response.holder.body.getSource());
            } catch (Exception ex) {
                ex.printStackTrace();
                return response;
            }

            BufferedByteSource source = (BufferedByteSource) decoder;
            try {
                source.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }
    }

    /**
     * Unpacks a bit-packed string. The buffer is changed in place: every byte after the first is
     * XORed before reading, so a second call on the same array reads different bits.
     */
    public static String decompressString(byte[] buffer) {
        int firstByte = buffer[0];
        // The low six bits of the first byte plus 8 give the header length in bits, counted from
        // the start of the buffer. For example, a first byte of 0x05 skips 13 bits, first 8 and
        // then 5.
        int bitLength = (firstByte & 0x3F) + 8;

        for (int i = 1; i < buffer.length; i++) {
            buffer[i] = (byte) (buffer[i] ^ 0xffffffd7);
        }

        BitReader bits = new BitReader(buffer);
        // skip the leading header bits
        for (; bitLength > 8; bitLength -= 8) {
            bits.readBits(8);
        }

        if (bitLength > 0) {
            bits.readBits(bitLength);
        }

        StringBuilder text = new StringBuilder();
        while (bits.remaining > 0) {
            // Each record starts with a 5-bit label, and 0 ends the text even if bits remain.
            int label = bits.readBits(5);
            if (label <= 0) {
                break;
            }

            // The 2-bit code picks a width of 5, 6 or 7 bits, or 15 bits when it is 3.
            int duplicateFlag = bits.readBits(2);
            // Label 1 is a single character stored whole at that width.
            if (label == 1) {
                bitLength = (duplicateFlag == 3) ? 15 : (5 + duplicateFlag);
                text.append((char) bits.readBits(bitLength));
                continue;
            }

            int value;
            int extra;
            // Any other label is a run length: one base value, then that many characters, each
            // stored as an offset from the base. Offsets are 3 to 6 bits wide, or 4, 6, 8 or 10
            // bits after a 15-bit base. For example, label 4 with code 0 reads a 5-bit base and
            // then four offsets.
            if (duplicateFlag == 3) {
                value = bits.readBits(15);
                extra = (2 + bits.readBits(2)) << 1;
            } else {
                value = bits.readBits(5 + duplicateFlag);
                extra = 3 + bits.readBits(2);
            }

            for (int repeat = label; repeat > 0; repeat--) {
                text.append((char) (value + bits.readBits(extra)));
            }
        }

        return text.toString();
    }

    /**
     * One-shot MD5 over the whole array with a fresh state, returning the 16-byte digest.
     */
    public static byte[] md5(byte[] byteArrayToHash) {
        byte[] md5Hash = new byte[16];
        Md5State engine = new Md5State();
        // The byte count is taken before padding, because the trailer holds the message length
        // only.
        engine.byteCount += byteArrayToHash.length;
        int length = byteArrayToHash.length;
        int index = 0;

        int remaining;
        // Each pass tops the 64-byte block up from the input and transforms it. Leftover bytes
        // stay buffered for the padding step.
        for(; length >= 64 - engine.bufferPos; length -= remaining) {
            remaining = 64 - engine.bufferPos;
            System.arraycopy(byteArrayToHash, index, engine.buffer, engine.bufferPos, remaining);
            engine.transform(engine.buffer, 0);
            index += remaining;
            engine.bufferPos = 0;
        }

        System.arraycopy(byteArrayToHash, index, engine.buffer, engine.bufferPos, length);
        engine.bufferPos += length;
        // Padding starts with a single 0x80 byte. If that leaves no room for the 8-byte length
        // (position past 56), the block is zero-filled and transformed, and a fresh one is
        // started. A 55-byte input fits in one final block, while 56 bytes need two.
        engine.buffer[engine.bufferPos++] = -128;
        if (engine.bufferPos > 56) {
            while(engine.bufferPos < 64) {
                engine.buffer[engine.bufferPos++] = 0;
            }

            engine.transform(engine.buffer, 0);
            engine.bufferPos = 0;
        }

        while(engine.bufferPos < 56) {
            engine.buffer[engine.bufferPos++] = 0;
        }

        // The length in bits is stored low byte first in the last 8 bytes of the block.
        long bitLength = engine.byteCount * 8L;
        for(int i = 0; i < 64; i += 8) {
            engine.buffer[engine.bufferPos++] = (byte)((int)(bitLength >>> i));
        }

        engine.transform(engine.buffer, 0);

        for(int i = 0; i < 4; ++i) {
            for(int j = 0; j < 4; ++j) {
                // Each state word is emitted low byte first.
                md5Hash[MathStringHelpers.offsetOf(i, 4, j, 0)] = (byte)(engine.state[i] >>> j * 8);
            }
        }

        return md5Hash;
    }

}
