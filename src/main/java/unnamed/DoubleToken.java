/*
 * Represents a floating-point constant in a parsed formula and takes part in the parser's two
 * encoding passes. measure reserves nine bytes, and write then emits opcode 31 followed by the
 * eight-byte double at the same place. The token has no children and resolves to itself. It turns
 * into a value node for evaluation and prints back through DoubleFormatter.format.
 */
package unnamed;

/** A number literal that is not a small whole number: opcode 31 and the 8-byte double (9 bytes). */
public class DoubleToken implements FormulaToken {
    public double value;

    public DoubleToken(double value) {
        this.value = value;
    }

    @Override
    public byte getTypeCode() {
        return 31;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        // A number literal is a leaf, so any child is reported as a parse error and refused.
        parser.error("Simple number should not have child.");
        return false;
    }

    @Override
    public FormulaToken resolve(char[] text, FormulaParser2 parser) {
        return this;
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        // This must match the bytes write emits, one opcode byte plus eight, or the offsets worked
        // out in the measuring pass would not fit the written bytes.
        writer.offset += 9;
        return this;
    }

    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        // The opcode byte goes first, and the offset moves past it before the double is stored.
        writer.bytes[writer.offset++] = 31;
        ByteUtil2.writeDouble(writer.bytes, writer.offset, value);
        writer.offset += 8;
        return this;
    }

    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        return new IntNode(value);
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
        appendTo(out);
    }

    @Override
    public void appendTo(StringBuilder out) {
        out.append(DoubleFormatter.format(value));
    }
}
