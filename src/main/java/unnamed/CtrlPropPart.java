/*
 * Holds one drawing part's relationship data and turns its raw bytes into a typed form-control
 * record on demand. For parts whose relationship is not the control-property type, resolvePart
 * loads the part through PartParser when nothing is cached. It matches the first 16 bytes of a
 * format-3 raw record against known control class IDs, builds the matching record and has a
 * PartParser cursor read its property blocks. The result is cached in cachedPart and returned on
 * later calls. The raw record is kept instead when nothing matches or parsing runs past the data.
 */
package unnamed;

public class CtrlPropPart extends BasePart {
    /**
     * isCtrlProp compares this with the control-property relationship URI; null or any other value
     * sends resolvePart down its parsing path.
     */
    public String relationshipType = null;
    public String shapeName = null;
    public String shapeId = null;
    public boolean loaded = true;
    public byte[] rawData = null;
    public ShapeRecord cachedPart = null;    // Cached parsed result

    public CtrlPropPart(boolean isDeleted) { super(isDeleted); }

    /**
     * Returns true if this is a control property part
     */
    public boolean isCtrlProp() {
        // Calling equals on the constant makes this return false instead of throwing when
        // relationshipType is null.
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/ctrlProp".equals(relationshipType);
    }

    /**
     * Returns cachedPart, filled lazily; for control-property relationships it comes back
     * unchanged. Otherwise a cached raw record of type 11 goes through the class-ID search on
     * every call until it is replaced. Example: an unmatched class ID leaves the raw record
     * cached, so the next call searches again, while a parsed typed record whose getType() is not
     * 11 skips this block later.
     */
    public ShapeRecord resolvePart(DrawingObject part, Workbook model) {
        // scp is the shared cursor: its record, data, position and recordStart are set and
        // advanced by every block below and by PartParser's own readers.
        PartParser scp = new PartParser();
        if (!isCtrlProp()) {
            if (cachedPart == null) {
                // If cachedPart is still null after this load, nothing is parsed and the method
                // returns null.
                PartParser.load(this, part, model);
            }
            if (cachedPart != null && cachedPart.getType() == 11) {
                RawShapeRecord rawPart = (RawShapeRecord)cachedPart;
                var shapeType = rawPart.format;
                // Only format 3 raw records with at least 16 bytes are parsed; the length check
                // keeps the 16-byte copy below in range.
                if (shapeType == 3 && rawPart.bytes != null && rawPart.bytes.length >= 16) {
                    final int len = 16;
                    ShapeRecord tsp = null;
                    var buf = new byte[16];
                    var contentsBuf = rawPart.bytes;
                    // buf holds the class ID; it is stored later as the record's classId, and
                    // parsing starts at offset 16, right after it.
                    System.arraycopy(contentsBuf, 0, buf, 0, len);
                    // The leading 16 bytes identify the record type
                    int keysToTest[] = {
                            0, 1, 2, 3, 4, 5,
                            6, 7, 8, 9, 10
                    };
                    // 11 is the no-match value: it falls to the default branch of the second
                    // switch, which keeps the raw record.
                    int key = 11;
                    for (int keyIndex : keysToTest) {
                        // Index i is tested against the i-th class ID, and the switch after the
                        // loop builds the record for the same index.
                        byte[] keyBytes = switch (keyIndex) {
                            case 0 -> ControlClassIds.COMMAND_BUTTON;
                            case 1 -> ControlClassIds.CHECK_BOX;
                            case 2 -> ControlClassIds.COMBO_BOX;
                            case 3 -> ControlClassIds.LIST_BOX;
                            case 4 -> ControlClassIds.OPTION_BUTTON;
                            case 5 -> ControlClassIds.SPIN_BUTTON;
                            case 6 -> ControlClassIds.TEXT_BOX;
                            case 7 -> ControlClassIds.LABEL;
                            case 8 -> ControlClassIds.IMAGE;
                            case 9 -> ControlClassIds.TOGGLE_BUTTON;
                            case 10 -> ControlClassIds.SCROLL_BAR;
                            default -> null;
                        };
                        // Checking the first and last bytes first rejects most wrong IDs cheaply;
                        // the full comparison decides, and the first matching index wins.
                        if (keyBytes[0] == buf[0] && keyBytes[15] == buf[15]) {
                            boolean matches = true;
                            for (int i = 0; i < keyBytes.length; i++) {
                                if (keyBytes[i] != buf[i]) {
                                    matches = false;
                                    break;
                                }
                            }
                            if (matches) {
                                key = keyIndex;
                                break;
                            }
                        }
                    }
                    // Same index order as the class-ID switch: a match at index i builds the i-th
                    // record type, and each one is given the drawing part.
                    switch (key) {
                        case 0 -> tsp = new CommandButtonRecord(part);
                        case 1 -> tsp = new CheckBoxRecord(part);
                        case 2 -> tsp = new ComboBoxRecord(part);
                        case 3 -> tsp = new ListBoxRecord(part);
                        case 4 -> tsp = new OptionButtonRecord(part);
                        case 5 -> tsp = new SpinButtonRecord(part);
                        case 6 -> tsp = new TextBoxRecord(part);
                        case 7 -> tsp = new LabelRecord(part);
                        case 8 -> tsp = new ImageRecord(part);
                        case 9 -> tsp = new ToggleButtonRecord(part);
                        case 10 -> tsp = new ScrollBarRecord(part);
                        // No known class ID: the raw record itself becomes the result, and the
                        // type check below skips parsing.
                        default -> tsp = rawPart;
                    }
                    // Set on every path, including the unmatched raw record, so the class ID is
                    // present on whichever record ends up cached.
                    tsp.classId = buf;
                    scp.record = tsp;
                    try {
                    // Parsing runs only for typed records, and the dispatch below uses the new
                    // record's getType(), not the key index.
                    if (tsp.getType() != 11) {
                        scp.data = rawPart.bytes;
                        // The first property block starts right after the 16-byte class ID.
                        scp.recordStart = len;

                        // ##########################################################################################
                        // Scan the shape record header
                        switch (scp.record.getType()) {
                            // This type is read entirely by PartParser.readSimpleRecord from the
                            // cursor state set just above.
                            case 8 -> scp.readSimpleRecord();
                            case 5, 10 -> {
                                // Types 5 and 10 must carry SpinScrollProperties; any other
                                // properties class throws ClassCastException here.
                                SpinScrollProperties props = (SpinScrollProperties)scp.record.properties;
                                // Each block opens with 2 skipped bytes, a 2-byte size and then
                                // the property mask; recordStart stays on the block start so the
                                // block end can be computed afterwards.
                                scp.position = scp.recordStart + 2;
                                // frt is the block's length after its 4-byte header; it is used
                                // only to find where the block ends.
                                short frt = ByteUtil.readShort(scp.data, scp.position);
                                scp.position += 2;
                                // xl separates type 10 from type 5: it decides where mousePointer
                                // is read, whether properties 49 and 51 exist, and which fields
                                // are preceded by a MathUtils.computeSafeQuotientSum call.
                                boolean xl = (scp.record.getType() == 10);
                                // Every hasProperty test below depends on this mask, so it must be
                                // loaded before any optional field is read.
                                scp.record.mask = ByteUtil.readInt(scp.data, scp.position);
                                scp.position += 4;
                                // Optional fields are read in a fixed order, each only when its
                                // property is set, with position advanced by the field's width;
                                // swapping any two reads shifts every later one.
                                if (scp.record.hasProperty(3)) {
                                    props.backColor = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(4)) {
                                    props.foreColor = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(14)) {
                                    props.styleBits = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (xl && scp.record.hasProperty(5)) {
                                    // For type 10 the pointer is one byte followed by a 2-byte
                                    // advance; type 5 reads it near the end with a 1-byte advance.
                                    props.mousePointer = scp.data[scp.position];
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(43)) {
                                    if (xl) {
                                        // Only type 10 recomputes position with
                                        // MathUtils.computeSafeQuotientSum before properties 43 to
                                        // 47; type 5 reads them at the running offset.
                                        scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    }
                                    props.minimum = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(44)) {
                                    if (xl) {
                                        scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    }
                                    props.maximum = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(45)) {
                                    if (xl) {
                                        scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    }
                                    props.scrollPosition = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(46)) {
                                    if (xl) {
                                        scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    }
                                    props.previousEnabled = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(47)) {
                                    if (xl) {
                                        scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    }
                                    props.nextEnabled = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(48)) {
                                    // From property 48 on, both types recompute the position
                                    // before each read.
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    props.smallChange = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (xl && scp.record.hasProperty(49)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    props.largeChange = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(50)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    var raw = ByteUtil.readInt(scp.data, scp.position);
                                    // -1 is replaced by 3; any other value keeps only its low
                                    // byte, so raw 1 gives 1 and raw 256 gives 0.
                                    props.orientation = (byte)(raw != -1 ? raw : 3);
                                    scp.position += 4;
                                }
                                if (xl && scp.record.hasProperty(51)) {
                                    // 2 is passed here instead of 4, as before the other 2-byte
                                    // fields.
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    props.proportionalThumb = ByteUtil.readShort(scp.data, scp.position);
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(52)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    props.delay = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(15)) {
                                    // Property 15 takes 2 bytes here with nothing stored; its
                                    // picture is read after the block through readValue.
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    scp.position += 2;
                                }
                                if (!xl && scp.record.hasProperty(5)) {
                                    props.mousePointer = scp.data[scp.position];
                                    scp.position++;
                                }
                                // Runs whatever the mask says, so width and height, when present,
                                // are read at the recomputed position.
                                scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                if (scp.record.hasProperty(8)) {
                                    props.width = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                    props.height = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                // Moves recordStart past this block: 4 header bytes plus frt.
                                // Example: a block at 16 with frt 40 puts the next block at 60.
                                scp.recordStart += frt + 4;
                                if (scp.record.hasProperty(15)) {
                                    // Read only after recordStart has been moved past the fixed
                                    // block.
                                    props.picture = scp.readValue();
                                }
                            }
                            case 0, 7 -> {
                                // Types 0 and 7 use the base ShapeProperties directly, so no cast
                                // is needed.
                                ShapeProperties props = scp.record.properties;
                                scp.position = scp.recordStart + 2;
                                short frt = ByteUtil.readShort(scp.data, scp.position);
                                scp.position += 2;
                                scp.record.mask = ByteUtil.readInt(scp.data, scp.position);
                                scp.position += 4;
                                if (scp.record.hasProperty(3)) {
                                    props.backColor = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(4)) {
                                    props.foreColor = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(14)) {
                                    props.styleBits = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                // Only the caption length is read here; the text itself follows
                                // the fixed-size fields. It stays 0 when property 16 is absent.
                                int captionLen = 0;
                                if (scp.record.hasProperty(16)) {
                                    captionLen = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(12)) {
                                    props.picturePosition = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(5)) {
                                    props.mousePointer = scp.data[scp.position];
                                    scp.position++;
                                }
                                // Border color, border style and special effect exist only for
                                // type 7; style and effect store one byte but use 2.
                                if (scp.record.getType() == 7) {
                                    if (scp.record.hasProperty(2)) {
                                        scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                        props.borderColor = ByteUtil.readInt(scp.data, scp.position);
                                        scp.position += 4;
                                    }
                                    if (scp.record.hasProperty(1)) {
                                        scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                        props.borderStyle = scp.data[scp.position];
                                        scp.position += 2;
                                    }
                                    if (scp.record.hasProperty(7)) {
                                        scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                        props.specialEffect = scp.data[scp.position];
                                        scp.position += 2;
                                    }
                                }
                                // Properties 9 and 15 each take 2 bytes at this point without
                                // storing a value.
                                if (scp.record.hasProperty(9)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(0)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    // The mask keeps the 16-bit code unsigned before the char
                                    // cast; 0x0041 gives 'A'.
                                    props.accelerator = (char)(0xFFFF & ByteUtil.readShort(scp.data, scp.position));
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(15)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    scp.position += 2;
                                }
                                scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                if (scp.record.hasProperty(16)) {
                                    // The one-element array lets readText move the position
                                    // forward; the new value is copied back into scp.position
                                    // afterwards.
                                    int[] holder = {scp.position};
                                    props.caption = PartParser.readText(scp.data, holder, scp.recordStart, captionLen);
                                    scp.position = holder[0];
                                }
                                if (scp.record.hasProperty(8)) {
                                    props.width = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                    props.height = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                // Same block-end rule as for types 5 and 10; readExtra and
                                // readStream run only after this advance.
                                scp.recordStart += frt + 4;
                                scp.readExtra(scp.record);
                                scp.readStream(scp.record.streamInfo());
                            }
                            case 1, 2, 3, 4, 6, 9 -> {
                                // Types 1, 2, 3, 4, 6 and 9 must carry MorphDataProperties.
                                MorphDataProperties props = (MorphDataProperties)scp.record.properties;
                                // Same block header as the other cases, but here the mask field is
                                // 8 bytes wide.
                                scp.position = scp.recordStart + 2;
                                short frt = ByteUtil.readShort(scp.data, scp.position);
                                scp.position += 2;
                                scp.record.mask = ByteUtil.readInt(scp.data, scp.position);

                                /* Bit 41 lies in the upper half of the 64-bit property mask */
                                boolean HaveShapeProperties = (((scp.data[scp.position + 4] & 0xff) & 0x1) != 0);
                                // The flag taken from the low bit of the mask's fifth byte is
                                // stored apart from the mask read above, so later hasProperty(41)
                                // tests see it.
                                scp.record.setProperty(41, HaveShapeProperties);
                                // Skips the whole 8-byte mask field.
                                scp.position += 8;
                                // The order differs from the other control types: style bits come
                                // first, then foreground and background color.
                                if (scp.record.hasProperty(14)) {
                                    props.styleBits = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(4)) {
                                    props.foreColor = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(3)) {
                                    props.backColor = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(25)) {
                                    props.maxLength = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                // These one-byte fields are read back to back, with no position
                                // recomputation between them.
                                if (scp.record.hasProperty(1)) {
                                    props.borderStyle = scp.data[scp.position];
                                    scp.position += 1;
                                }
                                if (scp.record.hasProperty(26)) {
                                    props.scrollBars = scp.data[scp.position];
                                    scp.position += 1;
                                }
                                if (scp.record.hasProperty(27)) {
                                    props.displayStyle = scp.data[scp.position];
                                    scp.position += 1;
                                }
                                if (scp.record.hasProperty(5)) {
                                    props.mousePointer = scp.data[scp.position];
                                    scp.position++;
                                }
                                if (scp.record.hasProperty(28)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    // The mask turns the signed short into 0 to 65535 before the
                                    // char cast.
                                    props.passwordChar = (char)(ByteUtil.readShort(scp.data, scp.position) & 0xFFFF);
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(29)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    props.listWidth = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(30)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    // Column and row counts are unsigned 16-bit values: a stored
                                    // 0xFFFF reads as short -1 and becomes 65535.
                                    props.boundColumn = ByteUtil.readShort(scp.data, scp.position) & 0xFFFF;
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(31)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    props.textColumn = ByteUtil.readShort(scp.data, scp.position) & 0xFFFF;
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(32)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    props.columnCount = ByteUtil.readShort(scp.data, scp.position) & 0xFFFF;
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(33)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    props.listRows = ByteUtil.readShort(scp.data, scp.position) & 0xFFFF;
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(34)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    props.columnInfoCount = ByteUtil.readShort(scp.data, scp.position) & 0xFFFF;
                                    scp.position += 2;
                                }
                                // Properties 35 to 39 are single bytes, again read with no
                                // position recomputation.
                                if (scp.record.hasProperty(35)) {
                                    props.matchEntry = scp.data[scp.position];
                                    scp.position += 1;
                                }
                                if (scp.record.hasProperty(36)) {
                                    props.listStyle = scp.data[scp.position];
                                    scp.position += 1;
                                }
                                if (scp.record.hasProperty(37)) {
                                    props.showDropButton = scp.data[scp.position];
                                    scp.position += 1;
                                }
                                if (scp.record.hasProperty(38)) {
                                    props.dropButtonStyle = scp.data[scp.position];
                                    scp.position += 1;
                                }
                                if (scp.record.hasProperty(39)) {
                                    props.multiSelect = scp.data[scp.position];
                                    scp.position += 1;
                                }
                                // The text lengths for properties 40, 16 and 41 are read in this
                                // order, and the texts follow the fixed fields in the same order.
                                int rgAltTextPropval1Len = 0;
                                if (scp.record.hasProperty(40)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    rgAltTextPropval1Len = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                int rgpropval1Len = 0;
                                if (scp.record.hasProperty(16)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    rgpropval1Len = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(12)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    props.picturePosition = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(2)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    props.borderColor = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                if (scp.record.hasProperty(7)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    // One byte is stored, but 4 are used.
                                    props.specialEffect = scp.data[scp.position];
                                    scp.position += 4;
                                }
                                // Properties 15 and 9 each take 2 bytes here; their picture and
                                // icon data are read after the block.
                                if (scp.record.hasProperty(15)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(9)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    scp.position += 2;
                                }
                                if (scp.record.hasProperty(0)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 2, scp.position);
                                    props.accelerator = (char)(0xFFFF & ByteUtil.readShort(scp.data, scp.position));
                                    scp.position += 2;
                                }
                                int rgsecondaryAltTextLen = 0;
                                // Tests the flag set earlier from the mask's fifth byte.
                                if (scp.record.hasProperty(41)) {
                                    scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                    rgsecondaryAltTextLen = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }

                                // Runs whatever the mask says, before the optional width and
                                // height pair.
                                scp.position = MathUtils.computeSafeQuotientSum(scp.position, scp.recordStart, 4, scp.position);
                                if (scp.record.hasProperty(8)) {
                                    props.width = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                    props.height = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                }
                                // Each text uses the length saved earlier and moves scp.position
                                // forward through its holder array.
                                if (scp.record.hasProperty(40)) {
                                    int[] holder = {scp.position};
                                    props.value = PartParser.readText(scp.data, holder, scp.recordStart, rgAltTextPropval1Len);
                                    scp.position = holder[0];
                                }
                                if (scp.record.hasProperty(16)) {
                                    int[] holder = {scp.position};
                                    props.caption = PartParser.readText(scp.data, holder, scp.recordStart, rgpropval1Len);
                                    scp.position = holder[0];
                                }
                                if (scp.record.hasProperty(41)) {
                                    int[] holder = {scp.position};
                                    props.groupName = PartParser.readText(scp.data, holder, scp.recordStart, rgsecondaryAltTextLen);
                                    scp.position = holder[0];
                                }
                                scp.recordStart += frt + 4;
                                // With assertions enabled, checks that the three texts end exactly
                                // at the computed block end.
                                assert (scp.position == scp.recordStart);
                                // picture is read before mouseIcon; both, and the stream after
                                // them, come after the block end.
                                if (scp.record.hasProperty(15)) {
                                    scp.record.properties.picture = scp.readValue();
                                }
                                if (scp.record.hasProperty(9)) {
                                    scp.record.properties.mouseIcon = scp.readValue();
                                }
                                scp.readStream(scp.record.streamInfo());

                                // Types 1 and 3 may carry one more block after the stream, read
                                // only while recordStart is still inside the data. Example: with
                                // 120 bytes of data, recordStart 100 reads it and recordStart 120
                                // skips it.
                                if (scp.recordStart < scp.data.length && (scp.record.getType() == 1 || scp.record.getType() == 3)) {
                                    scp.position = scp.recordStart + 2;
                                    frt = ByteUtil.readShort(scp.data, scp.position);
                                    scp.position += 2;
                                    // This block has its own 4-byte flag field, tested by
                                    // hasExtraFlag instead of the record mask.
                                    props.extraFlags = ByteUtil.readInt(scp.data, scp.position);
                                    scp.position += 4;
                                    if (props.hasExtraFlag(42)) {
                                        props.extraValue = ByteUtil.readInt(scp.data, scp.position);
                                        scp.position += 4;
                                    }
                                    // Moves past the extra block with the same 4-plus-frt rule.
                                    scp.recordStart += frt + 4;
                                }
                            }
                        }
                    }
                        // For an unmatched class ID scp.record is rawPart itself, so the cache
                        // keeps the same object.
                        cachedPart = scp.record;
                    } catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
                        // Offsets or lengths run past the control data: keep the unparsed part
                        cachedPart = rawPart;
                    }
                }
            }
        }
        // Null when loading produced nothing; otherwise the typed record or the raw record.
        return cachedPart;
    }
}
