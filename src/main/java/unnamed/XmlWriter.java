package unnamed;

import java.util.Arrays;

public class XmlWriter {
    public OdfXmlWriter writer;

    /**
     * Reused buffer for removing invalid characters.
     */
    public StringBuilder buffer;

    /**
     * The encoding comes from Charset2.utf8(), not from a parameter.
     */
    public XmlWriter(final ByteStream outputStream, boolean strictMode) { 

      Charset2 usedEncoding = Charset2.utf8();
          int codePage = usedEncoding.codePage;

          if (codePage == 65000) {
            assert "utf-7".equals(usedEncoding.name);
            // For UTF-7 without a preamble, the BOM bytes are written by hand. The cast means the
            // stream must then be a ByteArrayOutput.
            if (usedEncoding.getBomBytes().length == 0) {
              byte[] BOM_TEST = ByteConstants.utf7Bom;
              ((ByteArrayOutput) outputStream).write(BOM_TEST, 0, BOM_TEST.length);
            }
          }
          OutputBuffer obuffer = new OutputBuffer(outputStream, usedEncoding, 1024);

          // This is static and shared, so every writer uses CRLF from here on.
          XmlConstants.lineSeparator = "\r\n".toCharArray();

          writer = new OdfXmlWriter(obuffer);
          buffer = new StringBuilder(2048);

          if (strictMode) {
            // indent with tabs
            writer.indentation = 1;
            // Fills the first 256 indent characters with tabs.
            Arrays.fill(writer.indentChars, 0, 256, '\t');
          }
    }

    /**
     * An XML 1.0 attribute or element may contain only the following
     * characters:
     * <blockquote>Char ::= #x9 | #xA | #xD | [#x20-#xD7FF] | 
     * [#xE000-#xFFFD] | [#x10000-#x10FFFF]</blockquote>
     * <p>
     * By removing any invalid characters from the input string it is 
     * possible to comply to the above definition an thus avoiding 
     * XML-Parsing-Errors. Surrogate characters are removed as well.
     * 
     * @param text   the text which might contain invalid characters
     * 
     * @return     the original text, but with invalid characters removed
     */
    public String stripInvalidChars(String text) {
        // to prevent unnecessary work we first check the entire string for 
        // invalid characters:
        boolean strippingRequired = false;
        if (ByteUtil2.isNotEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                if (!isValidXmlChar(text.charAt(i))) {
                    strippingRequired = true;
                    break;
                }
            }
        }
        // Null, empty or already valid text is returned as the same instance.
        if (!strippingRequired) {
            return text;
        }

        // reuse the big buffer to prevent constantly re-allocation:
        buffer.setLength(0);

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isValidXmlChar(c)) {
                buffer.append(c);
            }
        }

        return ByteUtil2.asString(buffer);
    }

    /**
     * Check whether a character is a valid attribute/element value in XML. 
     */
    public static boolean isValidXmlChar(char c) {
        // Works per UTF-16 unit: U+FFFE, U+FFFF and all surrogates are rejected.
        return (c == '\t' || c == '\n' || c == '\r') || // Allowed escaped control chars
                       (c >= 0x20 && c <= '\uD7FF') || // 0x20-0xD7FF
                       (c >= '\uE000' && c <= '\uFFFD'); // U+E000 till U+FFFD -> 8190 code points
    }

    /**
     * writeStartElement
     */
    public void writeStartElement(String name) {
        writer.writeStart(null, name);
    }
    /**
     * Write an element.
     */
    public void writeElement(String name, String value) {
        writer.writeStart(null, name);
        writer.text(stripInvalidChars(value));
        writer.endElement();
    }

    /**
     * Write an element if value is not empty.
     */
    public void writeElementIfNotEmpty(String tag, String content) {
        // Null or empty content writes nothing, not even an empty element.
        if (ByteUtil2.isNotEmpty(content)) writeElement(tag, content);
    }

    /**
     * Write a text. Characters which are forbidden in element values will be removed.
     * 
     * @param text
     */
    public void writeText(String text) {
        writer.text(stripInvalidChars(text));
    }

    public void close() {
        // Expects one element still open. It is closed before the writer finishes and the output
        // is flushed.
        writer.endElement();
        writer.finish();
        writer.output.flush();
    }
}
