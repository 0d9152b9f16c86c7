/*
 * A PdfRuntimeException subtype that carries only a message.
 */
package unnamed;

public class ReportException extends PdfRuntimeException {

    public ReportException(String message) {
        super(message);
    }
}
