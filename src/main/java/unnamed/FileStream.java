/*
 * Adapts a RandomAccessFile to the ByteStream operations. Every IOException becomes a
 * FormulaException with code 18 that keeps the cause. The file is opened once in the constructor.
 * Reads, writes and seeks all move its single file pointer, so each operation starts where the
 * last one stopped.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file opened as a byte stream. mode 2 creates (or truncates) the file, 3 opens an existing
 * one; access 1 is read-only, 3 read/write.
 */
public class FileStream extends ByteStream
{
	private final RandomAccessFile file;

	public FileStream(String path, int mode, int access) {
		try {
			// Any access other than 1 opens the file read/write, which also creates a missing
			// file. Access 1 on a missing file throws and ends as the "Cannot open" error.
			file = new RandomAccessFile(path, access == 1 ? "r" : "rw");
			if (mode == 2) {
				// Only mode 2 truncates to zero length; any other mode keeps the existing content,
				// with the pointer at 0.
				file.setLength(0);
			}
		} catch (IOException e) {
			throw new FormulaException(18, "Cannot open " + path, e);
		}
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		try {
			// RandomAccessFile returns -1 at the end of the file. This maps it to 0, so callers
			// see the end of data as zero bytes read.
			return Math.max(0, file.read(buffer, offset, count));
		} catch (IOException e) {
			throw new FormulaException(18, "Read failed", e);
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
		try {
			file.write(buffer, offset, count);
		} catch (IOException e) {
			throw new FormulaException(18, "Write failed", e);
		}
	}

	@Override
	public long length() {
		try {
			return file.length();
		} catch (IOException e) {
			throw new FormulaException(18, "Cannot read the file length", e);
		}
	}

	@Override
	public long position() {
		try {
			return file.getFilePointer();
		} catch (IOException e) {
			throw new FormulaException(18, "Cannot read the file position", e);
		}
	}

	@Override
	public void setPosition(long position) {
		try {
			// Seeking past the end is allowed; the file grows only when something is written
			// there.
			file.seek(position);
		} catch (IOException e) {
			throw new FormulaException(18, "Cannot move in the file", e);
		}
	}

	@Override
	public void close() {
		try {
			file.close();
		} catch (IOException e) {
			throw new FormulaException(18, "Cannot close the file", e);
		}
	}
}
