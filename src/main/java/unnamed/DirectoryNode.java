/*
 * A Directory that also records the class id of the stored object.
 */
package unnamed;

/** A storage entry, with the class id of the object stored in it. */
public class DirectoryNode extends Directory
{
	public ClassId classId;
}
