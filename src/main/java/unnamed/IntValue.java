/*
 * Formula token for an integer literal that sizes and emits its own bytecode, renders as text and
 * converts to an IntNode value. measure must count exactly the bytes that write later emits: three
 * for 0 to 65535, four for -65535 to -1, and nine otherwise.
 */
package unnamed;

public class IntValue implements FormulaToken {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    public FormulaToken measure(char[] formula, FormulaParser2 parser, CodeWriter writer) {
        // Example: 100 counts 3 bytes, -5 counts 4, and 70000 or -70000 count 9, matching the
        // branches in write.
        if (this.value < 0) {
            if (this.value > -65536) {
                writer.offset += 4;
            } else {
                writer.offset += 9;
            }
        } else if (this.value < 65536) {
            writer.offset += 3;
        } else {
            writer.offset += 9;
        }
        return this;
    }

    @Override
    public byte getTypeCode() {
        return (byte) 30;
    }

    @Override
    public boolean addChild(FormulaToken t, FormulaParser2 parser) {
        parser.error("Simple int should not have child.");
        return false;
    }

    @Override
    public FormulaToken write(char[] formula, FormulaParser2 parser, CodeWriter writer) {
        if (this.value < 0) {
            if (this.value > -65536) {
                // small negative values: opcode 30, the 16-bit magnitude, then byte 19
                byte[] buffer = writer.bytes;
                // Example: -5 is written as 30, 5, 0, then 19.
                int magnitude = -this.value;
                buffer[writer.offset++] = 30;
                buffer[writer.offset++] = (byte) (magnitude & 0xff);
                buffer[writer.offset++] = (byte) (magnitude >> 8);
                buffer[writer.offset++] = 19;
                return this;
            }
        } else if (this.value < 65536) {
            byte[] buffer = writer.bytes;
            buffer[writer.offset++] = 30;
            buffer[writer.offset++] = (byte) (this.value & 0xff);
            buffer[writer.offset++] = (byte) (this.value >> 8);
            return this;
        }
        // other values: opcode 31 followed by an 8-byte payload
        byte[] buffer = writer.bytes;
        // Reached for 65536 and above or -65536 and below; one opcode byte plus the payload makes
        // the 9 bytes counted by measure.
        buffer[writer.offset++] = 31;
        ByteUtil2.writeNumber(buffer, writer.offset, this.value);
        // writeNumber receives the offset as an argument, so the 8 payload bytes are skipped over
        // here.
        writer.offset += 8;
        return this;
    }

    @Override
    public void appendTo(StringBuilder buffer) {
        buffer.append(this);
    }

    @Override
    public FormulaToken resolve(char[] formula, FormulaParser2 parser) {
        return this;
    }

    @Override
    public void appendFormula(char[] formula, FormulaParser2 parser, StringBuilder rev) {
        rev.append((Object) this);
    }

    @Override
    public Value toValue(char[] formula, FormulaParser2 parser) {
        // Evaluation uses a new IntNode holding the same int.
        return new IntNode(this.value);
    }

    public String toString() {
        return NumberFormat2.format(this.value);
    }

    @Override
    public int getKind() {
        return 64;
    }
}
