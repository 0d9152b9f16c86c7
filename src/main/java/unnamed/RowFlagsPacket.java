package unnamed;

/** The HORIZONTALPAGEBREAKS record (0x001B): the page breaks between rows. */
public class RowFlagsPacket extends BasePacket {
    public RowFlagsPacket() {
        type = 0x001B;
    }
}
