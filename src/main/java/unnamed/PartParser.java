/*
 * Walks the blocks of a control's persisted data held in one byte array. After each read,
 * recordStart moves to the next block and position follows it. readSimpleRecord, readValue and
 * readExtra each consume one block, and readStream repeats readValue. Multi-byte values are
 * little-endian.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Cursor over a control's persisted data: data is the whole stream, recordStart the start of
 * the current block and position the read offset inside it.
 */
public class PartParser
{
	public byte[] data;
	public int position;
	public int recordStart;
	public ShapeRecord record;

	/** Caches the control data of the part as a raw record for resolvePart to recognise. */
	public static void load(CtrlPropPart part, DrawingObject node, Workbook model) {
		if (part.rawData != null) {
			// Only data that exists is cached; when rawData is null, cachedPart is left as it was.
			part.cachedPart = new RawShapeRecord(RawShapeRecord.FORMAT_STREAM, part.rawData);
		}
	}

	/**
	 * Reads a string whose length word holds the byte count in its low 31 bits and the
	 * compression flag in bit 31; holder[0] is advanced past the text, padded to 4 bytes from
	 * blockStart.
	 */
	public static String readText(byte[] data, int[] holder, int blockStart, int lengthWord) {
		// The count is in bytes, so uncompressed UTF-16LE text holds count / 2 characters.
		int count = lengthWord & 0x7FFFFFFF;
		boolean compressed = (lengthWord & 0x80000000) != 0;
		String text = new String(data, holder[0], count, compressed ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE);
		int end = holder[0] + count;
		// Example: blockStart 0, holder[0] 4 and 6 bytes give end 10, which is padded by 2 to 12;
		// an end already on a 4-byte boundary gets no padding.
		holder[0] = end + ((4 - (end - blockStart) % 4) % 4);
		return text;
	}

	/** Reads the header and mask of a block whose fields are not kept, and steps over it. */
	public void readSimpleRecord() {
		// The size word sits 2 bytes into the block with the mask right after it; the block spans
		// size + 4 bytes, so size 12 moves recordStart on by 16.
		position = recordStart + 2;
		int size = readShort(position);
		record.mask = readInt(position + 2);
		recordStart += size + 4;
		position = recordStart;
	}

	/**
	 * Reads a persisted picture or font at recordStart: a 16-byte class id, a 4-byte preamble,
	 * a 4-byte size and the data, which is returned.
	 */
	public byte[] readValue() {
		int size = readInt(recordStart + 20);
		byte[] value = new byte[size];
		System.arraycopy(data, recordStart + 24, value, 0, size);
		recordStart += 24 + size;
		position = recordStart;
		return value;
	}

	/** Steps over the extra data block (the control size and text) if one follows. */
	public void readExtra(ShapeRecord r) {
		// A block is read only when its 4-byte header fits in the data; otherwise nothing moves.
		if (recordStart + 4 <= data.length) {
			position = recordStart + 2;
			recordStart += readShort(position) + 4;
			position = recordStart;
		}
	}

	/** Reads the given number of stream values; the last one is the text properties. */
	public void readStream(int count) {
		for (int i = 0; i < count && recordStart < data.length; i++) {
			// Each value replaces properties.font, so only the last one read is kept.
			record.properties.font = readValue();
		}
	}

	private int readShort(int at) {
		// Little-endian: bytes 0x34 0x12 give 0x1234.
		return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8;
	}

	private int readInt(int at) {
		return readShort(at) | readShort(at + 2) << 16;
	}
}
