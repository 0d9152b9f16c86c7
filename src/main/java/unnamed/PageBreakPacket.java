package unnamed;

/** The VERTICALPAGEBREAKS record (0x001A): the page breaks between columns. */
public class PageBreakPacket extends BasePacket {
    public PageBreakPacket() {
        type = 0x001A;
    }
}
