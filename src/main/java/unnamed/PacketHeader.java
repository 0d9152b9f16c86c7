package unnamed;

import java.util.ArrayList;

/**
 * Builds a 15-byte header of type 0x485. Bytes 4–5 hold the id, 8–11 the item count, 12–13 the
 * flags and 14 the payload marker. Bytes 0–3 stay zero.
 */
public class PacketHeader extends ByteBackedValue {

    public PacketHeader(PivotAreaReference packet) {
        super(0x485);
        this.data = new byte[15];

        byte[] mID = ByteUtil2.intToBytes(packet.getFieldIndex());
        // Only the first two bytes of the converted id are kept.
        System.arraycopy(mID, 0, data, 4, 2);

        /* An id of 0xFFFE in the low 16 bits is followed by 0xFF 0xFF */
        if ((packet.getFieldIndex() & 0xFFFF) == 0xFFFE) {
            data[6] = (byte) 0xff;
            data[7] = (byte) 0xff;
        }

        /* Number of items in the packet */
        ArrayList items = packet.itemIndexes;
        // With no item list, the count bytes stay zero.
        if (items != null) {
            System.arraycopy(ByteUtil2.intToBytes(items.size()), 0, data, 8, 4);
        }

        /* set packets infos */
        short infos = 0;
        // Bit 0 is set when the reference is not selected, the opposite sense of the field.
        if (!packet.selected)       infos |= 0x1;
        if (packet.byPosition)               infos |= 0x2;
        if (packet.relative)               infos |= 0x4;
        if (packet.defaultSubtotal)               infos |= 0x8;
        if (packet.sumSubtotal)              infos |= 0x10;
        if (packet.countASubtotal)              infos |= 0x20;

        if (packet.avgSubtotal)              infos |= 0x40;
        if (packet.maxSubtotal)              infos |= 0x80;
        if (packet.minSubtotal)             infos |= 0x100;
        if (packet.productSubtotal)             infos |= 0x200;

        if (packet.countSubtotal)             infos |= 0x400;
        if (packet.stdDevSubtotal)             infos |= 0x800;
        if (packet.stdDevPSubtotal)            infos |= 0x1000;

        System.arraycopy(ByteUtil2.shortToBytes(infos), 0, data, 12, 2);

        // Packet has optional payload.
        data[14] = (byte) (packet.hasPayload() ? 0x01 : 0x0);
    }

}
