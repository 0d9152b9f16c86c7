/*
 * Reads a whole zip stream at construction and keeps every entry's metadata in entries and its
 * decompressed bytes in the private contents list, both in stored order. Lookups by name return
 * FileEntry objects, and getContent and open fetch the bytes at the matching position. dispose
 * clears both lists together. The overrides and relationships lists are held here for other code
 * to fill.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A zip package read into memory: its entries in stored order and their data. */
public class ZipArchive implements Iterable<FileEntry>
{
	public final ArrayList<FileEntry> entries = new ArrayList<>();
	/**
	 * This runs parallel to entries: index i holds the data of entries.get(i), so the two lists
	 * must always grow and clear together.
	 */
	private final ArrayList<byte[]> contents = new ArrayList<>();

	public final ByteSource source;

	public ZipArchive(ByteSource source) {
		this.source = source;
		// try-with-resources closes the ZipInputStream, and with it source, even when reading
		// fails.
		try (ZipInputStream zip = new ZipInputStream(source)) {
			byte[] buf = new byte[8192];
			for (ZipEntry z = zip.getNextEntry(); z != null; z = zip.getNextEntry()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// read returns -1 at the end of the current entry, which ends this entry's loop.
				for (int n; (n = zip.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				FileEntry e = new FileEntry(z.getName());
				e.method = z.getMethod();
				// The size is the count of bytes actually decompressed, not the header field.
				e.size = out.size();
				e.compressedSize = z.getCompressedSize();
				e.crc = z.getCrc();
				entries.add(e);
				contents.add(out.toByteArray());
			}
		} catch (IOException e) {
			// Any read failure, including a corrupt archive, becomes a FormulaException, so
			// callers see no IOException.
			throw new FormulaException(18, "The zip package cannot be read", e);
		}
	}

	@Override
	public Iterator<FileEntry> iterator() {
		return entries.iterator();
	}

	/**
	 * This is an exact, case-sensitive match; with duplicate names the first wins, and -1 means
	 * absent.
	 */
	public int indexOfEntry(String name) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public FileEntry getEntry(String name) {
		int i = indexOfEntry(name);
		return i < 0 ? null : entries.get(i);
	}

	/** Like getEntry, ignoring case and a leading '/'. */
	public FileEntry findEntry(String name) {
		// Only one leading '/' is removed, so "/xl/Workbook.xml" finds "xl/workbook.xml".
		String n = name.startsWith("/") ? name.substring(1) : name;
		for (FileEntry e : entries) {
			if (e.name.equalsIgnoreCase(n)) {
				return e;
			}
		}
		return null;
	}

	public byte[] getContent(FileEntry entry) {
		// The entry is located through entries.indexOf; one found at no position gives -1, and
		// get(-1) throws IndexOutOfBoundsException.
		return contents.get(entries.indexOf(entry));
	}

	public ZipEntryStream open(FileEntry entry) {
		// Each call wraps the stored bytes in a new stream positioned at the start.
		return new ZipEntryStream(getContent(entry));
	}

	public void dispose() {
		// After this, every lookup fails or returns null.
		entries.clear();
		contents.clear();
	}

	public final ArrayList overrides = new ArrayList();
	public final ArrayList relationships = new ArrayList();
}
