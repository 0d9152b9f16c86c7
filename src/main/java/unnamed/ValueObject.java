/*
 * Both constructors only pass their arguments on to PdfObject; the second also gives the content
 * text the object is written as.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfObject;

/** A PDF object of one type (1 boolean, 2 number, 3 string, 4 name, ...), written as its content: iText's PdfObject. */
public abstract class ValueObject extends PdfObject {
    public ValueObject(int type) {
        super(type);
    }

    public ValueObject(int type, String content) {
        super(type, content);
    }
}
