/*
 * Turns formula text into tokens with the workbook's parser and a writer assigned from outside.
 * writer must be set before compile, which wraps the node with no text and narrows the column to a
 * short.
 */
package unnamed;

/** Turns formula text into tokens: the parser builds the tree, the writer compiles it. */
public class FormulaCompiler {
    public final Workbook2 workbook;
    public TokenWriter writer;

    public FormulaCompiler(Workbook2 workbook) {
        this.workbook = workbook;
    }

    public ParsedFormula parse(String text) {
        return new ParsedFormula(text, this.workbook.formulaParser.parseFormula(text));
    }

    /** Compiles a parsed tree at column for the current sheet into tokens. */
    public byte[] compile(CodeNode node, int column, int rcFlags, int sheetCount, int options, int functionsStart, int currentSheet, boolean external) {
        return this.writer.write(new ParsedFormula(null, node), currentSheet, rcFlags, (short) column, options, sheetCount, functionsStart, external);
    }
}
