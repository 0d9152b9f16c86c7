package unnamed;

public class FixedHeaderPacket extends BasePacket {
	
	/**
	 * The length field and the data buffer are both 8; keep them equal.
	 */
	public FixedHeaderPacket(){
		this.type = 4102;
		this.length = 8;
		this.data = new byte[8];
	}
}
