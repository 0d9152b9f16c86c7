package unnamed;

public class ShortFieldPreset extends BasePacket {
	public ShortFieldPreset()
	{
		// Every instance carries the fixed packet code 0x00A1.
		type = 0x00A1;
	}
}
