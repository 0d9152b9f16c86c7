/*
 * Carries a slice of already compiled formula code through the parser's passes as a leaf token.
 * measure only advances the writer's offset, and write copies exactly that many bytes, so both
 * passes agree on the size. Text rendering goes through FormulaTextRenderer with the parser's
 * workbook.
 */
package unnamed;

/** A token that is already code (type -10): length bytes of data from offset, written as they are. */
public class ByteSpanNode implements FormulaToken {
    public final byte[] data;
    public final int offset;
    public final int length;

    public ByteSpanNode(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public byte getTypeCode() {
        return -10;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        // The slice is a complete leaf, so any operand is reported as a parse error and refused.
        parser.error("Compiled code has no operands.");
        return false;
    }

    @Override
    public FormulaToken resolve(char[] text, FormulaParser2 parser) {
        return this;
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        writer.offset += length;
        return this;
    }

    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        // writer.bytes must have length free bytes from writer.offset. The offset then moves by
        // exactly the amount measure added.
        System.arraycopy(data, offset, writer.bytes, writer.offset, length);
        writer.offset += length;
        return this;
    }

    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        parser.error("Compiled code has no evaluation tree.");
        return null;
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
        out.append(new FormulaTextRenderer(parser.workbook, 0).render(data, offset, length));
    }

    /** Without a workbook the code has no text but its size. */
    @Override
    public void appendTo(StringBuilder out) {
        out.append("<code:").append(length).append('>');
    }
}
