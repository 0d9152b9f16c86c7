/*
 * Models an OLE object shape on a sheet: embedded bytes or a link path, the clip format, class id
 * and prog id, and its tie to names in external supporting books. loadData and parseNativeStream
 * fill the fields from a compound file or a native byte stream. serialize writes them back, either
 * as a length-prefixed data block or as a linked-file layout. resolveFormat derives format, class
 * id and prog id lazily and records in flags2 bits which of them are fixed, so a setter's value
 * survives later resolution. setLinkPath, parseLinkRecord and findShapeIndex connect the object to
 * a book name by storing objectId as that name's linkId.
 */
package unnamed;

import java.util.ArrayList;

public class OleObject extends DrawingObject {
    /**
     * resolveFormat uses this index: a prog id for which indexOf returns 1 turns a generic 255
     * format into 13.
     */
    public static final StringIndex fileType = new StringIndex(".wav", "Acrobat Document");
    public boolean isCached;
    public boolean isDirty;
    public String progId;
    /**
     * Bit 1 (value 2) marks a linked object for isLinkedObject. setLinkPath sets 3 for numeric
     * bracket references, and isSupportedType accepts only some values.
     */
    public byte type = 1;
    /**
     * 255 is the fallback format whenever nothing more specific is found.
     */
    public int clipFormat = 0xff;
    public String filePath;
    public int objectId;
    public byte[] data;
    /**
     * -1 means unresolved. findShapeIndex fills it lazily, and findIndexInShape returns -1 while
     * it is still -1.
     */
    public int shapeIndex = -1;
    public byte flags2 = 0;
    // bits of flags2 telling which of format, class id and prog id are already resolved
    private static final int FLAGS2_FORMAT = 0x0001;
    private static final int FLAGS2_CLASS = 0x0002;
    private static final int FLAGS2_PROG_ID = 0x0004;
    /**
     * setFormat(35), loadData and isEmbedded can set it to true, and isEmbedded returns it as its
     * result.
     */
    public boolean isLinked;
    public GuidBytes objectClass = GuidBytes.NONE;
    public String sourcePath;
    /**
     * setLinkPath sets it and loadData clears it. For type 3 it limits isSupportedType to the
     * Equation prog id.
     */
    public boolean isReferenced = false;

    public OleObject(ShapeCollection psheet) {
        super(psheet, 24, 4095, psheet);
        state.getProperties().set(267, 0, 1);
    }

    public void setStoredIndex(int value) {
        state.getProperties().set(16644, 0, value);
    }

    public void copyFrom(OleObject obj, SheetLinkMapper mgr) {
        super.copyFrom(obj, mgr);
        // The workbooks are compared by reference, and the outcome is passed to copyEntry when the
        // storage entry is copied.
        boolean isOnSameWorkbook = (obj.sheet.workbook == this.sheet.workbook);

        type = obj.type;
        objectClass = obj.objectClass;
        isReferenced = obj.isReferenced;
        progId = obj.progId;
        flags2 = obj.flags2;
        // Pre-incrementing the target workbook's defaultWidth counter gives the copy the next
        // counter value as its own objectId, distinct from the source's.
        objectId = ++this.sheet.workbook.defaultWidth;
        isCached = obj.isCached;
        // The path is copied only in mode zero, for linked-object types, when the source has no
        // bytes, or when it is linked. Otherwise this object keeps its own filePath.
        if (mgr.isModeZero() || obj.isLinkedObject() || obj.data == null || obj.isLinked) {
            filePath = obj.filePath;
        }
        isLinked = obj.isLinked;
        clipFormat = obj.clipFormat;

        Workbook2 workbook = this.sheet.workbook;
        DrawingContainer files = workbook.getFirstSheetLinks();
        PictureStore pptPicTypeFactory = files.getFileTable();
        // The source's storage entry is copied into the target workbook's picture store, and the
        // index returned replaces this shape's stored index.
        int index = pptPicTypeFactory.copyEntry(obj.getStorageEntry(), obj.getStoredIndex(), isOnSameWorkbook);
        setStoredIndex(index);

        // The bytes are duplicated into a new array, so later edits to one object's data leave the
        // other untouched. A null source leaves this object's data as it was.
        if (obj.data != null) {
            data = new byte[obj.data.length];
            System.arraycopy(obj.data, 0, data, 0, data.length);
        }
    }

