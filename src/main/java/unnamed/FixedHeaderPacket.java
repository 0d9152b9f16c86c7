package unnamed;

public class FixedHeaderPacket extends BasePacket {
	
	/**
	 * The size field and the data buffer are both 8; keep them equal.
	 */
	public FixedHeaderPacket(){
		this.type = 4102;
		this.size = 8;
		this.data = new byte[8];
	}
}
