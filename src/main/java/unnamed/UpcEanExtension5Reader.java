/*
 * Decodes a five-digit add-on from one scanned row. decodeRow clears the shared builder, and
 * decodeMiddle reads five digits while recording which ones used a G pattern. The parity mask must
 * name the same check digit that extensionChecksum computes from the digits, and the accepted text
 * is then read as a price. The counters and result buffers are reused by every call, so calls on
 * one instance must not overlap.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

/** The five-digit add-on after a UPC/EAN code: a price with its currency (SUGGESTED_PRICE), checked by the digits' parity pattern. */
public final class UpcEanExtension5Reader {
    /**
     * Looked up by position: the index whose entry equals the parity mask is the check digit.
     */
    public static final int[] CHECK_DIGIT_ENCODINGS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    public final int[] counters = new int[4];
    public final StringBuilder result = new StringBuilder();

    /** extensionStartRange: where the add-on's start guard lies; NotFoundException when no valid add-on follows. */
    public ScanResult decodeRow(int rowNumber, BitArray row, int[] extensionStartRange) {
        // Cleared first because decodeMiddle appends to it and accepts only exactly five
        // characters.
        StringBuilder text = result;
        text.setLength(0);
        int end = decodeMiddle(row, extensionStartRange, text);
        String resultString = text.toString();
        Map<ResultMetadataType, Object> metadata = parseExtensionString(resultString);
        // The first point is the middle of the start guard; the second is the offset just past the
        // last digit.
        ScanResult extension = new ScanResult(resultString, null, new ResultPoint[]{
                new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                new ResultPoint(end, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
        if (metadata != null) {
            extension.addMetadata(metadata);
        }
        return extension;
    }

    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString) {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];
        int lgPatternFound = 0;
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = UpcEanReader.findBestDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            // A match index of 10 or more is taken as a G pattern, and its remainder by 10 is the
            // digit.
            resultString.append((char) ('0' + bestMatch % 10));
            // Summing the counters filled by findBestDigit moves rowOffset past the digit just
            // read.
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Digit x sets bit 4-x, so the first digit is the top bit: G patterns on the first
                // and last digits give 16 + 1 = 17.
                lgPatternFound |= 1 << (4 - x);
            }
            // No separator follows the fifth digit, so the returned offset is the end of that
            // digit.
            if (x != 4) {
                // the separator between digits
                rowOffset = row.getNextSet(rowOffset);
                rowOffset = row.getNextUnset(rowOffset);
            }
        }
        // Fewer digits means the row ended early; a builder that was not empty on entry also fails
        // here.
        if (resultString.length() != 5) {
            throw NotFoundException.INSTANCE;
        }
        int checkDigit = determineCheckDigit(lgPatternFound);
        if (extensionChecksum(resultString.toString()) != checkDigit) {
            throw NotFoundException.INSTANCE;
        }
        return rowOffset;
    }

    /** Digits at even positions (from the left, counting from 0) weigh 3, odd ones 9; the sum's last digit. */
    public static int extensionChecksum(CharSequence s) {
        int length = s.length();
        int sum = 0;
        // For "51234", this loop adds 3 and 1 (4, then times 3 gives 12); the next adds 4, 2 and 5
        // (23); times 3 gives 69, so the result is 9.
        for (int i = length - 2; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        return sum % 10;
    }

    public static int determineCheckDigit(int lgPatternFound) {
        for (int d = 0; d < 10; d++) {
            if (lgPatternFound == CHECK_DIGIT_ENCODINGS[d]) {
                return d;
            }
        }
        // The mask matches no entry, so the parity pattern names no check digit.
        throw NotFoundException.INSTANCE;
    }

    /** "51234" gives the price "$12.34"; null when the text is not a price. */
    public static Map<ResultMetadataType, Object> parseExtensionString(String raw) {
        if (raw.length() != 5) {
            return null;
        }
        String price = parseExtension5String(raw);
        if (price == null) {
            return null;
        }
        Map<ResultMetadataType, Object> result = new EnumMap<>(ResultMetadataType.class);
        result.put(ResultMetadataType.SUGGESTED_PRICE, price);
        return result;
    }

    public static String parseExtension5String(String raw) {
        String currency;
        // The leading digit picks the currency; the other four digits are the amount in
        // hundredths.
        switch (raw.charAt(0)) {
            case '0':
                currency = "£";
                break;
            case '5':
                currency = "$";
                break;
            case '9':
                switch (raw) {
                    case "90000":
                        // no suggested retail price
                        return null;
                    case "99991":
                        // complementary
                        return "0.00";
                    case "99990":
                        return "Used";
                }
                currency = "";
                break;
            default:
                currency = "";
                break;
        }
        // Integer.parseInt throws NumberFormatException when these four characters are not a
        // number; decodeMiddle only ever appends digits.
        int rawAmount = Integer.parseInt(raw.substring(1));
        // "00005" gives amount 5: units "0" and hundredths padded to "05", so the result is
        // "£0.05".
        String unitsString = String.valueOf(rawAmount / 100);
        int hundredths = rawAmount % 100;
        String hundredthsString = hundredths < 10 ? "0" + hundredths : String.valueOf(hundredths);
        return currency + unitsString + '.' + hundredthsString;
    }
}
