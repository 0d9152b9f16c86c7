/*
 * A formula token for a fixed range: it takes no operands and resolves to itself. When compiled,
 * measure first adds its size to the writer offset and write then emits the bytes. sheets() gives
 * null here, so the one-sheet opcodes are used with no sheet index, and target() rebuilds the
 * StoredReference from the packed ends on each call.
 */
package unnamed;

/**
 * A resolved range of the formula's own sheet (type -5), its ends packed as CanvasUtil.makeRef
 * does. Written as an area token: opcode, first and last row (4 bytes each), first and last
 * column word (2 bytes each); a 3D token puts the index of the sheet reference after the opcode.
 */
public class RangeNode implements FormulaToken {
    public final long start;
    public final long end;

    public RangeNode(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** The sheets of the reference; null for the formula's own sheet. */
    public ResolvedSheetRef sheets() {
        return null;
    }

    public StoredReference target() {
        ResolvedSheetRef sheets = sheets();
        return CanvasUtil.toTarget(start, end, sheets == null ? null : sheets.sheets);
    }

    @Override
    public byte getTypeCode() {
        return -5;
    }

    @Override
    public int getKind() {
        return 32;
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
        StoredReference target = target();
        boolean area = target.getRows() != 1 || target.getCols() != 1;
        // A single cell takes 7 bytes (opcode, 4-byte row, 2-byte column) and an area takes 13
        // (two rows, two columns); a sheet index adds 2, so a 3D area takes 15.
        writer.offset += (area ? 13 : 7) + (sheets() == null ? 0 : 2);
        return this;
    }

    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        writeRef(writer, parser.mode, sheets(), target());
        return this;
    }

    /** Writes a cell or area token for the mode's operand class (32, 64 or 96). */
    static void writeRef(CodeWriter writer, int mode, ResolvedSheetRef sheets, StoredReference target) {
        boolean area = target.getRows() != 1 || target.getCols() != 1;
        byte[] bytes = writer.bytes;
        // Cell or area sets the low opcode bit; a sheet reference whose isError is true gets 0x1C
        // or 0x1D instead of 0x1A or 0x1B.
        int opcode = sheets == null ? (area ? 0x05 : 0x04) : sheets.isError() ? (area ? 0x1D : 0x1C) : (area ? 0x1B : 0x1A);
        // The operand class is ORed into the opcode, so an area in mode 32 gives 0x25.
        bytes[writer.offset++] = (byte) (opcode | mode);
        if (sheets != null) {
            // A negative refIndex is written as 0.
            ByteUtil2.putShort(bytes, writer.offset, (short) Math.max(sheets.refIndex, 0));
            writer.offset += 2;
        }
        ByteUtil2.putInt(bytes, writer.offset, target.firstRow);
        writer.offset += 4;
        if (area) {
            ByteUtil2.putInt(bytes, writer.offset, target.getMaxRow());
            writer.offset += 4;
        }
        ByteUtil2.putShort(bytes, writer.offset, (short) target.colBits);
        writer.offset += 2;
        if (area) {
            ByteUtil2.putShort(bytes, writer.offset, (short) target.lastColBits());
            writer.offset += 2;
        }
    }

    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        return new FormulaCellNode(parser.mode, target());
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
        appendTo(out);
    }

    @Override
    public void appendTo(StringBuilder out) {
        ResolvedSheetRef sheets = sheets();
        if (sheets != null) {
            // A sheet prefix is followed by '!' before the range text.
            out.append(sheets.text).append('!');
        }
        target().appendText(out);
    }
}
