/*
 * Reads a whole compound file into memory and rebuilds its storage and stream tree, or lays such a
 * tree out anew as bytes. Reading follows the header to the FAT, using the DIFAT when needed, then
 * to the directory, the mini FAT and the mini stream, and walks the directory's sibling trees in
 * order. Writing flattens the tree in name order and packs small streams into the mini stream. It
 * appends every chain to one sector body, sizes the FAT and DIFAT so they also cover themselves,
 * and emits header, body, FAT and DIFAT in that order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A compound (OLE2) file: a tree of storages (DirectoryNode) and streams (ByteOutput) under the
 * root storage. It is read whole from a stream and written back in version 3 form (512-byte
 * sectors; streams below 4096 bytes in the mini stream of 64-byte sectors).
 */
public class CompoundFile {
    /**
     * Compared with the first 8 bytes read as a little-endian long, and written back in the same
     * byte order.
     */
    private static final long SIGNATURE = 0xE11AB1A1E011CFD0L;
    /**
     * FAT values: FREE marks an unused sector, END_OF_CHAIN the last sector of a chain, and
     * FAT_SECTOR and DIFAT_SECTOR sectors holding those tables; NO_STREAM fills empty sibling and
     * child links.
     */
    private static final int FREE = -1;
    private static final int END_OF_CHAIN = -2;
    private static final int FAT_SECTOR = -3;
    private static final int DIFAT_SECTOR = -4;
    private static final int NO_STREAM = -1;
    /**
     * Streams shorter than this many bytes live in the mini stream, both when read and when
     * written; the value is also stored in the header.
     */
    private static final int MINI_CUTOFF = 4096;

    public final DirectoryNode root;

    public CompoundFile(DirectoryNode root) {
        this.root = root;
    }

