/*
 * Wraps one stored row of a worksheet, giving cell access through a row-cell store chosen at
 * construction and reading or writing row attributes packed into the row's bytes and records. Byte
 * 0 of the row holds bit flags: bit 7 marks a style override whose index is the row number, bit 6
 * is cleared by setWrapped(true), and a hidden bit is handled through Bits. Record 5 holds the
 * height in twentieths of a point, with a default marker meaning no explicit height. Iteration and
 * getCellChecked call checkValid first, so a removed row fails there instead of being read.
 */
package unnamed;

import java.util.Iterator;

public class CellTable implements Iterable {
    public CellIndex table;
    public Worksheet sheet;
    public RowCells cells;
    public StoredRow row;

    /** Whether the sheet's rows calculate their formulas as they change (set on the sheet-wide tables). */
    public boolean autoCalc;

    public void setAutoCalc(boolean autoCalc) {
        this.autoCalc = autoCalc;
    }

    public boolean isSparse() {
        return this instanceof SparseCellTable;
    }

    /** For the sheet-wide tables (DenseCellTable, SparseCellTable), which hold no single row. */
    protected CellTable() {
    }

    /**
     * The worksheet's autoCalc, not this object's field, picks the store: SharedCells when set,
     * which takes precedence over isCopyOnFork; otherwise ListCells when isCopyOnFork is true,
     * else PlainCells.
     */
    public CellTable(Worksheet worksheet, CellIndex cellIndex, StoredRow Mark2, boolean isCopyOnFork) {
        RowCells rowCells;
        this.sheet = worksheet;
        this.table = cellIndex;
        this.row = Mark2;
        if (worksheet.autoCalc) {
            rowCells = new SharedCells(this);
        } else if (isCopyOnFork) {
            rowCells = new ListCells(5, this);
        } else {
            rowCells = new PlainCells(this);
        }
        this.cells = rowCells;
    }

    /**
     * Reads record 5 at position i of the table and returns its raw value, or 0 when the record is
     * marked default; a stored 240 comes back as 240, not as points.
     */
    public static int readHeight(RecordTable records, int i) {
        int value;
        Bits bits = new Bits();
        Bits bits2 = records.readRecordAt(i, bits, 5);
        if (bits2.isDefault()) {
            value = 0;
        } else {
            value = bits2.value;
        }
        return value;
    }

    /**
     * Tests bit 7 of byte 0: a byte of 0x85 gives true and 0x05 gives false.
     */
    public static boolean hasFlag(StoredRow Mark2) {
        boolean z = true;
        if ((Mark2.readByte(0) & 255 & 128) == 0) {
            z = false;
        }
        return z;
    }

    /**
     * Returns -1 when the override bit is clear, otherwise the row number, which getStyleInfo also
     * uses as the style index.
     */
    public static int getOwnerIndex(StoredRow Mark2) {
        if (!hasFlag(Mark2)) {
            return -1;
        }
        return Mark2.getRowNumber();
    }

    /**
     * Two tables are equal when they share the same worksheet object and either hold the same row
     * object or rows reporting the same row id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CellTable)) {
            return false;
        }
        CellTable other = (CellTable) obj;
        if (other == this) {
            return true;
        }
        boolean z2;
        if (this.sheet == other.sheet) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (!z2) {
            return false;
        }
        if (this.row == other.row || this.row.getRowId() == other.row.getRowId()) {
            return true;
        }
        return false;
    }

    public int cellCount() {
        return this.row.size();
    }

    public Cell getCell(int i) {
        return this.cells.lookup(i);
    }

    public Cell getCellOrCreate(int i, boolean z, boolean z2) {
        return this.cells.fetch(i, z, z2);
    }

    /**
     * A negative row status marks a removed row; this throws BiffException with code 7 and the row
     * id in the message.
     */
    public void checkValid() {
        if (this.row.getRowStatus() < 0) {
            throw new BiffException(7, MathStringHelpers.newBuilderWithString("Row has been removed: ").append(this.row.getRowId()).toString());
        }
    }

    /**
     * Copies record 15 of the other row into record 13 of this row with its index replaced: if the
     * other row has an override and the two sheets belong to different workbooks, its style is
     * registered in this workbook's format table and the new index is used; otherwise the other
     * row's number is kept.
     */
    public void copyFrom(CellTable other) {
        int rowNumber;
        Bits bits = new Bits();
        StoredRow Mark2 = this.row;
        Bits readRecord = other.row.readRecord(bits, 15);
        // readRecord may hand back an object other than the scratch Bits passed in; in that case
        // its metadata is merged into the scratch object, which is what gets written.
        if (readRecord != bits) {
            bits.mergeMetadata(readRecord);
        }
        Workbook2 workbook2;
        if (other.hasOverride() && (workbook2 = this.sheet.context.workbook) != other.sheet.context.workbook) {
            rowNumber = workbook2.cellFormatTable.register(other.getStyleInfo());
        } else {
            rowNumber = other.row.getRowNumber();
        }
        bits.index = rowNumber;
        Mark2.writeRecord(bits, 13);
    }

