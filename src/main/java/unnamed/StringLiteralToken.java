/*
 * Encodes a quoted text constant of a formula. measure and write must agree: measure advances the
 * writer's offset by exactly the bytes write later fills, so the same text has to be measured and
 * then written.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** A text literal: opcode 23, the 16-bit character count, then two bytes per character (UTF-16LE). */
public class StringLiteralToken implements FormulaToken {
    public String text;

    public StringLiteralToken(String text) {
        this.text = text;
    }

    /** The character count written after the opcode. */
    public int getOffset() {
        return text.length();
    }

    @Override
    public byte getTypeCode() {
        return 23;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        // The problem is reported to the parser, and false tells the caller the child was not
        // taken.
        parser.error("Simple string should not have child.");
        return false;
    }

    @Override
    public FormulaToken resolve(char[] formula, FormulaParser2 parser) {
        return this;
    }

    @Override
    public FormulaToken measure(char[] formula, FormulaParser2 parser, CodeWriter writer) {
        // One opcode byte, two count bytes and two bytes per char: "ab" takes 3 + 4 = 7 bytes.
        writer.offset += 3 + 2 * text.length();
        return this;
    }

    @Override
    public FormulaToken write(char[] formula, FormulaParser2 parser, CodeWriter writer) {
        writer.bytes[writer.offset++] = 23;
        // The count is cast to short, so only lengths that fit in 16 bits are kept whole.
        ByteUtil2.writeShort(writer.bytes, writer.offset, (short) text.length());
        writer.offset += 2;
        // UTF-16LE gives two bytes per char and no byte-order mark, matching the size measure
        // reserved.
        byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(chars, 0, writer.bytes, writer.offset, chars.length);
        writer.offset += chars.length;
        return this;
    }

    @Override
    public Value toValue(char[] formula, FormulaParser2 parser) {
        return new StringValue(text);
    }

    @Override
    public void appendFormula(char[] formula, FormulaParser2 parser, StringBuilder out) {
        appendTo(out);
    }

    @Override
    public void appendTo(StringBuilder out) {
        // Inner quotes are doubled, so say "hi" is written as "say ""hi""".
        out.append('"').append(text.replace("\"", "\"\"")).append('"');
    }
}
