/*
 * Keeps a chart link as compiled formula tokens, its source text, literal cached values and a
 * snapshot of the last read, and turns them into chart points. collect, getItems and evaluate all
 * go through readLevels. readLevels first decodes the tokens and reads the result as sheet areas
 * through readAreas, and falls back to the literal cache when that fails. Each of the three stores
 * what it returned in cachedValues, which hasTextValues later inspects. fromCache[0] tells the
 * caller which of the two paths produced the points.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A formula a chart element is linked to (series values, categories, a title), kept as compiled
 * tokens of the chart's workbook, with the values last read through it.
 */
public class ExternalRef {
    public ChartBase chart;
    public WorkbookSheet sheet;
    public byte[] tokens;
    public String text;
    public ArrayList cache;
    public Object cachedValues;
    /** The points the last chart build read through the link, kept after it. */
    public ArrayList loaded;
    public byte[] bytes;

    /**
     * sheet starts as the chart's context and is the sheet that unqualified area references
     * resolve against in collect and evaluate.
     */
    public ExternalRef(ChartBase chart) {
        this.chart = chart;
        this.sheet = chart.context;
    }

    /**
     * Compiles the formula text; values read through the previous link stay until it is read
     * again.
     */
    public ExternalRef(ChartBase chart, String formula, ExternalRef previous) {
        this(chart);
        this.text = formula;
        // A null formula leaves tokens null, so isValid is false and every read falls back to the
        // cache.
        if (formula != null) {
            this.tokens = chart.pluginModel.formulaParser.compile(0, formula, 0, 0, chart.sheetIndex, 0, false, true, false);
        }
        // The list object is shared with previous, not copied, so a change made through either
        // link shows in both.
        if (previous != null) {
            this.cache = previous.cache;
        }
    }

    /**
     * Tokens are stored without a length prefix.
     */
    public int getTokenOffset() {
        return 0;
    }

    /** How a chart record refers to the data: 1 through the compiled reference bytes, 2 as literal values. */
    public int getRefType() {
        return bytes != null ? 1 : 2;
    }

    /**
     * An empty token array counts as no formula, the same as null.
     */
    public boolean isValid() {
        return tokens != null && tokens.length > 0;
    }

    /**
     * Without tokens the stored text is returned as it is and may be null; otherwise the tokens
     * are decoded back into text.
     */
    public String toFormulaString() {
        if (tokens == null) {
            return text;
        }
        return chart.pluginModel.getProtectionDecoder().decodeFormulaFull(0, -1, tokens, 0, 0, false, false);
    }

    /**
     * Prefers the stored text, so a link built from a formula string shows that string rather than
     * its decoding.
     */
    public String getPath() {
        return text != null ? text : toFormulaString();
    }

    public String getDisplayName() {
        return "=" + getPath();
    }

    /**
     * tokens change only when visit returns true, and the visitor's result then replaces the whole
     * array.
     */
    public void accept(FormulaVisitor visitor) {
        if (tokens != null && visitor.visit(this, tokens, 0, tokens.length)) {
            tokens = visitor.getResult();
        }
    }

    /**
     * The arrays and the cache list are copied, but the cache's elements and cachedValues are
     * shared; chart and sheet keep this link's own values.
     */
    public void copyFrom(ExternalRef source, SheetLinkMapper context) {
        text = source.text;
        tokens = source.tokens == null ? null : source.tokens.clone();
        bytes = source.bytes == null ? null : source.bytes.clone();
        cache = source.cache == null ? null : new ArrayList(source.cache);
        cachedValues = source.cachedValues;
    }

    /** Whether the link reads cells (it has a formula). */
    public boolean isLinked() {
        return isValid();
    }

    /** Whether the link gives nothing: no formula and no literal values. */
    public boolean isEmpty() {
        return !isValid() && (cache == null || cache.isEmpty());
    }

