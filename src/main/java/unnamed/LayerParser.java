package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class LayerParser {
    public DataReader reader;
    public WorkbookSheet sheetInfo;
    public FontBook fontBook;
    public int recordType;
    public byte[] data;
    public int recordLength;
    public boolean customView;
    public Worksheet worksheet;
    public XlsbWorkbookPartReader partReader;
    public Workbook workbook;
    public WorkbookPartWriter partWriter;
    public TextPool styleTable;

    public LayerParser(final XlsbWorkbookPartReader partReader) {
        this.partReader = partReader;
        this.workbook = partReader.workbook;
        this.partWriter = partReader.partWriter;
        this.styleTable = this.workbook.document.styleTable;
    }

    /**
     * Reads an auto filter block: the filtered range followed by one record group per filter column.
     */
    public static void readAutoFilter(final AutoFilter filter, final DataReader reader) {
        final byte[] header = reader.readRecord();
        final int firstRow = ByteUtil2.readInt(header, 0);
        final int lastRow = ByteUtil2.readInt(header, 4);
        final int firstColumn = ByteUtil2.readInt(header, 8);
        final int lastColumn = ByteUtil2.readInt(header, 12);
        filter.area = AreaRefs.create(firstRow, firstColumn, lastRow, lastColumn);
        final CellRange range = filter.range;
        range.firstRow = firstRow;
        range.lastRow = lastRow;
        range.firstColumn = firstColumn;
        range.lastColumn = lastColumn;
    columnLoop:
        while (true) {
            final int type = reader.readRecordType();
            if (type == 162) {
                break;
            }
            if (type != 163) {
                reader.skip(reader.readRecordLength());
                continue;
            }
            final byte[] columnData = reader.readRecord();
            final int columnIndex = ByteUtil2.readInt(columnData, 0);
            final boolean hiddenButton = (columnData[4] & 0xFF & 0x1) == 0x1;
            final boolean showButton = (columnData[4] & 0xFF & 0x2) == 0x0;
            FilterColumn column = null;
            while (true) {
                switch (reader.readRecordType()) {
                    case 164: {
                        reader.skip(1L);
                        if (column != null) {
                            filter.columns.add(column);
                        }
                        continue columnLoop;
                    }
                    case 165: {
                        column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                        column.filterType = 3;
                        final Filters filters = new Filters();
                        column.filter = filters;
                        final byte[] filtersData = reader.readRecord();
                        filters.includeBlank = filtersData[0] == 1;
                        filters.calendarType = Codes.toCalendarType(ByteUtil2.readInt(filtersData, 4));
                        while (true) {
                            final int itemType = reader.readRecordType();
                            if (itemType == 166) {
                                break;
                            }
                            if (itemType != 167) {
                                if (itemType != 175) {
                                    reader.skip(reader.readRecordLength());
                                    continue;
                                }
                                final byte[] itemData = reader.readRecord();
                                final DateGroupItem item = new DateGroupItem();
                                ByteUtil2.addTo(filters.values, item);
                                item.year = ByteUtil2.readShort(itemData, 0);
                                item.month = (byte) ByteUtil2.readShort(itemData, 2);
                                item.day = (byte) ByteUtil2.readInt(itemData, 4);
                                item.hour = (byte) ByteUtil2.readShort(itemData, 8);
                                item.minute = (byte) ByteUtil2.readShort(itemData, 10);
                                item.second = (byte) ByteUtil2.readShort(itemData, 12);
                                switch (ByteUtil2.readInt(itemData, 20)) {
                                    case 0: {
                                        item.grouping = 5;
                                        break;
                                    }
                                    case 1: {
                                        item.grouping = 3;
                                        break;
                                    }
                                    case 3: {
                                        item.grouping = 1;
                                        break;
                                    }
                                    case 4: {
                                        item.grouping = 2;
                                        break;
                                    }
                                    case 5: {
                                        item.grouping = 4;
                                        break;
                                    }
                                    default: {
                                        item.grouping = 0;
                                        break;
                                    }
                                }
                                continue;
                            }
                            final String value = ByteUtils.readString(reader.readRecord(), 0);
                            ByteUtil2.addTo(filters.values, value);
                        }
                        reader.skip(1L);
                        continue;
                    }
                    case 168: {
                        final byte[] colorData = reader.readRecord();
                        column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                        column.filterType = 0;
                        final ColorFilter colorFilter = new ColorFilter();
                        column.filter = colorFilter;
                        colorFilter.cellColor = colorData[4] == 1;
                        colorFilter.formatIndex = ByteUtil2.readInt(colorData, 0);
                        continue;
                    }
                    case 169: {
                        final byte[] iconData = reader.readRecord();
                        final int iconSet = ByteUtil2.readInt(iconData, 0);
                        final int iconIndex = ByteUtil2.readInt(iconData, 4);
                        column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                        column.filterType = 4;
                        final IconFilter iconFilter = new IconFilter(column);
                        column.filter = iconFilter;
                        iconFilter.iconSet = Codes.toIconSet(iconSet);
                        iconFilter.iconIndex = iconIndex;
                        continue;
                    }
                    case 170: {
                        final byte[] topData = reader.readRecord();
                        column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                        column.filterType = 5;
                        final boolean top = (topData[0] & 0xFF & 0x1) != 0;
                        final boolean percent = (topData[0] & 0xFF & 0x2) != 0;
                        final boolean hasCount = (topData[0] & 0xFF & 0x4) != 0;
                        final double count = ByteUtil2.readDouble(topData, 1);
                        final double value = ByteUtil2.readDouble(topData, 9);
                        final int limit = hasCount ? (int) count : 10;
                        final Top10Filter top10 = new Top10Filter(top, percent, limit);
                        column.filter = top10;
                        top10.filterValue = value;
                        continue;
                    }
                    case 171: {
                        final byte[] dynamicData = reader.readRecord();
                        column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                        column.filterType = 2;
                        final DynamicFilter dynamicFilter = new DynamicFilter();
                        column.filter = dynamicFilter;
                        dynamicFilter.type = Codes.toDynamicFilterType(ByteUtil2.readInt(dynamicData, 0));
                        final boolean hasMax = dynamicData[4] == 1;
                        final double value = ByteUtil2.readDouble(dynamicData, 5);
                        final double maxValue = ByteUtil2.readDouble(dynamicData, 13);
                        if (hasMax) {
                            dynamicFilter.maxValue = maxValue;
                        }
                        dynamicFilter.value = value;
                        continue;
                    }
                    case 172: {
                        column = new FilterColumn(filter.columns, columnIndex, hiddenButton, showButton);
                        column.filterType = 1;
                        final CustomFilters customFilters = new CustomFilters();
                        column.filter = customFilters;
                        customFilters.matchAll = reader.readRecord()[0] == 1;
                        while (true) {
                            final int itemType = reader.readRecordType();
                            if (itemType == 173) {
                                break;
                            }
                            if (itemType != 174) {
                                reader.skip(reader.readRecordLength());
                                continue;
                            }
                            final byte[] conditionData = reader.readRecord();
                            final byte valueType = conditionData[0];
                            final byte operator = conditionData[1];
                            final CustomFilter condition = new CustomFilter();
                            ByteUtil2.addTo(customFilters.filters, condition);
                            // value type 6 carries a string, the others a number
                            if (valueType == 6) {
                                condition.setTextCondition(Codes.toFilterOperator(operator & 0xFF), 4, ByteUtils.readString(conditionData, 10));
                                continue;
                            }
                            condition.setNumberCondition(Codes.toFilterOperator(operator & 0xFF), 1, ByteUtil2.readDouble(conditionData, 2));
                        }
                        reader.skip(1L);
                        continue;
                    }
                    default: {
                        reader.skip(reader.readRecordLength());
                        continue;
                    }
                }
            }
        }
        reader.skip(1L);
    }

    public final Cell createCell(final byte[] bytes, final int offset, final int row) {
        final int column = ByteUtil2.readInt(bytes, offset);
        final int styleKey = ByteUtil2.readInt(bytes, offset + 4) & 0xFFFFFF;
        final Object mapped = this.partWriter.styleMap.get(styleKey);
        final int styleIndex = mapped == null ? 15 : ((Integer) mapped).intValue();
        final Cell cell = this.worksheet.cells.createCell(row, column, false, false, false);
        cell.setStyleIndex(styleIndex);
        return cell;
    }

    public final Cell createNextCell(final byte[] bytes, final int offset, final Cell previous) {
        final Object mapped = this.partWriter.styleMap.get(ByteUtil2.readInt(bytes, offset) & 0xFFFFFF);
        final int styleIndex = mapped == null ? 15 : ((Integer) mapped).intValue();
        final Cell cell = this.worksheet.cells.createCell(previous.getRow(), previous.address.column + 1, false, false, false);
        cell.setStyleIndex(styleIndex);
        return cell;
    }

    public void readItemTable() {
        this.data = this.reader.readRecord();
        final ItemTable table = this.sheetInfo.getItemTable();
        table.version = ByteUtil2.readShort(this.data, 0);
        table.options = ByteUtil2.readShort(this.data, 2);
        table.ranges = ByteUtils.readRangeList(this.data, 4);
        ItemEntry entry = null;
        while (true) {
            this.recordType = this.reader.readRecordType();
            switch (this.recordType) {
                case 502: {
                    this.data = this.reader.readRecord();
                    entry = new ItemEntry();
                    ByteUtil2.addTo(table.entries, entry);
                    table.entries.size();
                    entry.enabled = (this.data[2] == 1);
                    entry.visible = (this.data[6] == 1);
                    entry.name = ByteUtils.readString(this.data, 10);
                    final int titleOffset = 4 + 10 + ((entry.name == null) ? 0 : (entry.name.length() * 2));
                    entry.title = ByteUtils.readString(this.data, titleOffset);
                    entry.description = ByteUtils.readString(this.data, titleOffset + 4 + ((entry.title == null) ? 0 : (entry.title.length() * 2)));
                    if (entry.description == null) {
                        continue;
                    }
                    entry.description.length();
                    continue;
                }
                case 504: {
                    this.data = this.reader.readRecord();
                    final ItemDetail detail = new ItemDetail();
                    ByteUtil2.addTo(entry.details.items, detail);
                    detail.first = ByteUtil2.readInt(this.data, 0);
                    detail.last = ByteUtil2.readInt(this.data, 4);
                    detail.kind = ByteUtil2.readShort(this.data, 16);
                    detail.text = ByteUtils.readString(this.data, 18);
                    continue;
                }
                case 503: {
                    this.reader.skip(1L);
                    entry = null;
                    continue;
                }
                case 501: {
                    this.reader.skip(1L);
                    return;
                }
                default: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    continue;
                }
            }
        }
    }

    public void readSheetFlags(final SheetSettings list) {
        this.data = this.reader.readRecord();
        list.showPageBreaks = ((this.data[0] & 0xFF & 0x1) != 0x0);
        list.published = ((this.data[0] & 0xFF & 0x2) != 0x0);
        list.dialogSheet = ((this.data[0] & 0xFF & 0x4) != 0x0);
        list.applyStyles = ((this.data[0] & 0xFF & 0x18) == 0x18);
    }

    public void readSheetView(final SheetSettings glViewplot, final SheetViewInfo ls) {
        this.data = this.reader.readRecord();
        if ((this.data[32] & 0xFF & 0x4) == 0x0) {
            glViewplot.setViewMode(ByteUtil2.readInt(this.data, 0));
            if (this.customView) {
                glViewplot.setPageLayoutZoom(ByteUtil2.readInt(this.data, 24));
                glViewplot.setNormalZoom(ByteUtil2.readInt(this.data, 28));
            }
            else {
                // zoom is kept between 10 and 400 percent
                int val = ByteUtil2.readInt(this.data, 4);
                if (val < 10) {
                    val = 10;
                }
                else if (val > 400) {
                    val = 400;
                }
                glViewplot.setZoom(val);
            }
            glViewplot.topRow = ByteUtil2.readInt(this.data, 8);
            if (glViewplot.sheet != null) {
                glViewplot.sheet.cachedLayout = null;
            }
            glViewplot.leftColumn = ByteUtil2.readInt(this.data, 12);
            if (glViewplot.sheet != null) {
                glViewplot.sheet.cachedLayout = null;
            }
            if ((this.data[32] & 0xFF & 0x40) == 0x0) {
                glViewplot.setGridlineMode(((this.data[32] & 0xFF & 0x2) != 0x0) ? 0 : 1);
            }
        }
        if ((this.data[32] & 0xFF & 0x80) != 0x0) {
            glViewplot.setTabColor(ByteUtil2.readInt(this.data, 20));
            glViewplot.setAutoTabColor(false);
        }
        glViewplot.showFormulas = (((this.data[32] & 0xFF & 0x1) != 0x0) ? 1 : 0);
        glViewplot.showGridlines = ((this.data[32] & 0xFF & 0x8) != 0x0);
        glViewplot.showHeadings = ((this.data[32] & 0xFF & 0x10) != 0x0);
        if ((this.data[32] & 0xFF & 0x20) != 0x0) {
            glViewplot.displayState = 0;
        }
        if ((this.data[33] & 0xFF & 0x1) != 0x0) {
            glViewplot.displayState = 2;
        }
        switch ((this.data[33] & 0xFF & 0x6) >> 1) {
            case 0: {
                glViewplot.paneState = 2;
                break;
            }
            case 1: {
                glViewplot.paneState = 0;
                break;
            }
            case 2: {
                glViewplot.paneState = 1;
                break;
            }
            case 3: {
                glViewplot.paneState = 3;
                break;
            }
        }
        final int[] off = { 34 };
        final String byteString = ByteUtils.readStringAt(this.data, off);
        final int n = off[0];
        if (ls != null) {
            ls.title = byteString;
        }
        else {
            this.fontBook.viewTitle = byteString;
        }
    }

    public final void readFormatInfo(final SheetFormat format) {
        this.data = this.reader.readRecord();
        format.columnWidth = (int) ByteUtil2.readDouble(this.data, 0);
        format.rowHeight = (int) ByteUtil2.readDouble(this.data, 8);
        format.baseWidth = ByteUtil2.readInt(this.data, 16);
        format.rowOutlineLevel = (short) ByteUtil2.readInt(this.data, 20);
        format.columnOutlineLevel = (byte) ByteUtil2.readInt(this.data, 24);
        this.sheetInfo.setHeightUnsynced((this.data[28] & 0xFF & 0x1) != 0x0);
        if ((this.data[28] & 0xFF & 0x2) != 0x0) {
            this.sheetInfo.setRowsVisible(false);
        }
    }

    public final void readRangeEntry(final RangeEntryList entries) {
        this.data = this.reader.readRecord();
        final RangeEntry entry = new RangeEntry(ByteUtil2.readInt(this.data, 0));
        entry.options = ByteUtil2.readInt(this.data, 4);
        entry.start = (short) ByteUtil2.readInt(this.data, 8);
        entry.end = (short) ByteUtil2.readInt(this.data, 12);
        entry.ranges = ByteUtils.readRangeList(this.data, 16);
        entries.add(entry);
        entries.size();
    }

    public void readMargins(final SheetSettings list) {
        this.data = this.reader.readRecord();
        list.leftMargin = ByteUtil2.readDouble(this.data, 0);
        list.rightMargin = ByteUtil2.readDouble(this.data, 8);
        list.topMargin = ByteUtil2.readDouble(this.data, 16);
        list.bottomMargin = ByteUtil2.readDouble(this.data, 24);
        list.headerMargin = ByteUtil2.readDouble(this.data, 32);
        list.footerMargin = ByteUtil2.readDouble(this.data, 40);
    }

    public final ThresholdValue readThreshold(final FormatRule rule) {
        final ThresholdValue value = new ThresholdValue(rule);
        this.data = this.reader.readRecord();
        value.setType(Codes.toValueType(ByteUtil2.readInt(this.data, 0)));
        value.setValue(ByteUtil2.readDouble(this.data, 4));
        if (this.data[12] == 1) {
            value.greaterOrEqual = this.data[16] == 1;
        }
        if (ByteUtil2.readInt(this.data, 20) > 0) {
            final int length = this.data.length - 24;
            final byte[] formula = new byte[length];
            System.arraycopy(this.data, 24, formula, 0, length);
            value.setFormula(formula);
        }
        return value;
    }

    public final void readHeaderFooter(final SheetSettings list) {
        this.data = this.reader.readRecord();
        list.headerFooterFlags = this.data[0];
        final int[] off = { 2 };
        Object o = ByteUtils.readStringAt(this.data, off);
        final int oddHeaderEnd = off[0];
        if (o != null && !"".equals(o)) {
            final String[] parts = HeaderFooterText.split((String)o);
            for (int index = 0; index < parts.length; ++index) {
                if (parts[index] != null) {
                    SheetSettings.setPart(list.oddHeaderParts, index, parts[index]);
                }
            }
        }
        off[0] = oddHeaderEnd;
        o = ByteUtils.readStringAt(this.data, off);
        final int oddFooterEnd = off[0];
        if (o != null && !"".equals(o)) {
            final String[] parts = HeaderFooterText.split((String)o);
            for (int index = 0; index < parts.length; ++index) {
                if (parts[index] != null) {
                    SheetSettings.setPart(list.oddFooterParts, index, parts[index]);
                }
            }
        }
        off[0] = oddFooterEnd;
        o = ByteUtils.readStringAt(this.data, off);
        final int evenHeaderEnd = off[0];
        if (o != null && !"".equals(o)) {
            final String[] parts = HeaderFooterText.split((String)o);
            for (int index = 0; index < parts.length; ++index) {
                if (parts[index] != null) {
                    list.setEvenHeader(index, parts[index]);
                }
            }
        }
        off[0] = evenHeaderEnd;
        o = ByteUtils.readStringAt(this.data, off);
        final int evenFooterEnd = off[0];
        if (o != null && !"".equals(o)) {
            final String[] parts = HeaderFooterText.split((String)o);
            for (int index = 0; index < parts.length; ++index) {
                if (parts[index] != null) {
                    list.setEvenFooter(index, parts[index]);
                }
            }
        }
        off[0] = evenFooterEnd;
        o = ByteUtils.readStringAt(this.data, off);
        final int firstHeaderEnd = off[0];
        if (o != null && !"".equals(o)) {
            final String[] parts = HeaderFooterText.split((String)o);
            for (int index = 0; index < parts.length; ++index) {
                if (parts[index] != null) {
                    list.setFirstHeader(index, parts[index]);
                }
            }
        }
        off[0] = firstHeaderEnd;
        o = ByteUtils.readStringAt(this.data, off);
        final int firstFooterEnd = off[0];
        if (o != null && !"".equals(o)) {
            final String[] parts = HeaderFooterText.split((String)o);
            for (int index = 0; index < parts.length; ++index) {
                if (parts[index] != null) {
                    list.setFirstFooter(index, parts[index]);
                }
            }
        }
    }

    public final ThresholdValue readThreshold14(final FormatRule rule) {
        final ThresholdValue value = new ThresholdValue(rule);
        this.data = this.reader.readRecord();
        final FormulaBlock block = new FormulaBlock();
        final int offset = block.read(this.data, 0);
        value.setType(Codes.toValueType(ByteUtil2.readInt(this.data, offset + 0)));
        final int valueOffset = offset + 4;
        value.setValue(ByteUtil2.readDouble(this.data, valueOffset));
        int position = valueOffset + 8;
        if (this.data[position] == 1) {
            value.greaterOrEqual = this.data[position + 4] == 1;
        }
        position += 8;
        if (ByteUtil2.readInt(this.data, position) > 0) {
            value.setFormula(block.formulas[0]);
        }
        return value;
    }

    public final void readSparklineGroup() {
        this.data = this.reader.readRecord();
        final SparklineGroup group = new SparklineGroup(this.sheetInfo.getSparklineGroups());
        final ObjectCollection groups = this.sheetInfo.getSparklineGroups();
        ByteUtil2.addTo(groups.items, group);
        groups.size();
        group.emptyCellsMode = 0;
        group.setKind(1);
        final FormulaBlock block = new FormulaBlock();
        final int offset = block.read(this.data, 0);
        final short flags = (short) (group.flags = ByteUtil2.readShort(this.data, offset));
        int position = offset + 2;
        if ((flags & 1) != 0) {
            final byte[][] formulas = block.formulas;
            if (formulas != null && formulas.length > 0) {
                group.dateRangeFormula = formulas[0];
            }
        }
        final boolean[] seriesEmpty = { false };
        final TintedColor seriesColor = StyleRecords.readColor(this.data, position, seriesEmpty);
        final boolean noSeriesColor = seriesEmpty[0];
        position += 8;
        if (!noSeriesColor) {
            group.seriesColor = new ColorReference(this.fontBook.palette.colors, seriesColor);
        }
        final boolean[] negativeEmpty = { false };
        final TintedColor negativeColor = StyleRecords.readColor(this.data, position, negativeEmpty);
        final boolean noNegativeColor = negativeEmpty[0];
        position += 8;
        if (!noNegativeColor) {
            group.negativeColor = new ColorReference(this.fontBook.palette.colors, negativeColor);
        }
        final boolean[] axisEmpty = { false };
        final TintedColor axisColor = StyleRecords.readColor(this.data, position, axisEmpty);
        final boolean noAxisColor = axisEmpty[0];
        position += 8;
        if (!noAxisColor) {
            group.axisColor = new ColorReference(this.fontBook.palette.colors, axisColor);
        }
        final boolean[] markersEmpty = { false };
        final TintedColor markersColor = StyleRecords.readColor(this.data, position, markersEmpty);
        final boolean noMarkersColor = markersEmpty[0];
        position += 8;
        if (!noMarkersColor) {
            group.markersColor = new ColorReference(this.fontBook.palette.colors, markersColor);
        }
        final boolean[] firstEmpty = { false };
        final TintedColor firstMarkerColor = StyleRecords.readColor(this.data, position, firstEmpty);
        final boolean noFirstMarkerColor = firstEmpty[0];
        position += 8;
        if (!noFirstMarkerColor) {
            group.firstMarkerColor = new ColorReference(this.fontBook.palette.colors, firstMarkerColor);
        }
        final boolean[] lastEmpty = { false };
        final TintedColor lastMarkerColor = StyleRecords.readColor(this.data, position, lastEmpty);
        final boolean noLastMarkerColor = lastEmpty[0];
        position += 8;
        if (!noLastMarkerColor) {
            group.lastMarkerColor = new ColorReference(this.fontBook.palette.colors, lastMarkerColor);
        }
        final boolean[] highEmpty = { false };
        final TintedColor highMarkerColor = StyleRecords.readColor(this.data, position, highEmpty);
        final boolean noHighMarkerColor = highEmpty[0];
        position += 8;
        if (!noHighMarkerColor) {
            group.highMarkerColor = new ColorReference(this.fontBook.palette.colors, highMarkerColor);
        }
        final boolean[] lowEmpty = { false };
        final TintedColor lowMarkerColor = StyleRecords.readColor(this.data, position, lowEmpty);
        final boolean noLowMarkerColor = lowEmpty[0];
        position += 8;
        if (!noLowMarkerColor) {
            group.lowMarkerColor = new ColorReference(this.fontBook.palette.colors, lowMarkerColor);
        }
        if (group.getMinAxisType() == 2) {
            group.manualMin = ByteUtil2.readDouble(this.data, position);
        }
        position += 8;
        if (group.getMaxAxisType() == 2) {
            group.manualMax = ByteUtil2.readDouble(this.data, position);
        }
        position += 8;
        final double lineWeight = ByteUtil2.readDouble(this.data, position);
        if (lineWeight < 0.0) {
            throw new XlsbFormatException(6, "Line weight must greater than zero.");
        }
        group.lineWeight = lineWeight;
        position += 8;
        switch (this.data[position]) {
            case 0: {
                group.emptyCellsMode = 0;
                break;
            }
            case 1: {
                group.emptyCellsMode = 1;
                break;
            }
            case 2: {
                group.emptyCellsMode = 2;
                break;
            }
        }
        while (true) {
            this.recordType = this.reader.readRecordType();
            switch (this.recordType) {
                case 1043: {
                    this.data = this.reader.readRecord();
                    final Sparkline sparkline = new Sparkline(group.sparklines);
                    ByteUtil2.addTo(group.sparklines.items, sparkline);
                    final FormulaBlock sparklineBlock = new FormulaBlock();
                    sparklineBlock.read(this.data, 0);
                    final CellRange location = (CellRange) sparklineBlock.getRanges().get(0);
                    sparkline.row = location.firstRow;
                    sparkline.column = (short) location.firstColumn;
                    sparkline.formula = sparklineBlock.formulas[0];
                    continue;
                }
                case 1059: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    return;
                }
                default: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    continue;
                }
            }
        }
    }

    public final void readOleObject() {
        this.data = this.reader.readRecord();
        final OleObject oleObject = new OleObject(false);
        oleObject.displayAsIcon = (ByteUtil2.readInt(this.data, 0) != 1);
        oleObject.autoUpdate = ((this.data[4] & 0xFF & 0x1) == 0x1);
        oleObject.shapeId = DebugInfoFactory.toShapeKey(ByteUtil2.readInt(this.data, 8));
        oleObject.linked = ((this.data[12] & 0xFF & 0x1) == 0x1);
        oleObject.autoLoad = ((this.data[12] & 0xFF & 0x2) == 0x2);
        final int[] off = { 14 };
        oleObject.progId = ByteUtils.readStringAt(this.data, off);
        final int n = off[0];
        if (oleObject.linked) {
            final int linkLength = ByteUtil2.readInt(this.data, n) + 8;
            checkFormulaBounds(this.data, n, linkLength);
            System.arraycopy(this.data, n, oleObject.linkFormula = new byte[linkLength], 0, oleObject.linkFormula.length);
        }
        else {
            final int[] off2 = { n };
            final String byteString = ByteUtils.readStringAt(this.data, off2);
            final int end = off2[0];
            final Ranges ranges = this.fontBook.getRelationship(byteString);
            if (ranges != null) {
                oleObject.target = ranges.target;
            }
        }
        this.fontBook.oleObjects.put(ScientificNumber.builder("\u0000s").append(oleObject.shapeId).toString(), oleObject);
    }

    public final void readConditionalFormats14() {
        this.reader.skip(1L);
        FormatRule rule = null;
        ConditionalFormat format = null;
    recordLoop:
        while (true) {
            this.recordType = this.reader.readRecordType();
            switch (this.recordType) {
                case 507: {
                    rule.format = StyleRecords.readFormat(this.data = this.reader.readRecord(), 4, this.sheetInfo.styleContext).format;
                    continue;
                }
                case 1136: {
                    this.reader.skip(1L);
                    return;
                }
                case 1157: {
                    final ColorScaleRule colorScale = new ColorScaleRule(this.workbook, rule);
                    final ArrayList values = new ArrayList<>();
                    final ArrayList colors = new ArrayList<>(3);
                    this.data = this.reader.readRecord();
                    while (true) {
                        this.recordType = this.reader.readRecordType();
                        switch (this.recordType) {
                            case 1050: {
                                ByteUtil2.addTo(values, this.readThreshold14(rule));
                                continue;
                            }
                            case 1055: {
                                final byte[] colorData = this.data = this.reader.readRecord();
                                final boolean[] empty = { false };
                                final TintedColor color = StyleRecords.readColor(colorData, 4, empty);
                                final boolean isEmpty = empty[0];
                                colors.add(color);
                                colors.size();
                                continue;
                            }
                            case 1158: {
                                this.reader.skip(1L);
                                if (values.size() == 2) {
                                    colorScale.minValue = (ThresholdValue) values.get(0);
                                    colorScale.maxValue = (ThresholdValue) values.get(1);
                                    colorScale.minColor = (TintedColor) colors.get(0);
                                    colorScale.maxColor = (TintedColor) colors.get(1);
                                }
                                else if (values.size() == 3) {
                                    colorScale.minValue = (ThresholdValue) values.get(0);
                                    colorScale.midValue = (ThresholdValue) values.get(1);
                                    colorScale.maxValue = (ThresholdValue) values.get(2);
                                    colorScale.minColor = (TintedColor) colors.get(0);
                                    colorScale.midColor = (TintedColor) colors.get(1);
                                    colorScale.maxColor = (TintedColor) colors.get(2);
                                }
                                rule.colorScale = colorScale;
                                continue recordLoop;
                            }
                            default: {
                                final int length = this.reader.readRecordLength();
                                this.recordLength = length;
                                this.reader.skip(length);
                                continue;
                            }
                        }
                    }
                }
                case 1171: {
                    rule.format = StyleRecords.readFormat(this.data = this.reader.readRecord(), 4, this.sheetInfo.styleContext).format;
                    continue;
                }
                case 1051: {
                    final DataBarRule dataBar = rule.getDataBar();
                    final byte[] barData = this.reader.readRecord();
                    this.data = barData;
                    dataBar.minLength = barData[4];
                    dataBar.maxLength = barData[5];
                    dataBar.showValue = barData[6] == 1;
                    dataBar.direction = Codes.toDirection(this.data[7] & 0xFF);
                    switch (this.data[8] & 0xFF) {
                        case 1: {
                            dataBar.axisPosition = 1;
                            break;
                        }
                        case 2: {
                            dataBar.axisPosition = 2;
                            break;
                        }
                        default: {
                            dataBar.axisPosition = 0;
                            break;
                        }
                    }
                    final int options = this.data[9] & 0xFF;
                    if ((options & 0x1) != 0x0) {
                        dataBar.border.mode = 1;
                    }
                    else {
                        dataBar.border.mode = 0;
                    }
                    if ((options & 0x2) != 0x0) {
                        dataBar.gradient = 1;
                    }
                    else {
                        dataBar.gradient = 0;
                    }
                    if ((options & 0x4) != 0x0) {
                        dataBar.negativeFormat.fillMode = 0;
                    }
                    if ((options & 0x8) != 0x0) {
                        dataBar.negativeFormat.borderMode = 0;
                    }
                    // colors of the following color records, in this order
                    final ArrayList colors = new ArrayList<>();
                    final BarBorder border = dataBar.border;
                    if (border.mode == 1) {
                        colors.add(border.color);
                        colors.size();
                    }
                    final NegativeBarStyle negativeFill = dataBar.negativeFormat;
                    if (negativeFill.fillMode == 0) {
                        colors.add(negativeFill.fillColor);
                        colors.size();
                    }
                    final NegativeBarStyle negativeBorder = dataBar.negativeFormat;
                    if (negativeBorder.borderMode == 0) {
                        colors.add(negativeBorder.borderColor);
                        colors.size();
                    }
                    if (dataBar.axisPosition != 2) {
                        colors.add(dataBar.axisColor);
                        colors.size();
                    }
                    int colorIndex = 0;
                    while (true) {
                        this.recordType = this.reader.readRecordType();
                        switch (this.recordType) {
                            case 1050: {
                                final ThresholdValue value = this.readThreshold14(rule);
                                if (dataBar.minValue == null) {
                                    dataBar.minValue = value;
                                    continue;
                                }
                                dataBar.maxValue = value;
                                continue;
                            }
                            case 1055: {
                                final byte[] colorData = this.data = this.reader.readRecord();
                                final boolean[] empty = { false };
                                final TintedColor color = StyleRecords.readColor(colorData, 4, empty);
                                final boolean isEmpty = empty[0];
                                if (colorIndex < colors.size()) {
                                    ((TintedColor) colors.get(colorIndex)).copyFrom(color);
                                }
                                ++colorIndex;
                                continue;
                            }
                            case 1156: {
                                this.reader.skip(1L);
                                rule.dataBar = dataBar;
                                continue recordLoop;
                            }
                            default: {
                                final int length = this.reader.readRecordLength();
                                this.recordLength = length;
                                this.reader.skip(length);
                                continue;
                            }
                        }
                    }
                }
                case 1052: {
                    final IconSetRule iconSet = new IconSetRule(rule);
                    this.data = this.reader.readRecord();
                    iconSet.type = Codes.toIconSet(ByteUtil2.readInt(this.data, 4));
                    iconSet.showValue = ((this.data[8] & 0xFF & 0x2) == 0x0);
                    if ((this.data[8] & 0xFF & 0x4) != 0x0) {
                        iconSet.reverse = true;
                    }
                    rule.iconSet = iconSet;
                    int iconIndex = 0;
                    while (true) {
                        this.recordType = this.reader.readRecordType();
                        switch (this.recordType) {
                            case 1050: {
                                final ThresholdValue value = this.readThreshold14(rule);
                                iconSet.values.add(value);
                                continue;
                            }
                            case 1112: {
                                this.data = this.reader.readRecord();
                                final int iconType = ByteUtil2.readInt(this.data, 4);
                                final IconEntry icon = iconSet.getIcons().get(iconIndex);
                                icon.iconSet = Codes.toIconSet(iconType);
                                icon.iconIndex = ByteUtil2.readInt(this.data, 8);
                                ++iconIndex;
                                continue;
                            }
                            case 1155: {
                                this.reader.skip(1L);
                                continue recordLoop;
                            }
                            default: {
                                final int length = this.reader.readRecordLength();
                                this.recordLength = length;
                                this.reader.skip(length);
                                continue;
                            }
                        }
                    }
                }
                case 1046: {
                    this.data = this.reader.readRecord();
                    format = new ConditionalFormat(this.sheetInfo.getConditionalFormats());
                    final FormulaBlock block = new FormulaBlock();
                    final int offset = block.read(this.data, 0);
                    format.pivot = (this.data[offset + 4] == 1);
                    format.ranges = block.getRanges();
                    continue;
                }
                case 1047: {
                    if (format.getRuleCount() > 0) {
                        final ObjectCollection formats = this.sheetInfo.getConditionalFormats();
                        ByteUtil2.addTo(formats.items, format);
                        formats.size();
                    }
                    this.reader.skip(1L);
                    format = null;
                    rule = null;
                    continue;
                }
                case 1048: {
                    this.data = this.reader.readRecord();
                    final FormulaBlock block = new FormulaBlock();
                    int offset = block.read(this.data, 0);
                    int idOffset = offset + 46;
                    final boolean hasId = this.data[idOffset + 16] == 1;
                    boolean isNew;
                    if (hasId) {
                        // a rule with a known id updates the rule read before
                        final byte[] idBytes = new byte[16];
                        System.arraycopy(this.data, idOffset, idBytes, 0, 16);
                        final GuidBytes id = new GuidBytes(idBytes);
                        final int formatCount = this.sheetInfo.getConditionalFormats().size();
                        if (formatCount > 0 && hasId) {
                            rule = null;
                            isNew = true;
                            for (int formatIndex = 0; formatIndex < formatCount; ++formatIndex) {
                                final ConditionalFormat existing = this.sheetInfo.getConditionalFormats().get(formatIndex);
                                for (int ruleIndex = 0; ruleIndex < existing.getRuleCount(); ++ruleIndex) {
                                    final FormatRule candidate = existing.getRule(ruleIndex);
                                    if (id.equals(candidate.id)) {
                                        rule = candidate;
                                        isNew = false;
                                        break;
                                    }
                                }
                                if (rule != null) {
                                    break;
                                }
                            }
                        }
                        else {
                            rule = null;
                            isNew = true;
                        }
                    }
                    else {
                        rule = null;
                        isNew = true;
                    }
                    if (rule == null) {
                        rule = new FormatRule(format);
                    }
                    final int ruleType = this.data[offset] & 0xFF;
                    final int template = ByteUtil2.readInt(this.data, offset + 4);
                    final int styleIndex = ByteUtil2.readInt(this.data, offset + 8);
                    final short priority = ByteUtil2.readShort(this.data, offset + 12);
                    if (priority != -1) {
                        rule.priority = priority;
                    }
                    final int parameter = ByteUtil2.readInt(this.data, offset + 16);
                    Codes.applyRuleType(this.data, ruleType, template, parameter, rule);
                    rule.operator = Codes.toOperator(parameter);
                    if (styleIndex >= 0 && styleIndex < this.workbook.document.differentialFormats.count()) {
                        rule.getStyle().apply(this.workbook.document.differentialFormats.get(styleIndex), null);
                    }
                    rule.stopIfTrue = ((this.data[offset + 28] & 0xFF & 0x2) != 0x0);
                    ByteUtil2.readInt(this.data, offset + 30);
                    ByteUtil2.readInt(this.data, offset + 34);
                    offset += 38;
                    ByteUtil2.readInt(this.data, offset);
                    if (block.formulas != null) {
                        for (int formulaIndex = 0; formulaIndex < block.formulas.length; ++formulaIndex) {
                            if (formulaIndex == 0) {
                                rule.formula1 = block.formulas[0];
                            }
                            else {
                                rule.formula2 = block.formulas[formulaIndex];
                            }
                        }
                    }
                    idOffset += 20;
                    final int textOffset = idOffset + 4;
                    final byte[] textData = this.data;
                    if (textOffset <= textData.length) {
                        final int textLength = ByteUtil2.readInt(textData, idOffset);
                        String text;
                        if (textLength >= 0) {
                            if (textLength == 0) {
                                text = "";
                            }
                            else if (textLength * 2 + textOffset <= textData.length) {
                                text = TextDecoder.getInstance().decode(textData, textOffset, textLength * 2);
                            }
                            else {
                                text = null;
                            }
                        }
                        else {
                            text = null;
                        }
                        rule.setText(text);
                    }
                    if (isNew) {
                        ByteUtil2.addTo(format.rules, rule);
                    }
                    continue;
                }
                case 1049: {
                    this.reader.skip(1L);
                    rule = null;
                    continue;
                }
                default: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    continue;
                }
            }
        }
    }

    public final void readConditionalFormat() {
        this.data = this.reader.readRecord();
        final int index = this.sheetInfo.getConditionalFormats().addItem();
        final ConditionalFormat format = this.sheetInfo.getConditionalFormats().get(index);
        format.pivot = (this.data[4] == 1);
        format.ranges = ByteUtils.readRangeList(this.data, 8);
        FormatRule rule = null;
        while (true) {
            this.recordType = this.reader.readRecordType();
            switch (this.recordType) {
                case 462: {
                    this.reader.skip(1L);
                    return;
                }
                case 463: {
                    this.data = this.reader.readRecord();
                    rule = new FormatRule(format);
                    ByteUtil2.addTo(format.rules, rule);
                    final int ruleType = this.data[0] & 0xFF;
                    final int template = ByteUtil2.readInt(this.data, 4);
                    final int parameter = ByteUtil2.readInt(this.data, 16);
                    Codes.applyRuleType(this.data, ruleType, template, parameter, rule);
                    rule.operator = Codes.toOperator(ByteUtil2.readInt(this.data, 16));
                    final int styleIndex = ByteUtil2.readInt(this.data, 8);
                    if (styleIndex != -1 && styleIndex < this.workbook.document.differentialFormats.count()) {
                        rule.getStyle().apply(this.workbook.document.differentialFormats.get(styleIndex), null);
                    }
                    rule.stopIfTrue = ((this.data[28] & 0xFF & 0x2) != 0x0);
                    rule.priority = ByteUtil2.readShort(this.data, 12);
                    final int formula1Length = ByteUtil2.readInt(this.data, 30);
                    final int formula2Length = ByteUtil2.readInt(this.data, 34);
                    ByteUtil2.readInt(this.data, 38);
                    rule.setText(ByteUtils.readString(this.data, 42));
                    if (rule.getText() != null) {
                        rule.getText().length();
                        continue;
                    }
                    int formulaOffset = 46;
                    if (formula1Length != 0) {
                        final int size = ByteUtil2.readInt(this.data, 46) + 8;
                        checkFormulaBounds(this.data, 46, size);
                        final byte[] formula = rule.formula1 = new byte[size];
                        System.arraycopy(this.data, 46, formula, 0, size);
                        formulaOffset = 46 + rule.formula1.length;
                    }
                    if (formula2Length != 0) {
                        final int size = ByteUtil2.readInt(this.data, formulaOffset) + 8;
                        checkFormulaBounds(this.data, formulaOffset, size);
                        final byte[] formula = rule.formula2 = new byte[size];
                        System.arraycopy(this.data, formulaOffset, formula, 0, size);
                        final int length = rule.formula2.length;
                    }
                    continue;
                }
                case 1146: {
                    final byte[] idData = this.data = this.reader.readRecord();
                    final byte[] idBytes = new byte[16];
                    System.arraycopy(idData, 4, idBytes, 0, 16);
                    rule.id = new GuidBytes(idBytes);
                    continue;
                }
                case 467: {
                    final DataBarRule dataBar = new DataBarRule(this.workbook, rule);
                    final byte[] barData = this.reader.readRecord();
                    this.data = barData;
                    dataBar.minLength = barData[0];
                    dataBar.maxLength = barData[1];
                    dataBar.showValue = (barData[2] == 1);
                    while (true) {
                        this.recordType = this.reader.readRecordType();
                        if (this.recordType == 468) {
                            break;
                        }
                        switch (this.recordType) {
                            case 564: {
                                final byte[] colorData = this.data = this.reader.readRecord();
                                final boolean[] empty = { false };
                                dataBar.color = StyleRecords.readColor(colorData, 0, empty);
                                final boolean isEmpty = empty[0];
                                continue;
                            }
                            case 471: {
                                final ThresholdValue value = this.readThreshold(rule);
                                if (dataBar.minValue == null) {
                                    dataBar.minValue = value;
                                    continue;
                                }
                                dataBar.maxValue = value;
                                continue;
                            }
                            default: {
                                final int length = this.reader.readRecordLength();
                                this.recordLength = length;
                                this.reader.skip(length);
                                continue;
                            }
                        }
                    }
                    this.reader.skip(1L);
                    rule.dataBar = dataBar;
                    continue;
                }
                case 469: {
                    final ColorScaleRule colorScale = new ColorScaleRule(this.workbook, rule);
                    final ArrayList values = new ArrayList<>();
                    final ArrayList colors = new ArrayList<>(3);
                    this.data = this.reader.readRecord();
                    while (true) {
                        this.recordType = this.reader.readRecordType();
                        if (this.recordType == 470) {
                            break;
                        }
                        switch (this.recordType) {
                            case 471: {
                                values.add(this.readThreshold(rule));
                                values.size();
                                continue;
                            }
                            case 564: {
                                final byte[] colorData = this.data = this.reader.readRecord();
                                final boolean[] empty = { false };
                                final TintedColor color = StyleRecords.readColor(colorData, 0, empty);
                                final boolean isEmpty = empty[0];
                                colors.add(color);
                                colors.size();
                                continue;
                            }
                            default: {
                                final int length = this.reader.readRecordLength();
                                this.recordLength = length;
                                this.reader.skip(length);
                                continue;
                            }
                        }
                    }
                    this.reader.skip(1L);
                    if (values.size() == 2) {
                        colorScale.minValue = (ThresholdValue) values.get(0);
                        colorScale.maxValue = (ThresholdValue) values.get(1);
                        colorScale.minColor = (TintedColor) colors.get(0);
                        colorScale.maxColor = (TintedColor) colors.get(1);
                    }
                    else if (values.size() == 3) {
                        colorScale.minValue = (ThresholdValue) values.get(0);
                        colorScale.midValue = (ThresholdValue) values.get(1);
                        colorScale.maxValue = (ThresholdValue) values.get(2);
                        colorScale.minColor = (TintedColor) colors.get(0);
                        colorScale.midColor = (TintedColor) colors.get(1);
                        colorScale.maxColor = (TintedColor) colors.get(2);
                    }
                    rule.colorScale = colorScale;
                    continue;
                }
                case 465: {
                    final IconSetRule iconSet = new IconSetRule(rule);
                    this.data = this.reader.readRecord();
                    iconSet.type = Codes.toIconSet(ByteUtil2.readInt(this.data, 0));
                    iconSet.showValue = ((this.data[4] & 0xFF & 0x2) == 0x0);
                    if ((this.data[4] & 0xFF & 0x4) != 0x0) {
                        iconSet.reverse = true;
                    }
                    rule.iconSet = iconSet;
                    while (true) {
                        this.recordType = this.reader.readRecordType();
                        if (this.recordType == 466) {
                            break;
                        }
                        switch (this.recordType) {
                            case 471: {
                                final ThresholdValue value = this.readThreshold(rule);
                                iconSet.values.add(value);
                                continue;
                            }
                            default: {
                                final int length = this.reader.readRecordLength();
                                this.recordLength = length;
                                this.reader.skip(length);
                                continue;
                            }
                        }
                    }
                    this.reader.skip(1L);
                    continue;
                }
                default: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    continue;
                }
            }
        }
    }

    public final void readDataValidations() {
        this.data = this.reader.readRecord();
        final DataValidationList validations = this.sheetInfo.dataValidations;
        while (true) {
            this.recordType = this.reader.readRecordType();
            switch (this.recordType) {
                case 574: {
                    this.reader.skip(1L);
                    return;
                }
                case 64: {
                    this.data = this.reader.readRecord();
                    final DataValidation validation = new DataValidation(validations);
                    validations.add(validation);
                    switch (this.data[0] & 0xFF & 0xF) {
                        case 0: {
                            validation.setType(0);
                            break;
                        }
                        case 1: {
                            validation.setType(1);
                            break;
                        }
                        case 2: {
                            validation.setType(2);
                            break;
                        }
                        case 3: {
                            validation.setType(3);
                            break;
                        }
                        case 4: {
                            validation.setType(4);
                            break;
                        }
                        case 5: {
                            validation.setType(5);
                            break;
                        }
                        case 6: {
                            validation.setType(6);
                            break;
                        }
                        case 7: {
                            validation.setType(7);
                            break;
                        }
                    }
                    switch (this.data[0] & 0xFF & 0x70) {
                        case 32: {
                            validation.setErrorStyle(0);
                            break;
                        }
                        case 16: {
                            validation.setErrorStyle(2);
                            break;
                        }
                        case 0: {
                            validation.setErrorStyle(1);
                            break;
                        }
                    }
                    final int options = this.data[1] & 0xFF;
                    validation.setAllowBlank((options & 0x1) != 0x0);
                    validation.setShowDropDown((options & 0x2) == 0x0);
                    switch (((this.data[2] & 0xFF & 0x3) << 6) + ((this.data[1] & 0xFF & 0xFC) >> 2)) {
                        case 1: {
                            validation.imeMode = 1;
                            break;
                        }
                        case 2: {
                            validation.imeMode = 2;
                            break;
                        }
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10: {
                            break;
                        }
                        default: {
                            validation.imeMode = 0;
                            break;
                        }
                    }
                    final int messageFlags = this.data[2] & 0xFF;
                    validation.setShowInputMessage((messageFlags & 0x4) != 0x0);
                    validation.setShowErrorMessage((messageFlags & 0x8) != 0x0);
                    int position = 8;
                    switch (this.data[2] & 0xFF & 0xF0) {
                        case 112: {
                            validation.setOperator(5);
                            break;
                        }
                        case 96: {
                            validation.setOperator(3);
                            break;
                        }
                        case 80: {
                            validation.setOperator(4);
                            break;
                        }
                        case 64: {
                            validation.setOperator(2);
                            break;
                        }
                        case 48: {
                            validation.setOperator(8);
                            break;
                        }
                        case 32: {
                            validation.setOperator(1);
                            break;
                        }
                        case 16: {
                            validation.setOperator(7);
                            break;
                        }
                        case 0: {
                            validation.setOperator(0);
                            break;
                        }
                    }
                    final int rangeCount = ByteUtil2.readInt(this.data, 4);
                    for (int rangeIndex = 0; rangeIndex < rangeCount; ++rangeIndex) {
                        final CellRange range = new CellRange();
                        range.firstRow = ByteUtil2.readInt(this.data, position);
                        range.lastRow = ByteUtil2.readInt(this.data, position + 4);
                        range.firstColumn = ByteUtil2.readInt(this.data, position + 8);
                        range.lastColumn = ByteUtil2.readInt(this.data, position + 12);
                        ByteUtil2.addTo(validation.ranges, range);
                        position += 16;
                    }
                    final int[] off = { position };
                    validation.setErrorTitle(ByteUtils.readStringAt(this.data, off));
                    off[0] = off[0];
                    validation.setErrorMessage(ByteUtils.readStringAt(this.data, off));
                    off[0] = off[0];
                    validation.setPromptTitle(ByteUtils.readStringAt(this.data, off));
                    off[0] = off[0];
                    validation.setPrompt(ByteUtils.readStringAt(this.data, off));
                    int formulaOffset = off[0];
                    final int formula1Length = ByteUtil2.readInt(this.data, formulaOffset);
                    if (formula1Length > 0) {
                        checkFormulaBounds(this.data, formulaOffset, formula1Length + 8);
                        final byte[] formula = new byte[formula1Length + 8];
                        validation.formula1 = formula;
                        System.arraycopy(this.data, formulaOffset, formula, 0, formula.length);
                        formulaOffset += validation.formula1.length;
                    }
                    final int formula2Length = ByteUtil2.readInt(this.data, formulaOffset);
                    if (formula2Length > 0) {
                        checkFormulaBounds(this.data, formulaOffset, formula2Length + 8);
                        final byte[] formula = new byte[formula2Length + 8];
                        validation.formula2 = formula;
                        System.arraycopy(this.data, formulaOffset, formula, 0, formula.length);
                    }
                    continue;
                }
                default: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    continue;
                }
            }
        }
    }

    public final void readDataValidations14() {
        this.data = this.reader.readRecord();
        final DataValidationList validations = this.sheetInfo.dataValidations;
        while (true) {
            this.recordType = this.reader.readRecordType();
            switch (this.recordType) {
                case 1154: {
                    this.reader.skip(1L);
                    return;
                }
                default: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    continue;
                }
                case 1053: {
                    this.data = this.reader.readRecord();
                    final DataValidation validation = new DataValidation(validations);
                    validations.add(validation);
                    final int flags = this.data[0] & 0xFF;
                    final int dropDownBit = flags & 0x2;
                    final boolean hasFormulas = (flags & 0x4) != 0x0;
                    ByteUtil2.readInt(this.data, 4);
                    final int rangeCount = ByteUtil2.readInt(this.data, 12);
                    int position = 16;
                    if (rangeCount > 0) {
                        for (int rangeIndex = 0; rangeIndex < rangeCount; ++rangeIndex) {
                            final CellRange range = new CellRange();
                            range.firstRow = ByteUtil2.readInt(this.data, position);
                            range.lastRow = ByteUtil2.readInt(this.data, position + 4);
                            range.firstColumn = ByteUtil2.readInt(this.data, position + 8);
                            range.lastColumn = ByteUtil2.readInt(this.data, position + 12);
                            ByteUtil2.addTo(validation.ranges, range);
                            position += 16;
                        }
                    }
                    if (hasFormulas) {
                        position += 4;
                        final int formula1LengthOffset = position + 4;
                        final int formula1Length = ByteUtil2.readInt(this.data, formula1LengthOffset);
                        final int formula2LengthOffset = formula1LengthOffset + 4;
                        final int formula2Length = ByteUtil2.readInt(this.data, formula2LengthOffset);
                        final int formula1Offset = formula2LengthOffset + 4;
                        // each formula is stored with its length in the first four bytes
                        checkFormulaBounds(this.data, formula1Offset, formula1Length);
                        ByteUtil2.writeInt(validation.formula1 = new byte[formula1Length + 8], 0, formula1Length);
                        System.arraycopy(this.data, formula1Offset, validation.formula1, 4, formula1Length);
                        final int formula2Offset = formula1Offset + formula1Length;
                        checkFormulaBounds(this.data, formula2Offset, formula2Length);
                        ByteUtil2.writeInt(validation.formula2 = new byte[formula2Length + 8], 0, formula2Length);
                        System.arraycopy(this.data, formula2Offset, validation.formula2, 4, formula2Length);
                        position = formula2Offset + formula2Length;
                        int minRow = 1048575;
                        for (int rangeIndex = validation.ranges.size() - 1; rangeIndex >= 0; --rangeIndex) {
                            final int row = ((CellRange) validation.ranges.get(rangeIndex)).firstRow;
                            if (row < minRow) {
                                minRow = row;
                            }
                        }
                    }
                    switch (this.data[position] & 0xFF & 0xF) {
                        case 0: {
                            validation.setType(0);
                            break;
                        }
                        case 1: {
                            validation.setType(1);
                            break;
                        }
                        case 2: {
                            validation.setType(2);
                            break;
                        }
                        case 3: {
                            validation.setType(3);
                            break;
                        }
                        case 4: {
                            validation.setType(4);
                            break;
                        }
                        case 5: {
                            validation.setType(5);
                            break;
                        }
                        case 6: {
                            validation.setType(6);
                            break;
                        }
                        case 7: {
                            validation.setType(7);
                            break;
                        }
                    }
                    switch (this.data[position] & 0xFF & 0x70) {
                        case 32: {
                            validation.setErrorStyle(0);
                            break;
                        }
                        case 16: {
                            validation.setErrorStyle(2);
                            break;
                        }
                        case 0: {
                            validation.setErrorStyle(1);
                            break;
                        }
                    }
                    if ((this.data[position + 1] & 0xFF & 0x1) != 0x0) {
                        validation.setAllowBlank(true);
                    }
                    else {
                        validation.setAllowBlank(false);
                    }
                    if ((this.data[position + 1] & 0xFF & 0x2) == 0x0) {
                        validation.setShowDropDown(true);
                    }
                    else {
                        validation.setShowDropDown(false);
                    }
                    switch (((this.data[position + 2] & 0xFF & 0x3) << 6) + ((this.data[position + 1] & 0xFF & 0xFC) >> 2)) {
                        case 1: {
                            validation.imeMode = 1;
                            break;
                        }
                        case 2: {
                            validation.imeMode = 2;
                            break;
                        }
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10: {
                            break;
                        }
                        default: {
                            validation.imeMode = 0;
                            break;
                        }
                    }
                    if ((this.data[position + 2] & 0xFF & 0x4) == 0x0) {
                        validation.setShowInputMessage(false);
                    }
                    else {
                        validation.setShowInputMessage(true);
                    }
                    if ((this.data[position + 2] & 0xFF & 0x8) == 0x0) {
                        validation.setShowErrorMessage(false);
                    }
                    else {
                        validation.setShowErrorMessage(true);
                    }
                    switch (this.data[position + 2] & 0xFF & 0xF0) {
                        case 112: {
                            validation.setOperator(5);
                            break;
                        }
                        case 96: {
                            validation.setOperator(3);
                            break;
                        }
                        case 80: {
                            validation.setOperator(4);
                            break;
                        }
                        case 64: {
                            validation.setOperator(2);
                            break;
                        }
                        case 48: {
                            validation.setOperator(8);
                            break;
                        }
                        case 32: {
                            validation.setOperator(1);
                            break;
                        }
                        case 16: {
                            validation.setOperator(7);
                            break;
                        }
                        case 0: {
                            validation.setOperator(0);
                            break;
                        }
                    }
                    continue;
                }
            }
        }
    }

    public final void readProtection() {
        this.data = this.reader.readRecord();
        final SheetProtection it = this.sheetInfo.getProtection();
        it.setPasswordHash(ByteUtil2.readUnsignedShort(this.data, 0));
        it.unlocked = (this.data[2] == 0);
        it.objects = (this.data[6] == 1);
        it.scenarios = (this.data[10] == 1);
        it.formatCells = (this.data[14] == 1);
        it.formatColumns = (this.data[18] == 1);
        it.formatRows = (this.data[22] == 1);
        it.insertColumns = (this.data[26] == 1);
        it.insertRows = (this.data[30] == 1);
        it.insertHyperlinks = (this.data[34] == 1);
        it.deleteColumns = (this.data[38] == 1);
        it.deleteRows = (this.data[42] == 1);
        it.selectLockedCells = (this.data[46] == 1);
        it.sort = (this.data[50] == 1);
        it.autoFilter = (this.data[54] == 1);
        it.pivotTables = (this.data[58] == 1);
        it.selectUnlockedCells = (this.data[62] == 1);
    }

    public final void readHyperlink() {
        this.data = this.reader.readRecord();
        final CellRange range = ByteUtils.readRange(this.data, 0);
        final int[] off = { 16 };
        final String byteString = ByteUtils.readStringAt(this.data, off);
        off[0] = off[0];
        String s = ByteUtils.readStringAt(this.data, off);
        off[0] = off[0];
        final String byteString2 = ByteUtils.readStringAt(this.data, off);
        off[0] = off[0];
        ByteUtils.readStringAt(this.data, off);
        int n = off[0];
        if (byteString != null) {
            final HashMap relationships = this.fontBook.relationships;
            if (relationships != null && relationships.containsKey(byteString)) {
                final Ranges relationship = (Ranges) relationships.get(byteString);
                if (s == null || "".equals(s)) {
                    s = relationship.target;
                }
            }
        }
        final HyperlinkTable hyperlinks = this.sheetInfo.hyperlinks;
        final int firstRow = range.firstRow;
        final int firstColumn = range.firstColumn;
        final int index = hyperlinks.add(firstRow, firstColumn, range.lastRow - firstRow + 1, range.lastColumn - firstColumn + 1, s);
        final CellLink link = this.sheetInfo.hyperlinks.get(index);
        if (byteString2 != null && byteString2.length() != 0) {
            link.tooltip = byteString2;
        }
    }

    public final void readBreakList(final PageBreakList breaks) {
        this.data = this.reader.readRecord();
        ByteUtil2.readInt(this.data, 0);
        while (true) {
            this.recordType = this.reader.readRecordType();
            switch (this.recordType) {
                case 396: {
                    this.readBreak(false, null, breaks);
                    continue;
                }
                case 393: {
                    this.reader.skip(1L);
                    return;
                }
                default: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    continue;
                }
            }
        }
    }

    public final void readBreakTable(final PageBreakTable breaks) {
        this.data = this.reader.readRecord();
        ByteUtil2.readInt(this.data, 0);
        while (true) {
            this.recordType = this.reader.readRecordType();
            switch (this.recordType) {
                case 396: {
                    this.readBreak(true, breaks, null);
                    continue;
                }
                case 395: {
                    this.reader.skip(1L);
                    return;
                }
                default: {
                    final int length = this.reader.readRecordLength();
                    this.recordLength = length;
                    this.reader.skip(length);
                    continue;
                }
            }
        }
    }

    private static void checkFormulaBounds(final byte[] bytes, final int offset, final int length) {
        if (length < 0 || offset < 0 || offset > bytes.length || length > bytes.length - offset) {
            throw new XlsbFormatException(6, "Formula length exceeds record size.");
        }
    }

    public final void readBreak(final boolean toTable, final PageBreakTable table, final PageBreakList list) {
        this.data = this.reader.readRecord();
        final int id = ByteUtil2.readInt(this.data, 0);
        int min = ByteUtil2.readInt(this.data, 4);
        int max = ByteUtil2.readInt(this.data, 8);
        if (max < min) {
            final int swap = max;
            max = min;
            min = swap;
        }
        if (toTable) {
            table.addBreak(min, max, id);
        }
        else {
            list.addBreak(id, min, max);
        }
    }
}
