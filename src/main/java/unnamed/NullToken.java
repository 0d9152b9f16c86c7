/*
 * Singleton formula token for an empty slot: resolving keeps it as it is, code writing emits one
 * byte, evaluation gives MissingArg, and formula text gets nothing from it.
 */
package unnamed;

/**
 * The empty token: a left-out argument, or the empty part of a table reference ("Table[]").
 * It is written as the missing-argument code 22.
 */
public final class NullToken implements FormulaToken {
    public static final NullToken INSTANCE = new NullToken();

    private NullToken() {
    }

    @Override
    public byte getTypeCode() {
        return 22;
    }

    @Override
    public int getKind() {
        return 64;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        // The token takes no children, so any child is reported to the parser and refused.
        parser.error("Empty token should not have child.");
        return false;
    }

    @Override
    public FormulaToken resolve(char[] text, FormulaParser2 parser) {
        return this;
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        // Measuring reserves exactly the one byte that write stores, so offsets computed in the
        // measuring pass match the writing pass.
        writer.offset++;
        return this;
    }

    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        writer.bytes[writer.offset++] = 22;
        return this;
    }

    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        return MissingArg.INSTANCE;
    }

    /**
     * Writes nothing, so an omitted argument leaves only its separators in the formula text.
     */
    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
    }

    @Override
    public void appendTo(StringBuilder out) {
    }
}
