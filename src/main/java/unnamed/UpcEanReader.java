package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>Encapsulates functionality and implementation that is common to UPC and EAN families
 * of one-dimensional barcodes.</p>
 *
 */
public abstract class UpcEanReader extends OneDReader {

    /**
     * Guard pattern at both ends: bar, space, bar, each one module wide.
     */
    public static final int[]  START_END_PATTERN = {1, 1, 1};
    /**
     * Centre guard: five alternating runs of one module each.
     */
    public static final int[]  MIDDLE_PATTERN = {1, 1, 1, 1, 1};

    /**
     * Run widths for digits 0-9 in the L encoding; each row adds up to 7 modules.
     */
    public static final int[][] L_PATTERNS = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2}  // 9
    };

    public static final int[][] L_AND_G_PATTERNS;

    static {

        // Entries 0-9 hold the L widths and entries 10-19 hold the G widths, so a match index of
        // 10 or more means a G-encoded digit.
        L_AND_G_PATTERNS = new int[20][];
        System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);

        for (int i = 10; i < 20; i++) {

            int[] widths = L_PATTERNS[i - 10];
            int[] reversedWidths = new int[widths.length];

            for (int j = 0; j < widths.length; j++)  {
                // A G pattern is its L pattern read backwards, e.g. digit 0 {3, 2, 1, 1} becomes
                // {1, 1, 2, 3}.
                reversedWidths[j] = widths[widths.length - j - 1];
            }

            L_AND_G_PATTERNS[i] = reversedWidths;
        }
    }

    /**
     * Reused by every decode on this instance and cleared at the start of each, so one instance
     * must not decode two rows at once.
     */
    public final StringBuilder result;

    public final UpcEanExtensionReader extensionReader;

    public final CountryCodeTable countryCodeTable;

    public UpcEanReader() {
        result = new StringBuilder(20);
        extensionReader = new UpcEanExtensionReader();
        countryCodeTable = new CountryCodeTable();
    }

    /**
     * Returns the first start guard that has a white quiet zone to its left at least as wide as
     * the guard itself.
     */
    public static int[] findStartGuard(BitArray row) throws NotFoundException {
        int[] startRange = null;
        boolean more = true;
        int nextStart = 0;
        int[] counters = new int[START_END_PATTERN.length];
        while (more) {
            Arrays.fill(counters, 0, START_END_PATTERN.length, 0);
            startRange = findGuardPattern(row, nextStart, false, START_END_PATTERN, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            // Make sure there is a quiet zone at least as big as the start pattern before the barcode.  If
            // this check would run off the left edge of the image, do not accept this barcode.
            int quietStart = start - (nextStart - start);
            // When the quiet zone would start before column 0, more stays true and the search
            // resumes after this guard.
            if (quietStart >= 0) {
                more = !row.isRange(quietStart, start, false);
            }
        }
        return startRange;
    }

    @Override
    public ScanResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
            throws ChecksumException, FormatException, NotFoundException {
        return decodeRowResult(rowNumber, row, findStartGuard(row), hints);
    }

    /**
     * @param row row of black/white values to search
     * @param rowNumber row number
     * @param startGuardRange start/end column where the opening start pattern was found
     * @param hints optional hints that influence decoding
     * @return {@link ScanResult} encapsulating the result of decoding a barcode in the row
     * @throws NotFoundException if no potential barcode is found
     * @throws ChecksumException if a potential barcode is found but does not pass its checksum
     * @throws FormatException if a potential barcode is found but format is invalid
     */
    public ScanResult decodeRowResult(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType,?> hints)
            throws NotFoundException, ChecksumException, FormatException {

        ResultPointCallback resultPointCallback = hints == null ? null :
                (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
        }

        // Cleared first because decodeMiddle appends to it.
        StringBuilder result = this.result;
        result.setLength(0);
        int endStart = decodeMiddle(row, startGuardRange, result);

        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint(endStart, rowNumber));
        }

        // Searches from where the digits ended. Subclasses may override this to look for a
        // different closing pattern.
        int[] endRange = findMiddleGuard(row, endStart);

        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((endRange[0] + endRange[1]) / 2.0f, rowNumber));
        }

        // Make sure there is a quiet zone at least as big as the end pattern after the barcode.
        int end = endRange[1];
        // E.g. an end guard at 90..93 gives quietEnd 96, so columns 93..95 must be white and 96
        // must lie inside the row.
        int quietEnd = end + (end - endRange[0]);
        if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
            throw NotFoundException.INSTANCE;
        }

        String resultString = result.toString();
        // UPC/EAN should never be less than 8 chars
        if (resultString.length() < 8) {
            throw FormatException.getFormatInstance();
        }
        if (!checkChecksum(resultString)) {
            throw ChecksumException.getChecksumInstance();
        }

        // Result points are the centres of the opening and closing guards.
        float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
        float right = (endRange[1] + endRange[0]) / 2.0f;
        BarcodeFormat format = getBarcodeFormat();
        ScanResult decodeResult = new ScanResult(resultString,
                null, // no natural byte representation for these barcodes
                new ResultPoint[]{
                        new ResultPoint(left, (float) rowNumber),
                        new ResultPoint(right, (float) rowNumber),
                },
                format);

        int extensionLength = 0;

        // The extension is looked for right after the closing guard. On any ControlException the
        // result stands without it and extensionLength stays 0.
        try {
            ScanResult extensionResult =
                    extensionReader.decodeExtension(rowNumber, row, endRange[1]);
            decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.text);
            decodeResult.addMetadata(extensionResult.metadata);
            ResultPoint[] newPoints = extensionResult.points;
            ResultPoint[] oldPoints = decodeResult.points;
            // Extension points are appended after the main barcode points.
            if (oldPoints == null) {
                decodeResult.points = newPoints;
            } else if (newPoints != null && newPoints.length > 0) {
                ResultPoint[] allPoints = new ResultPoint[oldPoints.length + newPoints.length];
                System.arraycopy(oldPoints, 0, allPoints, 0, oldPoints.length);
                System.arraycopy(newPoints, 0, allPoints, oldPoints.length, newPoints.length);
                decodeResult.points = allPoints;
            }
            extensionLength = extensionResult.text.length();
        } catch (ControlException ignored) {
            // the extension is optional
        }

        // With no extension the length is 0, so a hint such as {2, 5} rejects a barcode that has
        // none.
        int[] allowedExtensions = hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
        if (allowedExtensions != null) {
            boolean valid = false;
            for (int length : allowedExtensions) {
                if (extensionLength == length) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                throw NotFoundException.INSTANCE;
            }
        }

        if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
            CountryCodeTable helper = countryCodeTable;
            helper.initIfNeeded();
            // The first three digits index the country table, e.g. "4006381333931" gives 400.
            int countryID = Integer.parseInt(resultString.substring(0, 3));
            String country = null;

            // The loop stops at the first range starting above the ID, so ranges must be sorted by
            // ascending start.
            for (int i = 0; i < helper.ranges.size(); i++) {
                int[] range = helper.ranges.get(i);
                int start = range[0];
                if (countryID < start) {
                    break;
                }
                // A one-element range matches a single code only.
                int end2 = range.length == 1 ? start : range[1];
                if (countryID <= end2) {
                    country = helper.countryCodes.get(i);
                    break;
                }
            }

            if (country != null) {
                decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, country);
            }
        }
        return decodeResult;
    }

    /**
     *
     * @param row bit array
     * @param guardPattern pattern
     * @param whiteFirst start in a white module
     * @return range of start and end of pattern
     */
    public static int[] findGuardPatternSimple(BitArray row, int rowOffset, boolean whiteFirst, int[] guardPattern)
            throws NotFoundException {
        // Allocates fresh counters on every call.
        return findGuardPattern(row, rowOffset, whiteFirst, guardPattern, new int[guardPattern.length]);
    }
    /**
     * @param row row of black/white values to search
     * @param rowOffset position to start search
     * @param whiteFirst whether first range to see is white or black
     * @param counters array of counters, as long as pattern, to re-use
     * @return start/end horizontal offset of guard pattern, as an array of two ints
     * @throws NotFoundException if pattern is not found
     */
    public static int[] findGuardPattern(BitArray row,
                                  int rowOffset,
                                  boolean whiteFirst,
                                  int[] pattern,
                                  int[] counters) throws NotFoundException {
        int width = row.getSize();
        // Skips to the first pixel of the colour the pattern starts with.
        int rowOffset2 = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset2;
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        for (int x = rowOffset2; x < width; x++) {
            // The pixel continues the current run.
            if (row.get(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    // Uses the same limits as findBestDigit; keep the two in step.
                    if (patternMatchVariance(counters, pattern, 0.7f) < 0.48f) {
                        return new int[]{patternStart, x};
                    }
                    // On a miss the window slides on by one bar and one space, so the next try
                    // starts on the same colour. E.g. counters {2, 1, 2} move patternStart by 3
                    // and become {2, 1, 0} with position 1.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Reached the end of the row without a match.
        throw NotFoundException.INSTANCE;
    }

    /**
     * Attempts to decode a single UPC/EAN-encoded digit.
     *
     * @param row row of black/white values to decode
     * @param counters the counts of runs of observed black/white/black/... values
     * @param rowOffset horizontal offset to start decoding from
     * @param patterns the set of patterns to use to decode -- sometimes different encodings
     * for the digits 0-9 are used, and this indicates the encodings for 0 to 9 that should
     * be used
     * @return index of the best matching pattern
     * @throws NotFoundException if digit cannot be decoded
     */
    public static int findBestDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        // counters must be as long as each pattern. recordPattern refills them from rowOffset.
        recordPattern(row, rowOffset, counters);
        // A pattern must score below this to count. On a tie the lower index wins.
        float bestVariance = 0.48f;
        int bestMatch = -1;
        for (int i = 0; i < patterns.length; i++) {
            int[] pattern = patterns[i];
            float variance = patternMatchVariance(counters, pattern, 0.7f);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        } else {
            throw NotFoundException.INSTANCE;
        }
    }

    /**
     * Computes the UPC/EAN checksum on a string of digits, and reports
     * whether the checksum is correct or not.
     *
     * @param s string of digits to check
     * @return true iff string of digits passes the UPC/EAN checksum algorithm
     * @throws FormatException if the string does not contain only digits
     */
    public boolean checkChecksum(String s) throws FormatException {
        // Data digits counted from the right are weighted 3, 1, 3, … and the last character is the
        // check digit. E.g. "4006381333931": 23 × 3 + 20 = 89, and (1000 − 89) % 10 = 1 matches
        // the final 1.
        int length = s.length();
        if (length == 0) {
            return false;
        }

        // A non-digit check character gives -1, which never matches, so the method returns false
        // instead of throwing.
        int check = Character.digit(s.charAt(length - 1), 10);
        CharSequence digits = s.subSequence(0, length - 1);
        int digitsLength = digits.length();
        int sum = 0;
        for (int i = digitsLength - 1; i >= 0; i -= 2) {
            int digit = digits.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = digitsLength - 2; i >= 0; i -= 2) {
            int digit = digits.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        // The remainder stays non-negative while sum ≤ 1000. For 12 data digits sum is at most
        // 216.
        return (1000 - sum) % 10 == check;
    }

    public abstract BarcodeFormat getBarcodeFormat();

    /**
     * Appends the decoded digits to resultString and returns the column where the search for the
     * closing guard begins.
     */
    public abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString)
            throws NotFoundException;

    public int[] findMiddleGuard(BitArray row, int endStart) throws NotFoundException {
        return findGuardPatternSimple(row, endStart, false, START_END_PATTERN);
    }
}
