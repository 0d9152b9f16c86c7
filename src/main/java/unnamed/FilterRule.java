/*
 * Pairs a rule kind with its untyped data. column starts at 0, since the constructor does not set
 * it.
 */
package unnamed;

/** A rule of a filter: kind 1 keeps the values listed in data (a collection), kind 5 is a top-N rule (data a TopNFilterSetting). */
public class FilterRule {
    public int kind;
    public Object data;
    /** The column of the filtered range the rule applies to, counted from 0. */
    public int column;

    public FilterRule(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }
}
