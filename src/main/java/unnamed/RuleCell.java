/*
 * Pairs a pivot field index with one of its item indexes.
 */
package unnamed;

/** A pivot item a rule refers to: field index and item index. */
public class RuleCell {
    public int field;
    public int item;
}
