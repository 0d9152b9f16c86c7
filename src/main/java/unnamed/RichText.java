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

	/**
	 * The runs of the text as items: the runBytes hold 4-byte pairs of start position and font
	 * index, and text before the first run takes the cell font (no override).
	 */
	public ArrayList splitItems(Workbook2 workbook, int textLength, FontState baseFont) {
		ArrayList items = new ArrayList();
		int count = this.runBytes == null ? 0 : this.runBytes.length / 4;
		int start = 0;
		FontState font = null;
		for (int i = 0; i <= count; i++) {
			int end = i < count ? Math.min(ByteUtil2.readShort(this.runBytes, i * 4) & 0xffff, textLength) : textLength;
			if (end > start) {
				ItemNode item = new ItemNode();
				item.start = start;
				item.length = end - start;
				item.workbook = workbook;
				item.font = baseFont;
				item.fontOverride = font;
				items.add(item);
				start = end;
			}
			if (i < count) {
				font = workbook.stylesTable.get(ByteUtil2.readShort(this.runBytes, i * 4 + 2) & 0xffff);
			}
		}
		return items;
	}

	/** Copies the runs of source into this text for target, mapping fonts through the copy. */
	public void copyTo(CellHandle sourceCell, RichText source, CellHandle target, SheetLinkMapper copy) {
		this.text = source.text;
		this.runBytes = source.runBytes == null ? null : source.runBytes.clone();
		this.runs = source.runs == null ? null : new ArrayList(source.runs);
		for (int i = 0; this.runBytes != null && i + 4 <= this.runBytes.length; i += 4) {
			FontState font = new FontState(target.sheet.context.workbook, null, false);
			font.copyFrom(sourceCell.sheet.context.workbook.stylesTable.get(ByteUtil2.readShort(this.runBytes, i + 2) & 0xffff), null);
			ByteUtil2.writeShort(this.runBytes, i + 2, (short) target.sheet.context.workbook.stylesTable.registerFont(font));
		}
	}
}
