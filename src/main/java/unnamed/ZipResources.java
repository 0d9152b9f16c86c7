/*
 * Indexes the non-directory entries of a ZIP archive by name and size, then opens them by name.
 * The constructor reads every entry once. When the stream supports seeking, it records each
 * entry's header position. Otherwise it keeps entries of up to 1 MiB in memory within a 16 MiB
 * total, evicting the largest stored block when a smaller entry arrives. Sizes double as locators:
 * -(b+1) means in-memory block b, 0 means empty, and a positive size means the bytes are re-read
 * from the archive. openEntry returns the shared ZipEntryStream, whose close only ends the current
 * entry.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipResources extends ResourceArchive {

    /**
     * openEntry may replace it with a duplicate when the current stream is still busy. getPosition
     * and seek work on whichever source is current.
     */
    public ReadableSource2 archive;

    /**
     * Every new ZipEntryStream wraps this stream. It is replaced together with archive when a
     * duplicate is taken, so the two always come from the same source.
     */
    public InputStream inputStream;

    /**
     * Null once a non-seekable archive has been indexed, and after a scan that did not find its
     * target. Both cases make openEntry rewind and start a new stream.
     */
    public ZipEntryStream zipStream;

    /**
     * Indexed like the entry arrays and filled only when the stream is seekable.
     */
    public long[] entryPositions;

    /**
     * Only a non-seekable archive fills this. An entry whose size is -(b+1) lives in block b.
     */
    public byte[][] storedBlocks;

    public ZipResources(ReadableSource2 archiveResources) {
        try {
            ZipEntry entry;
            // i is the index of the last entry added and lastBlockIdx the last block slot in use.
            // Both start at -1, so the first of each becomes 0.
            int i = -1, lastBlockIdx = -1;
            this.archive = archiveResources;
            inputStream = archiveResources.getInputStream();
            String[] names = new String[50];
            long[] sizes = new long[50], positions = new long[sizes.length];
            byte[][] storedBlocks = new byte[20][];
            // block indices ordered by ascending block length, and the entry owning each block
            int[] sortedBlocks = new int[storedBlocks.length], blockOwners = new int[storedBlocks.length];
            // Total bytes currently held in storedBlocks, kept below 1 << 24.
            int storedBlockSize = 0;
            this.zipStream = new ZipEntryStream();
            long entrySize, entryPos = -1;
            byte[] entryBuffer = new byte[1024 * 1024];
            while (true) {
                // The position has to be taken before getNextEntry reads the local header, so that
                // seek can later land on that header.
                if (zipStream.seekable) {
                    entryPos = zipStream.getPosition();
                }
                entry = zipStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                if (!entry.isDirectory()) {
                    //Add this file
                    i++;
                    // Arrays double when full: the 51st entry grows them from 50 to 100 slots.
                    // positions grows only when it will be used.
                    if (i == names.length) {
                        String[] newNames = new String[i << 1];
                        long[] newSizes = new long[i << 1];

                        System.arraycopy(names, 0, newNames, 0, i);
                        System.arraycopy(sizes, 0, newSizes, 0, i);

                        if (zipStream.seekable) {
                            long[] newPositions = new long[i << 1];
                            System.arraycopy(positions, 0, newPositions, 0, i);
                            positions = newPositions;
                        }

                        names = newNames;
                        sizes = newSizes;
                    }
                    String name = entry.getName().replace('\\', '/');
                    // strip a leading slash
                    if (name.charAt(0) == '/') {
                        name = name.substring(1);
                    }
                    names[i] = name;
                    if (!zipStream.seekable) {
                        //Store in memory
                        int n = 0;
                        entrySize = 0L;
                        // Fills entryBuffer until it is full or the entry ends. n keeps the last
                        // read result, so -1 means the entry ended before the buffer filled.
                        for (; entrySize < entryBuffer.length && (n = zipStream.read(entryBuffer, (int) entrySize, (int) (entryBuffer.length - entrySize))) >= 1; entrySize += (long) n) {
                        }
                        // A full buffer may not hold the whole entry, so the rest is only counted.
                        // Each extra byte from read() adds 1, plus whatever the skip of up to 1
                        // MiB reports, giving the full length.
                        if (n > -1) {
                            while (zipStream.read() > -1) {
                                entrySize = zipStream.skip(entryBuffer.length) + (entrySize + 1L);
                            }
                        }
                        // Entries longer than the buffer keep a positive size and are re-read from
                        // the archive when opened.
                        if (entrySize > entryBuffer.length) {
                            sizes[i] = entrySize;
                        } else if (entrySize > 0L) {
                            long newTotal = storedBlockSize + entrySize;
                            if (newTotal >= 1 << 24) {
                                // memory budget reached: replace the largest stored block if this entry is smaller
                                int largest = sortedBlocks[lastBlockIdx];
                                if (entrySize < storedBlocks[largest].length) {
                                    // sortedBlocks is ordered by ascending length, so its last
                                    // slot holds the longest block. That block's owner gets its
                                    // real length back as a positive size and will be re-read from
                                    // the archive.
                                    sizes[blockOwners[largest]] = (long) storedBlocks[largest].length;
                                    // The total shrinks because the new entry is shorter than the
                                    // block it replaces.
                                    storedBlockSize = (int) (storedBlockSize - storedBlocks[largest].length + entrySize);
                                    byte[] storedEntry = new byte[(int) entrySize];
                                    System.arraycopy(entryBuffer, 0, storedEntry, 0, storedEntry.length);
                                    storedBlocks[largest] = storedEntry;
                                    blockOwners[largest] = i;
                                    // Encodes the reused slot as a negative size: slot 3 becomes
                                    // -4.
                                    sizes[i] = -largest - 1;

                                    //Keep the blocks ordered by length
                                    int k = findInsertIndex(storedEntry.length, storedBlocks, sortedBlocks, lastBlockIdx - 1);
                                    // The reused slot has left the last sorted position. Slots k
                                    // through lastBlockIdx-1 move up one, overwriting it, and the
                                    // slot is placed at k.
                                    System.arraycopy(sortedBlocks, k, sortedBlocks, k + 1, lastBlockIdx - k);
                                    sortedBlocks[k] = largest;
                                } else {
                                    // An entry no shorter than the largest stored block stays out
                                    // of memory.
                                    sizes[i] = entrySize;
                                }
                            } else {
                                lastBlockIdx++;
                                // The three parallel block arrays grow together, so slot indexes
                                // stay valid across them.
                                if (lastBlockIdx == storedBlocks.length) {
                                    int newSize = lastBlockIdx << 1;
                                    byte[][] newBlocks = new byte[newSize][];
                                    System.arraycopy(storedBlocks, 0, newBlocks, 0, lastBlockIdx);
                                    storedBlocks = newBlocks;
                                    int[] newOwners = new int[newSize];
                                    System.arraycopy(blockOwners, 0, newOwners, 0, lastBlockIdx);
                                    blockOwners = newOwners;
                                    int[] newSorted = new int[newSize];
                                    System.arraycopy(sortedBlocks, 0, newSorted, 0, lastBlockIdx);
                                    sortedBlocks = newSorted;
                                }
                                storedBlockSize = (int) newTotal;
                                byte[] storedEntry = new byte[(int) entrySize];
                                System.arraycopy(entryBuffer, 0, storedEntry, 0, storedEntry.length);
                                storedBlocks[lastBlockIdx] = storedEntry;
                                blockOwners[lastBlockIdx] = i;
                                // Slot 0 maps to -1, which leaves 0 free to mean an empty entry.
                                sizes[i] = -lastBlockIdx - 1;

                                //Keep the blocks ordered by length
                                int k = findInsertIndex(storedEntry.length, storedBlocks, sortedBlocks, lastBlockIdx - 1);
                                // With sorted lengths [10, 30] in slots [0, 1] and a new slot 2 of
                                // length 20, k is 1 and the order becomes [0, 2, 1].
                                System.arraycopy(sortedBlocks, k, sortedBlocks, k + 1, lastBlockIdx - k);
                                sortedBlocks[k] = lastBlockIdx;
                            }
                        } else {
                            // A zero-length entry keeps size 0 and is served as an empty stream
                            // without reading the archive.
                            sizes[i] = entrySize;
                        }
                    } else {
                        //Track backing file
                        positions[i] = entryPos;
                        // The entry is read through only to count its bytes; the byte returned by
                        // read() is added before each skip.
                        entrySize = 0;
                        while (true) {
                            if (zipStream.read() > -1) {
                                entrySize++;
                                entrySize = zipStream.skip(1048576) + entrySize;
                            } else break;
                        }
                        sizes[i] = entrySize;
                    }
                }
                // Closing each entry, directories included, moves the stream on to the next
                // header.
                zipStream.closeEntry();
            }
            //trim to the entry count
            int count = i + 1;
            // When the count exactly fills the arrays, they are kept without copying.
            if (count == names.length) {
                entryNames = names;
                entrySizes = sizes;
                if (zipStream.seekable) {
                    entryPositions = positions;
                }
            } else {
                System.arraycopy(names, 0, entryNames = new String[count], 0, count);
                System.arraycopy(sizes, 0, entrySizes = new long[count], 0, count);
                if (zipStream.seekable) {
                    System.arraycopy(positions, 0, entryPositions = new long[count], 0, count);
                }
            }
            if (!zipStream.seekable) {
                // The stream has reached the end of the archive. Dropping it makes openEntry
                // rewind and open a new one the first time a re-read is needed.
                zipStream = null;
                //trim buffer
                int blockCount = lastBlockIdx + 1;
                if (blockCount == storedBlocks.length) {
                    this.storedBlocks = storedBlocks;
                } else {
                    this.storedBlocks = new byte[blockCount][];
                    System.arraycopy(storedBlocks, 0, this.storedBlocks, 0, blockCount);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked exceptions included.
            throw rethrow(thrown);
        }
    }

    @Override
    public InputStream openEntry(String entryName) {
        try {
            int entryIdx = indexOf(entryName);
            // A negative index means the name is unknown, and null is returned.
            if (entryIdx < 0) {
                return null;
            }
            if (entrySizes[entryIdx] < 0) {
                // Decodes the block slot: a size of -1 reads block 0.
                return new ByteArrayInputStream(storedBlocks[(int) (-entrySizes[entryIdx] - 1)]);
            }
            if (entrySizes[entryIdx] == 0) {
                return new ByteArrayInputStream(new byte[0]);
            }
            // With no stream, the archive is rewound and a new stream started, and control falls
            // through to the forward scan below.
            if (zipStream == null) {
                archive.setPosition(0L);
                zipStream = new ZipEntryStream();
            } else if (zipStream.seekable) {
                // A stream whose current entry a caller is still reading cannot be moved, so a
                // duplicate archive is taken. isReusable also closes the current entry when it
                // returns true.
                if (!zipStream.isReusable()) {
                    //Get new archive stream
                    inputStream = (archive = archive.duplicate()).getInputStream();
                    zipStream = new ZipEntryStream();
                }
                zipStream.seek(entryPositions[entryIdx]);
                if ((zipStream.getNextEntry()) == null) {
                    throw new IOException(MathStringHelpers.concatThreeStrings("Invalid stream settings, cannot get entry [", entryName, "]"));
                }
                // Marks the entry as owned by the caller, so later calls will not reposition this
                // stream until the entry is drained or closed.
                zipStream.inUse = true;
                return zipStream;
            } else if (zipStream.entryIndex < entryIdx ? !zipStream.isReusable() : true) {
                if (!zipStream.isReusable()) {
                    //Get new archive stream
                    inputStream = (archive = archive.duplicate()).getInputStream();
                }
                //Restart from the first entry
                archive.setPosition(0L);
                zipStream = new ZipEntryStream();
            }
            ZipEntry zipEntry;
            while ((zipEntry = zipStream.getNextEntry()) != null) {
                // entryIndex counts non-directory entries the same way the constructor numbered
                // them, so equal indexes mean the same entry.
                if (!zipEntry.isDirectory() && zipStream.entryIndex == entryIdx) {
                    zipStream.inUse = true;
                    return zipStream;
                }
                zipStream.closeEntry();
            }
            // No match was found before the end; the stream is dropped so the next call rewinds.
            zipStream = null;
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public long getSize(int idx) {
        // Negative sizes are decoded to the length of their in-memory block; other sizes are
        // returned as stored.
        return entrySizes[idx] < 0 ? storedBlocks[(int) (-entrySizes[idx] - 1)].length : entrySizes[idx];
    }

    @Override
    public void dispose() {
    }

    /**
     * Walks down from sIdx past blocks longer than size and returns the slot just after the last
     * block no longer than size. Equal lengths therefore keep arrival order, and sIdx -1 gives 0.
     */
    public final int findInsertIndex(int size, byte[][] sItems, int[] sIdxes, int sIdx) {
        while (sIdx > -1 && sItems[sIdxes[sIdx]].length > size) {
            --sIdx;
        }
        return sIdx + 1;
    }

    /**
     * T is inferred at each call, so a checked throwable can be thrown without wrapping or
     * declaring it. Returning RuntimeException lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Counts non-directory entries and tracks whether the current entry was handed out or closed,
     * so openEntry can tell when the stream may be reused.
     */
    public class ZipEntryStream extends ZipInputStream {

        /**
         * -1 before the first entry, so the first non-directory entry becomes 0.
         */
        public int entryIndex = -1;

        public boolean inUse = false;

        public boolean entryClosed = false;

        public final boolean seekable;

        public ZipEntryStream() {
            super(inputStream);
            // ZipInputStream wraps its input in a 512-byte PushbackInputStream. Replacing it
            // before any read with an UnreadBuffer of the same size exposes the pushed-back byte
            // count that getPosition needs. Seeking is enabled only when both conditions hold.
            if (SystemEnvironment.isNotAndroid && (in instanceof PushbackInputStream)) {
                in = new UnreadBuffer(inputStream, 512);
                seekable = true;
            } else {
                seekable = false;
            }
        }

        public long getPosition() {
            // Pushed-back bytes have been taken from the archive but not yet consumed. With the
            // archive at 4096 and 100 bytes unread, the stream is logically at 3996.
            return archive.getPosition() - ((UnreadBuffer) in).remaining();
        }

        public void seek(long pos) {
            ((UnreadBuffer) in).discardUnread();
            // The unread bytes are dropped first, so bytes from the old position are not read
            // after the move.
            archive.setPosition(pos);
        }

        @Override public void close() {
            // Ends only the current entry and leaves the archive stream open for later entries.
            this.closeEntry();
        }

        @Override public void closeEntry() {
            try {
                super.closeEntry();
                entryClosed = true;
                inUse = false;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public boolean isReusable() throws IOException {
                // An entry that was never handed out is closed and reused. A handed-out entry
                // counts as free only once it is drained, since ZipInputStream.available returns 0
                // after the end of the current entry.
                if (entryClosed) return true;
                if (inUse) {
                    if (available() < 1) {
                        closeEntry();
                        return true;
                    }
                } else {
                    closeEntry();
                    return true;
                }
                return false;
        }

        @Override public ZipEntry getNextEntry() {
            try {
                ZipEntry entry = super.getNextEntry();
                if (entry == null) {
                    return null;
                }
                if (!entry.isDirectory()) {
                    // Directory entries do not advance the index, which keeps it in step with the
                    // constructor's numbering.
                    ++entryIndex;
                }
                entryClosed = false;
                return entry;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public class UnreadBuffer extends PushbackInputStream {

            public UnreadBuffer(InputStream in, int size) {
                super(in, size);
            }

            public long remaining() {
                // PushbackInputStream fills buf from the end down and pos equals buf.length when
                // empty, so buf.length - pos is the unread count.
                return buf.length - pos;
            }

            public void discardUnread() {
                // Setting pos to buf.length marks the buffer empty.
                pos = buf.length;
            }
        }
    }
}
