/*
 * Carries everything one HTML-to-sheet import needs between tag callbacks, plus the helpers those
 * callbacks share. Start tags set flags and counters here, text goes to the HtmlContext built in
 * the constructor, and processCloseTag undoes what the matching start tag set. It flushes pending
 * text at the end of a table, row, cell or heading. Style sheets, inline or linked, go into the
 * context's classStyles map, keyed by lower-case selector.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state of one HTML import: the input and its resources, the writing context, and what the
 * parser is inside of (body, tables, rows, cells, lists, fonts).
 */
public class ParseState {
    /**
     * The tags, CSS properties and Excel XML names the parser looks up by position. Only the
     * entries the parser's cases show are known; the other entries are unknown (unique blanks).
     */
    public static final StringIndex TAGS = new StringIndex(table(152,
            0, "meta", 1, "style", 2, "link", 3, "col", 4, "table", 5, "body", 6, "tr", 7, "colgroup", 9, "td",
            11, "html", 12, "title", 13, "a", 14, "span", 15, "img", 16, "font", 17, "b", 18, "i", 19, "u",
            20, "h1", 21, "h2", 22, "h3", 23, "h4", 24, "h5", 25, "h6",
            59, "mso-page-orientation", 61, "margin", 62, "mso-header-margin", 63, "mso-footer-margin",
            64, "mso-horizontal-page-align", 65, "mso-vertical-page-align", 66, "mso-header-data",
            67, "mso-footer-data", 68, "width",
            115, "x:WorksheetType", 116, "x:WorksheetSource", 117, "x:Name", 118, "x:WorksheetOptions",
            119, "x:ConditionalFormatting", 120, "x:SheetIndex", 121, "x:Formula", 122, "print_area",
            124, "print_titles", 129, "x:Panes", 133, "x:Pane", 135, "x:ActiveRow", 136, "x:ActiveCol",
            138, "x:Range", 139, "x:Condition", 140, "x:Qualifier", 141, "x:Value1", 142, "x:Value2",
            143, "x:Format", 144, "Between", 145, "NotBetween", 146, "NotEqual", 147, "Equal",
            148, "Less", 149, "Greater", 150, "GreaterOrEqual", 151, "LessOrEqual"));

    /** A key table of the size with the entries given as (position, name) pairs; unknown positions get a unique blank key. */
    public static String[] table(int size, Object... entries) {
        // Every slot first gets "\0" plus its position, so all keys are distinct and no unnamed
        // slot can equal one of the listed names.
        String[] keys = new String[size];
        for (int i = 0; i < size; i++) {
            keys[i] = "\0" + i;
        }
        // entries alternate an Integer position and a String name; a position at or past size
        // throws, and a repeated position keeps the later name.
        for (int i = 0; i < entries.length; i += 2) {
            keys[(Integer) entries[i]] = (String) entries[i + 1];
        }
        return keys;
    }

    public ByteSource input;
    public ImportSettings settings;
    public HtmlContext context;
    public HashMap resourceMap;
    public HashMap streams = new HashMap();
    public ArrayList sheetLinks = new ArrayList();
    public ArrayList linkList = new ArrayList();
    public String file;
    public String basePath;
    public String linkBase;
    public String htmlTag;
    public boolean bodyStarted;
    public boolean afterStylesheet;
    public boolean pendingAttributes;
    public HashMap pendingMap;
    public ArrayList tagStack = new ArrayList();
    public TableStack tableStack;
    /**
     * Index of the innermost open table, -1 outside any table; processCloseTag lowers it at each
     * end of a table.
     */
    public int tableIndex = -1;
    public HashMap tableCells;
    public String tableClass;
    public String tableStyleName;
    public boolean inTableTag;
    public int tableCount;
    public int outerTableCount;
    public int bodyTableCount;
    public boolean cellOpened;
    public int rowSpanCount;
    public int rowSpanBase;
    public int maxRowSpan;
    public boolean rowStarted;
    public boolean sectionStarted;
    public ArrayList rowMarks = new ArrayList();
    public int sectionStartRow;
    public int sectionRow;
    public boolean styledBlock;
    public boolean inFont;
    public HashMap fontAttributes;
    public boolean inlineStyled;
    public boolean listStarted;
    public boolean listItemSeen;
    public int itemIndex;
    public int indentLevel;

    public ParseState(ByteSource input, Workbook workbook, ImportSettings settings) {
        this.input = input;
        this.settings = settings;
        this.context = new HtmlContext(this, workbook, settings);
    }

    /** Whether a line break inside a cell stays in the cell (otherwise the text goes on in the next row). */
    public boolean canBreak() {
        return settings.keepLineBreaks;
    }

    /** Writes the pending text and goes on in the next row. */
    public void newLine() {
        // Flushing first puts the pending text into the current row before moving to the next one.
        context.flush();
        context.nextRow();
    }

