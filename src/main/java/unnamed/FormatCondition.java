package unnamed;

import java.util.ArrayList;

/**
 * One conditional format: type (1 cell value, 2 expression), comparison operator and the compiled
 * formulas it compares with; a color scale, data bar or icon set rule keeps its thresholds, and
 * style is the formatting applied (styleRef its index in the workbook's style list).
 */
public class FormatCondition {
    public FormatConditions owner;
    public int type;
    public int operator;
    public byte[] formula1;
    public byte[] formula2;
    public ColorScale colorScale;
    public DataBar dataBar;
    public IconSet iconSet;
    public CellStyle style;
    public int styleRef = -1;

    public FormatCondition(FormatConditions owner) {
        this.owner = owner;
    }

    /** A threshold of a color scale, data bar or icon set: its kind and, for kind formula, its tokens. */
    public static class Threshold {
        public int kind;
        public double value;
        public byte[] formula;

        /** Lets the visitor rewrite the threshold's formula. */
        public void accept(FormulaVisitor visitor) {
            if (formula != null && visitor.visit(this, formula, 0, -1)) {
                formula = visitor.getResult();
            }
        }
    }

    public static class ColorScale {
        public Threshold first;
        public Threshold second;
        public Threshold third;
    }

    public static class DataBar {
        public Threshold first;
        public Threshold second;
    }

    public static class IconSet {
        public final ArrayList<Threshold> values = new ArrayList<>();
    }
}
