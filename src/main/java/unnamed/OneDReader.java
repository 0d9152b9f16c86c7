/*
 * Scans a BitMatrix row by row and hands each row to decodeRow, which subclasses implement for
 * their format. The first row that decodes, forward or reversed, gives the result. A
 * ControlException from decodeRow fails only that attempt. NotFoundException is thrown once no
 * tried row decodes. recordPattern and patternMatchVariance are shared helpers that measure runs
 * in a row and compare them to a pattern.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;
import java.util.Map;

/**
 * A reader of one-dimensional codes: it decodes single rows of the image, from the middle outwards
 * (every row with TRY_HARDER, else 15 rows spread over the image), each left to right and then
 * reversed.
 */
public abstract class OneDReader implements BarcodeReader {

    @Override
    public ScanResult decode(LazyValueHolder image) {
        return decode(image, null);
    }

    @Override
    public ScanResult decode(LazyValueHolder image, Map<DecodeHintType, ?> hints) {
        BitMatrix matrix = image.getValue();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        BitArray row = new BitArray(width);
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        // Rows are spaced height/32 apart, or height/256 with TRY_HARDER, and never less than 1. A
        // height of 320 gives a step of 10.
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        int maxLines = tryHarder ? height : 15;
        int middle = height / 2;
        for (int x = 0; x < maxLines; x++) {
            int stepsAboveOrBelow = (x + 1) / 2;
            boolean isAbove = (x & 0x01) == 0;
            // Even x adds the step count to the middle and odd x subtracts it. With middle 160 and
            // step 10 the rows are 160, 150, 170, 140, 180.
            int rowNumber = middle + rowStep * (isAbove ? stepsAboveOrBelow : -stepsAboveOrBelow);
            // The first row outside the image ends the search, even if rows remain on the other
            // side.
            if (rowNumber < 0 || rowNumber >= height) {
                break;
            }
            // The BitArray is passed back for reuse, and fetching the row again undoes the
            // previous reversal.
            row = matrix.getRow(rowNumber, row);
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) {
                    row.reverse();
                }
                try {
                    ScanResult result = decodeRow(rowNumber, row, hints);
                    if (attempt == 1) {
                        result.putMetadata(ResultMetadataType.ORIENTATION, 180);
                        ResultPoint[] points = result.points;
                        if (points != null) {
                            for (int i = 0; i < points.length; i++) {
                                // decodeRow saw a mirrored row, so the points are mirrored back.
                                // With width 100, x 10 becomes 89.
                                points[i] = new ResultPoint(width - points[i].getX() - 1, points[i].getY());
                            }
                        }
                    }
                    return result;
                } catch (ControlException e) {
                    // try the reversed row, then the next row
                }
            }
        }
        throw NotFoundException.INSTANCE;
    }

    /**
     * The reader keeps no per-scan state between calls, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }

    /** Fills counters with the lengths of the runs of alternating colour starting at start; NotFoundException if the row ends first. */
    public static void recordPattern(BitArray row, int start, int[] counters) {
        int numCounters = counters.length;
        // Counters are zeroed first so that values from an earlier call never carry over.
        Arrays.fill(counters, 0, numCounters, 0);
        int end = row.getSize();
        if (start >= end) {
            throw NotFoundException.INSTANCE;
        }
        boolean isWhite = !row.get(start);
        int counterPosition = 0;
        int i = start;
        while (i < end) {
            // A pixel that differs from isWhite extends the current run. A matching pixel opens
            // the next run, counted as 1. For bits 0011101 from 0 with three counters this gives
            // 2, 3, 1.
            if (row.get(i) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (++counterPosition == numCounters) {
                    break;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            i++;
        }
        // Success needs every counter filled, or the last one still open when the row ran out.
        if (!(counterPosition == numCounters || (counterPosition == numCounters - 1 && i == end))) {
            throw NotFoundException.INSTANCE;
        }
    }

    /**
     * How far the observed run lengths are from the pattern's, as the summed difference per module
     * after scaling the pattern to the observed total; Float.POSITIVE_INFINITY when one run is off by
     * more than maxIndividualVariance modules.
     */
    public static float patternMatchVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        // Fewer pixels than pattern modules cannot be scaled to match.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (float) total / patternLength;
        // The limit is given in modules, so it is turned into pixels here.
        maxIndividualVariance *= unitBarWidth;
        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        // Counters 3, 3, 2 against pattern 1, 2, 1 scale the pattern to 2, 4, 2 and differ by 1,
        // 1, 0, giving 2/8 = 0.25.
        return totalVariance / total;
    }

    public abstract ScanResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints);
}
