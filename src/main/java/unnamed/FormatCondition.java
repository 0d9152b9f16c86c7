/*
 * Describes one rule of a conditional format and the holders of its thresholds. copyFrom
 * deep-copies formula bytes and thresholds, so edits to one condition's formulas never reach the
 * other, while the CellStyle is shared. Threshold.accept hands a threshold's formula tokens to a
 * FormulaVisitor and stores what it returns.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One conditional format: type (1 cell value, 2 expression), comparison operator and the compiled
 * formulas it compares with; a color scale, data bar or icon set rule keeps its thresholds, and
 * style is the formatting applied (styleRef its index in the workbook's style list).
 */
public class FormatCondition {
    public ConditionalFormat owner;
    public int type;
    public int operator;
    public byte[] formula1;
    public byte[] formula2;
    public ColorScale colorScale;
    public DataBar dataBar;
    public IconSet iconSet;
    public CellStyle style;
    public int styleRef = -1;
    /** Evaluation order among the sheet's conditions, lowest first. */
    public int priority;
    /** No condition of lower priority applies once this one holds. */
    public boolean stopIfTrue;

    public FormatCondition(ConditionalFormat owner) {
        this.owner = owner;
    }

    /** Takes the other condition's settings; formulas and thresholds are copied, not shared. */
    public void copyFrom(FormatCondition other, SheetLinkMapper copy) {
        type = other.type;
        operator = other.operator;
        formula1 = other.formula1 == null ? null : other.formula1.clone();
        formula2 = other.formula2 == null ? null : other.formula2.clone();
        // The style is assigned by reference, so both conditions point at one CellStyle; owner and
        // styleRef keep their values.
        style = other.style;
        priority = other.priority;
        stopIfTrue = other.stopIfTrue;
        if (other.colorScale != null) {
            colorScale = new ColorScale();
            // Threshold.copy returns null for a null threshold, so an unset third threshold stays
            // null in the copy.
            colorScale.first = Threshold.copy(other.colorScale.first);
            colorScale.second = Threshold.copy(other.colorScale.second);
            colorScale.third = Threshold.copy(other.colorScale.third);
        }
        if (other.dataBar != null) {
            dataBar = new DataBar();
            dataBar.first = Threshold.copy(other.dataBar.first);
            dataBar.second = Threshold.copy(other.dataBar.second);
        }
        if (other.iconSet != null) {
            iconSet = new IconSet();
            // The copied thresholds are appended to the new, empty list in the source's order.
            for (Threshold t : other.iconSet.values) {
                iconSet.values.add(Threshold.copy(t));
            }
        }
    }

    /** A threshold of a color scale, data bar or icon set: its kind and, for kind formula, its tokens. */
    public static class Threshold {
        public int kind;
        public double value;
        public byte[] formula;

        /**
         * A field-by-field copy in which only the formula array is cloned; kind and value are
         * primitives.
         */
        static Threshold copy(Threshold t) {
            if (t == null) {
                return null;
            }
            Threshold c = new Threshold();
            c.kind = t.kind;
            c.value = t.value;
            c.formula = t.formula == null ? null : t.formula.clone();
            return c;
        }

        /** Lets the visitor rewrite the threshold's formula. */
        public void accept(FormulaVisitor visitor) {
            // The formula is replaced only when visit returns true, and a threshold with no
            // formula is never visited.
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
        /**
         * The list is final, so only its contents change, and copies fill it with add.
         */
        public final ArrayList<Threshold> values = new ArrayList<>();
    }
}