    public void parseNativeStream(ByteOutput parseOut) {
        byte[] textBytes = parseOut.toByteArray();
        int len = textBytes.length;
        // Fewer than 6 bytes cannot hold the 4-byte length plus the 2-byte type, so nothing is
        // parsed.
        if (len < 6) return;
        int offset = 0;
        int oleDataLen = ByteUtil2.readInt(textBytes, offset);
        offset += 4;

        // Any type other than 2 means raw data. oleDataLen bytes are copied from offset 4, which
        // includes the two type bytes; a length of 10 copies bytes 4 to 13.
        int oleDataType = ByteUtil2.readUnsignedShort(textBytes, offset);
        if (oleDataType != 2) {
            // A negative or overlong length ends the parse and leaves data unchanged.
            if (oleDataLen < 0 || oleDataLen > len - offset) return;
            data = new byte[oleDataLen];
            System.arraycopy(textBytes, offset, data, 0, data.length);
            return;
        }
        offset += 2;

        // A one-element array carries the read position into readNullTerminated and back out.
        int[] offsetArray = new int[]{offset};
        sourcePath = readNullTerminated(textBytes, offsetArray);
        offset = offsetArray[0];

        offsetArray[0] = offset;
        filePath = readNullTerminated(textBytes, offsetArray);
        offset = offsetArray[0];

        // Skips eight bytes after the two paths. The loop then skips one more zero-terminated
        // string, or runs to the end if it has no terminator.
        offset += 8;

        while (offset < len && (textBytes[offset++] & 0xff) != 0x0) ;

        // If the stream ends before the embedded length, both paths are set but data is unchanged.
        if (offset < 0 || offset + 4 > len) return;
        int embedded = ByteUtil2.readInt(textBytes, offset);
        offset += 4;
        if (embedded < 0 || embedded > len - offset) return;
        data = new byte[embedded];
        System.arraycopy(textBytes, offset, data, 0, data.length);
        offset += embedded;

        // The parse continues only with more than four bytes left, so exactly four remaining bytes
        // end it here.
        if (offset + 4 >= textBytes.length) return;

        // Three length-prefixed strings follow. Each length counts two-byte characters, so it is
        // checked against half the remaining bytes: 10 bytes left allow at most 5 characters.
        int lenUnicodeString = ByteUtil2.readInt(textBytes, offset);
        offset += 4;
        if (lenUnicodeString < 0 || lenUnicodeString > (textBytes.length - offset) / 2) return;

        // A non-empty first string replaces filePath from the earlier zero-terminated read. An
        // empty one keeps the earlier value.
        String utf16String2 = Charset2.unicode().decode(textBytes, offset, lenUnicodeString * 2);
        if (!StringUtils.isEmpty(utf16String2))
            filePath = utf16String2;
        offset += lenUnicodeString * 2;

        if (offset + 4 > textBytes.length) return;
        lenUnicodeString = ByteUtil2.readInt(textBytes, offset);
        offset += 4;
        if (lenUnicodeString < 0 || lenUnicodeString > (textBytes.length - offset) / 2) return;

        utf16String2 = Charset2.unicode().decode(textBytes, offset, lenUnicodeString * 2);
        // The second string likewise replaces sourcePath only when it is non-empty.
        if (!StringUtils.isEmpty(utf16String2))
            sourcePath = utf16String2;
        offset += lenUnicodeString * 2;

        if (offset + 4 > textBytes.length) return;
        lenUnicodeString = ByteUtil2.readInt(textBytes, offset);
        offset += 4;
        if (lenUnicodeString < 0 || lenUnicodeString > (textBytes.length - offset) / 2) return;
        Charset2.unicode().decode(textBytes, offset, lenUnicodeString * 2);
    }

