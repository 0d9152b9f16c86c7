/*
 * Holds a calculated item's formula text and rules, and writes cache field names into formulas,
 * quoting them when needed.
 */
package unnamed;

import java.util.ArrayList;

/** A calculated item of a pivot cache: its formula text and the rules it applies. */
public class PivotCalculatedItem {
    public final PivotCache cache;
    /** The formula text. */
    public String code;
    public ArrayList<RuleBlock> rules;

    public PivotCalculatedItem(PivotCache cache) {
        this.cache = cache;
    }

    /** The name of the cache field at index; quoted in formula mode (1) when not a plain word. */
    public String getText(int index, int mode) {
        String name = ((PivotField) this.cache.fields.get(index)).name;
        // A name that starts with a letter or underscore and continues with only letters, digits,
        // underscores or dots stays bare. "Sales 2020" becomes 'Sales 2020', and O'Neil becomes
        // 'O''Neil' with its quote doubled.
        if (mode == 1 && !name.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            return "'" + name.replace("'", "''") + "'";
        }
        return name;
    }

    public void appendReference(StringBuilder out, int index, boolean quoted) {
        out.append(this.getText(index, quoted ? 1 : 0));
    }
}
