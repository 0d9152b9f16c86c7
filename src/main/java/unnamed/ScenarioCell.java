/*
 * A mutable record of one scenario cell, filled in field by field.
 */
package unnamed;

/** A changing cell of a scenario: its row (id), column (flags) and the value as text (label). */
public class ScenarioCell {
    public int id;
    public int flags;
    public String label;
}
