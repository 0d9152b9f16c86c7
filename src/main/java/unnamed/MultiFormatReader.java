/*
 * Tries a list of barcode readers in turn on one image and returns the first result, rebuilding
 * that list from the hints on every decode call. setHints chooses readers from the requested
 * formats and the TRY_HARDER hint, and decodeInternal walks them in order, so the order set there
 * decides which reader gets the first attempt.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements BarcodeReader {
   public Map<DecodeHintType, ?> hints;
   public BarcodeReader[] readers;

   @Override
   public ScanResult decode(LazyValueHolder image, Map<DecodeHintType, ?> hints) {
      this.setHints(hints);
      return this.decodeInternal(image);
   }

   @Override
   public ScanResult decode(LazyValueHolder image) {
      // Null hints reset the readers to the default set, dropping any format list from an earlier
      // call.
      this.setHints(null);
      return this.decodeInternal(image);
   }

   /**
    * A reader that throws ControlException is skipped; if none succeeds, or readers were never
    * set, the shared NotFoundException instance is thrown.
    */
   public final ScanResult decodeInternal(LazyValueHolder image) {
      BarcodeReader[] readers = this.readers;
      if (readers != null) {
         for (BarcodeReader reader : readers) {
            try {
               return reader.decode(image, this.hints);
            } catch (ControlException e) {
               // try the next reader
            }
         }
      }

      throw NotFoundException.INSTANCE;
   }

   @Override
   public void reset() {
      BarcodeReader[] readers = this.readers;
      if (readers != null) {
         for (BarcodeReader reader : readers) {
            reader.reset();
         }
      }
   }

   public void setHints(Map<DecodeHintType, ?> hints) {
      this.hints = hints;
      // TRY_HARDER counts by key presence alone, whatever its value.
      boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
      Collection<BarcodeFormat> formats = hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
      ArrayList<BarcodeReader> readers = new ArrayList<>();
      if (formats != null) {
         boolean addOneDReader = formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) || formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8) || formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39)
               || formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128) || formats.contains(BarcodeFormat.ITF) || formats.contains(BarcodeFormat.RSS_14) || formats.contains(BarcodeFormat.RSS_EXPANDED);
         // Without TRY_HARDER the one-dimensional reader goes first, with it last, after the
         // two-dimensional readers.
         if (addOneDReader && !tryHarder) {
            readers.add(new MultiFormatOneDReader(hints));
         }

         if (formats.contains(BarcodeFormat.QR_CODE)) {
            readers.add(new QrCodeReader());
         }

         if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
            readers.add(new DataMatrixReader());
         }

         if (formats.contains(BarcodeFormat.AZTEC)) {
            readers.add(new AztecReader());
         }

         if (formats.contains(BarcodeFormat.PDF_417)) {
            readers.add(new Pdf417Reader());
         }

         if (formats.contains(BarcodeFormat.MAXICODE)) {
            readers.add(new MaxiCodeReader());
         }

         if (addOneDReader && tryHarder) {
            readers.add(new MultiFormatOneDReader(hints));
         }
      }

      // No hints, no format list, or a list naming none of these formats leads to the full default
      // set: decode(image) with null hints tries the one-dimensional reader first, then QR, Data
      // Matrix, Aztec, PDF417 and MaxiCode.
      if (readers.isEmpty()) {
         if (!tryHarder) {
            readers.add(new MultiFormatOneDReader(hints));
         }

         readers.add(new QrCodeReader());
         readers.add(new DataMatrixReader());
         readers.add(new AztecReader());
         readers.add(new Pdf417Reader());
         readers.add(new MaxiCodeReader());
         if (tryHarder) {
            readers.add(new MultiFormatOneDReader(hints));
         }
      }

      this.readers = readers.toArray(new BarcodeReader[readers.size()]);
   }
}
