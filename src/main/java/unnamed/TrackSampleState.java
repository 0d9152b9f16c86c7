/*
 * Builds a sample's header, encoded tag and raw bytes from a FormatCondition. It keeps the
 * caller's selected index only when the source passes its kind-specific check; otherwise the index
 * stays -1 and isValid reports false.
 */
package unnamed;

public class TrackSampleState {
    public int type;
    public OptionBuilder header;
    public FormatCondition source;
    public int selectedIndex;
    public byte[] rawData;
    public BlockEncoder tagState;

    public TrackSampleState(int type, FormatCondition source, int selectedIndex) {
        this.selectedIndex = -1;
        this.tagState = null;
        this.type = type;
        this.source = source;
        int kind = source.kind;
        // Kinds 0 and 1 need the tag length to match the cell text, kinds 2 to 4 are rejected
        // outright, and any other kind needs non-null raw bytes.
        if (kind != 0 && kind != 1) {
            if (kind != 2 && kind != 3 && kind != 4) {
                this.parseHeader();
                this.rawData = source.bytes;
                if (this.rawData == null) {
                    return;
                }
            } else {
                return;
            }
        } else {
            this.parseHeader();
            // the encoded tag must match the cell text length
            if (this.tagState != null && this.tagState.encoded != null) {
                if (this.tagState.encoded.length != source.cell.text.length()) {
                    return;
                }
            }
        }

        this.selectedIndex = selectedIndex;
    }

    public int computeSize() {
        BasePacket packet = this.tagState;
        int size;
        if (packet != null) {
            // The tag adds its size + 4 (just 4 when there is no tag), and a header adds its
            // encoded length + 8. A total of 4 or less becomes 6, so no tag and no header gives 6,
            // and a 10-byte tag alone gives 14.
            size = packet.size + 4;
        } else {
            size = 4;
        }

        OptionBuilder header = this.header;
        if (header != null) {
            size += OptionCodec.encodedLength(header) + 8;
        }

        if (size <= 4) {
            size = 6;
        }

        return size;
    }

    public boolean isValid() {
        int index = this.selectedIndex;
        // Only indexes 0, 1 and 2 are valid; the constructor's -1 marks a rejected source.
        return index > -1 && index < 3;
    }

    public final void parseHeader() {
        CellState cell = this.source.cell;
        if (cell != null) {
            this.tagState = new BlockEncoder(cell);
            this.header = new OptionBuilder();
            this.header.readFrom(this.source.cell);
            // A header whose size is below 1 is dropped, so computeSize sees null and adds nothing
            // for it.
            if (this.header.size() < 1) {
                this.header = null;
            }
        }

    }
}
