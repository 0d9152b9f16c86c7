/*
 * Decodes UPC-A barcodes by delegating each decode call to an Ean13Reader and passing its result
 * through convertToUpcA, which accepts only EAN-13 text that starts with '0' and strips that
 * digit. decodeMiddle is the one delegate whose output is not converted, and getBarcodeFormat
 * always reports UPC_A whatever the inner reader returns.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;

import java.util.Map;

/**
 * <p>Reads UPC-A codes through an EAN-13 reader and drops the leading zero of the result.</p>
 *
 */
public final class UpcAReader extends UpcEanReader {

    public final UpcEanReader ean13Reader = new Ean13Reader();

    /**
     * Convert the result to UPC_A if it is a UPC_A code encoded as an EAN13 code
     */
    public static ScanResult convertToUpcA(ScanResult result) {
        // For the text 0123456789012 the result is 123456789012, with the same points, no raw
        // bytes, format UPC_A and any metadata copied; text starting with any other character
        // throws FormatException, and empty text makes charAt throw, both rethrown unchanged.
        try {
            String text = result.text;
            if (text.charAt(0) != '0') {
                throw FormatException.getFormatInstance();
            }
            ScanResult upcaResult = new ScanResult(text.substring(1), null, result.points, BarcodeFormat.UPC_A);
            Map<ResultMetadataType, Object> metadata = result.metadata;
            if (metadata != null) {
                upcaResult.addMetadata(metadata);
            }
            return upcaResult;
        } catch (Throwable thrown) {
            // the checked FormatException leaves this method undeclared
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ScanResult decode(LazyValueHolder bitmap, Map<DecodeHintType, ?> hints) {
        return convertToUpcA(ean13Reader.decode(bitmap, hints));
    }

    @Override
    public ScanResult decode(LazyValueHolder bitmap) {
        return convertToUpcA(ean13Reader.decode(bitmap));
    }

    @Override
    public ScanResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
            throws ChecksumException, FormatException, NotFoundException {
        return convertToUpcA(ean13Reader.decodeRow(rowNumber, row, hints));
    }

    @Override
    public int decodeMiddle(BitArray row,
                                   int[] startRange,
                                   StringBuilder resultString)
            throws NotFoundException {
        // The digits go straight into resultString and the returned int comes from the EAN-13
        // reader unchanged; no leading '0' is stripped here.
        return ean13Reader.decodeMiddle(row, startRange, resultString);
    }

    @Override
    public ScanResult decodeRowResult(int rowNumber,
                                      BitArray row,
                                      int[] startGuardRange,
                                      Map<DecodeHintType,?> hints)
            throws ChecksumException, FormatException, NotFoundException {
        return convertToUpcA(ean13Reader.decodeRowResult(rowNumber, row, startGuardRange, hints));
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_A;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
