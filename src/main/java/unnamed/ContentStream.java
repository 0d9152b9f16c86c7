package unnamed;

/** A page's content stream as the page writer uses it: writer is the output, write an operator. */
public class ContentStream extends PdfContentStream {
    public final PdfContentWriter writer = output;

    public void write(String operator) {
        writeOperator(operator);
    }
}
