/*
 * Overrides string reading in CodeInstructionReader so that a string is a 2-byte count followed by
 * that many UTF-8 bytes, read at either the main position or the operand position.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Reads the formula code of workbooks loaded from text (XML) formulas: the same tokens as
 * CodeInstructionReader, with strings kept as UTF-8 after a 2-byte byte count.
 */
public class TextTokenStream extends CodeInstructionReader {
    @Override
    public String readUtf8String(boolean insideInstruction) {
        int p = insideInstruction ? operandPos : pos;
        // The count is read as unsigned, from 0 to 65535.
        int length = ByteUtil2.readShort(code, p) & 0xffff;
        // Long arithmetic keeps the bound check from overflowing; a count of 5 at p needs the code
        // to be at least p + 7 bytes long.
        if ((long) p + 2 + length > code.length) {
            throw new BiffException(5, "String length exceeds formula data: " + length);
        }
        String text = new String(code, p + 2, length, StandardCharsets.UTF_8);
        // Decoding happens before the skip, so the position moves only after the string has been
        // read.
        skipUtf8String(insideInstruction);
        return text;
    }

    @Override
    public void skipUtf8String(boolean insideInstruction) {
        if (insideInstruction) {
            operandPos += (ByteUtil2.readShort(code, operandPos) & 0xffff) + 2;
        } else {
            pos += (ByteUtil2.readShort(code, pos) & 0xffff) + 2;
        }
    }
}
