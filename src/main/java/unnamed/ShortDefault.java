/*
 * Packet whose type is set to 2187 when it is constructed.
 */
package unnamed;

public class ShortDefault extends BasePacket {

    public ShortDefault() {
        type = (short) 2187;
    }
}
