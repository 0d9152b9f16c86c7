/*
 * A packet whose constructor sets its type code to 0x00A1 and adds nothing else.
 */
package unnamed;

public class SetupRecord extends BasePacket {
	public SetupRecord()
	{
		// Every instance carries the fixed packet code 0x00A1.
		type = 0x00A1;
	}
}
