/*
 * Streams a zip package to a ByteStream. An anonymous OutputStream forwards ZipOutputStream's
 * bytes to that stream. createEntry only records a pending entry, and the first write starts it
 * through putEntry, so size, CRC, method and time can still be set on the FileEntry until data
 * flows. putEntry starts an entry at once. finish writes the central directory.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a zip package onto a ByteStream entry by entry. An entry made by createEntry is started by
 * the first bytes written to it, so its fields may still be set; putEntry starts one at once.
 */
public class ZipPackageWriter extends OutputStream {
    /** Ticks (100 ns since 0001-01-01) at 1970-01-01. */
    private static final long UNIX_EPOCH_TICKS = 621355968000000000L;

    public final ZipOutputStream zipStream;
    public FileEntry currentEntry;
    public boolean entryPending;

    public ZipPackageWriter(final ByteStream stream) {
        this.zipStream = new ZipOutputStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Only the low 8 bits of b are kept, as OutputStream.write(int) requires.
                stream.writeByte((byte) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                stream.write(b, off, len);
            }
        });
    }

    public FileEntry createEntry(String name) {
        this.currentEntry = new FileEntry(name);
        // The entry is not passed to the zip stream yet; the first write does that.
        this.entryPending = true;
        return this.currentEntry;
    }

    /** Starts the entry; a stored (method 0) entry must carry its size in compressedSize and its CRC. */
    public void putEntry(FileEntry entry) throws IOException {
        ZipEntry zip = new ZipEntry(entry.name);
        zip.setMethod(entry.method);
        // ZipOutputStream rejects a STORED entry unless size, compressed size and CRC are set
        // before putNextEntry. Stored data is uncompressed, so both sizes take compressedSize.
        if (entry.method == ZipEntry.STORED) {
            zip.setSize(entry.compressedSize);
            zip.setCompressedSize(entry.compressedSize);
            zip.setCrc(entry.crc);
        }
        if (entry.time != null) {
            // The time is a wall-clock time; the zip stores local time.
            long wall = (entry.time.getTicks() - UNIX_EPOCH_TICKS) / DateTimeValue.TICKS_PER_MILLISECOND;
            // ZipEntry.setTime writes the header in local time, so the zone offset is subtracted
            // first: a wall time of 12:00 in a UTC+2 zone becomes the instant 10:00 UTC, which the
            // header shows as 12:00.
            zip.setTime(wall - TimeZone.getDefault().getOffset(wall));
        }
        // putNextEntry closes any entry still open before starting this one.
        this.zipStream.putNextEntry(zip);
        this.currentEntry = entry;
        // Clearing the flag keeps write from starting the same entry a second time.
        this.entryPending = false;
    }

    @Override
    public void write(int b) throws IOException {
        // A single byte is routed through the array write so the pending-entry check still
        // applies.
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (this.entryPending) {
            putEntry(this.currentEntry);
        }
        this.zipStream.write(b, off, len);
    }

    public void finish() throws IOException {
        this.zipStream.finish();
    }
}
