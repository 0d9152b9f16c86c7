/*
 * A plain data holder with two public fields and no behaviour.
 */
package unnamed;

/** A table column's parameters for its record: the column id and its name. */
public class ParamBlock {
    public int id;
    public String count;
}
