/*
 * Builds a fixed-layout byte record with record type 409 from a SectionRecord. The constructor
 * fills the bytes in order: the header, then id and index, a 16-bit type mask, a type-code byte
 * and a flags byte. After those come a slot for the element value's length and one 100-byte block
 * per font. encodeValue turns the record's value and element cell into separate ByteBackedValue
 * objects, each starting with the cell's row and column. Those are kept in valueWriter and
 * elementWriter; only the element writer's length goes into this record's own bytes.
 */
package unnamed;

public class ClassMemberWriter extends ByteBackedValue
{

	public SectionRecord source;
	public Workbook constants;
	public ByteBackedValue valueWriter;
	public ByteBackedValue elementWriter;

	public ClassMemberWriter(SectionRecord source, Workbook constants)
	{
		this.recordType = 409;
		this.source = source;
		this.constants = constants;

		if (source.value != null)
		{
			this.valueWriter = encodeValue(source.value);
		}

		if (source.elementValue != null)
		{
			this.elementWriter = encodeValue(source.elementValue);
		}

		// The size is 34 fixed bytes plus 100 per font, so a record with 2 fonts gets a 234-byte
		// buffer.
		int length = 34;

		if (source.fonts != null)
		{
			length += 100 * source.fonts.length;
		}

		this.data = new byte[length];

		int p = 0;
		// HeaderWriter returns the offset just past the header, and every following field is
		// placed relative to it.
		p = (new HeaderWriter(source)).write(data);

		ByteUtil2.writeInt(data, p, source.id);

		int pp = p + 4;

		ByteUtil2.writeUnsignedInt(data, pp, source.index);

		pp += 4;

		// The value's encoded type takes the low bits, and the element's type is shifted left by 3
		// to sit above it. The option and presence bits from 0x40 upward follow.
		int type = 0;
		if (source.value != null)
		{
			type |= MathUtil2.encodeType(source.value.type);
		}

		if (source.elementValue != null)
		{
			type |= MathUtil2.encodeType(source.elementValue.type) << 3;
		}

		if (source.option40)
		{
			type |= 0x40;
		}

		if (source.option80)
		{
			type |= 0x80;
		}

		if (source.option100)
		{
			type |= 0x100;
		}

		if (source.attachment != null)
		{
			type |= 0x200;
		}

		if (source.option400)
		{
			type |= 0x400;
		}

		if (source.option800)
		{
			type |= 0x800;
		}

		if (source.option1000)
		{
			type |= 0x1000;
		}

		if (source.extension != null)
		{
			type |= 0x2000;
		}

		// Only two bytes of the converted mask are copied, so the mask is stored as a 16-bit
		// field.
		System.arraycopy(ByteUtil2.toBytes(type), 0, data, pp, 2);
		pp += 2;

		// A type code outside 1..0x3B leaves this byte zero, but pp still advances so later fields
		// keep their positions.
		if (source.typeCode > 0 &&
            source.typeCode <= 0x3b)
		{
			data[pp] = (byte) source.typeCode;
		}

		pp++;

		// flags
		int flags = 0;
		if (source.setting1)
		{
			flags |= 0x1;
		}

		if (source.setting2)
		{
			flags |= 0x2;
		}

		if (source.setting4)
		{
			flags |= 0x4;
		}

		if (source.elementValue != null)
		{
			flags |= 0x8;
		}

		data[pp] = (byte) flags;
		pp++;

		// Without an element writer these four bytes stay zero. combinedLength skips the slot
		// either way.
		if (elementWriter != null)
		{
			System.arraycopy(ByteUtil2.toBytes(elementWriter.data.length), 0, data, pp, 4);
		}

		int combinedLength = pp + 4;

		byte[] b = data;

		boolean empty = true;
		if (source.fonts != null)
		{
			if (source.fonts.length != 0)
			{
				empty = false;
			}
		}

		// Font blocks are written only when fonts is non-null and non-empty. Otherwise the buffer
		// ends after the element-length slot.
		if (!empty)
		{
			System.arraycopy(ByteUtil2.toBytes(source.fonts.length * 100), 0, b, combinedLength, 4);
			combinedLength += 4;

			for (int i = 0; i < source.fonts.length; i++)
			{
				FontState fs = source.fonts[i];

				System.arraycopy(ByteUtil2.toBytes(fs.getName().length()), 0, b, combinedLength, 2);
				combinedLength += 2;

				// The name takes two bytes per character, but the cursor always moves 62 bytes, so
				// every name sits in a fixed-width region.
				System.arraycopy(Charset2.unicode().encode(fs.getName()), 0, b, combinedLength, fs.getName().length() * 2);
				combinedLength += 62;

				// copyIntBytesAndSum returns the advanced offset, here the position after the
				// 4-byte height.
				combinedLength = MathStringHelpers.copyIntBytesAndSum(fs.height, 0, b, combinedLength, 4, combinedLength, 4);

				int t = fs.isItalic() ? 0x2 : 0;
				t |= fs.isStrikeout() ? 0x80 : 0;

				combinedLength = MathStringHelpers.copyIntBytesAndSum(t, 0, b, combinedLength, 4, combinedLength, 4);

				combinedLength = MathStringHelpers.copyIntBytesAndSum(fs.weight, 0, b, combinedLength, 2, combinedLength, 2);

				b[combinedLength] = fs.getCharset();
				combinedLength += 2;

				// Underline styles 0 to 4 map to their byte codes. Any other value leaves the byte
				// zero.
				switch (fs.getUnderline())
				{
					case 0:
						b[combinedLength] = 0;
						break;
					case 1:
						b[combinedLength] = 1;
						break;
					case 2:
						b[combinedLength] = 2;
						break;
					case 3:
						b[combinedLength] = 0x21;
						break;
					case 4:
						b[combinedLength] = 0x22;
						break;
				}

				combinedLength++;
				b[combinedLength] = fs.family;
				combinedLength++;

				b[combinedLength] = fs.pitch;
				// Pitch occupies a two-byte slot, and the next 8 bytes are skipped as padding.
				combinedLength += 2;

				combinedLength += 8;

				// Only script values 1 and 2 are written; all others leave zero.
				switch (fs.getScript())
				{
					case 1:
						b[combinedLength] = 1;
						break;
					case 2:
						b[combinedLength] = 2;
						break;
				}
				combinedLength += 4;

				ByteBackedValue.writeColor(b, combinedLength, fs.getColor(), 32767, fs.document.palette);
			}
		}
	}

