/*
 * Typed access to the entries of DirectoryBase. The getters check the kind with instanceof and
 * return null for a missing name or the wrong kind, and the adders replace any entry whose name
 * matches without regard to case.
 */
package unnamed;

/** A storage of a compound file: streams and sub-storages by name. */
public class Directory extends DirectoryBase
{
	public ByteOutput getStream(String name) {
		Object e = getEntry(name);
		return e instanceof ByteOutput ? (ByteOutput) e : null;
	}

	public DirectoryNode getDirectory(String name) {
		Object e = getEntry(name);
		return e instanceof DirectoryNode ? (DirectoryNode) e : null;
	}

	public void addStream(String name, ByteOutput stream) {
		put(name, stream);
	}

	public void addDirectory(String name, DirectoryNode storage) {
		put(name, storage);
	}

	/**
	 * An unknown name is ignored.
	 */
	public void removeEntry(String name) {
		int i = indexOf(name);
		if (i >= 0) {
			remove(i);
		}
	}
}
