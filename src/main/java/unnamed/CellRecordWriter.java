/*
 * Turns one worksheet's cells into binary records grouped in blocks of 32 rows, buffering each
 * block's row records and cell records apart and then emitting the row records, the cell records
 * and a CellOffsetsRecord. When the WriterContext supplies a painter, the constructor pre-renders
 * the cells into a temporary file or a trimmed memory buffer; otherwise it only pre-sizes
 * rowBuffer from the sheet's cell table. write later copies the pre-rendered bytes or renders
 * straight into the output. writeCells drives the row and cell loop, batching runs of integers and
 * blanks through writeNumbers and writeBlanks, and writeBlockOffsets closes each block.
 */
package unnamed;

import java.util.ArrayList;

public class CellRecordWriter {
    public WriterContext sheet;
    /**
     * The worksheet entry at the constructor's index; its parent workbook must be non-null while
     * writeCells runs, or a NullPointerException is thrown.
     */
    public CellAddress row;
    public Worksheet format;

    /**
     * firstRow and lastRow bound the rows that produced cells; after writeCells lastRow is one
     * past the last such row, and both are 0 when no row did.
     */
    public int firstRow = 0;
    public int lastRow = 0;
    /**
     * Smallest starting column over the rendered rows, reset to 0 when no row wrote cells.
     */
    public int firstCol = 0;

    /**
     * Largest one-past-last column among written rows, not a cell count: a row with cells in
     * columns 2 and 5 gives 6.
     */
    public int maxRowLength = 0;
    /**
     * One entry per 32-row block, holding the block's end offset from where writeCells started;
     * the constructor may pre-fill zeros, and writeCells clears the list before refilling it.
     */
    public IntArrayList rowBuffer = new IntArrayList();

    /**
     * True whenever a painter supplied pre-rendered cells, whether they went to tempPath or to
     * memoryStream.
     */
    public boolean inMemory;
    public String tempPath;
    public ByteOutput memoryStream;
    /**
     * Created on the first rich shared-index text cell; it collects one single-cell range per such
     * cell, up to 8192.
     */
    public RichTextRegistry extraInfo;

    public CellRecordWriter(WriterContext sheet, int r) {
        this.sheet = sheet;
        row = sheet.document.parts.worksheets.entries.get(r);
        format = row.sheetFormat;
        inMemory = false;

        // Only a non-null painter result triggers pre-rendering, and that result is cast to
        // BufferedCellSource, so it must be of that type.
        if (sheet.painters != null) {
            CellSource d = sheet.painters.createPainter(row);
            if (d != null) {
                inMemory = true;
                BufferedCellSource buffered = (BufferedCellSource) d;

                // With a temporary path prefix the cell data goes to a file, otherwise it stays in memory
                if (sheet.tempPrefix != null) {
                    // For example, prefix "tmp/w" and index 2 give "tmp/w_Cells2.dat".
                    tempPath = sheet.tempPrefix + "_Cells" + r + ".dat";
                    FileStream ms = ByteUtil.createFile(tempPath);
                    writeCells(new BinaryWriter(ms), d);

                    ms.length();
                    ms.close();
                } else {
                    memoryStream = new ByteOutput(1024000);
                    writeCells(new BinaryWriter(memoryStream), d);
                    int size = (int) memoryStream.length();
                    // getBuffer below needs an exposable stream; otherwise failNotExposable is
                    // called and the constructor ends with a NullPointerException.
                    if (!memoryStream.exposable) {
                        memoryStream.failNotExposable();
                        throw new NullPointerException();
                    }
                    // Shrink the buffer when most of it is unused
                    if ((memoryStream.capacity - memoryStream.origin - size) * 10 > size) {
                        // Trimming happens when the unused space exceeds a tenth of the data. With
                        // capacity 1024000, origin 0 and 50000 bytes written, 974000 * 10 > 50000,
                        // so a 50000-byte copy replaces the buffer.
                        byte[] temp = new byte[size];
                        System.arraycopy(memoryStream.getBuffer(), 0, temp, 0, (int) memoryStream.length());
                        memoryStream = new ByteOutput(temp, 0, size, false, true);
                    }
                }
            }
        }

        // Without pre-rendered cells, rowBuffer gets one zero per 32-row block spanned between the
        // cell table's first entry and the entry found for 0xFFFF.
        if (!inMemory) {
            SpanIndex cells = format.cellTable;
            if (cells.size() > 0) {
                int lastIndex = cells.lowerIndex(0xffff);
                if (lastIndex < 0) {
                    // A negative lookup result is mapped through -lastIndex - 1 before
                    // boundaryIndex turns it into an index.
                    lastIndex = cells.boundaryIndex(-lastIndex - 1, true);
                }
                if (lastIndex > -1) {
                    int lastRowNumber = cells.firstIndexOf(lastIndex);
                    int firstIndex = cells.valueAt(0);
                    if (firstIndex < lastIndex) {
                        int start = cells.firstIndexOf(firstIndex);
                        // The block span comes from integer division by 32: start row 10 and last
                        // row 70 give 2 - 0 = 2, and the loop adds three zeros, for blocks 0, 1
                        // and 2.
                        int fill = (lastRowNumber / 32) - (start / 32);
                        while (fill > -1) {
                            rowBuffer.add(0);
                            fill--;
                        }
                    } else {
                        // When the first index is not below the last, a single block is assumed.
                        rowBuffer.add(0);
                    }
                }
            }
        }
    }

