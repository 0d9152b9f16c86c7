/*
 * Reads and writes a binary header: a long magic, a short version, then thirteen short entry
 * counts for one of the two accepted layouts. The low 32 bits of magic choose the layout both when
 * reading in the constructor and when writing in serialize.
 */
package unnamed;

public class ProfileHeader {
    public long magic;
    public int version;
    public int entryCount1;
    public int entryCount2;
    public int entryCount3;
    public int entryCount4;
    public int entryCount5;
    public int entryCount6;
    public int entryCount7;
    public int entryCount8;
    public int entryCount9;
    public int entryCount10;
    public int entryCount11;
    public int entryCount12;
    public int entryCount13;

    public ProfileHeader(DataReader input) {
        magic = input.readLong();
        // version is read as a short but kept as an int.
        version = input.readShort();

        // Only the low 32 bits of magic are compared; the high half has no effect on the layout.
        if ((magic & 4294967295L) == 20480L) {
            // this format carries no entry counts
        } else if ((magic & 4294967295L) == 65536L) {
            // Counts are read in this order, and serialize writes them back in the same order, so
            // the two must change together.
            entryCount1 = input.readShort();
            entryCount2 = input.readShort();
            entryCount3 = input.readShort();
            entryCount4 = input.readShort();
            entryCount5 = input.readShort();
            entryCount6 = input.readShort();
            entryCount7 = input.readShort();
            entryCount8 = input.readShort();
            entryCount9 = input.readShort();
            entryCount10 = input.readShort();
            entryCount11 = input.readShort();
            entryCount12 = input.readShort();
            entryCount13 = input.readShort();
        } else {
            // Any other magic throws right after the version is read, so no header with unknown
            // layout is built.
            throw new UnsupportedOperationException("Unsupported maximum profile version.");
        }
    }

    public ByteArrayOutput serialize() {
        ByteArrayOutput buffer = new ByteArrayOutput(0);
        DataWriter out = new DataWriter(buffer);

        out.writeLong(magic);
        out.writeShort(version);

        // serialize has no third case: any magic other than the first writes all thirteen counts.
        if ((magic & 4294967295L) == 20480L) {
            // this format carries no entry counts
        } else {
            out.writeShort(entryCount1);
            out.writeShort(entryCount2);
            out.writeShort(entryCount3);
            out.writeShort(entryCount4);
            out.writeShort(entryCount5);
            out.writeShort(entryCount6);
            out.writeShort(entryCount7);
            out.writeShort(entryCount8);
            out.writeShort(entryCount9);
            out.writeShort(entryCount10);
            out.writeShort(entryCount11);
            out.writeShort(entryCount12);
            out.writeShort(entryCount13);
        }

        // The writer is flushed before the buffer it wraps is returned.
        out.flush();

        return buffer;
    }
}