    /**
     * An IOException from reading the input becomes FormulaException 18.
     */
    public CompoundFile(InputStream in) {
        try {
            byte[] data = readAll(in);
            // Input shorter than one 512-byte header, or without the signature, is rejected before
            // any offset is read.
            if (data.length < 512 || (readInt(data, 0) & 0xffffffffL | (long) readInt(data, 4) << 32) != SIGNATURE) {
                throw new FormulaException(18, "Not a compound file");
            }
            this.root = new Reader(data).read();
        } catch (IOException e) {
            throw new FormulaException(18, "File is corrupted");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf, 0, buf.length)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int readInt(byte[] b, int pos) {
        return (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8 | (b[pos + 2] & 0xff) << 16 | (b[pos + 3] & 0xff) << 24;
    }

    private static void writeInt(byte[] b, int pos, int v) {
        b[pos] = (byte) v;
        b[pos + 1] = (byte) (v >> 8);
        b[pos + 2] = (byte) (v >> 16);
        b[pos + 3] = (byte) (v >> 24);
    }

    private static final class Reader {
        final byte[] data;
        final int sectorSize;
        final int[] fat;
        int[] miniFat;
        byte[] miniStream;
        byte[] dir;

        Reader(byte[] data) {
            this.data = data;
            // The shift byte gives the sector size: 9 means 512 bytes, 12 means 4096.
            this.sectorSize = 1 << (data[0x1E] & 0xff);
            int fatCount = readInt(data, 0x2C);
            int[] fatSectors = new int[fatCount];
            int k = 0;
            // The header lists at most 109 FAT sector numbers; the rest come from the DIFAT chain.
            for (int i = 0; i < 109 && k < fatCount; i++) {
                fatSectors[k++] = readInt(data, 0x4C + i * 4);
            }
            int difat = readInt(data, 0x44);
            while (k < fatCount && difat >= 0) {
                int base = offset(difat);
                // Each DIFAT sector holds sectorSize / 4 - 1 numbers, and its last four bytes link
                // to the next DIFAT sector; a negative link ends the walk.
                for (int i = 0; i < sectorSize / 4 - 1 && k < fatCount; i++) {
                    fatSectors[k++] = readInt(data, base + i * 4);
                }
                difat = readInt(data, base + sectorSize - 4);
            }
            fat = new int[fatCount * sectorSize / 4];
            for (int i = 0; i < fatCount; i++) {
                int base = offset(fatSectors[i]);
                for (int j = 0; j < sectorSize / 4; j++) {
                    // FAT entries that would lie past the end of the data read as FREE, so chains
                    // through a truncated file stop there.
                    fat[i * sectorSize / 4 + j] = base + j * 4 + 4 <= data.length ? readInt(data, base + j * 4) : FREE;
                }
            }
        }

        /**
         * Sector 0 starts after the header block: with 512-byte sectors, sector 0 is at offset 512
         * and sector 3 at 2048.
         */
        int offset(int sector) {
            return (sector + 1) * sectorSize;
        }

        /** The bytes of the sector chain starting at start, cut to size (-1 for the whole chain). */
        byte[] chain(int start, long size) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // At most fat.length steps are taken, so a chain that loops back on itself still ends;
            // a negative link or one past the FAT also ends it.
            int guard = fat.length;
            for (int s = start; s >= 0 && s < fat.length && guard-- > 0; s = fat[s]) {
                int off = offset(s);
                // A sector cut short by the end of the data gives only the bytes present, and
                // nothing when it lies wholly past the end.
                out.write(data, off, Math.max(0, Math.min(sectorSize, data.length - off)));
            }
            byte[] all = out.toByteArray();
            if (size < 0 || size >= all.length) {
                return all;
            }
            byte[] cut = new byte[(int) size];
            System.arraycopy(all, 0, cut, 0, cut.length);
            return cut;
        }

        byte[] miniChain(int start, int size) {
            // The result always has size bytes; mini sectors outside the mini stream, or a chain
            // that ends early, leave zeros.
            byte[] out = new byte[size];
            int pos = 0;
            int guard = miniFat.length;
            for (int s = start; s >= 0 && s < miniFat.length && pos < size && guard-- > 0; s = miniFat[s]) {
                int n = Math.min(64, size - pos);
                if (s * 64 + n <= miniStream.length) {
                    System.arraycopy(miniStream, s * 64, out, pos, n);
                }
                pos += n;
            }
            return out;
        }

        DirectoryNode read() {
            // The directory is read first because the root entry, entry 0, holds the mini stream's
            // start and size.
            dir = chain(readInt(data, 0x30), -1);
            byte[] miniFatBytes = chain(readInt(data, 0x3C), -1);
            miniFat = new int[miniFatBytes.length / 4];
            for (int i = 0; i < miniFat.length; i++) {
                miniFat[i] = readInt(miniFatBytes, i * 4);
            }
            miniStream = chain(readInt(dir, 116), readInt(dir, 120) & 0xffffffffL);
            DirectoryNode rootNode = new DirectoryNode();
            rootNode.classId = classId(0);
            // Offset 76 of an entry is its child link; offsets 68 and 72 are its left and right
            // siblings.
            addChildren(rootNode, readInt(dir, 76), 0);
            return rootNode;
        }

        ClassId classId(int entry) {
            byte[] id = new byte[16];
            System.arraycopy(dir, entry * 128 + 80, id, 0, 16);
            return new ClassId(id);
        }

        /** Adds the entries of the sibling tree rooted at entry, in order. */
        void addChildren(DirectoryNode parent, int entry, int depth) {
            // The loop runs at most once per directory slot plus one, so a cycle of right-sibling
            // links cannot spin forever.
            for (int guard = dir.length / 128; guard >= 0; guard--) {
                if (entry < 0 || entry * 128 + 128 > dir.length || depth > 64) {
                    return;
                }
                int base = entry * 128;
                // The left subtree is added before the entry itself and the right sibling after
                // it, which gives the in-order sequence of the sibling tree.
                addChildren(parent, readInt(dir, base + 68), depth + 1);
                // The stored length counts bytes including the two-byte terminator and is capped
                // at 64; a stored 10 yields 8 bytes, four UTF-16 characters.
                int nameLength = Math.max(0, Math.min(64, (dir[base + 64] & 0xff | (dir[base + 65] & 0xff) << 8)) - 2);
                String name = new String(dir, base, nameLength, StandardCharsets.UTF_16LE);
                // Type 1 is a storage and type 2 a stream; any other type adds nothing, but its
                // right sibling is still followed.
                int type = dir[base + 66];
                if (type == 1) {
                    DirectoryNode storage = new DirectoryNode();
                    storage.classId = classId(entry);
                    addChildren(storage, readInt(dir, base + 76), depth + 1);
                    parent.addDirectory(name, storage);
                } else if (type == 2) {
                    int start = readInt(dir, base + 116);
                    long size = readInt(dir, base + 120) & 0xffffffffL;
                    // Uses the same cutoff as writing: a 100-byte stream comes from the mini
                    // stream, a 5000-byte one from ordinary sectors.
                    byte[] bytes = size < MINI_CUTOFF ? miniChain(start, (int) size) : chain(start, size);
                    ByteOutput stream = new ByteOutput(bytes.length);
                    stream.write(bytes, 0, bytes.length);
                    stream.setPosition(0);
                    parent.addStream(name, stream);
                }
                entry = readInt(dir, base + 72);
            }
        }
    }

    /** Writes the file to out. */
    public void save(ByteOutput out) {
        byte[] bytes = toBytes();
        out.write(bytes, 0, bytes.length);
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(toBytes());
    }

    /** A directory entry being written: its storage or stream and where its data starts. */
    private static final class Entry {
        final String name;
        final Object item;
        /**
         * Indexes into the entries list of this entry's children, in name order.
         */
        final ArrayList<Integer> children = new ArrayList<>();
        byte[] bytes;
        int start = END_OF_CHAIN;

        Entry(String name, Object item) {
            this.name = name;
            this.item = item;
        }
    }

    /** Entry order in a storage: shorter names first, then by upper-case text. */
    private static int compareNames(String a, String b) {
        return a.length() != b.length() ? a.length() - b.length() : a.toUpperCase().compareTo(b.toUpperCase());
    }

    /**
     * Appends the storage's items to entries depth first, each item followed directly by its own
     * subtree, and records each new index among the parent's children.
     */
    private static void collect(ArrayList<Entry> entries, int parent, Directory storage) {
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < storage.names.size(); i++) {
            int at = 0;
            // Insertion sort by compareNames; an item whose name compares equal to one already
            // placed goes before it.
            while (at < order.size() && compareNames(storage.names.get(order.get(at)), storage.names.get(i)) < 0) {
                at++;
            }
            order.add(at, i);
        }
        for (int i : order) {
            Object item = storage.entries.get(i);
            Entry entry = new Entry(storage.names.get(i), item);
            if (item instanceof ByteOutput) {
                entry.bytes = ((ByteOutput) item).toByteArray();
            }
            entries.add(entry);
            int index = entries.size() - 1;
            entries.get(parent).children.add(index);
            if (item instanceof Directory) {
                collect(entries, index, (Directory) item);
            }
        }
    }

