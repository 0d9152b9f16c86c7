/*
 * Visits the cells of stored rows before a workbook is saved in a given format, rewriting style
 * indices and shared strings in place. The constructor decides from the format, the cell format
 * table and the shared string pool which jobs are on. These are remapping style indices above
 * remapLimit through remapTable, merging rich-text strings whose text and run bytes match, and
 * gathering row flag bits from per-style flag bytes. accept drives the work: a new row object
 * resets row state through initializeState, then rewriteInstruction handles the cell, with
 * applyFallbackRewrite as its fallback. Rows arriving with consecutive indices carry flag bits
 * forward.
 */
package unnamed;

import java.util.Arrays;

public class RegisterRenamer implements Accumulator {
    public Workbook owner;
    public Worksheet context;
    /**
     * Row being visited; accept compares it by identity and resets per-row state when a different
     * row object arrives.
     */
    public StoredRow cursor;
    /**
     * Index of the current cell within cursor, passed to every cursor read and write.
     */
    public int instructionIndex;
    public boolean hasRemap;
    /**
     * True when typeBytes holds one flag byte per style rather than one shared byte; set by the
     * type byte scan in the constructor.
     */
    public boolean wideMode;
    public boolean hasSegments;
    public SharedStringPool segments;
    public CellFormatTable methodTable;
    /**
     * Cell passed to each cursor.read call and reused as the frame for writing a new string
     * reference, so it is shared by all cells.
     */
    public Cell scratchFrame = new Cell();
    public int registerBase;
    /**
     * Column count compared with the row's last column in initializeState: maxLocalsCount + 1, so
     * 256 for format 5 and 16384 otherwise.
     */
    public int slotCount;
    /**
     * Row index of the last row seen in wide mode; a row whose index is one higher continues the
     * flag chain.
     */
    public int lastRegister;
    public int mapSize;
    public boolean rewriting;
    /**
     * Per shared-string entry, the number of cell references counted so far.
     */
    public int[] useCounts;
    /**
     * Maps a string's original pool index to the index it ends up at after merging; starts as the
     * identity.
     */
    public int[] registerMap;
    public int[] remapTable;
    /**
     * First element of remapTable; any style index above it is replaced by remapTable[index].
     */
    public int remapLimit;
    public boolean hasMapping;
    /**
     * Style index that applies to the whole current row, or -1; needsLookup tells whether it still
     * has to be fetched.
     */
    public int cachedRegister;
    public boolean needsLookup = true;
    public byte[] typeBytes;
    public int typeFlags;
    /**
     * Row flag bits gathered from cell styles: bits 0-1 belong to this row, and bits 2-3 hold the
     * previous row's pair once shifted.
     */
    public int currentFlags;
    public StoredRow savedRegisters;
    /**
     * Style index of the cell being processed, -1 until resolved.
     */
    public int currentRegister;
    public boolean pendingRewrite;
    public boolean tracking;
    /**
     * The sheet's row flag mode, taken from typeFlags: bits 2 and 4 select how row flags are
     * rewritten, bit 8 carries a flag back to the previous row.
     */
    public int maxLocalsCount;

