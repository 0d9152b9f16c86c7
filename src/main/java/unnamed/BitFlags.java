/*
 * Holds a 64-bit flag word; addBits sets bits, but intersects tests only the low 32.
 */
package unnamed;

public class BitFlags {
	
	
	public long bits;
	
	public boolean intersects(long flags) {
		return (0xFFFFFFFFL & flags & (0xFFFFFFFFL & bits)) != 0x00L;
	}
	
	public void addBits(long flags) {
		bits = (flags | bits);
	}
}
