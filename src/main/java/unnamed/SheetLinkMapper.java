package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps external sheet, external book and defined name indexes of a source
 * workbook to the matching indexes of a target workbook.
 */
public class SheetLinkMapper {

    /**
     * Mode of the mapper: 0 leaves indexes unchanged, 1 and 2 map between
     * sheets, 3 maps between whole workbooks.
     */
    public int mode;

    /**
     * Created by the constructors unless the mode is 0.
     */
    public HashMap stringMap;

    /**
     * Bit 16 marks that the structure comparison already ran,
     * bit 0 holds its result.
     */
    public int flags;

    /**
     * The source sheet.
     */
    public WorkbookSheet sourceSheet;

    /**
     * The target sheet.
     */
    public WorkbookSheet targetSheet;

    /**
     * Source external sheet indexes to target external sheet indexes.
     */
    public HashMap indexMap;

    /**
     * Source defined name indexes to target defined name indexes.
     */
    public HashMap sharedStringMap;

    /**
     * Per external book entry, source bound name indexes to target bound name indexes.
     */
    public HashMap[] perSheetIndexMaps;

    /**
     * The source table
     */
    public Workbook sourceTable;

    /**
     * The target table
     */
    public Workbook targetTable;

    public Color2 buffer;

    /**
     * Forces the sheet's own references to be mapped in mode 2
     * even when both tables are the same.
     */
    public boolean forceRemap;

    public boolean enabled = false;

    public boolean useSource = true;

    public HashMap cellCache = new HashMap();

    public HashMap pendingRefs = null;

    public boolean allowMapping = true;

    /** Copied format ranges are unioned into the ranges they touch instead of being added. */
    public boolean mergeAreas;

    /** Whether the target sheet belongs to another book than the target table. */
    public boolean isExternal() {
        return targetSheet != null && targetSheet.workbook.workbookSettings != targetTable;
    }

    public boolean isDirty = false;

    public boolean mirrored;

    public boolean allowCopy = true;

    public boolean autoUpdate = true;

    /**
     * Cached result of {@link #getDefaultIndex()}, -1 until computed.
     */
    public int cachedDefaultIndex = -1;

    /**
     * Cached target index of the self reference, -1 until computed.
     */
    public int cachedSelfIndex = -1;

    /**
     * Whether references to other sheets are mapped too in modes 1 and 2.
     */
    public boolean keepNames = true;

    /** Set once a copied formula is found to refer to something that must be mapped. */
    public boolean needsRemap;

    /** Whether the source's defined names are copied to the target with the cells. */
    public boolean copyNames = true;

    /**
     * Creates a new link mapper for two sheets.
     *
     * @param mode     the mode to run the mapper as
     * @param sourceSheetRef the source sheet
     * @param targetSheetRef the target sheet
     */
    public SheetLinkMapper(int mode, WorkbookSheet sourceSheetRef, WorkbookSheet targetSheetRef) {

        this.mode = mode;

        sourceSheet = sourceSheetRef;
        targetSheet = targetSheetRef;

        // Both sheets must be non-null and belong to workbooks, or this throws
        // NullPointerException. The tables come from those workbooks.
        sourceTable = sourceSheet.workbook.workbookSettings;
        targetTable = targetSheet.workbook.workbookSettings;

        // stringMap exists in every mode except 0.
        if (!isModeZero()) {
            stringMap = new HashMap();
        }
    }

    /**
     * Creates a new link mapper for two tables.
     *
     * @param mode        the mode to run the mapper as
     * @param sourceTableRef the source table
     * @param targetTableRef the target table
     */
    public SheetLinkMapper(int mode, Workbook sourceTableRef, Workbook targetTableRef) {

        this.mode = mode;

        sourceTable = sourceTableRef;
        targetTable = targetTableRef;

        if (!isModeZero()) {
            stringMap = new HashMap();
        }
    }

    /**
     * General constructor for the class
     *
     * @param mode indicates how remapping will be performed
     */
    public SheetLinkMapper(int mode) {

        // Sheets and tables stay null. With both tables null, isSameTable reports true.
        this.mode = mode;
    }

    /**
     * Creates a new link mapper for the sheets of two cells.
     *
     * @param mode          cell mapping mode
     * @param sourceCell    source cell
     * @param connectedCell target cell
     */
    public SheetLinkMapper(int mode, CellHandle sourceCell, CellHandle connectedCell) {

        this.mode = mode;

        // Both cells must belong to sheets. The mapper works on those sheets, not on the cells.
        sourceSheet = sourceCell.sheet.context;
        targetSheet = connectedCell.sheet.context;

        sourceTable = sourceSheet.workbook.workbookSettings;
        targetTable = targetSheet.workbook.workbookSettings;

        if (!isModeZero()) {
            stringMap = new HashMap();
        }
    }

