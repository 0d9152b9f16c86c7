package unnamed;

import java.util.ArrayList;

/**
 * A workbook that formulas refer to: the book itself (internal), another workbook (type 0, with
 * its sheet names) or a DDE/OLE link (type 3, path "server\u0003topic"), with its external names.
 */
public class ExternalBook
{
	public int type;
	public boolean internal;
	/** Set for an entry that no formula uses any more. */
	public boolean unused;
	public String path;
	public String[] sheetNames;
	public final ArrayList<Object> names = new ArrayList<>();

	public boolean isInternal() {
		return internal;
	}

	public boolean isUnused() {
		return unused;
	}

	public boolean hasNames() {
		return !names.isEmpty();
	}

	public String getPath() {
		return path;
	}

	/** The parts of a link path: the server (application) and the topic. */
	public String[] getLinkParts() {
		String[] parts = path.split("\u0003", 2);
		return parts.length == 2 ? parts : new String[] {parts[0], ""};
	}

    public boolean removed;

    public boolean isRemoved() {
        return this.removed;
    }
}
