package unnamed;

import com.itextpdf.text.DocumentException;

/** A failure while building a PDF document (the PDF library's document exception). */
public class FontParseException extends DocumentException {
    public FontParseException() {
    }

    public FontParseException(String message) {
        super(message);
    }
}
