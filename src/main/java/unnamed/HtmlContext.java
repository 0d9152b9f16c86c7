package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where an HTML import is writing: the sheet, the current row and column, the text and rich-text
 * runs gathered for the current cell, the styles in force and the open inline elements.
 */
public class HtmlContext {
    public ParseState parseState;
    public ImportSettings options;
    public Workbook workbook;
    public ClassInfo sheet;
    public Cells cells;
    public int row = -1;
    public int column = -1;
    public int colIndex;
    public String text = "";
    public ItemNode textRun;
    public ArrayList runs = new ArrayList();
    public CellState runStyle;
    public CellState cellStyle;
    public CellState baseStyle;
    public CellState tableStyle;
    public CellState anchorStyle;
    public HashMap classStyles = new HashMap();
    public boolean inCell;
    public boolean inStyle;
    public boolean inTitle;
    public boolean inFontRun;
    public boolean inAnchor;
    public boolean spanPending;
    public boolean hidden;
    public boolean hiddenBlock;
    public boolean linkAdded;
    public String anchorHref;

    public HtmlContext(ParseState parseState, Workbook workbook, ImportSettings options) {
        this.parseState = parseState;
        this.workbook = workbook;
        this.options = options;
    }

    /**
     * The character at index, or '\0' outside the text.
     */
    public static char charAt(String text, int index) {
        return index >= 0 && index < text.length() ? text.charAt(index) : '\0';
    }
}