    /**
     * Indicates whether the mapper runs in mode 0, where
     * indexes are returned unchanged.
     *
     * @return <CODE>true</CODE> if the mode is 0
     */
    public boolean isModeZero() {

        return mode == 0;
    }

    /**
     * Indicates the source and target tables are
     * the same table.
     *
     * @return <CODE>true</CODE> if the source and target
     * tables are the same; <CODE>false</CODE> otherwise
     */
    public boolean isSameWorkbook() {

        return sourceTable == targetTable;
    }

    /**
     * Indicates a copy of a whole workbook (mode 3).
     */
    public boolean isFullCopy() {

        return mode == 3;
    }

    /**
     * Indicates if the source sheet is the same
     * as the target sheet. Also returns false
     * if the sheets are not set.
     *
     * @return <CODE>true</CODE> if the source sheet
     * and target sheet are the same; <CODE>false</CODE>
     * otherwise or if the sheets are not set
     */
    public boolean isSameSheet() {

        // The null check stops mappers built from tables, which have no sheets, from counting as
        // same-sheet.
        return sourceSheet != null &&
               sourceSheet == targetSheet;
    }

    /**
     * Stores a bound name index mapping for one external book entry.
     *
     * @param sheetIndex  the index of the external book entry in the source table.
     * @param sourceIndex the bound name index in the source entry.
     * @param targetIndex the bound name index in the target entry.
     */
    public final void putPerSheetIndex(int sheetIndex, int sourceIndex, int targetIndex) {
        // The array is sized once, by the source's external book entry count at the first call.
        // sheetIndex must stay below that count on this and every later call.
        if (perSheetIndexMaps == null)
            perSheetIndexMaps = new HashMap[sourceTable.sheetList.supportingBooks.size()];
        if (perSheetIndexMaps[sheetIndex] == null)
            perSheetIndexMaps[sheetIndex] = new HashMap();
        perSheetIndexMaps[sheetIndex].put(sourceIndex, targetIndex);
    }


