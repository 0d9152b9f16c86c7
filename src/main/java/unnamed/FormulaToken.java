/*
 * Each token takes part in the parser's passes through resolve, measure, write and toValue. Every
 * pass gets the formula's characters and the shared FormulaParser2, so settings and errors flow
 * through one object. measure and write also share a CodeWriter, and the three passes before
 * toValue each return a FormulaToken.
 */
package unnamed;

/**
 * A token of a formula being parsed. The parser resolves names and references (resolve), sizes
 * the code (measure), writes it (write) and builds the evaluation tree (toValue); the token text
 * is rebuilt with appendFormula.
 */
public interface FormulaToken {
    byte getTypeCode();

    /** Operand class of the token: 32 reference, 64 value (most tokens), 96 array. */
    default int getKind() {
        // Only tokens that are references or arrays need to override this.
        return 64;
    }

    default boolean isConstant() {
        return false;
    }

    default boolean isVolatile() {
        return false;
    }

    default boolean isOperator() {
        return false;
    }

    boolean addChild(FormulaToken child, FormulaParser2 parser);

    FormulaToken resolve(char[] text, FormulaParser2 parser);

    FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer);

    FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer);

    Value toValue(char[] text, FormulaParser2 parser);

    void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out);

    void appendTo(StringBuilder out);
}
