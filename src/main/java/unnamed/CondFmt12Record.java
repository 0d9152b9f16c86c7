/*
 * Creates an otherwise empty packet tagged with the CONDFMT12 type code.
 */
package unnamed;

/** The CONDFMT12 record (0x0879): a conditional format whose rules need the Excel 2007 records. */
public class CondFmt12Record extends BasePacket {
    public CondFmt12Record() {
        type = 0x0879;
    }
}
