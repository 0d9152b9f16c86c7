/*
 * setSource builds the whole record body in one byte array: the flag byte, the composed header,
 * the composed footer, and then -1 bytes for the rest. compose joins one side's three sections
 * into a single string with their section codes. writeText writes that string, or four -1 bytes
 * when it is null.
 */
package unnamed;

/**
 * The header/footer record (479) of a sheet: its flags (scaled with the document, aligned with
 * the margins), the header and the footer built from their left, centre and right sections, and
 * no separate even-page or first-page texts.
 */
public class PageLayoutWriter extends ByteBackedValue {

    public PageLayoutWriter() {
        this.recordType = 479;
    }

    public void setSource(PageSetup setup) {
        String header = compose(setup.headers);
        String footer = compose(setup.footers);
        // The size is 2 bytes, plus 24, plus 2 bytes per character of each text. A header of
        // "&CPage" (6 characters) and no footer give 2 + 24 + 12 = 38 bytes.
        data = new byte[2 + 6 * 4 + (header == null ? 0 : 2 * header.length()) + (footer == null ? 0 : 2 * footer.length())];
        data[0] = 0x0C;
        int pos = writeText(data, 2, header);
        pos = writeText(data, pos, footer);
        // Whatever follows the footer is filled with -1, the same byte writeText uses for a null
        // text.
        fill(pos, data.length - pos, (byte) -1);
    }

    /** "&L" left, "&C" centre, "&R" right, for the sections that are set; null when none is. */
    private static String compose(String[] sections) {
        String[] codes = {"&L", "&C", "&R"};
        StringBuilder text = new StringBuilder();
        // Null and empty sections are skipped, so the sections null, "Page", "" give "&CPage".
        for (int i = 0; i < sections.length; i++) {
            if (sections[i] != null && sections[i].length() != 0) {
                text.append(codes[i]).append(sections[i]);
            }
        }
        return text.length() == 0 ? null : text.toString();
    }

    /** A wide string, or the null string (a length of -1). */
    private static int writeText(byte[] buf, int pos, String text) {
        if (text == null) {
            java.util.Arrays.fill(buf, pos, pos + 4, (byte) -1);
            return pos + 4;
        }
        return ByteUtils.writeString(buf, pos, text);
    }
}