    public void loadData(byte[] bufData) {
        // The raw bytes are kept first. For a compound file they may be replaced below by the
        // CONTENTS stream.
        data = bufData;
        if (OleFormats.isCompoundFile(bufData)) {
            CompoundFile parseObj = new CompoundFile(new java.io.ByteArrayInputStream(bufData));
            DirectoryNode storage = parseObj.root;
            // Format and class id come from the root storage. Setting them through setFormat and
            // setObjectClass marks both as fixed, so resolveFormat will not recompute them.
            OleFormatInfo info = OleFormats.detectFromStorage(null, null, storage);
            // A root storage with no class id gets GuidBytes.NONE.
            setObjectClass(storage.classId == null ? GuidBytes.NONE : new GuidBytes(storage.classId.bytes));
            setFormat(info.format);
            isReferenced = false;
            // Only three formats need extra work: 31 removes a root entry, 255 swaps data for the
            // CONTENTS stream when it exists, and 35 marks the object linked and parses a root
            // stream with parseNativeStream.
            switch (info.format) {
                case 31:
                    storage.removeEntry("");
                    break;
                case 255:
                    ByteOutput contentOut = storage.getStream("CONTENTS");
                    if (contentOut != null) {
                        data = contentOut.toByteArray();
                    }
                    break;
                case 35:
                    ByteOutput textOut = storage.getStream("");
                    isLinked = true;
                    parseNativeStream(textOut);
                    break;
                default:
            }
        }
    }

    public void setLinkPath(String path) {
        isReferenced = true;

        // A path without a closing bracket is stored as a plain file path and stays type 1.
        int indexOfBracket = path.indexOf("]");
        if (indexOfBracket == -1) {
            this.filePath = path;
            return;
        }
        // realName is cut from path around the bracket position. If it is not numeric, the whole
        // path is kept as a plain file path.
        String realName = MathStringHelpers.substringDifference(indexOfBracket, 1, 1, path, 1);
        if (!CanvasUtil.isNumber(realName)) {
            this.filePath = path;
            return;
        }

        // With realName "2", supporting book 2 supplies filePath, and calcChain.findOrAdd(2,
        // 65534, 65534, true) supplies shapeIndex.
        this.type = 3;
        int tableIndex = ByteUtil2.parseInt(realName);
        Workbook2 book = this.sheet.workbook;
        SupportingBook name = book.supportingBooks.get(tableIndex);
        this.filePath = name.getPath();
        this.shapeIndex = this.sheet.workbook.calcChain
                .findOrAdd(tableIndex, 65534, 65534, true);
        // For type-4 books the external-links set is created on first use. It gets an empty stream
        // named after objectId, and a bound name is tagged with linkId equal to objectId, which is
        // what findShapeIndex and findIndexInShape match on.
        if (name.type == 4) {
            if (book.externalLinks == null) {
                book.externalLinks = new ExternalLinksSet(book);
            }
            ByteOutput buf = new ByteOutput(0);
            String alignedZero = "" + NumberText.toText(objectId);
            book.externalLinks.root.addStream(alignedZero, buf);

            BoundName dName;
            int dType;
            // With no names yet, a new name is added with flags 86, which already includes bit
            // 0x10. Otherwise the first existing name is reused and 0x10 is added to its flags.
            if (name.names.size() == 0) {
                dName = new BoundName(name);
                dName.record.name = "'";
                ByteUtil2.add(name.names, dName);
                dName.linkId = objectId;
                dType = 86;
                dName.record.flags = dType;
            } else {
                dName = (BoundName) name.names.get(0);
                dName.linkId = objectId;
                dType = dName.record.flags;
                dType |= 0x10;
                dName.record.flags = dType;
            }
        }
    }

