/*
 * Name token qualified by a sheet part, built from a parsed name's text or from an external name
 * index; sheets() reports the qualifying reference. The text form goes to the superclass, while
 * the index form is measured and written here as a fixed-size token.
 */
package unnamed;

/** A defined name written after a sheet part ("Sheet2!Name"): looked up in that sheet's scope first. */
public class SheetQualifiedNameToken extends DefinedNameToken {
    public final ResolvedSheetRef context;

    /**
     * Leaves nameIndex at -1, so measure and write take the text path.
     */
    public SheetQualifiedNameToken(ResolvedSheetRef context, DefinedNameToken name) {
        super((String) name.value);
        this.context = context;
    }

    @Override
    public ResolvedSheetRef sheets() {
        return context;
    }

    /** The position of an external name in its book's names (written as a name-X token), -1 for a name looked up by its text. */
    public int nameIndex = -1;

    public SheetQualifiedNameToken(ResolvedSheetRef context, int nameIndex) {
        // Passes no text, so this token is written only by nameIndex.
        super(null);
        this.context = context;
        this.nameIndex = nameIndex;
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        if (nameIndex < 0) {
            return super.measure(text, parser, writer);
        }
        // Reserves 7 bytes, which must equal what write emits for the index form.
        writer.offset += 7;
        return this;
    }

    /** A name-X token: opcode (by operand class), the reference table index, the 1-based name index, 2 reserved bytes. */
    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        if (nameIndex < 0) {
            return super.write(text, parser, writer);
        }
        // The opcode follows parser.mode: 96 gives 0x79, 64 gives 0x59 and anything else 0x39.
        writer.bytes[writer.offset++] = (byte) (parser.mode == 96 ? 0x79 : parser.mode == 64 ? 0x59 : 0x39);
        context.write(parser, writer);
        // Stored 1-based, so nameIndex 0 is written as 1.
        ByteUtil2.putShort(writer.bytes, writer.offset, (short) (nameIndex + 1));
        ByteUtil2.putShort(writer.bytes, writer.offset + 2, (short) 0);
        writer.offset += 4;
        return this;
    }
}
