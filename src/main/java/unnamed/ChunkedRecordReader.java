/*
 * Reads string records one per call from a list of byte chunks. A record's character data,
 * formatting runs and extra trailing bytes may run on into later chunks. The cursor (currentChunk,
 * chunkIndex, position) persists between calls, so records must be read in order, and reading
 * begins at offset 8 of the first chunk. Each readRecord decodes a header: a 16-bit character
 * count, a flag byte, an optional run count and an optional extra-data size. It then gathers the
 * characters into a buffer of two bytes per character and returns a RichTextRun, RichText or
 * RichTextCopy, depending on which optional parts were present.
 */
package unnamed;

import java.util.ArrayList;

public class ChunkedRecordReader {
    public ArrayList chunks;
    public Workbook2 workbook;
    public byte[] currentChunk = null;
    public int chunkIndex = 0;
    public int position = 8;

    public ChunkedRecordReader(ArrayList chunks, Workbook2 workbook) {
        this.chunks = chunks;
        this.workbook = workbook;
        this.currentChunk = chunks.isEmpty() ? new byte[0] : (byte[])chunks.get(0);
    }

    public RichTextRun readRecord() {
        // move on to the next chunk once the current one is used up
        if (position >= currentChunk.length) {
            // A new chunk reached here is read from offset 0, and running out of chunks yields
            // null. With an empty chunk list, currentChunk is a zero-length array, so the first
            // call already returns null.
            position = 0;
            if(++chunkIndex >= chunks.size())
                return null;
            currentChunk = (byte[])chunks.get(chunkIndex);
        }

        // Character count, kept in 0..65535 by the mask.
        int runLength = ByteUtil2.readUnsignedShort(currentChunk, position) & 0xffff;
        // Masking with 0xd keeps only bits 0x01, 0x04 and 0x08, which are the three tested below.
        int flag = 0xff & currentChunk[position + 2] & 0xd;
        position += 3;
        // With bit 0x01 clear, each character occupies one byte in the data. With it set, each
        // character occupies two bytes.
        boolean is16BitEncoding = (flag & 0x01) == 0;
        boolean hasRichTextRuns = (flag & 0x08) != 0;
        boolean hasPhoneticRuns = (flag & 0x04) != 0;

        int phoneticRunBytes = 0;
        // Bit 0x08: a 16-bit count of formatting runs follows, and each run takes 4 bytes. For
        // example, a count of 3 gives 12 bytes to read after the characters.
        if (hasRichTextRuns) {
            phoneticRunBytes = (0xffff & ByteUtil2.readUnsignedShort(currentChunk, position)) * 4;
            position += 2;
        }

        int phoneticSize = 0;
        // Bit 0x04: a 32-bit size of extra trailing data follows.
        if (hasPhoneticRuns) {
            phoneticSize = ByteUtil2.readInt(currentChunk, position);
            position += 4;
            // The size is checked against all bytes left in this and later chunks before anything
            // is allocated, so a negative or oversized value fails here rather than at allocation
            // or copy time.
            if (phoneticSize < 0 || phoneticSize > remainingBytes()) {
                throw new IndexOutOfBoundsException("Phonetic data size " + phoneticSize
                        + " exceeds the remaining record data");
            }
        }

        // For an empty string, the trailing run and extra bytes are skipped over without being
        // read.
        if (runLength == 0) {
            RichTextRun val = new RichTextRun("", 0);
            position += phoneticRunBytes + phoneticSize;
            return val;
        }

        // The buffer always holds two bytes per character. In one-byte mode only the even slots
        // are filled and the odd ones stay zero, so the characters "AB" become A,0,B,0.
        byte[] byteBuff = new byte[runLength * 2];
        int pos = 0;
        while (true) {
            int chunkLen = currentChunk.length - position;
            if (is16BitEncoding) {
                if (chunkLen >= runLength) {
                    for (int i = 0; i < runLength; ++i) {
                        byteBuff[i*2+pos] = currentChunk[position+i];
                    }
                    position += runLength;
                    break;
                }

                for (int i = 0; i < chunkLen; ++i) {
                    byteBuff[i*2+pos] = currentChunk[position+i];
                }

                // The characters continue in the next chunk. That chunk's first byte re-decides
                // the width, so one string can switch between one and two bytes per character, and
                // the data resumes at offset 1.
                runLength -= chunkLen;
                pos += chunkLen * 2;
                currentChunk = (byte[])chunks.get(++chunkIndex);
                // the first byte of a continuation chunk holds the encoding flag
                is16BitEncoding = (currentChunk[0] & 0xff & 0x01) == 0;
                position = 1;
            } else {
                if (chunkLen >= runLength * 2) {
                    System.arraycopy(currentChunk, position, byteBuff, pos, runLength * 2);
                    position += runLength * 2;
                    break;
                }

                System.arraycopy(currentChunk, position, byteBuff, pos, chunkLen);

                // In two-byte mode a chunk of chunkLen bytes holds chunkLen / 2 characters.
                runLength -= chunkLen / 2;
                pos += chunkLen;
                currentChunk = (byte[])chunks.get(++chunkIndex);
                is16BitEncoding = (currentChunk[0] & 0xff & 0x01) == 0;
                position = 1;
            }
        }

        String val = Charset2.unicode().decode(byteBuff);
        RichTextRun retval;
        if (phoneticRunBytes == 0 && phoneticSize == 0) {
            retval = new RichTextRun(val, 0);
        } else {
            byte[] formattingRuns = null;
            // Formatting runs and extra data may also span chunks, but their continuation chunks
            // have no flag byte, so reading resumes at offset 0.
            if (phoneticRunBytes > 0) {
                formattingRuns = new byte[phoneticRunBytes];
                pos = 0;
                while (phoneticRunBytes > 0) {
                    int available = currentChunk.length - position;
                    if (available >= phoneticRunBytes) {
                        System.arraycopy(currentChunk, position, formattingRuns, pos, phoneticRunBytes);
                        position += phoneticRunBytes;
                        break;
                    } else {
                        System.arraycopy(currentChunk, position, formattingRuns, pos, available);
                        phoneticRunBytes -= available;
                        pos += available;
                        currentChunk = (byte[])chunks.get(++chunkIndex);
                        position = 0;
                    }
                }
            }

            byte[] phoneticBytes = null;
            if (phoneticSize > 0){
                phoneticBytes = new byte[phoneticSize];
                pos = 0;
                while (phoneticSize > 0) {
                    int available = currentChunk.length - position;
                    if (available >= phoneticSize) {
                        System.arraycopy(currentChunk, position, phoneticBytes, pos, phoneticSize);
                        position += phoneticSize;
                        break;
                    } else {
                        System.arraycopy(currentChunk, position, phoneticBytes, pos, available);
                        phoneticSize -= available;
                        pos += available;
                        currentChunk = (byte[])chunks.get(++chunkIndex);
                        position = 0;
                    }
                }
            }

            // If extra data is present, the result is a RichTextCopy, with formattingRuns possibly
            // null. If only runs are present, it is a RichText. If both counts decoded to zero, it
            // is a plain RichTextRun.
            if (phoneticBytes != null) {
                retval = new RichTextCopy(val, formattingRuns, phoneticBytes);
            } else {
                if (formattingRuns != null)
                    retval = new RichText(val, formattingRuns, 0);
                else
                    retval = new RichTextRun(val, 0);
            }
        }
        return retval;
    }

    // number of bytes left in the current chunk and all following chunks
    private long remainingBytes() {
        // Math.max keeps the result from going negative when position has moved past the end of
        // the current chunk.
        long total = Math.max(0, currentChunk.length - position);
        for (int i = chunkIndex + 1; i < chunks.size(); i++) {
            total += ((byte[])chunks.get(i)).length;
        }
        return total;
    }
}
