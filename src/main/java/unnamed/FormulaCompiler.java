package unnamed;

/** Turns formula text into tokens: the parser builds the tree, the writer compiles it. */
public class FormulaCompiler {
    public final Workbook2 workbook;
    public final FormulaParser parser;
    public TokenWriter writer;

    public FormulaCompiler(Workbook2 workbook) {
        this.workbook = workbook;
        this.parser = new FormulaParser(workbook);
    }

    public ParsedFormula parse(String text) {
        return new ParsedFormula(text, this.parser.parseFormula(text));
    }
}
