/*
 * Builds a fixed record of type 4102 whose eight data bytes start zeroed.
 */
package unnamed;

public class ChartDataFormatRecord extends BasePacket {
	
	/**
	 * The size field and the data buffer are both 8; keep them equal.
	 */
	public ChartDataFormatRecord(){
		this.type = 4102;
		this.size = 8;
		this.data = new byte[8];
	}
}
