/*
 * Describes one zip package entry. The sizes start at -1 (unknown) and the method starts at 8
 * (deflated).
 */
package unnamed;

/** An entry of a zip package. */
public class FileEntry
{
	/** The full entry name, such as "Basic/Standard/Module1.xml". */
	public String name;
	public boolean directory;
	public long size = -1;
	public long compressedSize = -1;
	public long crc;
	/** 0: stored, 8: deflated. */
	public int method = 8;
	/** When the entry was last changed. */
	public DateTimeValue time;

	public FileEntry(String name) {
		this.name = name;
		// A trailing slash, as in "Basic/", marks the entry as a directory.
		this.directory = name.endsWith("/");
	}
}