    private byte[] toBytes() {
        ArrayList<Entry> entries = new ArrayList<>();
        entries.add(new Entry("Root Entry", root));
        collect(entries, 0, root);

        // Small streams go to the mini stream, 64 bytes a sector.
        ByteArrayOutputStream mini = new ByteArrayOutputStream();
        ArrayList<Integer> miniFat = new ArrayList<>();
        for (Entry e : entries) {
            if (e.bytes != null && e.bytes.length > 0 && e.bytes.length < MINI_CUTOFF) {
                // Sizes are rounded up to whole 64-byte mini sectors: a 100-byte stream takes 2,
                // chained as start + 1 then END_OF_CHAIN, and is padded with 28 zero bytes.
                int sectors = (e.bytes.length + 63) / 64;
                e.start = miniFat.size();
                for (int i = 0; i < sectors; i++) {
                    miniFat.add(i == sectors - 1 ? END_OF_CHAIN : miniFat.size() + 1);
                }
                mini.write(e.bytes, 0, e.bytes.length);
                mini.write(new byte[sectors * 64 - e.bytes.length], 0, sectors * 64 - e.bytes.length);
            }
        }
        byte[] miniBytes = mini.toByteArray();

        // Sector layout: big streams, mini stream, mini FAT, directory, then FAT and DIFAT sectors.
        ArrayList<Integer> fat = new ArrayList<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Entry e : entries) {
            if (e.bytes != null && e.bytes.length >= MINI_CUTOFF) {
                e.start = appendChain(fat, body, e.bytes);
            }
        }
        // The mini stream itself is stored as an ordinary sector chain, and the root entry records
        // where it starts.
        int miniStreamStart = miniBytes.length > 0 ? appendChain(fat, body, miniBytes) : END_OF_CHAIN;
        byte[] miniFatBytes = new byte[miniFat.size() * 4];
        for (int i = 0; i < miniFat.size(); i++) {
            writeInt(miniFatBytes, i * 4, miniFat.get(i));
        }
        int miniFatStart = miniFatBytes.length > 0 ? appendChain(fat, body, miniFatBytes) : END_OF_CHAIN;
        int miniFatCount = (miniFatBytes.length + 511) / 512;
        // Four 128-byte entries fit in a sector, rounded up: 5 entries give 2 sectors and 8 slots.
        byte[] dirBytes = new byte[((entries.size() + 3) / 4) * 512];
        for (int i = 0; i < entries.size(); i++) {
            // The root entry's start and size describe the mini stream; every other entry gets its
            // own start.
            writeEntry(dirBytes, i, entries, i == 0 ? miniStreamStart : entries.get(i).start, i == 0 ? miniBytes.length : 0);
        }
        // Links are set only after all entries are written, because writeEntry resets every link
        // to NO_STREAM.
        for (int i = 0; i < entries.size(); i++) {
            ArrayList<Integer> children = entries.get(i).children;
            if (!children.isEmpty()) {
                writeInt(dirBytes, i * 128 + 76, children.get(0));
            }
            for (int c = 0; c + 1 < children.size(); c++) {
                writeInt(dirBytes, children.get(c) * 128 + 72, children.get(c + 1));
            }
        }
        for (int i = entries.size(); i < dirBytes.length / 128; i++) {
            writeInt(dirBytes, i * 128 + 68, NO_STREAM);
            writeInt(dirBytes, i * 128 + 72, NO_STREAM);
            writeInt(dirBytes, i * 128 + 76, NO_STREAM);
        }
        int dirStart = appendChain(fat, body, dirBytes);

