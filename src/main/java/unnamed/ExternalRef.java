package unnamed;

import java.util.ArrayList;

/**
 * A formula a chart element is linked to (series values, categories, a title), kept as compiled
 * tokens of the chart's workbook, with the values last read through it.
 */
public class ExternalRef {
    public ChartBase chart;
    public ClassInfo sheet;
    public byte[] tokens;
    public String text;
    public ArrayList cache;
    public Object cachedValues;
    public byte[] bytes;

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
        this.tokens = chart.pluginModel.formulaParser.compile(0, formula, 0, 0, chart.sheetIndex, 0, false, true, false);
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

    public boolean isValid() {
        return tokens != null && tokens.length > 0;
    }

    public String toFormulaString() {
        if (tokens == null) {
            return text;
        }
        return chart.pluginModel.getProtectionDecoder().decodeFormulaFull(0, -1, tokens, 0, 0, false, false);
    }

    public String getPath() {
        return text != null ? text : toFormulaString();
    }

    public String getDisplayName() {
        return "=" + getPath();
    }

    public void accept(FormulaVisitor visitor) {
        if (tokens != null && visitor.visit(this, tokens, 0, tokens.length)) {
            tokens = visitor.getResult();
        }
    }

    public void copyFrom(ExternalRef source, SheetLinkMapper context) {
        text = source.text;
        tokens = source.tokens == null ? null : source.tokens.clone();
        bytes = source.bytes == null ? null : source.bytes.clone();
        cache = source.cache == null ? null : new ArrayList(source.cache);
        cachedValues = source.cachedValues;
    }
}
