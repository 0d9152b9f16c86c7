package unnamed;

/** The CONDFMT12 record (0x0879): a conditional format whose rules need the Excel 2007 records. */
public class CondFormatHeaderPacket extends BasePacket {
    public CondFormatHeaderPacket() {
        type = 0x0879;
    }
}
