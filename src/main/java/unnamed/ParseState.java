package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state of one HTML import: the input and its resources, the writing context, and what the
 * parser is inside of (body, tables, rows, cells, lists, fonts).
 */
public class ParseState {
    public ByteStream input;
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

    public ParseState(ByteStream input, Workbook workbook, ImportSettings settings) {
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
        context.flush();
        context.nextRow();
    }

    /** Ends a list item: its text is written and the next item starts a new row. */
    public void closeListItem() {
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
        return "<xml xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\""
                + " xmlns:v=\"urn:schemas-microsoft-com:vml\">" + xml + "</xml>";
    }

    /** XML text as an XML parser takes it: HTML's &nbsp; becomes a space and control characters other than tab and line ends go. */
    public String cleanXml(String xml) {
        StringBuilder sb = new StringBuilder(xml.length());
        String text = xml.replace("&nbsp;", " ");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= ' ' || c == '\t' || c == '\n' || c == '\r') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