    /**
     * Builds indexMap once.
     *
     * @param sheetIndexOffset value added to the sheet indexes of the source references in mode 3
     */
    public void buildMapping(int sheetIndexOffset) {

        // The map is built only once, so sheetIndexOffset counts only on the call that builds it.
        // Mode 1 or 2 with the same sheet leaves indexMap null.
        if (indexMap != null) {

            // we've already built the map, don't build it again
            return;
        }

        if (mode == 1 || mode == 2) {

            if (isSameSheet()) {

                // they're the same, so there's no need to remap anything--bail
                return;
            }

            Workbook2 sourceTabRef = sourceTable.sheetList;
            int sourceTabWin = sourceTabRef.windowPosition;

            Workbook2 targetTabRef = targetTable.sheetList;
            int targetTabWin = targetTabRef.windowPosition;

            ExternSheetTable calcChain = sourceTabRef.calcChain;
            ExternSheetTable targetChain = targetTabRef.calcChain;

            // records come from the source entries for the source sheet. commonIndex is the target
            // entry for the target sheet.
            int[] records = calcChain.getIndexes(sourceTabWin, sourceSheet.index);
            int commonIndex = targetChain.find(targetTabWin, targetSheet.index);

            // create the map
            indexMap = new HashMap();

            // In mode 2 within one table, the sheet's own references stay out of the map unless
            // forceRemap is set. mapIndex then returns them unchanged.
            if (mode == 2 && isSameWorkbook() && !forceRemap) {
                // it's all set--leave
            } else {
                // The loop body is empty: putSequential stores the pair and returns the next i. It
                // must return more than i, or the loop never ends.
                for (int i = 0; i < records.length; i = CommonUtils.putSequential(commonIndex, indexMap, records[i], i, 1)) {
                }
            }
            // References to other sheets are matched by sheet name, and only across different
            // tables.
            if (!isSameWorkbook() && keepNames) {

                for (int i = 0; i < calcChain.size(); i++) {

                    ExternSheetRef singleIndexArea = calcChain.get(i);

                    // Only internal references, whose book part equals windowPosition, are mapped
                    // here. References into external books are left to mapIndex.
                    if ((singleIndexArea.bookIndex & 0xFFFF) == sourceTabWin) {

                        if (singleIndexArea.firstSheet == singleIndexArea.lastSheet) {

                            // a reference to a single sheet

                            if (((singleIndexArea.firstSheet & 0xFFFF) >= 0) &&
                                ((singleIndexArea.lastSheet & 0xFFFF) < sourceSheet.workbook.sheetCount())) {

                                WorkbookSheet info = sourceSheet.workbook.getSheetAt(singleIndexArea.firstSheet & 0xFFFF);

                                // The source sheet itself was handled through records above.
                                if (info != sourceSheet) {

                                    // A sheet with no same-named target sheet stays unmapped here.
                                    WorkbookSheet tinfo = targetSheet.workbook.findSheetByName(info.name);

                                    if (tinfo != null) {

                                        Workbook2 tmpTabRef = targetSheet.workbook;
                                        indexMap.put(i, tmpTabRef.calcChain.find(tmpTabRef.windowPosition, tinfo.index));
                                    }
                                }
                            }
                        } else {

                            // Both ends must be existing source sheets. A range stays unmapped
                            // unless both ends are found by name in the target.
                            if (((singleIndexArea.firstSheet & 0xFFFF) >= 0) &&
                                ((singleIndexArea.lastSheet & 0xFFFF) < sourceSheet.workbook.sheetCount()) &&
                                ((singleIndexArea.lastSheet & 0xFFFF) >= 0) &&
                                ((singleIndexArea.lastSheet & 0xFFFF) < sourceSheet.workbook.sheetCount()))

                            {
                                WorkbookSheet sinfo1 = sourceSheet.workbook.getSheetAt(singleIndexArea.firstSheet & 0xFFFF);
                                WorkbookSheet sinfo2 = sourceSheet.workbook.getSheetAt(singleIndexArea.lastSheet & 0xFFFF);

                                WorkbookSheet tinfo1 = targetSheet.workbook.findSheetByName(sinfo1.name);
                                WorkbookSheet tinfo2 = targetSheet.workbook.findSheetByName(sinfo2.name);

                                if (tinfo1 != null && tinfo2 != null) {

                                    //both sheets were found in the target workbook, so we map the range
                                    Workbook2 tmpTabRef1 = targetSheet.workbook;
                                    // With true, findOrAdd may create the target reference.
                                    indexMap.put(i, tmpTabRef1.calcChain.findOrAdd(tmpTabRef1.windowPosition, tinfo1.index, tinfo2.index, true));

                                }
                                // the else case is ignored entirely
                            }
                        }
                    }
                }
                // Second pass: every reference to another source sheet that has a same-named
                // target sheet is laid out from that sheet's target index with putSequential.
                for (int i = 0; i < sourceSheet.workbook.sheetCount(); i++) {
                    WorkbookSheet si2 = sourceSheet.workbook.getSheetAt(i);

                    if (si2 != sourceSheet) {

                        WorkbookSheet ci = targetSheet.workbook.findSheetByName(si2.name);
                        if (ci != null) {

                            int[] singleIndexArea1 = sourceSheet.workbook.calcChain.getIndexes(sourceSheet.workbook.windowPosition, si2.index);
                            int startAt = targetSheet.workbook.calcChain.find(targetSheet.workbook.windowPosition, ci.index);

                            for (int k = 0; k < singleIndexArea1.length; k = CommonUtils.putSequential(startAt, indexMap, singleIndexArea1[k], k, 1)) {
                            }
                        }
                    }

                }
            }
        } else {

            if (mode == 3) {

                indexMap = new HashMap();

                Workbook2 sourceTabRef = sourceTable.sheetList;
                int sourceTabWin = sourceTabRef.windowPosition;

                Workbook2 targetTabRef = targetTable.sheetList;
                int targetTabWin = targetTabRef.windowPosition;
                SupportingBookList strTabSource = sourceTabRef.supportingBooks;
                SupportingBookList strTabTarget = targetTabRef.supportingBooks;

                for (int i = 0; i < strTabSource.size(); i++) {

                    SupportingBook singleIndexArea3 = strTabSource.get(i);
                    // Entries of kind 1 and entries with no target get no mapping here.
                    if (singleIndexArea3.type == 1) continue;

                    if (singleIndexArea3.getTarget() == null) {

                        continue;
                    }

                    // Target entries are matched with indexOf. A result of -1 means the entry is
                    // appended further down.
                    int k = strTabTarget.indexOf(singleIndexArea3);

                    if (k != -1) {

                        // it was found
                        ItemListBase sourceNames = sourceTable.sheetList.supportingBooks;
                        ItemListBase targetNames = targetTable.sheetList.supportingBooks;
                        SupportingBook src = (SupportingBook) sourceNames.items.get(i);
                        SupportingBook trg = (SupportingBook) targetNames.items.get(k);

                        // An empty source list takes the target's names.
                        if (src.names == null || src.names.size() == 0) {

                            src.names.addAll(trg.names);
                        } else {

                            if (trg.names != null) {

                                for (int az = 0; az < src.names.size(); az++) {

                                    BoundName boundName = (BoundName) src.names.get(az);
                                    int found = trg.indexOfBound(boundName, az);
                                    // Only bound names at a different position are recorded. A
                                    // missing name is appended to the target and takes the new
                                    // last position, e.g. index 4 after a list of 4.
                                    if (found != az) {

                                        if (found == -1) {
                                            if (trg.names == null) {
                                                trg.names.clear();
                                            }
                                            ByteUtil2.addItem(trg.names, boundName);
                                            found = trg.names.size() - 1;
                                        }

                                        // the bound name sits at another position in the target --- store this information
                                        putPerSheetIndex(i, az, found);
                                    }
                                }
                            }
                        }
                        ExternSheetTable calcChain = sourceTable.sheetList.calcChain;
                        ExternSheetTable targetChain = targetTable.sheetList.calcChain;

                        for (int m = 0; m < calcChain.size(); m++) {

                            ExternSheetRef area = calcChain.get(m);

                            // if this range refers to the current external book entry
                            if ((area.bookIndex & 0xFFFF) == i) {
                                // Every source reference into book entry i is remapped to entry k
                                // with the same sheet numbers, and created in the target when
                                // missing.
                                indexMap.put(m, targetChain.findOrAdd(k, area.firstSheet & 0xFFFF, area.lastSheet & 0xFFFF, true));
                            }
                        }
                    } else {
                        // The entry is appended to the target, but no references are mapped to it
                        // here. mapIndex handles them on demand.
                        Workbook2 targetBook = targetTable.sheetList;
                        if (singleIndexArea3.isSelfReference()) {
                            SupportingBook added = new SupportingBook();
                            strTabTarget.items.size();
                            ByteUtil2.addItem(strTabTarget.items, added);
                            String fileName = targetBook.workbookSettings.fileName;
                            if (fileName == null || "".equals(fileName)) {
                                // An unnamed target falls back to Book1 with the table's
                                // extension, e.g. Book1.xlsx.
                                fileName = CommonUtils.builder("Book1").append(targetBook.workbookSettings.isOoxml() ? ".xlsx" : ".xls").toString();
                            }
                            String[] sheetNames = new String[targetBook.sheetCount()];
                            for (int s = 0; s < targetBook.sheetCount(); s++) {
                                sheetNames[s] = targetBook.getSheetAt(s).name;
                            }
                            added.path = fileName;
                            if (StringUtils.isUrl(fileName)) {
                                added.link = null;
                            } else if (added.path.startsWith("file:///")) {
                                added.path = added.path.substring(8);
                            }
                            added.link = SupportingBook.createLink(fileName, 0);
                            added.sheetNames = sheetNames;
                        } else {
                            SupportingBook added = new SupportingBook();
                            added.link = singleIndexArea3.link;
                            added.type = singleIndexArea3.type;
                            strTabTarget.items.size();
                            ByteUtil2.addItem(strTabTarget.items, added);
                            String[] sheetNames = singleIndexArea3.sheetNames;
                            if (sheetNames != null) {
                                int length = sheetNames.length;
                                String[] copy = new String[length];
                                // Sheet names are copied, while boundNames below is the same list
                                // object as the source entry's.
                                System.arraycopy(sheetNames, 0, copy, 0, length);
                                added.sheetNames = copy;
                            }
                            added.names.addAll(singleIndexArea3.names);
                        }
                    }
                }
                ExternSheetTable calcChain = sourceTable.sheetList.calcChain;
                ExternSheetTable calcChain2 = targetTable.sheetList.calcChain;

                for (int i = 0; i < calcChain.size(); i++) {

                    // get the current range
                    ExternSheetRef singleIndexArea4 = calcChain.get(i);

                    // if this range refers to the sheet identified by windowPosition
                    if ((singleIndexArea4.bookIndex & 0xFFFF) == sourceTabWin) {
                        int r;

                        // A first sheet of 0xFFFE (65534) is resolved with findSelfRef, not as a
                        // sheet number. initSelfIndex uses the same value for both ends.
                        if ((singleIndexArea4.firstSheet & 0xFFFF) == 65534) {

                            r = targetTabRef.calcChain.findOrAdd(targetTabRef.windowPosition & 0xFFFF, 0xFFFE, 0xFFFE, true);
                        } else if ((singleIndexArea4.firstSheet & 0xFFFF) < sourceTable.sheetList.sheetCount()) {

                            // Sheets are shifted by sheetIndexOffset: with offset 3, sheet 2
                            // becomes 5 and range 2..4 becomes 5..7. A single sheet is looked up,
                            // while a range is always added.
                            int first = singleIndexArea4.firstSheet;
                            int firstSheet = first & 0xFFFF;
                            if (firstSheet >= 0) {
                                int last = singleIndexArea4.lastSheet;
                                int shiftedFirst = firstSheet + sheetIndexOffset;
                                r = first == last
                                        ? calcChain2.find(targetTabWin, shiftedFirst)
                                        : calcChain2.add(targetTabWin, shiftedFirst, (last & 0xFFFF) + sheetIndexOffset);
                            } else {
                                r = getDefaultIndex();
                            }
                        } else {
                            // Sheet numbers past the source's sheet count map to the default
                            // reference.
                            r = getDefaultIndex();
                        }

                        // put it in the map of values
                        indexMap.put(i, r);
                    }

                }
            }
        }

    }