    public void parseLinkRecord(byte[] rgb) {
        Workbook2 book = this.sheet.workbook;

        // The unsigned 16-bit value at offset 5 is kept as shapeIndex, then mapped through
        // calcChain to a supporting-book index.
        int tableIndex = shapeIndex = ByteUtil2.readShort(rgb, 5) & 0xffff;
        tableIndex = this.sheet.workbook.calcChain
                .getBookIndex(tableIndex);
        SupportingBook name = this.sheet.workbook.supportingBooks.get(tableIndex);

        // The name index at offset 7 is 1-based, so a value of 1 selects the first name.
        int nameIndex = ByteUtil2.readShort(rgb, 7) & 0xffff;

        // nameIndex must lie between 1 and the book's name count, whatever the book type.
        BoundName dName = (BoundName) name.names.get(nameIndex - 1);
        // Type-4 books are registered the same way as in setLinkPath: a stream named after
        // objectId, plus linkId and flag 0x10 on the name. filePath is taken from the book only
        // when it is still empty.
        if (name.type == 4) {
            if (book.externalLinks == null) {
                book.externalLinks = new ExternalLinksSet(book);
            }
            ByteOutput buf = new ByteOutput(0);
            String alignedZero = "" + NumberText.toText(objectId);
            book.externalLinks.root.addStream(alignedZero, buf);
            dName.linkId = objectId;
            dName.record.flags |= 0x10;
            if (StringUtils.isEmpty(this.filePath))
                filePath = name.getPath();
        }
    }

    public BaseImage getStorageEntry() {
        // The stored index is 1-based: 0 or less means no entry, and index 3 returns picture-store
        // item 2.
        if (getStoredIndex() > 0) {
            DrawingContainer files = this.sheet.workbook.getFirstSheetLinks();
            PictureStore pptPicTypeFactory = files.getFileTable();
            return pptPicTypeFactory.get(getStoredIndex() - 1);
        } else
            return null;
    }

    public int getStoredIndex() {
        // Read from shape property 16644, which setStoredIndex writes.
        return state.getProperties().getInt(16644, 0);
    }

