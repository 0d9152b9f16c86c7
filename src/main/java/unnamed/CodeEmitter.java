/*
 * Pairs a workbook with the byte stream in which compiled formula tokens accumulate.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** Collects the formula tokens compiled for a workbook. */
public class CodeEmitter {
    public final Workbook2 workbook;
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public CodeEmitter(Workbook2 workbook) {
        this.workbook = workbook;
    }
}