    /**
     * Maps a source external sheet index to the target table.
     *
     * @param theIndex the source index
     * @return the target index
     */
    public int mapIndex(int theIndex) {

        // if we're in mode zero, then just return the passed in index
        if (isModeZero() || isSameSheet()) {

            // Mode 0 and same-sheet mapping never build or read indexMap.
            return theIndex;
        }
        if (indexMap == null) {
            // A lazy build uses offset 0. In mode 3, call buildMapping with the offset first when
            // the offset matters.
            buildMapping(0);
        }


        Object foundInMap = indexMap.get(theIndex);

        if (foundInMap == null) {

            // Within one table, an unmapped index stays as it is.
            if (isSameWorkbook()) {

                return theIndex;
            } else {
                // theIndex must exist in the source calcChain.
                ExternSheetRef singleIndexArea4 = sourceTable.sheetList.calcChain.get(theIndex);
                Workbook2 sourceBook = sourceTable.sheetList;
                if ((singleIndexArea4.bookIndex & 0xFFFF) == sourceBook.windowPosition) {
                    if ((singleIndexArea4.firstSheet & 0xFFFF) >= 0 &&
                        (singleIndexArea4.firstSheet & 0xFFFF) < sourceBook.sheetCount()) {

                        // This is an internal reference to an existing sheet that name matching
                        // left unmapped. initSelfIndex adds an entry for the whole source table
                        // and maps all internal references to it, so the map is read again below.
                        initSelfIndex();
                    } else {
                        indexMap.put(theIndex, getDefaultIndex());
                    }
                } else {
                    // we may have to add a new external book entry

                    SupportingBook tempNameInfo = sourceBook.supportingBooks.get(singleIndexArea4.bookIndex & 0xFFFF);

                    // see if the entry already exists in this table
                    int foundIndex = targetTable.sheetList.supportingBooks.indexOf(tempNameInfo);

                    // The book entry is new to the target. Its sheet names, bound name data and
                    // cell bytes are copied into new arrays, while reference, path and link are
                    // assigned as they are.
                    if (foundIndex == -1) {

                        int tmpSheetInd = singleIndexArea4.bookIndex & 0xFFFF;

                        SupportingBook tmpII1 = sourceTable.sheetList.supportingBooks.items.get(tmpSheetInd);
                        SupportingBook tmpII2 = new SupportingBook(targetTable);
                        tmpII2.reference = tmpII1.reference;
                        tmpII2.path = tmpII1.path;
                        tmpII2.type = tmpII1.type;
                        tmpII2.link = tmpII1.link;

                        if (tmpII1.sheetNames != null) {
                            tmpII2.sheetNames = new String[tmpII1.sheetNames.length];
                            for (int i = 0; i < tmpII1.sheetNames.length; i++) {
                                tmpII2.sheetNames[i] = tmpII1.sheetNames[i];
                            }
                        }
                        if (tmpII1.names != null && tmpII1.names.size() > 0) {
                            tmpII2.names.clear();

                            for (int i = 0; i < tmpII1.names.size(); i++) {
                                BoundName b1 = (BoundName) tmpII1.names.get(i);

                                BoundName b2 = new BoundName(tmpII2);
                                b2.slot = b1.slot;
                                DefinedNameInfo rec2 = b2.record;
                                DefinedNameInfo rec1 = b1.record;
                                rec2.kind = rec1.kind;
                                rec2.name = rec1.name;
                                rec2.flags = rec1.flags;

                                if (rec1.data != null) {
                                    rec2.data = new byte[rec1.data.length];
                                    System.arraycopy(rec1.data, 0, rec2.data, 0, rec1.data.length);
                                }

                                ByteUtil2.addItem(tmpII2.names, b2);
                            }
                        }

                        if (tmpII1.rowCells != null) {
                            tmpII2.rowCells = new ArrayList();

                            for (int i = 0; i < tmpII1.rowCells.size(); i++) {
                                RowCells r1 = (RowCells) tmpII1.rowCells.get(i);

                                // Null rows are kept so that row positions match the source.
                                if (r1 == null) {
                                    ByteUtil2.addItem(tmpII2.rowCells, null);
                                } else {
                                    RowCells r2 = new RowCells();
                                    r2.rowIndex = r1.rowIndex;
                                    r2.cellWriters = new ArrayList(r1.cellWriters.size());

                                    for (int l2 = 0; l2 < r1.cellWriters.size(); l2++) {
                                        CellWriter c1 = (CellWriter) r1.cellWriters.get(l2);
                                        CellWriter c2 = new CellWriter(c1.getKey());

                                        ByteUtil2.addItem(r2.cellWriters, c2);

                                        c2.bytes = new byte[c1.bytes.length];
                                        System.arraycopy(c1.bytes, 0, c2.bytes, 0, c1.bytes.length);
                                    }

                                    ByteUtil2.addItem(tmpII2.rowCells, r2);
                                }
                            }
                        }

                        ItemListBase targetNames = targetTable.sheetList.supportingBooks;
                        ByteUtil2.addItem(targetNames.items, tmpII2);
                        // The appended entry is last, so its index is size - 1.
                        foundIndex = targetNames.size() - 1;
                        // All source references into this entry are mapped in one pass. References
                        // already in the map are kept.
                        for (int i = 0; i < sourceTable.sheetList.calcChain.size(); i++) {
                            ExternSheetRef singleIndexArea = sourceTable.sheetList.calcChain.get(i);

                            // if it matches the current external book entry
                            if ((singleIndexArea.bookIndex & 0xFFFF) == tmpSheetInd) {
                                if (indexMap.get(i) == null) {
                                    int added = targetTable.sheetList.calcChain.add((foundIndex) & 0xFFFF, singleIndexArea.firstSheet & 0xFFFF, singleIndexArea.lastSheet & 0xFFFF);
                                    indexMap.put(i, added);
                                }
                            }
                        }
                    } else {
                        // For an existing entry, references are looked up before any is added, and
                        // mapped ones are kept.
                        for (int i = 0; i < sourceTable.sheetList.calcChain.size(); i++) {
                            ExternSheetRef singleIndexArea5 = sourceTable.sheetList.calcChain.get(i);

                            // if it matches the current external book entry
                            if (singleIndexArea5.bookIndex == singleIndexArea4.bookIndex) {
                                if (indexMap.get(i) == null) {
                                    int mapped = targetTable.sheetList.calcChain.findOrAdd((foundIndex) & 0xFFFF, singleIndexArea5.firstSheet & 0xFFFF, singleIndexArea5.lastSheet & 0xFFFF, true);
                                    indexMap.put(i, mapped);
                                }
                            }
                        }
                    }
                }
            }
        }

        //make sure we actually mapped the index
        foundInMap = (foundInMap == null) ? indexMap.get(theIndex) : foundInMap;

        if (foundInMap != null) {

            return (Integer) foundInMap;
        } else {
            // An index that is still unmapped falls back to the default reference.
            return getDefaultIndex();
        }

    }

