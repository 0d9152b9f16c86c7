/*
 * A checked iText DocumentException carrying only a message.
 */
package unnamed;

import com.itextpdf.text.DocumentException;

public class TextException extends DocumentException {
    public TextException(String message) {
        super(message);
    }
}