    /** Whether the values last read through the link include text (ChartPointValue type 5). */
    public boolean hasTextValues() {
        // cachedValues is a flat list after collect or getItems and a list of level lists after
        // evaluate, so both shapes are searched one level deep.
        if (!(cachedValues instanceof ArrayList)) {
            return false;
        }
        for (Object o : (ArrayList) cachedValues) {
            if (o instanceof ChartPointValue && ((ChartPointValue) o).type == 5) {
                return true;
            }
            if (o instanceof ArrayList) {
                for (Object i : (ArrayList) o) {
                    if (i instanceof ChartPointValue && ((ChartPointValue) i).type == 5) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The points of the link as Item2s, one per cell of its areas in order (row by row). Cells in
     * hidden columns are kept but not visible unless includeHidden. Without a readable area the
     * literal values (cache) are used and fromCache[0] is set. Values read as numbers when
     * asValues; number text then becomes a number unless keepText.
     */
    public ArrayList<ChartPointValue> collect(boolean asValues, boolean includeHidden, boolean[] fromCache, boolean keepText) {
        ArrayList<ChartPointValue> items = new ArrayList<>();
        // Reads against the link's own sheet without grouping into levels, so exactly one list
        // comes back.
        for (ArrayList<ChartPointValue> level : readLevels(asValues, includeHidden, sheet, fromCache, keepText, false)) {
            items.addAll(level);
        }
        cachedValues = items;
        return items;
    }

    /** The points as collect reads them, with hidden cells not visible, relative to defaultSheet. */
    public ArrayList<ChartPointValue> getItems(boolean asValues, WorkbookSheet defaultSheet, boolean[] fromCache, boolean keepText) {
        ArrayList<ArrayList<ChartPointValue>> levels = readLevels(asValues, false, defaultSheet, fromCache, keepText, false);
        ArrayList<ChartPointValue> items = new ArrayList<>();
        for (ArrayList<ChartPointValue> level : levels) {
            items.addAll(level);
        }
        cachedValues = items;
        return items;
    }

    /**
     * The categories of the link: with one level (levels[0] set to 1) a list of Item2s, with more
     * (one per column of a taller than wide area, else per row) a list holding one list per level.
     */
    public ArrayList evaluate(boolean asValues, boolean includeHidden, int[] levels, boolean[] fromCache) {
        ArrayList<ArrayList<ChartPointValue>> read = readLevels(asValues, includeHidden, sheet, fromCache, false, true);
        // levels[0] is at least 1, even when nothing was read.
        levels[0] = Math.max(1, read.size());
        if (read.size() <= 1) {
            ArrayList<ChartPointValue> items = read.isEmpty() ? new ArrayList<>() : read.get(0);
            cachedValues = items;
            return items;
        }
        // cachedValues keeps the level lists themselves, while the caller gets a new outer list
        // that holds the same level lists.
        cachedValues = read;
        return new ArrayList(read);
    }

    private ArrayList<ArrayList<ChartPointValue>> readLevels(boolean asValues, boolean includeHidden, WorkbookSheet defaultSheet, boolean[] fromCache, boolean keepText, boolean byLevel) {
        ArrayList<ArrayList<ChartPointValue>> levels = new ArrayList<>();
        String formula = isValid() ? toFormulaString() : null;
        // Only a formula that decodes is read as areas; number text becomes numbers only when
        // asValues is set and keepText is not.
        if (formula != null && readAreas(formula, defaultSheet, asValues && !keepText, includeHidden, byLevel, levels)) {
            fromCache[0] = false;
            return levels;
        }
        // readAreas may have filled some levels before it failed, so those levels are dropped
        // before the cache is used.
        levels.clear();
        ArrayList<ChartPointValue> items = new ArrayList<>();
        // The whole cache becomes a single level, and the formula text, possibly null, is passed
        // along.
        CellWriter2.addInputItems(cache, formula, items, asValues && !keepText);
        levels.add(items);
        fromCache[0] = true;
        return levels;
    }

    /** Reads "Sheet!$A$1:$B$5" areas, joined by commas and optionally in parentheses; false when one cannot be read. */
    private boolean readAreas(String formula, WorkbookSheet defaultSheet, boolean numberize, boolean includeHidden, boolean byLevel, ArrayList<ArrayList<ChartPointValue>> levels) {
        // A leading '=' and one pair of enclosing parentheses are stripped, so
        // "=(S!A1:A3,S!C1:C3)" yields two areas.
        String f = formula.startsWith("=") ? formula.substring(1) : formula;
        if (f.startsWith("(") && f.endsWith(")")) {
            f = f.substring(1, f.length() - 1);
        }
        for (String area : f.split(",")) {
            WorkbookSheet target = defaultSheet;
            int bang = area.lastIndexOf('!');
            if (bang >= 0) {
                String name = area.substring(0, bang);
                // Quoted names lose their quotes and doubled quotes collapse, so 'a''b'!A1 looks
                // up the sheet a'b.
                if (name.startsWith("'") && name.endsWith("'")) {
                    name = name.substring(1, name.length() - 1).replace("''", "'");
                }
                target = chart.pluginModel.findSheetByName(name);
                area = area.substring(bang + 1);
            }
            // An unknown sheet, or a sheet without loaded sheet data, ends the read so that the
            // caller falls back to the cache.
            if (target == null || target.sheet == null) {
                return false;
            }
            int[] r1 = new int[1], c1 = new int[1], r2 = new int[1], c2 = new int[1];
            String[] ends = area.split(":");
            try {
                CellFormatter.parseCellReference(ends[0], r1, c1);
                // A single cell reference serves as both corners.
                CellFormatter.parseCellReference(ends.length > 1 ? ends[1] : ends[0], r2, c2);
            } catch (IllegalArgumentException e) {
                return false;
            }
            // Corners may come in either order: (row 5, column 3) to (row 2, column 1) gives 4
            // rows, 3 columns, top 2 and left 1.
            int rows = Math.abs(r2[0] - r1[0]) + 1, cols = Math.abs(c2[0] - c1[0]) + 1;
            int top = Math.min(r1[0], r2[0]), left = Math.min(c1[0], c2[0]);
            // one level per column when the area is taller than wide, else per row
            boolean columns = rows >= cols;
            // For a 2-row by 3-column area read by level, columns is false, giving 2 levels (one
            // per row) of 3 cells each; read without levels it is one level of 6 cells.
            int levelCount = byLevel ? (columns ? cols : rows) : 1;
            int along = byLevel ? (columns ? rows : cols) : rows * cols;
            for (int l = 0; l < levelCount; l++) {
                ArrayList data = new ArrayList();
                boolean[] hidden = new boolean[along];
                for (int k = 0; k < along; k++) {
                    int row, col;
                    if (!byLevel) {
                        // Row by row: with 3 columns, k = 4 maps to row top + 1, column left + 1.
                        row = top + k / cols;
                        col = left + k % cols;
                    } else if (columns) {
                        row = top + k;
                        col = left + l;
                    } else {
                        row = top + l;
                        col = left + k;
                    }
                    CellHandle cell = target.sheet.getExistingCell(row, col);
                    data.add(cell == null ? null : cell.getValue());
                    // Only column hiding is checked, so cells in hidden rows stay visible.
                    hidden[k] = !includeHidden && target.sheet.isColumnHidden(col);
                }
                ArrayList<ChartPointValue> items = new ArrayList<>();
                CellWriter2.addInputItems(data, formula, items, numberize);
                for (int k = 0; k < items.size(); k++) {
                    items.get(k).visible = !hidden[k];
                }
                // A later area appends to the level with the same index, so comma-joined areas
                // lengthen the existing levels and add new ones only when they have more levels.
                if (l < levels.size()) {
                    levels.get(l).addAll(items);
                } else {
                    levels.add(items);
                }
            }
        }
        return true;
    }
}
