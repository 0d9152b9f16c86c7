/*
 * A BasePacket whose type is set to 0x1C when it is constructed.
 */
package unnamed;

public class DefaultRecord extends BasePacket {

    public DefaultRecord() {
        type = (short) 0x1C;
    }

}
