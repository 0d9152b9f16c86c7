/*
 * Turns a formula's token bytes into its text. decode chooses the byte range from its length and
 * offset arguments and hands it, with the formula's own cell, to a fresh FormulaTextRenderer built
 * from the workbook's settings. It wraps the result in braces when the formula is an array
 * formula.
 */
package unnamed;

import java.util.HashMap;

/** Renders the formula tokens of an OOXML workbook (wide layout) as text. */
public class BiffFormulaParser
{
	public int index;
	public final Workbook2 workbook;
	/** Names resolved while rendering, dropped between workbooks. */
	public HashMap names;

	public BiffFormulaParser(Workbook2 workbook) {
		this.workbook = workbook;
	}

	/**
	 * The text of the tokens: bytes offset..offset+length, or with length -1 a 2-byte body length
	 * followed by the tokens, else the whole array. row and column are the formula's cell.
	 */
	public String decode(int length, int offset, byte[] bytes, int row, int column, boolean r1c1, boolean array) {
		int start;
		int end;
		// An offset other than -1 wins even when length is -1. With offset -1 and length -1, bytes
		// beginning 0A 00 render the tokens at indices 2 to 11.
		if (offset != -1) {
			start = offset;
			end = offset + length;
		} else if (length == -1) {
			start = 2;
			end = 2 + (ByteUtil2.readShort(bytes, 0) & 0xffff);
		} else {
			start = 0;
			end = bytes.length;
		}
		// The second argument is 1 for R1C1 references and 0 otherwise. The cell position is set
		// before render, presumably so that relative references can resolve against it.
		FormulaTextRenderer renderer = new FormulaTextRenderer(this.workbook.workbookSettings, r1c1 ? 1 : 0);
		renderer.row = row;
		renderer.column = column;
		String text = renderer.render(bytes, start, end - start);
		return array ? "{=" + text + "}" : text;
	}
}