    /**
     * Returns the default external index reference, and creates one if it does not exist.
     *
     * @return the default external sheet index of the target table.
     */
    public int getDefaultIndex() {
        // -1 means not yet computed. findDefaultRef with true may create the reference, and the
        // result is reused after that.
        if (cachedDefaultIndex == -1) {
            Workbook2 workbook2 = targetTable.sheetList;
            cachedDefaultIndex = workbook2.calcChain.findOrAdd(workbook2.windowPosition, 0xFFFE, 0xFFFE, true);
        }
        return cachedDefaultIndex;
    }

    /**
     * Maps a source defined name index to the target table,
     * adding the name there when needed.
     *
     * @param bookTableEntry the source name index
     * @return the target name index, or -1 if it can't be mapped
     */
    public int mapString(int bookTableEntry) {

        // Only names this mapper added are cached. Names found unchanged in the target are looked
        // up again on every call.
        if (sharedStringMap != null) {

            if (sharedStringMap.get(bookTableEntry) != null) {

                return (Integer) sharedStringMap.get(bookTableEntry);
            }
        }

        // Within the same table, defined names need no mapping.
        if (isSameWorkbook()) {

            return bookTableEntry;
        }

        DefinedNameEntry nameInfo = sourceTable.sheetList.definedNames.items.get(bookTableEntry);

        DefinedNameList definedNames = targetTable.sheetList.definedNames;

        String sharedStringName = nameInfo.record.name;

        // -1 is the same sheet argument that add(-1, ...) uses below.
        int result = definedNames.find(sharedStringName, -1, false);

        if (result == -1) {

            result = definedNames.add(-1, sharedStringName);

            if (sharedStringMap == null) {

                sharedStringMap = new HashMap();
            }

            sharedStringMap.put(bookTableEntry, result);
            // The new target name is attached to the source name together with this mapper.
            definedNames.get(result).attach(nameInfo, this);
        } else {

            // The name already exists. Modes 1 and 2 reuse a name on the target sheet. Otherwise
            // mode 2 reuses the existing name, while mode 1 adds one for the target sheet.
            if (mode == 1 || mode == 2) {

                int tmpInd = definedNames.find(sharedStringName, targetSheet.index, false);

                if (tmpInd != -1) {

                    return tmpInd;
                } else if (mode == 2 && result != -1) {

                    return result;
                }

                result = definedNames.add(targetSheet.index, sharedStringName);

                if (sharedStringMap == null) {

                    sharedStringMap = new HashMap();
                }

                sharedStringMap.put(bookTableEntry, result);
                definedNames.get(result).attach(nameInfo, this);
            } else {

                // In any mode other than 1 or 2, an existing name can't be mapped.
                return -1;
            }
        }

        return result;
    }

