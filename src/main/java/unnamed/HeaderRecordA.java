/*
 * Packet subclass whose only customization is a fixed type code.
 */
package unnamed;

public class HeaderRecordA extends BasePacket {
    public HeaderRecordA() {
        type = 0x1022;
    }
}
