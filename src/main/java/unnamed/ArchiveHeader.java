/*
 * Encodes a HeaderInfo as a 10-byte record of type 669 that starts zero-filled, with two payload
 * bytes at the front and two flag bytes.
 */
package unnamed;

public class ArchiveHeader extends ByteBackedValue {

    public ArchiveHeader(HeaderInfo info) {
        recordType = 669;
        data = new byte[10];

        byte[] payloadBytes = ByteUtil2.toBytes(info.getPayload());
        System.arraycopy(payloadBytes, 0, data, 0, 2);

        // Byte 2 becomes 1 when the header is not encrypted, and byte 6 becomes 1 when it is not
        // signed.
        if (!info.encrypted) {
            data[2] = 1;
        }

        if (!info.signed) {
            data[6] = 1;
        }
    }
}
