/*
 * The base of the string kinds. Plain text answers false to the rich-formatting and run queries,
 * and subclasses override them.
 */
package unnamed;

/**
 * A text of the shared string table. refCount counts the cells that use it, sstIndex is its
 * position when written, and key identifies it when strings are mapped between workbooks.
 */
public class RichTextRun
{
	public String text;
	public Object key;
	public int refCount;
	/**
	 * Both positions stay -1 until assigned. RichText's three-argument constructor sets index.
	 */
	public int sstIndex = -1;
	public int index = -1;
	/** Whether the text is shared by several cells and must be copied before a change. */
	public boolean shared;

	public RichTextRun(String text) {
		this.text = text;
		this.key = text;
	}

	public RichTextRun(String text, int refCount) {
		this(text);
		this.refCount = refCount;
	}

	public boolean isShared() {
		return shared;
	}

	public boolean isRich() {
		return false;
	}

	public boolean isRichText() {
		return false;
	}

	public boolean hasRuns() {
		return false;
	}
}
