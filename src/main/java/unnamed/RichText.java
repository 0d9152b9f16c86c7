package unnamed;

import java.util.ArrayList;

/**
 * A shared text with formatting runs: runs as parsed objects, or runBytes as stored (four bytes
 * per run: the character position and the font index).
 */
public class RichText extends RichTextRun
{
	public ArrayList runs;
	public byte[] runBytes;

	public RichText(String text, byte[] runBytes) {
		super(text);
		this.runBytes = runBytes;
	}

	public RichText(String text, byte[] runBytes, int index) {
		this(text, runBytes);
		this.index = index;
	}

	@Override
	public boolean isRich() {
		return true;
	}

	@Override
	public boolean isRichText() {
		return true;
	}

	@Override
	public boolean hasRuns() {
		return runs != null && !runs.isEmpty() || runBytes != null && runBytes.length > 0;
	}

	/** A rich text whose runs were all dropped reads like plain text. */
	public boolean isUnformatted() {
		return !hasRuns();
	}
}
