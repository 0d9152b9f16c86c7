/*
 * Records a cell's flagged, changed properties as a list of typed entries and later writes such a
 * list back onto a cell. encodeOptions tests each flag on the CellState, asks isChanged whether
 * the value is worth keeping and appends a (type, value) OptionNode. applyOptions walks the
 * entries in list order and stores each value into the cell field or format slot its type names.
 */
package unnamed;

public class OptionBuilder extends ItemListBase
{
    @Override
    public Object get(int index)
    {
        return (OptionNode)entries.get(index);
    }

    /**
     * Appends in a fixed order: int value, detail key, then formula record or first/second, then
     * format slots. A cell with flag 27 and int value 20 yields entry (15, 20); a value of 15 or
     * less adds nothing.
     */
    public void encodeOptions(CellState cell)
    {
        Workbook2 workbook2 = cell.workbook;
        if (cell.hasFlag(27) && cell.getIntValue() > 15)
            append(15, cell.getIntValue());

        if (cell.hasFlag(16) && isChanged(workbook2, cell.getDetail().getKey()))
            append(13, cell.getDetail().getKey());

        // A complex cell stores first and second inside one type-6 formula record instead of
        // separate type 4 and 5 entries; the first/second branch runs only for non-complex cells
        // with flag 32.
        if (cell.isComplex())
        {
            FormulaRecord formulaRecord2 = new FormulaRecord(null, null);
            formulaRecord2.initialize(3, cell.first, 0.0D, cell.second, cell.getRowIndex(), cell.getColIndex());
            append(6, formulaRecord2);
        }
        else if (cell.hasFlag(32))
        {
            if (cell.hasFlag(34) && isChanged(workbook2, cell.first))
                append(4, cell.first);

            if (cell.hasFlag(35) && isChanged(workbook2, cell.second))
                append(5, cell.second);
        }

        if (cell.hasFlag(1))
        {
            // Flags 2, 3, 4 and 5 read format slots 1, 2, 4 and 8 and record them as types 9, 10,
            // 7 and 8; applyOptions writes each type back to the same slot.
            if (cell.hasFlag(2) && isChanged(workbook2, cell.getFormats().getSlot(1).value))
                append(9, cell.getFormats().getSlot(1).value);

            if (cell.hasFlag(3) && isChanged(workbook2, cell.getFormats().getSlot(2).value))
                append(10, cell.getFormats().getSlot(2).value);

            if (cell.hasFlag(4) && isChanged(workbook2, cell.getFormats().getSlot(4).value))
                append(7, cell.getFormats().getSlot(4).value);

            if (cell.hasFlag(5) && isChanged(workbook2, cell.getFormats().getSlot(8).value))
                append(8, cell.getFormats().getSlot(8).value);

            if (cell.hasFlag(8) && isChanged(workbook2, cell.getFormats().getDefaultValue()))
                append(11, cell.getFormats().getDefaultValue());
        }
    }

    /**
     * Decides by the buffer's kind: kind 2 counts as changed only when its value, resolved against
     * the workbook settings, is not in the locale's list; kind 4 always counts; kind 3 and every
     * other kind never do.
     */
    public boolean isChanged(Workbook2 workbook2, RecordBuffer recordBuffer1)
    {
        switch (recordBuffer1.getKind())
        {
            case 2:
                return !workbook2.getLocale().contains(recordBuffer1.resolve(workbook2.workbookSettings)) ? true : false;
            case 3:
            default:
                return false;
            case 4:
                return true;
        }
    }