    /**
     * Returns the target self reference index and the target bound name index
     * for a source defined name.
     *
     * @param currentName the defined name index in the source table
     * @return the two indexes, or null if the name has no formula, is hidden or has no label
     */
    public int[] getRangeIndexes(int currentName) {

        // Returns null for names without formula data, hidden names, and names with a null or
        // empty label.
        DefinedNameEntry currentDefinedName = sourceTable.sheetList.definedNames.items.get(currentName);

        if (currentDefinedName.record.formula == null ||
            currentDefinedName.isHidden() ||
            currentDefinedName.getLabel() == null ||
            "".equals(currentDefinedName.getLabel())) {

            return null;
        }
        if (cachedSelfIndex == -1) {
            initSelfIndex();
        }

        int[] tempResult = new int[2];
        if (perSheetIndexMaps != null) {
            // Per-entry maps are looked up at the source's own windowPosition, which is where
            // initSelfIndex stores them.
            if (perSheetIndexMaps[sourceTable.sheetList.windowPosition] != null) {
                tempResult[0] = cachedSelfIndex;
                // Unboxing throws NullPointerException if currentName has no entry in that map.
                tempResult[1] = (Integer) perSheetIndexMaps[sourceTable.sheetList.windowPosition].get(currentName);
                return tempResult;
            }
        }
        tempResult[0] = cachedSelfIndex;
        // Without a per-entry map, the name index is used as it is.
        tempResult[1] = currentName;

        return tempResult;
    }

