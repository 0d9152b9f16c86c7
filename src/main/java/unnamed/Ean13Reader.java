package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitArray;

/**
 * <p>Implements decoding of the EAN-13 format.</p>
 *
 */
public final class Ean13Reader extends UpcEanReader {

    // For an EAN-13 barcode, the first digit is represented by the parities used
    // to encode the next six digits, according to the table below. For example,
    // if the barcode is 5 123456 789012 then the value of the first digit is
    // signified by using odd for '1', even for '2', even for '3', odd for '4',
    // odd for '5', and even for '6'.
    public static final int[] FIRST_DIGIT_PARITY = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    public final int[] counters = new int[4];

    @Override
    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString) throws NotFoundException {
        // The counter array is shared between calls and cleared before each row.
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];

        int lgPatternFound = 0;

        // The loop also stops early if the row ends.
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = findBestDigit(row, counters, rowOffset, L_AND_G_PATTERNS);
            // Matches of 10 and up are G patterns; % 10 gives the digit.
            resultString.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Bit 5-x marks a G digit; G at digits 2, 3 and 6 gives 0b011001 = 0x19, table
                // index 5.
                lgPatternFound |= 1 << (5 - x);
            }
        }

        for (int d = 0; d < 10; d++) {
            if (lgPatternFound == FIRST_DIGIT_PARITY[d]) {
                resultString.insert(0, (char) ('0' + d));

                int[] middleRange = findGuardPatternSimple(row, rowOffset, true, MIDDLE_PATTERN);
                rowOffset = middleRange[1];

                for (int x = 0; x < 6 && rowOffset < end; x++) {
                    int bestMatch = findBestDigit(row, counters, rowOffset, L_PATTERNS);
                    resultString.append((char) ('0' + bestMatch));
                    for (int counter : counters) {
                        rowOffset += counter;
                    }
                }

                return rowOffset;
            }
        }
        // No parity match means no valid first digit, so the row is rejected.
        throw NotFoundException.INSTANCE;
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }

}