    public byte[] serialize() {
        // Without a file path the result is the data prefixed with its 4-byte length from
        // intToBytes, so 3 data bytes give a 7-byte array. Null or empty data gives an empty
        // array.
        if (filePath == null || "".equals(filePath)) {
            if (data != null && data.length != 0) {
                byte[] result = new byte[4 + data.length];
                System.arraycopy(ByteUtil2.intToBytes(data.length), 0, result, 0, 4);
                System.arraycopy(data, 0, result, 4, data.length);
                return result;
            } else {
                return new byte[0];
            }
        } else {
            // a linked object may have no embedded bytes; it is written with an empty data block
            byte[] data = this.data != null ? this.data : new byte[0];
            // filePath is non-empty in this branch, so sheetSourcePath is never null. It prefers
            // sourcePath and otherwise falls back to the file name taken from filePath.
            String sheetSourcePath = null;
            if ((!StringUtils.isEmpty(sourcePath)))
                sheetSourcePath = sourcePath;
            else if (!StringUtils.isEmpty(filePath))
                sheetSourcePath = SheetNames.getFileName(filePath);

            // Each path is encoded twice: in the local charset for the zero-terminated fields, and
            // in Unicode for the length-prefixed trailer.
            byte[] bufLinkSourcePath = Charset2.getLocal().encode(sheetSourcePath);
            byte[] bufOriPath = Charset2.getLocal().encode(filePath);

            byte[] result;
            int offset;
            int oleDataLen = 4;
            int oldFormat = 2;
            int recordSeparator = 1;
            int fileTableLen = 4;

            byte[] bufLinkSourcePathUnicode = Charset2.unicode().encode(sheetSourcePath);
            byte[] bufOriPathUnicode = Charset2.unicode().encode(filePath);
            // Body size after the leading 4-byte length. For local paths of 5 and 8 bytes, Unicode
            // paths of 10 and 16 bytes and 3 data bytes: 2+5+1+8+1+4+4+8+1+4+3+4+16+4+10+4+16 =
            // 95, giving a 99-byte result.
            int fileNamePathLen = oldFormat + bufLinkSourcePath.length + recordSeparator
                    + bufOriPath.length + recordSeparator + 4
                    + fileTableLen + bufOriPath.length + recordSeparator
                    + fileTableLen + data.length
                    + fileTableLen + bufOriPathUnicode.length
                    + fileTableLen + bufLinkSourcePathUnicode.length
                    + fileTableLen + bufOriPathUnicode.length;
            result = new byte[oleDataLen + fileNamePathLen];

            offset = 0;
            System.arraycopy(ByteUtil2.intToBytes(fileNamePathLen), 0, result, offset, oleDataLen);
            offset += oleDataLen;
            // Type 2 selects the linked-layout branch in parseNativeStream. The second type byte
            // and the zero terminators stay at the array's initial zeros.
            result[offset] = 0x02;
            offset += oldFormat;
            System.arraycopy(bufLinkSourcePath, 0, result, offset, bufLinkSourcePath.length);
            offset += bufLinkSourcePath.length;
            offset += recordSeparator;
            System.arraycopy(bufOriPath, 0, result, offset, bufOriPath.length);
            offset += bufOriPath.length;
            offset += recordSeparator;

            // The 4-byte block after the two paths has only its third byte set to 3.
            result[offset + 2] = 0x03;
            offset += 4;

            // The length counts the zero terminator, so an 8-byte path is written with length 9.
            System.arraycopy(ByteUtil2.intToBytes(bufOriPath.length + 1), 0, result, offset, 4);
            offset += 4;
            System.arraycopy(bufOriPath, 0, result, offset, bufOriPath.length);
            offset += bufOriPath.length;
            offset += recordSeparator;

            System.arraycopy(ByteUtil2.intToBytes(data.length), 0, result, offset, 4);
            offset += 4;
            System.arraycopy(data, 0, result, offset, data.length);
            offset += data.length;

            // Unicode lengths are written in characters, which matches parseNativeStream doubling
            // them to get byte counts.
            System.arraycopy(ByteUtil2.intToBytes(filePath.length()), 0, result, offset, 4);
            offset += 4;
            System.arraycopy(bufOriPathUnicode, 0, result, offset, bufOriPathUnicode.length);
            offset += bufOriPathUnicode.length;

            System.arraycopy(ByteUtil2.intToBytes(sheetSourcePath.length()), 0, result, offset, 4);
            offset += 4;
            System.arraycopy(bufLinkSourcePathUnicode, 0, result, offset, bufLinkSourcePathUnicode.length);
            offset += bufLinkSourcePathUnicode.length;

            System.arraycopy(ByteUtil2.intToBytes(filePath.length()), 0, result, offset, 4);
            offset += 4;
            System.arraycopy(bufOriPathUnicode, 0, result, offset, bufOriPathUnicode.length);
            return result;
        }
    }

    public boolean isEmbedded() {
        // isLinked is checked before the linked-object type. Only objects with neither of these
        // and an empty filePath can become packages below.
        if (isLinked)
        {
            return true;
        } else if (isLinkedObject())
        {
            return false;
        }

        if (filePath == null || "".equals(filePath)) {
            resolveFormat();
            // Formats in this list keep their state. Any other format whose extension is not .bin
            // gets the name oleObject plus objectId plus that extension, for example oleObject7
            // for objectId 7. It is then marked linked, given prog id Package with its bit set,
            // and given the package class id.
            switch (clipFormat) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 13:
                case 16:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 31:
                case 32:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 52:
                case 255:
                    break;
                default:
                    resolveFormat();
                    String extension = OleFormats.getExtension(clipFormat, ".bin");
                    if (!".bin".equals(extension)) {
                        filePath = "oleObject" + objectId + extension;
                        isLinked = true;
                        progId = "Package";
                        flags2 |= FLAGS2_PROG_ID;
                        setObjectClass(OleClassIds.PACKAGE);
                    }
            }
        }