    /**
     * Pre-rendered bytes are copied as they are; otherwise the cells are rendered again from a
     * fresh SheetCellSource on every call.
     */
    public void write(BinaryWriter output) {
        if (inMemory) {
            if (tempPath != null) {
                FileStream ms = ByteUtil.openFile(tempPath);
                BufferUtil.copyTo(ms, output.output);
                ms.close();
                // The temporary file is removed once it is copied, while the memory copy is
                // rewound first and can be written again.
                ByteUtil.deleteFile((tempPath));
            } else if (memoryStream != null) {
                memoryStream.seek(0L, 0);
                memoryStream.writeTo(output.output);
            }
            return;
        }
        SheetCellSource c = new SheetCellSource(row);
        writeCells(output, c);
    }

    /**
     * Renders every row of the source into output, closing a block whenever a row passes the
     * current 32-row boundary and once more at the end. The bound fields and rowBuffer are reset
     * first and rebuilt as rows are written.
     */
    public final void writeCells(BinaryWriter output, CellSource d) {
        rowBuffer.clear();
        lastRow = 0;
        maxRowLength = 0;

        FilterUtils nm = new FilterUtils();
        FilterSource cnm = d.nextRow();
        // An empty source writes nothing, not even an offsets record, and leaves every bound at 0.
        if (cnm == null) {
            firstRow = 0;
            firstCol = 0;
            return;
        }

        // dbs collects the block's cell records and cbs its row records, so writeBlockOffsets can
        // emit all row records ahead of the cell data.
        ByteOutput dbs = new ByteOutput(128000);
        BinaryWriter drsPage = new BinaryWriter(dbs);

        ByteOutput cbs = new ByteOutput(640);
        BinaryWriter cellPage = new BinaryWriter(cbs);
        // The block offsets in rowBuffer are measured from this starting length.
        int dbStart = (int) output.getLength();
        // -1 marks firstRow and firstCol as not yet seen.
        firstRow = -1;
        firstCol = -1;
        int c = cnm.firstRowIndex();
        // nextGroup is the last row of the first row's 32-row block: row 40 gives 40 - 8 + 31 =
        // 63.
        int nextGroup = ((c) - (c % 32) + 31);
        // These hold a pending run: integer values with their styles, or, while integers is empty,
        // blank-cell styles only.
        IntArrayList integers = new IntArrayList();
        IntArrayList ixfes = new IntArrayList();

        // Offsets collected for the cell offsets record of the current block of rows
        ArrayList positionInfo = new ArrayList();

        while (true) {
            if (row.parent.workbook == null) {
                throw new NullPointerException();
            }
            int e;
            boolean hasRowStyle;
            FilterUtils cm = cnm.readRow(nm, 15);
            // A row with its own style passes it to inherited cells; otherwise 15 is the fallback,
            // and a style of 0xFFF or more is replaced by 15 as well.
            if (cm.hasStyle()) {
                hasRowStyle = true;
                e = cnm.rowStyle();
            } else {
                hasRowStyle = false;
                e = 15;
            }
            if (e >= 0xFFF) {
                e = 15;
            }
            int r = cm.rowIndex;
            // Each boundary passed closes a block, even an empty one: with nextGroup 63, a next
            // row of 100 flushes twice and moves nextGroup to 127.
            for (; r > nextGroup; nextGroup += 32) {
                writeBlockOffsets(positionInfo, dbs, cbs, output, dbStart);
            }
            // A row index above 0xFFFF ends rendering: no further rows are read, the open block is
            // flushed and the method returns.
            if (r <= 0xFFFF) {
                CellValue xlCell = d.nextCell();

                int written = 0;
                int startCol = 0;
                // A row with no cells still gets a row record, with first and end column 0.
                if (xlCell != null) {
                    startCol = xlCell.column;

                    if (startCol < firstCol || firstCol < 0) {
                        firstCol = startCol;
                    }
                    // n is the next expected column, one past the last cell handled.
                    int n = 0;
                    while (true) {
                        if (row.parent.workbook == null) {
                            throw new NullPointerException();
                        }
                        int c2 = xlCell.column;
                        // A column above 255 ends this row's cell loop right after any pending run
                        // is flushed.
                        if (c2 <= 255) {
                            // A gap before this cell, or any cell that is not an integer, ends an
                            // integer run, so each run covers adjacent integer cells only.
                            if (c2 > n && integers.count > 0) {
                                writeNumbers(drsPage, integers, ixfes, r, n);
                            }
                            if (integers.count > 0) {
                                if (xlCell.type != 6) {
                                    writeNumbers(drsPage, integers, ixfes, r, n);
                                }
                            } else if (ixfes.count > 0) {
                                // Pending blanks are flushed when this cell is not blank or the
                                // gap is over 3 columns. A smaller gap before another blank is
                                // filled with row or column styles: if blanks end at column 4 (n =
                                // 5) and the next blank is at 7, columns 5 and 6 join the run.
                                if (xlCell.type != 0 || c2 - n > 3) {
                                    writeBlanks(drsPage, ixfes, r, n);
                                } else if (n < c2) {
                                    while (n < c2) {
                                        if (hasRowStyle) {
                                            ixfes.add(e);
                                        } else {
                                            int ixfe = format.columnMetrics.styleAt(n);
                                            if (ixfe < 0) {
                                                ixfe = 15;
                                            }
                                            ixfes.add(ixfe);
                                        }
                                        n++;
                                    }
                                }
                            }

                            int ixfe;
                            // Style -1 means inherit: the row style if the row has one, else the
                            // column style, with 15 for a negative column style.
                            if (xlCell.style == -1) {
                                if (hasRowStyle) {
                                    ixfe = e;
                                } else {
                                    ixfe = format.columnMetrics.styleAt(c2);
                                    if (ixfe < 0)
                                        ixfe = 15;
                                }
                            } else
                                ixfe = xlCell.style;
                            if (ixfe >= 0xFFF)
                                ixfe = 15;
                            switch (xlCell.type) {
                                case 1: // number
                                    // Payload 14 is row 2 + column 2 + style 2 + an 8-byte double.
                                    drsPage.writeShort((short) 515);
                                    drsPage.writeShort((short) 14);
                                    drsPage.writeUnsignedShort(r);
                                    drsPage.writeShort((short) c2);
                                    drsPage.writeShort((short) ixfe);
                                    byte[] rk = ByteUtil.toDoubleBytes((Double) xlCell.value);
                                    drsPage.output.write(rk, 0, rk.length);
                                    break;
                                case 4: // text
                                {
                                    RichTextRun run = (RichTextRun) xlCell.value;
                                    int isid = run.sstIndex;
                                    // A negative sstIndex writes the text inline; otherwise only
                                    // the 4-byte index follows the style.
                                    if (isid < 0) {
                                        byte[] b = BufferUtil.encodeText(run.text);
                                        drsPage.writeShort((short) 516);
                                        // The payload is 9 fixed bytes (row, column, style,
                                        // character count, flag) plus the encoded text; the flag
                                        // is 0 when the byte count equals the character count, so
                                        // "abc" encoded in 3 bytes gives 12 and flag 0.
                                        drsPage.writeShort((short) (9 + b.length));
                                        drsPage.writeUnsignedShort(r);
                                        drsPage.writeShort((short) c2);
                                        drsPage.writeShort((short) ixfe);
                                        drsPage.writeShort((short) run.text.length());
                                        byte bValue = (byte) (run.text.length() == b.length ? 0 : 1);
                                        drsPage.output.writeByte(bValue);
                                        drsPage.output.write(b, 0, b.length);
                                    } else {
                                        drsPage.writeShort((short) 253);
                                        drsPage.writeShort((short) 10);
                                        drsPage.writeUnsignedShort(r);
                                        drsPage.writeShort((short) c2);
                                        drsPage.writeShort((short) ixfe);
                                        // The code and kind come from the first rich cell's
                                        // header, or, without a header, from bytes 4 to 7 and byte
                                        // 6 of its data.
                                        if (xlCell.rich && run.hasRuns()) {
                                            RichTextCopy rts = (RichTextCopy) xlCell.value;
                                            if (extraInfo == null) {
                                                extraInfo = new RichTextRegistry();
                                                extraInfo.code = rts.header != null ? rts.header.code : (int) ByteUtil.readUInt32(rts.data, 4);
                                                extraInfo.kind = rts.header != null ? rts.header.kind : rts.data[6];
                                            }
                                            if (extraInfo.ranges.size() < 8192) {
                                                CellRange cell = new CellRange();
                                                cell.lastRow = r;
                                                cell.firstRow = r;

                                                cell.lastColumn = cell.firstColumn = xlCell.column;
                                                ByteUtil.addItem(extraInfo.ranges, cell);
                                            }
                                        }
                                        drsPage.writeInt(isid);
                                    }

                                }
                                break;
                                case 2: // boolean
                                    // Booleans and errors share type 517; the final byte is 0 for
                                    // a boolean and 1 for an error code.
                                    drsPage.writeShort((short) 517);
                                    drsPage.writeShort((short) 8);
                                    drsPage.writeUnsignedShort(r);
                                    drsPage.writeShort((short) c2);
                                    drsPage.writeShort((short) ixfe);
                                    byte bValue = (byte) (((Boolean) xlCell.value).booleanValue() ? 1 : 0);
                                    drsPage.output.writeByte(bValue);
                                    drsPage.output.writeByte((byte) 0);
                                    break;
                                case 3: // error
                                    drsPage.writeShort((short) 517);
                                    drsPage.writeShort((short) 8);
                                    drsPage.writeUnsignedShort(r);
                                    drsPage.writeShort((short) c2);
                                    drsPage.writeShort((short) ixfe);
                                    bValue = (byte) ((Byte) xlCell.value).shortValue();
                                    drsPage.output.writeByte(bValue);
                                    drsPage.output.writeByte((byte) 1);
                                    break;
                                case 0: // blank
                                    // Blank and integer cells are only queued; the run is written
                                    // once it breaks or the row ends.
                                    ixfes.add(ixfe);
                                    break;
                                case 5: // formula
                                    BytesValue fc = (BytesValue) xlCell.value;
                                    byte[] tokenArray = fc.tokens;
                                    // A formula without tokens writes nothing and queues nothing.
                                    if (tokenArray == null)
                                        break;
                                    BasePacket fr = new FormulaCellRecord(tokenArray);
                                    int valueType = fc.valueType;
                                    Object valueData = fc.cachedValue;
                                    boolean logFlag = fc.isVolatile(format);
                                    byte flags = row.parent.workbook.settings.formulaFlags;

                                    //Row
                                    System.arraycopy(ByteUtil.toShortBytes(r), 0, fr.data, 0, 2);
                                    //Column
                                    fr.data[2] = (byte) c2;
                                    //Style
                                    System.arraycopy(ByteUtil.toShortBytes(ixfe), 0, fr.data, 4, 2);
                                    // Byte 14 merges the workbook's formula flags with 8 when
                                    // isVolatile reports the cell.
                                    fr.data[14] |= flags;
                                    if (logFlag)
                                        fr.data[14] |= 8;

                                    // Bytes 6 to 13 hold the cached result: a double for types 1
                                    // and 6, integers being converted first. For other types byte
                                    // 6 is a marker (1 with the boolean in byte 8, 2 with the
                                    // error in byte 8, 0 for type 4, 3 for error -2 and unknown
                                    // types), and bytes 12 and 13 are 0xFF.
                                    switch (valueType) {
                                        case 2:
                                            fr.data[6] = 1;
                                            fr.data[8] = ((Boolean) valueData) ? (byte) 1 : (byte) 0;
                                            fr.data[12] = (byte) 0xFF;
                                            fr.data[13] = (byte) 0xFF;
                                            break;
                                        case 1:
                                            System.arraycopy(ByteUtil.toDoubleBytes((Double) valueData), 0, fr.data, 6, 8);
                                            break;
                                        case 3:
                                            fr.data[6] = 2;
                                            fr.data[12] = (byte) 0xFF;
                                            fr.data[13] = (byte) 0xFF;
                                            byte error = (Byte) valueData;
                                            if (-0x2 == error) {
                                                fr.data[6] = 3;
                                            } else {
                                                fr.data[8] = error;
                                            }
                                            break;
                                        case 4:
                                            fr.data[6] = 0;
                                            fr.data[12] = (byte) 0xFF;
                                            fr.data[13] = (byte) 0xFF;
                                            break;
                                        case 6:
                                            System.arraycopy(ByteUtil.toDoubleBytes(DoubleFormatter.fromInt((Integer) valueData)), 0, fr.data, 6, 8);
                                            break;
                                        default:
                                            fr.data[6] = 3;
                                            fr.data[12] = (byte) 0xFF;
                                            fr.data[13] = (byte) 0xFF;
                                            break;
                                    }

                                    fr.writeTo(drsPage);
                                    // A range formula follows the formula record: an array as a
                                    // FilterRecord with tokens from byte 12, otherwise a
                                    // RangeFormulaRecord with tokens from byte 8; without one, a
                                    // table formula adds a TableRecord.
                                    if (fc.getRangeFormula() != null) {
                                        if (fc.isArray()) {
                                            FilterRecord rr = new FilterRecord();
                                            FormulaTokens tArr = fc.getRangeFormula();
                                            CellRange ca = tArr.range;
                                            byte[] fm = tArr.tokens;

                                            rr.size = (short) (12 + fm.length);
                                            rr.data = new byte[rr.size];
                                            System.arraycopy(fm, 0, rr.data, 12, fm.length);

                                            System.arraycopy(ByteUtil.toShortBytes(ca.firstRow), 0, rr.data, 0, 2);
                                            System.arraycopy(ByteUtil.toShortBytes(ca.lastRow), 0, rr.data, 2, 2);

                                            rr.data[4] = (byte) ca.firstColumn;
                                            rr.data[5] = (byte) ca.lastColumn;
                                            rr.data[6] = 2;

                                            rr.writeTo(drsPage);
                                        } else {
                                            BasePacket c40fr = new RangeFormulaRecord();
                                            FormulaTokens tArr = fc.getRangeFormula();
                                            byte[] fm = tArr.tokens;

                                            c40fr.size = (short) (8 + fm.length);
                                            c40fr.data = new byte[c40fr.size];
                                            CellRange ca = tArr.range;
                                            System.arraycopy(ByteUtil.toShortBytes(ca.firstRow), 0, c40fr.data, 0, 2);
                                            System.arraycopy(ByteUtil.toShortBytes(ca.lastRow), 0, c40fr.data, 2, 2);

                                            c40fr.data[4] = (byte) ca.firstColumn;
                                            c40fr.data[5] = (byte) ca.lastColumn;

                                            // Byte 7 is the range's cell count cut to one byte: 2
                                            // columns by 3 rows give 6, while 300 cells would wrap
                                            // to 44.
                                            c40fr.data[7] = (byte) ((ca.lastColumn - ca.firstColumn + 1) * (ca.lastRow - ca.firstRow + 1));

                                            System.arraycopy(fm, 0, c40fr.data, 8, fm.length);
                                            c40fr.writeTo(drsPage);
                                        }
                                    } else if (fc.getTable() != null) {
                                        BasePacket b4fr = new TableRecord(fc.getTable());
                                        b4fr.writeTo(drsPage);
                                    }
                                    // A type 4 cached value is a String, written in a StringRecord
                                    // after the formula and any range record.
                                    if (fc.valueType == 4) {
                                        StringRecord sr = new StringRecord((String) fc.cachedValue);
                                        sr.writeTo(drsPage);
                                    }
                                    break;
                                case 6: // integer
                                    integers.add((Integer) xlCell.value);
                                    ixfes.add(ixfe);
                                    break;
                                default:
                                    break;
                            }

                            n = c2 + 1;
                            xlCell = d.nextCell();
                            if (xlCell != null) {
                                continue;
                            }
                        }
                        // At the end of the row, whichever run is still pending is flushed.
                        if (integers.count > 0) {
                            writeNumbers(drsPage, integers, ixfes, r, n);
                        } else if (ixfes.count > 0) {
                            writeBlanks(drsPage, ixfes, r, n);
                        }
                        break;
                    }
                    // written is one past the last handled column and goes into the row record as
                    // its end column.
                    written = n;
                }
                BasePacket cellRow = new RowBlockRecord();
                // Row record bytes: 0-1 row, 2-3 first column, 4-5 end column, 6-7 height, 12
                // options, 13 fixed at 1, 14 the low style byte. Byte 15 joins style bits 8 to 11
                // with the high nibble of extraFlags, so style 0x123 and flags 0x50 give 0x23 and
                // 0x51.
                System.arraycopy(ByteUtil.toShortBytes(cm.rowIndex), 0, cellRow.data, 0, 2);
                System.arraycopy(ByteUtil.toShortBytes(startCol), 0, cellRow.data,
                        2, 2);
                System.arraycopy(ByteUtil.toShortBytes(written), 0, cellRow.data,
                        4, 2);
                System.arraycopy(ByteUtil.toShortBytes(cm.height), 0, cellRow.data,
                        6, 2);
                cellRow.data[12] = cm.options;
                cellRow.data[13] = 1;
                cellRow.data[14] = (byte) ((cm.styleIndex) & 0xFF);
                cellRow.data[15] = (byte) (((cm.styleIndex) >> 8) & 0x000F | ((cm.extraFlags) & 0x000000FF & 0x000000F0));
                // The block's first row record seeds positionInfo with the output length, that
                // record's size and a 0; later rows in the block only append their record.
                if (positionInfo.size() < 1) {
                    positionInfo.add(output.getLength());
                    long start = cbs.position();
                    cellRow.writeTo(cellPage);
                    positionInfo.add(cbs.position() - start);
                    positionInfo.add(0L);
                } else {
                    cellRow.writeTo(cellPage);
                }
                // Only rows that wrote cells move the bounds and add their end position within the
                // cell data.
                if (written > 0) {
                    if (written > maxRowLength) {
                        maxRowLength = written;
                    }
                    if (firstRow < 0) {
                        firstRow = r;
                    }
                    lastRow = r;
                    positionInfo.add(dbs.position());
                }
                cnm = d.nextRow();
                if (cnm != null) {
                    continue;
                }
            }
            // Both exits of the loop close the last block; lastRow becomes exclusive, or, when no
            // row wrote cells, firstRow and firstCol fall back to 0.
            writeBlockOffsets(positionInfo, dbs, cbs, output, dbStart);
            if (firstRow < 0) {
                firstRow = 0;
                firstCol = 0;
            } else {
                lastRow += 1;
            }
            return;
        }
    }

