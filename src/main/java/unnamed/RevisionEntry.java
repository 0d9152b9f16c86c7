/*
 * Pairs a revision's header with its change records and a back-link to the owning log, which
 * creates entries through initialize.
 */
package unnamed;

import java.util.ArrayList;

/** One revision of a revision log: its header and its change records. */
public class RevisionEntry
{
	public final RevisionLog log;
	public final RevisionHeader info = new RevisionHeader();
	public final ArrayList<RecordStream> records = new ArrayList<>();

	public RevisionEntry(RevisionLog log) {
		this.log = log;
	}
}
