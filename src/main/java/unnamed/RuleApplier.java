/*
 * Builds the merged style on the first call to getStyle and caches it. getPendingStyle reports the
 * rule style only until that merge has happened, and null after it.
 */
package unnamed;

/** Lays the style of a conditional format rule over the cell's base style. */
public class RuleApplier {
    public final RuleResult result;
    public CellState merged;

    public RuleApplier(RuleResult result) {
        this.result = result;
    }

    /** The rule style still to be laid over the base style, or null. */
    public CellState getPendingStyle() {
        return this.merged == null ? this.result.style : null;
    }

    /** The base style with the rule's fill, font and number format laid over it. */
    public CellState getStyle() {
        if (this.merged == null) {
            CellState base = this.result.baseStyle;
            CellState rule = this.result.style;
            CellState style = new CellState(base.workbook);
            // The base style is copied into a new CellState so the rule's settings can be laid
            // over the copy.
            style.copyFrom(base, null);
            if (rule != null) {
                // Fill pattern 0 means the rule sets no fill, and the fill color is taken only
                // together with a pattern.
                if (rule.fillPattern != 0) {
                    style.fillPattern = rule.fillPattern;
                    style.fillColor = rule.fillColor;
                }
                if (rule.numberFormat != null) {
                    style.numberFormat = rule.numberFormat;
                    style.numFmt = rule.numFmt;
                }
                // The rule font is copied only when the rule marks it as explicit.
                if (rule.font != null && rule.explicit) {
                    style.font.copyFrom(rule.font, style);
                }
                if (rule.borders != null) {
                    style.borders = rule.borders;
                }
            }
            this.merged = style;
        }
        return this.merged;
    }
}
