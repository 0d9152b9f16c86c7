/*
 * Every operator string goes through writeOperator and gets a trailing space, so consecutive
 * operators never run together.
 */
package unnamed;

/** A page's content stream: operators (with their operands) go to output, each followed by a space. */
public class PdfContentStream {
    public final PdfContentWriter output = new PdfContentWriter();

    public void writeOperator(String operator) {
        output.writeRaw(operator);
        output.writeRaw(" ");
    }

    /** A matrix and its operator, "a b c d e f op", e.g. a text matrix with Tm or a transform with cm. */
    public void writeMatrix(float a, float b, float c, float d, float e, float f, String operator) {
        // writeMatrix(1, 0, 0, 1, 72, 700, "Tm") writes "1 0 0 1 72 700 Tm ", each number
        // formatted by appendFloat.
        StringBuilder sb = new StringBuilder(64);
        for (float v : new float[]{a, b, c, d, e, f}) {
            PdfContentWriter.appendFloat(v, sb);
            sb.append(' ');
        }
        writeOperator(sb.append(operator).toString());
    }
}
