/*
 * Walks a formula's token bytes: advanceOpcode steps over tokens whose size is fixed, and the
 * abstract methods read operands in a subclass's layout. code, pos and end come from setSource,
 * which reset, setInput and read all reach, so one of them must run before any read. The readRef
 * family builds a FormulaOperand from a renderer's cell and hands it to the matching abstract
 * reader. The append methods turn sheet and name indexes into text through the renderer.
 */
package unnamed;

/**
 * Reads the tokens of a formula. code holds the token stream, read at pos up to end, and after
 * it the additional data (array constants, long operands) read at operandPos. A subclass knows
 * the token layout of one file format.
 */
public abstract class BaseCodeReader
{
	public byte[] code;
	public int pos;
	public int end;
	public int operandPos;
	/** When set, the 3D references stepped over are counted in externalRefs. */
	public boolean trackControls;
	/**
	 * Only onControlToken adds to it; nothing here sets it back to zero, not even reset.
	 */
	public int externalRefs;

	/** Bytes of a row operand. */
	public abstract int getOperandSize();

	public abstract StoredReference readBranchTarget(FormulaOperand f);

	public abstract StoredReference readJumpTarget(FormulaOperand f);

	public abstract StoredReference readRelocatedWide(FormulaOperand f);

	public abstract StoredReference readRelocatedBranch(FormulaOperand f);

	public abstract StoredReference readPairOperand(FormulaOperand f);

	public abstract StoredReference readRelocatedPair(FormulaOperand f);

	public abstract StoredReference readRelocatedWidePair(FormulaOperand f);

	public abstract int readInt();

	public abstract int readUnsignedShort();

	public abstract long readLongOperand();

	public abstract Value readConstantValue();

	public abstract EvalError readTokenType();

	public abstract int readOperandByte();

	public abstract String readUtf8String(boolean insideInstruction);

	public abstract void skipUtf8String(boolean insideInstruction);

	/**
	 * Moves past the current token; false for a token it does not know. Subclasses step over the
	 * tokens whose size depends on the format (references, areas, arrays) and leave the others,
	 * handled here, to this.
	 */
	public boolean advanceOpcode() {
		// The mask turns the signed byte into 0 to 255, so tokens of 0x80 and up pass the checks
		// below.
		int token = code[pos] & 0xff;
		// Tokens 0x03 to 0x16 are a single byte.
		if (token >= 0x03 && token <= 0x16) {
			pos++;
			return true;
		}
		switch (token) {
			case 0x17:
				pos++;
				// The subclass's skipUtf8String reads the string's length, so only it moves pos
				// past the text.
				skipUtf8String(false);
				return true;
			case 0x19: {
				// An attribute token is 4 bytes; a CHOOSE jump table adds 2 bytes per option plus 2.
				int type = code[pos + 1] & 0xff;
				if ((type & 0x04) != 0) {
					// This is a little-endian option count. Example: 3 options give 4 + 2 * 4 = 12
					// bytes.
					int options = (code[pos + 2] & 0xff) | (code[pos + 3] & 0xff) << 8;
					pos += 4 + 2 * (options + 1);
				} else {
					pos += 4;
				}
				return true;
			}
			case 0x1c:
			case 0x1d:
				pos += 2;
				return true;
			case 0x1e:
				pos += 3;
				return true;
			case 0x1f:
				pos += 9;
				return true;
			default:
				break;
		}
		// Other tokens below 0x20 are not known here: the method returns false and leaves pos
		// where it was.
		if (token < 0x20) {
			return false;
		}
		// The class bits (0x20 reference, 0x40 value, 0x60 array) do not change a token's size.
		switch (token & 0x1f | 0x20) {
			case 0x21:
			case 0x29:
				pos += 3;
				return true;
			case 0x22:
				pos += 4;
				return true;
			case 0x23:
				pos += 5;
				return true;
			case 0x26:
			case 0x27:
			case 0x28:
			case 0x39:
				pos += 7;
				return true;
			default:
				return false;
		}
	}

	/** Counts a 3D reference stepped over. */
	public void onControlToken() {
		// Nothing here checks trackControls before counting.
		externalRefs++;
	}

	public abstract void skipWideInstruction();

	public abstract int getTargetIndex(int target);

	/** Reads code from start; a negative end means the stream starts with its 4-byte length. */
	public abstract void setSource(byte[] code, int start, int end);

	/**
	 * reset and read pass their arguments straight on; only setInput converts a length to an end.
	 */
	public void reset(byte[] data, int start, int end) {
		setSource(data, start, end);
	}

	public boolean hasNext() {
		return pos < end;
	}

	public int position() {
		return pos;
	}