    /**
     * Writes the queued blank styles as one record ending just before column next: one blank as
     * type 513 (row, column, style), several as type 190 (row, first column, one style per cell,
     * last column). Three styles with next 8 cover columns 5 to 7, with payload 2 * 3 + 6 = 12 and
     * last column 7.
     */
    public final void writeBlanks(BinaryWriter dbs, IntArrayList ixfes, int r, int next) {
        int blanks = ixfes.count;
        int n = next - blanks;
        int i;
        short last;
        if (blanks == 1) {
            dbs.writeShort((short) 513);
            dbs.writeShort((short) 6);
            dbs.writeUnsignedShort(r);
            dbs.writeShort((short) n);
            last = (short) ixfes.values[0];
        } else {
            dbs.writeShort((short) 190);
            dbs.writeShort((short) (2 * blanks + 6));
            dbs.writeUnsignedShort(r);
            dbs.writeShort((short) n);
            for (i = 0; i < blanks; i++) {
                dbs.writeShort((short) ixfes.values[i]);
                n++;
            }
            last = (short) (n - 1);
        }
        dbs.writeShort(last);
        ixfes.clear();
    }

    /**
     * Writes queued integers ending before column next: one as type 638 (row, column, style,
     * 4-byte value), several as type 189 with a style and value per cell and then the last column.
     * 8 * numbers / 4 * 3 + 6 is 6 bytes per cell plus 6, so 3 integers give 24.
     */
    public final void writeNumbers(BinaryWriter dbs, IntArrayList integers, IntArrayList ixfes, int r, int next) {
        int numbers = integers.count;
        int n = next - numbers;
        int i;
        if (numbers == 1) {
            dbs.writeShort((short) 638);
            dbs.writeShort((short) 10);
            dbs.writeUnsignedShort(r);
            dbs.writeShort((short) n);
            dbs.writeShort((short) ixfes.values[0]);
            dbs.writeInt(integers.values[0]);
        } else {
            dbs.writeShort((short) 189);
            dbs.writeShort((short) (8 * numbers / 4 * 3 + 6));
            dbs.writeUnsignedShort(r);
            dbs.writeShort((short) n);
            for (i = 0; i < numbers; i++) {
                dbs.writeShort((short) ixfes.values[i]);
                dbs.writeInt(integers.values[i]);
                n++;
            }
            dbs.writeShort((short) (n - 1));
        }
        integers.clear();
        ixfes.clear();
    }

    public final void writeBlockOffsets(ArrayList position, ByteOutput dbs, ByteOutput cbs, BinaryWriter output, int dbStart) {
        if (position.size() > 0) {
            // The second entry becomes the first row record's size, masked to 32 bits, minus all
            // buffered row-record bytes.
            position.set(1, ((Long) position.get(1) & 0xffffffffL) - cbs.position());
            if (dbs.length() < 1L) {
                ByteUtil.removeRange(position, 2, position.size() - 2);
            } else {
                MathUtils.removeFrom(position, 1);
            }
            // Row records are copied before cell data, and both buffers are emptied for the next
            // block.
            cbs.writeTo(output.output);
            cbs.setLength(0L);
            dbs.writeTo(output.output);
            dbs.setLength(0L);
        }
        // The block's end offset relative to dbStart is stored for every block, empty ones
        // included.
        rowBuffer.add((int) output.getLength() - dbStart);
        CellOffsetsRecord absCell = new CellOffsetsRecord();
        absCell.offsets = position;
        absCell.writeTo(output);
        // The record holds this same list, so it must be written before the clear readies the list
        // for the next block.
        position.clear();
    }
}
