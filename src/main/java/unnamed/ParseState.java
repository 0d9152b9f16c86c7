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
}