    /**
     * Checks whether the option entries of both tables have the same states.
     * The result is cached in flags.
     *
     * @return true if the states are equal.
     */
    public boolean isStructureEqual() {
        if (isModeZero()) return true;
        if (((flags >> 16) & 0x1) != 0) {
            // Bit 16 is set in this branch, so the first operand is false and bit 0 alone decides.
            return ((flags >> 16) & 0x1) == 0 || ((flags & 0x1) != 0);
        }

        ThemeProvider tp1 = sourceTable.options;
        ThemeProvider tp2 = targetTable.options;

        boolean equal = true;

        // The source options must have at least as many entries as the target's, or indexing
        // throws.
        for (int i = 0; i < tp2.colors.length; i++) {
            if (!java.util.Objects.equals(tp1.colors[i].config, tp2.colors[i].config)) {
                equal = false;
                break;
            }
        }
        // Once cached, the result is never recomputed, even if the options change later.
        flags |= (1 << 0x10);
        if (equal) {
            flags |= 0x1;
        } else {
            flags &= ~0x1;
        }
        return equal;
    }

    /**
     * Makes sure the target table has an external book entry for the source table,
     * maps the source table's own references to it and caches the self reference index.
     */
    public final void initSelfIndex() {
        // This entry is built from the source table. indexOf finds an equal one if the target
        // already has it.
        SupportingBook selfSheetName = new SupportingBook(sourceTable);
        int idx = targetTable.sheetList.supportingBooks.indexOf(selfSheetName);
        boolean exists = idx != -1;
        if (idx == -1) {
            ItemListBase names = targetTable.sheetList.supportingBooks;
            ByteUtil2.addItem(names.items, selfSheetName);
            idx = names.size() - 1;
        } else {
            selfSheetName = targetTable.sheetList.supportingBooks.get(idx);
        }
        if (indexMap == null) {
            indexMap = new HashMap();
        }
        // For a fresh entry, every internal source reference not yet mapped gets a new target
        // reference to it, with the same sheet numbers.
        if (!exists) {
            int oldSheet = sourceTable.sheetList.windowPosition;
            for (int i = 0; i < sourceTable.sheetList.calcChain.size(); i++) {
                ExternSheetRef t = sourceTable.sheetList.calcChain.get(i);
                if (((t.bookIndex & 0xFFFF) == oldSheet) && (indexMap.get(i) == null)) {
                    int n2 = targetTable.sheetList.calcChain.add(idx & 0xFFFF, t.firstSheet & 0xFFFF, t.lastSheet & 0xFFFF);
                    indexMap.put(i, n2);
                }
            }
        } else {
            int oldSheet = sourceTable.sheetList.windowPosition;
            DefinedNameList sheets = sourceTable.sheetList.definedNames;
            if (sheets.size() > 0) {
                if (selfSheetName.names == null) {
                    selfSheetName.names.clear();
                }
                ArrayList boundNames = selfSheetName.names;
                // Each source defined name gets a bound name in the entry, appended when missing.
                // Its position is recorded under windowPosition.
                for (int i = 0; i < sheets.size(); i++) {
                    DefinedNameEntry nameInfo = sheets.get(i);
                    BoundName resolved = new BoundName(selfSheetName);
                    resolved.record.name = nameInfo.record.name;
                    resolved.record.flags = nameInfo.record.flags;

                    int j = selfSheetName.indexOfBound(resolved, i);

                    if (j == -1) {
                        // Formula data is read and resolved against the source table first, unless
                        // the name is already bound to it.
                        if (!nameInfo.record.isBoundTo(sourceTable.sheetList)) {
                            ControllerWrapper wkb3 = new ControllerWrapper(sourceTable.sheetList);
                            BaseCodeReader wkb2 = sourceTable.createWriter();
                            wkb2.read(nameInfo.record.formula, 0, -1);
                            resolved.resolve(wkb2, wkb3);
                        }

                        ByteUtil2.addItem(boundNames, resolved);
                        j = boundNames.size() - 1;
                    }

                    // The key here is windowPosition, so it must be below the source's external
                    // book entry count when the per-entry array is first created.
                    putPerSheetIndex(oldSheet, i, j);
                }
            }

            for (int l2 = 0; l2 < sourceTable.sheetList.calcChain.size(); l2++) {
                ExternSheetRef t = sourceTable.sheetList.calcChain.get(l2);
                // if it matches the current sheet index
                if ((t.bookIndex & 0xFFFF) == sourceTable.sheetList.windowPosition) {
                    // if we haven't processed it already
                    if (indexMap.get(l2) == null) {
                        int n2 = targetTable.sheetList.calcChain.findOrAdd(idx & 0xFFFF, t.firstSheet & 0xFFFF, t.lastSheet & 0xFFFF, true);
                        indexMap.put(l2, n2);
                    }
                }
            }
        }

        // The self reference is cached only when the source has defined names. Otherwise
        // cachedSelfIndex stays -1.
        if (sourceTable.sheetList.definedNames.size() > 0) {

            int oldSheet = sourceTable.sheetList.windowPosition;
            // An existing 0xFFFE..0xFFFE reference in the source was mapped by the loops above, so
            // its target index is reused. Otherwise a new one is added.
            int pos = sourceTable.sheetList.calcChain.findExact(oldSheet, 0xFFFE, 0xFFFE);

            if (pos != -1) {
                cachedSelfIndex = (Integer) indexMap.get(pos);
            } else {
                cachedSelfIndex = targetTable.sheetList.calcChain.add(idx & 0xFFFF, 0xFFFE, 0xFFFE);
            }
        }
    }
}
