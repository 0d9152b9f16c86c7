/*
 * Holds the error tokens the parser compares by identity, and the ErrorToken class behind them.
 * Each error is written as two bytes. measure and write must agree: measure advances the offset by
 * 2, and write fills exactly those two bytes with code 28 and the error's code.
 */
package unnamed;

/**
 * Shared tokens of the formula parser.
 */
public final class FormulaConsts {
    /** The #REF! literal; the parser compares tokens with it by identity. */
    public static final FormulaToken refError = new ErrorToken(EvalError.REF);
    /** The #NAME? literal standing for a function name that is missing; compared by identity. */
    public static final FormulaToken MISSING_NAME = new ErrorToken(EvalError.NAME);

    private FormulaConsts() {
    }

    /** An error literal, written as code 28 followed by the error code. */
    public static final class ErrorToken implements FormulaToken {
        public final EvalError error;

        public ErrorToken(EvalError error) {
            this.error = error;
        }

        @Override
        public byte getTypeCode() {
            return 28;
        }

        @Override
        public boolean isConstant() {
            return true;
        }

        @Override
        public boolean addChild(FormulaToken child, FormulaParser2 parser) {
            // An error literal takes no operands, so adding a child reports a parse error and
            // returns false.
            parser.error("Error literal should not have child.");
            return false;
        }

        @Override
        public FormulaToken resolve(char[] text, FormulaParser2 parser) {
            // Already final, so resolving returns the same token unchanged.
            return this;
        }

        @Override
        public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
            // Reserves the two bytes that write emits later.
            writer.offset += 2;
            return this;
        }

        @Override
        public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
            writer.bytes[writer.offset++] = 28;
            writer.bytes[writer.offset++] = error.code;
            return this;
        }

        @Override
        public Value toValue(char[] text, FormulaParser2 parser) {
            // The EvalError itself serves as the value, so no new Value is created.
            return error;
        }

        @Override
        public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
            // Both text forms print the error's own text.
            out.append(error.text);
        }

        @Override
        public void appendTo(StringBuilder out) {
            out.append(error.text);
        }
    }
}
