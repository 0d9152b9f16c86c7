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
    /** The hyperlinks gathered for the current sheet. */
    public ArrayList links = new ArrayList();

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

    /** Starts writing on the sheet, before its first row and column. */
    public void reset(ClassInfo sheet) {
        this.sheet = sheet;
        this.cells = sheet.cells;
        row = -1;
        column = -1;
        resetCell();
    }

    /** Drops the text and runs gathered for the current cell. */
    public void resetCell() {
        text = "";
        runs.clear();
        textRun = null;
        spanPending = false;
    }

    /** The cell being written, or null before the first row or column. */
    public Cell2 getCurrentCell() {
        return hasCell() ? cells.getCell(row, column, true) : null;
    }

    public boolean hasCell() {
        return cells != null && row >= 0 && column >= 0;
    }

    public int getTextLength() {
        return text.length();
    }

    /** Whether an inline run (span, font) is open and its text not yet written. */
    public boolean hasPendingText() {
        return spanPending;
    }

    public boolean isLastColumn() {
        return column >= 16383;
    }

    public void nextRow() {
        row++;
    }

    public void appendLineBreak() {
        text = text + "\n";
    }

    /** HTML white space: every run of spaces, tabs and line ends becomes one space. */
    public String normalize(String value) {
        return value.replaceAll("[ \\t\\r\\n\\f]+", " ");
    }

    /** A link target resolved against the folder of the document; absolute targets and anchors stay as they are. */
    public String resolveUrl(String href) {
        if (href == null || href.startsWith("#") || href.startsWith("/") || href.indexOf(':') > 0 || parseState.linkBase == null) {
            return href;
        }
        return parseState.linkBase + href;
    }

    /** Puts the gathered text into the cell and starts the next one empty. */
    public void writeCell(Cell2 cell) {
        cell.setStringValue(text);
        resetCell();
    }

    /** Writes what is still pending into the current cell. */
    public void flush() {
        Cell2 cell = getCurrentCell();
        if (cell != null && text.length() > 0) {
            writeCell(cell);
        }
    }

    /**
     * An HTML align/valign or CSS text-align/vertical-align value as a text alignment: 0 bottom,
     * 1 center, 2 center across, 3 distributed, 4 fill, 5 general, 6 justify, 7 left, 8 right, 9 top.
     */
    public int parseAlignment(String value) {
        switch (value.trim().toLowerCase()) {
            case "bottom":
                return 0;
            case "center":
            case "middle":
                return 1;
            case "center-across-selection":
            case "centeracross":
                return 2;
            case "distributed":
                return 3;
            case "fill":
                return 4;
            case "justify":
                return 6;
            case "left":
                return 7;
            case "right":
                return 8;
            case "top":
                return 9;
            default:
                return 5;
        }
    }

    /** Moves to the next cell of the row (the first one before any) and starts it with the text. */
    public void addCell(HashMap attributes, String value) {
        column = column < 0 ? 0 : column + 1;
        resetCell();
        text = value;
    }

    /** Excel's x:fmla attribute: a formula text gives the cell its formula. */
    public void applyFormula(Object formula, Cell2 cell, HashMap attributes) {
        if (formula instanceof String && ((String) formula).startsWith("=")) {
            cell.setFormula((String) formula);
        }
    }

    /** Excel's x:num attribute: the cell is a number, given by the attribute or else by its text. */
    public void applyNumberFormat(Object number, Cell2 cell) {
        if (number == null) {
            return;
        }
        String value = number.toString().isEmpty() ? cell.getStringValue() : number.toString();
        try {
            cell.setNumber(ByteUtil2.toDouble(value));
        } catch (NumberFormatException e) {
            // not a number after all: the cell keeps its text
        }
    }
}
