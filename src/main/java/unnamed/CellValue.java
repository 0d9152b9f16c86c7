package unnamed;

/**
 * The sheet part of a reference once resolved ("Sheet1!", "[1]Sheet2:Sheet4!"): its entry in the
 * workbook's list of sheet references (written in 3D tokens) and the sheets it stands for.
 * An entry of -1 is a reference to a deleted sheet (#REF!).
 */
public class CellValue {
    public final int refIndex;
    public final AreaRef sheets;
    public final String text;

    public CellValue(int refIndex, AreaRef sheets, String text) {
        this.refIndex = refIndex;
        this.sheets = sheets;
        this.text = text;
    }

    public boolean isError() {
        return refIndex < 0;
    }

    @Override
    public String toString() {
        return text;
    }
}
