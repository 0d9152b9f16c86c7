/*
 * Holds the shared-workbook revision state of a Workbook, with flags and identifiers as public
 * fields and revisions in the inherited items list. initialize resets the list to one fresh
 * revision with new identifiers. prepare stamps the save time. Callers set all other state
 * directly.
 */
package unnamed;

/** The revision log of a shared workbook: its settings and its revisions in order. */
public class RevisionLog extends ItemListBase<RevisionEntry>
{
	public final Workbook workbook;
	public int version = 12;
	public boolean infoPresent;
	public long timestamp;
	public String userName;
	public int userCount;
	public String creatorName;
	public short revisionNumber;
	public boolean shared;
	public boolean trackChanges;
	public boolean keepHistory;
	public boolean showChanges;
	public boolean exclusive;
	public byte[] guid;
	public byte[] lastGuid;
	public int nextRevisionId;
	public boolean autoUpdate;
	public short historyDays;
	/** Write protection: salted password hash (salt, verifier, spin count, hash algorithm), and the options. */
	public boolean encrypted;
	public byte[] salt;
	public byte[] verifier;
	public int spinCount;
	public int hashAlgorithm;
	public boolean allowEdit = true;
	public boolean readOnlyRecommended;

	public RevisionLog(Workbook workbook) {
		this.workbook = workbook;
	}

	@Override
	public RevisionEntry get(int index) {
		return items.get(index);
	}

	public RevisionEntry getRow(int index) {
		return items.get(index);
	}

	public int rowCount() {
		return items.size();
	}

	/** Starts an empty log: one revision, numbered 1. */
	public void initialize() {
		items.clear();
		revisionNumber = 1;
		nextRevisionId = 1;
		// Both identifiers come from a random UUID, so each initialize gives the log a new
		// identity. lastGuid refers to the same array as guid, so changing its bytes in place
		// changes both.
		guid = ControlClassIds.guid(java.util.UUID.randomUUID().toString());
		lastGuid = guid;
		items.add(new RevisionEntry(this));
	}

    /** Stamps the revision information before the workbook is saved. */
    public void prepare() {
        // Milliseconds since the epoch, from the system clock.
        this.timestamp = System.currentTimeMillis();
        this.infoPresent = true;
    }
}
