/*
 * Packet subtype whose constructor sets its type code to 1212.
 */
package unnamed;

public class ShortCodeType extends BasePacket {
	public ShortCodeType() {
		this.type = (short) 1212;
	}
}
