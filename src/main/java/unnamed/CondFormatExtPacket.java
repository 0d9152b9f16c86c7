package unnamed;

/** The CONDFMT record (0x01B0): a conditional format's rule count, flags and ranges. */
public class CondFormatExtPacket extends BasePacket {
    public CondFormatExtPacket() {
        type = 0x01B0;
    }
}