	public void skip(int count) {
		// count is not checked against end; skipping past it makes hasNext false.
		pos += count;
	}

	/** The token at the current position. */
	public byte nextOpcode() {
		// This is a signed byte: mask it with 0xff before comparing it with tokens of 0x80 and up.
		return code[pos];
	}

	public boolean advance() {
		return advanceOpcode();
	}

	public byte[] getData() {
		return code;
	}

	/** Set while the formulas of a revision log are read. */
	public boolean revisionMode;

	/** Reads length bytes of data from start; a negative length means the data starts with its 4-byte length. */
	public void setInput(byte[] data, int start, int length) {
		// Example: start 10 and length 20 give end 30; a length of 0 gives an end equal to start,
		// an empty stream.
		setSource(data, start, length < 0 ? -1 : start + length);
	}

	/** Reads data from start to end; a negative end means the data starts with its 4-byte length. */
	public void read(byte[] data, int start, int end) {
		setSource(data, start, end);
	}

	public void seek(int position) {
		pos = position;
	}

	/** Extra bytes per row field of the wide format: 2 when rows take 4 bytes, else 0. */
	public int extraLength() {
		return getOperandSize() - 2;
	}

	public boolean isExtended() {
		return getOperandSize() > 2;
	}

	/** A copy of the tokens from the current position to the end. */
	public byte[] copyTokens(Workbook2 workbook) {
		// Requires pos to be at most end; at the end the copy is empty.
		byte[] copy = new byte[end - pos];
		System.arraycopy(code, pos, copy, 0, copy.length);
		return copy;
	}

	/** A text token: the opcode, then the text. */
	public String readString() {
		pos++;
		return readUtf8String(false);
	}

	/** Steps over the array token; its items follow the tokens and are read from operandPos. */
	public void beginArray() {
		// Only pos moves; operandPos is left as it is.
		pos += isExtended() ? 15 : 8;
	}

	/**
	 * Each of these pairs with one abstract reader: Ref with readBranchTarget, Area with
	 * readPairOperand, the N forms with the relocated readers, and the 3D forms with the wide
	 * ones.
	 */
	public StoredReference readRef(FormulaTextRenderer renderer) {
		return readBranchTarget(operandOf(renderer));
	}

	public StoredReference readArea(FormulaTextRenderer renderer) {
		return readPairOperand(operandOf(renderer));
	}

	public StoredReference readRefN(FormulaTextRenderer renderer) {
		return readRelocatedBranch(operandOf(renderer));
	}

	public StoredReference readAreaN(FormulaTextRenderer renderer) {
		return readRelocatedPair(operandOf(renderer));
	}

	public StoredReference readRef3d(FormulaTextRenderer renderer) {
		return readRelocatedWide(operandOf(renderer));
	}

	public StoredReference readArea3d(FormulaTextRenderer renderer) {
		return readRelocatedWidePair(operandOf(renderer));
	}

	/** The renderer's cell, as the origin relative references are moved by. */
	public static FormulaOperand operandOf(FormulaTextRenderer renderer) {
		FormulaOperand operand = new FormulaOperand();
		operand.row = renderer.row;
		operand.col = renderer.column;
		operand.flagSet = true;
		operand.workbook = renderer.workbook;
		return operand;
	}

	/** Writes the sheet prefix of a 3D reference from its 2-byte sheet reference index. */
	public void appendSheetPrefix(StringBuilder out, FormulaTextRenderer renderer) {
		// Reads without moving pos, so the caller still has to step over the token.
		int refIndex = (code[pos + 1] & 0xff) | (code[pos + 2] & 0xff) << 8;
		out.append(renderer.getRefText(refIndex));
	}

	/** A defined name token: the opcode, then the 4-byte name index. */
	public void appendName(StringBuilder out, FormulaTextRenderer renderer) {
		int nameIndex = ByteUtil2.getInt(code, pos + 1);
		// Example: at pos 20 the index is read from bytes 21 to 24, and pos moves to 25.
		pos += 1 + 4;
		// Passes -1 in the place where appendNameX passes a sheet reference index.
		out.append(renderer.renderRef(-1, nameIndex));
	}

	/** An external name token: the opcode, the 2-byte sheet reference index, the 4-byte name index. */
	public void appendNameX(StringBuilder out, FormulaTextRenderer renderer) {
		int refIndex = (code[pos + 1] & 0xff) | (code[pos + 2] & 0xff) << 8;
		int nameIndex = ByteUtil2.getInt(code, pos + 3);
		// Example: at pos 20, refIndex comes from bytes 21 and 22, nameIndex from 23 to 26, and
		// pos ends at 27.
		pos += 1 + 2 + 4;
		out.append(renderer.renderRef(refIndex, nameIndex));
	}
}
