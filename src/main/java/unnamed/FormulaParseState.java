/*
 * Turns stored BIFF8 formula tokens back into text in one shared output buffer. Operands are
 * appended one after another, and their start offsets are kept in a caller's list. Function tokens
 * then cut the last operands out of the buffer and write the call in their place. For this to
 * work, the list must hold one offset per pending operand, in output order.
 */
package unnamed;

import java.util.HashMap;

/**
 * The state of turning stored formula tokens into text: the workbook, the token range
 * [start, end), the output, the mode (1: external books are written by their index through
 * nameMap) and the cell the formula belongs to.
 */
public class FormulaParseState
{
	public final Workbook2 workbook;
	public int start;
	public int end;
	public int mode;
	public StringBuilder output = new StringBuilder();
	public HashMap<Integer, Object> nameMap = new HashMap<>();
	public CellHandle cell;

	public FormulaParseState(Workbook2 workbook) {
		this.workbook = workbook;
	}

	public static final FunctionTable functions = new FunctionTable();

	/** A1 text of a BIFF8 cell: row, and a column word whose bits 15/14 mark a relative row/column. */
	public static String cellText(int row, int colWord) {
		// A clear bit 14 means an absolute column, so '$' comes first; a clear bit 15 puts '$'
		// before the row. Row 0 with word 0xC000 gives A1, and row 4 with word 2 gives $C$5.
		StringBuilder sb = new StringBuilder();
		if ((colWord & 0x4000) == 0) {
			sb.append('$');
		}
		int column = colWord & 0xff;
		String letters = "";
		// Counts in bijective base 26 over the low 8 bits: column 0 is A, 25 is Z and 26 is AA.
		for (int c = column + 1; c > 0; c = (c - 1) / 26) {
			letters = (char) ('A' + (c - 1) % 26) + letters;
		}
		sb.append(letters);
		if ((colWord & 0x8000) == 0) {
			sb.append('$');
		}
		return sb.append((row & 0xffff) + 1).toString();
	}

	/** Moves a relative row and column of a column word by the formula cell's position. */
	public static int[] relocate(int row, int colWord, int baseRow, int baseColumn) {
		if ((colWord & 0x8000) != 0) {
			// Rows wrap in 16 bits and columns in 8, and the flag bits are kept. A stored row of
			// 0xFFFF from base row 5 gives row 4.
			row = (row + baseRow) & 0xffff;
		}
		if ((colWord & 0x4000) != 0) {
			colWord = (colWord & 0xc000) | ((colWord & 0xff) + baseColumn) & 0xff;
		}
		return new int[] {row, colWord};
	}

	/** A cell reference (2-byte row, 2-byte column word at pos). */
	public String formatRef(byte[] bytes, int pos, int row, int column) {
		return cellText(ByteUtil2.readShort(bytes, pos) & 0xffff, ByteUtil2.readShort(bytes, pos + 2) & 0xffff);
	}

	/** A reference relative to the formula's cell (shared formulas). */
	public String readRelativeRef(byte[] bytes, int pos) {
		// Without a cell the base is 0,0, so the stored values stay unmoved.
		int[] cell = relocate(ByteUtil2.readShort(bytes, pos) & 0xffff, ByteUtil2.readShort(bytes, pos + 2) & 0xffff,
				this.cell == null ? 0 : this.cell.getRowIndex(), this.cell == null ? 0 : this.cell.cellData.column);
		return cellText(cell[0], cell[1]);
	}

	/** An area (first row, last row, first column word, last column word); relative moves it by row and column. */
	public String formatRefWithFlag(byte[] bytes, int pos, int row, int column, boolean relative) {
		// The layout is first row, last row, first column word, then last column word, two bytes
		// each.
		int[] first = {ByteUtil2.readShort(bytes, pos) & 0xffff, ByteUtil2.readShort(bytes, pos + 4) & 0xffff};
		int[] last = {ByteUtil2.readShort(bytes, pos + 2) & 0xffff, ByteUtil2.readShort(bytes, pos + 6) & 0xffff};
		if (relative) {
			first = relocate(first[0], first[1], row, column);
			last = relocate(last[0], last[1], row, column);
		}
		return cellText(first[0], first[1]) + ":" + cellText(last[0], last[1]);
	}

	/** An array constant, read from the data after the tokens, as an operand. */
	public void readArray(byte[] bytes, java.util.ArrayList operands) {
		// The operand starts where the array text will begin. The decoder advances end, through
		// the one-slot array, past the data it consumed.
		operands.add(this.output.length());
		int[] end = {this.end};
		this.output.append(ArrayFormulaDecoder.decode(this.workbook, this.cell, bytes, 0, 0, 0, this.mode, false, this.nameMap, end));
		this.end = end[0];
	}

	/** A function of fixed arguments: its 2-byte index at pos. */
	public void readRef(byte[] bytes, int pos, java.util.ArrayList operands) {
		int index = ByteUtil2.readShort(bytes, pos) & 0x7fff;
		// A negative count from the table is taken as no arguments.
		this.appendFunction(index, Math.max(0, functions.argumentCount(index)), operands);
	}

	/** A function of variable arguments: the count byte at pos, the 2-byte index after it. */
	public void readFuncVar(byte[] bytes, int pos, java.util.ArrayList operands) {
		// Only the low 7 bits of the count and the low 15 bits of the index are used.
		int count = bytes[pos] & 0x7f;
		int index = ByteUtil2.readShort(bytes, pos + 1) & 0x7fff;
		this.appendFunction(index, count, operands);
	}

	/**
	 * Replaces the last count operands of the output by NAME(a,b,...). Index 255 calls the
	 * function named by its first operand.
	 */
	public void appendFunction(int index, int count, java.util.ArrayList operands) {
		// Each operand runs from its offset to the next one, and the last runs to the end of the
		// output. With output A1B2, offsets 0 and 2 and count 2, the args are A1 and B2. The
		// output is then cut back to 0, the call is written there, and one offset 0 replaces both.
		// With count 0 the call starts at the current end.
		int first = operands.size() - count;
		int start = count == 0 ? this.output.length() : (Integer) operands.get(first);
		java.util.ArrayList<String> args = new java.util.ArrayList<>();
		for (int i = first; i < operands.size(); i++) {
			int from = (Integer) operands.get(i);
			int to = i + 1 < operands.size() ? (Integer) operands.get(i + 1) : this.output.length();
			args.add(this.output.substring(from, to));
		}
		while (operands.size() > first) {
			operands.remove(operands.size() - 1);
		}
		String name = functions.nameOf(index);
		// For index 255 the first argument's text becomes the name and is removed from the
		// arguments. A name missing from the table prints #NAME?.
		if (index == 255 && !args.isEmpty()) {
			name = args.remove(0);
		}
		this.output.setLength(start);
		operands.add(start);
		this.output.append(name == null ? "#NAME?" : name).append('(').append(String.join(",", args)).append(')');
	}
}
