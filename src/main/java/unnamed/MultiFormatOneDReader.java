/*
 * Combines several one-dimensional barcode readers and tries them in turn on a row, returning the
 * first decode. The constructor picks readers from the POSSIBLE_FORMATS hint, and any UPC or EAN
 * format adds one shared UPC/EAN reader; reset passes through to each reader.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatOneDReader extends OneDReader {

  public final OneDReader[] readers;

  public MultiFormatOneDReader(Map<DecodeHintType,?> hints) {
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> possibleFormats = hints == null ? null :
        (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    // Only the hint's presence counts, so any non-null value, even Boolean.FALSE, turns on the
    // Code 39 check digit.
    boolean useCode39CheckDigit = hints != null &&
        hints.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
    Collection<OneDReader> readers = new ArrayList<OneDReader>();
    if (possibleFormats != null) {
      if (possibleFormats.contains(BarcodeFormat.EAN_13) ||
          possibleFormats.contains(BarcodeFormat.UPC_A) ||
          possibleFormats.contains(BarcodeFormat.EAN_8) ||
          possibleFormats.contains(BarcodeFormat.UPC_E)) {
	    readers.add(new MultiFormatUPCEANReader(hints));
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_39)) {
        readers.add(new Code39Reader(useCode39CheckDigit));
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_93)) {
    	readers.add(new Code93Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_128)) {
    	readers.add(new Code128Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.ITF)) {
        readers.add(new ITFReader());
      }
      if (possibleFormats.contains(BarcodeFormat.CODABAR)) {
        readers.add(new CodaBarReader());
      }
	  if (possibleFormats.contains(BarcodeFormat.RSS_14)) {
	    readers.add(new RSS14Reader());
	  }
	  if (possibleFormats.contains(BarcodeFormat.RSS_EXPANDED)) {
		readers.add(new RSSExpandedReader());
	  }
    }
    // Falls back to all eight readers when the hints or formats are absent or none of the listed
    // formats is handled, e.g. only QR_CODE; here Code 39 ignores the check-digit hint.
    if (readers.isEmpty()) {	
      readers.add(new MultiFormatUPCEANReader(hints));
      readers.add(new Code39Reader(false));
      readers.add(new CodaBarReader());
      readers.add(new Code93Reader());
      readers.add(new Code128Reader());
      readers.add(new ITFReader());
      readers.add(new RSS14Reader());
      readers.add(new RSSExpandedReader());
    }

    // Copied to an array once; because of the fallback it is never empty.
    this.readers = readers.toArray(new OneDReader[readers.size()]);
  }

  @Override
  public ScanResult decodeRow(int rowNumber,
                            BitArray row,
                            Map<DecodeHintType,?> hints) throws NotFoundException {
    // Order sets priority: the first reader to decode wins, and a ControlException just moves on
    // to the next reader.
    for (OneDReader reader : readers) {
      try {
        return reader.decodeRow(rowNumber, row, hints);
      } catch (ControlException re) {
        // continue -- just couldn't decode this row
      }
    }

    // Reached only when every reader has failed on this row.
    throw NotFoundException.INSTANCE;
  }

  @Override
  public void reset() {
    for (OneDReader reader : readers) {
      reader.reset();
    }
  }

}