        resolveFormat();
        // Format 35 always ends as linked. The method returns isLinked as it stands after these
        // steps.
        if (clipFormat == 35) {
            isLinked = true;
            if (".bin".equals(filePath)) {
            }
        }
        return isLinked;
    }

    public int findShapeIndex() {
        // The search runs only for linked-object types with no cached index. Every type-4 book's
        // names are scanned for a linkId equal to objectId, and each match stores findOrAdd for
        // that book. A later match overwrites an earlier one, and with no match shapeIndex stays
        // -1.
        if (isLinkedObject() && shapeIndex == -1) {
            SupportingBookList strTable = this.sheet.workbook.supportingBooks;
            SupportingBook name;
            for (int i = 0; i < strTable.size(); i++) {
                name = strTable.get(i);
                if (name.type == 4 &&
                        name.names != null && name.names.size() >= 1) {
                    ArrayList vtDef = name.names;
                    for (int j = 0; j < vtDef.size(); j++) {
                        if (((BoundName) vtDef.get(j)).linkId == objectId) {
                            shapeIndex =
                                    this.sheet.workbook.calcChain
                                            .findOrAdd(i, 65534, 65534, true);
                        }
                    }
                }
            }
        }
        return shapeIndex;
    }

    public int findIndexInShape() {
        // Needs a shapeIndex set by findShapeIndex, parseLinkRecord or setLinkPath. It returns the
        // 0-based position of this object's name in that book, or -1.
        if (shapeIndex == -1) return -1;
        int nameId = this.sheet.workbook.calcChain
                .getBookIndex(shapeIndex);
        SupportingBook nameEntry = this.sheet.workbook.supportingBooks.get(nameId);
        for (int i = 0; i < nameEntry.names.size(); i++) {
            BoundName dName = (BoundName) nameEntry.names.get(i);
            if (dName.linkId == objectId)
                return i;
        }

        return -1;
    }

    public void resolveFormat() {
        // With all three bits set, each value was resolved or set explicitly, so nothing needs
        // doing.
        if (flags2 == (FLAGS2_FORMAT | FLAGS2_CLASS | FLAGS2_PROG_ID)) return;

        OleFormatInfo info = null;
        // The format comes from the first source available. A non-null filePath is checked by
        // extension with 255 as fallback. Otherwise embedded bytes are sniffed, and with neither
        // the format is 255.
        if ((flags2 & FLAGS2_FORMAT) == 0) {
            if (filePath != null && filePath != null) {
                setFormat(OleFormats.fromExtension(SheetNames.getExtension(filePath), 255));
            } else if (data != null) {
                ByteArrayOutput bufOut = new ByteArrayOutput(data);
                try {
                    info = OleFormats.detectFromStream(bufOut);
                    setFormat(info.format);
                } finally {
                    bufOut.close();
                }
            } else
                setFormat(255);

            // A generic 255 result is refined. A fixed class id equal to format 13's or format
            // 54's class switches to that format. Failing that, a prog id at index 1 of fileType
            // gives 13.
            if (clipFormat == 255) {
                if ((flags2 & FLAGS2_CLASS) != 0) {
                    resolveFormat();
                    if (objectClass.equals(OleFormats.getClassId(13)))
                        setFormat(13);
                    else {
                        resolveFormat();
                        if (objectClass.equals(OleFormats.getClassId(54)))
                            setFormat(54);
                    }
                }

                if (clipFormat == 255 && progId != null && !"".equals(progId)) {
                    if (fileType.indexOf(progId) == 1) {
                        setFormat(13);
                    }
                }
            }
        } else if ((flags2 & FLAGS2_CLASS) == 0) {
            // With the format fixed but the class still open, only format-32 data is sniffed, and
            // only to get a class id.
            if (data != null && clipFormat == 32) {
                ByteArrayOutput bufOut = new ByteArrayOutput(data);
                try {
                    info = OleFormats.detectFromStream(bufOut);
                } finally {
                    bufOut.close();
                }
            }
        }

        // A sniffed class id is used when there is one. Otherwise a NONE class becomes the default
        // class of the format, e.g. OleFormats.getClassId(13) for format 13.
        if ((flags2 & FLAGS2_CLASS) == 0) {
            if (info != null && info.classId != null) setObjectClass(info.classId);
            if (GuidBytes.areEqual(objectClass, GuidBytes.NONE))
                setObjectClass(OleFormats.getClassId(clipFormat));
        }

        // The prog id comes from the format unless one was set before. Either way its bit is set
        // once this call returns.
        if ((flags2 & FLAGS2_PROG_ID) == 0) {
            progId = OleFormats.getProgId(clipFormat);
            flags2 |= FLAGS2_PROG_ID;
        }
    }

    public byte[] getStoredData() {
        BaseImage entry = getStorageEntry();
        // Without a storage entry there is no stored data, so null is returned rather than an
        // empty array.
        if (entry == null) {
            return null;
        }
        return entry.getData();
    }

    public boolean isImageFormat() {
        // Resolving first means that calling this can fill clip format, class id and prog id as a
        // side effect.
        this.resolveFormat();
        return OleFormats.isImage(clipFormat);
    }

    public boolean isLinkedObject() {
        // Tests bit 1 of type: types 2 and 3 are linked, type 1 is not.
        return (type & 0xff & 2) == 2;
    }

    public boolean isSupportedType() {
        // Types 0, 1, 5, 8 and 9 pass. Type 3 passes when it is not referenced, or when its prog
        // id is exactly Equation.
        switch (type) {
            case 0:
            case 1:
            case 5:
            case 8:
            case 9:
                return true;
            case 3:
                if (isReferenced)
                    return progId != null && "Equation".equals(progId);
                return true;
            default:
                return false;
        }
    }

    public void setProgId(String progId) {
        this.progId = progId;
        // Marking the bit keeps resolveFormat from overwriting an explicitly set prog id.
        this.flags2 |= FLAGS2_PROG_ID;
    }

    public void setFormat(int format) {
        this.clipFormat = format;
        // Marking the bit fixes the format against resolveFormat. Format 35 also marks the object
        // linked.
        this.flags2 |= FLAGS2_FORMAT;
        if (format == 35)
            this.isLinked = true;
    }

    public void setObjectClass(GuidBytes classId) {
        this.objectClass = classId;
        // Marking the bit fixes the class id, and resolveFormat then skips its class step.
        this.flags2 |= FLAGS2_CLASS;
    }

    // reads a zero-terminated string; bytes above 0x7f select the local charset instead of ASCII.
    // A string whose zero byte is missing runs to the end of the data.
    public static String readNullTerminated(byte[] data, int[] offset) {
        // offset[0] ends past the terminator when there is one, so repeated calls read consecutive
        // strings. The bytes 'a', 'b', 0 read from position 0 give "ab" and leave offset 3.
        int indexStart = offset[0];
        boolean isUnicode = false;
        while (offset[0] < data.length && data[offset[0]] != 0x0) {
            int ret = (data[offset[0]++] & 0xff);
            if (ret > 0x7f)
                isUnicode = true;
        }
        int end = offset[0];
        if (end < data.length)
            offset[0]++;

        Charset2 c = isUnicode ? Charset2.getLocal() : Charset2.getAscii();
        String filePath = c.decode(data, indexStart, end - indexStart);
        return filePath;
    }

}
