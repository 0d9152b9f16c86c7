/*
 * Encodes a formula reference to a function by name, through the workbook's defined-name table.
 */
package unnamed;

/**
 * The name of a function the file format has no code for (an add-in or a newer function, "_xlfn.NAME"),
 * written as a name token: opcode 0x23 and the 1-based index of the workbook name (added when absent), 5 bytes.
 */
public class AddInFunctionRef {
    public final String name;

    public AddInFunctionRef(String name) {
        this.name = name;
    }

    public void writeTo(char[] formula, FormulaParser2 parser, CodeWriter writer) {
        // findOrAdd gives a 0-based index, so a name at index 4 is written as 5; the writer needs
        // 5 free bytes from its offset.
        int index = parser.book.definedNames.findOrAdd(-1, name);
        writer.bytes[writer.offset++] = 0x23;
        ByteUtil2.writeInt(writer.bytes, writer.offset, index + 1);
        writer.offset += 4;
    }
}
