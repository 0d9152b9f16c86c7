/*
 * Turns a bare name into a token that is swapped for a reference to the name's single area
 * whenever it is measured, written or turned into a value. target looks the name up in the current
 * sheet's scope first and then in the workbook's. It reports an unknown name when the name is
 * missing or has no area or several areas. Otherwise it builds a SheetQualifiedRangeNode, which
 * does the actual work. appendTo writes the name text back, after a sheet part when sheets() gives
 * one.
 */
package unnamed;

/**
 * A defined name in a formula (type -8). It is compiled as the area the name refers to: the name
 * is looked up in the scope of its sheet, then of the workbook, and must refer to one area.
 */
public class DefinedNameToken implements FormulaToken {
    public Object value;

    public DefinedNameToken(String text) {
        this.value = text;
    }

    /** The sheet part written before the name; null for none. */
    public ResolvedSheetRef sheets() {
        return null;
    }

    /** The sheet context the name is written with. */
    public ResolvedSheetRef getValue() {
        return sheets();
    }

    @Override
    public byte getTypeCode() {
        return -8;
    }

    @Override
    public int getKind() {
        return 32;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        // A name takes no arguments, so any child is refused with an error.
        parser.error("A name has no operands.");
        return false;
    }

    @Override
    public FormulaToken resolve(char[] text, FormulaParser2 parser) {
        return this;
    }

    /** The area the name refers to, as a reference token; null (with the error reported) when there is none. */
    public FormulaToken target(FormulaParser2 parser) {
        ResolvedSheetRef sheets = sheets();
        // Without a sheet part, currentClass's index is used, or -1 when currentClass is null,
        // which searches workbook scope only.
        int sheet = sheets != null ? sheets.sheets.firstSheet & 0xFFFF : parser.currentClass == null ? -1 : parser.currentClass.index;
        DefinedNameList names = parser.book.definedNames;
        int index = names.find((String) value, sheet, false);
        if (index < 0) {
            // The workbook scope is the fallback, so a sheet-scoped name hides a workbook-scoped
            // name with the same text.
            index = names.find((String) value, -1, false);
        }
        // A name with several areas or none can't become a single reference.
        if (index < 0 || names.get(index).areas.size() != 1) {
            parser.error("Unknown name: " + value);
            return null;
        }
        int[] area = names.get(index).areas.get(0);
        // The reference covers only the sheet stored in area[0], as a range from that sheet to
        // itself.
        ResolvedSheetRef on = new ResolvedSheetRef(parser.book.calcChain.findOrAdd(parser.book.windowPosition, area[0], area[0], true),
                new ExternSheetRef(parser.book.windowPosition, area[0], area[0]), parser.book.getSheet(area[0]).name);
        // Area arrays are {sheet, firstRow, firstCol, lastRow, lastCol}, and makeRef takes the
        // column first. So area[2], area[1] is the top-left corner and area[4], area[3] the
        // bottom-right, both passed with both flags false.
        return new SheetQualifiedRangeNode(on, CanvasUtil.makeRef(area[2], false, area[1], false), CanvasUtil.makeRef(area[4], false, area[3], false));
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        FormulaToken target = target(parser);
        // measure, write and toValue each repeat the lookup, so an unknown name reports its error
        // on every call and returns null.
        return target == null ? null : target.measure(text, parser, writer);
    }

    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        FormulaToken target = target(parser);
        return target == null ? null : target.write(text, parser, writer);
    }

    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        FormulaToken target = target(parser);
        return target == null ? null : target.toValue(text, parser);
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
        appendTo(out);
    }

    @Override
    public void appendTo(StringBuilder out) {
        ResolvedSheetRef sheets = sheets();
        if (sheets != null) {
            out.append(sheets.text).append('!');
        }
        out.append(value);
    }
}