    /** Ends a list item: its text is written and the next item starts a new row. */
    public void closeListItem() {
        // Only pending text starts a new row, so an empty item adds no blank row; listItemSeen is
        // cleared either way.
        if (context.getTextLength() > 0) {
            newLine();
        }
        listItemSeen = false;
    }

    /** The folder linked files are looked for in: the base path given, or the folder of the document. */
    public String getBaseDirectory() {
        if (basePath != null) {
            return basePath;
        }
        return file == null ? "" : SheetNames.getParent(file);
    }

    /** An XML island of the document as a document of its own, with the Office namespaces its elements use. */
    public String wrapDocument(String xml) {
        // The root element declares the o, x and v prefixes, so the x: names in TAGS parse as
        // namespaced elements.
        return "<xml xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\""
                + " xmlns:v=\"urn:schemas-microsoft-com:vml\">" + xml + "</xml>";
    }

    /** XML text as an XML parser takes it: HTML's &nbsp; becomes a space and control characters other than tab and line ends go. */
    public String cleanXml(String xml) {
        StringBuilder sb = new StringBuilder(xml.length());
        String text = xml.replace("&nbsp;", " ");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only characters below the space are dropped, apart from tab, line feed and carriage
            // return; everything from the space up is kept.
            if (c >= ' ' || c == '\t' || c == '\n' || c == '\r') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** A heading (h1-h6) starts a row of its own in bold. */
    public void applyHeading(String tag, HashMap map) {
        // Text already pending goes to its own row first, so the heading starts a fresh row.
        if (context.getTextLength() > 0) {
            newLine();
        }
        context.applyBlockAttributes(map);
        // A new bold style becomes the run style; the matching end tag clears it and starts a new
        // row.
        CellState style = new CellState(context.workbook.sheetList);
        style.getFont().setBold(true);
        context.runStyle = style;
        context.spanPending = true;
    }

    /** Keeps the rules of a style sheet: each selector (lower case) gives its declarations. */
    public void parseCss(String css) {
        CssParser parser = new CssParser();
        parser.parse(css);
        for (Rule rule : (ArrayList<Rule>) parser.getRules()) {
            // A rule for "TD, .x" is stored under both "td" and ".x"; declarations for a selector
            // seen again are appended after the earlier ones, in rule order.
            for (String selector : rule.selector.split(",")) {
                String key = selector.trim().toLowerCase();
                ArrayList properties = (ArrayList) context.classStyles.get(key);
                if (properties == null) {
                    context.classStyles.put(key, properties = new ArrayList());
                }
                properties.addAll(rule.properties);
            }
        }
    }

    /** Reads a linked style sheet (relative to the document's folder) and keeps its rules. */
    public void loadStylesheet(String href) {
        OutputEntry entry = new OutputEntry();
        entry.href = href;
        // A name with a colon after its first character, such as a URL or a drive path, or one
        // starting with "/", is used as it is; any other name is joined to the base directory.
        entry.path = href.indexOf(':') > 0 || href.startsWith("/") ? href : getBaseDirectory() + "/" + href;
        settings.resourceLoader.load(entry);
        // When the loader found nothing, the stream stays null and the style sheet is ignored.
        if (entry.stream != null) {
            // The bytes are always decoded as UTF-8.
            parseCss(new String(entry.stream.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
            entry.stream.close();
        }
    }

    /** An end tag ("/td", "/table", ...): leaves what its start tag opened. */
    public void processCloseTag(String tag) {
        // The leading "/" is cut off and the name looked up in TAGS; the case numbers are its
        // positions: 1 style, 4 table, 6 tr, 9 td, 12 title, 13 a, 14 span, 16 to 19 font, b, i
        // and u, and 20 to 25 h1 to h6.
        switch (TAGS.indexOf(tag.substring(1))) {
            case 1:
                context.inStyle = false;
                break;
            case 4:
                context.flush();
                // Example: with two nested tables open tableIndex is 1; closing the inner one
                // makes it 0 and inTableTag stays true, and closing the outer one makes it -1.
                tableIndex--;
                inTableTag = tableIndex >= 0;
                cellOpened = false;
                break;
            case 6:
                context.flush();
                rowStarted = false;
                cellOpened = false;
                break;
            case 9:
                context.flush();
                cellOpened = false;
                break;
            case 12:
                context.inTitle = false;
                break;
            case 13:
                context.inAnchor = false;
                break;
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
                // These flags are shared, so closing any one of span, font, b, i or u also ends
                // the inline formatting of any other still open.
                inFont = false;
                inlineStyled = false;
                context.spanPending = false;
                context.runStyle = null;
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                context.spanPending = false;
                context.runStyle = null;
                newLine();
                break;
            default:
                break;
        }
    }
}
