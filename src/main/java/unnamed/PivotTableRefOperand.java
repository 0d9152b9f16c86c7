/*
 * Formula operand that names a pivot table by index and takes no children. It encodes as six
 * bytes, two fixed header bytes followed by the index stored by ByteUtil2.putInt, and prints as
 * PivotTableRef[index] in both text forms.
 */
package unnamed;

/** 数据透视表引用 */
public class PivotTableRefOperand implements FormulaToken {
    /** 数据透视表索引 */
    public int pivotIndex;

    public boolean isOperand() {
        return true;
    }

    public boolean isFunction() {
        return false;
    }

    @Override
    public byte getTypeCode() {
        return -9;
    }

    @Override
    public boolean addChild(FormulaToken a, FormulaParser2 b) {
        // Reports the error to the parser and refuses the child.
        b.error("Simple operand should not have child.");
        return false;
    }

    @Override
    public void appendTo(StringBuilder buffer) {
        buffer.append("PivotTableRef[");
        buffer.append(pivotIndex);
        buffer.append(']');
    }

    @Override
    public int getKind() {
        return 32;
    }

    @Override
    public void appendFormula(char[] formulaChars, FormulaParser2 parseContext, StringBuilder writer) {
        appendTo(writer);
    }

    @Override
    public Value toValue(char[] formulaChars, FormulaParser2 parseContext) {
        // two header bytes followed by the 4-byte pivot index
        byte[] buffer = new byte[6];
        buffer[0] = 24;
        buffer[1] = 29;
        ByteUtil2.putInt(buffer, 2, pivotIndex);

        return new ByteDataRef(buffer, 0);
    }

    @Override
    public FormulaToken measure(char[] formula, FormulaParser2 parseContext, CodeWriter writer) {
        // Must advance by exactly the six bytes that write emits, or the offsets measured for the
        // tokens after it would be wrong.
        writer.offset += 6;
        return this;
    }

    @Override
    public FormulaToken write(char[] formula, FormulaParser2 parseContext, CodeWriter writer) {
        byte[] buffer = writer.bytes;
        // Emits the same bytes as toValue: an index of 7, for example, goes into positions
        // offset+2 to offset+5, and offset ends six past where it began.
        buffer[writer.offset++] = 24;
        buffer[writer.offset++] = 29;
        ByteUtil2.putInt(buffer, writer.offset, pivotIndex);
        writer.offset += 4;
        return this;
    }

    @Override
    public FormulaToken resolve(char[] formula, FormulaParser2 parseContext) {
        return this;
    }

    public PivotTableRefOperand(int ptIndex) {
        pivotIndex = ptIndex;
    }
}
