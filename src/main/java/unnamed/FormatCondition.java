package unnamed;

/**
 * One conditional format: type (1 cell value, 2 expression), comparison operator and the compiled
 * formulas it compares with.
 */
public class FormatCondition {
    public FormatConditions owner;
    public int type;
    public int operator;
    public byte[] formula1;
    public byte[] formula2;

    public FormatCondition(FormatConditions owner) {
        this.owner = owner;
    }
}
