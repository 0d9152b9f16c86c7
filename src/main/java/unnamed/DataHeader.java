/*
 * Fills a byte record from a style: a 24-byte fixed part holding the encoded kind, flags, enable
 * markers and name length. In JSON mode a StyleWriter writes first and the fixed part starts at
 * the offset it returns. Otherwise the name bytes follow the fixed part.
 */
package unnamed;

/**
 * Extra data.
 * 
 */
public class DataHeader extends ByteBackedValue {

	public DataHeader(MaxAggregator style, boolean json) {
		recordType = json ? 0x41a : 0x1d7;
		
		byte[] name = null;
		if (style.hasName()) {
			name = style.getName();
		}
		
		int offset = 0;
		
		if (json) {	
			StyleWriter typeStyle = new StyleWriter(style);
		    offset = typeStyle.write(data = new byte[24 + typeStyle.getSize()], 0);
		} else {
			data = new byte[name != null ? 24 + name.length : 24];
		}
		// Layout from offset: bytes 0-3 hold the kind, 4-11 the flags, 12 and 16 the enable
		// markers, and 20-23 the name length.
		System.arraycopy(ByteUtil2.intToBytes(Codes.encode(style.kind)), 0, data, offset + 0, 4);
		System.arraycopy(ByteUtil2.longToBytes(style.getFlags()), 0, data, offset + 4, 8);
		if (style.enabled) {
			data[offset + 12] = 1;
			data[offset + 16] = 1;
		}
		
		if (name != null) {
			System.arraycopy(ByteUtil2.intToBytes(name.length), 0, data, offset + 20, 4);
			if (!json) {
				System.arraycopy(name, 0, data, 24, name.length);
			}
		}
	}
}
