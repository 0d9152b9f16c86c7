package unnamed;

/** Security header record. */
public class SecurityHeaderRecord extends BasePacket {

    /**
     * Always produces a 6-byte body. Byte 4 starts at 0x01 and gains 0x02 when negative bubbles show and
     * 0x04 for 3-D bubbles.
     */
    public SecurityHeaderRecord(ChartTypeGroup as) {
        this.type = (short) 4123;
        size = 0x0006;
        data = new byte[6];

        if (!Flags.isBubble(as.type)) {
           data[0] = (byte)0x64;
           data[2] = (byte)0x01;
        } else {
           System.arraycopy(ByteUtil2.toBytes(as.bubbleScale), 0, data, 0, 2);

           // For a cipherType other than 0 or 1, byte 2 stays zero.
           switch (as.sizeRepresents) {
               case 1:
                   data[2] = (byte)0x02;
                   break;

               case 0:
                   data[2] = (byte)0x01;
                   break;
           }
           data[4] = (byte)0x01;

           if (as.showNegativeBubbles) {
               data[4] |= (byte)0x02;
           }
           if (as.shadow) {
               data[4] |= (byte)0x04;
           }
        }
    }

}