	/**
	 * Encodes one cell as a typed ByteBackedValue: bytes 0-7 hold row and column, and the typed
	 * payload follows. The record type depends on the value type and on whether the cell is a
	 * formula; an unhandled type returns null.
	 */
	public final ByteBackedValue encodeValue(Cell cell)
	{

		byte[] bytes = null;
		ByteBackedValue valueWriter = null;
		int p = 8;
		int extendedOffset = 0;
		int t = cell.type;
		Object value = cell.value;

		// Type 5 is a formula. Encoding uses its cached result type and value, and reserves
		// payload length plus 2 extra bytes at the end.
		if (t == 5)
		{
			FormulaCellValue cf = (FormulaCellValue) value;
			t = cf.type;
			value = cf.value;

			extendedOffset = cf.payload.length + 2;
		}

		switch(t)
		{
			case 0:
				if (extendedOffset == 0)
				{
					valueWriter = new ByteBackedValue(1);
					bytes = new byte[8 + extendedOffset];
					p = 8;
				}
				else
				{
					valueWriter = new ByteBackedValue(9);
					bytes = new byte[16 + extendedOffset];
					p = 16;
				}
				break;
			case 1:
				// For a plain number this gives 16 bytes: row, column, then the 8-byte double.
				valueWriter = new ByteBackedValue(extendedOffset == 0 ? 5 : 9);
				bytes = new byte[16 + extendedOffset];
				p = 8;

				ByteUtil2.writeDouble(bytes, p, (Double) value);
				p += 8;
				break;
			case 2:
				valueWriter = new ByteBackedValue(extendedOffset == 0 ? 4 : 10);
				bytes = new byte[9 + extendedOffset];
				p = 8;

				Boolean bo = (Boolean) value;

				if (bo)
				{
					bytes[p] = 1;
				}
				else
				{
					bytes[p] = 0;
				}
				p += 1;
				break;
			case 3:
				valueWriter = new ByteBackedValue(extendedOffset == 0 ? 3 : 11);
				bytes = new byte[9 + extendedOffset];
				p = 8;

				Byte b = (Byte) value;
				bytes[p] = b;
				p += 1;
				break;
			case 4:
				TextRecordWriter es = new TextRecordWriter();
				int valueLength = 0;

				// Plain text gets record type 62 and may be rich, while formula text is always
				// written as a plain String with type 8.
				valueWriter = new ByteBackedValue(extendedOffset == 0 ? 62 : 8);

				if (extendedOffset == 0)
				{
					RichTextRun fields = (RichTextRun) value;

					if (fields.isRich())
					{
						es.writeRich((RichText) fields, constants);
					}
					else
					{
						es.writeText(fields.text);
					}
				}
				else
				{
					es.writeText((String) value);
				}
				valueLength = es.data.length;
				p = valueLength + 8;
				bytes = new byte[p + extendedOffset];

				System.arraycopy(es.data, 0, bytes, 8, valueLength);
				break;
			case 6:
				valueWriter = new ByteBackedValue(2);
				bytes = new byte[12 + extendedOffset];

				Integer error = (Integer) value;

				ByteUtil2.writeInt(bytes, 8, error);
				p = 12;
				break;
		}

		if (bytes != null)
		{
			ByteUtil2.writeUnsignedInt(bytes, 0, cell.row);

			int column = cell.column;
			// Negative columns are clamped to 0 before being written.
			if (column < 0)
			{
				column = 0;
			}
			ByteUtil2.writeInt(bytes, 4, column);
		}

		// The formula payload goes two bytes after the value. Example: a boolean with a 10-byte
		// payload gives extendedOffset 12, a 21-byte buffer, p=9, and the payload copied into
		// bytes 11-20.
		if (bytes != null &&
            extendedOffset != 0)
		{
			byte[] em = ((FormulaCellValue) cell.value).payload;
			System.arraycopy(em, 0, bytes, p + 2, em.length);
		}

		if (valueWriter != null)
		{
			valueWriter.data = bytes;
		}

		return valueWriter;
	}

}
