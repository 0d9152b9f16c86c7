package unnamed;

public class ListWriter extends Writable
{
	public IntList list;

	public ListWriter(final IntList list)
	{
		this.list = list;
	}

	@Override
    public void write()
	{
		// each code is encoded into an 8-byte buffer and the encoded bytes are written out
		final byte[] start = new byte[8];
		// The byte count written is writeHeader's return value plus one.
		output.write(start, 0, ByteBackedValue.writeHeader(start, 0, 1115) + 1);

		final int count = list.size();
		// An empty list writes only the start and end codes. Every element, including the last, is
		// followed by the 1084 separator.
		for (int i = 0; i < count; ++i)
		{
			final MessageWriter elementWriter = new MessageWriter(list.get(i));
			elementWriter.writeTo(output);
			final byte[] separator = new byte[8];
			output.write(separator, 0, ByteBackedValue.writeHeader(separator, 0, 1084) + 1);
		}

		final byte[] end = new byte[8];
		output.write(end, 0, ByteBackedValue.writeHeader(end, 0, 1116) + 1);
	}
}
