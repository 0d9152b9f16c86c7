package unnamed;

import java.util.ArrayList;

public class SessionWriter
extends Writable {
    public Workbook2 profile;
    public ExportContext connection;
    public Workbook state;

    public SessionWriter(ExportContext connection) {
        this.connection = connection;
        this.state = this.connection.workbook;
        this.profile = this.state.sheetList;
    }

    @Override
    public void write() {
        byte[] beginHeader = new byte[8];
        MathStringHelpers.writeComputedBytes(beginHeader, 0, 131, 1, this.output, beginHeader, 0);
        byte[] fileVersion = new byte[48];
        int offset = 16;
        offset = ByteUtils.writeString(fileVersion, offset, "xl");
        offset = ByteUtils.writeString(fileVersion, offset, "4");
        offset = ByteUtils.writeString(fileVersion, offset, "4");
        ByteUtils.writeString(fileVersion, offset, "4505");
        ReadableSource2 versionOutput = this.output;
        byte[] versionHeader = new byte[8];
        int versionHeaderLength = 0;
        versionHeaderLength = ByteBackedValue.writeHeader(versionHeader, versionHeaderLength, 128);
        versionHeaderLength = ByteBackedValue.writeHeader(versionHeader, versionHeaderLength, fileVersion.length);
        versionOutput.write(versionHeader, 0, versionHeaderLength);
        versionOutput.write(fileVersion, 0, fileVersion.length);
        PasswordInfo passwordInfo = this.state.calcSettings.passwordInfo;
        if (passwordInfo != null && passwordInfo.isSet()) {
            if (passwordInfo.hash != null && passwordInfo.getKey().value != null) {
                new PasswordRecord(passwordInfo).write(this.output);
            }
            new PatternRecord(passwordInfo).write(this.output);
        }
        int codePage = 124226;
        FileSettings fileSettings = this.state.contentTypes;
        boolean codePageFlag = false;
        if (fileSettings != null) {
            CodePageInfo codePageInfo = fileSettings.info;
            String codePageName = codePageInfo.name;
            if (codePageName != null) {
                codePage = NumberConversions.parseCodepage(codePageName);
            }
            codePageFlag = codePageInfo.flag;
        }
        String password = this.state.sheetList.password;
        byte[] properties = new byte[password == null ? 12 : MathStringHelpers.computeLengthSum(password, 2, 4, 8)];
        properties[0] = 32;
        if (this.state.calcSettings.isFlagged) {
            properties[0] = (byte) (properties[0] | 1);
        }
        WindowInfo layout = this.state.calcSettings.layout;
        if (layout != null && (layout.flags & 4) != 0) {
            properties[0] = (byte) (properties[0] | 8);
        }
        layout = this.state.calcSettings.layout;
        if (layout != null && (layout.flags & 2) != 0) {
            properties[1] = (byte) (properties[1] | 4);
        }
        if (codePageFlag) {
            properties[1] = (byte) (properties[1] | 8);
        }
        int kind = this.state.calcSettings.getKind();
        if (kind != 1) {
            if (kind == 2) {
                properties[1] = 2;
            }
        } else {
            properties[1] = 1;
        }
        properties[2] = 1;
        System.arraycopy(ByteUtil2.intToBytes(codePage), 0, properties, 4, 4);
        String passwordText = this.state.sheetList.password;
        if (passwordText != null) {
            ByteUtils.writeString(properties, 8, passwordText);
        }
        ReadableSource2 propertiesOutput = this.output;
        byte[] propertiesHeader = new byte[8];
        int propertiesHeaderLength = 0;
        propertiesHeaderLength = ByteBackedValue.writeHeader(propertiesHeader, propertiesHeaderLength, 153);
        propertiesHeaderLength = ByteBackedValue.writeHeader(propertiesHeader, propertiesHeaderLength, properties.length);
        propertiesOutput.write(propertiesHeader, 0, propertiesHeaderLength);
        propertiesOutput.write(properties, 0, properties.length);
        if (!StringUtils.isEmpty(this.state.sheetList.calcMode)) {
            byte[] calcProperties = new byte[]{1, 0, 3, 15, 0, -128};
            byte[] calcHeader = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(calcHeader, 0, 37, calcHeader, calcProperties.length, this.output, calcHeader, 0);
            this.output.write(calcProperties, 0, calcProperties.length);
            ByteBackedValue.writeRecord(2071, this.state.sheetList.calcMode, this.output);
            ByteBackedValue.writeEnd(38, this.output);
        }
        if (this.state.sheetList.hasAutoFilter()) {
            new AutoFilterRecord(this.state.sheetList.getAutoFilterSettings()).write(this.output);
        }
        byte[] beginViewsHeader = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(beginViewsHeader, 0, 135, 1, this.output, beginViewsHeader, 0);
        Workbook2 sheetList = this.state.sheetList;
        RenderSettings renderSettings = this.state.calcSettings;
        byte[] windowRecord = new byte[29];
        System.arraycopy(ByteUtil2.intToBytes(renderSettings.windowX), 0, windowRecord, 0, 4);
        System.arraycopy(ByteUtil2.intToBytes(renderSettings.windowY), 0, windowRecord, 4, 4);
        System.arraycopy(ByteUtil2.intToBytes(renderSettings.windowWidth), 0, windowRecord, 8, 4);
        System.arraycopy(ByteUtil2.intToBytes(renderSettings.windowHeight), 0, windowRecord, 12, 4);
        System.arraycopy(ByteUtil2.intToBytes(renderSettings.firstVisibleTab), 0, windowRecord, 16, 4);
        System.arraycopy(ByteUtil2.intToBytes(sheetList.activeTab), 0, windowRecord, 20, 4);
        System.arraycopy(ByteUtil2.intToBytes(sheetList.activeSheetIndex), 0, windowRecord, 24, 4);
        int windowFlags = renderSettings.isVisible ? 65 : 64;
        if (renderSettings.isHorizontalScroll) {
            windowFlags |= 4;
        }
        if (renderSettings.isVerticalScroll) {
            windowFlags |= 8;
        }
        if (renderSettings.isTabsVisible) {
            windowFlags |= 16;
        }
        if (renderSettings.isAutoFilter) {
            windowFlags |= 32;
        }
        windowRecord[28] = (byte) windowFlags;
        byte[] windowHeader = new byte[8];
        MathStringHelpers.writeNestedComputedBytes(windowHeader, 0, 158, windowHeader, windowRecord.length, this.output, windowHeader, 0);
        this.output.write(windowRecord, 0, windowRecord.length);
        byte[] endViewsHeader = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(endViewsHeader, 0, 136, 1, this.output, endViewsHeader, 0);
        byte[] beginSheetsHeader = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(beginSheetsHeader, 0, 143, 1, this.output, beginSheetsHeader, 0);
        for (int i = 0; i < this.connection.sheets.size(); ++i) {
            SheetInfo sheetInfo = (SheetInfo) this.connection.sheets.get(i);
            int sheetIndex = sheetInfo.sheet.index;
            String sheetName = sheetInfo.name;
            int nameLength = MathStringHelpers.computeLengthSum(sheetName, 2, 4, 8);
            int recordLength = MathStringHelpers.computeLengthSum(sheetInfo.sheet.title, 2, 4, nameLength);
            byte[] sheetRecord = new byte[recordLength];
            if (sheetInfo.sheet.isHidden()) {
                sheetRecord[0] = 1;
            }
            if (sheetInfo.sheet.state == 2) {
                sheetRecord[0] = 2;
            }
            System.arraycopy(ByteUtil2.intToBytes(sheetIndex), 0, sheetRecord, 4, 4);
            int position = ByteUtils.writeString(sheetRecord, 8, sheetName);
            ByteUtils.writeString(sheetRecord, position, sheetInfo.sheet.title);
            byte[] sheetHeader = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(sheetHeader, 0, 156, sheetHeader, recordLength, this.output, sheetHeader, 0);
            this.output.write(sheetRecord, 0, recordLength);
        }
        byte[] endSheetsHeader = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(endSheetsHeader, 0, 144, 1, this.output, endSheetsHeader, 0);
        ItemListBase<ExtendedFormat> styleRecords = this.profile.connections;
        if (styleRecords != null && styleRecords.count() != 0) {
            for (ExtendedFormat style : styleRecords) {
                int recordLength = MathStringHelpers.computeLengthProduct(style.name, 2, 50);
                byte[] styleRecord = new byte[recordLength];
                System.arraycopy(ByteUtil2.intToBytes(style.firstRow), 0, styleRecord, 0, 4);
                MathStringHelpers.copyIntBytesRange(style.lastRow, style.firstRow, 0, styleRecord, 4, 4);
                System.arraycopy(ByteUtil2.intToBytes(style.firstCol), 0, styleRecord, 8, 4);
                MathStringHelpers.copyIntBytesRange(style.lastCol, style.firstCol, 0, styleRecord, 12, 4);
                System.arraycopy(ByteUtil2.intToBytes(style.xfIndex), 0, styleRecord, 16, 4);
                System.arraycopy(ByteUtil2.intToBytes(style.fillIndex), 0, styleRecord, 20, 4);
                System.arraycopy(style.borderData.toBytes(), 0, styleRecord, 24, 16);
                System.arraycopy(ByteUtil2.intToBytes(style.indent), 0, styleRecord, 40, 2);
                int styleFlags = (style.isLocked() ? 1 : 0) | (style.isHidden() ? 2 : 0) | (style.isWrapped() ? 4 : 0)
                        | (style.isShrinkToFit() ? 8 : 0) | (style.isJustified() ? 16 : 0) | (style.isRotated() ? 32 : 0)
                        | (style.isIndented() ? 64 : 0)
                        | (style.getVerticalAlign() == 2 ? 0 : (style.getVerticalAlign() == 1 ? 128 : 256))
                        | (style.getHorizontalAlign() == 0 ? 0 : (style.getHorizontalAlign() == 2 ? 512 : 1024))
                        | (style.isPatternFill() ? 2048 : 0) | (style.hasLeftBorder() ? 4096 : 0)
                        | (style.hasRightBorder() ? 8192 : 0) | (style.hasTopBorder() ? 16384 : 0)
                        | (style.hasBottomBorder() ? 32768 : 0) | (style.hasDiagonalBorder() ? 65536 : 0);
                System.arraycopy(ByteUtil2.intToBytes(styleFlags), 0, styleRecord, 42, 4);
                ByteUtils.writeString(styleRecord, 46, style.name);
                byte[] styleHeader = new byte[8];
                MathStringHelpers.writeNestedComputedBytes(styleHeader, 0, 397, styleHeader, recordLength, this.output, styleHeader, 0);
                this.output.write(styleRecord, 0, recordLength);
            }
        }
        byte[] beginNamesHeader = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(beginNamesHeader, 0, 353, 1, this.output, beginNamesHeader, 0);
        SupportingBookList nameTable = this.profile.supportingBooks;
        for (int i = 0; i < nameTable.count(); ++i) {
            SupportingBook entry = (SupportingBook) nameTable.get(i);
            ArrayList values;
            switch (entry.type) {
                case 0: {
                    if (entry.formula == null && "\u0000".equals(entry.text)) {
                        byte[] entryHeader = new byte[8];
                        MathStringHelpers.writeComputedBytesAlt(entryHeader, 0, 358, 1, this.output, entryHeader, 0);
                        values = entry.values;
                        if (values.size() > 0) {
                            this.writeNameList(values);
                        }
                        break;
                    }
                    this.writeDescriptor(i);
                    break;
                }
                case 1: {
                    byte[] entryHeader = new byte[8];
                    MathStringHelpers.writeComputedBytesAlt(entryHeader, 0, 357, 1, this.output, entryHeader, 0);
                    break;
                }
                case 2: {
                    byte[] entryHeader = new byte[8];
                    MathStringHelpers.writeComputedBytesAlt(entryHeader, 0, 667, 1, this.output, entryHeader, 0);
                    values = entry.values;
                    if (values.size() == 0) break;
                    this.writeNameList(values);
                    break;
                }
                case 4: {
                    this.writeDescriptor(i);
                    break;
                }
                case 5: {
                    byte[] entryHeader = new byte[8];
                    MathStringHelpers.writeComputedBytesAlt(entryHeader, 0, 358, 1, this.output, entryHeader, 0);
                    values = entry.values;
                    if (values.size() <= 0) break;
                    this.writeNameList(values);
                }
            }
        }
        new WorkbookProtectionRecord(this.profile).write(this.output);
        ReadableSource2 endNamesOutput = this.output;
        byte[] endNamesHeader = new byte[8];
        endNamesOutput.write(endNamesHeader, 0, ByteBackedValue.writeHeader(endNamesHeader, 0, 354) + 1);
        new RenderSettingsRecord(this.state.calcSettings).write(this.output);
        for (DefinedNameEntry columnDef : (Iterable<DefinedNameEntry>) this.state.sheetList.definedNames) {
            String headerName = columnDef.header.name;
            int recordLength;
            if (headerName != null) {
                recordLength = MathStringHelpers.computeLengthSum(headerName, 2, 4, 9);
            } else {
                recordLength = 13;
            }
            byte[] headerData = columnDef.header.data;
            byte[] dataCopy;
            if (headerData != null) {
                int length = headerData.length;
                dataCopy = new byte[length];
                System.arraycopy(headerData, 0, dataCopy, 0, headerData.length);
                recordLength += length;
            } else {
                recordLength += 8;
                dataCopy = null;
            }
            if (columnDef.label != null) {
                recordLength = MathStringHelpers.computeLengthSum(columnDef.label, 2, 4, recordLength);
            } else {
                recordLength += 4;
            }
            if (columnDef.isLinked() && !columnDef.isPlain()) {
                if (columnDef.prefix != null) {
                    recordLength = MathStringHelpers.computeLengthSum(columnDef.prefix, 2, 4, recordLength);
                } else {
                    recordLength += 4;
                }
                if (columnDef.suffix != null) {
                    recordLength = MathStringHelpers.computeLengthSum(columnDef.suffix, 2, 4, recordLength);
                } else {
                    recordLength += 4;
                }
                if (columnDef.middle != null) {
                    recordLength = MathStringHelpers.computeLengthSum(columnDef.middle, 2, 4, recordLength);
                } else {
                    recordLength += 4;
                }
                if (columnDef.tail != null) {
                    recordLength = MathStringHelpers.computeLengthSum(columnDef.tail, 2, 4, recordLength);
                } else {
                    recordLength += 4;
                }
            }
            byte[] columnRecord = new byte[recordLength];
            System.arraycopy(ByteUtil2.intToBytes(columnDef.header.id & 0xffff), 0, columnRecord, 0, 4);
            columnRecord[4] = columnDef.flag;
            MathStringHelpers.copyIntBytesRange(columnDef.header.width, -1, 0, columnRecord, 5, 4);
            // placeholder written for a missing string
            byte[] emptyString = new byte[]{-1, -1, -1, -1};
            int position;
            if (headerName != null) {
                position = ByteUtils.writeString(columnRecord, 9, headerName);
            } else {
                System.arraycopy(emptyString, 0, columnRecord, 9, 4);
                position = 13;
            }
            if (dataCopy != null) {
                System.arraycopy(dataCopy, 0, columnRecord, position, dataCopy.length);
                position += dataCopy.length;
            } else {
                position += 8;
            }
            if (columnDef.label != null) {
                position = ByteUtils.writeString(columnRecord, position, columnDef.label);
            } else {
                System.arraycopy(emptyString, 0, columnRecord, position, 4);
                position += 4;
            }
            if (columnDef.isLinked() && !columnDef.isPlain()) {
                if (columnDef.prefix != null) {
                    position = ByteUtils.writeString(columnRecord, position, columnDef.prefix);
                } else {
                    System.arraycopy(emptyString, 0, columnRecord, position, 4);
                    position += 4;
                }
                if (columnDef.suffix != null) {
                    position = ByteUtils.writeString(columnRecord, position, columnDef.suffix);
                } else {
                    System.arraycopy(emptyString, 0, columnRecord, position, 4);
                    position += 4;
                }
                if (columnDef.middle != null) {
                    position = ByteUtils.writeString(columnRecord, position, columnDef.middle);
                } else {
                    System.arraycopy(emptyString, 0, columnRecord, position, 4);
                    position += 4;
                }
                if (columnDef.tail != null) {
                    ByteUtils.writeString(columnRecord, position, columnDef.tail);
                } else {
                    System.arraycopy(emptyString, 0, columnRecord, position, 4);
                }
            }
            byte[] columnHeader = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(columnHeader, 0, 39, columnHeader, recordLength, this.output, columnHeader, 0);
            this.output.write(columnRecord, 0, recordLength);
        }
        ArrayList chartSeries = this.connection.chartSeries;
        if (chartSeries != null && chartSeries.size() != 0) {
            byte[] beginSeriesHeader = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(beginSeriesHeader, 0, 384, 1, this.output, beginSeriesHeader, 0);
            for (int i = 0; i < chartSeries.size(); ) {
                ChartSeries series = (ChartSeries) chartSeries.get(i);
                int referenceId = series.reference.id;
                String seriesName = series.name;
                int recordLength = MathStringHelpers.computeLengthSum(seriesName, 2, 4, 4);
                byte[] seriesRecord = new byte[recordLength];
                System.arraycopy(ByteUtil2.intToBytes(referenceId), 0, seriesRecord, 0, 4);
                ByteUtils.writeString(seriesRecord, 4, seriesName);
                byte[] seriesHeader = new byte[8];
                MathStringHelpers.writeNestedComputedBytes(seriesHeader, 0, 386, seriesHeader, recordLength, this.output, seriesHeader, 0);
                this.output.write(seriesRecord, 0, recordLength);
                byte[] endItemHeader = new byte[8];
                i = MathStringHelpers.writeComputedBytesAndIncrement(endItemHeader, 0, 387, 1, this.output, endItemHeader, 0, i, 1);
            }
            byte[] endSeriesHeader = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(endSeriesHeader, 0, 385, 1, this.output, endSeriesHeader, 0);
        }
        DataValidationList dataValidations = this.profile.dataValidations;
        int validationCount;
        if (dataValidations == null) {
            validationCount = 0;
        } else {
            validationCount = dataValidations.count();
        }
        if (validationCount > 0) {
            new SheetTabsRecord().write(this.output);
            byte[] beginValidationsHeader = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(beginValidationsHeader, 0, 1070, 1, this.output, beginValidationsHeader, 0);
            for (int i = 0; i < validationCount; ) {
                SlicerCache validation = dataValidations.get(i);
                new ItemRecord(validation.item).write(this.output);
                byte[] endItemHeader = new byte[8];
                i = MathStringHelpers.writeComputedBytesAndIncrement(endItemHeader, 0, 1073, 1, this.output, endItemHeader, 0, i, 1);
            }
            byte[] endValidationsHeader = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(endValidationsHeader, 0, 1071, 1, this.output, endValidationsHeader, 0);
            byte[] closingHeader = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(closingHeader, 0, 36, 1, this.output, closingHeader, 0);
        }
        byte[] endHeader = new byte[8];
        MathStringHelpers.writeComputedBytes(endHeader, 0, 132, 1, this.output, endHeader, 0);
    }

    public final void writeDescriptor(int index) {
        if (this.connection.relationships.size() > 0) {
            ExportContext commandContext = this.connection;
            SupportingBookList nameTable = commandContext.workbook.sheetList.supportingBooks;
            RelationshipTarget relationshipTarget = (RelationshipTarget) commandContext.relationships.get(index);
            if (relationshipTarget != null) {
                String target = relationshipTarget.target;
                byte[] targetRecord = new byte[MathStringHelpers.computeLengthProduct(target, 2, 4)];
                ByteUtils.writeString(targetRecord, 0, target);
                ReadableSource2 targetOutput = this.output;
                byte[] targetHeader = new byte[8];
                int headerLength = 0;
                headerLength = ByteBackedValue.writeHeader(targetHeader, headerLength, 355);
                headerLength = ByteBackedValue.writeHeader(targetHeader, headerLength, targetRecord.length);
                targetOutput.write(targetHeader, 0, headerLength);
                targetOutput.write(targetRecord, 0, targetRecord.length);
            }
        }
    }

    public final void writeNameList(ArrayList list) {
        for (int i = 0; i < list.size(); ++i) {
            BoundName boundName = (BoundName) list.get(i);
            int recordLength = MathStringHelpers.computeLengthProduct(boundName.ref.text, 2, 4);
            byte[] nameRecord = new byte[recordLength];
            ByteUtils.writeString(nameRecord, 0, boundName.ref.text);
            byte[] nameHeader = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(nameHeader, 0, 361, nameHeader, recordLength, this.output, nameHeader, 0);
            this.output.write(nameRecord, 0, recordLength);
        }
    }
}
