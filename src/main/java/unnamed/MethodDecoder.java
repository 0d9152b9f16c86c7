/*
 * Copies a stretch of instruction bytes token by token through CodeInstructionReader and notes
 * where jump distances land in the copy.
 */
package unnamed;

import java.util.ArrayList;

public class MethodDecoder
{
	public int bufferSize;
	public ByteVector constantPool;
	public int extraPos;
	public boolean needsWideJump;

	/**
	 * Copies the tokens of code[start, start + length) to out one by one. For each IF or GOTO
	 * attribute token (0x19 with bit 0x02 or 0x08) the position of its 2-byte jump distance is
	 * recorded in jumps as {0, distance, position, 0}, so the caller can write it again.
	 */
	public void rewriteCode(byte[] code, int start, int length, ByteVector out, java.util.ArrayList jumps) {
		int end = start + length;
		BaseCodeReader reader = new CodeInstructionReader();
		reader.reset(code, start, end);
		while (reader.hasNext()) {
			int at = reader.position();
			if (!reader.advance()) {
				// A token the reader cannot step over ends the copy: the rest of the range goes
				// out unchanged and no more jumps are noted.
				out.append(code, at, end - at);
				break;
			}
			// outAt is taken before the append, so outAt + 2 is where the distance bytes sit in
			// out.
			int outAt = out.length;
			out.append(code, at, reader.position() - at);
			if ((code[at] & 0xff) == 0x19 && (code[at + 1] & 0x0a) != 0) {
				// Little-endian: the bytes 0x19 0x02 0x10 0x00 give distance 16 (0x10 | 0x00 <<
				// 8).
				int distance = (code[at + 2] & 0xff) | (code[at + 3] & 0xff) << 8;
				jumps.add(new int[] {0, distance, outAt + 2, 0});
			}
		}
	}
}
