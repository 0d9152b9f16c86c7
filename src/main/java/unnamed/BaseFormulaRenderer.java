package unnamed;

/**
 * What a formula renderer writes for: the workbook and sheet, the target format (2 = file
 * format, references to deleted sheets become #REF!), the kind of owner of the formula (cell,
 * defined name, chart link...), and whether the text is localized.
 */
public abstract class BaseFormulaRenderer {
    public Workbook book;
    /** The book's sheets, names and the sheets and books its references point into. */
    public Workbook2 workbook;
    public WorkbookSheet sheet;
    public EvalContext context;
    public Object owner;
    public int targetFormat;
    public int ownerKind;
    /** The file format family written for; 14 quotes names by the plain rules. */
    public int dialect;
    public boolean localized;
    public boolean textMode;
    public boolean checkReferences = true;
    public boolean useBookIndex;
    public boolean qualifySheets = true;
    /** The cell the formula belongs to, for relative references. */
    public int row;
    public int column;
    /** Marks where an operand starts in the output until its operator is written. */
    public char operandMarker = '\u0001';
    public char decimalSeparator = '.';
    public char colSeparator = ',';
    public char rowSeparator = ';';

    public BaseFormulaRenderer(Workbook book, int targetFormat, boolean localized, int ownerKind, boolean textMode) {
        this.book = book;
        this.workbook = book.sheetList;
        this.targetFormat = targetFormat;
        this.localized = localized;
        this.ownerKind = ownerKind;
        this.textMode = textMode;
        this.dialect = book.fileFormat;
    }

    public abstract int getRendererType();
}
