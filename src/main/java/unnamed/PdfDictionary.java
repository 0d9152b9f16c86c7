/*
 * Translates between iText's PdfNumber values and FloatSpacer, e.g. to read or set a page's
 * rotation under PdfName.ROTATE.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfNumber;

/** A page's dictionary in an open PDF (iText's PdfDictionary), with its numeric entries read and written as FloatSpacer. */
public class PdfDictionary {
    public final com.itextpdf.text.pdf.PdfDictionary dictionary;

    public PdfDictionary(com.itextpdf.text.pdf.PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /** The number stored under key, or null when there is none. */
    public FloatSpacer getAsNumber(com.itextpdf.text.pdf.PdfName key) {
        PdfNumber number = dictionary.getAsNumber(key);
        // A key that is missing or holds something other than a number gives null.
        return number == null ? null : new FloatSpacer(number.floatValue());
    }

    public void put(com.itextpdf.text.pdf.PdfName key, FloatSpacer number) {
        // number must not be null; only its value is stored, as a new PdfNumber.
        dictionary.put(key, new PdfNumber(number.value));
    }
}