        int used = fat.size();
        int fatCount = 0;
        int difatCount = 0;
        // The FAT must also cover its own sectors and the DIFAT sectors, so the counts are raised
        // until they stop changing: 200 used sectors need 2 FAT sectors, and 202 still fit in 2.
        while (true) {
            int needFat = (used + fatCount + difatCount + 127) / 128;
            // The header holds 109 FAT sector numbers and each DIFAT sector holds 127 more.
            int needDifat = needFat > 109 ? (needFat - 109 + 126) / 127 : 0;
            if (needFat == fatCount && needDifat == difatCount) {
                break;
            }
            fatCount = needFat;
            difatCount = needDifat;
        }
        // FAT sectors come right after the body and DIFAT sectors after them, matching the order
        // in which they are written below.
        int fatStart = used;
        for (int i = 0; i < fatCount; i++) {
            fat.add(FAT_SECTOR);
        }
        int difatStart = fat.size();
        for (int i = 0; i < difatCount; i++) {
            fat.add(DIFAT_SECTOR);
        }
        // Padding with FREE makes the list exactly fatCount * 128 long, which the loop writing the
        // FAT relies on.
        while (fat.size() % 128 != 0) {
            fat.add(FREE);
        }

        byte[] header = new byte[512];
        for (int i = 0; i < 8; i++) {
            header[i] = (byte) (SIGNATURE >>> (8 * i));
        }
        // Sets the version fields, the byte-order mark, a sector shift of 9 for 512-byte sectors
        // and a mini sector shift of 6 for 64-byte mini sectors.
        header[0x18] = 0x3E;
        header[0x1A] = 3;
        header[0x1C] = (byte) 0xFE;
        header[0x1D] = (byte) 0xFF;
        header[0x1E] = 9;
        header[0x20] = 6;
        writeInt(header, 0x2C, fatCount);
        writeInt(header, 0x30, dirStart);
        writeInt(header, 0x38, MINI_CUTOFF);
        writeInt(header, 0x3C, miniFatStart);
        writeInt(header, 0x40, miniFatCount);
        writeInt(header, 0x44, difatCount > 0 ? difatStart : END_OF_CHAIN);
        writeInt(header, 0x48, difatCount);
        for (int i = 0; i < 109; i++) {
            writeInt(header, 0x4C + i * 4, i < fatCount ? fatStart + i : FREE);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, 512);
        byte[] bodyBytes = body.toByteArray();
        out.write(bodyBytes, 0, bodyBytes.length);
        byte[] fatBytes = new byte[fatCount * 512];
        for (int i = 0; i < fatCount * 128; i++) {
            writeInt(fatBytes, i * 4, fat.get(i));
        }
        out.write(fatBytes, 0, fatBytes.length);
        byte[] difatBytes = new byte[difatCount * 512];
        for (int d = 0; d < difatCount; d++) {
            // DIFAT sector d lists FAT sectors from 109 + d * 127 onward; slots past the last FAT
            // sector hold FREE.
            for (int i = 0; i < 127; i++) {
                int k = 109 + d * 127 + i;
                writeInt(difatBytes, d * 512 + i * 4, k < fatCount ? fatStart + k : FREE);
            }
            writeInt(difatBytes, d * 512 + 508, d == difatCount - 1 ? END_OF_CHAIN : difatStart + d + 1);
        }
        out.write(difatBytes, 0, difatBytes.length);
        return out.toByteArray();
    }

    /** Appends bytes as a chain of 512-byte sectors and returns its first sector. */
    private static int appendChain(ArrayList<Integer> fat, ByteArrayOutputStream body, byte[] bytes) {
        // 1000 bytes take 2 sectors: the FAT entries are start + 1 then END_OF_CHAIN, and 24 zero
        // bytes pad the second sector.
        int sectors = (bytes.length + 511) / 512;
        int start = fat.size();
        for (int i = 0; i < sectors; i++) {
            fat.add(i == sectors - 1 ? END_OF_CHAIN : fat.size() + 1);
        }
        body.write(bytes, 0, bytes.length);
        body.write(new byte[sectors * 512 - bytes.length], 0, sectors * 512 - bytes.length);
        return start;
    }

    /**
     * Writes entry i without its links; toBytes hangs the children of a storage from it as a
     * chain of right siblings in name order, all black.
     */
    private static void writeEntry(byte[] dir, int i, ArrayList<Entry> entries, int start, int rootSize) {
        Entry e = entries.get(i);
        int base = i * 128;
        // Names are cut to 31 characters so the name and its terminator fit the 64-byte field.
        String name = e.name.length() > 31 ? e.name.substring(0, 31) : e.name;
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(nameBytes, 0, dir, base, nameBytes.length);
        dir[base + 64] = (byte) (nameBytes.length + 2);
        // Entry 0 is the root (5), a Directory is a storage (1), and anything else is a stream
        // (2).
        dir[base + 66] = (byte) (i == 0 ? 5 : e.item instanceof Directory ? 1 : 2);
        dir[base + 67] = 1;
        writeInt(dir, base + 68, NO_STREAM);
        writeInt(dir, base + 72, NO_STREAM);
        writeInt(dir, base + 76, NO_STREAM);
        if (e.item instanceof DirectoryNode && ((DirectoryNode) e.item).classId != null) {
            System.arraycopy(((DirectoryNode) e.item).classId.bytes, 0, dir, base + 80, 16);
        }
        boolean stream = e.bytes != null && e.bytes.length > 0;
        // Storages and empty streams point to END_OF_CHAIN; the root and non-empty streams point
        // to their first sector or mini sector.
        writeInt(dir, base + 116, i == 0 || stream ? start : END_OF_CHAIN);
        writeInt(dir, base + 120, i == 0 ? rootSize : e.bytes == null ? 0 : e.bytes.length);
    }
}
