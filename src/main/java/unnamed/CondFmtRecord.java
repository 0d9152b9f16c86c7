/*
 * Creates a packet tagged with the CONDFMT type code, and nothing else.
 */
package unnamed;

/** The CONDFMT record (0x01B0): a conditional format's rule count, flags and ranges. */
public class CondFmtRecord extends BasePacket {
    public CondFmtRecord() {
        type = 0x01B0;
    }
}
