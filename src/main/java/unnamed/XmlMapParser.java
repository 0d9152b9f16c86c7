/*
 * Pulls identifiers out of an XML map stream and appends them to the builder's maps list.
 */
package unnamed;

/** Reads the schema names of an XML map stream into a builder. */
public class XmlMapParser {
    public final XmlMapBuilder builder;
    public final boolean strict;

    public XmlMapParser(XmlMapBuilder builder, boolean strict) {
        this.builder = builder;
        this.strict = strict;
    }

    /** Adds the SchemaID of every Schema element of the input. */
    public void parse(XmlInput input) throws java.io.IOException {
        // The whole input is read into memory before matching, so the cost grows with the stream
        // size.
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 at the end of input, which ends the loop.
        for (int n; (n = input.reader.read(buffer)) > 0; ) {
            sb.append(buffer, 0, n);
        }
        String text = sb.toString();
        // This matches Schema start tags, with or without a prefix, and captures the value of an
        // attribute named exactly ID. For example, <x:Schema ID="Schema1"> adds "Schema1". An
        // attribute such as SchemaID does not match, because \b needs a word boundary before ID.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(?:\\w+:)?Schema\\b[^>]*\\bID=\"([^\"]*)\"").matcher(text);
        while (m.find()) {
            // Duplicates are added again, in the order they appear in the document.
            this.builder.maps.add(m.group(1));
        }
    }
}
