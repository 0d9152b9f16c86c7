/*
 * A BasePacket whose constructor only sets the inherited type code.
 */
package unnamed;

/** The HORIZONTALPAGEBREAKS record (0x001B): the page breaks between rows. */
public class HorizontalPageBreaksRecord extends BasePacket {
    public HorizontalPageBreaksRecord() {
        type = 0x001B;
    }
}
