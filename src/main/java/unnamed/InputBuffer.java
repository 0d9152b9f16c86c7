/*
 * Parses metafile bytes into the inherited fields: format, bounds, and either entries or header
 * with records. The constructor picks between an enhanced metafile and a Windows metafile (with or
 * without a placeable header) by testing the leading bytes. Both readers walk size-prefixed
 * records, store each record's payload as a copy, and stop early at a size that is too small or
 * runs past the data. Both treat the data as little-endian through le32 and le16.
 */
package unnamed;

import java.util.Arrays;

/** A metafile read from its bytes. */
public class InputBuffer extends Metafile {
    private static final int PLACEABLE_KEY = 0x9AC6CDD7;
    private static final int EMF_PLUS = 0x2B464D45;

    public InputBuffer(byte[] data) {
        // Needs at least 44 bytes, 1 in the first int and a fixed signature at offset 40; anything
        // else falls back to the Windows reader.
        if (data.length >= 44 && le32(data, 0) == 1 && le32(data, 40) == 0x464D4520) {
            readEnhanced(data);
        } else {
            readWindows(data);
        }
    }

    private void readEnhanced(byte[] d) {
        format = 3;
        // Header bounds are inclusive, hence the + 1. Example: left 0 and right 99 give a width of
        // 100.
        int left = le32(d, 8), top = le32(d, 12), right = le32(d, 16), bottom = le32(d, 20);
        bounds = new Rect3(left, top, right - left + 1, bottom - top + 1);
        // Starts at 0, so the first record read is the header record itself.
        int pos = 0;
        while (pos + 8 <= d.length) {
            int type = le32(d, pos);
            int size = le32(d, pos + 4);
            // A record shorter than its own 8-byte type-and-size prefix, or one that runs past the
            // data, ends the walk and keeps what was read so far.
            if (size < 8 || pos + size > d.length) {
                break;
            }
            // A type-70 record with EMF_PLUS at offset 12 switches format to 4; reading continues
            // as before.
            if (type == 70 && size >= 16 && le32(d, pos + 12) == EMF_PLUS) {
                format = 4;
            }
            // The type-1 record (the one checked at offset 0) is not kept; every other record
            // keeps its bytes after the 8-byte prefix.
            if (type != 1) {
                entries.add(new EmfRecord(type, Arrays.copyOfRange(d, pos + 8, pos + size)));
            }
            pos += size;
            // A type-14 record is stored and then ends the walk, so any bytes after it are
            // ignored.
            if (type == 14) {
                break;
            }
        }
    }

    private void readWindows(byte[] d) {
        format = 1;
        int pos = 0;
        // The placeable form starts with PLACEABLE_KEY and needs 22 bytes; the standard header
        // then follows at offset 22.
        if (d.length >= 22 && le32(d, 0) == PLACEABLE_KEY) {
            format = 2;
            int left = le16(d, 6), top = le16(d, 8), right = le16(d, 10), bottom = le16(d, 12);
            // Unlike the enhanced bounds these edges are taken as exclusive, with no + 1, and le16
            // keeps them signed.
            bounds = new Rect3(left, top, right - left, bottom - top);
            pos = 22;
        }
        // Too short for an 18-byte header: format and any bounds are kept, but no header fields or
        // records are read.
        if (pos + 18 > d.length) {
            return;
        }
        // le16 and le32 sign-extend, so the masks turn these counts into unsigned values. For
        // example, a raw 0xFFFF gives 65535, not -1.
        header.version = le16(d, pos + 4) & 0xffff;
        header.size = le32(d, pos + 6) & 0xffffffffL;
        header.objectCount = le16(d, pos + 10) & 0xffff;
        header.maxRecord = le32(d, pos + 12) & 0xffffffffL;
        // The header-size field counts 16-bit words, so doubling it skips to the first record
        // whatever the header length.
        pos += (le16(d, pos + 2) & 0xffff) * 2;
        while (pos + 6 <= d.length) {
            // A record's size is also in 16-bit words and includes its 4-byte size and 2-byte
            // function. Example: 5 words give 10 bytes, of which bytes 6 to 9 are the stored
            // payload.
            long words = le32(d, pos) & 0xffffffffL;
            int function = le16(d, pos + 4) & 0xffff;
            // Fewer than 3 words cannot hold the 6-byte prefix, and a record running past the data
            // stops the walk. The long arithmetic keeps a huge size from overflowing.
            if (words < 3 || pos + words * 2 > d.length) {
                break;
            }
            int end = (int) (pos + words * 2);
            records.add(new RecordEntry(function, Arrays.copyOfRange(d, pos + 6, end)));
            pos = end;
            // A function-0 record is stored and then ends the walk.
            if (function == 0) {
                break;
            }
        }
    }

    private static int le32(byte[] d, int p) {
        // The top byte is left unmasked because the shift by 24 fills the sign bit anyway; the
        // result is a signed int.
        return (d[p] & 0xff) | (d[p + 1] & 0xff) << 8 | (d[p + 2] & 0xff) << 16 | d[p + 3] << 24;
    }

    private static int le16(byte[] d, int p) {
        // The cast to short sign-extends, so callers that need 0 to 65535 mask with 0xffff.
        return (short) ((d[p] & 0xff) | (d[p + 1] & 0xff) << 8);
    }
}
