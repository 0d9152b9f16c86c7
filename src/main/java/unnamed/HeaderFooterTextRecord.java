/*
 * Sets the record type from the header flag in the constructor. setValue fills data and size from
 * the text.
 */
package unnamed;

/** The HEADER (0x0014) or FOOTER (0x0015) record of a sheet: its text, or no data when there is none. */
public class HeaderFooterTextRecord extends BasePacket {
    public HeaderFooterTextRecord(boolean header) {
        type = header ? 0x0014 : 0x0015;
    }

    public void setValue(String text) {
        // A null or empty text gives an empty payload, so the record is written with size 0.
        if (text == null || text.isEmpty()) {
            data = new byte[0];
        } else {
            byte[] encoded = ByteUtils.encode(text);
            // The array holds the encoded text plus three more bytes, and writeString fills it
            // from offset 0.
            data = new byte[encoded.length + 3];
            ByteUtils.writeString(data, 0, encoded, text);
        }
        size = data.length;
    }
}
