/*
 * A single public field with no behaviour of its own.
 */
package unnamed;

/** The content of a package file: its zip archive. */
public class PackageContent
{
	public ZipArchive archive;
}