    /**
     * Sets or clears only bit 7 of byte 0: 0x05 with true becomes 0x85, and 0x85 with false
     * becomes 0x05.
     */
    public void setFlag(boolean z) {
        StoredRow Mark2 = this.row;
        byte b = Mark2.readByte(0);
        if (z) {
            b = (byte) (b | 128);
        } else {
            b = (byte) (b & 127);
        }
        Mark2.writeByte(0, b);
    }

    @Override
    public Iterator iterator() {
        checkValid();
        return new CellTableIterator(this);
    }

    public int getIndex() {
        return getOwnerIndex(this.row);
    }

    /**
     * Maps i through the row's toCellIndex before lookup, so i is not the same index that getCell
     * takes.
     */
    public Cell getCellChecked(int i) {
        checkValid();
        return getCell(this.row.toCellIndex(i));
    }

    public int getRowIndex() {
        return this.row.getRowId();
    }

    public boolean isHidden() {
        return Bits.isHiddenBit(this.row.readByte(0));
    }

    /**
     * An empty row returns 0 without asking the row for its last column.
     */
    public int lastIndex() {
        if (cellCount() == 0) {
            return 0;
        }
        return this.row.lastColumn();
    }

    /**
     * The sense is inverted: true clears bit 6 (mask 191) and false sets it (64), so a set bit
     * corresponds to setWrapped(false).
     */
    public void setWrapped(boolean z) {
        StoredRow record = this.row;
        byte record1 = record.readByte(0);
        if (z) {
            record1 = (byte) (record1 & 191);
        } else {
            record1 = (byte) (record1 | 64);
        }

        record.writeByte(0, record1);
    }

    public void setHiddenFlag(boolean z) {
        StoredRow Mark2 = this.row;
        Mark2.writeByte(0, Bits.setHiddenBit(Mark2.readByte(0), z));
    }

    public Cell peekCell(int i) {
        return this.cells.fetch(i, true, false);
    }

    /**
     * Steps run in order: the workbook settings recalculate cached formulas and clear cell caches,
     * then the sheet's active index, the cell store and the row index are reset, the indexes to
     * -1.
     */
    public void detach() {
        Workbook workbook = this.sheet.context.workbook.workbookSettings;
        workbook.recalcCachedFormulas();
        workbook.clearCellCaches();
        this.sheet.activeIndex = -1;
        this.cells.release();
        this.row.setIndex(-1);
    }

    /**
     * Only the low 16 bits of i are used, in twentieths of a point; a positive result is written
     * to record 5 as non-default, while 0 (for example i = 0x10000) sets the hidden bit instead
     * and leaves the height record untouched.
     */
    public void setRawHeight(int i) {
        StoredRow Mark2 = this.row;
        int height = i & 0xffff;
        if (height > 0) {
            Bits bits = Mark2.readRecord(new Bits(), 5);
            bits.setDefault(false);
            bits.value = (short) height;
            Mark2.writeRecord(bits, 5);
        } else {
            Mark2.writeByte(0, Bits.setHiddenBit(Mark2.readByte(0), true));
        }
    }

    public Cell cellAt(int i) {
        return this.cells.fetch(i, false, true);
    }

    /**
     * Converts twentieths to points: a stored 300 gives 15.0, and a default record gives 0.0.
     */
    public double getHeight() {
        int value;
        Bits bits = new Bits();
        StoredRow Mark2 = this.row;
        Bits readRecord = Mark2.readRecord(bits, 5);
        if (readRecord.isDefault()) {
            return 0.0d;
        } else {
            value = readRecord.value;
        }
        return value / 20.0d;
    }

    /**
     * Without an override, style 15 of the workbook's format table is returned; with one, the
     * style at the row's number.
     */
    public CellState getStyleInfo() {
        Worksheet worksheet = this.sheet;
        StoredRow Mark2 = this.row;
        return !hasFlag(Mark2) ? worksheet.context.workbook.cellFormatTable.styleAt(15) : worksheet.context.workbook.cellFormatTable.styles.get(Mark2.getRowNumber());
    }

    public boolean hasOverride() {
        return hasFlag(this.row);
    }

    // Height is given in points and stored in twentieths of a point.
    public void setHeight(double d) {
        StoredRow Mark2 = this.row;
        Bits bits = Mark2.readRecord(new Bits(), 5);
        // Zero or negative heights reset record 5 to default with value 0.
        if (d <= 0.0) {
            bits.setDefault(true);
            bits.value = 0;
        } else {
            bits.setDefault(false);
            // Rounds to the nearest twentieth: 12.53 points gives 250.6 + 0.5 = 251.1, stored as
            // 251, while 12.5 gives exactly 250.5 and is stored as 250.
            bits.value = (short) (int) (d * 20.0 + 0.5);
        }
        bits.setModified(false);
        Mark2.writeRecord(bits, 5);
    }
}
