/*
 * A formula token for a sheet-qualified reference error. It accepts no operands, resolves to
 * itself, evaluates to the #REF! error and prints back as the sheet text followed by "!#REF!".
 * measure reserves the same 9 bytes that write fills, so the two must change together.
 */
package unnamed;

/** A sheet part followed by #REF! ("Sheet2!#REF!"): a reference to cells that no longer exist. */
public class ErrorNode implements FormulaToken {
    public final ResolvedSheetRef sheets;

    public ErrorNode(ResolvedSheetRef sheets) {
        this.sheets = sheets;
    }

    @Override
    public byte getTypeCode() {
        return 28;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        parser.error("A reference has no operands.");
        return false;
    }

    @Override
    public FormulaToken resolve(char[] text, FormulaParser2 parser) {
        return this;
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        // Nine bytes: one opcode, two for the sheet index and six zero bytes.
        writer.offset += 9;
        return this;
    }

    /** A 3D reference error token: opcode, sheet reference index, 6 bytes of zeros. */
    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        byte[] bytes = writer.bytes;
        bytes[writer.offset++] = (byte) (0x1C | parser.mode);
        // A negative refIndex is written as 0.
        ByteUtil2.putShort(bytes, writer.offset, (short) Math.max(sheets.refIndex, 0));
        writer.offset += 2;
        java.util.Arrays.fill(bytes, writer.offset, writer.offset + 6, (byte) 0);
        writer.offset += 6;
        return this;
    }

    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        return EvalError.REF;
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
        appendTo(out);
    }

    @Override
    public void appendTo(StringBuilder out) {
        out.append(sheets.text).append("!#REF!");
    }
}