    /**
     * The switch can turn hasSegments off after the host settings test, and the type byte scan
     * needs methodTable. Because of this, the order of steps here matters.
     */
    public RegisterRenamer(Workbook workbook, WorkbookSaveOptions options) {
        this.owner = workbook;
        Workbook2 strings = owner.sheetList;
        // Within this constructor methodTable is touched only under isRowWorkbook or under flags
        // set only when it is true.
        boolean isRowWorkbook = strings.cellFormatTable.isLoaded();

        if (isRowWorkbook) {
            this.methodTable = owner.sheetList.cellFormatTable;
        } else {
            // Without a loaded cell format table there is no format table, so remapping and flag
            // tracking stay off for every format.
            this.methodTable = null;
            this.hasRemap = false;
            this.hasMapping = false;
        }

        // The pool is processed only when the host settings are a SharedStringPool; the switch and
        // the usefulness check below can still turn this off.
        if (strings.hostSettings.isShared()) {
            this.hasSegments = true;
            this.segments = (SharedStringPool) strings.hostSettings;
        } else {
            this.hasSegments = false;
            this.segments = null;
        }

        int localsCount = 0x000FFFFF; // fallback
        int maxLocalsCount = 0x00003FFF; // default fallback

        this.registerBase = options.format;

        // limits and remapping depend on the target format
        switch (this.registerBase) {
            // Format 5 gets the smaller limits: mapSize 65535 and slotCount 256.
            case 5:
                localsCount = 0x0000FFFF;
                if (isRowWorkbook) {
                    this.hasRemap = true;
                    // Remapping is enabled only when the format table counts at least one matching
                    // entry for the target with argument 1.
                    this.hasMapping = this.methodTable.countMatching(options.target(), 1) > 0;
                }
                maxLocalsCount = 0x000000FF;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 16:
                if (isRowWorkbook) {
                    this.hasRemap = true;
                    this.hasMapping = this.methodTable.countMatching(options.target(), 1) > 0;
                }
                // For these formats each defined name has every 0x15 character replaced by an
                // underscore, and the name is rebuilt even when nothing changed.
                for (DefinedNameEntry entry : strings.definedNames) {
                    char[] chars = entry.record.name.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == 0x15) {
                            chars[i] = '_';
                        }
                    }
                    entry.record.name = new String(chars);
                }
                break;
            case 12:
            case 17:
                if (isRowWorkbook) {
                    this.hasRemap = false;
                    this.hasMapping = this.methodTable.countMatching(options.target(), 0) > 0;
                }
                break;
            // These formats drop shared-string processing and all style remapping.
            case 1:
            case 30:
            case 11:
            case 13:
            case 20:
            case 21:
            case 22:
                this.hasSegments = false;
                if (isRowWorkbook) {
                    this.hasRemap = false;
                    this.hasMapping = false;
                }
                break;
            // Any other format requests a remap table; it is switched off again below if
            // buildRemap returns null.
            default:
                if (isRowWorkbook) {
                    this.hasRemap = false;
                    this.hasMapping = true;
                }
                break;
        }

        // With the defaults this gives mapSize 1048575 and slotCount 16384.
        this.mapSize = localsCount;
        this.slotCount = maxLocalsCount + 1;

        if (this.hasSegments) {
            boolean hasUsefulSegments = false;

            // The pool is worth processing if it has a free slot below its count, entries past a
            // free slot, a gap below its count, or any formatted rich text. An empty pool goes
            // straight to the active-sheet check.
            if (this.segments.count >= 1) {
                IntArrayList buffer = this.segments.freeSlots;

                if (buffer.count > 1) {
                    hasUsefulSegments = true;
                } else {
                    if (buffer.count == 1) {
                        // Example: free slot 3 with count 5 lies below the count, so the pool has
                        // a hole.
                        if (buffer.values[0] < this.segments.count) {
                            hasUsefulSegments = true;
                        } else {
                            // With the single free slot at or above the count, any entry stored
                            // past it still counts.
                            for (int idx = buffer.values[0] + 1; idx < this.segments.entries.length; idx++) {
                                if (this.segments.entries[idx] != null) {
                                    hasUsefulSegments = true;
                                    break;
                                }
                            }
                        }
                    }

                    // Also reached when freeSlots is empty; the scan ends at the first null slot.
                    if (!hasUsefulSegments) {
                        for (int idx = 0; idx < this.segments.entries.length; idx++) {
                            if (this.segments.entries[idx] == null) {
                                // a gap below the count means the pool can be compacted
                                if (idx < this.segments.count) {
                                    hasUsefulSegments = true;
                                }
                                break;
                            }

                            RichTextRun entry = this.segments.entries[idx];

                            // Plain runs, and rich text without formatting, don't justify
                            // processing.
                            if (!entry.isRich() || ((RichText) entry).isUnformatted()) {
                                continue;
                            }

                            hasUsefulSegments = true;
                            break;
                        }
                    }
                }
            }

            if (!hasUsefulSegments) {
                this.hasSegments = false;

                // Even with nothing to merge, an active sheet keeps processing on; the scan stops
                // at the first active sheet found from the end.
                for (int scan = this.owner.sheetList.sheetCount() - 1; scan > -1; scan--) {
                    if (this.owner.sheetList.sheetAt(scan).active) {
                        this.hasSegments = true;
                        break;
                    }
                }
            }

            // Both arrays take the pool's current capacity, so strings interned later can fall
            // outside them; registerMap starts with every entry mapped to itself.
            if (this.hasSegments) {
                int length = this.segments.entries.length;
                this.useCounts = new int[length];
                this.registerMap = new int[length];

                for (int idx = 0; idx < this.registerMap.length; idx++) {
                    this.registerMap[idx] = idx;
                }
            }
        }

        if (this.hasMapping) {
            this.remapTable = this.methodTable.buildRemap();
            // A null table means nothing needs remapping, so the mapping is dropped.
            if (this.remapTable == null) {
                this.hasMapping = false;
            } else {
                // Only style indices above remapTable[0] are looked up in the table.
                this.remapLimit = this.remapTable[0];
            }
        }

        this.wideMode = false;

        if (this.hasRemap) {
            byte[] value = null;
            CellFormatTable stylePool = this.methodTable;

            // Fewer than 16 styles leaves value null, which turns flag tracking off below.
            if (stylePool.styles.size() >= 16) {
                byte baseFormat = CellFormatTable.flagsOf((CellState) MathStringHelpers.getListItemMinus(stylePool.styles, 1));
                boolean foundVariance = false;

                // Walks from the second-to-last style down to index 15. The array is allocated
                // only at the first style whose flags differ from the last style's byte, so
                // indices 0 to 14 stay 0.
                for (int idx = stylePool.styles.size() - 2; idx > 14; idx--) {
                    byte current = CellFormatTable.flagsOf(stylePool.styles.get(idx));

                    if (foundVariance) {
                        value[idx] = current;
                    } else if (current != baseFormat) {
                        int size = stylePool.styles.size();
                        value = new byte[size];
                        // Example: 20 styles, last byte 2, style 17 first differs. value gets
                        // length 20, entries 18 and 19 become 2 and entry 17 gets its own byte,
                        // and 16 and 15 are filled as the walk goes on.
                        Arrays.fill(value, idx + 1, size, baseFormat);
                        value[idx] = current;
                        foundVariance = true;
                    }
                }

                // With no variance a nonzero shared byte is kept as a one-element array; all-zero
                // flags leave value null.
                if (!foundVariance && (baseFormat != 0)) {
                    value = new byte[]{baseFormat};
                }
            }

            this.typeBytes = value;

            if (this.typeBytes == null) {
                this.hasRemap = false;
            } else {
                this.typeFlags = this.typeBytes[0] & 0xFF;

                // A per-style array always has 0 at index 0, since the walk never writes below 15.
                // A zero here therefore means wide mode, and style 15's byte becomes the sheet
                // flags.
                if (this.typeFlags == 0) {
                    this.wideMode = true;
                    this.typeFlags = this.typeBytes[15] & 0xFF;
                }

                // Bit 1 implies bits 4 and 8; otherwise bit 4 implies bits 1 and 2. For example, 1
                // becomes 13 and 4 becomes 7.
                if ((this.typeFlags & 1) != 0) {
                    this.typeFlags |= 12;
                } else if ((this.typeFlags & 4) != 0) {
                    this.typeFlags |= 3;
                }
            }
        }
    }

    /**
     * Handles cell i of rowView; a different row object triggers a per-row reset first, and the
     * method always returns false.
     */
    @Override
    public boolean accept(StoredRow rowView, int i) {
        if (this.cursor != rowView) {
            this.cursor = rowView;
            initializeState();
        }

        instructionIndex = i;
        rewriteInstruction();
        return false;
    }

    /**
     * Resets per-row state. With mapping it fixes the row's own style. In wide mode it advances or
     * restarts the flag chain and merges in the row style's flag bits.
     */
    public final void initializeState() {
        cachedRegister = -1;
        needsLookup = true;

        if (hasMapping) {
            // The row style is read once and kept as cachedRegister, so later cells skip
            // CellTable.getOwnerIndex.
            cachedRegister = cursor.rowStyle();
            needsLookup = false;

            // A row style above remapLimit is replaced and written back to the row; for example,
            // with remapLimit 20 a row style 25 becomes remapTable[25].
            if (cachedRegister > remapLimit) {
                cachedRegister = remapTable[cachedRegister];
                cursor.setRowStyle(cachedRegister);
            }
        }
        if (wideMode) {
            int rowIndex = cursor.rowIndex();

            // A row that doesn't directly follow the previous one starts a new chain, and
            // savedRegisters is dropped with it.
            if (rowIndex != lastRegister + 1) {
                lastRegister = cursor.rowIndex();
                savedRegisters = null;

                // No flags apply when typeFlags is 0 or the row's last column equals slotCount.
                if (typeFlags == 0 || cursor.lastColumn() == slotCount) {
                    currentFlags = 0;
                } else {
                    // Keeps only the upper pair of the sheet flags; for example, typeFlags 13
                    // gives 12.
                    currentFlags = typeFlags & 0b1100;

                    if ((typeFlags & 4) == 0 && lastRegister > 0 && (typeFlags & 1) != 0) {
                        currentFlags = currentFlags | 12;
                    }
                }
            } else {
                ++lastRegister;
                // Example: currentFlags 0b0011 becomes 0b1100, moving the previous row's pair into
                // bits 2-3.
                currentFlags <<= 2;
            }

            // The row style's flags are merged only while one of the four low bits is still clear.
            if ((currentFlags & 0b1111) != 0b1111) {
                if (needsLookup) {
                    cachedRegister = CellTable.getOwnerIndex(cursor);
                    needsLookup = false;
                }
                // A row with no style of its own contributes style 15's flags.
                markTypeBits(cachedRegister >= 0 ? cachedRegister : 15);
            }
        }
    }

    /**
     * Shared-string cells (type 4) have formatted rich text normalized and merged with an
     * identical earlier entry. When rewriting is set, other non-empty cells become shared strings.
     * Any cell left unhandled goes to applyFallbackRewrite.
     */
    public final void rewriteInstruction() {
        boolean handled = false;
        currentRegister = -1;

        if (hasSegments) {
            int type = cursor.typeAt(instructionIndex);

            // Types 0 and 3 are not touched here and fall through to applyFallbackRewrite.
            if (type != 0 && type != 3) {
                if (type == 4) {
                    Cell cell = null;
                    boolean rewritten = false;

                    int segmentRef;

                    // Without mapping or wide mode the style isn't needed, so only the string
                    // index is read. Otherwise the full cell is read so its style can be remapped
                    // and its flags marked.
                    if (!hasMapping && !wideMode) {
                        segmentRef = cursor.stringIndexAt(instructionIndex);
                    } else {
                        cell = cursor.read(instructionIndex, scratchFrame, 7);
                        currentRegister = cell.styleIndex;
                        // rewritten records that the style changed and still has to be written
                        // back to the row.
                        if (hasMapping && currentRegister > remapLimit) {
                            cell.styleIndex = (currentRegister = remapTable[currentRegister]);
                            rewritten = true;
                        }
                        if (wideMode && (currentFlags & 15) != 15) {
                            if (currentRegister < 0) {
                                // A cell without its own style takes the row's, the column's, or
                                // 15.
                                loadRegisterCount(cell.column);
                            }
                            markTypeBits(currentRegister);
                        }
                        segmentRef = ((RichTextRun) cell.value).index;
                    }

                    // registerMap redirects an index whose entry was merged earlier, so later
                    // cells reach the surviving entry.
                    RichTextRun value = segments.entries[registerMap[segmentRef]];

                    // Only formatted rich text is normalized and merged; other entries just have
                    // their use counted.
                    if (value.isRich() && !((RichText) value).isUnformatted()) {
                        RichText richText = (RichText) value;

                        // When only the string index was read, the style is fetched now.
                        if (cell == null) {
                            currentRegister = cursor.styleAt(instructionIndex);
                        }

                        int localRegisterCount;

                        // A missing style is resolved as in loadRegisterCount, taking the column
                        // from the row when no cell was read.
                        if (currentRegister < 0) {
                            if (needsLookup) {
                                cachedRegister = CellTable.getOwnerIndex(cursor);
                                needsLookup = false;
                            }

                            localRegisterCount = cachedRegister;

                            if (localRegisterCount >= 0) {
                                currentRegister = localRegisterCount;
                            } else {
                                currentRegister = context.getStyleIndexForColumn(cell == null ? cursor.columnAt(instructionIndex) : cell.column);

                                if (currentRegister < 0) {
                                    currentRegister = 15;
                                }
                            }
                        }

                        // fontIndex is the font of the cell's style, used where no run sets a
                        // font.
                        int fontIndex = methodTable.styleAt(currentRegister).getFont().index;
                        RunUtils.normalize(richText.runs, richText.text.length(), owner.sheetList.stylesTable.get(fontIndex));
                        int rangeCount = richText.runs.size();
                        ItemNode[] ranges = new ItemNode[rangeCount];
                        for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                            ranges[rangeIndex] = (ItemNode) richText.runs.get(rangeIndex);
                        }
                        String text = richText.text;
                        // limit is this entry's own index; only entries before it are candidates
                        // for merging.
                        int limit = richText.index;
                        SortedPairs list = new SortedPairs<>();

                        // build the sorted position -> font table of the runs
                        label375:
                        for (int rangeIndex = 0; rangeIndex < rangeCount; ++rangeIndex) {
                            ItemNode range = ranges[rangeIndex];
                            FontState styles = range.fontRef;

                            // Runs without a font reference add nothing to the table.
                            if (styles != null) {
                                owner.sheetList.stylesTable.registerFont(styles);
                                // A run reaching the end of the text governs everything from its
                                // start, so all later entries are removed.
                                if (range.start + range.length >= text.length()) {
                                    list.put(range.start, range.getFont().index);

                                    for (int first = list.indexOf(range.start); list.size - 1 > first; list.removeAt(list.size - 1)) {
                                    }
                                    continue;
                                }

                                list.put(range.start, range.getFont().index);
                                int loc = list.indexOf(range.start);

                                int color;
                                int end;

                                // When the run's start is the last entry, an entry at its end
                                // restores the style's font.
                                if (loc != list.size - 1) {
                                    while (true) {
                                        ++loc;

                                        if (loc >= list.size - 1) {
                                            continue label375;
                                        }

                                        int prevPos = (Integer) list.keyAt(loc);

                                        // An entry inside the run that is followed by another
                                        // entry still within the run is covered, so it is removed.
                                        if (prevPos < range.start + range.length) {
                                            if ((Integer) list.keyAt(loc + 1) <= range.start + range.length) {
                                                list.removeAt(loc);
                                                --loc;
                                                continue;
                                            }

                                            if ((Integer) list.keyAt(loc + 1) > range.start + range.length) {
                                                end = range.start + range.length;
                                                color = range.getFont().index;
                                                break;
                                            }
                                            continue;
                                        }

                                        if (prevPos <= range.start + range.length) {
                                            continue label375;
                                        }

                                        list.put(range.start + range.length, fontIndex);
                                    }
                                } else {
                                    end = range.start + range.length;
                                    color = fontIndex;
                                }

                                list.put(end, color);
                            }
                        }

                        int byteCount = list.size * 4;
                        byte[] styleBytes = new byte[byteCount];

                        // four bytes per table entry
                        int endPos;
                        int base;
                        // Each entry gets the first two bytes of ByteUtils.toBytes of its position
                        // at idx * 4. The loop's update step passes the font bytes and takes the
                        // next idx from MathStringHelpers.putIntAfter.
                        for (int idx = 0; idx < list.size; idx = MathStringHelpers.putIntAfter(base, 2, ByteUtils.toBytes(endPos), 0, styleBytes, 2, idx, 1)) {
                            // Here color holds the position key and endPos the font value.
                            int color = (Integer) list.keyAt(idx);
                            endPos = (Integer) list.valueAt(idx);
                            byte[] colorBytes = ByteUtils.toBytes(color);
                            base = idx * 4;
                            System.arraycopy(colorBytes, 0, styleBytes, base, 2);
                        }

                        boolean foundMatch = false;

                        // Looks for an earlier rich entry with equal text and a byte-identical run
                        // table.
                        for (int matchIndex = 0; matchIndex < limit; ++matchIndex) {
                            RichTextRun candidate = segments.entries[matchIndex];

                            if (candidate != null && candidate.isRich()) {
                                RichText richText2 = (RichText) candidate;

                                if (TextHelper.equal(richText2.text, text) && (richText2.runBytes != null && richText2.runBytes.length == byteCount)) {
                                    boolean matched = true;

                                    for (int byteIdx = 0; byteIdx < byteCount; byteIdx++) {
                                        if (richText2.runBytes[byteIdx] != styleBytes[byteIdx]) {
                                            matched = false;
                                            break;
                                        }
                                    }

                                    // On a match this entry's slot is freed: it goes onto
                                    // freeSlots, is cleared, and the pool count drops, while the
                                    // surviving entry's refCount grows.
                                    if (matched) {
                                        foundMatch = true;
                                        candidate.refCount++;
                                        segments.freeSlots.add(limit);
                                        segments.entries[limit] = null;
                                        segments.count--;
                                        value = richText2;
                                        break;
                                    }
                                }
                            }
                        }

                        // With no match, the entry keeps its own run bytes in place of the run
                        // list.
                        if (!foundMatch) {
                            richText.runBytes = styleBytes;
                            richText.runs = null;
                            richText.runs = null;
                            value = richText;
                        }

                        // Only a merge changes the index, so the row is updated only then.
                        if (value.index != richText.index) {
                            // A remapped style goes out in the same write as the new value, and
                            // clearing rewritten skips the later setStyle.
                            if (rewritten) {
                                cell.value = value;
                                cursor.write(instructionIndex, cell, 6);
                                rewritten = false;
                            } else if (cursor.isBuffered()) {
                                if (cell != null) {
                                    cell.value = value;
                                    cursor.put(instructionIndex, cell);
                                } else {
                                    Cell frame = scratchFrame;
                                    frame.type = 4;
                                    frame.value = value;
                                    cursor.put(instructionIndex, frame);
                                }
                            } else {
                                // For an unbuffered row only the string index is replaced.
                                cursor.setStringIndex(instructionIndex, value.index);
                            }

                            // Later cells with the same original index now go straight to the
                            // merged entry.
                            registerMap[segmentRef] = value.index;
                        }
                    }

                    // The style was remapped but not yet written, so only the style goes back.
                    if (rewritten) {
                        cursor.setStyle(instructionIndex, cell.styleIndex);
                    }

                    // Counts the reference under the entry the cell now points to.
                    useCounts[value.index]++;
                    handled = true;
                } else if (rewriting) {
                    // Converts another cell type into a shared-string cell holding its text.
                    Cell cell = cursor.read(instructionIndex, scratchFrame, 7);
                    currentRegister = cell.styleIndex;

                    boolean remapped = false;

                    if (currentRegister < 0) {
                        loadRegisterCount(cell.column);
                    } else if (hasMapping && currentRegister > remapLimit) {
                        currentRegister = (cell.styleIndex = remapTable[currentRegister]);
                        remapped = true;
                    }

                    if (wideMode && (currentFlags & 15) != 15) {
                        markTypeBits(currentRegister);
                    }

                    Cell resolved = cell.resolved();
                    int resolvedType = resolved.type;
                    String content;

                    // Text comes from the resolved cell: empty for type 0, getString for type 3,
                    // the stored String for type 4, and CellHandle.getText otherwise.
                    if (resolvedType != 0) {
                        if (resolvedType != 3) {
                            content = resolvedType != 4
                                    ? CellHandle.getText(context, cursor, cell)
                                    : (String) resolved.value;
                        } else {
                            content = resolved.getString();
                        }
                    } else {
                        content = "";
                    }

                    RichTextRun value = segments.intern(content);

                    // Interned strings may lie past the arrays sized in the constructor, so they
                    // are counted only when in range.
                    if (value.index < useCounts.length) {
                        ++useCounts[value.index];
                    }

                    // A formula cell's entry is removed from the worksheet's cell store before the
                    // cell is overwritten.
                    if (cell.type == 5) {
                        context.cellStore.remove(((FormulaCellValue) cell.value).key);
                    }

                    cell.type = 4;
                    cell.value = value;

                    // A remapped style needs the full write; otherwise put stores the new value.
                    if (remapped) {
                        cursor.write(instructionIndex, cell, 6);
                    } else {
                        cursor.put(instructionIndex, cell);
                    }

                    handled = true;
                }
            }
        }

        if (!handled) {
            applyFallbackRewrite();
        }
    }

    /**
     * In wide mode it reads the style, resolves a missing one or remaps a high one, then merges
     * the style's flag bits. Otherwise it only remaps when mapping is on. With both off it does
     * nothing.
     */
    public final void applyFallbackRewrite() {
        if (wideMode) {
            Cell cell = cursor.read(instructionIndex, scratchFrame, 3);
            currentRegister = cell.styleIndex;

            if (currentRegister < 0) {
                loadRegisterCount(cell.column);
            } else if (hasMapping && currentRegister > remapLimit) {
                // Only a remapped style is written back; a style filled in by loadRegisterCount
                // stays local.
                currentRegister = remapTable[currentRegister];
                cursor.setStyle(instructionIndex, currentRegister);
            }

            markTypeBits(currentRegister);
        } else if (hasMapping) {
            currentRegister = cursor.styleAt(instructionIndex);

            if (currentRegister > remapLimit) {
                currentRegister = remapTable[currentRegister];
                cursor.setStyle(instructionIndex, currentRegister);
            }
        }
    }

    /**
     * Sets currentRegister for a cell without a style of its own. It tries the row's owner style
     * (looked up once per row), then the style of column start, then 15. Example: no row style and
     * a column style of -1 give 15.
     */
    public final void loadRegisterCount(int start) {
        if (needsLookup) {
            cachedRegister = CellTable.getOwnerIndex(cursor);
            needsLookup = false;
        }

        if (cachedRegister < 0) {
            currentRegister = context.getStyleIndexForColumn(start);
            if (currentRegister < 0) {
                currentRegister = 15;
            }
        } else {
            currentRegister = cachedRegister;
        }
    }

    /**
     * Remaps a column's style into column.styleIndex. When flag tracking is on, it uses that
     * style's flag byte to clear tracking and pendingRewrite; this method only ever turns them
     * from true to false.
     */
    public final void adjustRegisterIndex(ColumnInfo column) {
        int registerIndex = column.style;

        if (hasMapping && registerIndex > remapLimit) {
            registerIndex = remapTable[registerIndex];
            column.styleIndex = registerIndex;
        }

        if (hasRemap && registerIndex > -1) {
            // Without wide mode, only styles above 14 carry the single shared byte, and lower
            // styles count as 0.
            int flags = (wideMode ? typeBytes[registerIndex] : (registerIndex > 14 ? typeBytes[0] : 0)) & 255;

            if ((flags & 1) != 0) {
                flags |= 0b1100;
            } else if ((flags & 4) != 0) {
                flags |= 3;
            }

            if (tracking) {
                // tracking survives only while bits 1 and 4 are clear; for example, flags 1
                // expands to 13 and clears it.
                tracking = (flags & 5) == 0;
            }

            if (pendingRewrite) {
                // pendingRewrite survives only while bits 2 and 8 are clear; 13 clears it as well.
                pendingRewrite = (flags & 10) == 0;
            }
        }
    }

    /**
     * ORs the style's flag byte into currentFlags; registerIndex must lie within typeBytes, which
     * in wide mode has one byte per style.
     */
    public final void markTypeBits(int registerIndex) {
        this.currentFlags |= this.typeBytes[registerIndex];
    }
}
