/*
 * Tracks the position and pending content of an HTML import into a sheet. reset binds a sheet and
 * puts row and column before its first cell; nextRow and addCell move the position. Text gathered
 * for the current cell is written by writeCell or flush, and both then clear it through resetCell.
 * Styles build in layers: applyBlockAttributes and applyRowStyle set baseStyle, applyAttributes
 * copies baseStyle into cellStyle, applySpanStyle copies cellStyle into runStyle, and mergeStyle
 * lays a table style under a cell style. declarations collects CSS from classStyles and style
 * attributes, and applyDeclarations turns it into font, fill, alignment, wrap, format and border
 * settings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where an HTML import is writing: the sheet, the current row and column, the text and rich-text
 * runs gathered for the current cell, the styles in force and the open inline elements.
 */
public class HtmlContext {
    /** CSS properties looked up by position; only color (5), font-style (14) and font-size (15) are known, the other entries are unknown. */
    public static final StringIndex STYLE_KEYS = new StringIndex(ParseState.table(16, 5, "color", 14, "font-style", 15, "font-size"));

    public ParseState parseState;
    public ImportSettings options;
    public Workbook workbook;
    public WorkbookSheet sheet;
    public Cells cells;
    /**
     * Both start at -1, so the first nextRow lands on row 0 and the first addCell on column 0.
     */
    public int row = -1;
    public int column = -1;
    /**
     * The next column that a col or colgroup width goes to; applyGroupAttributes advances it.
     */
    public int colIndex;
    /** The last column a cell was written in. */
    public int maxColumn = -1;
    /**
     * The text gathered for the current cell; resetCell sets it back to the empty string.
     */
    public String text = "";
    public ItemNode textRun;
    public ArrayList runs = new ArrayList();
    public CellState runStyle;
    public CellState cellStyle;
    public CellState baseStyle;
    public CellState tableStyle;
    public CellState anchorStyle;
    /**
     * CSS rules keyed by selector, ".name" or "tag.name", each mapping to a list of declarations;
     * declarations looks these up with lower-cased class names.
     */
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
        // The '\0' lets callers peek before or after the text without a bounds check: charAt("ab",
        // 2) gives '\0'.
        return index >= 0 && index < text.length() ? text.charAt(index) : '\0';
    }

    /** Starts writing on the sheet, before its first row and column. */
    public void reset(WorkbookSheet sheet) {
        this.sheet = sheet;
        this.cells = sheet.cells;
        // With row and column back at -1, hasCell is false until both are moved, and any text left
        // from the previous sheet is dropped.
        row = -1;
        column = -1;
        resetCell();
    }

    /** Drops the text and runs gathered for the current cell. */
    public void resetCell() {
        text = "";
        runs.clear();
        textRun = null;
        // An open span's text belongs to the cell just cleared, so the pending flag is cleared
        // with it.
        spanPending = false;
    }

    /** The cell being written, or null before the first row or column. */
    public CellHandle getCurrentCell() {
        // Null while row or column is still -1 or while no sheet is bound.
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
        // Any column index of 16383 or more counts as the last.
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
        // "a \n\t b" becomes "a b"; leading and trailing runs become one space rather than being
        // removed.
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
    public void writeCell(CellHandle cell) {
        // maxColumn only grows, so it records the widest column written so far.
        maxColumn = Math.max(maxColumn, column);
        cell.setStringValue(text);
        resetCell();
    }

    /** Writes what is still pending into the current cell. */
    public void flush() {
        CellHandle cell = getCurrentCell();
        // Empty text writes nothing, so an empty cell element leaves no value behind.
        if (cell != null && text.length() > 0) {
            writeCell(cell);
        }
    }

    /**
     * An HTML align/valign or CSS text-align/vertical-align value as a text alignment: 0 bottom,
     * 1 center, 2 center across, 3 distributed, 4 fill, 5 general, 6 justify, 7 left, 8 right, 9 top.
     */
    public int parseAlignment(String value) {
        // Matching ignores case and surrounding space; any unknown value, including "general",
        // falls through to 5.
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
        // From -1 the first cell goes to column 0, and each later call moves one column right; the
        // old text is dropped before the new value is set.
        column = column < 0 ? 0 : column + 1;
        resetCell();
        text = value;
    }

    /** Excel's x:fmla attribute: a formula text gives the cell its formula. */
    public void applyFormula(Object formula, CellHandle cell, HashMap attributes) {
        // Only strings that start with '=' are taken; any other value leaves the cell as it is.
        if (formula instanceof String && ((String) formula).startsWith("=")) {
            cell.setFormula((String) formula);
        }
    }

    /** Excel's x:num attribute: the cell is a number, given by the attribute or else by its text. */
    public void applyNumberFormat(Object number, CellHandle cell) {
        if (number == null) {
            return;
        }
        // An empty attribute means the number comes from the cell's own text: x:num="" on a cell
        // reading 12.5 gives 12.5.
        String value = number.toString().isEmpty() ? cell.getStringValue() : number.toString();
        try {
            cell.setNumber(ByteUtil2.toDouble(value));
        } catch (NumberFormatException e) {
            // not a number after all: the cell keeps its text
        }
    }

    /** The declarations that apply to an element: its class rules (".c", "tag.c"), then its style attribute. */
    public ArrayList declarations(HashMap attributes, String tag) {
        ArrayList list = new ArrayList();
        Object cssClass = attributes.get("class");
        if (cssClass != null) {
            // Class names are trimmed, lower-cased and split on white space, so class="A  b" with
            // tag td looks up ".a", "td.a", ".b" and "td.b" in that order.
            for (String name : cssClass.toString().trim().toLowerCase().split("\\s+")) {
                addAll(list, classStyles.get("." + name));
                addAll(list, classStyles.get(tag + "." + name));
            }
        }
        // The style attribute is added last; applyDeclarations runs the list in order, so inline
        // settings replace those from classes.
        Object style = attributes.get("style");
        if (style != null) {
            StyleParser parser = new StyleParser();
            parser.parse(style.toString());
            list.addAll(parser.getAttributes());
        }
        return list;
    }

    private static void addAll(ArrayList list, Object rules) {
        if (rules != null) {
            // Each stored value must be an ArrayList of declarations, or the cast fails.
            list.addAll((ArrayList) rules);
        }
    }

    /** Applies CSS declarations to a cell style: font, colours, alignment, wrapping, number format and borders. */
    public void applyDeclarations(ArrayList declarations, CellState style) {
        // Each declaration replaces whatever an earlier one set, so the last one in the list wins
        // for each property; unknown property names are ignored.
        for (Attribute attribute : (ArrayList<Attribute>) declarations) {
            String name = attribute.name.trim().toLowerCase();
            String value = attribute.value.trim();
            String lower = value.toLowerCase();
            switch (name) {
                case "color":
                    style.getFont().setColor(ImageUtil.parseColor(value));
                    break;
                case "background":
                case "background-color":
                    // Any background value also sets fill pattern 1 along with the colour.
                    style.setColor(ImageUtil.parseColor(value));
                    style.setFillPattern(1);
                    break;
                case "font-weight":
                    // The font is bold for "bold", "bolder" or a number of 600 or more. "700" is
                    // bold; "500" and "normal" clear bold.
                    style.getFont().setBold(lower.equals("bold") || lower.equals("bolder") || (lower.matches("\\d+") && Integer.parseInt(lower) >= 600));
                    break;
                case "font-style":
                    HtmlParser.applyFontStyle(style.getFont(), lower);
                    break;
                case "font-size":
                    HtmlParser.applyFontSize(value, style.getFont());
                    break;
                case "font-family":
                    // Only the first family is kept, with quotes removed and trimmed: "'Arial',
                    // sans-serif" becomes Arial.
                    style.getFont().setName(StringUtils.replace(value.split(",")[0], "\"", "").replace("'", "").trim());
                    break;
                case "text-decoration":
                    // Both flags are set every time, so "underline" alone also clears strikeout.
                    style.getFont().setUnderline(lower.contains("underline") ? 1 : 0);
                    style.getFont().setStrikeout(lower.contains("line-through"));
                    break;
                case "text-align":
                    style.setHorizontalAlignment(parseAlignment(lower));
                    break;
                case "white-space":
                    // Every value except nowrap turns wrapping on.
                    style.setWrapText(!lower.equals("nowrap"));
                    break;
                case "mso-number-format":
                    // Quote and backslash characters are taken out of the format text before it is
                    // stored.
                    style.setFormat(StringUtils.replace(value, "\"", "").replace("\\", ""));
                    break;
                case "border":
                case "border-left":
                case "border-right":
                case "border-top":
                case "border-bottom":
                    // "none" or a width starting with 0 sets no border at all.
                    if (!lower.equals("none") && !lower.startsWith("0")) {
                        String[] parts = value.split("\\s+");
                        Color2 color = ImageUtil.parseColor(parts[parts.length - 1]);
                        int line = lower.contains("double") ? 6 : lower.contains("dashed") ? 3 : lower.contains("dotted") ? 4 : 1;
                        // sides is a bit mask: 1 left, 2 right, 4 top, 8 bottom, 15 all. The loop
                        // walks bits 1, 2, 4 and 8 and sets each one present, so border-top makes
                        // one setBorder call, with side 4.
                        int sides = name.equals("border") ? 15 : name.endsWith("left") ? 1 : name.endsWith("right") ? 2 : name.endsWith("top") ? 4 : 8;
                        for (int side = 1; side <= 8; side <<= 1) {
                            if ((sides & side) != 0) {
                                style.setBorder(side, line, color);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** A style attribute (lower case) given to the cell on top of its style. */
    public void applyCss(String css, CellState style, CellHandle cell) {
        StyleParser parser = new StyleParser();
        parser.parse(css);
        // The passed style is changed in place before it is set on the cell.
        applyDeclarations(parser.getAttributes(), style);
        cell.setStyle(style);
    }

    /** The style of an element that holds cells (body, td, list): kept as the style of the cells written inside it. */
    public void applyAttributes(HashMap attributes) {
        // Class rules are looked up with tag td, whatever element carries the attributes.
        ArrayList list = declarations(attributes, "td");
        if (!list.isEmpty()) {
            // A new style starts only when there are declarations; otherwise the previous
            // cellStyle stays in force. Copying baseStyle first carries block and row settings
            // into it.
            cellStyle = new CellState(workbook.sheetList);
            if (baseStyle != null) {
                cellStyle.copyFrom(baseStyle, null);
            }
            applyDeclarations(list, cellStyle);
        }
    }

    /** Column widths of a col/colgroup: width (or mso-width) over span columns from the next column. */
    public void applyGroupAttributes(HashMap attributes) {
        Object width = attributes.get("width");
        // Percentage widths are skipped, and nothing happens before a sheet is bound.
        if (width == null || cells == null || width.toString().indexOf('%') >= 0) {
            return;
        }
        int span = attributes.get("span") == null ? 1 : NumberConversions.parseInt(attributes.get("span").toString());
        int pixels = (int) ByteUtils.parseLength(width.toString());
        // colIndex moves one per spanned column. From colIndex 2 with span 3, columns 2, 3 and 4
        // get the width and colIndex ends at 5.
        for (int i = 0; i < span; i++) {
            colIndex++;
            cells.setColumnWidth(colIndex - 1, pixels);
        }
    }

    /** A block (p, div, heading) outside tables: its alignment and style are the base style of its rows. */
    public void applyBlockAttributes(HashMap attributes) {
        ArrayList list = declarations(attributes, "p");
        Object align = attributes.get("align");
        // Without declarations or an align attribute, the old baseStyle is kept.
        if (list.isEmpty() && align == null) {
            return;
        }
        baseStyle = new CellState(workbook.sheetList);
        // align is applied first, so a CSS text-align among the declarations overrides it.
        if (align != null) {
            baseStyle.setHorizontalAlignment(parseAlignment(align.toString()));
        }
        applyDeclarations(list, baseStyle);
    }

    /** A table's class, style and border attribute make the style its cells are merged with. */
    public void applyTableStyle(HashMap attributes) {
        tableStyle = new CellState(workbook.sheetList);
        Object border = attributes.get("border");
        if (border != null && NumberConversions.parseInt(border.toString()) > 0) {
            for (int side = 1; side <= 8; side <<= 1) {
                tableStyle.setBorder(side, 1, new Color2());
            }
        }
        applyDeclarations(declarations(attributes, "table"), tableStyle);
    }

    /** A row's height and style; with keep, its style stays the base style of the row's cells. */
    public void applyRowStyle(HashMap attributes, boolean keep) {
        Object height = attributes.get("height");
        if (height != null && sheet != null && row >= 0) {
            // The height applies only once a row is current. The parsed length is scaled by 72/96,
            // so a height of 40 gives 30.
            sheet.sheet.setRowHeight(row, ByteUtils.parseLength(height.toString()) * 72 / 96);
        }
        ArrayList list = declarations(attributes, "tr");
        // Without keep, the row's declarations are read but not kept.
        if (keep && !list.isEmpty()) {
            baseStyle = new CellState(workbook.sheetList);
            applyDeclarations(list, baseStyle);
        }
    }

    /** A positioned block (style with z-index): a rectangle at the current cell, sized by its CSS width and height. */
    public void addShape(HashMap attributes, String baseDirectory) {
        if (sheet == null) {
            return;
        }
        // Sizes used when the style gives no width or height.
        int width = 64;
        int height = 20;
        StyleParser parser = new StyleParser();
        // The style attribute must be present; a missing one fails here.
        parser.parse(attributes.get("style").toString());
        for (Attribute attribute : (ArrayList<Attribute>) parser.getAttributes()) {
            if (attribute.name.trim().equalsIgnoreCase("width")) {
                width = (int) ByteUtils.parseLength(attribute.value);
            } else if (attribute.name.trim().equalsIgnoreCase("height")) {
                height = (int) ByteUtils.parseLength(attribute.value);
            }
        }
        // A row or column below 0 is placed at 0, so a shape before the first cell sits at the
        // top-left.
        sheet.getDrawings().addRectangle(Math.max(row, 0), 0, Math.max(column, 0), 0, height, width);
    }

    /** A span with a style: its text is written as a run in the cell style with the span's declarations. */
    public void applySpanStyle(HashMap attributes) {
        runStyle = new CellState(workbook.sheetList);
        if (cellStyle != null) {
            // The run starts from the cell style, so the span changes only what it declares.
            runStyle.copyFrom(cellStyle, null);
        }
        applyDeclarations(declarations(attributes, "span"), runStyle);
        // The run stays pending until resetCell clears it.
        spanPending = true;
    }

    /** An img: the picture its src names (loaded through the import's resource loader) placed at the current cell. */
    public void addImage(HashMap attributes) {
        Object src = attributes.get("src");
        if (src == null || sheet == null) {
            return;
        }
        OutputEntry entry = new OutputEntry();
        entry.href = src.toString();
        entry.path = resolveUrl(entry.href);
        // A path that is still relative, with no scheme colon and no leading slash, is rebuilt
        // from the base directory and the raw href: "pic.png" under "/doc" becomes "/doc/pic.png".
        if (entry.path == null || !(entry.path.indexOf(':') > 0 || entry.path.startsWith("/"))) {
            entry.path = parseState.getBaseDirectory() + "/" + entry.href;
        }
        options.resourceLoader.load(entry);
        // When the loader finds nothing, stream stays null and no picture is added.
        if (entry.stream != null) {
            sheet.getDrawings().addImage(Math.max(row, 0), Math.max(column, 0), entry.stream, 100, 100);
        }
    }

    /** The style attribute of any other element applies to the cell being written. */
    public void applyInlineStyle(HashMap attributes) {
        CellHandle cell = getCurrentCell();
        // With an empty tag, only the plain .name class rules match.
        ArrayList list = declarations(attributes, "");
        // Nothing happens before the first cell or when no declarations apply.
        if (cell != null && !list.isEmpty()) {
            CellState style = cell.getStyleCopy();
            applyDeclarations(list, style);
            cell.setStyle(style);
        }
    }

    /** A table style under a cell's own style: the cell's settings win, the table's borders stay where the cell has none. */
    public void mergeStyle(CellState tableStyle, CellState cellStyle) {
        // The table's borders are saved first because copyFrom replaces them with the cell's.
        BorderCollection borders = new BorderCollection();
        borders.copy(tableStyle.getBorders());
        tableStyle.copyFrom(cellStyle, null);
        if (!cellStyle.hasBorders()) {
            // The result is left in tableStyle; a cell with any border of its own keeps only its
            // own borders.
            tableStyle.getBorders().copy(borders);
        }
    }
}
