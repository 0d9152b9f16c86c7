package unnamed;

public class ByteArrayHolder2 {
	
	public ByteArrayOutput buffer;

	public byte[] getBytes() {
		if (buffer == null) {
			return null;
		}
		// Rebuild the buffer when its used range does not span the whole backing array
		if (buffer.end - buffer.start != buffer.array().length) {
			byte[] bytes = buffer.toByteArray();
			buffer = new ByteArrayOutput(bytes, 0, bytes.length, true, true);
		}
		return buffer.array();
	}
}
