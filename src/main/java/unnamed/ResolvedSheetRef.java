/*
 * Carries a resolved sheet prefix for the formula writer. getKind classifies it against the
 * parser's workbook, and write emits its 2-byte index into the token stream. The text is used only
 * by toString.
 */
package unnamed;

/**
 * The sheet part of a reference once resolved ("Sheet1!", "[1]Sheet2:Sheet4!"): its entry in the
 * workbook's list of sheet references (written in 3D tokens) and the sheets it stands for.
 * An entry of -1 is a reference to a deleted sheet (#REF!).
 */
public class ResolvedSheetRef {
    public final int refIndex;
    public final ExternSheetRef sheets;
    public final String text;

    public ResolvedSheetRef(int refIndex, ExternSheetRef sheets, String text) {
        this.refIndex = refIndex;
        this.sheets = sheets;
        this.text = text;
    }

    /** No sheet context: a name of the workbook itself. */
    public static ResolvedSheetRef empty() {
        // An index of 0 with both sheet numbers set to 0xFFFE makes getKind answer 1, and toString
        // gives an empty prefix.
        return new ResolvedSheetRef(0, new ExternSheetRef(0, 0xFFFE, 0xFFFE), "");
    }

    /** Only the index of an entry of the workbook's reference table (calcChain), as external names carry it. */
    public static class Index extends ResolvedSheetRef {
        /**
         * sheets and text are null, so getKind answers 1 unless the index is negative, and
         * toString returns null.
         */
        public Index(short refIndex) {
            super(refIndex, null, null);
        }
    }

    public boolean isError() {
        return refIndex < 0;
    }

    @Override
    public String toString() {
        return text;
    }

    /** 0 a deleted sheet, 1 the workbook itself (no sheet: sheet index 0xFFFE), 2 sheets of it, 3 another workbook. */
    public int getKind(FormulaParser2 parser) {
        if (isError()) {
            return 0;
        }
        // Masking with 0xFFFF compares only the low 16 bits, so a value stored sign-extended, such
        // as -2, still matches 0xFFFE.
        if (sheets == null || (sheets.firstSheet & 0xFFFF) == 0xFFFE) {
            return 1;
        }
        // When the parser has no workbook, the reference counts as local (2).
        return parser.book != null && (sheets.bookIndex & 0xFFFF) != parser.book.windowPosition ? 3 : 2;
    }

    /** Writes the 2-byte sheet reference index, as 3D tokens carry it. */
    public ResolvedSheetRef write(FormulaParser2 parser, CodeWriter writer) {
        // A negative index is written as 0, so a reference to a deleted sheet still takes two
        // bytes; e.g. -1 writes 0x0000.
        ByteUtil2.putShort(writer.bytes, writer.offset, (short) Math.max(refIndex, 0));
        // The offset moves past the two bytes so the next token follows directly.
        writer.offset += 2;
        return this;
    }
}
