package unnamed;

/** The document a response belongs to: its formula context and options. */
public class SheetDocument {
    public FormulaContext formulaContext;
    public FormulaOptions options;
}
