package unnamed;

import java.util.ArrayList;

/** One revision of a revision log: its header and its change records. */
public class RevisionEntry
{
	public final WorkbookInfo log;
	public final ItemInfo info = new ItemInfo();
	public final ArrayList<RecordStream> records = new ArrayList<>();

	public RevisionEntry(WorkbookInfo log) {
		this.log = log;
	}
}
