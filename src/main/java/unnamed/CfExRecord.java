/*
 * Only sets the record type, and everything else comes from BasePacket.
 */
package unnamed;

/** The CFEX record (0x087B): Excel 2007 additions to a rule of a conditional format. */
public class CfExRecord extends BasePacket {
    public CfExRecord() {
        type = 0x087B;
    }
}