    /**
     * Returns true only if a type 13 or 14 entry was seen, so slot or scale entries alone yield
     * false though they change the cell. Each value is cast to the class its type expects, so a
     * mismatched entry throws ClassCastException.
     */
    public boolean applyOptions(CellState cell)
    {
        FormatSlot slot1;
        boolean dochanged = false;

        for (int i = 0; i < count(); i++)
        {
            OptionNode execoptionnode = getEntry(i);

            switch (execoptionnode.type)
            {
                case 4:
                {
                    cell.first = (RecordBuffer)execoptionnode.value;
                    break;
                }
                case 5:
                {
                    cell.second = (RecordBuffer)execoptionnode.value;
                    break;
                }
                case 6:
                {
                    FormulaRecord formulaRecord2;
                    RecordBuffer recordBuffer1;
                    RecordBuffer recordBuffer2;
                    formulaRecord2 = (FormulaRecord)execoptionnode.value;
                    // The record is resolved against the workbook settings before its options and
                    // parts are read.
                    formulaRecord2.resolve(cell.workbook.workbookSettings);

                    // Depth 3, level 1 and level 3 keep part 0 as first; levels 2 and 4 swap the
                    // parts; any other level gives two new empty buffers. For example depth 2 with
                    // level 4 sets first to part 1 and second to part 0.
                    if (formulaRecord2.options.depth == 3)
                    {
                        recordBuffer1 = formulaRecord2.parts.getPart(0).ref;
                        recordBuffer2 = formulaRecord2.parts.getPart(1).ref;
                    }
                    else
                    {
                        switch (formulaRecord2.options.level)
                        {
                            case 1:
                                recordBuffer1 = formulaRecord2.parts.getPart(0).ref;
                                recordBuffer2 = formulaRecord2.parts.getPart(1).ref;
                                break;
                            case 2:
                            case 4:
                                recordBuffer1 = formulaRecord2.parts.getPart(1).ref;
                                recordBuffer2 = formulaRecord2.parts.getPart(0).ref;
                                break;
                            case 3:
                                recordBuffer1 = formulaRecord2.parts.getPart(0).ref;
                                recordBuffer2 = formulaRecord2.parts.getPart(1).ref;
                                break;
                            default:
                                recordBuffer1 = new RecordBuffer(false);
                                recordBuffer2 = new RecordBuffer(false);
                        }
                    }

                    int depth = formulaRecord2.options.depth;
                    int level = formulaRecord2.options.level;
                    cell.first = recordBuffer1;
                    cell.second = recordBuffer2;
                    cell.setDepth(depth);
                    cell.setLevel(level);
                    cell.setRangeFlag(true);
                    cell.setOption(1);
                    break;
                }
                case 7:
                {
                    slot1 = cell.getFormats().getSlot(4);
                    slot1.value = (RecordBuffer)execoptionnode.value;
                    break;
                }
                case 8:
                {
                    slot1 = cell.getFormats().getSlot(8);
                    slot1.value = (RecordBuffer)execoptionnode.value;
                    break;
                }
                case 9:
                {
                    slot1 = cell.getFormats().getSlot(1);
                    slot1.value = (RecordBuffer)execoptionnode.value;
                    break;
                }
                case 10:
                {
                    slot1 = cell.getFormats().getSlot(2);
                    slot1.value = (RecordBuffer)execoptionnode.value;
                    break;
                }
                case 11:
                {
                    // encodeOptions reads type 11 from the default value, but it is written back
                    // to both slots 16 and 32.
                    slot1 = cell.getFormats().getSlot(16);
                    slot1.value = (RecordBuffer)execoptionnode.value;
                    slot1 = cell.getFormats().getSlot(32);
                    slot1.value = (RecordBuffer)execoptionnode.value;
                    break;
                }
                case 13:
                {
                    cell.getDetail().setRef((RecordBuffer)execoptionnode.value);
                    dochanged = true;
                    break;
                }
                case 14:
                {
                    int mode = ((Integer)execoptionnode.value).intValue();

                    // Modes 1 and 2 set the detail mode; any other number still reports a change
                    // without touching the mode.
                    switch (mode)
                    {
                        case 1:
                            cell.getDetail().setMode(1);
                            dochanged = true;
                            break;
                        case 2:
                            cell.getDetail().setMode(2);
                            dochanged = true;
                            break;
                        default:
                            dochanged = true;
                            break;
                    }
                    break;
                }
                case 15:
                {
                    // shortValue narrows the number, so 40000 would become -25536.
                    cell.setScale(((Number)execoptionnode.value).shortValue());
                    break;
                }
                default:
                    break;
            }
        }

        return dochanged;
    }

    /**
     * Returns count() - 1 after the add, the new entry's index when the list grows by one; the
     * first append to an empty builder returns 0.
     */
    public int append(int i1, Object obje)
    {
        OptionNode workoption2 = new OptionNode();
        workoption2.type = i1;
        workoption2.value = obje;
        ByteUtil2.add(this.entries, workoption2);
        return count() - 1;
    }

    public OptionNode getEntry(int i)
    {
        return (OptionNode)this.entries.get(i);
    }
}
