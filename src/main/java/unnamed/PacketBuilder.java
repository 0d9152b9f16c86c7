/*
 * Builds small binary records into byte arrays. Each record starts with a 2-byte type taken from
 * ByteUtil.toBytes and a length at offset 2, followed by its payload. Color samples are written by
 * writeSampleAt into the shared buffer field, so buildPositionPacket and buildStatusPacket
 * allocate buffer before filling it. A direct caller of writeSampleAt needs a buffer at least
 * offset + 8 bytes long.
 */
package unnamed;

import java.util.ArrayList;

public class PacketBuilder extends BasePacket {

    public ArrayList items;

    public PacketBuilder() {
        packetType = (short) 2189;
    }

    public final byte[] buildPositionPacket(int packetType, BorderSide border, FormulaConfig formulaConfig) {
        buffer = new byte[14];
        // The packetType parameter is what gets written, not the field set in the constructor.
        System.arraycopy(ByteUtil.toBytes(packetType), 0, buffer, 0, 2);
        // Only the low byte of the length is stored; byte 3 stays zero.
        buffer[2] = 14;
        // The color sample fills bytes 4 to 11, and the converted width goes into bytes 12 to 13.
        writeSampleAt(4, border.color, 64, formulaConfig);
        System.arraycopy(ByteUtil.toBytes(UnitConverter.convert(border.width)), 0, buffer, 12, 2);
        return buffer;
    }

    public final byte[] buildStringPacket(int packetType, String str) {
        int lengthProduct = MathUtils.computeLengthProduct(str, 2, 6);
        byte[] encodeStringBytes = MathUtils.encodeStringBytes(Charset2.utf8(), str);
        // The larger of computeLengthProduct's result and the UTF-8 size plus the 6 header bytes
        // is used, so the copy at offset 6 always fits.
        lengthProduct = Math.max(lengthProduct, encodeStringBytes.length + 6);
        byte[] packet = new byte[lengthProduct];
        System.arraycopy(ByteUtil.toBytes(packetType), 0, packet, 0, 2);
        System.arraycopy(ByteUtil.toBytes(lengthProduct), 0, packet, 2, 2);
        // Stores str.length(), the count of UTF-16 chars, not the encoded byte count; the two
        // differ for non-ASCII text.
        System.arraycopy(ByteUtil.toBytes(str.length()), 0, packet, 4, 2);
        System.arraycopy(encodeStringBytes, 0, packet, 6, encodeStringBytes.length);
        return packet;
    }

    public void writeSampleAt(int offset, TintedColor cellRange, int autoIndex, FormulaConfig formulaConfig) {
        // An auto color writes marker 1 and the 2-byte autoIndex and leaves the remaining sample
        // bytes as they were.
        if (cellRange.isAuto()) {
            this.buffer[offset] = 1;
            System.arraycopy(ByteUtil.toBytes(autoIndex), 0, this.buffer, offset + 1, 2);
            return;
        }
        byte[] target = this.buffer;
        int typeOffset = offset + 0;
        int type = cellRange.getType();
        // Maps color type 0 to code 0, 2 to 2, 3 to 1 and 4 to 3; any other type, including 1,
        // keeps code 4.
        int typeCode = 4;
        if (type != 0) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        typeCode = 3;
                    }
                } else {
                    typeCode = 1;
                }
            } else {
                typeCode = 2;
            }
        } else {
            typeCode = 0;
        }
        // The code is shifted left one bit and the low bit is set, so code 2 becomes 5.
        target[typeOffset] = (byte) ((((typeCode & 255) << 1) & 255) + 1);
        this.buffer[offset + 1] = (byte) cellRange.getIndex();
        // Tint is scaled to a signed 16-bit fraction: 0.5 times 32767 truncates to 16383.
        System.arraycopy(ByteUtil.toShortBytes((short) ((int) (cellRange.getTint() * 32767.0))), 0, this.buffer, offset + 2, 2);
        int rgb = cellRange.getRgb(formulaConfig);
        byte[] bytes = this.buffer;
        // RGB is written as red, green, blue, and the fourth byte is always 0xFF (-1).
        bytes[offset + 4] = (byte) ((16711680 & rgb) >> 16);
        bytes[offset + 5] = (byte) ((65280 & rgb) >> 8);
        bytes[offset + 6] = (byte) (rgb & 255);
        bytes[offset + 7] = -1;
    }

    public final byte[] buildFlagPacket(int packetType, byte flag) {
        byte[] packet = new byte[5];
        System.arraycopy(ByteUtil.toBytes(packetType), 0, packet, 0, 2);
        // Length 5; byte 3 stays zero and the flag goes in byte 4.
        packet[2] = 5;
        packet[4] = flag;
        return packet;
    }

    public final byte[] buildPairPacket(int packetType, int value) {
        byte[] packet = new byte[6];
        System.arraycopy(ByteUtil.toBytes(packetType), 0, packet, 0, 2);
        packet[2] = 6;
        // Length 6, with the first two bytes of value at offsets 4 and 5.
        System.arraycopy(ByteUtil.toBytes(value), 0, packet, 4, 2);
        return packet;
    }

    public final byte[] buildStatusPacket(int packetType, TintedColor cellRange, boolean cleared, FormulaConfig formulaConfig) {
        this.buffer = new byte[12];
        System.arraycopy(ByteUtil.toBytes(packetType), 0, this.buffer, 0, 2);
        byte[] packet = this.buffer;
        packet[2] = 12;
        // A cleared status writes only marker 4 at offset 4 and skips the color sample.
        if (cleared) {
            packet[4] = 4;
            return packet;
        }
        writeSampleAt(4, cellRange, 64, formulaConfig);
        return this.buffer;
    }

    public final byte[] buildBoolPacket(int packetType, boolean value) {
        return buildFlagPacket(packetType, value ? (byte) 1 : (byte) 0);
    }
}
