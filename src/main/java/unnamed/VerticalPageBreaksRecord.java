/*
 * Sets only the record type code; no break entries are added here.
 */
package unnamed;

/** The VERTICALPAGEBREAKS record (0x001A): the page breaks between columns. */
public class VerticalPageBreaksRecord extends BasePacket {
    public VerticalPageBreaksRecord() {
        type = 0x001A;
    }
}
