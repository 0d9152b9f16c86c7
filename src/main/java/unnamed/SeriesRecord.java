/*
 * Builds and writes a record of type 4177. The init methods and setData fill the in-memory size
 * and payload, while writeSeries writes a record straight to a writer and leaves those fields
 * unchanged. Payloads put a series type byte at offset 0 and a flag byte at offset 1, the flag
 * being 2 when reference bytes follow from offset 6. Any failure while writing is rethrown
 * unchanged, as an undeclared exception.
 */
package unnamed;

/**
 * Record that references the data of a chart series.
 */
public class SeriesRecord extends BasePacket {

	public SeriesRecord() {
		// This is the same code that writeSeries writes as the record header.
		this.type = 4177;

	}

	/**
	 * Updates series record data.
	 */
	public void initDefault() {

		this.size = (short) 8;
		byte[] byteData = new byte[8];
		byteData[0] = 0x0;
		byteData[1] = 1 ;

		data = byteData;
	}



	/**
	 * Writes series data into output stream.
	 *
	 */
	public void writeSeries(byte seriesType, ExternalRef refs, BinaryWriter writer, int size) {

		try {
			writer.writeShortValue(4177);

			// With no references the body is 8 bytes: the type byte, a flag byte (0 for series
			// type 2, 1 otherwise), a zero short and a zero int.
			if(refs == null)
			{
				writer.writeShortValue((short)8);
				writer.output.writeByte(seriesType);
				if(seriesType == 2)
				{
					writer.output.writeByte((byte)0);
				}
				else
				{
					writer.output.writeByte((byte)1);	
				}

				writer.writeShortValue((short)0);
				writer.writeInt(0);				
			}
			else
			{
				int refsType = refs.getRefType();

				// Type 1 puts the raw bytes after a 6-byte prefix, so the length is n+6; 10
				// reference bytes give a written length of 16. The 4 bytes after the flag are a
				// zero short plus size for series type 1, and a zero int otherwise.
				if(refsType == 1)
				{

					byte[] byteData = refs.bytes;

					writer.writeShort((short)(byteData.length + 6));
					writer.output.writeByte(seriesType);

					writer.output.writeByte((byte)2);

					if(seriesType == 1)
					{
						writer.writeShortValue((short)0);
						writer.writeShort((short)size);
					}
					else
					{
						writer.writeInt(0);
					}

					writer.output.write(byteData, 0, byteData.length);
				}
				else if (refsType == 2)
				{
					// Type 2 writes the same 8-byte body as the null case, except that the flag is
					// always 1.
					writer.writeShortValue((short)8);
					writer.output.writeByte(seriesType);
					writer.output.writeByte((byte)1);  
					writer.writeShortValue((short)0);
					writer.writeInt(0);
				}
				else 
				{
					// Any other reference type aborts; the catch below rethrows this checked
					// exception without wrapping it.
					throw new Exception("Invalid ASeries values/xvalues/bubble sizes.");
				}
			}
		}
		catch (Throwable ex) { throw sneakyThrow(ex);}

	}
	/**
	 * Initializes SeriesRecord record with data.
	 */
	public void initWithValue(int seriesType)
	{
		this.size = (short) 8;
		byte[] byteData = new byte[8];
		// Only the low 8 bits of seriesType are kept.
		byteData[0] = (byte)seriesType;		
		byteData[1] = 1;

		data = byteData;
	}

	/**
	 * Sets data to series record.
	 */
	public void setData(byte[] data) {
		// Null gives the same eight-byte block as initDefault.
		if (data == null) {
			this.size = (short) 8;
			byte[] byteData = new byte[8];
			byteData[1] = 1;
			this.data = byteData;
		} else {
			// The size is 6 plus the payload length, and bytes 0 and 2 to 5 stay zero. Above 32761
			// payload bytes the short wraps negative, and the allocation throws
			// NegativeArraySizeException.
			this.size = (short) (6 + data.length);
			this.data = new byte[this.size];
			this.data[1] = 2;
			System.arraycopy(data, 0, this.data, 6, data.length);
		}
	}

	/**
	 * Writes str to the stream as its own StringBlock and uses none of this record's fields.
	 */
	public final void writeString(String str, BinaryWriter stream) {
		StringBlock writer = new StringBlock(str);
		 writer.write(stream);
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased and never checked, so the original throwable propagates as it
		// is. The RuntimeException return type lets callers write "throw sneakyThrow(ex)", so the
		// compiler treats that branch as ending.
		throw (T) thrown;
	}
}
